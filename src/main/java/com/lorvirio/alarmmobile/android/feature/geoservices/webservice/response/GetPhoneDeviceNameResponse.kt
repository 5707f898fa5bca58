/*
 * Carries an optional phone device name, which stays null until set.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GetPhoneDeviceNameResponse() : BaseResponse() {
    var phoneDeviceName: String? = null
}
