/*
 * Reports a change to an alarm product's toggle to the adapter's state listener, together with its
 * position and item.
 */
package adapter

import android.widget.CompoundButton
import app.model.AlarmProduct

class CheckedChangeListener(private val adapter: AlarmStateAdapter,
                            private val position: Int,
                            private val itemData: AlarmProduct) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only changes made while the button is pressed by touch are reported, so checked states
        // set from code never reach the listener.
        if (buttonView.isPressed) {
            adapter.listener?.onStateChanged(isChecked, position, itemData)
        }
    }
}
