/*
 * Holds a timer value and a count for an alarm screen as LiveData, with idle, done and running
 * status values kept in the companion object.
 */
package app.ui.callbacks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class AlarmViewModel(application: Application): AndroidViewModel(application) {
    companion object AlarmViewModelFactory {
        val vmStatusIdle = 0
        val vmStatusDone = 1
        val vmStatusRunning = 2
        // The names MainActivity and MainAuthTypeListener use for them.
        val STATUS_IDLE = vmStatusIdle
        val STATUS_DONE = vmStatusDone
        val STATUS_RUNNING = vmStatusRunning
        val statusDone = vmStatusDone
        val statusRunning = vmStatusRunning
    }

    /**
     * The inner apply runs on the Long 0L, so it sets the LiveData's value and timeData starts at
     * 0.
     */
    val timeData = MutableLiveData<Long>().apply { 0L.apply { value = this} }

    val countData = MutableLiveData<Int>().apply { value = 0 }

}
