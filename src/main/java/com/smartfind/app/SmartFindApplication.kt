package com.smartfind.app

import android.app.Application
import app.tasks.TaskRunnable

/** Warms the settings off the main thread as the app starts. */
class SmartFindApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Thread(TaskRunnable(8, this)).start()
    }
}
