/*
 * Shows the location-sharing onboarding screen and runs the steps the presenter drives to turn
 * location sharing on. These steps are a confirm dialog (code 1005), the foreground permission
 * request (code 1006), the background permission request (code 1010), a Play services location
 * settings check, and starting the location service. Taps and lifecycle events go to the
 * presenter, which calls back into the view methods here. Permission and dialog results go through
 * LocationRequestFragmentHelper back to the presenter. The flow model is marked accepted on
 * turn-on and passed to the nav controller, which either moves on or finishes the activity.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientLocationSharingPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientLocationSharingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientLocationSharingView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class AmbientLocationSharingFragment :
    AlarmMvpFragment<LocationClient, AmbientLocationSharingView, AmbientLocationSharingPresenter>(),
    AmbientLocationSharingView,
    OnCompleteListener<LocationSettingsResponse>,
    AmbientOnboardingNavView {

    /**
     * Loaded in createPresenter rather than in onCreateView. It is null if the argument is
     * missing, and then the accept flag is never recorded and goToNextPage ends onboarding.
     */
    private var flowModel: AmbientOnboardingFlowModel? = null
    private var viewBinding: AmbientOnboardingTwoButtonsLayoutBinding? = null
    private val navController = AmbientOnboardingNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientOnboardingTwoButtonsLayoutBinding.inflate(inflater, container, false)
        viewBinding?.apply {
            title.setText(R.string.ambient_location_sharing)
            image.setImageResource(R.drawable.ambient_location_sharing)
            firstBodyMessage.setText(
                HtmlCompat.fromHtml(getString(R.string.ambient_location_sharing_description), 0)
            )
            continueButton.setText(R.string.ambient_turn_on)
            continueButton.setOnClickListener {
                // The presenter is notified first. The accept flag is then stored on the flow
                // model that goToNextPage later hands to the nav controller.
                presenter?.locationSharingTurnOnClicked()
                flowModel?.locationAccept = true
            }
            skipButton.setText(R.string.ambient_skip)
            skipButton.setOnClickListener {
                presenter.skipButtonClicked()
            }
        }
        return viewBinding?.root
    }

    override fun onResume() {
        // Sends the presenter the current location and activity permission state and whether the
        // user can still be prompted. This is skipped while detached and happens before
        // super.onResume.
        context?.let { context ->
            presenter.onResumeCalled(
                LocationRequestFragmentHelper.userHasGrantedLocationPermission(context),
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(context),
                LocationRequestFragmentHelper.canPromptUserAgain(alarmActivity)
            )
        }
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every dialog result from this fragment is handed to the helper together with the
        // presenter, whatever its request code, including the confirm dialog's 1005.
        LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, alarmActivity, presenter)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The codes match those used by showLocationPermissionRequestDialog (1006) and
        // goToLocationPermissionSettings (1010). Results with any other code are dropped without
        // calling super.
        when (requestCode) {
            1006 -> {
                LocationRequestFragmentHelper.onRequestPermissionResult(permissions, grantResults, presenter)
            }
            1010 -> {
                LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(context, presenter)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun createPresenter(): AmbientLocationSharingPresenter {
        // The flow model is read here, during presenter creation, so it is set before the view's
        // click listeners can use it.
        flowModel = arguments?.getParcelable("AMBIENT_FLOW_MODEL")
        return AmbientLocationSharingPresenterImpl(alarmApplication)
    }

    override fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>) {
        context?.let {
            // The dialog cannot be cancelled, so the user must choose turn-on or cancel. The
            // choice returns through onDialogFinished under code 1005.
            showFragmentDialog(
                AlarmDialogFragmentNew
                    .Builder(this, 1005)
                    .title(R.string.ambient_turn_on_location_sharing)
                    .message(R.string.ambient_turn_on_location_sharing_message)
                    .positiveButton(R.string.location_dialog_confirmation_button_positive_turn_on)
                    .negativeButton(R.string.cancel)
                    .cancelable(false)
                    .build()
            )
        }
    }

    override fun showLocationPermissionRequestDialog() {
        // The answer arrives in onRequestPermissionsResult under code 1006.
        requestPermissions(
            1006,
            LocationRequestFragmentHelper.getRequiredPermissions()
        )
    }

    override fun showWrongPermissionsDialog() {
        context?.let {
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    this,
                    it,
                    true
                )
            )
        }
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        context?.let {
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    this,
                    it,
                    false
                )
            )
        }
    }

    override fun goToAndroidSettings() {
        // Settings are started without a request code. The fragment learns the outcome only when
        // onResume sends the refreshed permission state to the presenter.
        context?.let { startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(it)) }
    }

    override fun goToLocationPermissionSettings() {
        // Asks for the single background permission. The answer arrives in
        // onRequestPermissionsResult under code 1010.
        requestPermission(
            1010,
            LocationRequestFragmentHelper.getBackgroundLocationPermission()
        )
    }

    override fun showPreciseLocationRationaleDialog() {
        showFragmentDialog(
            LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this, R.string.ambient_select_precise_location_disclaimer)
        )
    }

    override fun checkLocationSetting() {
        // With low-power priority, the check only asks whether device settings allow that level of
        // location access.
        val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_LOW_POWER)
        val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(alarmActivity)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(locationSettingsRequest.build())
        // The fragment is its own listener, so the outcome lands in onComplete.
        task.addOnCompleteListener(this)
    }

    override fun goToNextPage() {
        navController.navigateToNextPage(flowModel, this)
    }

    override fun showProgressBar(visible: Boolean) {
        viewBinding?.progressBar?.setVisibilityVisibleOrGone(visible)
    }

    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            // getResult rethrows a failure as ApiException. If it returns, settings already
            // satisfy the request and the presenter continues as if the enable dialog was allowed.
            task.getResult(ApiException::class.java)
            presenter?.locationEnableDialogAllowClicked()

        } catch (exception: ApiException) {
            when (exception.statusCode) {
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    showGeoServicesUnavailableDialog()
                }
                // The system resolution dialog is launched from the activity, so its outcome
                // returns to the activity under request code 20.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    val resolvable = exception as ResolvableApiException
                    resolvable.startResolutionForResult(alarmActivity, 20)
                } catch (sendException: Exception) {
                    BaseLogger.e(sendException, "Unresolvable exception when checking for geo services")
                    showGeoServicesUnavailableDialog()
                }
                else -> Unit
            }
        }
    }

    override fun notifyLocationSettingResult(resultCode: Int) {
        // Any other result code, such as a cancel, leaves the flow unchanged.
        if (Activity.RESULT_OK == resultCode) {
            // The Location Settings Api is done,
            // continue enabling location sharing.
            presenter.locationEnableDialogAllowClicked()
        }
    }

    override fun startLocationService() {
        // Make sure this is set up before we try to actually start the location service.
        val adapter = alarmApplication.sessionInfoAdapter as GeoServicesAdapter
        adapter.geoFenceIsEnabled = true
        // This runs only after the geofence flag above has been set.
        alarmApplication.startLocationService()
    }

    override fun saveGeoFencePassword(password: String?) {
        val adapter = alarmApplication.sessionInfoAdapter as GeoServicesAdapter
        // Stores the value as given, so a null password is stored as null.
        adapter.geoFencePassword = password
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete() {
        // Called by the nav controller when the flow model has no next fragment.
        activity?.finish()
    }

    private fun showGeoServicesUnavailableDialog() {
        showGenericFragmentDialog(
            R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title,
            R.string.new_user_setup_geo_services_unavailable_dialog
        )
    }

    override fun handleBackButton(): Boolean {
        // Back navigation is disabled during onboarding.
        return true
    }
}
