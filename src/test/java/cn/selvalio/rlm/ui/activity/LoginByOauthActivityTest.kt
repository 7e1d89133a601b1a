/*
 * Signs in through the login screen against the API server from StandIns. login fills in the
 * account and password, ticks the agreement box, taps sign-in and returns the screen for the test
 * to follow. The right password must store the token and account and open MainActivity, whose tabs
 * list the three products. A wrong password and a blank account each show their error text. The
 * TOTP account is sent to GoogleTotpActivity for a result; a code made with ApiServer.totp from
 * the account's secret finishes that screen with RESULT_OK, and the login then goes on.
 */
package cn.selvalio.rlm.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import cn.selvalio.rlm.R
import cn.selvalio.rlm.StandIns
import cn.selvalio.rlm.UlarmApplication
import cn.selvalio.rlm.widget.view.VerifyCodeView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.ApiServer

@RunWith(RobolectricTestRunner::class)
class LoginByOauthActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    @After
    fun settle() = StandIns.settle()

    /**
     * The cast gives access to onLoadToken.
     */
    private val app = RuntimeEnvironment.getApplication() as UlarmApplication

    private fun login(account: String, password: String): LoginByOauthActivity {
        val activity = Robolectric.buildActivity(LoginByOauthActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_username).setText(account)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        // The box is ticked as a user would before tapping sign-in.
        activity.findViewById<CheckBox>(R.id.check_agreement).isChecked = true
        activity.findViewById<View>(R.id.txt_login).performClick()
        return activity
    }

    /**
     * Every step is null-safe, so polling before any toast appears returns null instead of
     * throwing.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.txt_toast)?.text?.toString()

    @Test
    fun rightCredentialsSaveTokenAndOpenMainWithTheProductsAsTabs() {
        val activity = login("demo@example.com", "demo1234")
        var next: Intent? = null
        // nextStartedActivity removes the entry it returns, so it is kept in next.
        assertTrue(StandIns.runUntil { next = shadowOf(activity).nextStartedActivity; next != null })
        assertNotNull(app.onLoadToken()?.accessToken)
        assertEquals("demo@example.com", app.getSharedPreferences("UlarmConfig", Context.MODE_PRIVATE).getString("Account", null))
        assertEquals(MainActivity.ACTION_ENTER_WITH_ACCOUNT, next!!.action)

        // Builds the main screen from the exact intent the login screen started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The tab bar may not be found until products load, hence the nullable lookup that
        // defaults to 0 tabs.
        assertTrue(StandIns.runUntil { (main.findViewById<TabLayout?>(R.id.activity_main_tab)?.tabCount ?: 0) == 3 })
        val names = (0 until 3).map { main.findViewById<TabLayout>(R.id.activity_main_tab).getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Cloud Host", "Cloud Database", "Load Balancer"), names)
    }

    @Test
    fun wrongPasswordShowsTheErrcodeText() {
        login("demo@example.com", "wrong")
        // The error comes back only after the request returns, so the test polls for the toast.
        assertTrue(StandIns.runUntil { toastText() == app.getString(R.string.errcode_11078) })
    }

    @Test
    fun blankAccountShowsErrorEmptyAccount() {
        login("   ", "demo1234")
        // Asserted without waiting, so the blank account must be refused on the tap itself.
        assertEquals(app.getString(R.string.error_empty_account), toastText())
    }

    @Test
    fun totpUserSignsInThroughTheTotpScreen() {
        val activity = login("totp@example.com", "totp1234")
        var totp: Intent? = null
        // nextStartedActivityForResult stays null until the login screen starts the TOTP screen.
        assertTrue(StandIns.runUntil { totp = shadowOf(activity).nextStartedActivityForResult?.intent; totp != null })
        assertEquals(GoogleTotpActivity::class.java.name, totp!!.component!!.className)

        val controller = Robolectric.buildActivity(GoogleTotpActivity::class.java, totp).setup()
        controller.get().findViewById<VerifyCodeView>(R.id.verify_code)
            .setCode(ApiServer.totp("JBSWY3DPEHPK3PXP", System.currentTimeMillis()))
        assertTrue(StandIns.runUntil { controller.get().isFinishing })
        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // Hands the TOTP screen's result back to the login screen, which then has to open the main
        // screen.
        shadowOf(activity).receiveResult(totp, result.resultCode, result.resultIntent)
        assertEquals(MainActivity.ACTION_ENTER_WITH_ACCOUNT, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aCodePastedAfterATypedDigitReplacesIt() {
        val activity = login("totp@example.com", "totp1234")
        var totp: Intent? = null
        assertTrue(StandIns.runUntil { totp = shadowOf(activity).nextStartedActivityForResult?.intent; totp != null })
        val screen = Robolectric.buildActivity(GoogleTotpActivity::class.java, totp).setup().get()
        // Types a single digit, 1, before the paste.
        screen.findViewById<VerifyCodeView>(R.id.verify_code).onKeyUp(KeyEvent.KEYCODE_1, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1))
        // the screen pastes a code from the clipboard a second after the code field takes focus
        app.getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("", ApiServer.totp("JBSWY3DPEHPK3PXP", System.currentTimeMillis())))
        // The screen finishes only if the pasted code replaced the typed digit rather than
        // following it.
        assertTrue(StandIns.runUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
