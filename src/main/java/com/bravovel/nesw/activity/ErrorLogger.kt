/*
 * Logs any Volley request error at debug level, and its single shared instance is the task
 * request's error listener.
 */
package com.bravovel.nesw.activity

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

internal class ErrorLogger : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.d("Error.Response", error.toString())
    }

    companion object {
        val instance = ErrorLogger()
    }
}
