/*
 * Collects a care receiver login name from a text field, passes it to a presenter for checking,
 * then moves on to a login-location screen. newInstance places the email, nickname and encoded
 * profile photo in the argument bundle. Those values are untouched until
 * goToLoginLocationFragment, which combines them with the checked login name into an
 * AmbientLoginModel for the next fragment. The presenter reports back through the view methods:
 * navigation, an existing-username dialog, or one of three field errors drawn by
 * AmbientCareGiverTextFieldHelper. The binding is null until onCreateView runs, so every use goes
 * through a safe call.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverValidateLoginFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverValidateLoginPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverValidateLoginPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverValidateLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextFieldHelper
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R

/**
 * The fragment for the Ambient Care Giver [AmbientCareGiverValidateLoginFragment] Login registration
 */
class AmbientCareGiverValidateLoginFragment :
    AlarmMvpFragment<ValidateAmbientCareReceiverLoginClient, AmbientCareGiverValidateLoginView,
            AmbientCareGiverValidateLoginPresenter>(), AmbientCareGiverValidateLoginView {

    /**
     * The keys link newInstance, which writes the bundle, to goToLoginLocationFragment, which
     * reads it; both must use the same constants.
     */
    companion object {
        private const val EMAIL_KEY: String = "email_key"
        private const val NICKNAME_KEY: String = "nickname_key"
        private const val ENCODED_PROFILE_PHOTO_KEY: String = "encoded_profile_photo_key"

        /**
         * This static method is used to create a new instance of the [AmbientCareGiverValidateLoginFragment].
         * @param emailAddress The Email
         */
        fun newInstance(emailAddress: String, nickname: String, encodedProfilePhoto: String):
                AmbientCareGiverValidateLoginFragment {
            val fragment = AmbientCareGiverValidateLoginFragment()

            val args = Bundle()
            // Storing these in the arguments lets them survive the system recreating the fragment
            // before the user reaches the next step.
            args.putString(EMAIL_KEY, emailAddress)
            args.putString(NICKNAME_KEY, nickname)
            args.putString(ENCODED_PROFILE_PHOTO_KEY, encodedProfilePhoto)

            fragment.arguments = args

            return fragment
        }
    }

    override fun createPresenter(): AmbientCareGiverValidateLoginPresenter {
        return AmbientCareGiverValidateLoginPresenterImpl(alarmApplication)
    }

    override fun getTitleResource(): Int {
        return R.string.ambient_new_login
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    private var viewBinding: AmbientCareGiverValidateLoginFragmentBinding? = null

    override fun showLoadingBar() {
        super.showLoadingBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        viewBinding = AmbientCareGiverValidateLoginFragmentBinding.inflate(LayoutInflater.from(context), container,
            false)

        viewBinding?.nextButton?.setOnClickListener {
            // The field text is read when the button is clicked and passed on exactly as typed,
            // with no trimming.
            presenter.onNextButtonClicked(viewBinding?.careReceiverUsernameField?.text.toString())
        }

        return viewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        hideLoadingBar()
    }

    override fun goToLoginLocationFragment(loginName: String) {
        hideKeyboard()
        // Each missing argument falls back to an empty string, so the model constructor never
        // receives null.
        val nickname = arguments?.getString(NICKNAME_KEY) ?: ""
        val email = arguments?.getString(EMAIL_KEY) ?: ""
        val encodedProfilePhoto = arguments?.getString(ENCODED_PROFILE_PHOTO_KEY) ?: ""
        // The login name passed in is combined with the three bundled values; the first and fifth
        // constructor arguments are passed as empty strings here.
        val addLoginLocationFragment =
            AmbientCareGiverAddLoginLocationFragment.newInstance(
                AmbientLoginModel("", loginName, nickname,
                    email, "", encodedProfilePhoto))
        startNewFragment(addLoginLocationFragment, true)
    }

    override fun showExistingUsernameErrorDialog() {
        // The keyboard and loading bar may still be showing from the submit, so both are cleared
        // before the dialog appears.
        hideKeyboard()
        hideLoadingBar()

        showGenericFragmentDialog(R.string.ambient_existing_username)
    }

    override fun showEmptyUsernameError() {
        // Like the two error methods below, this does nothing when the binding is null, and
        // otherwise gives the helper both the username field and its enclosing scroll view.
        viewBinding?.let {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(it.careReceiverUsernameField,
                it.careReceiverScrollView)
        }
    }

    override fun showUsernameUnsupportedError() {
        viewBinding?.let {
            AmbientCareGiverTextFieldHelper.showUnsupportedCharactersError(it.careReceiverUsernameField,
                it.careReceiverScrollView)
        }
    }

    override fun showUsernameLessThanMinimumError() {
        viewBinding?.let {
            AmbientCareGiverTextFieldHelper.showLessThanMinimumLengthError(it.careReceiverUsernameField,
                it.careReceiverScrollView)
        }
    }
}
