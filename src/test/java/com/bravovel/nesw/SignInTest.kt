/*
 * Tests sign-in and the notification screen against the backend's JSON data, where 1001 is a known
 * user and 9999 is not. The notifications object is the backend's own, so editing it changes what
 * NotificationAct receives. Each edit is undone afterwards. clear drops ex, and
 * errorStatusKeepsTheScreen puts the removed object back in its finally block.
 */
package com.bravovel.nesw

import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.bravovel.nesw.activity.LoginActivity
import com.bravovel.nesw.activity.NotificationAct
import com.bravovel.nesw.helper.AuthHelper
import com.bravovel.nesw.helper.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shrt.nesw.desctr.R

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Set when JUnit builds the test instance, so TestEnv.backend is touched even before start
     * runs.
     */
    private val notifications = TestEnv.backend.data.getAsJsonObject("notifications")

    @Before
    fun start() {
        TestEnv.backend
    }

    @After
    fun clear() {
        // Removing an absent ex changes nothing, so this runs after every test, whether or not the
        // test set one.
        notifications.remove("ex")
    }

    private fun signIn(userId: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_user_id).setText(userId)
        // The click only queues the login request; callers wait for its result.
        login.findViewById<Button>(R.id.btn_login).performClick()
        return login
    }

    /**
     * Returns the NotificationAct that a successful sign-in as 1001 starts.
     */
    private fun signedIn(): NotificationAct = TestEnv.next(signIn("1001"), NotificationAct::class.java)

    @Test
    fun signsInAndListsNotifications() {
        val screen = signedIn()
        assertEquals("1001", UserInfo(screen).getUserId())
        // The balance of 250 comes from the login answer, stored through createSession.
        assertEquals("250", UserInfo(screen).getBalance())
        assertEquals("k-1001-7d2f", AuthHelper(screen).getAlterKey())

        val list = screen.findViewById<ListView>(R.id.list_news)
        // Waits for the three notifications; row 1 is the second of them.
        TestEnv.waitFor { list.adapter?.takeIf { it.count == 3 } }
        val row = list.adapter.getView(1, null, list)
        assertEquals("New tasks", row.findViewById<TextView>(R.id.title).text)
        assertEquals("Three bonus tasks are waiting for you.", row.findViewById<TextView>(R.id.message).text)
    }

    @Test
    fun refusesUnknownUserAndEmptyField() {
        val unknown = signIn("9999")
        // The toast follows the asynchronous login answer, so the test waits for it.
        TestEnv.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Unknown user" } }
        assertNull(shadowOf(unknown).nextStartedActivity)
        // No session was stored for the refused id.
        assertNull(UserInfo(unknown).getUserId())

        // One space trims to empty, so the toast appears at once and no request is sent.
        signIn(" ")
        assertEquals("Enter your user id", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun errorCode01LogsOut() {
        // The session is stored directly, so NotificationAct runs as a signed-in user without a
        // login.
        UserInfo(org.robolectric.RuntimeEnvironment.getApplication()).createSession("1001", "250")
        // An ex of 01 in the notifications answer makes NotificationAct end the session and open
        // LoginActivity.
        notifications.addProperty("ex", "01")
        val screen = Robolectric.buildActivity(NotificationAct::class.java).setup().get()
        TestEnv.next(screen, LoginActivity::class.java)
        assertNull(UserInfo(screen).getUserId())
    }

    @Test
    fun errorStatusKeepsTheScreen() {
        UserInfo(org.robolectric.RuntimeEnvironment.getApplication()).createSession("1001", "250")
        // The notifications entry is gone for this test only; the finally block puts the same
        // object back.
        val saved = TestEnv.backend.data.remove("notifications")
        try {
            val screen = Robolectric.buildActivity(NotificationAct::class.java).setup().get()
            // The latest dialog is the one NotificationAct shows on start; once it is hidden, the
            // answer has been handled.
            val hud = ShadowDialog.getLatestDialog()
            TestEnv.waitFor { hud.takeUnless { it.isShowing } }
            // No adapter and no started screen: the screen stays as it was.
            assertNull(screen.findViewById<ListView>(R.id.list_news).adapter)
            assertNull(shadowOf(screen).nextStartedActivity)
        } finally {
            TestEnv.backend.data.add("notifications", saved)
        }
    }

    @Test
    fun logoutDialogAsksFirst() {
        val screen = signedIn()
        val logout = screen.findViewById<ImageView>(R.id.img_logout)

        logout.performClick()
        // The logout tap shows a confirm dialog; btnno closes it and keeps the session and screen.
        val no = ShadowAlertDialog.getLatestAlertDialog()
        no.findViewById<Button>(R.id.btnno).performClick()
        assertFalse(no.isShowing)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("1001", UserInfo(screen).getUserId())

        logout.performClick()
        val yes: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        // btnyes ends the session and opens LoginActivity.
        yes.findViewById<Button>(R.id.btnyes).performClick()
        TestEnv.next(screen, LoginActivity::class.java)
        assertNull(UserInfo(screen).getUserId())
    }
}
