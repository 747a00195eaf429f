package com.ixberia.cmf.android.syncon;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixberia.cmf.android.syncon";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 124020;
    public static final String VERSION_NAME = "1.24.02.0";
}
