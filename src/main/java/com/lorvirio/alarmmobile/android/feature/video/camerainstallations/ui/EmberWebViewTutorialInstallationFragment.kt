/*
 * Shows the installation-wizard web page as the tutorial step of the camera install flow. Both
 * ways the page can end, a close request or a finish call, move on to the next install screen
 * instead of closing. newInstance stores the page, id, title, back-arrow flag and device type list
 * in the arguments. This class reads back only the device type list, when
 * launchNextInstallationFragment asks the flow manager for the next step.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.ArrayList

/**
 * The WebView screen thats accessed at the Camera Tutorial portion of the Camera Install flow screen.
 */
class EmberWebViewTutorialInstallationFragment : EmberWebViewFragment() {

    companion object {
        fun newInstance(specificId: String, videoDeviceTypes: ArrayList<Int>): EmberWebViewTutorialInstallationFragment {
            val fragment = EmberWebViewTutorialInstallationFragment()

            val args = Bundle()
            args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.INSTALLATION_WIZARD.value)
            args.putString("SPECIFIC_ID", specificId)
            args.putInt("TITLE_RES_ID", R.string.camera_installations_add_devices_title)
            args.putBoolean("SHOW_BACK_ARROW", true)
            args.putIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES", videoDeviceTypes)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * The close request is overridden so the page is not closed; the user goes forward just as on
     * finish, but no analytics event is logged.
     */
    override fun doCloseWebView() {
        BaseLogger.i("Close native bridge feature invoked but not closing the webview because we handle the ember tutorial installation webview differently.")
        launchNextInstallationFragment()
    }

    /**
     * Both parameters are ignored, so any finish code, including null, counts as success.
     */
    override fun finish(finishMessage: WebViewAppCodeEnum?, optionalFinishData: String?) {
        CameraInstallationsAnalyticsLogger.trackStepsHelp("Success")

        launchNextInstallationFragment()
    }

    private fun launchNextInstallationFragment() {
        // Missing arguments or a missing list fall back to an empty list, so the flow manager
        // always receives a non-null list.
        val videoDeviceTypes = arguments?.getIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES") ?: arrayListOf<Int>()
        val nextFragment = CameraInstallationFlowManager.getNextInstallationFlowFragment(
                getSelectedCustomerId(),
                true,
                mSpecificId,
                videoDeviceTypes)
        startNewFragment(nextFragment, true)
    }
}
