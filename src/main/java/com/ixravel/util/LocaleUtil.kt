package com.ixravel.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.View
import java.util.Locale

/**
 * Singleton holding the language preference file and two Resources handles; created once through
 * init (or assigned to instance by the application) and reached through instance / getInstance().
 */
class LocaleUtil(context: Context) {

    @JvmField
    val mPreferences: SharedPreferences
    private val resources: Resources
    private val resourcesApp: Resources
    val language: String
        get() {
            // Reads the applied language first, then the requested setting, then the device
            // language, so a value written by setLocale wins over a newer setLanguage call until
            // setLocale runs again.
            var language = mPreferences.getString(LANG, mPreferences.getString(LANG_SETTING, Locale.getDefault().language))
            // Any value other than exactly "en" or "ar" falls back to English, so "fr" yields
            // EN_US.
            if (language != "en" && language != "ar") language = "en"
            // By here the value is exactly "en" or "ar", so this check only chooses between the
            // two tags.
            return if (language.equals("en", ignoreCase = true)) EN_US else AR_SA
        }

    val isEnglish: Boolean
        get() {
            // Same lookup and fallback as language, so this is true exactly when language returns
            // EN_US.
            var language = mPreferences.getString(LANG, mPreferences.getString(LANG_SETTING, Locale.getDefault().language))
            if (language != "en" && language != "ar") language = "en"
            return language.equals("en", ignoreCase = true)
        }

    /**
     * Stores only the requested language; nothing changes on screen until setLocale is called.
     */
    fun setLanguage(language: String?) {
        // apply() makes the value readable from mPreferences at once and writes the file in the
        // background.
        mPreferences.edit().putString(LANG_SETTING, language).apply()
    }

    /**
     * Stores the requested language code ("en" or "ar") as the setting; like setLanguage, it takes
     * effect on screen once setLocale runs.
     */
    fun setLanguageString(language: String?) {
        setLanguage(language)
    }

    /**
     * Set app locale for specific or system language based on shared preference.
     *
     * @param context context to configure; an Activity also gets its layout direction set
     */
    fun setLocale(context: Context?) {

        if (context != null) {
            val `is`: Boolean
            // A stored setting outside "en" and "ar" is replaced by "en" for both the saved LANG
            // value and the applied Locale.
            val lang = mPreferences.getString(LANG_SETTING, Locale.getDefault().language)
            `is` = "en" == lang || "ar" == lang

            val edit = mPreferences.edit()
            // Storing LANG here makes language and isEnglish report the applied value, since they
            // read LANG before LANG_SETTING.
            edit.putString(LANG, if (`is`) lang else "en")
            edit.apply()

            val locale = Locale(if (`is`) lang else "en")
            // This changes the process-wide default for every category, so afterwards the
            // device-language fallback in the getters returns the app language too.
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale

            if (resources != null) {
                if (resourcesApp != null) {
                    // The configuration is pushed to both the context's Resources and the
                    // application's Resources, so strings resolve in the chosen language from
                    // either.
                    resources.updateConfiguration(config, resources.displayMetrics)
                    // Both Resources are updated with the display metrics of the context's
                    // Resources.
                    resourcesApp.updateConfiguration(config, resources.displayMetrics)

                    val configuration = resources.configuration
                    configuration.setLocale(locale)
                    // The contexts returned here are not kept, so these two calls do not change
                    // which resources the caller uses.
                    context.applicationContext.createConfigurationContext(configuration)
                    context.createConfigurationContext(configuration)

                    try {
                        val isEnglish = "en" == (if (`is`) lang else "en")

                        // A non-Activity context throws ClassCastException here; it is caught, so
                        // the locale still applies and only the layout direction is skipped.
                        val window = (context as Activity).window
                        val decorView = window.decorView
                        // Arabic is the only other value, so anything that is not English is laid
                        // out right to left.
                        decorView.layoutDirection = if (isEnglish)
                            View.LAYOUT_DIRECTION_LTR
                        else
                            View.LAYOUT_DIRECTION_RTL
                    } catch (ex: NullPointerException) {
                        ex.printStackTrace()
                    } catch (ex: ClassCastException) {
                        ex.printStackTrace()
                    }

                }
            }
        }
    }

    init {
        val mContext = context
        // MODE_PRIVATE keeps the file to this app; both the applied language and the requested
        // setting live in it.
        mPreferences = context.getSharedPreferences(LANG_FILE, Context.MODE_PRIVATE)
        resources = mContext.resources
        // The application's Resources are captured as well, so setLocale updates them whatever
        // context created the instance.
        resourcesApp = mContext.applicationContext.resources
    }

    companion object {

        private const val LANG_FILE = "LanguageStorage"
        private const val LANG = "language"
        const val EN_US = "en-us"
        const val AR_SA = "ar-sa"

        private const val LANG_SETTING = "languageSetting"

        @get:Synchronized
        @get:JvmName("instance")
        var instance: LocaleUtil? = null

        /**
         * The instance set by the application (or init), for callers that expect one to exist.
         */
        @JvmStatic
        fun getInstance(): LocaleUtil = instance!!

        val locale: Locale
            get() {
                // From API 24 the display category is read; setLocale sets it too, because
                // Locale.setDefault(Locale) sets every category.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Locale.getDefault(Locale.Category.DISPLAY)
                } else {
                    Locale.getDefault()
                }
            }

        fun init(context: Context) {
            // Only the first call creates the instance; later calls with another context are
            // ignored.
            if (instance == null) instance = LocaleUtil(context)
        }
    }
}
