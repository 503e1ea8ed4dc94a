/*
 * Builds the main screen's UiState from the stored settings and AlarmService.isRunning and exposes
 * it as a read-only StateFlow. refreshState reads everything again and replaces the value, which
 * collectors then receive.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.smartfind.app.service.AlarmService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The main screen's state, read from the settings. */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val repository = SettingsRepository(application)
    /**
     * Declared after repository because readState reads it during construction.
     */
    private val state = MutableStateFlow(readState())

    @JvmField
    val uiState: StateFlow<UiState> = state.asStateFlow()

    /** Reads the settings and the alarm's state again. */
    fun refreshState() {
        state.value = readState()
    }

    private fun readState(): UiState {
        val prefs = repository.prefs
        // A number with no stored contact name gets a null name in its PhoneNumber.
        val names = repository.getContactNames()
        return UiState(
            prefs.getBoolean("service_enabled", false),
            AlarmService.isRunning,
            prefs.getString("trigger_keyword", "")!!,
            repository.getPhoneNumbers().map { PhoneNumber(it, names[it]) },
            prefs.getLong("numbers_confirmed_ts", 0L),
            0
        )
    }
}
