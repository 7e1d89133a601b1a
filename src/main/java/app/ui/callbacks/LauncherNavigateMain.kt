/*
 * Runnable that opens MainActivity with the given restart flag and then finishes the launcher, so
 * pressing back does not return to it.
 */
package app.ui.callbacks

import cn.selvalio.rlm.ui.activity.LauncherActivity
import cn.selvalio.rlm.ui.activity.MainActivity

class LauncherNavigateMain(private val activity: LauncherActivity,
                           private val restart: Boolean) : Runnable {

    override fun run() {
        activity.startActivity(MainActivity.createPublicIntent(activity, restart))
        activity.finish()
    }
}
