/*
 * Shows the user's notifications and a bottom bar that leads to other screens. onCreate first
 * checks connectivity and the blocked flag kept by AuthHelper, then either marks the user blocked
 * or starts loadNotifications. That fetch goes through a Retrofit service from createApiService,
 * and its callback refills the shared notifications list and hands it to a NotificationAdapter on
 * newsList. An "01" error code ends the session and returns to LoginActivity. The task icon loads
 * a Facebook interstitial and moves to BonusTask once the ad is dismissed or fails to load.
 */
package com.bravovel.nesw.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.kaopiz.kprogresshud.KProgressHUD
import com.bravovel.nesw.adapter.NotificationAdapter
import com.bravovel.nesw.api.ApiInterface
import com.bravovel.nesw.helper.AppHelper
import com.bravovel.nesw.helper.AuthHelper
import com.bravovel.nesw.helper.UserInfo
import com.bravovel.nesw.model.NotiResponce
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import shrt.nesw.desctr.R

class NotificationAct : AppCompatActivity() {
    /**
     * Backing list for every NotificationAdapter built here. It is cleared at the start of each
     * successful response, so a repeated load replaces the entries instead of adding to them.
     */
    private val notifications = ArrayList<NotiResponce>()
    /**
     * Assigned only on the last line of onCreate. The response callback dereferences it with !!,
     * and Retrofit on Android runs that callback on the main thread after onCreate has returned.
     */
    private var newsList: ListView? = null
    /**
     * Created in onCreate and used only for logout, both on the "01" error code and on the confirm
     * button of the logout dialog.
     */
    private var session: UserInfo? = null
    /**
     * Holds the blocked flag that onCreate reads and sets.
     */
    private var adHelper: AuthHelper? = null
    /**
     * Created once in onCreate. Each tap on the task icon replaces its listener and calls loadAd
     * again on this same instance.
     */
    lateinit var mInterstitialAd: InterstitialAd

    /**
     * The HUD cannot be cancelled by the user, so both onResponse and onFailure dismiss it before
     * doing anything else.
     */
    private fun loadNotifications() {
        val pdialog = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setBackgroundColor(resources.getColor(R.color.background))
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()

        // A new Retrofit instance and service are built on every call.
        val service = createApiService()
        val call = service.getNotifications()
        call.enqueue(object : Callback<NotiResponce> {
            override fun onResponse(call: Call<NotiResponce>, response: Response<NotiResponce>) {
                pdialog.dismiss()
               // A null ex means success, and an error status has no body. Any other value is an
               // error code, and only "01" is acted on; other codes leave the screen unchanged.
               if(response.body()?.ex == null) {
                    try {
                        // A non-200 status leaves the list and the adapter as they were.
                        if (response.code() != 200) {
                            return
                        }
                        notifications.clear()
                        // Every entry carries the full notification list; the adapter is rebuilt each pass
                        for (i in 0 until response.body()!!.notificationlists!!.size) {
                            val responce = NotiResponce()
                            responce.notificationlists = response.body()!!.notificationlists!!
                            // For example, a body with 3 notifications runs the loop 3 times. The
                            // list ends with 3 wrappers, each holding the same 3-item list, and
                            // the adapter set on the last pass shows all three.
                            notifications.add(responce)
                            val adapter = NotificationAdapter(
                                this@NotificationAct,
                                R.layout.row_notification,
                                notifications
                            )
                            newsList!!.adapter = adapter
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else{
                   // The code is compared ignoring case.
                   if (response.body()!!.ex.equals("01", ignoreCase = true)) {
                       Toast.makeText(this@NotificationAct, "Something went wrong", Toast.LENGTH_SHORT).show()
                       session!!.logout()
                       val intent = Intent(this@NotificationAct, LoginActivity::class.java)
                       // CLEAR_TOP plus NEW_TASK start the login screen fresh, and finish() then
                       // removes this screen.
                       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                       startActivity(intent)
                       finish()
                   }
               }
            }

            override fun onFailure(call: Call<NotiResponce>, t: Throwable) {
                pdialog.dismiss()
                // A toast appears only when the throwable's text exactly matches the
                // unreachable-network message, ignoring case. Every other failure just dismisses
                // the HUD.
                call.cancel()
                if (t.toString().equals("java.net.SocketException: Network is unreachable", ignoreCase = true)) {
                    Toast.makeText(this@NotificationAct, "Network is Unrechable", Toast.LENGTH_LONG)
                        .show()
                }
            }
        })
    }

    /**
     * Each service uses AppHelper.baseUrl as its base and Gson to turn JSON bodies into model
     * objects such as NotiResponce.
     */
    fun createApiService(): ApiInterface {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(AppHelper.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiInterface::class.java)
    }

    /**
     * Replaces the default back behaviour by starting DashBordActivity. super is not called and
     * this activity is not finished.
     */
    override fun onBackPressed() {
        val intent = Intent(this@NotificationAct, DashBordActivity::class.java)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        session = UserInfo(this)

        // Registers the device id stored in the string resources as a test device with the
        // Facebook ad SDK.
        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        mInterstitialAd = InterstitialAd(this, AppHelper.interstitialAdId)
        adHelper = AuthHelper(this)

        val bannerContainer = findViewById<View>(R.id.adbtm) as LinearLayout
        // Without a connection, neither notifications nor the banner load. Only a toast is shown.
        if (AppHelper.isNetworkConnected(this)) {
           // A user already flagged as blocked gets no notification load.
           if (!adHelper!!.isBlocked()) {
                // When isTunnelUp() reports true, the user is flagged as blocked and notifications
                // are skipped. The banner below still loads in this case.
                if (AppHelper.isTunnelUp()) {
                    adHelper!!.setBlocked(true)
                } else {
                    loadNotifications()
                }
            }
            AppHelper.loadBannerAd(this, bannerContainer, AppHelper.bannerAdId)
        } else {
            Toast.makeText(this, "no internet conncetion", Toast.LENGTH_SHORT).show()
        }


        var wallet = findViewById<ImageView>(R.id.wallet)

        wallet.setOnClickListener {
            var intent = Intent(this@NotificationAct, WalletActivity::class.java)
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        var bonustask = findViewById<ImageView>(R.id.task)
        // Shows a HUD and then either stops at once, when isTunnelUp() is true, or loads an
        // interstitial whose callbacks dismiss the HUD and lead on to BonusTask.
        bonustask.setOnClickListener {
            val hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setBackgroundColor(resources.getColor(R.color.background))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()

            if(AppHelper.isTunnelUp()){
                if(hud.isShowing) {
                    hud.dismiss()
                }
            }else {

                // The listener is attached before loadAd so that every load callback reaches it.
                mInterstitialAd.setAdListener(object : InterstitialAdListener {

                    // A failed load still takes the user to BonusTask, so the task screen does not
                    // depend on an ad being shown.
                    override fun onError(p0: Ad?, adError: AdError?) {
                        if(hud.isShowing) {
                            hud.dismiss()
                        }
                        Log.e("onError", adError!!.errorMessage)
                        val intent = Intent(this@NotificationAct, BonusTask::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }

                    // When loading succeeds, the ad is shown immediately.
                    override fun onAdLoaded(p0: Ad?) {
                        if(hud.isShowing) {
                            hud.dismiss()

                        }
                        Log.e("onAdLoaded", p0.toString())

                        if (mInterstitialAd.isAdLoaded) {
                            mInterstitialAd.show()
                        }
                    }

                    override fun onAdClicked(p0: Ad?) {
                        if(hud.isShowing) {
                            hud.dismiss()
                        }
                    }

                    // The user reaches BonusTask only after closing the shown ad. This screen is
                    // finished at that point.
                    override fun onInterstitialDismissed(p0: Ad?) {
                        if(hud.isShowing) {
                            hud.dismiss()
                        }
                        val intent = Intent(this@NotificationAct, BonusTask::class.java)
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }

                    override fun onInterstitialDisplayed(p0: Ad?) {
                        if(hud.isShowing) {
                            hud.dismiss()
                        }
                    }

                    override fun onLoggingImpression(p0: Ad?) {
                        if(hud.isShowing) {
                            hud.dismiss()
                        }
                    }
                })

                mInterstitialAd.loadAd()

            }
        }
        var group = findViewById<ImageView>(R.id.group)
        group.setOnClickListener {
            var intent = Intent(this@NotificationAct, GroupActivity::class.java)
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        var history = findViewById<ImageView>(R.id.history)
        history.setOnClickListener {
            var intent = Intent(this@NotificationAct, HistoryActivity::class.java)
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        val logout = findViewById<ImageView>(R.id.img_logout)
        logout.setOnClickListener {
            val inflater = layoutInflater
            val alertLayout: View = inflater.inflate(R.layout.logout_dialog, null)
            val btnNo = alertLayout.findViewById<View>(R.id.btnno) as Button
            val btnYes = alertLayout.findViewById<View>(R.id.btnyes) as Button
            val dialog: AlertDialog.Builder = AlertDialog.Builder(this@NotificationAct)
            dialog.setView(alertLayout)
            dialog.setCancelable(false)
            val dialogs: AlertDialog = dialog.create()
            // A transparent window background means only the inflated logout layout is drawn.
            dialogs.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialogs.show()
            // "No" only closes the dialog. Because the dialog is not cancellable, this button is
            // the only way to close it without logging out.
            btnNo.setOnClickListener(DialogDismissListener(dialogs))
            // Same logout and navigation as the "01" error path, but without the toast.
            btnYes.setOnClickListener {
                session!!.logout()
                val intent = Intent(this@NotificationAct, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }
        var back = findViewById<ImageView>(R.id.img_back)
        // Behaves the same as onBackPressed.
        back.setOnClickListener {
            val intent = Intent(this@NotificationAct, DashBordActivity::class.java)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            startActivity(intent)
        }
        newsList = findViewById<View>(R.id.list_news) as ListView
    }

    /**
     * Keeps a reference to one dialog and dismisses it on any click.
     */
    private class DialogDismissListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

}
