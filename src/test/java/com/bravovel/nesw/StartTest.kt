/*
 * Builds SplashActivity against the backend and page server TestEnv runs and checks where it goes:
 * to DashBordActivity when settings load or fail or the store version is unreadable, and nowhere
 * when offline or when a newer store version raises the update dialog.
 */
package com.bravovel.nesw

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import com.bravovel.nesw.activity.DashBordActivity
import com.bravovel.nesw.activity.SplashActivity
import com.bravovel.nesw.helper.AppHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import shrt.nesw.desctr.R

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Key into TestEnv.pages: TestEnv reroutes an outside URL to its mock server as "/host/path",
     * with the query left out of the key.
     */
    private val storePage = "/play.google.com/store/apps/details"

    @Before
    fun start() {
        // Touching the object runs its initializer, which starts the backend and sets nesw.baseUrl
        // before any activity is built.
        TestEnv.backend
    }

    @After
    fun clear() {
        // TestEnv lasts the whole JVM, so a store page set here would otherwise answer in later
        // tests.
        TestEnv.pages.clear()
    }

    @Test
    fun appliesSettingsAndOpensDashboard() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestEnv.next(splash, DashBordActivity::class.java)
        assertEquals("local-banner-placement", AppHelper.bannerAdId)
        assertEquals("local-interstitial-placement", AppHelper.interstitialAdId)
    }

    @Test
    fun settingsErrorStillOpensDashboard() {
        // Without the entry the backend answers /settings with 404; finally restores it because
        // later tests share the same data.
        val settings = TestEnv.backend.data.remove("settings")
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            TestEnv.next(splash, DashBordActivity::class.java)
        } finally {
            TestEnv.backend.data.add("settings", settings)
        }
    }

    @Test
    fun offlineSaysSo() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast())
        // Runs whatever the splash posted, so the null check isn't passing only because work is
        // still queued.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun newerStoreVersionAsksToUpdate() {
        TestEnv.pages[storePage] = "<html><body><div>Current Version<span>1.0.1</span></div></body></html>"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog: AlertDialog = TestEnv.waitFor { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals("Update", dialog.findViewById<Button>(R.id.btnyes).text)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun unreadableStoreVersionOpensDashboard() {
        TestEnv.pages[storePage] = "<html><body><div>Current Version<span>Varies with device</span></div></body></html>"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestEnv.next(splash, DashBordActivity::class.java)
    }
}
