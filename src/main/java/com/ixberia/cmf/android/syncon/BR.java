/*
 * Integer keys for bindable properties; _all, zero, stands for every property.
 */
package com.ixberia.cmf.android.syncon;

public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int viewState = 2;
}
