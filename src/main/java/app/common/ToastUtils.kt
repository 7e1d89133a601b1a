/*
 * Reuses one Toast and one inflated custom view for all messages; both are created from the first
 * context passed in.
 */
package app.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.view.LayoutInflater
import cn.selvalio.rlm.R

object ToastUtils {

    private var toast: Toast? = null
    private var normalView: View? = null // This is for normal toast view

    /**
     * Resolves the string resource and builds the toast. Neither method shows it, so callers must
     * call show() on the result.
     */
    fun showToast(context: Context, resId: Int, duration: Int): Toast {
        val message = context.getString(resId)
        return makeToast(context, message, duration)
    }

    fun makeToast(context: Context, msg: String?, duration: Int): Toast {
        if (toast == null) {
            toast = Toast(context)
        }
        toast?.let {
            // This can adjust the position of toast
              it.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 320)
            it.duration = duration
        }

        if (normalView == null) {
            normalView = LayoutInflater.from(context).inflate(R.layout.toast_view, null)
        }

        // normal
        var tvMessage = normalView!!.findViewById<TextView>(R.id.txt_toast)
        // Because the view is shared, a new message replaces the text of any toast still on
        // screen.
        tvMessage.text = msg

        toast!!.setView(normalView)
        return toast!!
    }
}
