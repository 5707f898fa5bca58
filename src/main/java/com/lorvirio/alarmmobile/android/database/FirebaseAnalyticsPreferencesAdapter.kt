package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Keeps the privacy-screen settings (whether to show it, its message and its button label) and the
 * in-app analytics switch in a private shared preferences file, each behind a getter and setter
 * pair with a fixed key.
 */
class FirebaseAnalyticsPreferencesAdapter(context: Context?) : BasePreferencesAdapter(context?.getSharedPreferences("FIREBASE_ANALYTICS_PREFERENCE_KEY", Context.MODE_PRIVATE)) {
    /**
     * Defaults to false, so the screen stays hidden until setShowPrivacyScreen(true) has been
     * stored.
     */
    fun shouldShowPrivacyScreen(): Boolean {
        return getBoolean(Keys.SHOW_PRIVACY_SCREEN_KEY, false)
    }

    fun setShowPrivacyScreen(value: Boolean) {
        putBoolean(Keys.SHOW_PRIVACY_SCREEN_KEY, value)
    }

    /**
     * Returns an empty string when no message has been stored yet.
     */
    fun getPrivacyScreenMessage(): String {
        return getString(Keys.PRIVACY_SCREEN_MESSAGE_KEY, "")
    }

    fun setPrivacyScreenMessage(message: String) {
        putString(Keys.PRIVACY_SCREEN_MESSAGE_KEY, message)
    }

    /**
     * Like the message, an unset label reads as empty.
     */
    fun getPrivacyScreenButtonLabel(): String {
        return getString(Keys.PRIVACY_SCREEN_BUTTON_LABEL_KEY, "")
    }

    fun setPrivacyScreenButtonLabel(label: String) {
        putString(Keys.PRIVACY_SCREEN_BUTTON_LABEL_KEY, label)
    }

    /**
     * Analytics counts as off until it is set to true.
     */
    fun isInAppAnalyticsEnabled(): Boolean {
        return getBoolean(Keys.IN_APP_ANALYTICS_KEY, false)
    }

    fun setInAppAnalytics(enabled: Boolean) {
        putBoolean(Keys.IN_APP_ANALYTICS_KEY, enabled)
    }

    companion object {
        private object Keys {
            const val IN_APP_ANALYTICS_KEY = "FIREBASE_ANALYTICS_IN_APP_ANALYTICS"
            const val SHOW_PRIVACY_SCREEN_KEY = "FIREBASE_ANALYTICS_SHOW_PRIVACY_SCREEN"
            const val PRIVACY_SCREEN_BUTTON_LABEL_KEY = "FIREBASE_ANALYTICS_PRIVACY_SCREEN_BUTTON_LABEL"
            const val PRIVACY_SCREEN_MESSAGE_KEY = "FIREBASE_ANALYTICS_PRIVACY_SCREEN_MESSAGE"
        }
    }
}
