/*
 * Lets the user choose between following the system theme and forcing day or night mode, applies
 * the choice through AppCompatDelegate and stores it under display_mode as a UiModeManager
 * constant. initView reads the stored value, and initData sets the switch and radio buttons to
 * match before attaching the listener. onCheckedChanged handles all three controls. The switch and
 * the radio group uncheck each other, and suppressListener tells the switch's branch whether a
 * radio button or the user turned it off.
 */
package cn.selvalio.rlm.ui.activity

import android.app.UiModeManager
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit

import cn.selvalio.rlm.R
import cn.selvalio.rlm.widget.JoshuaActivity

import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.switchmaterial.SwitchMaterial

import app.ui.callbacks.DisplayModeBackClickListener

class DisplayModeActivity : JoshuaActivity(), CompoundButton.OnCheckedChangeListener {

    companion object {
        const val DEFAULT_DISPLAY_MODE = UiModeManager.MODE_NIGHT_AUTO
    }

    lateinit var themeGroup: RadioGroup
    lateinit var forceDayButton: MaterialRadioButton
    lateinit var forceNightButton: MaterialRadioButton
    lateinit var followSystemSwitch: SwitchMaterial

    /**
     * Each radio branch sets this to true just before it unchecks the switch, so the switch branch
     * returns instead of forcing night. It is set back to false only when the switch is checked.
     */
    var suppressListener = false
    /**
     * Read once from preferences in initView and used only to set the initial controls; later
     * changes do not update it.
     */
    var displayMode = 0

    override fun onCheckedChanged(view: CompoundButton?, checked: Boolean) {
        when (view?.id) {
            R.id.switch_follow_sys -> {
                if (checked) {
                    // Checking the switch clears both radio buttons; their listeners then receive
                    // checked=false and do nothing.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    suppressListener = false
                    themeGroup.clearCheck()
                    // commit = true writes the preference synchronously before the branch returns.
                    sharedPrefs.edit(commit = true) {
                        putInt("display_mode", UiModeManager.MODE_NIGHT_AUTO)
                    }
                } else {
                    // Unchecked by selecting a radio button: keep that choice
                    if (suppressListener) {
                        return
                    }
                    // A user who turns the switch off gets night mode: this check fires the
                    // force-night branch, which stores MODE_NIGHT_YES. That branch sets the switch
                    // to false, which is already its value, so no second callback follows.
                    themeGroup.check(R.id.radio_force_night)
                }
            }

            R.id.radio_force_day -> {
                if (checked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    suppressListener = true
                    followSystemSwitch.isChecked = false
                    sharedPrefs.edit(commit = true) {
                        putInt("display_mode", UiModeManager.MODE_NIGHT_NO)
                    }
                }
            }

            R.id.radio_force_night -> {
                if (checked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    suppressListener = true
                    followSystemSwitch.isChecked = false
                    sharedPrefs.edit(commit = true) {
                        putInt("display_mode", UiModeManager.MODE_NIGHT_YES)
                    }
                }
            }
        }
    }

    override fun initView() {
        // Anything stored other than MODE_NIGHT_NO or MODE_NIGHT_YES, including the
        // MODE_NIGHT_AUTO default, is shown as following the system.
        displayMode = sharedPrefs.getInt("display_mode", DEFAULT_DISPLAY_MODE)
    }

    override fun initData() {
        setupTitleBar(R.color.gray_85)
        findViewById<TextView>(R.id.tv_title).setText(R.string.display_mode_title)
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(
            DisplayModeBackClickListener(
                this
            )
        )

        themeGroup = findViewById<RadioGroup>(R.id.group_display_mode).apply {
            when (displayMode) {
                UiModeManager.MODE_NIGHT_NO -> check(R.id.radio_force_day)
                UiModeManager.MODE_NIGHT_YES -> check(R.id.radio_force_night)
                else -> clearCheck()
            }
        }
        forceDayButton = findViewById(R.id.radio_force_day)
        forceNightButton = findViewById(R.id.radio_force_night)
        followSystemSwitch = findViewById<SwitchMaterial>(R.id.switch_follow_sys).apply {
            isChecked = when (displayMode) {
                UiModeManager.MODE_NIGHT_NO -> false
                UiModeManager.MODE_NIGHT_YES -> false
                else -> true
            }
        }

        // Listeners are attached only after the initial state is set, so restoring the controls
        // neither reapplies the mode nor rewrites the preference.
        forceDayButton.setOnCheckedChangeListener(this)
        forceNightButton.setOnCheckedChangeListener(this)
        followSystemSwitch.setOnCheckedChangeListener(this)
    }

    override fun bindLoadingViews() {
        // do nothing
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_display_mode
    }


}
