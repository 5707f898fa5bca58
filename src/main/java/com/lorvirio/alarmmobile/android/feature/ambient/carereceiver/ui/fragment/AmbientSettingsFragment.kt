/*
 * Shows and edits a care receiver's ambient sharing settings as the view side of an MVP pair.
 * Button, switch and dialog input goes to AmbientSettingsPresenter, which calls back through the
 * AmbientSettingsView methods to redraw the screen, open dialogs or ask for permissions. On each
 * resume the fragment pushes the current permission state to the presenter, which then picks
 * between the inactive-device layout and the active layout with switches and the caregiver list.
 * Permission and dialog results come back by request code through onRequestPermissionsResult and
 * onDialogFinished, mostly into LocationRequestFragmentHelper. AmbientSettingsFragmentHelper does
 * all visibility changes.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareGiverCheckedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientCareGiverRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientSettingsClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.dashboard.AmbientDataShareDialogHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientOnboardingNavController
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class AmbientSettingsFragment :
    AlarmMvpFragment<AmbientSettingsClient, AmbientSettingsView, AmbientSettingsPresenter>(),
    AmbientSettingsView, AmbientOnboardingNavView {

    /**
     * Set in onCreateView; every later view update goes through ?., so a presenter callback that
     * arrives while no view exists does nothing.
     */
    private var viewBinding: AmbientSettingsFragmentBinding? = null
    private var dataShareDialogHelper = AmbientDataShareDialogHelper()

    companion object {}

    override fun getTitleResource(): Int {
        return R.string.ambient_settings
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Read only by navigateToOnboardingSteps, so that call must come after onCreate, or the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    private lateinit var flowModel: AmbientOnboardingFlowModel

    override fun createPresenter(): AmbientSettingsPresenter {
        return AmbientSettingsPresenterImpl(alarmApplication)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Onboarding started from this screen begins at the WELCOME_BACK page.
        flowModel = AmbientOnboardingFlowModel.Builder(alarmApplication)
            .withPage(AmbientOnboardingPageEnum.WELCOME_BACK)
            .build()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientSettingsFragmentBinding.inflate(inflater, container, false)
        viewBinding?.also {
            // Each switch reports its new state straight to the presenter; the location switch
            // also passes the helper's answer on whether a settings dialog should be shown, so the
            // presenter can choose that path.
            it.useThisDeviceButton.setOnClickListener { presenter.onUseThisDeviceButtonClicked() }

            it.shareAmbientDataRowItem.setOnCheckedChangeListener { isChecked ->
                presenter?.ambientSharedDataUpdated(isChecked)
            }

            it.activitySharingRowItem.setOnCheckedChangeListener { isChecked ->
                presenter?.ambientActivitySharingUpdated(isChecked)
            }

            it.locationSharingRowItem.setOnCheckedChangeListener { isChecked ->
                presenter?.ambientLocationSharingUpdated(
                    isChecked,
                    LocationRequestFragmentHelper.shouldShowSettingsDialog(alarmActivity)
                )
            }
            with(it.caregiverRecyclerView) {
                // Only the layout manager is set here; the adapter is attached later in
                // showCurrentDeviceActive.
                layoutManager = LinearLayoutManager(context)
            }
        }
        return viewBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from system settings or a permission prompt
        // refreshes the presenter with the location, activity and re-prompt flags; nothing is sent
        // while there is no context.
        context?.let {
            presenter.onResumeCalled(
                LocationRequestFragmentHelper.userHasGrantedLocationPermission(it),
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(it),
                LocationRequestFragmentHelper.canPromptUserAgain(alarmActivity)
            )
        }
    }

    override fun setCurrentDeviceName(currentDeviceName: String) {
        viewBinding?.myDeviceItem?.setSecondaryText(currentDeviceName)
    }

    override fun showConfirmationDialog() {
        // request code 1 identifies the "use this device" confirmation in onDialogFinished
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, 1)
                .title(getString(R.string.ambient_settings_confirmation_title))
                .message(
                    getString(
                        R.string.ambient_setttings_use_device_confirmation_message,
                        BaseVersionUtils.getPhoneDescription()
                    )
                )
                .positiveButton(R.string.ambient_use_this_device)
                .negativeButton(R.string.ambient_cancel)
                .build()
        )
    }

    override fun navigateToOnboardingSteps() {
        // A fresh nav controller gets the WELCOME_BACK flow model and this fragment as its
        // AmbientOnboardingNavView.
        AmbientOnboardingNavController().navigateToNextPage(flowModel, this)
    }

    override fun exit() {
        finishFragment()
    }

    override fun showCurrentDeviceNotActive(currentDeviceName: String) {
        // The inactive layout shows an instruction naming the given device and hides all sharing
        // content, whatever the saved share setting.
        viewBinding?.apply {
            changeDeviceInstruction.text =
                getString(R.string.ambient_change_device_settings_instruction, currentDeviceName)
            AmbientSettingsFragmentHelper.updateVisibilityForCurrentDeviceActive(
                viewBinding = this,
                isActive = false
            )
            AmbientSettingsFragmentHelper.updateVisibilityForShareContent(
                viewBinding = this,
                shareContent = false
            )
        }
    }

    override fun showCurrentDeviceActive(
        shareAmbientData: Boolean,
        locationSharing: Boolean,
        activitySharing: Boolean,
        careGivers: List<AmbientCareGiverItem>,
    ) {
        // Share content visibility follows shareAmbientData. For example, active with
        // shareAmbientData false shows the share switch unchecked but hides the activity, location
        // and caregiver rows.
        viewBinding?.apply {
            shareAmbientDataRowItem.setChecked(shareAmbientData)
            locationSharingRowItem.setChecked(locationSharing)
            activitySharingRowItem.setChecked(activitySharing)
            // A new adapter replaces the list on every call. The presenter must also implement
            // AmbientCareGiverCheckedListener, or this cast throws ClassCastException.
            caregiverRecyclerView.adapter =
                AmbientCareGiverRecyclerAdapter(presenter as AmbientCareGiverCheckedListener, careGivers)

            AmbientSettingsFragmentHelper.updateVisibilityForCurrentDeviceActive(
                viewBinding = this,
                isActive = true
            )

            AmbientSettingsFragmentHelper.updateVisibilityForShareContent(
                viewBinding = this,
                shareContent = shareAmbientData
            )
        }
    }

    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun showShareContent(shareContent: Boolean) {
        viewBinding?.apply {
            AmbientSettingsFragmentHelper.updateVisibilityForShareContent(
                viewBinding = this,
                shareContent = shareContent
            )
        }
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    override fun onBoardingComplete() {
        presenter.setupComplete()
    }

    override fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>) {
    }

    override fun requestPermissions(
        sharedPrefKey: String,
        permissions: Array<String>,
        requestCode: Int,
    ) {
        // Without a context nothing is requested. Example: if permissions under sharedPrefKey were
        // requested before and both entries of a two-permission array return false for rationale,
        // the settings screen opens with request code 27. If either returns true, or they were
        // never requested, the normal prompt goes out with requestCode.
        context?.let { context ->
            if (LocationRequestFragmentHelper.haveRequestedRequiredPermissions(context, sharedPrefKey)) {
                // permissions were asked for before and no rationale can be shown, so send the user to settings
                val shouldOpenSettings = !permissions.any { shouldShowRequestPermissionRationale(it) }
                if (shouldOpenSettings) {
                    startActivityForResult(
                        LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context),
                        27
                    )
                    // Returning here keeps the runtime prompt from also appearing.
                    return
                }
            }
            super.requestPermissions(requestCode, permissions)
        }

    }

    override fun showLocationPermissionRequestDialog() {
        // Request code 1006 is routed in onRequestPermissionsResult to
        // LocationRequestFragmentHelper.onRequestPermissionResult along with the presenter.
        requestPermissions(
            1006,
            LocationRequestFragmentHelper.getRequiredPermissions()
        )
    }

    override fun showWrongPermissionsDialog() {
        context?.let {
            // Differs from showWrongPermissionsOpenSettingsDialog only in the third argument, true
            // here and false there.
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(this, it, true)
            )
        }
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        context?.let {
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(this, it, false)
            )
        }
    }

    override fun goToAndroidSettings() {
        context?.let {
            startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(it))
        }
    }

    override fun goToLocationPermissionSettings() {
        // Asks only for the background location permission under code 1010; that result handler
        // gets the context and presenter, not the grant results.
        requestPermission(
            1010,
            LocationRequestFragmentHelper.getBackgroundLocationPermission()
        )
    }

    override fun showPreciseLocationRationaleDialog() {
        showFragmentDialog(
            LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(
                this,
                R.string.ambient_select_precise_location_disclaimer
            )
        )
    }

    override fun updateLocationSwitch(sharing: Boolean) {
        // Lets the presenter set the location switch itself, apart from the user's tap.
        viewBinding?.locationSharingRowItem?.setChecked(sharing)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // 1006 and 1010 match the requests made above, and 25 only makes the presenter re-read
        // permissions; any other code goes to the superclass.
        when (requestCode) {
            25 -> {
                presenter.onPermissionsUpdate()
            }

            1006 -> {
                LocationRequestFragmentHelper.onRequestPermissionResult(
                    arrayOf(*permissions),
                    grantResults,
                    presenter
                )
            }

            1010 -> {
                LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(
                    context,
                    presenter
                )
            }

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the use-this-device confirmation; only resultCode 1 confirms it, and
        // any other result is ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                presenter?.useThisDeviceConfirmed()
            }
        } else {
            // All other dialog results go to LocationRequestFragmentHelper with the activity and
            // presenter.
            LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, alarmActivity, presenter)
        }
    }

    override fun showDataShareTurnedOffDialog() {
        // One helper instance, held for the fragment's lifetime, shows the dialog with this
        // fragment as host.
        dataShareDialogHelper.showDialog(fragment = this)
    }
}
