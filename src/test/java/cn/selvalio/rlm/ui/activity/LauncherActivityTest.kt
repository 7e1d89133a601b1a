/*
 * Walks the launcher's first-start steps with the servers from StandIns. With fresh preferences,
 * the privacy dialog appears; agreeing stores true under "24" and opens the battery-optimisation
 * request. With "24" and the notification-setting flag already set, and battery optimisation
 * already ignored, the launcher skips those steps and opens LoginByOauthActivity because no token
 * is stored. settle runs after each test.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Context
import android.os.PowerManager
import android.view.View
import androidx.fragment.app.DialogFragment
import cn.selvalio.rlm.R
import cn.selvalio.rlm.StandIns
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    @After
    fun settle() = StandIns.settle()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the launcher reads, so the test can both check and seed it.
     */
    private val prefs = app.getSharedPreferences("UlarmConfig", Context.MODE_PRIVATE)

    @Test
    fun firstStartShowsPrivacyDialogAndAgreeingStoresIt() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var dialog: DialogFragment? = null
        // The dialog fragment is added asynchronously, so the test polls the fragment manager by
        // tag.
        assertTrue(StandIns.runUntil {
            dialog = launcher.supportFragmentManager.findFragmentByTag("PrivacyPolicyDialog") as DialogFragment?
            dialog != null
        })
        // The first !! unwraps the fragment, the second its shown Dialog, which holds the agree
        // button.
        dialog!!.dialog!!.findViewById<View>(R.id.policy_agree).performClick()
        assertTrue(prefs.getBoolean("24", false))
        // the next step asks to ignore battery optimisations
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun withoutTokenTheSignInScreenOpens() {
        // commit writes at once, so the launcher built next already sees both flags.
        prefs.edit().putBoolean("24", true).putBoolean("has_popup_notification_setting", true).commit()
        // Marks the app as ignoring battery optimisation, so the launcher has no request left to
        // make.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(LoginByOauthActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
