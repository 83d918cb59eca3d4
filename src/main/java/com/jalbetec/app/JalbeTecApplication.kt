package com.jalbetec.app

import android.app.Application
import app.diagnostics.CrashReporter

/** The app's Application: records uncaught exceptions before the previous handler runs. */
class JalbeTecApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler()),
        )
    }
}
