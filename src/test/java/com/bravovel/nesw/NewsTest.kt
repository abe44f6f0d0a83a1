/*
 * Tests both news paths from the dashboard, with feed pages served from TestEnv.pages. The same
 * feed body is registered under each path the screens request. The category test checks a feed's
 * items and the link a tap opens. The environment tests check that Env puts a header row before
 * the feed items, and that only the header remains without a feed.
 */
package com.bravovel.nesw

import android.content.Intent
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.bravovel.nesw.activity.DashBordActivity
import com.bravovel.nesw.activity.LoginActivity
import com.bravovel.nesw.news.ArticleItem
import com.bravovel.nesw.news.CnnExecute
import com.bravovel.nesw.news.Env
import com.bravovel.nesw.news.FeedItem
import com.bravovel.nesw.news.NewsTitel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shrt.nesw.desctr.R

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Lazy, so the dashboard is built on first use, after start has run. JUnit makes a new
     * instance for each test, so each test gets its own dashboard.
     */
    private val dashboard by lazy { Robolectric.buildActivity(DashBordActivity::class.java).setup().get() }

    @Before
    fun start() {
        TestEnv.backend
    }

    @After
    fun clear() {
        // Clearing the pages keeps one test's feed from answering the next test's request.
        TestEnv.pages.clear()
    }

    @Test
    fun categoryListsItsFeed() {
        // Registered before the click, so the page exists when CnnExecute's background load asks
        // for it.
        TestEnv.pages["/rss.cnn.com/rss/edition_technology.rss"] = TestEnv.feed()
        dashboard.findViewById<Button>(R.id.btn_news).performClick()
        val categories = TestEnv.next(dashboard, NewsTitel::class.java)
        val grid = categories.findViewById<GridView>(R.id.list)
        // Position 2 of the categories grid is Technology; that choice decides the title and the
        // feed path checked below.
        grid.performItemClick(null, 2, 2)

        val category = TestEnv.next(categories, CnnExecute::class.java)
        assertEquals("Technology", category.findViewById<TextView>(R.id.title).text)
        val list = category.findViewById<ListView>(R.id.list)
        // The feed holds two items, so the wait ends once both are rows.
        TestEnv.waitFor { list.adapter?.takeIf { it.count == 2 } }
        val first = list.adapter.getItem(0) as FeedItem
        assertEquals("Rivers run clean again", first.title)
        // The item's date is kept in the field named size.
        assertEquals("Mon, 07 Dec 2026 09:00:00 GMT", first.size)

        // Tapping row 1 opens the second item's link with ACTION_VIEW, found by position in
        // CnnExecute's links list.
        list.performItemClick(null, 1, 1)
        val opened = shadowOf(category).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://feeds.test/solar", opened.dataString)
    }

    @Test
    fun environmentListsFeedAfterItsHeader() {
        TestEnv.pages["/www.sciencedaily.com/rss/top/environment.xml"] = TestEnv.feed()
        dashboard.findViewById<Button>(R.id.btn_env).performClick()
        val env = TestEnv.next(dashboard, Env::class.java)
        val list = env.findViewById<ListView>(R.id.list)
        // Three rows: the header at position 0, then the feed's two items.
        TestEnv.waitFor { list.adapter?.takeIf { it.count == 3 } }
        assertEquals("Top Environment News", (list.adapter.getItem(0) as ArticleItem).title)
        val second = list.adapter.getItem(2) as ArticleItem
        assertEquals("Solar farms grow", second.title)
        assertEquals("New solar farms open.", second.description)

        // The interstitial gets no fill, and its error opens the row's link.
        list.performItemClick(null, 2, 2)
        // The start arrives later from the ad callback, not from the click itself, hence the wait.
        val opened: Intent = TestEnv.waitFor { shadowOf(env).nextStartedActivity }
        assertEquals("https://feeds.test/solar", opened.dataString)

        // The more icon leads to LoginActivity.
        env.findViewById<ImageView>(R.id.img_more).performClick()
        TestEnv.next(env, LoginActivity::class.java)
    }

    @Test
    fun environmentWithoutFeedShowsItsHeader() {
        dashboard.findViewById<Button>(R.id.btn_env).performClick()
        val list = TestEnv.next(dashboard, Env::class.java).findViewById<ListView>(R.id.list)
        // With no page for that path, the list still gets an adapter, holding only the header row.
        TestEnv.waitFor { list.adapter?.takeIf { it.count == 1 } }
    }
}
