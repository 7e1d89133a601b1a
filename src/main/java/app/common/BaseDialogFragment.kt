/*
 * Builds each dialog of a subclass as an AlertDialog in DialogTheme, with content from
 * createContentView, and keeps the created dialog in alertDialog for the subclass to use.
 */
package app.common

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.selvalio.rlm.R
import log.Logger

abstract class BaseDialogFragment : DialogFragment() {

    protected open val logTag: String = javaClass.simpleName
    protected var alertDialog: AlertDialog? = null

    abstract fun createContentView(): View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger.e(logTag, "onCreateDialog")
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme).apply {
            setView(createContentView())
        }
        return builder.create().apply {
            // Touch-outside cancelling is off by default; subclasses override
            // isCancelableOnTouchOutside to allow it.
            setCanceledOnTouchOutside(isCancelableOnTouchOutside())
            alertDialog = this
        }
    }

    protected open fun isCancelableOnTouchOutside(): Boolean {
        return false
    }
}
