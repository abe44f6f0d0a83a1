/*
 * Session store: LoginActivity writes the user id and balance together, screens read them back,
 * and logout wipes the file.
 */
package com.bravovel.nesw.helper

import android.content.Context

/**
 * The signed-in user's session, kept in SharedPreferences.
 */
class UserInfo(context: Context) {
    private val prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE)

    fun createSession(userId: String, balance: String) {
        prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_BALANCE, balance).apply()
    }

    fun getUserId(): String? = prefs.getString(KEY_USER_ID, null)

    /**
     * The default of "0" keeps the !! from failing when no balance has been stored.
     */
    fun getBalance(): String = prefs.getString(KEY_BALANCE, "0")!!

    /** Ends the session. */
    fun logout() {
        // clear drops every key in the user_info file, not only the two this class writes.
        prefs.edit().clear().apply()
    }

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_BALANCE = "balance"
    }
}
