/*
 * Chooses which fragment comes next in the camera installation flow and keeps installation state
 * per partition in static companion fields. The entry methods that take a location record it as a
 * back-stack name, and exitInstallations later pops back to that entry and clears it, so an entry
 * call should come before the exit. The launch methods reset the partition's
 * SharedInstallingCamerasHelper current camera. The model-based methods write the chosen model and
 * install mode into that camera. getNextInstallationFlowFragment later reads it to choose between
 * MAC entry and the ethernet device search. Because the state is static, every fragment in the
 * process sees the same values.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.installModeTypes
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.EmberWebViewTutorialInstallationFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PreInstallationStepFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.WebViewInstallationTutorialFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterDeviceMacFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.util.CollectionUtils
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.core.util.BaseLogger

class CameraInstallationFlowManager {

    companion object {
        /**
         * Keyed by partition id and created on first use. No method in this class removes entries,
         * so each helper lives as long as the companion object.
         */
        val sharedInstallingCamerasHelpers: SparseArray<SharedInstallingCamerasHelper> by lazy {
            SparseArray<SharedInstallingCamerasHelper>()
        }

        /**
         * Back-stack entry name that exitInstallations returns to. The three entry methods that
         * take a location overwrite it, and exitInstallations resets it to null.
         */
        private var originalLocation: String? = null

        /**
         * Get-or-create. The first call for a partition stores a new helper, and later calls
         * return that same instance, so every step of one partition's flow shares its state.
         */
        fun getSharedInstallingCamerasHelper(partitionId: Int): SharedInstallingCamerasHelper {
            return sharedInstallingCamerasHelpers.get(partitionId) ?: SharedInstallingCamerasHelper().also {
                sharedInstallingCamerasHelpers.put(partitionId, it)
            }
        }

        /**
         * Starts the ethernet search with NO_FILTER and a null second argument, after recording
         * the return location.
         */
        fun getEthernetNoFilterFragment(location: String, videoDeviceTypes: ArrayList<Int>): AlarmFragment {
            originalLocation = location
            return SearchUninstalledEthernetDevicesFragment.newInstance(
                SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.NO_FILTER,
                null,
                videoDeviceTypes
            )
        }

        fun getSelectCameraModelFragment(location: String, videoDeviceTypes: ArrayList<Int>): AlarmFragment {
            originalLocation = location
            return SelectCameraModelFragment.newInstance(videoDeviceTypes)
        }


        fun getPollingFragment(location: String): AlarmFragment {
            originalLocation = location
            return ConfigureCameraFragment.newInstance()
        }

        /**
         * Unlike the other entry methods, this one leaves originalLocation unchanged, so a later
         * exit uses whatever location an earlier call recorded.
         */
        fun getPollingFragmentWithInstalledCameras(
            camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>
        ): AlarmFragment {
            return ConfigureCameraFragment.newInstance(camerasInstalledFromWeb)
        }

        /**
         * popBackStack with flags 0 pops entries above the named one and keeps that entry. With a
         * null name the FragmentManager pops only the top entry, so an empty location is logged
         * but still causes one pop. A null manager skips the pop, but the location is still
         * cleared.
         */
        fun exitInstallations(manager: FragmentManager?) {
            if (originalLocation.isNullOrEmpty()) {
                BaseLogger.e("Original Location is empty")
            }

            manager?.popBackStack(originalLocation, 0)
            originalLocation = null
        }

        fun launchCameraInstallationFragment(
            partitionId: Int,
            videoDeviceTypes: ArrayList<Int>
        ): CameraInstallationsLaunchFragment {
            val helper = getSharedInstallingCamerasHelper(partitionId)
            // Resets the current camera so that values from an earlier installation do not carry
            // into the new flow.
            helper.clearCurrentInstallingCamera()
            return CameraInstallationsLaunchFragment.newInstance(
                videoDeviceTypes = videoDeviceTypes,
                skipPendingCameras = false
            )
        }

        fun launchCameraInstallationFragment(
            partitionId: Int,
            videoDeviceTypes: ArrayList<Int>,
            recoveryInfo: DoorbellRecoveryInfo
        ): CameraInstallationsLaunchFragment {
            // Recovery variant. The clear must come before recoveryInfo is set, or the clear would
            // erase it, and pending cameras are skipped.
            val helper = getSharedInstallingCamerasHelper(partitionId)
            helper.clearCurrentInstallingCamera()
            helper.currentInstallingCamera.recoveryInfo = recoveryInfo
            return CameraInstallationsLaunchFragment.newInstance(
                videoDeviceTypes = videoDeviceTypes,
                skipPendingCameras = true
            )
        }

        fun getCameraInstallationFragmentWithOrWithoutPreInstallation(
            partitionId: Int,
            model: InstallableModel,
            videoDeviceTypes: List<Int>
        ): AlarmFragment {
            // A model with pre-installation steps shows PreInstallationStepFragment first and
            // writes nothing to the helper here. videoDeviceTypes is used only on the direct path.
            return if (CollectionUtils.isNullOrEmpty(model.preInstallationSteps)) {
                getCameraInstallationFragmentWithoutPreInstallation(partitionId, model, videoDeviceTypes)
            } else {
                PreInstallationStepFragment.newInstance(model)
            }
        }

        fun getCameraInstallationFragmentWithoutPreInstallation(
            partitionId: Int,
            model: InstallableModel,
            videoDeviceTypes: List<Int> = emptyList()
        ): AlarmFragment {
            // The mode is derived from the model and stored together with it in the helper before
            // the fragment is built, so later steps can read both.
            val installationModeEnum = model.installModeTypes()
            getSharedInstallingCamerasHelper(partitionId).currentInstallingCamera.apply {
                this.installableModel = model
                this.installationModeEnum = installationModeEnum
            }
            // VPN mode opens a web-view tutorial, and model name "W115C" gets the Ember variant.
            // BLE and AP modes both open the LED tutorial. videoDeviceTypes is copied into an
            // ArrayList for the web-view fragments.
            return when (installationModeEnum) {
                InstallationModeEnum.VPN_MODE -> {
                    if (model.modelName == "W115C") {
                        EmberWebViewTutorialInstallationFragment.newInstance(
                            model.modelName,
                            ArrayList(videoDeviceTypes)
                        )
                    } else {
                        WebViewInstallationTutorialFragment.newInstance(
                            model.modelName,
                            ArrayList(videoDeviceTypes)
                        )
                    }
                }

                // The cast throws ClassCastException if a BLE or AP model is not a CameraModel.
                InstallationModeEnum.BLE_MODE -> LedTutorialFragment.newInstance(model as CameraModel)
                InstallationModeEnum.AP_MODE -> LedTutorialFragment.newInstance(model as CameraModel)
            }
        }


        /**
         * The branch is chosen by the model stored in the helper, not by the modelName argument,
         * which is only passed on to the ethernet search. For example, if the stored model is
         * "W115C", the result is EnterDeviceMacFragment whatever modelName is.
         */
        fun getNextInstallationFlowFragment(
            partitionId: Int,
            isRecovery: Boolean,
            modelName: String,
            videoDeviceTypes: ArrayList<Int>
        ): AlarmFragment {
            val helper = getSharedInstallingCamerasHelper(partitionId)
            val currentModelName: String? = helper.currentInstallingCamera.installableModel.modelName
            return if (currentModelName == "W115C") {
                EnterDeviceMacFragment.newInstance(isRecovery)
            } else {
                SearchUninstalledEthernetDevicesFragment.newInstance(
                    modelName, isRecovery, videoDeviceTypes
                )
            }
        }
    }
}
