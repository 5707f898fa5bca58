/*
 * Collects the location details for a new care receiver and passes them, with login details
 * carried in the fragment arguments, to a presenter. newInstance packs an AmbientLoginModel into
 * the arguments bundle. onCreateView wires focus listeners that send field positions to the
 * presenter, and a create button that builds AddAmbientCareReceiverParams for it. A non-empty IMEI
 * argument switches the button and title to the profile wording. The remaining overrides implement
 * AmbientCareGiverAddLoginLocationView, and most of them go through viewBinding, which is only set
 * between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverAddLoginLocationFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AddAmbientCareReceiverClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginLocationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginLocationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextFieldHelper
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R

class AmbientCareGiverAddLoginLocationFragment : AlarmMvpFragment<AddAmbientCareReceiverClient, AmbientCareGiverAddLoginLocationView, AmbientCareGiverAddLoginLocationPresenter>(),
    AmbientCareGiverAddLoginLocationView {

    private var viewBinding: AmbientCareGiverAddLoginLocationFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Shadows the inflater parameter with one built from the fragment's context, so the
        // binding below is inflated with that context.
        val inflater = LayoutInflater.from(context)
        viewBinding =
            AmbientCareGiverAddLoginLocationFragmentBinding.inflate(inflater, container, false)

        viewBinding?.run {
            // Each field reports both gaining and losing focus, together with the top of its
            // matching label view, so the presenter can work out a scroll position that it may
            // pass back through scrollVertically.
            careReceiverLocationNameField.setOnFocusChangeListener { _, hasFocus ->
                presenter.onViewFocusChanged(hasFocus, careReceiverLocationNameFieldText.top)
            }

            careReceiverAddressField.setOnFocusChangeListener { _, hasFocus ->
                presenter.onViewFocusChanged(hasFocus, careReceiverAddressFieldText.top)
            }

            careReceiverCityField.setOnFocusChangeListener { _, hasFocus ->
                presenter.onViewFocusChanged(hasFocus, careReceiverCityFieldText.top)
            }

            careReceiverZipCodeField.setOnFocusChangeListener { _, hasFocus ->
                presenter.onViewFocusChanged(hasFocus, careReceiverZipFieldText.top)
            }

            careReceiverStateField.setOnFocusChangeListener { _, hasFocus ->
                presenter.onViewFocusChanged(hasFocus, careReceiverStateFieldText.top)
            }

            // Read once when the view is created, and a missing argument becomes an empty string.
            // That selects the login wording below and is sent unchanged in the params.
            val imeiNumber = arguments?.getString(IMEI_NUMBER_KEY) ?: ""

            createLoginButton.setOnClickListener {
                // Built on each click so the field texts are current. Any missing argument becomes
                // an empty string, and the photo type is always "jpg", whatever the encoded photo
                // contains.
                val params = AddAmbientCareReceiverParams(loginId = arguments?.getString(LOGIN_ID_KEY) ?: "",
                    loginName = arguments?.getString(LOGIN_NAME_KEY) ?: "",
                    emailAddress = arguments?.getString(EMAIL_KEY) ?: "",
                    nickname = arguments?.getString(NICKNAME_KEY) ?: "",
                    locationName = careReceiverLocationNameField.text.toString(),
                    address = careReceiverAddressField.text.toString(),
                    city = careReceiverCityField.text.toString(),
                    state = careReceiverStateField.text.toString(),
                    zipCode = careReceiverZipCodeField.text.toString(),
                    encodedProfilePhoto = arguments?.getString(ENCODED_PROFILE_PHOTO_KEY) ?: "",
                    encodedProfilePhotoType = "jpg",
                    imeiNumber = imeiNumber
                )

                presenter.onCreateLoginButtonClicked(params)
            }

            // An IMEI of "" gives ambient_create_login, and any other value gives
            // ambient_create_profile. getTitleResource applies the same rule to the title.
            createLoginButton.text = getString(if (imeiNumber.isNotEmpty()) {
                R.string.ambient_create_profile
            } else {
                R.string.ambient_create_login
            })
        }

        return viewBinding?.root
    }

    companion object {
        /**
         * Argument keys that newInstance writes and the methods of this fragment read back.
         */
        private const val LOGIN_ID_KEY = "login_id_key"
        private const val LOGIN_NAME_KEY = "login_name_key"
        private const val EMAIL_KEY = "email_key"
        private const val NICKNAME_KEY = "nickname_key"
        private const val ENCODED_PROFILE_PHOTO_KEY = "encoded_profile_photo_key"
        private const val IMEI_NUMBER_KEY = "mpers_device_imei_number"

        /**
         * A model field that is null is stored as null, and the readers' ?: "" defaults later turn
         * it into an empty string.
         */
        fun newInstance(loginModel: AmbientLoginModel)
                : AmbientCareGiverAddLoginLocationFragment {
            val fragment = AmbientCareGiverAddLoginLocationFragment()
            val bundle = Bundle()

            bundle.putString(LOGIN_ID_KEY, loginModel.loginId)
            bundle.putString(LOGIN_NAME_KEY, loginModel.loginName)
            bundle.putString(EMAIL_KEY, loginModel.emailAddress)
            bundle.putString(NICKNAME_KEY, loginModel.nickname)
            bundle.putString(ENCODED_PROFILE_PHOTO_KEY, loginModel.encodedProfilePhoto)
            bundle.putString(IMEI_NUMBER_KEY, loginModel.imeiNumber)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // Clears any loading bar each time the fragment starts, so one left showing before the
        // fragment was stopped does not stay on screen.
        hideLoadingBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the views can be released. Later view callbacks then do nothing,
        // because they use viewBinding?.
        viewBinding = null
    }

    override fun getTitleResource(): Int {
        // A null or empty IMEI gives the login title, and anything else gives the profile title.
        return if (!arguments?.getString(IMEI_NUMBER_KEY).isNullOrEmpty()) {
            R.string.ambient_new_profile
        } else R.string.ambient_new_login
    }

    override fun handleBackArrow(): Boolean {
        hideKeyboard()
        return super.handleBackArrow()
    }

    override fun createPresenter(): AmbientCareGiverAddLoginLocationPresenter {
        return AmbientCareGiverAddLoginLocationPresenterImpl(alarmApplication)
    }

    /**
     * Sets vertical position of Scroll View.
     * @param [scrollPosition] new position for scroll.
     */
    override fun scrollVertically(scrollPosition: Int) {
        // Sets scrollY directly, with no animation. Nothing happens if the view has already been
        // destroyed.
        viewBinding?.careReceiverScrollView?.scrollY = scrollPosition
    }

    /**
     * All five showEmpty methods follow the same pattern: the helper receives the empty field
     * together with the scroll view that contains it.
     */
    override fun showEmptyLocationNameError() {
        viewBinding?.run {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(careReceiverLocationNameField,
                careReceiverScrollView)
        }
    }

    override fun showEmptyAddressError() {
        viewBinding?.run {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(careReceiverAddressField,
                careReceiverScrollView)
        }
    }

    override fun showEmptyCityError() {
        viewBinding?.run {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(careReceiverCityField,
                careReceiverScrollView)
        }
    }

    override fun showEmptyStateProvinceError() {
        viewBinding?.run {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(careReceiverStateField,
                careReceiverScrollView)
        }
    }

    override fun showEmptyZipCodeError() {
        viewBinding?.run {
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(careReceiverZipCodeField,
                careReceiverScrollView)
        }
    }

    override fun goToInviteInfoFragment() {
        hideKeyboard()
        // Passes on the email argument, or an empty string if it is absent.
        startNewFragment(AmbientCareGiverInviteInfoFragment.newInstance(
            arguments?.getString(EMAIL_KEY) ?: ""), true)
    }

    override fun goToDeviceSetupCompletedFragment() {
        hideKeyboard()
        startNewFragment(AmbientDeviceSetupCompletedFragment(), true)
    }

    override fun showLoadingBar() {
        super.showLoadingBar()
    }

    override fun showLocationErrorDialog(message: String?) {
        // The keyboard and loading bar are always cleared. A null or empty message shows no
        // dialog, so the screen simply returns to an idle state.
        hideKeyboard()
        hideLoadingBar()

        if (!message.isNullOrEmpty()) {
            showFragmentDialog(
                AlarmDialogFragmentNew.Builder(this, 0)
                    .positiveButton(R.string.okay)
                    .title(R.string.generic_dialog_error_title)
                    .message(message)
                    .build())
        }
    }

    override fun hasTitle(): Boolean {
        return true
    }
    // Show back arrow
    override fun showBackArrow(): Boolean {
        return true
    }

    // Not showing History
    override fun showHistory(): Boolean {
        return false
    }
}
