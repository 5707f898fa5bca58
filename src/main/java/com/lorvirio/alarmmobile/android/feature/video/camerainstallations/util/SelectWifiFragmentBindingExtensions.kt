/*
 * Extension helpers that switch sections of the Wi-Fi selection screen on and off. Each changes
 * only the views it names and leaves the others as they were, so callers combine them to build a
 * screen state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.SelectWifiFragmentBinding
import com.lorvirio.alarmmobile.android.moni.R

/**
 * viewState is assigned straight to visibility, so it should be View.VISIBLE, View.INVISIBLE or
 * View.GONE. The heading and its card always get the same value.
 */
fun SelectWifiFragmentBinding.setPointHeadingCardVisibility(viewState: Int) {
    accessPointHeading.visibility = viewState
    accessPointsCard.visibility = viewState
}

fun SelectWifiFragmentBinding.setNetworkSettingsCardVisibility(viewState: Int) {
    copyNetworkSettingsHeading.visibility = viewState
    copyNetworksListCard.visibility = viewState
}

fun SelectWifiFragmentBinding.initHeader() {
    cameraInstallationsHeader.apply {
        root.visibility = View.VISIBLE
        cameraInstallationsHeaderTitle.text = root.context.getString(R.string.camera_installations_select_network)
        // The description is hidden, so only the title shows in this header.
        cameraInstallationsHeaderDesc.visibility = View.GONE
    }
}

fun SelectWifiFragmentBinding.showNoNetworksRow() {
    noNetworksContainerRow.visibility = View.VISIBLE

    // These are hidden for the empty state. showWifiSelectionPage shows the divider again but
    // leaves the progress bar as it is.
    dividerAfterScanNetworks.root.visibility = View.GONE
    otherNetworksHeadingBrandedProgressBar.visibility = View.GONE
}

fun SelectWifiFragmentBinding.showRetryText(listener: View.OnClickListener) {
    retryText.apply {
        visibility = View.VISIBLE
        setOnClickListener(listener)
    }
}

fun SelectWifiFragmentBinding.showWifiSelectionPage(
    scanNetworksListener: View.OnClickListener,
    addNetworkListener: View.OnClickListener
) {

    // The click listeners are replaced on each call rather than added to, so calling this twice
    // keeps only the latest pair.
    dividerAfterScanNetworks.root.visibility = View.VISIBLE

    scanNetworksText.setOnClickListener(scanNetworksListener)
    addNetworkText.setOnClickListener(addNetworkListener)
}
