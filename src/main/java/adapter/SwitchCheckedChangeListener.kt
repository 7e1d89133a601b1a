/*
 * Reports a switch toggle on a resource status row to the adapter's listener, with its position
 * and item.
 */
package adapter

import android.widget.CompoundButton
import app.model.ResourceStatus

class SwitchCheckedChangeListener(private val adapter: SwitchStateAdapter,
                               private val position: Int,
                               private val itemData: ResourceStatus) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Changes made while the switch is not pressed, such as state restored in code, are not
        // passed to the listener.
        if (buttonView.isPressed) {
            adapter.listener?.onSwitchChanged(isChecked, position, itemData)
        }
    }
}
