package com.lorvirio.alarmmobile.android.feature.video.settings.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerListener
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestSettingsClientListener
import com.lorvirio.alarmmobile.android.feature.video.settings.NestSettingsDialogEnum
import com.lorvirio.alarmmobile.android.feature.video.settings.client.NestSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.client.NestSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.view.NestSettingsView
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import kotlin.concurrent.thread

/**
 * The Nest-specific implementation of [NestSettingsPresenter].
 *
 * Handles the API calls needed to establish membership in the user's service provider project.
 */
internal class NestSettingsPresenterImpl(
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmPresenterImpl<NestSettingsView, AlarmNoClient>(alarmApplication, multiSystemAccessManager),
    NestSettingsPresenter,
    NestSettingsClientListener,
    GoogleSignInManagerErrorListener,
    NestPropertiesManagerListener {

    private var nestApiClient: NestApiClientImpl
    private var nestSettingsClient: NestSettingsClient
    private var didClickGiveOthersAccess: Boolean = false

    init {
        // This presenter is passed in as the listener for both clients' callbacks.
        nestApiClient = NestApiClientImpl(this, alarmApplication)
        nestSettingsClient = NestSettingsClientImpl(this)
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onResume() {
        super.onResume()
        // Listeners are registered only while resumed, so callbacks are not delivered to a paused
        // screen.
        mAlarmApplication.nestPropertiesManager.registerAsNestPropertiesListener(this)
        mAlarmApplication.googleSignInManager.registerAsGoogleManagerListener(this)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        updateNestSettingsUi()
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the registration in onResume.
        mAlarmApplication.nestPropertiesManager.unregisterFromNestPropertiesListener(this)
        mAlarmApplication.googleSignInManager.unregisterFromGoogleManagerListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The settings client is shut down only when the presenter is destroyed, not on pause.
        nestSettingsClient.shutDown()
    }

    override fun onNestPropertiesNoConnection(request: BaseTokenRequest<GetNestPropertiesResponse>) {
        onNoConnection(request)
    }

    override fun onStructureIdReceived(structureId: String) {
        // An empty structure id counts as a failed request and stops the flow.
        if (structureId.isEmpty()) {
            didClickGiveOthersAccess = false
            view?.showRequestFailedToast()
            view?.hideNestLoadingBar()
            return
        }

        // launch the give others access page if that was requested, otherwise check for
        // membership
        if (didClickGiveOthersAccess) {
            // Reset before launching so the next structure id goes to the membership check instead
            // of opening the access page again.
            didClickGiveOthersAccess = false
            launchGiveOthersAccessPage(structureId)
        } else {
            checkForMembership(structureId)
        }
    }

    override fun onCheckMembershipReceived(isMember: Boolean, isSuccessful: Boolean) {
        if (isSuccessful) {
            // update the UI if already setup
            if (isMember) {
                // A successful check that finds no membership leaves the UI as it is.
                updateNestSettingsUi()
            }
        } else {
            view?.showRequestFailedToast()
        }

        // Hidden on every outcome, success or failure.
        view?.hideNestLoadingBar()
    }

    override fun signInButtonClicked() {
        // Without any video permission the click does nothing.
        if (!hasValidPermissionsForGoogleSignIn()) {
            return
        }

        // need to call this on a background thread
        thread {
            // clientIdAsync is a blocking read; an empty client id means sign-in is never started
            // and nothing is shown.
            val clientId = mAlarmApplication.nestPropertiesManager.getClientIdAsync()
            if (clientId.isNotEmpty()) {
                view?.startGoogleSignIn(clientId = clientId)
            }
        }
    }

    override fun signOutButtonClicked() {
        view?.showSignOutDialog()
    }

    override fun deviceNotificationsLayoutClicked() {
        view?.launchNotificationSettings()
    }

    override fun otherLoginAccessLayoutClicked() {
        view?.showOtherLoginAccessDialog()
    }

    override fun addGoogleDeviceLayoutClicked() {
        view?.showAddGoogleDeviceDialog()
    }

    override fun unlinkGoogleAccountLayoutClicked() {
        view?.showUnlinkGoogleAccountWebview("14,77")
    }

    override fun googleCameraPermissionsLayoutClicked() {
        view?.showCameraPermissionsDialog()
    }

    override fun googleDeviceSettingsLayoutClicked() {
        view?.showDeviceSettingsDialog()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int) {
        // only continue when the dialog was confirmed
        if (resultCode != 1) {
            return
        }

        // the continue button was clicked
        val nestSettingsDialogEnum = NestSettingsDialogEnum.fromRequestCode(requestCode)
        var url = ""
        when (nestSettingsDialogEnum) {
            NestSettingsDialogEnum.ADD_GOOGLE_DEVICE,
            NestSettingsDialogEnum.DEVICE_SETTINGS -> {
                // Both dialogs open the same Google Home app deeplink base.
                url = "https://madeby.google.com/home-app/?deeplink="
            }
            NestSettingsDialogEnum.OTHER_LOGIN_ACCESS -> {
                view?.showNestLoadingBar()

                // A cached structure id skips the extra structure request.
                if (nestApiClient.cachedStructureId.isNotEmpty()) {
                    launchGiveOthersAccessPage(nestApiClient.cachedStructureId)
                } else {
                    // we don't have a structure id already, so there is an additional API call we
                    // must do before we can launch the give others access page
                    didClickGiveOthersAccess = true
                    val propertiesManager = mAlarmApplication.nestPropertiesManager
                    nestSettingsClient.doGetStructureRequest(propertiesManager, nestApiClient)
                }

                // empty the url so the button click isn't handled later
                url = ""
            }
            NestSettingsDialogEnum.UNLINK_GOOGLE_ACCOUNT -> {
                // Preprod properties point at the sandbox partner-connections page, otherwise the
                // production page is used.
                url =
                    if (mAlarmApplication.nestPropertiesManager.isPreProd()) {
                        "https://sdmresourcepicker-preprod.sandbox.google.com/partnerconnections"
                    } else {
                        "https://nestservices.google.com/partnerconnections"
                    }
            }
            NestSettingsDialogEnum.CAMERA_PERMISSIONS -> {
                url =
                    if (mAlarmApplication.nestPropertiesManager.isPreProd()) {
                        "https://sdmresourcepicker-preprod.sandbox.google.com/partnerconnections"
                    } else {
                        "https://nestservices.google.com/partnerconnections"
                    }
            }
            // Clearing the token makes the UI switch back to sign-in views; returning skips the
            // URL launch below.
            NestSettingsDialogEnum.SIGN_OUT -> {
                mAlarmApplication.googleSignInManager.clearGoogleSignInToken()
                updateNestSettingsUi()
                return
            }
        }

        // if we have a non-empty url, we must finish the click
        if (url.isNotEmpty()) {
            view?.startExternalActivity(url)
        }
    }

    override fun onActivityResult(requestCode: Int) {
        // Only the sign-in request code is handled; any other code is only logged.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            view?.showNestLoadingBar()

            // need to call this on a background thread
            thread {
                handleGoogleSignInTokenAsync()
            }
        } else {
            BaseLogger.d("NestSettingsPresenterImpl.onActivityResult the requestCode did not match")
        }
    }

    fun handleGoogleSignInTokenAsync() {
        val clientId = mAlarmApplication.nestPropertiesManager.getClientIdAsync()
        val googleToken = mAlarmApplication.googleSignInManager.getGoogleSignInTokenAsync(clientId = clientId)
        // An empty token counts as a failed sign-in, so the loading bar shown in onActivityResult
        // is hidden here.
        if (googleToken.isEmpty()) {
            view?.hideNestLoadingBar()
            view?.showRequestFailedToast(R.string.gsi_generic_error)
        } else {
            onGoogleSignInSuccess()
        }
    }

    fun onGoogleSignInSuccess() {
        // we are signed in to Google, so we can request the structure id if we don't have it
        val structureId = nestApiClient.cachedStructureId
        if (structureId.isNotEmpty()) {
            // With no cached id, the structure request's result arrives in onStructureIdReceived,
            // which checks membership because the give-others-access flag is not set.
            checkForMembership(structureId)
        } else {
            val propertiesManager = mAlarmApplication.nestPropertiesManager
            nestSettingsClient.doGetStructureRequest(propertiesManager, nestApiClient)
        }
    }

    override fun showGoogleSignInErrorMessage(errorMessageId: Int) {
        view?.showRequestFailedToast(errorMessageId)
    }

    /**
     * Asynchronously calls the Nest API to check whether or not the user is a member.
     */
    private fun checkForMembership(structureId: String) {
        val propertiesManager = mAlarmApplication.nestPropertiesManager
        // this is an async call, so it is handled in the onCheckMembershipReceived() function
        nestSettingsClient.doPostMembershipRequest(propertiesManager, nestApiClient, structureId)
    }

    /** Returns the parameterized Google url link that will allow a user to give others access. */
    private fun getGiveOthersAccessUrl(structureId: String, projectId: String): String {
        val lastEmail = mAlarmApplication.googleSignInManager.getLastSignedInAccountEmail()
        return "https://madeby.google.com/home-app/?deeplink=partner" +
            "/invite?obfuscated_structure_id%3D$structureId" +
            "%26enterprise_id%3D$projectId" +
            "%26user%3D$lastEmail"
    }

    fun updateNestSettingsUi() {
        val lastSignedInAccountEmail = mAlarmApplication.googleSignInManager.getLastSignedInAccountEmail()
        view?.apply {
            // A non-empty last signed-in email is taken as the signed-in state.
            if (lastSignedInAccountEmail.isNotEmpty()) {
                showSignOutViews(lastSignedInAccountEmail)
                updateNestSettingsVisibility(visible = true)
            } else {
                showSignInViews()
                updateNestSettingsVisibility(visible = false)
            }

            // If the user does not have sufficient permissions, then disable the sign in button
            if (!hasValidPermissionsForGoogleSignIn()) {
                disableGoogleSignIn()
            }
        }
    }

    /**
     * Returns true if the user has sufficient permissions to be able to view Google device clips
     * or live view.
     */
    private fun hasValidPermissionsForGoogleSignIn(): Boolean {
        // Any one of the three permissions is enough to allow Google sign-in.
        return mMsaManager.hasSufficientPermissions(LiveVideoWritePermissionChecker()) ||
            mMsaManager.hasSufficientPermissions(SavedClipsHistoryPermissionsChecker()) ||
            mMsaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())
    }

    /**
     * Launches the parameterized structure id url through an implicit intent, either in a new
     * browser window or via the Google Home App.
     */
    private fun launchGiveOthersAccessPage(structureId: String) {
        // projectIdAsync is a blocking read, so the id lookup and URL build run off the calling
        // thread.
        thread {
            view?.apply {
                val projectId = mAlarmApplication.nestPropertiesManager.getProjectIdAsync()
                val giveOthersAccessUrl = getGiveOthersAccessUrl(
                    structureId = structureId,
                    projectId = projectId
                )
                startExternalActivity(url = giveOthersAccessUrl)
            }
        }
    }

    override fun onNestErrorReceived(camera: CameraMemberModel, errorCode: Int) {
        // The qualifier selects the NestSettingsClientListener default, because more than one
        // supertype may declare this member.
        super<NestSettingsClientListener>.onNestErrorReceived(camera, errorCode)
        // A failed structure request ends a pending give-others-access flow too.
        didClickGiveOthersAccess = false
        // Clears any loading bar left from a pending request and redraws the sign-in state after
        // the error.
        view?.hideNestLoadingBar()
        updateNestSettingsUi()
    }

    companion object {
        /**
         * The request code for the sign in intent.
         */
        private const val REQUEST_CODE_SIGN_IN = 234
    }
}
