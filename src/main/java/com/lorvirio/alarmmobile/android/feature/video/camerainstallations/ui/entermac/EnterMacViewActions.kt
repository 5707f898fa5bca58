/*
 * Events the MAC entry field sends to its listener. Only OnMacEntered carries data, the trimmed
 * address.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

internal sealed class EnterMacViewActions {
    class OnMacEntered(val macAddress: String) : EnterMacViewActions()
    object OnBarCodeClicked : EnterMacViewActions()
    object AfterTextChanged : EnterMacViewActions()
}
