/*
 * Lets the user type or scan a device MAC address, then opens the search for uninstalled Ethernet
 * devices filtered by that address. The field's listener turns typing, the done key and taps on
 * the barcode icon into actions, and the fragment hands them to the presenter. The presenter calls
 * straight back into navigateToSearchForMac or navigateToQrScanner. A scan result is written into
 * the text field rather than submitted, so the user still confirms it with the done key. The
 * tutorial flag and image URL from the arguments only affect the onward navigation and the info
 * image.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher

import com.lorvirio.alarmmobile.android.databinding.FragmentEnterMacBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.BaseCameraInstallationFragmentMVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.registerForBarcodeScanning
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType

class EnterDeviceMacFragment :
    BaseCameraInstallationFragmentMVP<AlarmNoClient, EnterDeviceMacView, EnterDeviceMacPresenter>(R.layout.fragment_enter_mac),
    EnterDeviceMacView {


    private val viewBinding by viewBinding(FragmentEnterMacBinding::bind)
    /**
     * This is set up when the fragment is constructed. A fetched code replaces the field's text,
     * which also fires the field's text watcher. A cancel is only logged for analytics.
     */
    private val barcodeResultLauncher: ActivityResultLauncher<Intent> = registerForBarcodeScanning(
        onFetched = { barcodeResult ->
            viewBinding.enterMacContainer.etEnterMac.setText(barcodeResult)
        }, onCanceled = {
            CameraInstallationsAnalyticsLogger.trackInstallationApproach("BarcodeScanCancel")
        })

    companion object {
        // infoImageUrl may be null. The Bundle then stores null, infoImageUrl reads back null, and
        // no image is loaded.
        fun newInstance(
            skippedTutorial: Boolean,
            infoImageUrl: String? = null
        ): EnterDeviceMacFragment {
            return EnterDeviceMacFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_INFO_IMAGE_URL", infoImageUrl)
                    putBoolean("EXTRA_SKIPPED_TUTORIAL", skippedTutorial)
                }
            }
        }
    }

    override fun createPresenter() = EnterDeviceMacPresenterImpl(getAlarmApplication())

    /**
     * Reads false both when arguments are missing and when the key is absent.
     */
    private val skippedTutorial get() = arguments?.getBoolean("EXTRA_SKIPPED_TUTORIAL") ?: false
    private val infoImageUrl get() = arguments?.getString("EXTRA_INFO_IMAGE_URL")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // AfterTextChanged falls into the empty else branch, so edits alone trigger nothing here.
        viewBinding.enterMacContainer.attachListener { viewAction ->
            when (viewAction) {
                is EnterMacViewActions.OnBarCodeClicked -> {
                    presenter?.onBarCodeClicked()
                }

                is EnterMacViewActions.OnMacEntered -> {
                    presenter?.onMacAddressEntered(viewAction.macAddress)
                }

                else -> {}
            }
        }

        infoImageUrl?.let {
            viewBinding.ivEnterMacInfo.loadWithGlide(it)
        }
    }

    override fun navigateToSearchForMac(macAddress: String) {
        // Filters by MAC address and passes an empty list as the third argument. skippedTutorial
        // is carried forward from this page's arguments.
        startNewFragment(
            SearchUninstalledEthernetDevicesFragment.newInstance(
                SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.MAC_ADDRESS,
                macAddress,
                ArrayList<Int>(),
                skippedTutorial
            ),
            true
        )
    }

    override fun navigateToQrScanner() {
        barcodeResultLauncher.launch(BarcodeScanActivity.newInstanceIntent(requireContext(), ParseBarcodeScanType.Camera))
    }
}
