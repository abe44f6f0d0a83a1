package com.bravovel.nesw.toast

import android.content.Context
import android.widget.Toast

/**
 * Builds the app's toasts. With replace, the toast made last is cancelled, so the new one shows at
 * once instead of queueing behind it.
 */
object Toaster {
    private var last: Toast? = null

    fun makeText(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT, replace: Boolean = false): Toast {
        if (replace) {
            last?.cancel()
        }
        // Using the application context keeps the toast from holding on to the calling activity.
        val toast = Toast.makeText(context.applicationContext, text, duration)
        last = toast
        return toast
    }
}
