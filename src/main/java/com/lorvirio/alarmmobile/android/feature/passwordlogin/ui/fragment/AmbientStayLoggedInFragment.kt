/*
 * Runs the password screen shown to keep a user logged in, as the view half of an MVP pair. Taps,
 * focus changes, cancel and back presses only forward to the presenter, which answers through the
 * view methods: toasts, a progress dialog, a cancel confirmation, footer visibility and leaving
 * the screen. The view binding exists only between onCreateView and onDestroyView, so the
 * listeners set on it live for that span. Dialog results come back through onDialogFinished and
 * are told apart by the request ids in the companion object.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.AmbientStayLoggedInFragmentBinding
import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClient
import com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter.AmbientStayLoggedInPresenter
import com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter.AmbientStayLoggedInPresenterImpl
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model.LoginErrorModel
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view.AmbientStayLoggedInView
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory

class AmbientStayLoggedInFragment : AlarmMvpFragment<AmbientStayLoggedInClient, AmbientStayLoggedInView, AmbientStayLoggedInPresenter>(), AmbientStayLoggedInView {

    /**
     * Set in onCreateView and cleared in onDestroyView; null at any other time, so it is read only
     * through safe calls.
     */
    private var mViewBinding: AmbientStayLoggedInFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class runs first; the toolbar cancel button used below is assumed ready once it
        // returns.
        super.onCreateView(inflater, container, savedInstanceState)

        // The listeners capture this binding, not the field, so they keep working even though the
        // field is nullable.
        mViewBinding = AmbientStayLoggedInFragmentBinding.inflate(inflater, container, false).also { binding ->
            binding.passcodeLoginPassword.setOnFocusChangeListener { _, hasFocus -> presenter.onPasswordFocusChange(hasFocus) }
            binding.passcodeLoginButton.setOnClickListener {
                // A null Editable becomes an empty string, so the presenter always gets a non-null
                // password and can treat "" as empty input.
                val password = binding.passcodeLoginPassword.text?.toString() ?: ""
                presenter.onLoginButtonClicked(password)
            }
        }

        toolBarCancelButton.setOnClickListener { presenter.onCancelButtonClicked() }

        // Returns null only if the binding were unset, which cannot happen right after the
        // assignment above.
        return mViewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        showToolBarCancelButton(true)
        val activity = activity
        // Only a host that implements ToolbarView gets the empty, non-default toolbar info; other
        // hosts keep their own toolbar.
        if (activity is ToolbarView) {
            (activity as ToolbarView).setToolbarInfo("", false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy reachable
        // after its view is gone.
        mViewBinding = null
    }

    override fun handleBackButton(): Boolean {
        presenter.onBackButtonPressed()
        // Returning true consumes the back press, so the presenter alone decides whether the
        // screen is left.
        return true
    }

    override fun createPresenter(): AmbientStayLoggedInPresenter {
        return AmbientStayLoggedInPresenterImpl(alarmApplication)
    }

    override fun getTitleResource(): Int {
        // The title resource is empty even though hasTitle is true, so the title area is kept but
        // shows no text.
        return R.string.empty_string
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun isSecure(): Boolean {
        return true
    }

    override fun showEmptyPasswordToast() {
        showToastFromBackground(resources.getString(R.string.passcode_toast_empty_password))
    }

    override fun updateFooterVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden footer also gives up its layout space.
        alarmActivity.setFooterVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun showLoginDialog() {
        // The progress dialog is tagged with this class's canonical name and
        // LOGIN_DIALOG_REQUEST_ID, so its result is passed on to the base class in
        // onDialogFinished.
        showFragmentDialog(DialogFactory.buildProgressDialog(AmbientStayLoggedInFragment::class.java.canonicalName, LOGIN_DIALOG_REQUEST_ID, getString(R.string.login_progress_dialog_logging_in_message)))
    }

    override fun hideKeyboard() {
        // These two overrides only meet the view interface by exposing the base fragment's
        // behaviour to the presenter.
        super.hideKeyboard()
    }

    override fun showLoginErrorToast(errorModel: LoginErrorModel){
        showToastFromBackground(errorModel.errorMsgResId)
    }

    override fun dismissActiveDialog() {
        super.dismissActiveDialog()
    }

    override fun exitActivity() {
        val activityInServiceStatusContext = alarmActivity
        // A wizard host is closed; a main host has its back stack cleared instead; any other host
        // is left unchanged.
        if (activityInServiceStatusContext is UserEngagementWizardActivity) {
            activityInServiceStatusContext.finish()
        } else if (activityInServiceStatusContext is MainActivity) {
            //clear back-stack
            activityInServiceStatusContext.clearBackStack(true)
        }
    }

    override fun showCancelConfirmationDialog() {
        showFragmentDialog(AlarmDialogFragmentNew.Builder(this, CANCEL_CONFIRMATION_REQUEST_ID).title(R.string.ambient_settings_confirmation_title)
                .message(R.string.ambient_keep_me_logged_in_cancel_message).positiveButton(R.string.ambient_go_back)
                .negativeButton(R.string.continue_text).build())
    }

    override fun onDialogFinished(requestId: Int, resultCode: Int, args: Intent) {
        // Only result code 0 from the cancel confirmation counts as confirmed; any other code, and
        // every other dialog, goes to the base handling.
        if (requestId == CANCEL_CONFIRMATION_REQUEST_ID && resultCode == 0) {
            presenter.onCancelDialogConfirmed()
        } else {
            super.onDialogFinished(requestId, resultCode, args)
        }
    }

    companion object {
        /**
         * Distinct ids let onDialogFinished tell the login progress dialog from the cancel
         * confirmation.
         */
        private const val LOGIN_DIALOG_REQUEST_ID = 3
        private const val CANCEL_CONFIRMATION_REQUEST_ID = 5
    }
}
