/*
 * Acts as a command manager that reaches no device: every connection check reports failure,
 * sending makes no call and returns a fixed action code, and the URI prefix is empty.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand

/**
 * Empty command manager.
 */
class EmptyCommandManager(commandList: List<WirelessCameraInstallCommand>, provisionEnumToPayloadWildcardMap: Map<Int, String>, commandListener: BaseCommandManager.CommandListener, provisioner: BaseCommandManager.WifiProvisioner, potentialConnectionInfo: PotentialConnectionInfo) : BaseCommandManager(commandList, provisionEnumToPayloadWildcardMap, commandListener, provisioner, potentialConnectionInfo) {
    /**
     * Reports no connection on every attempt, whatever connection info is passed in.
     */
    override fun hasConnection(isThisFirstConnectionAttempt: Boolean, potentialConnectionInfo: PotentialConnectionInfo): Boolean {
        return false
    }

    override fun sendCalls(commandPosition: Int): ActionToTake {
        // A position at or past the end of the list gives -10; for example, position 3 with three
        // commands ends here.
        return if (commandPosition >= mCommandList.size) {
            ActionToTake(-10, "", false)
        } else {
            mCommandList[commandPosition].commandType
            ActionToTake(-11, "", false)
        }
    }
    override fun getUriPrefix(): String {
        return ""
    }
}
