package com.bravovel.nesw.helper

import android.content.Context

/**
 * The alter key that the backend gives at sign-in, and whether this device is blocked, kept in
 * SharedPreferences.
 */
class AuthHelper(context: Context) {
    private val prefs = context.getSharedPreferences("auth_helper", Context.MODE_PRIVATE)

    fun getAlterKey(): String? = prefs.getString(KEY_ALTER_KEY, null)

    /**
     * A null alter key removes the entry, so getAlterKey then returns null.
     */
    fun setAlterKey(alterKey: String?) {
        prefs.edit().putString(KEY_ALTER_KEY, alterKey).apply()
    }

    /**
     * Stays false until setBlocked is first called.
     */
    fun isBlocked(): Boolean = prefs.getBoolean(KEY_BLOCKED, false)

    fun setBlocked(blocked: Boolean) {
        prefs.edit().putBoolean(KEY_BLOCKED, blocked).apply()
    }

    companion object {
        private const val KEY_ALTER_KEY = "alter_key"
        private const val KEY_BLOCKED = "blocked"
    }
}
