package com.evbenex.nft

import android.app.Application
import com.evbenex.nft.di.AppComponent
import com.evbenex.nft.di.DaggerAppComponent
import java.util.TimeZone

class NftApp : Application() {

    /**
     * Built with the Application itself as the bound Context, which the view-model factories cast
     * back to Application.
     */
    val appComponent: AppComponent by lazy { DaggerAppComponent.factory().create(this) }

    override fun onCreate() {
        super.onCreate()
        // A signed-in user's event times are shown in the zone saved at login.
        val userManager = appComponent.userManager()
        if (userManager.isUserLoggedIn()) {
            setAppTimeZone(TimeZone.getTimeZone(userManager.getUserTimeZone()))
        }
    }

    companion object {
        private var timeZone: TimeZone = TimeZone.getDefault()

        /**
         * The zone event times are displayed in.
         */
        val appTimeZone: TimeZone get() = timeZone

        fun setAppTimeZone(appTimeZone: TimeZone) {
            timeZone = appTimeZone
        }
    }
}
