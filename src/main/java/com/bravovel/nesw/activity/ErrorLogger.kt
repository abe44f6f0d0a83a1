package com.bravovel.nesw.activity

import android.util.Log

import com.bravovel.nesw.volley.Response
import com.bravovel.nesw.volley.VolleyError

/**
 * Shared stateless error listener; network failures are only logged, so the grid simply stays
 * empty.
 */
internal class ErrorLogger : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        Log.d("Error.Response", error.toString())
    }

    companion object {
        val instance = ErrorLogger()
    }
}
