/*
 * Drives the password sign-in screen against the local servers managed by StandIns, which start
 * once per class and settle after each test. Each test fills in the account and password, ticks
 * the agreement box and taps login, then polls with StandIns.runUntil. One test follows a
 * successful sign-in into MainActivity and checks its product tabs. The other two check that the
 * login button is enabled again after a TOTP prompt, and after a user-info answer with no user in
 * it.
 */
package cn.selvalio.rlm.ui.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import cn.selvalio.rlm.R
import app.model.DataSetResult
import app.ui.callbacks.LoginResponseConsumer
import app.ui.callbacks.LoginResultConsumer
import cn.selvalio.rlm.StandIns
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginByPasswordActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = StandIns.start()
        @AfterClass @JvmStatic fun stop() = StandIns.stop()
    }

    @After
    fun settle() = StandIns.settle()

    private fun login(account: String, password: String): LoginByPasswordActivity {
        val activity = Robolectric.buildActivity(LoginByPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edit_account).setText(account)
        activity.findViewById<EditText>(R.id.edit_password).setText(password)
        activity.findViewById<CheckBox>(R.id.check_agreement).isChecked = true
        activity.findViewById<View>(R.id.txt_login).performClick()
        return activity
    }

    @Test
    fun rightPasswordOpensMainWithTheAccountsProducts() {
        val activity = login("demo@example.com", "demo1234")
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is stored in next inside
        // the loop; a later call would return null.
        assertTrue(StandIns.runUntil { next = shadowOf(activity).nextStartedActivity; next != null })

        // MainActivity is built from the intent login produced, so it gets whatever extras login
        // set.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // the tabs are in the content view, which is made once the products load
        assertTrue(StandIns.runUntil { (main.findViewById<TabLayout?>(R.id.activity_main_tab)?.tabCount ?: 0) == 3 })
        val tabs = main.findViewById<TabLayout>(R.id.activity_main_tab)
        assertEquals(listOf("Cloud Host", "Cloud Database", "Load Balancer"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun aTotpLoginTappedWithoutTheCodeCanBeTappedAgain() {
        val activity = login("totp@example.com", "totp1234")
        val login = activity.findViewById<View>(R.id.txt_login)
        // the account needs a TOTP code: the code field comes up
        assertTrue(StandIns.runUntil { activity.findViewById<EditText?>(R.id.edit_totp_code) != null && login.isEnabled })
        login.performClick()
        // A second tap without a code must leave the button usable.
        assertTrue(login.isEnabled)
    }

    @Test
    fun aSignInWhoseUserInfoIsEmptyCanBeTappedAgain() {
        val activity = login("demo@example.com", "demo1234")
        // the user info answer holds no user, after a password and after a TOTP sign-in
        for (consumer in listOf(LoginResponseConsumer(activity), LoginResultConsumer(activity))) {
            // The button is disabled first, so the assertion shows the consumer enabled it again.
            activity.txtLogin.isEnabled = false
            consumer.accept(DataSetResult())
            assertTrue(activity.txtLogin.isEnabled)
            assertEquals(View.VISIBLE, activity.btnClearPassword.visibility)
        }
    }
}
