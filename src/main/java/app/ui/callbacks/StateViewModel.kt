/*
 * Holds two observable values that outlive configuration changes: a count that starts at 0 and a
 * selected flag that starts false.
 */
package app.ui.callbacks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class StateViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * setValue must run on the main thread, so this model must be built there.
     */
    val totalCount: MutableLiveData<Long> = MutableLiveData<Long>().apply { setValue(0L) }

    val selected: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { setValue(false) }
}
