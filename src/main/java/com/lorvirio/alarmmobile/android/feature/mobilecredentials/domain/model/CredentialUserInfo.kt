package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

/**
 * The person a mobile credential belongs to, as the badge shows them.
 */
data class CredentialUserInfo(
    val firstName: String,
    val lastName: String,
    val position: String,
    val email: String
) {
    val name: String
        get() = "$firstName $lastName".trim()

    /**
     * First letters of the first and last name, e.g. "JD" for "Jane Doe".
     */
    val initials: String
        get() = listOf(firstName, lastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }.joinToString("")
}
