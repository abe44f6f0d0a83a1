package com.bravovel.nesw.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import shrt.nesw.desctr.R

/**
 * A plain screen under a header with its title, built as WalletActivity builds its header; the back
 * control and back return to the notification screen.
 */
open class HeaderActivity(private val title: String) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        // The non-null assertion throws if the theme gives this screen no action bar.
        supportActionBar!!.show()
        findViewById<TextView>(R.id.tv_name).setText(title)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
    }

    /**
     * Back never returns to the previous screen. It always opens NotificationAct and finishes this
     * one, so the header control and system back act the same.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, NotificationAct::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
}
