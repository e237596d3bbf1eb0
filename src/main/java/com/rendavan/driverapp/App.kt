/*
 * On process start, the application stores itself as a static instance, initialises Joda time
 * data, observes the process lifecycle, sets the default Realm configuration and hands its context
 * to ApiClient. instance is assigned first because the context getter reads it; reading either
 * lateinit field before onCreate throws.
 */
package com.rendavan.driverapp

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.rendavan.driverapp.Api.ApiClient
import io.realm.Realm
import io.realm.RealmConfiguration
import net.danlew.android.joda.JodaTimeAndroid

class App : MultiDexApplication(), LifecycleObserver {
    override fun onCreate() {
        super.onCreate()
        instance = this
        JodaTimeAndroid.init(this)

        //Add application to observer for lifecycle callbacks in this.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        //Setup Realm DB (NoSQL)
        Realm.init(this)

        realmConfig = RealmConfiguration.Builder()
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .compactOnLaunch()
                .build()
        Realm.setDefaultConfiguration(realmConfig)

        ApiClient.setContext(context)
    }

    companion object {
        lateinit var instance: App
        lateinit var realmConfig: RealmConfiguration

        val context: Context
            get() = instance
    }
}
