package com.smartfind.app.data

/**
 * Access to the audit_events table; app.audit.AuditEventStore implements it.
 */
interface AuditEventDao {
    suspend fun insert(event: AuditEvent)

    /** Deletes all but the newest [keepCount] events. */
    suspend fun pruneOldEvents(keepCount: Int)

    /** Events of exactly [type], newest first, at most [limit]. */
    suspend fun getByType(type: String, limit: Int): List<AuditEvent>

    /** The newest [limit] events, newest first. */
    suspend fun getRecent(limit: Int): List<AuditEvent>

    suspend fun getCount(): Int

    suspend fun deleteAll()
}
