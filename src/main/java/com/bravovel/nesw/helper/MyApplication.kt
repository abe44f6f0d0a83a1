/*
 * On Android P and later it gives every process other than the main one its own WebView data
 * directory suffix, because WebView does not allow processes to share a data directory. This runs
 * in Application.onCreate so the suffix is in place before any WebView in that process is used.
 */
package com.bravovel.nesw.helper

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            val process  = getCurrentProcessName(applicationContext);
            // Processes other than the main one get their own WebView data directory
            if(packageName !=process){
                WebView.setDataDirectorySuffix(process)
            }
        }
    }

    /**
     * Returns the name of the running process entry whose pid matches this process, or null for a
     * null context or when no entry matches.
     */
    fun getCurrentProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
               return processInfo.processName
            }
        }
        return null
    }
}
