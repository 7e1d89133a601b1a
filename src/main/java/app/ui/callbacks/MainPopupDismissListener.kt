package app.ui.callbacks

import android.widget.PopupWindow
import cn.selvalio.rlm.R
import cn.selvalio.rlm.ui.activity.MainActivity

/**
 * Restores the filter icon when the popup closes.
 */
class MainPopupDismissListener(
        private val owner: MainActivity.ProductsTabHolder,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Resets the filter button to its default drawable whenever the popup is closed.
        owner.filterButton.setImageResource(R.drawable.cm_filter)
    }
}
