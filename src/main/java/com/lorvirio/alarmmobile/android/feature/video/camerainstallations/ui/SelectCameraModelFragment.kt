/*
 * Shows a two-column grid of installable camera models, a MAC address field with barcode scanning,
 * and an optional ONVIF discovery section, and forwards each user action to the presenter. The
 * presenter is built from the fragment arguments and calls back through the SelectCameraView
 * methods to fill the grid, switch layouts and choose the next screen. The device-type list read
 * in onCreate is passed on to whichever installation screen opens. A flag records whether the MAC
 * text came from the scanner: the scan callback sets it, a text-change action clears it, and it is
 * sent along with the entered MAC.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.SelectCameraModelFragmentBinding
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.CameraModelRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SelectCameraModelPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SelectCameraModelPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterMacViewActions
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.attachListener
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.showKeyboard
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.feature.video.live.permission.OnvifCameraWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.registerForBarcodeScanning
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.core.util.BaseLogger

class SelectCameraModelFragment :
    AlarmMvpFragment<SelectCameraModelClient, SelectCameraView, SelectCameraModelPresenter>(
        R.layout.select_camera_model_fragment
    ),
    SelectCameraView {
    /**
     * Created in initRecyclerView, so showCameraModels must not run before onViewCreated or this
     * lateinit read throws.
     */
    private lateinit var adapter: CameraModelRecyclerAdapter

    private val viewBinding: SelectCameraModelFragmentBinding by viewBinding(SelectCameraModelFragmentBinding::bind)

    /**
     * Assigned only when arguments exist, which both public newInstance factories guarantee;
     * reading it before that throws.
     */
    private lateinit var videoDeviceTypes: List<Int>

    /**
     * True only between a successful scan and the next AfterTextChanged action, so a typed or
     * edited MAC is reported as not scanned.
     */
    private var fromBarcodeScanner: Boolean = false

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.camera_installations_add_devices_title
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_video
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun locksToPortrait(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    /**
     * The presenter receives the whole arguments bundle, including the EXTRA_VIDEO_ERROR string,
     * which this class only writes.
     */
    override fun createPresenter(): SelectCameraModelPresenterImpl =
        SelectCameraModelPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            arguments
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the list yields an empty list rather than leaving the property
            // unassigned.
            videoDeviceTypes = it.getIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES) ?: listOf()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initializeMacAddressField()
    }

    private fun initRecyclerView() {
        viewBinding.apply {
            adapter =
                CameraModelRecyclerAdapter(
                    onInstallableModelClicked = { installableModel: InstallableModel ->
                        presenter?.onCameraClicked(installableModel)
                    },
                )
            cameraModelsRecyclerView.adapter = adapter
            // Two columns, so for example five models fill three rows, with the last row half
            // empty.
            cameraModelsRecyclerView.layoutManager = GridLayoutManager(context, 2)
        }
    }

    private fun initializeMacAddressField() {
        // Barcode clicks and entered MACs go to the presenter; other action types are ignored.
        viewBinding.enterMacContainer.attachListener { action ->
            when (action) {
                is EnterMacViewActions.OnBarCodeClicked -> presenter?.onMacAddressBarcodeClicked()
                is EnterMacViewActions.OnMacEntered -> presenter?.onMacAddressInputted(action.macAddress, fromBarcodeScanner)
                is EnterMacViewActions.AfterTextChanged -> fromBarcodeScanner = false
                else -> {}
            }
        }
    }

    /**
     * The MAC becomes the filter for the ethernet device search, and the device types are copied
     * into an ArrayList because that factory takes an ArrayList.
     */
    override fun navigateToInstallationFlow(macAddress: String) {
        startNewFragment(
            SearchUninstalledEthernetDevicesFragment.newInstance(
                filterType = SearchUninstalledEthernetDevicesFragment.EthernetFilterEnum.MAC_ADDRESS,
                filter = macAddress,
                videoDeviceTypes = ArrayList(videoDeviceTypes),
            ),
            true,
        )
    }

    override fun showUiMessage(message: String) {
        showSnackbar(message)
    }

    /**
     * CameraInstallationFlowManager picks the screen, with or without a pre-installation step,
     * from the customer id, the chosen model and the device types.
     */
    override fun navigateToDeviceInstallation(installableModel: InstallableModel) {
        startNewFragment(
            CameraInstallationFlowManager.getCameraInstallationFragmentWithOrWithoutPreInstallation(
                selectedCustomerId,
                installableModel,
                videoDeviceTypes,
            ),
            true,
        )
    }

    /**
     * Created as a field initializer, so the launcher exists before navigateToBarCodeScanner calls
     * launch; a scanned MAC fills the field, and a cancelled scan is only logged to analytics.
     */
    private val barcodeResultLauncher =
        registerForBarcodeScanning(
            onFetched = { macAddress ->
                viewBinding.enterMacContainer.apply {
                    etEnterMac.setText(macAddress)
                    // The flag is set after setText, so any AfterTextChanged action raised while
                    // the field is filled runs first and leaves the flag true.
                    showKeyboard()
                }
                fromBarcodeScanner = true
            },
            onCanceled = {
                CameraInstallationsAnalyticsLogger.trackInstallationApproach("BarcodeScanCancel")
            },
        )

    override fun navigateToBarCodeScanner() {
        val launchIntent =
            BarcodeScanActivity.newInstanceIntent(requireContext(), ParseBarcodeScanType.Camera)
        barcodeResultLauncher.launch(launchIntent)
    }

    override fun showCameraModels(cameraModels: List<InstallableModel>) {
        viewBinding.apply {
            // Whether models can be installed comes from a cached progress response, not from a
            // new request.
            adapter.setCameraModels(
                cameraModels,
                areInstallsAllowed(getCachedResponse(GetCameraInstallationProgressResponse::class.java)),
            )
            // This method and showNoInstallationTutorials switch the same two views in opposite
            // directions, so only one of them is visible at a time.
            noInstallationTutorials.visibility = View.GONE
            cameraModelsRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * With no cached response, installs are allowed; a cached response with
     * canInstallAnotherDevice false makes the adapter receive false.
     */
    private fun areInstallsAllowed(response: GetCameraInstallationProgressResponse?): Boolean {
        return if (response == null) {
            true
        } else {
            response.canInstallAnotherDevice
        }
    }

    override fun showNoInstallationTutorials() {
        viewBinding.apply {
            cameraModelsRecyclerView.visibility = View.GONE
            noInstallationTutorials.visibility = View.VISIBLE
        }
    }

    override fun showOnvifDiscoveryLayout(bestPracticesUrl: String) {
        viewBinding.apply {
            // Each call replaces both click listeners, so the latest bestPracticesUrl is the one
            // sent to the presenter.
            onvifDiscoverCamerasButton.setOnClickListener {
                presenter?.onDiscoverOnvifCameraClicked()
            }

            onvifBestPracticesText.setOnClickListener {
                presenter?.onOnvifBestPracticeClicked(bestPracticesUrl)
            }
            onvifDiscoverLayout.visibility = View.VISIBLE
        }
    }

    override fun hideOnvifDiscoverLayout() {
        BaseLogger.d("Hiding ONVIF installation flow, hasAtLeastOneSvrSupportingONVIF returned false.")
        viewBinding.onvifDiscoverLayout.visibility = View.GONE
    }

    /**
     * Ending the loading state also reveals the header text that stays hidden while the spinner
     * shows.
     */
    override fun hideLoading() {
        viewBinding.apply {
            selectCameraText.visibility = View.VISIBLE
            contentLoadingSpinner.visibility = View.GONE
        }
    }

    override fun navigateToOnvifBestPractices(bestPracticesUrl: String) {
        // The URL is handed to whatever app handles ACTION_VIEW for it, usually a browser.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(bestPracticesUrl))
        startActivity(intent)
    }

    override fun navigateToDiscoverOnvifCameras() {
        // Without ONVIF write permission, no screen opens and only a snackbar is shown.
        if (hasSufficientPermissions(OnvifCameraWritePermissionChecker())) {
            startNewFragment(
                EmberWebViewFragment.newInstance(
                    WebViewItemEnum.ONVIF_INSTALLATION,
                    R.string.camera_installations_onvif_discover_connected_devices,
                ),
                true,
            )
        } else {
            BaseLogger.d("Showing no permission toast, user lacks write ONVIF permission.")
            showSnackbar(R.string.camera_installations_onvif_no_permissions)
        }
    }

    companion object {
        private const val EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES"
        private const val EXTRA_VIDEO_ERROR = "EXTRA_VIDEO_ERROR"

        /**
         * Used when device types are known; the error message is stored as an empty string.
         */
        fun newInstance(videoDeviceTypes: ArrayList<Int>): SelectCameraModelFragment {
            return newInstance(videoDeviceTypes, "")
        }

        /**
         * Used when there is an error to report; the device-type list is stored empty.
         */
        fun newInstance(errorMessage: String): SelectCameraModelFragment {
            return newInstance(arrayListOf(), errorMessage)
        }

        /**
         * Both public factories go through here, so every instance they create carries both
         * extras.
         */
        private fun newInstance(
            videoDeviceTypes: ArrayList<Int>,
            videoErrorMessage: String,
        ): SelectCameraModelFragment {
            return SelectCameraModelFragment().apply {
                arguments =
                    Bundle().apply {
                        putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes)
                        putString(EXTRA_VIDEO_ERROR, videoErrorMessage)
                    }
            }
        }
    }
}
