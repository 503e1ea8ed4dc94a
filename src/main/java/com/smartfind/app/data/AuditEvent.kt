package com.smartfind.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the audit trail (table audit_events); only correlationId may be null.
 */
@Entity(tableName = "audit_events")
data class AuditEvent(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val timestamp: Long,
    val type: String,
    val detail: String,
    val correlationId: String?
)
