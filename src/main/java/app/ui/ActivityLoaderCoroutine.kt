package app.ui

import android.view.View
import app.sql.driver.ServiceStateBinder
import com.smartfind.app.AuditLogActivity
import com.smartfind.app.MainActivity
import com.smartfind.app.data.SmartFindDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the most recent audit events off the main thread and shows them,
 * or shows the empty-state text when there are none.
 */
internal class AuditLoadCoroutine(private val activity: AuditLogActivity) {
    suspend operator fun invoke() {
        val events = withContext(Dispatchers.IO) {
            // At most 500 events are loaded, and only this query runs on the IO dispatcher.
            SmartFindDatabase.getDatabase(activity).auditEventDao().getRecent(500)
        }
        // Execution is back in the caller's context here, so the views are changed outside IO.
        if (events.isEmpty()) {
            activity.recyclerView.visibility = View.GONE
            activity.emptyStateText.visibility = View.VISIBLE
        } else {
            activity.recyclerView.visibility = View.VISIBLE
            activity.emptyStateText.visibility = View.GONE
            activity.recyclerView.adapter = AuditListAdapter(events)
        }
    }
}

/**
 * Collects the main screen's view model state into the activity.
 * The state flow never completes, so this suspends for as long as its scope lives.
 */
internal class MainActivityInitCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // One binder receives every emitted state, in emission order.
        activity.viewModel.uiState.collect(ServiceStateBinder(activity))
    }
}
