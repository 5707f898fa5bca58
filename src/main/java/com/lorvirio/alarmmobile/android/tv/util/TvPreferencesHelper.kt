package com.lorvirio.alarmmobile.android.tv.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the TV's seamless login token per device account (Google or Amazon account name) in
 * preferences of their own, apart from the session, so a TV can log in again after the session
 * data is gone.
 */
class TvPreferencesHelper(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getSeamlessLoginToken(accountName: String?): String? {
        return preferences.getString(key(accountName), null)
    }

    fun saveSeamlessLoginToken(accountName: String?, seamlessLoginToken: String) {
        preferences.edit().putString(key(accountName), seamlessLoginToken).apply()
    }

    fun clearSeamlessLoginToken(accountName: String?) {
        preferences.edit().remove(key(accountName)).apply()
    }

    private fun key(accountName: String?) = SEAMLESS_LOGIN_TOKEN_KEY + (accountName ?: "")

    companion object {
        private const val PREFERENCES_NAME = "TvPreferences"
        private const val SEAMLESS_LOGIN_TOKEN_KEY = "SeamlessLoginToken_"
    }
}
