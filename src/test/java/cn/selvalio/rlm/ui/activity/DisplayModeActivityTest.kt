/*
 * Checks that the display mode screen stores its choice in the "UlarmConfig" preferences under
 * "display_mode" and applies it through AppCompatDelegate. Forcing night stores
 * UiModeManager.MODE_NIGHT_YES and unchecks follow-system. Turning follow-system back on stores
 * MODE_NIGHT_AUTO. stored returns -1 when nothing has been stored.
 */
package cn.selvalio.rlm.ui.activity

import android.app.UiModeManager
import android.content.Context
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.switchmaterial.SwitchMaterial
import cn.selvalio.rlm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DisplayModeActivityTest {
    private fun stored() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("UlarmConfig", Context.MODE_PRIVATE).getInt("display_mode", -1)

    @Test
    fun storesTheChosenMode() {
        val screen = Robolectric.buildActivity(DisplayModeActivity::class.java).setup().get()
        // nothing stored yet: follow the system
        assertEquals(true, screen.findViewById<SwitchMaterial>(R.id.switch_follow_sys).isChecked)

        screen.findViewById<RadioButton>(R.id.radio_force_night).performClick()
        // The stored value uses the UiModeManager constants, while the applied one uses the
        // AppCompatDelegate constants.
        assertEquals(UiModeManager.MODE_NIGHT_YES, stored())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertFalse(screen.followSystemSwitch.isChecked)

        // The click turns the unchecked switch back on.
        screen.followSystemSwitch.performClick()
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, stored())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
