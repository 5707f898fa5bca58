/*
 * Guides the user to join a camera's temporary Wi-Fi access point and then hands off to the screen
 * that sends installation commands. onCreateView builds the header and two numbered instruction
 * steps, and the buttons forward clicks to the presenter. The presenter calls back to show the
 * Wi-Fi name, open Wi-Fi settings, switch Wi-Fi as the default network on or off, or launch
 * SendInstallationCommandsFragment. onCreate must set up mAlarmWifiManager and the result
 * launcher, and onCreateView must bind the text views, before the presenter calls back into them.
 * The presenter's inputs come from the bundle written by newInstance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.DeviceAccessPointPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.DeviceAccessPointPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.InstallationCommandManagerFactory
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.AlarmWifiManager
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.view.AlarmButton

class DeviceAccessPointFragment : BaseCameraInstallationFragmentMVP<AlarmNoClient, DeviceAccessPointView, DeviceAccessPointPresenter>(), DeviceAccessPointView {

    /**
     * Bound in onCreateView; setWifiName called before the view exists would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var wifiNameText: TextView
    /**
     * Kept as a field so updateWifiStepDescForSkybell can later replace the step 1 text.
     */
    private lateinit var gotoWifiStepDesc: TextView
    /**
     * Created in onCreate and used only to switch Wi-Fi as the default network on and off.
     */
    private lateinit var mAlarmWifiManager: AlarmWifiManager
    private lateinit var wifiResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.device_access_point_fragment, container, false)

        // Get View variables
        val headerTitle = view.findViewById<TextView>(R.id.camera_installations_header_title)
        val headerDesc = view.findViewById<TextView>(R.id.camera_installations_header_desc)
        val instructionsLayout = view.findViewById<LinearLayout>(R.id.instruction_steps_container)
        val wifiLockIcon = view.findViewById<ImageView>(R.id.connect_wifi_lock_icon)
        val gotoWifiSettingsButton = view.findViewById<AlarmButton>(R.id.goto_wifi_settings_button)
        wifiNameText = view.findViewById(R.id.connect_wifi_name)

        headerTitle.setText(R.string.camera_installation_connect_video_device)
        headerDesc.setText(R.string.camera_installation_created_temporary_wifi)

        gotoWifiSettingsButton.setOnClickListener {
            presenter.onWifiSettingsButtonClicked()
        }

        // Add Step 1
        LayoutInflater.from(context).inflate(R.layout.numbered_instruction_text, instructionsLayout, false).apply {
            val numberText = findViewById<TextView>(R.id.instruction_number_text)
            gotoWifiStepDesc = findViewById(R.id.instruction_desc_text)
            numberText.text = "1"
            // Step 1 picks between the current and the pre29 wording through
            // getTextBasedOnVersion.
            gotoWifiStepDesc.text = getTextBasedOnVersion(R.string.camera_installation_goto_wifi_settings_no_sign_in, R.string.camera_installation_goto_wifi_settings_no_sign_in_pre29)

            instructionsLayout.addView(this)
        }

        // Add Step 2
        LayoutInflater.from(context).inflate(R.layout.numbered_instruction_text, instructionsLayout, false).apply {
            val numberText = findViewById<TextView>(R.id.instruction_number_text)
            val descText = findViewById<TextView>(R.id.instruction_desc_text)
            numberText.text = "2"
            // Step 2 uses the same version check, so both steps always show the same variant.
            descText.text = getTextBasedOnVersion(R.string.camera_installation_return_to_app, R.string.camera_installation_return_to_app_pre29)

            instructionsLayout.addView(this)
        }

        return view
    }

    /**
     * When VersionUtils.versionSupportsSettingsPanel() is true the newVersionTextId string is
     * used, otherwise oldVersionTextId. Either string is parsed as HTML in legacy mode, so markup
     * in the resource becomes styled spans.
     */
    private fun getTextBasedOnVersion(@StringRes newVersionTextId: Int, @StringRes oldVersionTextId: Int): Spanned {
        val stringRes =
            if (VersionUtils.versionSupportsSettingsPanel()) {
                HtmlCompat.fromHtml(getString(newVersionTextId), HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                HtmlCompat.fromHtml(getString(oldVersionTextId), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        return stringRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAlarmWifiManager = AlarmWifiManager(activity)
        // Registering in onCreate meets the AndroidX rule that launchers be registered before the
        // fragment is STARTED. The callback is empty, so the settings panel's result is ignored.
        wifiResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    }

    override fun createPresenter(): DeviceAccessPointPresenterImpl {
        return DeviceAccessPointPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            arguments?.getParcelable(EXTRA_CAMERA_MODEL) ?: CameraModel(),
            arguments?.getString(EXTRA_WIFI_NAME_FORMAT) ?: "",
            arguments?.getString(EXTRA_GIVEN_CAMERA_NAME) ?: "",
            InstallationCommandManagerFactory()
        )
    }

    companion object {
        private const val EXTRA_CAMERA_MODEL = "EXTRA_CAMERA_MODEL"
        private const val EXTRA_WIFI_NAME_FORMAT = "EXTRA_WIFI_NAME_FORMAT"
        private const val EXTRA_GIVEN_CAMERA_NAME = "EXTRA_GIVEN_CAMERA_NAME"

        @JvmStatic
        fun newInstance(cameraModel: CameraModel, wifiNameFormat: String, givenCameraName: String): DeviceAccessPointFragment {
            val fragment = DeviceAccessPointFragment()

            val args = Bundle()
            args.putParcelable(EXTRA_CAMERA_MODEL, cameraModel)
            args.putString(EXTRA_WIFI_NAME_FORMAT, wifiNameFormat)
            args.putString(EXTRA_GIVEN_CAMERA_NAME, givenCameraName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setWifiName(wifiName: String) {
        wifiNameText.text = wifiName
    }

    override fun onNextButtonClicked() {
        // The base class handling runs before the presenter is told.
        super.onNextButtonClicked()
        presenter.onNextButtonClicked()
    }

    override fun hasNextButton(): Boolean {
        return true
    }

    override fun updateWifiStepDescForSkybell() {
        // Swaps step 1 to the serial-number wording, again picking the current or pre29 version.
        // It needs onCreateView to have run, because gotoWifiStepDesc is lateinit.
        gotoWifiStepDesc.text = getTextBasedOnVersion(R.string.camera_installation_goto_wifi_settings_serial_no_sign_in, R.string.camera_installation_goto_wifi_settings_serial_no_sign_in_pre29)
    }

    override fun launchConnectingCameraScreen(cameraModel: CameraModel, givenCameraName: String, skipPendingCameras: Boolean) {
        startNewFragment(SendInstallationCommandsFragment.newInstance(cameraModel, givenCameraName, skipPendingCameras), true)
    }

    override fun launchConnectingCameraScreenWithConnectionInfo(cameraModel: CameraModel, givenCameraName: String, skipPendingCameras: Boolean, connectionInfoToUse: PotentialConnectionInfo) {
        startNewFragment(SendInstallationCommandsFragment.newInstance(cameraModel, givenCameraName, skipPendingCameras, connectionInfoToUse), true)
    }

    override fun showWifiSettingsPanel() {
        // Settings.Panel.ACTION_WIFI is an Android 10 (API 29) intent action, and it is launched
        // through the launcher registered in onCreate.
        wifiResultLauncher.launch(Intent(Settings.Panel.ACTION_WIFI))
    }

    override fun gotoDeviceWifiSettingsScreen() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // The full Wi-Fi settings screen opens in a new task rather than through the result
        // launcher.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Manually handles the back press action.
     */
    override fun handleBackArrow(): Boolean {
        // The back arrow and the back button share onBackPressed, so both clear the current camera
        // identifier.
        return onBackPressed()
    }

    /**
     * Manually handles the back press action.
     */
    override fun handleBackButton(): Boolean {
        return onBackPressed()
    }

    /**
     * Handles common functionality from the back arrow and the back button pressed actions.
     */
    private fun onBackPressed(): Boolean {
        // Clear current camera identifier.
        getSharedCameraHelper().currentInstallingCamera.setIdentifier(null)

        // Allow fragment to handle back as normal.
        return false
    }

    override fun setWifiAsDefaultNetwork() {
        mAlarmWifiManager.setDefaultNetworkToWifi(true)
    }

    override fun removeWifiAsDefaultNetwork() {
        mAlarmWifiManager.setDefaultNetworkToWifi(false)
    }

}
