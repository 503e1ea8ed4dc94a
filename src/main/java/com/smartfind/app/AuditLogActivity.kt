/*
 * Shows audit events in a vertical list, with a separate text for the empty state. onCreate looks
 * up both views and then starts the loading coroutine.
 */
package com.smartfind.app

import android.os.Bundle
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.AuditLoadCoroutine
import kotlinx.coroutines.launch

/** Lists the newest audit events. */
class AuditLogActivity : ComponentActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var emptyStateText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audit_log)
        recyclerView = requireViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        emptyStateText = requireViewById(R.id.emptyStateText)
        // lifecycleScope cancels the load if the activity is destroyed before it finishes.
        lifecycleScope.launch { AuditLoadCoroutine(this@AuditLogActivity)() }
    }
}
