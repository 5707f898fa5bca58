/*
 * Shows the Nest video settings screen and passes each tap on it to a NestSettingsPresenter, which
 * calls back into the NestSettingsView methods below to change what is shown. onCreateView
 * inflates the binding and attaches every click listener, so it must run before the presenter
 * calls any method that reads the binding. Most view updates are posted with runOnUiThread, so the
 * presenter may call them from other threads. Dialog and activity results come back through
 * onDialogFinished and onActivityResult, and both hand them straight to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.NestSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.NestSettingsDialogEnum
import com.lorvirio.alarmmobile.android.feature.video.settings.presenter.NestSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.presenter.NestSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.common.SignInButton

class NestSettingsFragment : AlarmMvpFragment<AlarmNoClient, NestSettingsView, NestSettingsPresenter>(), NestSettingsView {
    /**
     * Set only in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException, and most view methods below read it.
     */
    private lateinit var viewBinding : NestSettingsLayoutBinding

    override fun getMenuTitleResource(): Int =
         R.string.menu_video
    override fun getTitleResource(): Int =
         R.string.video_settings

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * The presenter is built from alarmApplication alone.
     */
    override fun createPresenter(): NestSettingsPresenter {
        return NestSettingsPresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view this base call returns is dropped. The screen shown is the binding root
        // returned at the end of this method.
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = NestSettingsLayoutBinding.inflate(inflater, container, false)

        viewBinding.nestAccountSignOut.setOnClickListener {
            presenter.signOutButtonClicked()
        }
        // The sign-out title uses the branding action color rather than a fixed colour resource.
        viewBinding.nestAccountSignOut.setTitleColor(alarmApplication.brandingManager.actionColor)

        // SIZE_WIDE is the Google SignInButton's wide layout, which has room for its text label.
        viewBinding.nestAccountSignInButton.setSize(SignInButton.SIZE_WIDE)
        viewBinding.nestAccountSignInButton.setOnClickListener {
            presenter.signInButtonClicked()
        }

        viewBinding.googleDeviceNotifications.setOnClickListener { presenter.deviceNotificationsLayoutClicked() }
        viewBinding.otherLoginAccess.setOnClickListener { presenter.otherLoginAccessLayoutClicked() }
        viewBinding.addGoogleDevice.setOnClickListener { presenter.addGoogleDeviceLayoutClicked() }
        viewBinding.unlinkGoogleAccount.setOnClickListener { presenter.unlinkGoogleAccountLayoutClicked() }
        viewBinding.googleCameraPermissions.setOnClickListener { presenter.googleCameraPermissionsLayoutClicked() }
        viewBinding.googleDeviceSettings.setOnClickListener { presenter.googleDeviceSettingsLayoutClicked() }

        return viewBinding.root
    }

    /**
     * Only the request and result codes reach the presenter. The Intent data stops here.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onDialogFinished(requestCode, resultCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The presenter gets only requestCode. resultCode and data are not passed on.
        presenter.onActivityResult(requestCode)
    }

    /**
     * The sign-out control is hidden, the Google button is shown and the info line gets prompt
     * text. showSignOutViews does the reverse, so after either call exactly one of the two
     * controls is visible.
     */
    override fun showSignInViews(){
        runOnUiThread {
            viewBinding.nestAccountSignOut.setVisibilityVisibleOrGone(false)
            viewBinding.nestAccountSignInButton.setVisibilityVisibleOrGone(true)
            viewBinding.nestAccountInfo.text = getString(R.string.nest_google_account_sign_in_info)
        }
    }

    /**
     * Here the info line shows the signed-in email in place of the prompt text.
     */
    override fun showSignOutViews(email: String) {
        runOnUiThread {
            viewBinding.nestAccountSignOut.setVisibilityVisibleOrGone(true)
            viewBinding.nestAccountSignInButton.setVisibilityVisibleOrGone(false)
            viewBinding.nestAccountInfo.text = email
        }
    }

    override fun updateNestSettingsVisibility(visible: Boolean) {
        runOnUiThread {
            viewBinding.nestSettingsGroup.setVisibilityVisibleOrGone(visible)
        }
    }

    /**
     * Hands the hosting activity and the client ID to the app's Google sign-in manager.
     */
    override fun startGoogleSignIn(clientId: String){
        runOnUiThread {
            alarmApplication.googleSignInManager.startGoogleSignIn(alarmActivity, clientId)
        }
    }

    override fun launchNotificationSettings(){
        startNewFragment(DeviceNotificationsFragment.newInstance(false, true), true)
    }

    override fun showOtherLoginAccessDialog(){
        // Each dialog method here builds its dialog through DialogFactory with this fragment. They
        // differ only in the NestSettingsDialogEnum value, which picks the dialog.
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.OTHER_LOGIN_ACCESS))
    }

    override fun showAddGoogleDeviceDialog(){
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.ADD_GOOGLE_DEVICE))
    }

    /**
     * Opens the web view for an already-linked account. It passes the given ID through unchanged,
     * together with the nest_already_linked string resource.
     */
    override fun showUnlinkGoogleAccountWebview(specificIdToPass: String){
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ACCOUNT_ALREADY_LINKED,
                            specificIdToPass, R.string.nest_already_linked), true)
    }

    override fun showCameraPermissionsDialog(){
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.CAMERA_PERMISSIONS))
    }

    override fun showDeviceSettingsDialog(){
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.DEVICE_SETTINGS))
    }

    override fun showSignOutDialog(){
        showFragmentDialog(DialogFactory.buildNestSettingsDialog(this, NestSettingsDialogEnum.SIGN_OUT))
    }

    override fun startExternalActivity(url: String){
        runOnUiThread {
            // The loading bar is hidden before the app leaves the screen, so it is not still shown
            // when the user returns.
            viewBinding.progressBar.setVisibilityVisibleOrGone(false)

            val uri = Uri.parse(url)
            BaseLogger.i("Launching external Nest settings: $uri")

            val i = Intent(Intent.ACTION_VIEW)
            i.data = uri
            // FLAG_ACTIVITY_NEW_TASK starts the app that handles the link as a separate task.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
        }
    }

    override fun showNestLoadingBar(){
        runOnUiThread {
            viewBinding.progressBar.setVisibilityVisibleOrGone(true)
        }
    }

    override fun hideNestLoadingBar(){
        runOnUiThread {
            viewBinding.progressBar.setVisibilityVisibleOrGone(false)
        }

    }

    override fun showRequestFailedToast(stringResId: Int){
        // When the caller passes no ID, the message comes from the interface default,
        // alert_dialog_request_failed.
        showToastFromBackground(stringResId)
    }

    override fun disableGoogleSignIn() {
        runOnUiThread {
            // The button is only disabled here. Nothing in this class enables it again.
            viewBinding.nestAccountSignInButton.isEnabled = false
        }
    }
}
