/*
 * Shows a full-screen splash, then either continues to DashBordActivity or asks the user to
 * update. When a network is connected, fetchSettings calls the settings endpoint; a 200 response
 * with a body stores the banner and interstitial ad ids in AppHelper's shared fields before the
 * version check starts. A null body and a failed call also start VersionCheckTask, which reads the
 * store listing off the main thread and hands the found text to onPostExecute on the main thread.
 * There isNewer compares that text with the versionName read in onCreate, and the result picks the
 * update dialog or the dashboard. Without a connection only a toast appears and nothing else runs.
 */
package com.bravovel.nesw.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.InterstitialAd
import com.bravovel.nesw.api.ApiInterface
import com.bravovel.nesw.helper.AppHelper
import com.bravovel.nesw.model.SettingResponse
import com.bravovel.nesw.toast.Toaster
import java.io.IOException
import kotlin.system.exitProcess
import org.jsoup.Jsoup
import org.jsoup.select.Elements
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import shrt.nesw.desctr.R

class SplashActivity : AppCompatActivity() {
    /**
     * Installed version from the package info; it stays null if the lookup throws, and it is read
     * only when a store version was found.
     */
    private var versionName: String? = null
    /**
     * Dialog buttons, assigned only when onPostExecute builds the update dialog.
     */
    private var btnNo: Button? = null
    private var btnYes: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        InterstitialAd(this, AppHelper.interstitialAdId)
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Only this path leads on; with no connected network the splash stays open and neither the
        // settings call nor the version check runs.
        if (AppHelper.isNetworkConnected(this)) {
            fetchSettings()
            return
        }
        Toaster.makeText(this, "Check your internet connection", Toast.LENGTH_SHORT, true).show()
    }

    /**
     * Builds a new Retrofit instance on every call, rooted at AppHelper.baseUrl, with Gson turning
     * JSON bodies into model objects.
     */
    fun createApiService(): ApiInterface {
        val builder = Retrofit.Builder()
        builder.baseUrl(AppHelper.baseUrl)
        builder.addConverterFactory(GsonConverterFactory.create())
        return builder.build().create(ApiInterface::class.java)
    }

    private fun fetchSettings() {
        createApiService().getSettings()
            .enqueue(object : Callback<SettingResponse> {
                override fun onResponse(call: Call<SettingResponse>, response: Response<SettingResponse>) {
                    // Retrofit returns a null body for non-2xx responses, so the ad ids keep their
                    // current values while the version check still runs.
                    if (response.body() == null) {
                        VersionCheckTask().execute()
                        return
                    }
                    try {
                        // The ad ids are written before VersionCheckTask starts, so the dashboard,
                        // which opens only after the check, reads the server values.
                        if (response.code() == 200) {
                            AppHelper.bannerAdId = response.body()!!.fbBanner
                            AppHelper.interstitialAdId = response.body()!!.fbInterstial
                            VersionCheckTask().execute()
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onFailure(call: Call<SettingResponse>, t: Throwable) {

                    // A failed call still runs the version check so the splash moves on; the toast
                    // is added only when the throwable text names an unreachable network, matched
                    // case-insensitively.
                    VersionCheckTask().execute()
                    call.cancel()
                    if (t.toString().contains("java.net.SocketException: Network is unreachable", true)) {
                        Toast.makeText(this@SplashActivity, "Network is Unrechable", Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    /**
     * Compares dotted version numbers part by part, a missing part counting as 0; a version text
     * that is not such a number is never newer.
     */
    private fun isNewer(version: String, than: String): Boolean {
        // Example: isNewer("1.10", "1.9") gives parts [1,10] and current [1,9], so index 0 differs
        // by 0 and index 1 by +1, giving true. isNewer("2", "2.0.1") pads the first list with 0
        // and reaches -1 at index 2, giving false.
        val parts = version.split(".").map { it.toIntOrNull() ?: return false }
        val current = than.split(".").map { it.toIntOrNull() ?: return false }
        for (i in 0 until maxOf(parts.size, current.size)) {
            val difference = parts.getOrElse(i) { 0 } - current.getOrElse(i) { 0 }
            if (difference != 0) {
                return difference > 0
            }
        }
        // Equal versions, such as "1.0" against "1", fall through to here.
        return false
    }

    /**
     * As an inner class it reads the activity's packageName and versionName and calls
     * startActivity and finish on that activity.
     */
    private inner class VersionCheckTask : AsyncTask<Void?, String?, String>() {

        override fun doInBackground(vararg params: Void?): String? {
            var newVersion: String? = null
            try {
                // Loads the English store details page for this package with a 30 second timeout
                // and a desktop browser user agent.
                val doc = Jsoup.connect(
                    "https://play.google.com/store/apps/details?id="
                            + packageName + "&hl=en"
                )
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                if (doc != null) {
                    // Every element whose own text contains "Current Version" is scanned, and each
                    // child overwrites newVersion, so the last child of the last match wins; with
                    // no match the result stays null.
                    val version: Elements = doc.getElementsContainingOwnText("Current Version")
                    for (v in version) {
                        if (v.children() != null) {
                            for (child in v.children()) {
                                newVersion = child.text()
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // An IOException, which includes timeouts and HTTP error statuses, is only logged,
                // so null is returned and the user is sent to the dashboard.
                e.printStackTrace()
            }
            return newVersion
        }

        override fun onPostExecute(newVersion: String?) {
            super.onPostExecute(newVersion)
            // A missing or empty store version counts as "no update".
            if (newVersion == null || newVersion.length == 0) {
                val i = Intent(this@SplashActivity, DashBordActivity::class.java)
                startActivity(i)
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                if (isNewer(newVersion, versionName!!)) {
                    val inflater = layoutInflater
                    val alertLayout: View =
                        inflater.inflate(R.layout.dialogtitel, null)
                    val dialogBuilder = AlertDialog.Builder(this@SplashActivity)
                    btnNo = alertLayout.findViewById<View>(R.id.btnno) as Button
                    btnYes = alertLayout.findViewById<View>(R.id.btnyes) as Button
                    dialogBuilder.setView(alertLayout)
                    // With cancel disabled, back presses and outside touches do not close the
                    // dialog, so the user must press one of the two buttons.
                    dialogBuilder.setCancelable(false)
                    val dialog = dialogBuilder.create()
                    dialog.show()
                    // "No" dismisses the dialog, finishes every activity in this task and ends the
                    // process.
                    btnNo!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog.dismiss()
                            finish()
                            finishAffinity()
                            exitProcess(0)
                        }
                    })
                    // "Yes" opens the store through the market scheme and leaves the splash
                    // activity unfinished behind it.
                    btnYes!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog.dismiss()
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$packageName")
                                )
                            )
                        }
                    })
                } else {
                    val intent = Intent(this@SplashActivity, DashBordActivity::class.java)
                    startActivity(intent)
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
            Log.d("update", "Current version ${versionName}playstore version $newVersion")
        }

    }
}
