package com.bravovel.nesw.ui.share

import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A share sheet: a dialog that lists its options, each with an icon and a label, and sends an
 * option's PendingIntent when it is chosen. The context comes with the animations.
 */
class ShareBuilder {
    private class Option(val icon: Bitmap?, val label: String, val intent: PendingIntent, val closeOnSend: Boolean)

    private val options = ArrayList<Option>()
    private var context: Context? = null
    private var animated = false
    private var backgroundColor = Color.WHITE
    private var textColor = Color.BLACK
    private var cancelable = true
    private var enterAnimation = 0
    private var exitAnimation = 0

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    /** The colour of the sheet's frame around its options. */
    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun addOption(icon: Bitmap?, label: String, intent: PendingIntent, closeOnSend: Boolean) {
        options.add(Option(icon, label, intent, closeOnSend))
    }

    /** The sheet comes in with enterAnimation; exitAnimation is for what it covers and is not used. */
    fun setEnterAnimation(context: Context, enterAnimation: Int, exitAnimation: Int) {
        this.context = context
        this.enterAnimation = enterAnimation
    }

    /** The sheet goes out with exitAnimation; enterAnimation is for what it uncovers and is not used. */
    fun setExitAnimation(context: Context, enterAnimation: Int, exitAnimation: Int) {
        this.context = context
        this.exitAnimation = exitAnimation
    }

    fun show(): Dialog {
        val context = context!!
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        val dialog = Dialog(context)
        val sheet = LinearLayout(context)
        sheet.orientation = LinearLayout.VERTICAL
        sheet.setBackgroundColor(backgroundColor)
        sheet.setPadding(padding, padding, padding, padding)
        for (option in options) {
            val row = TextView(context)
            row.text = option.label
            row.setTextColor(textColor)
            row.setBackgroundColor(Color.WHITE)
            row.setPadding(padding, padding, padding, padding)
            row.compoundDrawablePadding = padding
            row.setCompoundDrawablesWithIntrinsicBounds(option.icon?.let { BitmapDrawable(context.resources, it) }, null, null, null)
            row.setOnClickListener {
                option.intent.send()
                if (option.closeOnSend) {
                    close(dialog, sheet)
                }
            }
            sheet.addView(row)
        }
        dialog.setContentView(sheet)
        dialog.setCancelable(cancelable)
        dialog.show()
        if (animated && enterAnimation != 0) {
            sheet.startAnimation(AnimationUtils.loadAnimation(context, enterAnimation))
        }
        return dialog
    }

    private fun close(dialog: Dialog, sheet: View) {
        if (animated && exitAnimation != 0) {
            val animation = AnimationUtils.loadAnimation(sheet.context, exitAnimation)
            sheet.startAnimation(animation)
            sheet.postDelayed({ dialog.dismiss() }, animation.duration)
        } else {
            dialog.dismiss()
        }
    }
}
