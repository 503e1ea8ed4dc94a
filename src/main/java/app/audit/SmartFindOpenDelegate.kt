package app.audit

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.smartfind.app.data.SmartFindDatabase_Impl
import kotlin.concurrent.withLock

/**
 * Room open delegate for the audit_events schema.
 */
internal class SmartFindOpenDelegate(private val db: SmartFindDatabase_Impl) : RoomOpenDelegate(
    2, // version
    "3cd8ff50314a2d4860ddce9d1ebf87f0", // identity hash
    "2d81734d8447cc0a74633e3b2255b003" // legacy identity hash
) {

    override fun createAllTables(connection: SQLiteConnection) {
        // Only correlationId may be null; this DDL has to agree with the columns checked in
        // onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `detail` TEXT NOT NULL, `correlationId` TEXT)")

        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash stored in row 42 must equal the identity hash passed to the constructor, or
        // Room rejects the database on a later open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cd8ff50314a2d4860ddce9d1ebf87f0')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `audit_events`")
    }

    override fun onCreate(connection: SQLiteConnection) {
        // No-op: tables are created in createAllTables.
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Room's own hook: read-only connections get no modification log table; otherwise it sets
        // temp_store = MEMORY and recursive_triggers = 1 (rows deleted by REPLACE conflict
        // resolution also fire delete triggers), drops and recreates room_table_modification_log
        // so every open starts with an empty log, and marks the observed tables for a trigger sync.
        db.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // No pre-migration checks needed.
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
        // Drop leftover FTS content sync triggers.
        val fts4SyncTriggers = ArrayList<String>()
        // Names are collected before any DROP, so no trigger is dropped while this statement is
        // still stepping.
        connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { stmt ->
            while (stmt.step()) {
                fts4SyncTriggers.add(stmt.getText(0))
            }
        }
        for (trigger in fts4SyncTriggers) {
            if (trigger.startsWith("room_fts_content_sync_")) {
                connection.execSQL("DROP TRIGGER IF EXISTS $trigger")
            }
        }
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val columns = mutableMapOf<String, TableInfo.Column>()
        // Only id has a primary key position, 1; every other column has 0.
        columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
        columns["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
        columns["type"] = TableInfo.Column("type", "TEXT", true, 0, null, 1)
        columns["detail"] = TableInfo.Column("detail", "TEXT", true, 0, null, 1)
        columns["correlationId"] = TableInfo.Column("correlationId", "TEXT", false, 0, null, 1)

        val expectedTable = TableInfo("audit_events", columns, mutableSetOf(), mutableSetOf())
        val loadedTable = TableInfo.read(connection, "audit_events")

        // No foreign keys or indices are expected, so an extra index also fails validation.
        return if (expectedTable != loadedTable) {
            RoomOpenDelegate.ValidationResult(false, "audit_events(com.smartfind.app.data.AuditEvent).\n Expected:\n$expectedTable\n Found:\n$loadedTable")
        } else {
            RoomOpenDelegate.ValidationResult(true, null)
        }
    }
}
