/*
 * Sets up process-wide services when the app process starts. MultiDex is installed at attach time,
 * then onCreate starts Firebase and Facebook event logging. It then builds the Room database and
 * the auth, cache, locale and font singletons, each only when its static instance is still null.
 * The Solo SDK is started last because it reads the concept key from CacheUtil and the language
 * from LocaleUtil, so those singletons must exist before it runs.
 */
package com.ixravel.base

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex
import androidx.room.Room

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.ixravel.database.AppDatabase
import com.ixravel.font.FontHandler
import com.ixravel.solosdk.api.SoloApi
import com.ixravel.solosdk.api.SoloAuth
import com.ixravel.util.AuthUtil
import com.ixravel.util.CacheUtil
import com.ixravel.util.EnvUtil
import com.ixravel.util.LocaleUtil

open class BaseApplication : Application() {
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, lets classes in secondary dex files load before any
        // later code needs them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)

        // Facebook Initialization
        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this)

        // Keeps an instance that is already assigned instead of building a second database over
        // the same file.
        if (AppDatabase.instance == null) {
            // The file name comes from the package name with dots replaced, so "com.ixravel"
            // becomes "com_ixravel_db"; MIGRATION_1_2 carries existing data from schema version 1
            // to 2.
            AppDatabase.instance = Room
                .databaseBuilder(
                    this,
                    AppDatabase::class.java,
                    packageName.replace(".", "_") + "_db"
                )
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .allowMainThreadQueries()
                .build()
        }

        if (AuthUtil.instance == null) {
            AuthUtil.instance = AuthUtil(this)
        }

        if (CacheUtil.instance == null) {
            CacheUtil.instance = CacheUtil(this)
        }

        if (LocaleUtil.instance == null) {
            LocaleUtil.instance = LocaleUtil(this)
        }

        if (FontHandler.instance == null) {
            FontHandler.instance = FontHandler(this)
        }

        // initialize SDK
        SoloApi.init(
            this,
            EnvUtil.getEnvironmentUrl(),
            "YOUR_SOLO_API_KEY",
            CacheUtil.getInstance().getConceptKey()
        )

        // Only two languages are sent, so any locale that is not English falls back to "ar-sa".
        val language = if (LocaleUtil.getInstance().isEnglish) "en-us" else "ar-sa"

        // set language
        SoloAuth.getInstance().setLanguage(language)
    }
}
