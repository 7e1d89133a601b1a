/*
 * Base service that exposes a class-name TAG; its onCreate runs the framework setup, then opens
 * the private "UlarmConfig" preferences.
 */
package cn.selvalio.rlm.widget

import android.app.Service
import android.content.Context

abstract class JoshuaService : Service() {

    val TAG = javaClass.simpleName

    override fun onCreate() {
        super.onCreate()
        getSharedPreferences(
            "UlarmConfig",
            Context.MODE_PRIVATE
        )
    }
}
