/*
 * Keeps one process-wide driver and the CMFDatabase built from it. setupDatabase must run before
 * getDatabase or database return non-null, and closeDatabase only closes the driver, leaving both
 * references set. clearAndCloseDatabase also drops both references and deletes the file.
 */
package com.ixberia.cmf.mp.db

import android.content.Context

import com.ixberia.cmf.CMFDatabase
import com.squareup.sqldelight.db.SqlDriver

object DatabaseFactoryAndroid {
    private var driverRef: SqlDriver? = null
    private var dbRef: CMFDatabase? = null

    internal fun destroy() {
        // Throws NullPointerException if setupDatabase never ran or destroy already ran.
        driverRef!!.close()
        driverRef = null
        dbRef = null
    }

    internal val ready: Boolean
        get() = driverRef != null

    fun setupDatabase(driver: SqlDriver) {
        driverRef = driver
        dbRef = DatabaseFactory.create(driver = driver)
    }

    fun closeDatabase() {
        driverRef?.close()
    }

    fun getDatabase(): CMFDatabase? {
        return dbRef
    }

    // Read as a property by most callers; the JVM name keeps it apart from getDatabase().
    val database: CMFDatabase?
        @JvmName("database") get() = dbRef

    fun clearAndCloseDatabase(context: Context, databaseName: String) {
        destroy()
        context.deleteDatabase(databaseName)
    }
}
