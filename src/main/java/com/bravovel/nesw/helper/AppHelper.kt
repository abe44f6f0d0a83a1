/*
 * Holds state that activities share for the life of the process: the server base URL, ad unit ids
 * filled in from the settings response, user and session fields, and task fields set through the
 * save methods. Alongside it sit helpers for loading a banner into a LinearLayout, checking
 * connectivity, detecting a tun0 interface, applying a font, hashing a string and collecting
 * launcher package names. InstalledAppsTask fills appList in the background, then joins the names
 * into lastUpdate and copies them to deviceName. Values live only in memory and reset when the
 * process restarts.
 */
package com.bravovel.nesw.helper

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import java.net.NetworkInterface
import java.util.Collections

object AppHelper {
    @JvmField
    var categoryTitle: String? = null
    @JvmField
    var categoryFeedUrl: String? = null
    /**
     * Read once, when AppHelper is first accessed, from the nesw.baseUrl system property with a
     * built-in fallback; changing the property later has no effect.
     */
    val baseUrl: String = System.getProperty("nesw.baseUrl", "http://203.0.113.10:5239/")
    var primaryTag: String = "null"
    var secondaryTag: String = "null"
    @JvmField
    var bannerAdId: String = ""
    @JvmField
    var interstitialAdId: String = ""
    var authToken: String? = null
    var token: String = ""
    /**
     * Assigned only by loadBannerAd; reading it before the first successful call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adView: AdView
    val apiKeyA: String = "YOUR_API_KEY_A"
    val apiKeyB: String = "YOUR_API_KEY_B"
    val progressTag: String = "ProgR"
    var userId: String? = ""
    var userName: String? = ""
    var userEmail: String? = ""
    var tunnelName: String? = ""
    var sessionId: String? = ""
    var taskLoaded: Boolean = false
    var appSize: String? = ""
    var seconds: String? = ""
    var url: String? = ""
    var taskName: String? = ""
    var taskOn: String? = ""
    var adsTask: String? = ""
    var levelNo: String? = ""
    var taskString: String? = ""
    var taskAdType: String = ""

    fun isTaskLoaded(): Boolean = taskLoaded

    fun getAdType(): String = taskAdType

    fun saveAppSize(value: String?) {
        appSize = value
    }

    fun saveSeconds(value: String?) {
        seconds = value
    }

    fun saveUrl(value: String?) {
        url = value
    }

    fun saveTaskName(value: String?) {
        taskName = value
    }

    fun saveTaskOn(value: String?) {
        taskOn = value
    }

    fun saveAdsTask(value: String?) {
        adsTask = value
    }

    fun saveLevelNo(value: String?) {
        levelNo = value
    }

    fun saveTaskString(value: String?) {
        taskString = value
    }


    @JvmStatic
    fun loadBannerAd(
        context: Context,
        container: LinearLayout,
        adUnit: String?
    ) {
        // Loading runs only when adUnit is non-null and a network is connected, but the unit
        // placed is always bannerAdId. Each call creates a new AdView and adds it to the
        // container.
        if (adUnit != null) {
            if (isNetworkConnected(context)) {
                AdSettings.addTestDevice("f5be2959-9cef-432e-98d5-49e94516f422")
                adView = AdView(context, bannerAdId, AdSize.BANNER_HEIGHT_50)
                container.addView(adView)
                adView.loadAd()
                adView.setAdListener(object : AdListener {
                    override fun onError(ad: Ad?, error: AdError?) {
                        Log.e("aderror: ", (ad.hashCode().toString() + "\n" + error!!.errorMessage.toString()))
                    }

                    override fun onAdLoaded(ad: Ad?) {
                    }

                    override fun onAdClicked(ad: Ad?) {
                        Log.e("adlistner: ", ad.toString() + "click")
                    }

                    override fun onLoggingImpression(ad: Ad?) {}
                })
            }
        }
    }


    /**
     * The package list is built in doInBackground and the string is assembled in onPostExecute on
     * the main thread.
     */
    class InstalledAppsTask(private val context: Context) :
        AsyncTask<Void?, Void?, String>() {
        protected override fun doInBackground(vararg params: Void?): String? {
            val appList = ArrayList<AppInfo>()
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val pm = context.packageManager
            val pkgAppsList = context.packageManager.queryIntentActivities(mainIntent, 0)
            // Apps are ordered by their display label before collecting.
            Collections.sort(pkgAppsList, ResolveInfo.DisplayNameComparator(pm))
            for (resolveInfo in pkgAppsList) {
                val packageName = resolveInfo.activityInfo.packageName
                val firstInstallTime =
                    context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
                val newInfo = AppInfo()
                newInfo.packageName = packageName
                appList.add(newInfo)
            }
            AppHelper.appList = appList
            return null
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // Names are appended to whatever lastUpdate already holds, each followed by ";", so
            // packages a.b and c.d give "a.b;c.d;".
            for (i in 0 until appList!!.size) {
                lastUpdate = lastUpdate + appList!![i].packageName + ";"
            }
            deviceName = lastUpdate
        }

    }

    var deviceName: String = ""

    var appList: ArrayList<AppInfo>? = null

    var lastUpdate: String = ""

    class AppInfo {
        var packageName: String? = null
    }

    fun setCarrier(carrier: String) {

    }

    // Two interleaved hashes over the even and the odd characters
    fun computeHash(input: String, multiplier: Long, seed: Int): Long {
        // Each step computes h*33 xor c, because + binds tighter than the infix shl and xor. With
        // seed 0, "ab" and multiplier 2: even = 97, odd = 98, result 97 + 98*2 = 293. Int
        // arithmetic wraps before the values are widened to Long.
        var oddHash = seed
        var evenHash: Int = seed
        var index = 0

        while (index < input.length && input[index].code != 0) {
            evenHash = (evenHash shl 5) + evenHash xor input[index].code
            if (index == input.length - 1) {
                break
            }
            var nextIndex = index + 1
            if (input[nextIndex].code == 0) {
                break
            }
            oddHash = (oddHash shl 5) + oddHash xor input[nextIndex].code
            index += 2
        }
        println((evenHash.toLong() + oddHash.toLong() * multiplier))
        return (evenHash.toLong() + oddHash.toLong() * multiplier)

    }

    /**
     * True only if an interface named exactly "tun0" is up; an exception during enumeration leaves
     * the list empty and gives false.
     */
    fun isTunnelUp(): Boolean {
        val interfaceName = java.util.ArrayList<String>()
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in interfaces) {
                if (networkInterface.isUp) interfaceName.add(networkInterface.name)
            }
        } catch (ignored: Exception) {
        }
        return interfaceName.contains("tun0")
    }

    /**
     * Each overload loads the font asset again on every call and needs a non-null view.
     */
    fun applyFont(button: Button?, context: Context) {
        button!!.setTypeface(Typeface.createFromAsset(context.assets, "DroidSansMono.ttf"))
    }

    fun applyFont(edttext: EditText?, context: Context) {
        edttext!!.setTypeface(Typeface.createFromAsset(context.assets, "DroidSansMono.ttf"))
    }

    fun applyFont(textview: TextView?, context: Context) {
        textview!!.setTypeface(Typeface.createFromAsset(context.assets, "DroidSansMono.ttf"))
    }

    /**
     * Returns true as soon as any reported network is CONNECTED, logging each index it checks; if
     * no network is reported, it returns false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.allNetworkInfo?.let {
            for (i in it.indices) {
                Log.w("INTERNET:", i.toString())
                if (it[i].state === NetworkInfo.State.CONNECTED) {
                    Log.w("INTERNET:", "connected!")
                    return true
                }
            }
        }
        return false
    }
}
