/*
 * Carries the feature reported by a SetTaskCompleted reply, UNKNOWN by default; equality, hash and
 * text form rest on that feature alone.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.response

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class SetTaskCompletedResponse(var feature: FeatureEnum = FeatureEnum.UNKNOWN) : BaseResponse() {
    /**
     * No other state is compared, so any two responses with the same feature are equal, which
     * matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetTaskCompletedResponse) return false

        if (feature != other.feature) return false

        return true
    }

    override fun hashCode(): Int {
        return feature.hashCode()
    }

    override fun toString(): String {
        return "SetTaskCompletedResponse(feature=$feature)"
    }

    companion object
}
