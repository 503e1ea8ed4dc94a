/*
 * Declares the Room database over audit_events and hands out one shared instance per process
 * through getDatabase.
 */
package com.smartfind.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's Room database (audit trail); Room builds SmartFindDatabase_Impl, one per process.
 */
@Database(entities = [AuditEvent::class], version = 2, exportSchema = false)
abstract class SmartFindDatabase : RoomDatabase() {
    abstract fun auditEventDao(): AuditEventDao

    companion object {
        @Volatile
        private var instance: SmartFindDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): SmartFindDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, SmartFindDatabase::class.java, "smartfind.db"
                ).build().also { instance = it }
            }
    }
}
