package net.raltedor

import android.app.Application
import android.content.Context

/**
 * The application; keeps itself reachable for code that has no context at hand.
 */
class App : Application() {
    companion object {
        private lateinit var app: App

        fun getInstance(): App = app

        fun getContext(): Context = app.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }
}
