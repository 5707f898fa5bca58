/*
 * Stores a CredentialUserInfo as four separate string preferences and rebuilds it only when all
 * four are present.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class SharedPrefsCredentialUserInfoDataSource(private val preferencesAdapter: BasePreferencesAdapter) :
    CredentialUserInfoDataSource {
    override fun read(): CredentialUserInfo? {
        val firstName = preferencesAdapter.getString(FIRST_NAME_KEY, null)
        val lastName = preferencesAdapter.getString(LAST_NAME_KEY, null)
        val position = preferencesAdapter.getString(POSITION_KEY, null)
        val email = preferencesAdapter.getString(EMAIL_KEY, null)

        // Any single missing field makes the whole record null, so partial data is never returned;
        // for example, a stored name with no email yields null.
        return if (firstName == null || lastName == null || position == null || email == null) {
            null
        } else {
            CredentialUserInfo(firstName, lastName, position, email)
        }
    }

    /**
     * Each field is written with its own put under its own key, and read succeeds only once all
     * four have been written.
     */
    override fun save(value: CredentialUserInfo) {
        preferencesAdapter.putString(FIRST_NAME_KEY, value.firstName)
        preferencesAdapter.putString(LAST_NAME_KEY, value.lastName)
        preferencesAdapter.putString(POSITION_KEY, value.position)
        preferencesAdapter.putString(EMAIL_KEY, value.email)
    }

    companion object {
        private const val FIRST_NAME_KEY = "firstName"
        private const val LAST_NAME_KEY = "lastName"
        private const val POSITION_KEY = "position"
        private const val EMAIL_KEY = "email"
    }
}
