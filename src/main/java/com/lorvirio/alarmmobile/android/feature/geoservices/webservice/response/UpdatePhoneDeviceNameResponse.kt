/*
 * Empty response type that adds nothing to what BaseResponse carries.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class UpdatePhoneDeviceNameResponse() : BaseResponse() {
}
