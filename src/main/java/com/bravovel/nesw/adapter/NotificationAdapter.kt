/*
 * List adapter that fills each row layout with the title and message of one notification.
 */
package com.bravovel.nesw.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.bravovel.nesw.model.NotiResponce
import shrt.nesw.desctr.R

/**
 * Rows of the notification list. Every wrapper holds the whole list, so row i shows notification i.
 */
class NotificationAdapter(context: Context, private val resource: Int, items: List<NotiResponce>) :
    ArrayAdapter<NotiResponce>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when one is given; otherwise the layout is inflated without
        // attaching it to parent, as ListView requires.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        // Takes the wrapper at position, then the entry at the same position in its list. The
        // wrapper must not be null and its list must hold more than position entries, or this
        // throws.
        val notification = getItem(position)!!.notificationlists!![position]
        view.findViewById<TextView>(R.id.title).text = notification.title
        view.findViewById<TextView>(R.id.message).text = notification.message
        return view
    }
}
