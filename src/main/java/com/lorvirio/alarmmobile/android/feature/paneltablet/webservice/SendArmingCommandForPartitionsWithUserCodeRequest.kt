/*
 * Builds an arming request for a single partition that also carries a user code, reusing the
 * partitions arming request and changing only its post data and its action name.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest

class SendArmingCommandForPartitionsWithUserCodeRequest(
    systemId: Int,
    partitionId: Int,
    desiredState: ArmingStateEnum,
    armingOptions: Set<ArmingOptionEnum>,
    userCode: String
) : SendArmingCommandForPartitionsRequest(systemId, arrayListOf(partitionId), desiredState, armingOptions) {

    init {
        // Runs after the superclass constructor has finished, and adds the code under the post
        // data key UserCode.
        setPostData("UserCode", userCode)
    }

    override fun getAction(): String {
        return "SendArmingCommandForPartitionsWithUserCode"
    }

}
