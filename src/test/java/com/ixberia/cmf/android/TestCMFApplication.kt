package com.ixberia.cmf.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * CMFApplication started as a device starts it. Robolectric installs no content providers, so the
 * manifest's providers (Firebase's init provider, androidx.startup, the FileProvider) are set up
 * here first, in their initOrder, before CMFApplication.onCreate runs.
 */
class TestCMFApplication : CMFApplication() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        super.onCreate()
    }
}
