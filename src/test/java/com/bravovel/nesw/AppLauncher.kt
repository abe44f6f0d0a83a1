/*
 * Walks the app from its launcher entry point to the dashboard, one started screen at a time. Each
 * screen is built from the exact intent its predecessor started, so extras carry across as they
 * would on a device. After the walk, it prints the ad ids the app stored in AppHelper from the
 * backend's settings.
 */
package com.bravovel.nesw

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravovel.nesw.activity.DashBordActivity
import com.bravovel.nesw.helper.AppHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: runs the backend stand-in, then the app under Robolectric from its launcher
 * (MyApplication, then the launcher activity), and prints each screen it reaches with its texts.
 * Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        // Read only for its effect, before any screen is built; the value is dropped.
        TestEnv.backend
        println("Backend stand-in at ${System.getProperty("nesw.baseUrl")}")
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // The same MAIN and LAUNCHER intent a home screen sends, limited to this package, so
        // resolveActivity finds the manifest's launcher.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        // setup runs create, start and resume, so a screen that starts another during those has
        // queued it by the time this returns.
        var screen: Activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()
        print(screen)
        while (screen !is DashBordActivity) {
            // Waits until the current screen has started another; nextStartedActivity also takes
            // that intent off the queue.
            val intent: Intent = TestEnv.waitFor { shadowOf(screen).nextStartedActivity }
            screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            print(screen)
        }
        println("Settings from the backend: banner ${AppHelper.bannerAdId}, interstitial ${AppHelper.interstitialAdId}")
    }

    private fun print(screen: Activity) {
        println("== ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("   $it") }
    }

    /**
     * Walks the views depth first. A view that is not VISIBLE is dropped along with its children.
     * A TextView, which includes buttons and fields, gives its text unless blank. A group gives
     * its children's texts in order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
