package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import app.api.ApiException
import app.common.ToastUtils

// The names the main, sign-in and user-center screens and their callbacks call for ToastUtils members.

@get:JvmName("toastUtilsInstance")
val ToastUtils.instance: ToastUtils get() = this

/**
 * The property above is renamed for Java so that its getter does not clash with this getInstance.
 */
fun ToastUtils.getInstance(): ToastUtils = this

/**
 * Takes the same argument order as Toast.makeText: context, string resource, then duration.
 */
fun ToastUtils.makeText(context: Context, resId: Int, duration: Int): Toast = showToast(context, resId, duration)

/** The name the password-login error handlers use for the failed response. */
val ApiException.ApiError get() = response
