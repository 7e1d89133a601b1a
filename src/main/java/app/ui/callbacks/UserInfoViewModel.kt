/*
 * Holds the current user session as LiveData for observers, starting as null until a session is
 * set.
 */
package app.ui.callbacks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.model.UserSession

class UserInfoViewModel(application: Application) : AndroidViewModel(application) {

    val userInfoLiveData = MutableLiveData<UserSession>().apply {
        value = null
    }
}
