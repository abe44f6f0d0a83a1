package com.bravovel.nesw.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bravovel.nesw.helper.AppHelper
import shrt.nesw.desctr.R

/**
 * The task screen: the task that BonusTask saved in AppHelper, with its page in a WebView.
 */
class HealthyAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_healthy)
        findViewById<TextView>(R.id.title).text = AppHelper.taskName
        findViewById<TextView>(R.id.task_string).text = AppHelper.taskString
        val webView = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        // With no saved task url, an empty string is loaded.
        webView.loadUrl(AppHelper.url.orEmpty())
    }
}
