/*
 * ContactInfoItem rebuilds these from a parcelled index into values(), so their order matters.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

enum class IconTypeEnum {
    MOBILE,
    EMAIL
}
