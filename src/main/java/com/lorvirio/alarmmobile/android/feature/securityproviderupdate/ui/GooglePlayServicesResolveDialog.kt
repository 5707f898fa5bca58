/*
 * Dialog fragment that asks the user to update Google Play services and hands every decision to
 * its presenter. The init block fills the arguments bundle with display flags, request code 123
 * and the button and title strings. newInstance then adds the tag and the Play Store intent to
 * that same bundle. Button clicks and cancel pass the never-show-again checkbox state to the
 * presenter, which calls back goToGooglePlayStore and exitDialog. Each resume records on the
 * application that the user has been warned.
 */
package com.lorvirio.alarmmobile.android.feature.securityproviderupdate.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.presenter.GooglePlayServicesResolvePresenter
import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.presenter.GooglePlayServicesResolvePresenterImpl
import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.util.SharedPreferenceHelperImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPDialogFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.view.AlarmCheckBox
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

class GooglePlayServicesResolveDialog : 
        AlarmMVPDialogFragment<AlarmNoClient, GooglePlayServiceResolveView, GooglePlayServicesResolvePresenter>(), GooglePlayServiceResolveView 
{
    init {
        // Arguments are set in the constructor so that newInstance can add to the same bundle;
        // request code 123 is reused when the store is launched.
        val bundle = Bundle().apply {
            putBoolean("custom_view", true)
            putBoolean("cancelable", true)
            putInt("request_code", 123)
            putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.google_play_services_update)
            putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.google_play_services_dismiss)
            putInt("title_resource_id", R.string.update_google_play_service)
        }
        
        arguments = bundle
    }

    // Null until setUpViews finds the view; while it is null, the click handlers treat it as
    // unchecked.
    private var neverShowAgainCheckBox: AlarmCheckBox? = null

    companion object {
        @JvmStatic
        fun newInstance(tag: String, googlePlayStoreIntent: Intent): GooglePlayServicesResolveDialog {
            val dialog = GooglePlayServicesResolveDialog()
            // arguments was already assigned in init, so these safe calls write into that bundle
            // rather than being skipped.
            dialog.arguments?.putString("tag", tag)
            dialog.arguments?.putParcelable("launchIntent", googlePlayStoreIntent)
            return dialog
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first time the dialog is shown.
        alarmApplication.setUserWarnedAboutGooglePlayServices(true)
    }

    override fun setUpViews(dialog: Dialog?) {
        super.setUpViews(dialog)
        // Looks up the checkbox in the custom content layout; if the layout lacks
        // forever_skip_checkbox, the field stays null.
        this.neverShowAgainCheckBox = dialog?.findViewById(R.id.forever_skip_checkbox)
    }

    override fun hasFooterView(): Boolean {
        return false
    }

    override fun getTitleStringResId(): Int {
        return 0
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling is routed to the presenter, which exits with result 125.
        presenter.dialogCanceled()
    }

    override fun positiveButtonClicked() {
        // A checkbox that was never found counts as unchecked, so the saved flag becomes false.
        presenter.resolveButtonPressed(this.neverShowAgainCheckBox?.isChecked ?: false)
    }

    override fun negativeButtonClicked() {
        presenter.skipButtonPressed(this.neverShowAgainCheckBox?.isChecked ?: false)
    }

    override fun exitDialog(resultCode: Int) {
        // Every presenter path ends here, so each close through a button or cancel reports one
        // result code before dismissing.
        sendResult(resultCode)
        dismiss()
    }

    override fun goToGooglePlayStore() {
        // Launched from the hosting activity, so the store's result returns to that activity with
        // request code 123; nothing is launched when no activity is attached.
        activity?.startActivityForResult(arguments?.getParcelable("launchIntent"), 123)
    }

    override fun createPresenter(): GooglePlayServicesResolvePresenter {
        // The never-show-again flag lives in the application's default shared preferences.
        val prefs = PreferenceManager.getDefaultSharedPreferences(alarmApplication.context)
        return GooglePlayServicesResolvePresenterImpl(alarmApplication, MultiSystemAccessManager(), SharedPreferenceHelperImpl(prefs))
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.google_play_services_resolve_dialog
    }
}
