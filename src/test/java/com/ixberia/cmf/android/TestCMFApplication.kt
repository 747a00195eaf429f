/*
 * Prepares what a device would have before CMFApplication.onCreate runs, then hands over to it.
 */
package com.ixberia.cmf.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * CMFApplication started as a device starts it. Robolectric installs no content providers, so the
 * manifest's providers (Firebase's init provider, androidx.startup, the FileProvider) are set up
 * here first, in their initOrder, before CMFApplication.onCreate runs. A device's runtime always
 * has a default uncaught-exception handler, which Crashlytics wraps; the JVM here has none, so one
 * that prints the exception is put first (anew for each application, so they do not pile up).
 */
class TestCMFApplication : CMFApplication() {
    override fun onCreate() {
        // GET_PROVIDERS fills in the manifest's providers; sorting by descending initOrder creates
        // the highest first.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
            .sortedByDescending { it.initOrder }
            .forEach {
                // create(it) passes the ProviderInfo, so each provider gets its manifest
                // authority.
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.print("Exception in thread \"${thread.name}\" ")
            e.printStackTrace()
        }
        // Called last, so the providers and the handler already exist when the app's own start-up
        // code runs.
        super.onCreate()
    }
}
