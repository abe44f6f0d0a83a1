/*
 * Tests the bonus task screen, reached from the notification screen's task icon. Each test starts
 * with a session for user 1001 with balance 250 and a stored alter key, as a sign-in would leave
 * them. Each test then waits for the three tasks to load. The tests check row colours, which row
 * opens HealthyAct, media player release while binding, back navigation, and resultValue against
 * AppHelper.computeHash.
 */
package com.bravovel.nesw

import android.media.MediaPlayer
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bravovel.nesw.activity.BonusTask
import com.bravovel.nesw.activity.HealthyAct
import com.bravovel.nesw.activity.NotificationAct
import com.bravovel.nesw.helper.AppHelper
import com.bravovel.nesw.helper.AuthHelper
import com.bravovel.nesw.helper.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource.toDataSource
import shrt.nesw.desctr.R

@RunWith(RobolectricTestRunner::class)
class BonusTaskTest {
    private lateinit var tasks: BonusTask
    private lateinit var grid: GridView

    @Before
    fun openTasks() {
        TestEnv.backend
        // Stored before any screen is built, so the screens start with a signed-in user; 250 is
        // the balance the last test hashes.
        UserInfo(RuntimeEnvironment.getApplication()).createSession("1001", "250")
        AuthHelper(RuntimeEnvironment.getApplication()).setAlterKey("k-1001-7d2f")
        // The bottom bar's task goes through the interstitial, which gets no fill.
        val notifications = Robolectric.buildActivity(NotificationAct::class.java).setup().get()
        notifications.findViewById<ImageView>(R.id.task).performClick()
        tasks = TestEnv.next(notifications, BonusTask::class.java)
        grid = tasks.findViewById(R.id.bonus_task_data)
        // The grid fills asynchronously; the wait ends once all three tasks are in the adapter.
        TestEnv.waitFor { grid.adapter?.takeIf { it.count == 3 } }
    }

    /**
     * A null convertView makes every call inflate and bind a new row, so no row is reused from
     * another position.
     */
    private fun card(position: Int) = grid.adapter.getView(position, null, grid).findViewById<RelativeLayout>(R.id.card)

    @Test
    fun listsTheUsersTasksColouredByState() {
        val titles = (0 until 3).map { card(it).findViewById<TextView>(R.id.title).text }
        assertEquals(listOf("Read the morning news", "Explore world news", "Science and space"), titles)
        // createdFromResId gives the drawable resource each card's background came from, so the
        // state colour is checked without comparing images.
        val backgrounds = (0 until 3).map { shadowOf(card(it).background).createdFromResId }
        // Positions 0, 1 and 2 are expected to show success, pending and reject.
        assertEquals(listOf(R.drawable.success, R.drawable.pending, R.drawable.reject), backgrounds)
    }

    @Test
    fun opensOnlyATaskThatCanBePerformed() {
        card(1).performClick()
        assertEquals("Please perform one by one task", ShadowToast.getTextOfLatestToast())
        // Still null, so the refused tap on card 1 started no screen.
        assertNull(shadowOf(tasks).nextStartedActivity)

        // Card 0 does open HealthyAct, which shows that task's name and instruction text.
        card(0).performClick()
        val task = TestEnv.next(tasks, HealthyAct::class.java)
        assertEquals("Read the morning news", task.findViewById<TextView>(R.id.title).text)
        assertEquals("Read one article for 30 seconds", task.findViewById<TextView>(R.id.task_string).text)
        // The opened task's page address is left in AppHelper.url, which HealthyAct loads.
        assertEquals("https://www.sciencedaily.com/news/top/environment/", AppHelper.url)
    }

    @Test
    fun bindingARowHoldsNoPlayer() {
        // Media info for the app's raw sample is registered so the shadow player can open that
        // resource during binding.
        ShadowMediaPlayer.addMediaInfo(toDataSource("android.resource://${tasks.packageName}/${R.raw.sample}"), MediaInfo())
        val players = ArrayList<MediaPlayer>()
        // Records every player created from here on.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        card(0)
        // single fails unless binding one row made exactly one player, and END is the state a
        // player reaches after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
    }

    @Test
    fun backOpensNotificationsOnce() {
        tasks.back(grid)
        assertEquals(NotificationAct::class.java.name, shadowOf(tasks).nextStartedActivity.component!!.className)
        // Each poll removes what it returns, so a null second poll shows back started exactly one
        // screen.
        assertNull(shadowOf(tasks).nextStartedActivity)
    }

    @Test
    fun preciseHeaderHashesTheNativeKeyBalanceAndSeed() {
        // 250L matches the balance stored in openTasks; K() and hash() come from the screen
        // itself, so only the way resultValue combines them is checked.
        assertEquals(AppHelper.computeHash(tasks.K(), 250L, tasks.hash().toInt()), tasks.resultValue)
    }
}
