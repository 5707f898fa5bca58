/*
 * Lists the callbacks the ethernet presenter adds to the shared search view. These cover the title
 * and description states for a MAC search, the MAC field's text and visibility, and opening the
 * barcode scanner or troubleshooting page.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledEthernetDevicesPresenter

interface SearchUninstalledEthernetDevicesView : SearchUninstalledDevicesView<SearchUninstalledEthernetDevicesPresenter> {
    fun setTitleSearchingForMac()
    fun setDescriptionSearchingForMac(macAddress: String)
    fun setDescriptionFoundNoMac()
    fun setDescriptionFoundMac(macAddress: String)
    fun setDescriptionFoundMacWrongModel()
    fun setSearchingCardLabelMacAddress()
    fun setMacAddressText(macAddress: String?)
    fun launchBarCodeScanner()
    fun launchTroubleshootFragment(modelName: String)
    fun showMacAddressEntered(visible: Boolean)
}
