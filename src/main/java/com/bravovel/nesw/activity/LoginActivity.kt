/*
 * Reads a user id and posts it to the backend's login call. If the answer has no ex, it stores the
 * user id and balance in UserInfo and the alter key in AuthHelper, then replaces itself with
 * NotificationAct. An empty field only shows a toast and stays on this screen. So do a null body,
 * a set ex or a network failure.
 */
package com.bravovel.nesw.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.bravovel.nesw.api.ApiInterface
import com.bravovel.nesw.helper.AppHelper
import com.bravovel.nesw.helper.AuthHelper
import com.bravovel.nesw.helper.UserInfo
import com.bravovel.nesw.model.LoginResponse
import com.bravovel.nesw.toast.Toaster
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shrt.nesw.desctr.R

/**
 * Signs a user in through the backend, keeps the session, and opens the notification screen.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val userIdField = findViewById<EditText>(R.id.et_user_id)
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // The id is trimmed first, so an id of only spaces counts as empty and is never sent.
            val userId = userIdField.text.toString().trim()
            if (userId.isEmpty()) {
                Toaster.makeText(this, "Enter your user id").show()
            } else {
                signIn(userId)
            }
        }
    }

    /**
     * Builds a new Retrofit client on every call, against AppHelper.baseUrl, with Gson turning the
     * JSON bodies into objects.
     */
    fun createApiService(): ApiInterface {
        return Retrofit.Builder()
            .baseUrl(AppHelper.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }

    private fun signIn(userId: String) {
        // enqueue runs the request off the main thread and calls back on it, so the toasts and the
        // screen start below may run here.
        createApiService().login(userId).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                val body = response.body()
                // A non-2xx HTTP status also arrives here with a null body, so it is shown as
                // Unknown user too.
                if (body == null || body.ex != null) {
                    Toaster.makeText(this@LoginActivity, "Unknown user").show()
                    return
                }
                // The session is stored before NotificationAct starts, so that screen finds the
                // user already saved.
                UserInfo(this@LoginActivity).createSession(body.userId, body.balance)
                AuthHelper(this@LoginActivity).setAlterKey(body.alterKey)
                startActivity(Intent(this@LoginActivity, NotificationAct::class.java))
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                // finish drops the login screen, so back from NotificationAct does not return to
                // it.
                finish()
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                Toaster.makeText(this@LoginActivity, "Check your internet connection").show()
            }
        })
    }
}
