/*
 * Home screen whose two buttons each start another screen with a fade: one opens the news
 * categories and the other opens the environment news.
 */
package com.bravovel.nesw.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bravovel.nesw.news.Env
import com.bravovel.nesw.news.NewsTitel
import shrt.nesw.desctr.R

/**
 * The dashboard: opens the news categories and the environment news.
 */
class DashBordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashbord)
        findViewById<Button>(R.id.btn_news).setOnClickListener { open(NewsTitel::class.java) }
        findViewById<Button>(R.id.btn_env).setOnClickListener { open(Env::class.java) }
    }

    /**
     * overridePendingTransition must come right after startActivity to apply to that start, so
     * both buttons share this one helper.
     */
    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
