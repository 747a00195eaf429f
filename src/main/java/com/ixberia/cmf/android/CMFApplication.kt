/*
 * Does process-wide setup at startup: it turns on Crashlytics collection, initializes Google Maps
 * asking for the latest renderer, stores the base URL from resources and creates the shared
 * SQLDelight database. Application.onCreate runs before activities, services and receivers are
 * created, so the base URL and database are ready for them. The class is open, so it can be
 * subclassed.
 */
package com.ixberia.cmf.android

import android.app.Application
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

open class CMFApplication: Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Initialize Google Maps with the latest renderer
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST) { renderer ->
            when (renderer) {
                // The callback reports the renderer that was actually used, which may be the
                // legacy one despite the request.
                MapsInitializer.Renderer.LATEST ->
                    Log.d("MapsDemo", "The latest version of the renderer is used.")
                MapsInitializer.Renderer.LEGACY ->
                    Log.d("MapsDemo", "The legacy version of the renderer is used.")
            }
        }
        // Set base url in constants object
        ApplicationConstants.baseUrl = getString(R.string.base_url)
        // Create database for CMF
        if (DatabaseFactoryAndroid.database == null) {
            val driver: SqlDriver = AndroidSqliteDriver(
                schema = CMFDatabase.Schema,
                context = this,
                name = getString(R.string.database_name),
                callback = object : AndroidSqliteDriver.Callback(
                    schema = CMFDatabase.Schema
                ) {
                    // SQLite turns foreign key enforcement off for each new connection, so it is
                    // switched on every time the database is opened.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        db.execSQL("PRAGMA foreign_keys=ON;")
                    }
                }
            )
            DatabaseFactoryAndroid.setupDatabase(driver)
        }
    }
}
