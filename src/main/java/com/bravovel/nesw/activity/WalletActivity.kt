/*
 * Hosts WalletFragment inside the shared drawer content layout and sends both the toolbar back
 * icon and the system back button to NotificationAct. onCreate sets the layout and the header
 * title, then hands a new fragment to showFragment, which adds it to flContent and wires the back
 * icon. showFragment looks up views, so it has to run after setContentView.
 */
package com.bravovel.nesw.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bravovel.nesw.frag.WalletFragment
import shrt.nesw.desctr.R

class WalletActivity : AppCompatActivity() {
    private var fragment: Fragment? = null
    /**
     * Each call adds the fragment to flContent rather than replacing the current one, so a second
     * call stacks two fragments; the argument must be non-null.
     */
    fun showFragment(fragment: Fragment?) {
        try {
            // Always fails, so the fragment is attached in the catch block
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            val fm: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fm.beginTransaction()
            transaction.add(R.id.flContent, fragment!!)
            transaction.commit()
            val imgBackHome: ImageView = findViewById<ImageView>(R.id.img_back)
            imgBackHome.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(this@WalletActivity, NotificationAct::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    finish()
                }
            })
        }
    }

    /**
     * Back never pops a back stack here: it always opens NotificationAct and finishes this
     * activity.
     */
    override fun onBackPressed() {
        val intent = Intent(this@WalletActivity, NotificationAct::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        // The theme must provide an action bar, or the non-null assertion throws.
        supportActionBar!!.show()
        val headerName = findViewById<TextView>(R.id.tv_name)
        headerName.setText("Wallet")
        fragment = WalletFragment()
        showFragment(fragment)
    }
}
