/*
 * Runs the screen that searches for uninstalled ethernet cameras. The newInstance overloads pack
 * the filter and device-type arguments into a Bundle, createPresenter reads them back to build the
 * presenter, and onViewCreated starts the first search according to the filter type. It then wires
 * the MAC entry widget's actions to the presenter. The presenter answers through the view methods
 * below, which set the title, description, footer and MAC field, or open the troubleshooting,
 * model selection or barcode screens. Barcode results return through a launcher registered when
 * the fragment is constructed.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledEthernetDevicesPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledEthernetDevicesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterMacViewActions
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.attachListener
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.showKeyboard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.registerForBarcodeScanning
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType

class SearchUninstalledEthernetDevicesFragment :
    BaseSearchUninstalledDevicesFragment<SearchUninstalledDevicesClient, SearchUninstalledEthernetDevicesView, SearchUninstalledEthernetDevicesPresenter>(),
    SearchUninstalledEthernetDevicesView {

    /**
     * Registered as a property initializer, so it exists from construction. A scanned code goes to
     * the presenter, while a cancel is only logged to analytics as "BarcodeScanCancel".
     */
    private val barcodeResultLauncher = registerForBarcodeScanning(
        { barcode: String ->
            presenter?.onBarCodeScanCompleted(barcode)
        },
        {
            trackInstallationApproach(trackingValue = "BarcodeScanCancel")
        }
    )

    companion object {
        // This overload never writes "MODEL_NAME", so createPresenter hands the presenter a null
        // model name. The filter string is read back only when filterType is MAC_ADDRESS.
        fun newInstance(
            filterType: EthernetFilterEnum,
            filter: String?,
            videoDeviceTypes: ArrayList<Int>,
            skippedTutorial: Boolean = false,
        ) = SearchUninstalledEthernetDevicesFragment().apply {
            arguments = Bundle().apply {
                putSerializable("EXTRA_ETHERNET_FILTER_TYPE", filterType)
                putString("EXTRA_ETHERNET_FILTER", filter)
                putIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES", videoDeviceTypes)
                putBoolean("EXTRA_SKIPPED_TUTORIAL", skippedTutorial)
            }
        }

        // This overload stores no filter type, so onViewCreated falls back to MODEL_NAME and
        // starts with onShowAllDevicesClicked. The model name is written under both the model key
        // and the filter key.
        fun newInstance(
            modelName: String,
            skippedTutorial: Boolean,
            videoDeviceTypes: ArrayList<Int>,
        ) = SearchUninstalledEthernetDevicesFragment().apply {
            arguments = Bundle().apply {
                putString("MODEL_NAME", modelName)
                putString("EXTRA_ETHERNET_FILTER", modelName)
                putBoolean("EXTRA_SKIPPED_TUTORIAL", skippedTutorial)
                putIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES", videoDeviceTypes)
            }
        }
    }

    enum class EthernetFilterEnum {
        NO_FILTER,
        MODEL_NAME,
        MAC_ADDRESS,
    }

    /**
     * With no arguments, the presenter gets a null model name, false for the skipped-tutorial flag
     * and an empty type list. A Bundle that lacks the type list also yields an empty list rather
     * than null.
     */
    override fun createPresenter(): SearchUninstalledEthernetDevicesPresenter {
        var modelName: String? = null
        var skippedTutorial = false
        var videoDeviceTypes = ArrayList<Int>()
        arguments?.apply {
            modelName = getString("MODEL_NAME")
            skippedTutorial = getBoolean("EXTRA_SKIPPED_TUTORIAL")
            videoDeviceTypes =
                getIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES") ?: arrayListOf()
        }
        return SearchUninstalledEthernetDevicesPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            modelName,
            skippedTutorial,
            videoDeviceTypes,
        )
    }

    override fun onViewCreated(viewIn: View, savedInstanceState: Bundle?) {
        super.onViewCreated(viewIn, savedInstanceState)

        // Start the initial search according to the filter type passed in the arguments
        arguments?.apply {
            // A missing type, as the model-name overload leaves it, defaults to MODEL_NAME.
            val filterType =
                getSerializable("EXTRA_ETHERNET_FILTER_TYPE") as EthernetFilterEnum?
                    ?: EthernetFilterEnum.MODEL_NAME

            when (filterType) {
                EthernetFilterEnum.NO_FILTER -> presenter?.showUninstalledDevicesFromMostRecentRequest()
                EthernetFilterEnum.MODEL_NAME -> presenter?.onShowAllDevicesClicked()
                // The text field is filled before the presenter searches, so it shows the MAC
                // being looked for. The value is null if the caller passed a null filter.
                EthernetFilterEnum.MAC_ADDRESS -> {
                    val ethernetFilter = getString("EXTRA_ETHERNET_FILTER")
                    mBinding.enterMacContainer.etEnterMac.setText(ethernetFilter)
                    presenter?.onMacAddressEntered(ethernetFilter)
                }
            }
        }

        // Any action other than a barcode tap, an entered MAC or a text change is ignored.
        mBinding.enterMacContainer.attachListener {
            when (it) {
                is EnterMacViewActions.OnBarCodeClicked -> presenter?.onBarCodeScannerClicked()
                is EnterMacViewActions.OnMacEntered -> presenter?.onMacAddressEntered(it.macAddress)
                is EnterMacViewActions.AfterTextChanged -> presenter?.onTextChanged()
                else -> {
                    /* no-op */
                }
            }
        }
    }

    override fun launchTroubleshootFragment(modelName: String) =
        startNewFragment(WebViewVideoTroubleshootingFragment.newInstance(modelName), true)

    override fun setTitleSearchingForMac() {
        mSelectCameraTitle.text =
            getString(R.string.camera_installations_searching_for_device)
    }

    override fun setDescriptionSearchingForMac(macAddress: String) {
        mSelectCameraDescription.text = getString(
            R.string.camera_installations_looking_for_mac_address, macAddress
        )
    }

    override fun setDescriptionFoundMac(macAddress: String) {
        mSelectCameraDescription.text = getString(
            R.string.camera_installations_found_mac_address_camera, macAddress
        )
    }

    override fun setDescriptionFoundNoMac() {
        mSelectCameraDescription.text = getString(
            R.string.camera_installations_ensure_mac_address_correct
        )
    }

    override fun setDescriptionFoundMacWrongModel() {
        mSelectCameraDescription.setText(R.string.camera_installations_found_different_type_message)
    }

    override fun setDesciptionFoundDeviceWithError(error: String) {
        mSelectCameraDescription.text = error
    }

    /**
     * This footer button is shared with setFooterShowAllDevices. Each call replaces both the label
     * and the click listener, so the most recent call decides what a tap does.
     */
    override fun setFooterCantFindDevice() {
        mBinding.showAllDevices.apply {
            setText(R.string.camera_installations_cant_find)
            setOnClickListener { presenter?.onCantFindMyCameraClicked() }
        }
    }

    override fun setFooterShowAllDevices() {
        mBinding.showAllDevices.apply {
            setText(R.string.camera_installations_show_all_devices)
            setOnClickListener { presenter?.onShowAllDevicesClicked() }
        }
    }

    override fun launchSelectModelPage(videoDeviceTypes: ArrayList<Int>) =
        startNewFragment(SelectCameraModelFragment.newInstance(videoDeviceTypes), true)

    override fun setSearchingCardLabelMacAddress() {
        mBinding.searchingText.setText(R.string.camera_mac_address_label)
    }

    /**
     * The keyboard is shown as well, so the user can edit the filled-in MAC straight away.
     */
    override fun setMacAddressText(macAddress: String?) {
        mBinding.enterMacContainer.apply {
            etEnterMac.setText(macAddress)
            showKeyboard()
        }
    }

    fun trackInstallationApproach(trackingValue: String?) {
        CameraInstallationsAnalyticsLogger.trackInstallationApproach(trackingValue)
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden field takes no layout space.
     */
    override fun showMacAddressEntered(visible: Boolean) {
        mBinding.enterMacContainer.etEnterMac.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Opens the scanner in camera parse mode. The scanned value comes back through
     * barcodeResultLauncher to onBarCodeScanCompleted.
     */
    override fun launchBarCodeScanner() {
        val newInstanceIntent: Intent = BarcodeScanActivity.newInstanceIntent(requireContext(), ParseBarcodeScanType.Camera)
        barcodeResultLauncher.launch(newInstanceIntent)
    }
}
