/*
 * Shows a grid of bonus tasks fetched from the server and sends a tap on an allowed task to
 * HealthyAct, sometimes through a Facebook interstitial ad first. onCreate binds the views and
 * helpers, then calls loadTasks when the network is up and AppHelper reports no tasks loaded yet.
 * loadTasks posts a Volley request signed with a value built from the native K() and hash()
 * results and the user balance. Each task in the JSON reply becomes a HistoryModel in historyList,
 * which TaskAdapter renders as cards coloured by their isDone state. Tapping a card whose
 * isPerform is "1" copies that task's fields into AppHelper before HealthyAct is opened.
 */
package com.bravovel.nesw.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.kaopiz.kprogresshud.KProgressHUD
import com.bravovel.nesw.helper.AppHelper
import com.bravovel.nesw.helper.AuthHelper
import com.bravovel.nesw.helper.UserInfo
import com.bravovel.nesw.model.HistoryModel
import com.bravovel.nesw.toast.Toaster

import org.json.JSONException
import org.json.JSONObject

import shrt.nesw.desctr.R

class BonusTask : AppCompatActivity() {

    /**
     * Holds the computeHash result from the latest loadTasks; getHeaders reads it only when Volley
     * builds the request, so it must be assigned before the request is queued.
     */
    var resultValue: Long? = null
    lateinit var gridView: GridView
    lateinit var adapter: TaskAdapter
    private lateinit var emptyText: TextView
    private lateinit var titleText: TextView
    private lateinit var prefs: SharedPreferences
    /**
     * Rows shown in the grid; loadTasks appends to it and never clears it, and TaskAdapter reads
     * this same list object.
     */
    val historyList: ArrayList<HistoryModel> = ArrayList()
    private lateinit var userInfo: UserInfo
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Read only in onResume, where the value 1 cancels countDownTimer; because that field is
     * lateinit, it must be assigned before this state becomes 1 or the cancel throws.
     */
    private var timerState: Int = 0
    lateinit var mInterstitialAd: InterstitialAd
    private lateinit var authHelper : AuthHelper
    /**
     * Created on first use by getCachedView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null



    /**
     * userInfo and authHelper are assigned before loadTasks runs, because loadTasks reads the
     * balance at once and the request's getParams reads both helpers later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_task)
        val actionBar = supportActionBar
        actionBar!!.hide()

        //init facebook ADs
        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        mInterstitialAd = InterstitialAd(this@BonusTask, AppHelper.interstitialAdId)
        gridView = this.findViewById<View>(R.id.bonus_task_data) as GridView
        emptyText = this.findViewById<View>(R.id.data_found) as TextView
        val mTVScore = this.findViewById<View>(R.id.point) as TextView
        titleText = this.findViewById<View>(R.id.titel_web_news) as TextView
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        titleText.setText(R.string.Web_News_engi)
        emptyText.setText(R.string.Data_not_Found_engi)
        //userInfo
        userInfo = UserInfo(this)
        //authHeaderHelper
        authHelper = AuthHelper(this)
        // With no connection, neither the banner nor the task list is requested; tasks are also
        // skipped when AppHelper.isTaskLoaded() returns true.
        if (AppHelper.isNetworkConnected(this)) {
            val adtb = getCachedView(R.id.adtp) as LinearLayout
            AppHelper.loadBannerAd(this@BonusTask, adtb, AppHelper.bannerAdId)
            if (!AppHelper.isTaskLoaded()) {
                loadTasks(this@BonusTask)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen while timerState is 1 stops the countdown and tells the user
        // the time was not completed.
        if (timerState == 1) {
            countDownTimer.cancel()
            Toast.makeText(this@BonusTask, "Time not completed!! ", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs the signing step, then queues a POST whose reply arrives on the main thread through the
     * listener below, which fills historyList and rebinds the grid.
     */
    private fun loadTasks(context: Context) {
        val sessionKey = K()
        // The native hash() string is parsed with toInt, which throws NumberFormatException unless
        // it is a plain integer within Int range.
        val calculateResult = AppHelper.computeHash(sessionKey, userInfo.getBalance().toLong(), hash().toInt())
        resultValue = calculateResult
        if (AppHelper.isNetworkConnected(context)) {
            val url = AppHelper.baseUrl + "nkffyghtcakietmebuVolly"
            val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                Log.d("Response", response)
                try {
                    val jsonObject = JSONObject(response)
                    // appSize is read before taskList, so a reply missing appSize adds no tasks;
                    // any JSONException is caught and printed, keeping the tasks already added.
                    AppHelper.saveAppSize(jsonObject.getString("appSize"))
                    val taskList = jsonObject.getJSONArray("taskList")
                    if (taskList != null) {
                        var h = 0
                        while (h < taskList.length()) {
                            val taskJson = taskList.getJSONObject(h)
                            // A task is appended only after all ten fields are read, so an entry
                            // missing any field adds nothing and ends the loop through the catch.
                            val task = HistoryModel()
                            task.setAdsTask(taskJson.getString("adsTask"))
                            task.setLevelNo(taskJson.getString("levelNo"))
                            task.setSeconds(taskJson.getString("seconds"))
                            task.setTaskOn(taskJson.getString("taskOn"))
                            task.setTaskName(taskJson.getString("taskName"))
                            task.setUrl(taskJson.getString("url"))
                            task.setIsDone(taskJson.getString("isDone"))
                            task.setAdType(taskJson.getString("adType"))
                            task.setTaskString(taskJson.getString("taskString"))
                            task.setIsPerform(taskJson.getString("isPerform"))

                            historyList.add(task)
                            // The adapter is rebuilt over historyList and reattached for every
                            // appended task, and the fade-in layout animation delays each column
                            // and row by 0.2 of the animation length.
                            adapter = TaskAdapter(context, historyList)
                            gridView.invalidateViews()
                            gridView.setAdapter(adapter)
                            adapter.notifyDataSetChanged()
                            gridView.setLayoutAnimation(GridLayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.fade_in), 0.2f, 0.2f))
                            h++
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, ErrorLogger.instance) {

                // Returns a map holding only the "precise" header, carrying resultValue as decimal
                // text.
                override fun getHeaders(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["precise"] = resultValue.toString()
                    return params
                }

                // Sent as the form body of the POST; the uid and alterkey values are read from the
                // helpers when Volley builds the body, not when the request object is created.
                override fun getParams(): MutableMap<String, String?> {
                    var params = HashMap<String, String?>()
                    params["uid"] = userInfo.getUserId()
                    params["alterkey"] = authHelper.getAlterKey()

                    return params
                }
            }


            Volley.newRequestQueue(context).add(stringRequest)
            val socketTimeout = 0
            // Arguments are an initial timeout of 0 ms, one retry and a backoff multiplier of 1.
            val retryPolicy = DefaultRetryPolicy(socketTimeout, 1, 1f)
            stringRequest.setRetryPolicy(retryPolicy)
        }
    }


    /**
     * onBackPressed already starts the notification screen and finishes.
     */
    fun back(view: View) {
        onBackPressed()
    }

    /**
     * An inner class, so it reaches the activity's mInterstitialAd and overridePendingTransition;
     * cartList is the list object passed in, so appends to historyList appear after
     * notifyDataSetChanged.
     */
    inner class TaskAdapter(val context: Context, arrayList: ArrayList<HistoryModel>) : BaseAdapter() {
        val cartList: ArrayList<HistoryModel> = arrayList
        private lateinit var cardLayout: RelativeLayout
        private lateinit var titleText: TextView
        private lateinit var prefs: SharedPreferences

        private lateinit var customTabsBuilder: CustomTabsIntent.Builder
        lateinit var editor: SharedPreferences.Editor


        /**
         * Shows a non-cancellable spinner, attaches the listener and then starts loading, so
         * onAdLoaded can show the ad as soon as it arrives. Every callback dismisses the spinner,
         * and both dismissal and error open HealthyAct, so the user reaches the task screen
         * whether or not an ad is displayed.
         */
        private fun showInterstitial() {

            val hud = KProgressHUD.create(this@BonusTask).apply {
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                setCancellable(false)
                setBackgroundColor(resources.getColor(R.color.background))
                setAnimationSpeed(2)
                setDimAmount(0.5f)
                show()
            }

            mInterstitialAd.setAdListener(object : AdListener, InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad?) {
                    if (hud.isShowing) {
                        hud.dismiss()
                    }
                }

                override fun onInterstitialDismissed(ad: Ad?) {
                    if (hud.isShowing) {
                        hud.dismiss()
                    }
                    val intent = Intent(context, HealthyAct::class.java)
                    context.startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }

                override fun onError(ad: Ad?, adError: AdError?) {
                    if (hud.isShowing) {
                        hud.dismiss()
                    }
                    Log.e("onError", adError!!.errorMessage)
                    val intent = Intent(context, HealthyAct::class.java)
                    context.startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }

                override fun onAdLoaded(ad: Ad?) {
                    if (hud.isShowing) {
                        hud.dismiss()
                    }
                    Log.e("onAdLoaded", ad.toString())
                    // show() is only called when the SDK reports the ad as loaded.
                    if (mInterstitialAd.isAdLoaded) {
                        mInterstitialAd.show()
                    }
                }

                override fun onAdClicked(ad: Ad?) {
                    if (hud.isShowing) {
                        hud.dismiss()
                    }
                }

                override fun onLoggingImpression(ad: Ad?) {
                    if (hud.isShowing) {
                        hud.dismiss()
                    }
                }

            })
            mInterstitialAd.loadAd()

        }


        override fun getCount(): Int {
            return cartList.size
        }

        /**
         * Returns the position itself rather than the HistoryModel, so callers wanting the task
         * must index cartList with it.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a new row on every call without reusing convertView, binds the title and
         * background from cartList[position], and attaches the tap handler.
         */
        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {

            val view = LayoutInflater.from(context).inflate(R.layout.bonus_task_item, null, true)
            titleText = view.findViewById<View>(R.id.title) as TextView
            cardLayout = view.findViewById<View>(R.id.card) as RelativeLayout
            // A media player, the vibrator service and a custom tab builder are created for every
            // row bound; nothing plays the player, so it is released at once, and no tab is
            // launched.
            val mMediaPlayer = MediaPlayer.create(context, R.raw.sample)
            mMediaPlayer?.release()
            val vibe = context.getSystemService(VIBRATOR_SERVICE) as Vibrator
            prefs = PreferenceManager.getDefaultSharedPreferences(context)
            editor = prefs.edit()
            customTabsBuilder = CustomTabsIntent.Builder().apply {
                setShowTitle(true)
                setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                setActionButton(BitmapFactory.decodeResource(context.resources, R.drawable.ic_arrow_back_black_24dp), "Share", createShareIntent(), true)
                setStartAnimations(context, R.anim.left_to_right_start, R.anim.left_to_right_end)
                setExitAnimations(context, R.anim.left_to_right_start, R.anim.left_to_right_end)
                setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                setUrlBarHidingEnabled(true)
            }
            // isDone is compared ignoring case: "true" gives the success background, "false"
            // pending and "reject" reject; any other value, such as "done", keeps the layout's
            // default background.
            if (cartList[position].getIsDone().equals("true", ignoreCase = true)) {
                titleText.text = cartList[position].getTaskName()
                cardLayout.setBackgroundResource(R.drawable.success)
            } else if (cartList[position].getIsDone().equals("false", ignoreCase = true)) {
                cardLayout.setBackgroundResource(R.drawable.pending)
            } else if (cartList[position].getIsDone().equals("reject", ignoreCase = true)) {
                cardLayout.setBackgroundResource(R.drawable.reject)
            }
            // Runs for every row whatever its isDone value, so each card shows its task name.
            titleText.text = cartList[position].getTaskName()
            // The listener reads the task through this captured index when tapped, not when the
            // row is built.
            val finalPosition = position
            cardLayout.setOnClickListener(object : View.OnClickListener {


                override fun onClick(view: View?) {
                    // Only a task whose isPerform is "1" opens; any other value, for example "0",
                    // shows the toast asking the user to do the tasks one by one.
                    if (cartList[finalPosition].getIsPerform().equals("1", ignoreCase = true)) {
                        // These saves run before either route below, so AppHelper holds the tapped
                        // task's data by the time HealthyAct starts.
                        AppHelper.saveSeconds(cartList[finalPosition].getSeconds().toString())
                        AppHelper.saveUrl(cartList[finalPosition].getUrl())
                        AppHelper.saveTaskName(cartList[finalPosition].getTaskName())
                        AppHelper.saveTaskOn(cartList[finalPosition].getTaskOn())
                        AppHelper.saveAdsTask(cartList[finalPosition].getAdsTask())
                        AppHelper.saveLevelNo(cartList[finalPosition].getLevelNo().toString())
                        AppHelper.saveTaskString(cartList[finalPosition].getTaskString())
                        editor.commit()
                        // The check reads AppHelper.getAdType(), not this row's adType field; a
                        // value containing "Impression", matched case-sensitively, goes through
                        // showInterstitial, and anything else opens HealthyAct at once.
                        if (AppHelper.getAdType().contains("Impression")) {
                            showInterstitial()
                        } else {
                            val intent = Intent(context, HealthyAct::class.java)

                            context.startActivity(intent)
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                        }
                    } else {
                        Toaster.makeText(context, "Please perform one by one task").show()
                    }
                }


            })
            return view
        }


        /**
         * Builds a plain-text ACTION_SEND intent wrapped as an activity PendingIntent with request
         * code 0 and no flags, used as the custom tab's action button.
         */
        private fun createShareIntent(): PendingIntent {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            return PendingIntent.getActivity(context, 0, intent, 0)
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
        // NotificationAct is started after super.onBackPressed, and the fade transition right
        // after it applies to that switch.
        startActivity(Intent(this, NotificationAct::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
    /**
     * Calls findViewById once per id and reuses the stored view afterwards; a null result is
     * stored too, but it reads as absent, so a missing id is searched again on each call.
     */
    private fun getCachedView(i: kotlin.Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![i]
        if (cachedView == null) {
            cachedView = findViewById(i)
            viewCache!!.put(i, cachedView)
        }
        return cachedView
    }
    /**
     * Both are implemented in the native library loaded by the companion object, and loadTasks is
     * their only caller here.
     */
    external fun K(): String
    external fun hash(): String

    companion object {
        // Loads the 'native-lib' library that backs the external functions.
        init {
            System.loadLibrary("native-lib")
        }
    }

}
