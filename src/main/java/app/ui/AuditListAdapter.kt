/*
 * Binds a fixed list of audit events to a RecyclerView. Each event gets one inflated
 * item_audit_event row, and its three text views are filled at bind time.
 */
package app.ui

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.smartfind.app.R
import com.smartfind.app.data.AuditEvent

/** One row per audit event: time, type and detail. */
internal class AuditListAdapter(private val events: List<AuditEvent>) : RecyclerView.Adapter<AuditListAdapter.EventHolder>() {
    class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws as soon as the holder is built if the layout lacks one of these
         * ids, rather than failing later when a row is bound.
         */
        val timeText: TextView = view.requireViewById(R.id.eventTimeText)
        val typeText: TextView = view.requireViewById(R.id.eventTypeText)
        val detailText: TextView = view.requireViewById(R.id.eventDetailText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audit_event, parent, false))

    override fun getItemCount() = events.size

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val event = events[position]
        // The timestamp is read as epoch milliseconds and shown in the device's time zone on a
        // 24-hour clock.
        holder.timeText.text = DateFormat.format("yyyy-MM-dd HH:mm:ss", event.timestamp)
        holder.typeText.text = event.type
        holder.detailText.text = event.detail
    }
}
