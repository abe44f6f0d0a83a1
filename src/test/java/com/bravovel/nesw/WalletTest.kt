/*
 * Signs a user in through UserInfo, opens NotificationAct and taps its wallet and group icons,
 * checking each screen's title, the wallet's balance line, and that the back icon starts
 * NotificationAct again.
 */
package com.bravovel.nesw

import android.widget.ImageView
import android.widget.TextView
import com.bravovel.nesw.activity.GroupActivity
import com.bravovel.nesw.activity.NotificationAct
import com.bravovel.nesw.activity.WalletActivity
import com.bravovel.nesw.helper.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shrt.nesw.desctr.R

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    @Test
    fun showsTheSignedInUsersBalance() {
        // Initializes TestEnv so the app's base URL points at the local backend before any
        // activity is created.
        TestEnv.backend
        // The second value is the one that comes back in the "Balance: 250" line checked below.
        UserInfo(RuntimeEnvironment.getApplication()).createSession("1001", "250")
        val notifications = Robolectric.buildActivity(NotificationAct::class.java).setup().get()
        notifications.findViewById<ImageView>(R.id.wallet).performClick()
        val wallet = TestEnv.next(notifications, WalletActivity::class.java)
        assertEquals("Wallet", wallet.findViewById<TextView>(R.id.tv_name).text)
        assertEquals("Balance: 250", wallet.findViewById<TextView>(R.id.balance).text)

        wallet.findViewById<ImageView>(R.id.img_back).performClick()
        // next() waits for the back tap to start NotificationAct; an activity that only finished
        // would start nothing and time out.
        TestEnv.next(wallet, NotificationAct::class.java)
    }

    @Test
    fun groupScreenLeadsBackToNotifications() {
        TestEnv.backend
        val notifications = Robolectric.buildActivity(NotificationAct::class.java).setup().get()
        notifications.findViewById<ImageView>(R.id.group).performClick()
        val group = TestEnv.next(notifications, GroupActivity::class.java)
        assertEquals("Group", group.findViewById<TextView>(R.id.tv_name).text)

        group.findViewById<ImageView>(R.id.img_back).performClick()
        TestEnv.next(group, NotificationAct::class.java)
    }
}
