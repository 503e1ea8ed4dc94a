package app.audit

import android.content.Context
import com.smartfind.app.data.AuditEvent
import com.smartfind.app.data.SmartFindDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Writes one audit event and prunes the log once it holds more than 600 entries.
 * Any failure is ignored.
 */
internal class RecordAuditEventCoroutine(
    private val context: Context,
    private val type: String,
    private val detail: String,
    private val correlationId: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val dao = SmartFindDatabase.getDatabase(context).auditEventDao()
            // An id of 0 lets the autoincrement key assign a new id.
            val event = AuditEvent(
                0, System.currentTimeMillis(), type, detail, correlationId
            )
            dao.insert(event)
            // Prune old events to prevent unbounded growth
            val count = dao.getCount()
            // The count is read after the insert, so it includes the new event.
            if (count > 600) { dao.pruneOldEvents(500) }
        } catch (e: Exception) {}
    }
}
