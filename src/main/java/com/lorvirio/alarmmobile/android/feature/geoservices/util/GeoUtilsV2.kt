/*
 * Wraps the static phone description lookup in an instance method.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class GeoUtilsV2 {
    fun getPhoneDescription(): String = BaseVersionUtils.getPhoneDescription()
}
