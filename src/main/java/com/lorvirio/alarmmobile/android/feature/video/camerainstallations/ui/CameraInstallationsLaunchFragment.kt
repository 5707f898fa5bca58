/*
 * Shows an empty layout and, each time it starts, asks the presenter where the camera installation
 * flow should go next. The presenter answers through the view callbacks below. Each callback
 * either starts the next fragment (polling, connected devices, model selection or installation) or
 * leaves the flow. The newInstance overloads write an arguments bundle that createPresenter reads
 * back, so the keys written and read must stay in step. Any missing value becomes an empty list,
 * false or "".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CameraInstallationsLaunchPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CameraInstallationsLaunchPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Landing page when camera installations is first launched.
 *
 * All a user sees here is a blank page. The presenter decides which fragment is launched next.
 */

class CameraInstallationsLaunchFragment : BaseCameraInstallationFragmentMVP<CameraInstallationsLaunchClient, CameraInstallationsLaunchView, CameraInstallationsLaunchPresenter>(), CameraInstallationsLaunchView {

    /**
     * Only the empty layout is inflated and no views are bound, because every decision here is
     * made by the presenter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.empty_launch_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // This runs on every onStart, not only on creation. It hands the presenter the shared
        // camera helper that the installation fragments have in common.
        presenter.launchOrLeaveInstallations(getSharedCameraHelper())
    }

    // region CameraInstallationsLaunchView

    override fun launchPollingPage() {
        startNewFragment(CameraInstallationFlowManager.getPollingFragment(getListenerTag()), true)
    }

    override fun launchPollingPageWithInstalledCameras(installedCameras: ArrayList<CameraInstalledFromWeb>) {
        startNewFragment(CameraInstallationFlowManager.getPollingFragmentWithInstalledCameras(installedCameras), true)
    }

    override fun launchConnectedDevicesPage(videoDeviceTypes: ArrayList<Int>) {
        // The ethernet page and the model selection page both get the listener tag and the video
        // device types this fragment was created with.
        startNewFragment(CameraInstallationFlowManager.getEthernetNoFilterFragment(getListenerTag(), videoDeviceTypes), true)
    }

    override fun launchSelectModelPage(videoDeviceTypes: ArrayList<Int>) {
        startNewFragment(CameraInstallationFlowManager.getSelectCameraModelFragment(getListenerTag(), videoDeviceTypes), true)
    }

    override fun leaveCameraInstallations() {
        BaseLogger.d("Leaving Camera Installations")

        // The toolbar cancel handling on the activity runs before this fragment is finished.
        alarmActivity.toolBarCancelButtonClicked()
        finishFragment()
    }

    override fun launchCameraInstallationFragmentWithOrWithoutPreInstallation(cameraModel: CameraModel) {
        // The installation fragment is built from selectedCustomerId, the chosen model and an
        // empty list.
        startNewFragment(CameraInstallationFlowManager.getCameraInstallationFragmentWithOrWithoutPreInstallation(selectedCustomerId, cameraModel, arrayListOf()), true)
    }

    override fun launchSelectCameraModelFragment(errorString: String) {
        startNewFragment(SelectCameraModelFragment.newInstance(errorString), true)
    }

    override fun launchSelectCameraModelFragmentNoCameras() {
        // The no-permission string resource is passed in as the error text of the model selection
        // page.
        startNewFragment(SelectCameraModelFragment.newInstance(getString(R.string.video_install_wizard_no_permission)), true)
    }

    // endregion

    override fun getListenerTag(): String {
        // Falls back to the superclass tag when no original location was stored. For example,
        // newInstance(camerasInstalledFromWeb) stores null, so getString returns null and
        // super.getListenerTag() is used.
        return arguments?.getString(EXTRA_ORIGINAL_LOCATION) ?: super.getListenerTag()
    }

    override fun createPresenter(): CameraInstallationsLaunchPresenterImpl {
        // Each argument read below has a default, so a fragment created without a bundle still
        // builds a presenter.
        val videoDeviceTypes: ArrayList<Int> = arguments?.getIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES) ?: arrayListOf()
        val skipPendingCameras = arguments?.getBoolean(EXTRA_SKIP_PENDING_CAMERAS) ?: false
        val modelName = arguments?.getString(EXTRA_MODEL_NAME) ?: ""
        val camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb> = arguments?.getParcelableArrayList(EXTRA_CAMERAS_INSTALLED_FROM_WEB) ?: arrayListOf()
        // A new MultiSystemAccessManager is created for each presenter.
        return CameraInstallationsLaunchPresenterImpl(alarmApplication, MultiSystemAccessManager(), videoDeviceTypes, skipPendingCameras, modelName, camerasInstalledFromWeb)
    }

    override fun shouldUpdateForProperties(): Boolean {
        return false
    }

    companion object {
        private const val EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES"
        private const val EXTRA_SKIP_PENDING_CAMERAS = "EXTRA_SKIP_PENDING_CAMERAS"
        private const val EXTRA_ORIGINAL_LOCATION = "EXTRA_ORIGINAL_LOCATION"
        private const val EXTRA_MODEL_NAME = "EXTRA_MODEL_NAME"
        private const val EXTRA_CAMERAS_INSTALLED_FROM_WEB = "EXTRA_CAMERAS_INSTALLED_FROM_WEB"

        @JvmStatic
        fun newInstance(videoDeviceTypes: ArrayList<Int> = arrayListOf(), skipPendingCameras: Boolean, originalLocation: String? = null): CameraInstallationsLaunchFragment {
            val fragment = CameraInstallationsLaunchFragment()
            fragment.arguments = Bundle().apply {
                putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes)
                putBoolean(EXTRA_SKIP_PENDING_CAMERAS, skipPendingCameras)
                putString(EXTRA_ORIGINAL_LOCATION, originalLocation)
            }
            return fragment
        }

        fun newInstance(camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>): CameraInstallationsLaunchFragment {
            // Cameras installed from the web always go with skipPendingCameras = true and no
            // device types.
            val fragment = newInstance(videoDeviceTypes = arrayListOf(), skipPendingCameras = true, originalLocation = null)
            fragment.arguments?.putParcelableArrayList(EXTRA_CAMERAS_INSTALLED_FROM_WEB, camerasInstalledFromWeb)
            // The extra argument is added first, and then removePresenterFromCacheIfPresent is
            // called before the fragment is returned.
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }

        @JvmStatic
        fun newInstance(modelName: String): CameraInstallationsLaunchFragment {
            val fragment = newInstance(arrayListOf(), true, null)
            fragment.arguments?.putString(EXTRA_MODEL_NAME, modelName)
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }
}
