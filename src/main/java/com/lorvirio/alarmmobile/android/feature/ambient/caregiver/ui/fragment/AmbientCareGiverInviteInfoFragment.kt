/*
 * Displays a confirmation screen naming the email address an invite went to, and hands its button
 * presses to a presenter. newInstance stores the address in the fragment's argument bundle, and
 * onCreateView reads it back, formats it into a string resource and wires the back-to-dashboard
 * button. onStart sets up the toolbar cancel button each time the fragment starts. The view
 * binding exists only between onCreateView and onDestroyView. goToDashboard, the view-interface
 * method, clears the activity back stack.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverInviteInfoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverInviteInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverInviteInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverInviteInfoView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

/**
 * Shows the care giver that the invite email has been sent.
 */
class AmbientCareGiverInviteInfoFragment :
    AlarmMvpFragment<AlarmNoClient, AmbientCareGiverInviteInfoView, AmbientCareGiverInviteInfoPresenter>(),
    AmbientCareGiverInviteInfoView {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the address, and onCreateView, which
         * reads it; both sides must use the same key or the address is lost.
         */
        private const val EMAIL_KEY: String = "email_key"

        /**
         * This static method is used to create a new instance of the [AmbientCareGiverInviteInfoFragment].
         * The instance is created with the following fragment arguments:
         *                  The email address the invite was sent to
         */
        fun newInstance(email: String): AmbientCareGiverInviteInfoFragment {
            val ambientCareGiverInviteInfoFragment = AmbientCareGiverInviteInfoFragment()

            val args = Bundle()

            // Putting the address in the arguments rather than a field lets it survive the system
            // recreating the fragment, because Android restores fragment arguments.
            args.putString(EMAIL_KEY, email)

            ambientCareGiverInviteInfoFragment.arguments = args

            return ambientCareGiverInviteInfoFragment
        }
    }

    /**
     * Nullable because the view outlives neither onCreateView nor onDestroyView; it is assigned in
     * the first and cleared in the second.
     */
    private var ambientCareGiverInviteInfoFragmentBinding: AmbientCareGiverInviteInfoFragmentBinding? = null

    override fun getTitleResource(): Int {
        return R.string.ambient_new_login
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun createPresenter(): AmbientCareGiverInviteInfoPresenter {
        return AmbientCareGiverInviteInfoPresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        ambientCareGiverInviteInfoFragmentBinding = AmbientCareGiverInviteInfoFragmentBinding.inflate(inflater,
            container, false)

        ambientCareGiverInviteInfoFragmentBinding?.backToDashboardButton?.setOnClickListener {
            presenter.onBackToDashboardButtonClicked()
        }

        // A missing bundle or key falls back to an empty string, so the string formatting never
        // receives null.
        val email = arguments?.getString(EMAIL_KEY) ?: ""
        ambientCareGiverInviteInfoFragmentBinding?.ambientInviteInfoEmailSent?.text =
            getString(R.string.ambient_invite_info_email_sent, email)

        return ambientCareGiverInviteInfoFragmentBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference once the view is destroyed keeps the fragment from holding the
        // old view tree while it lives on.
        ambientCareGiverInviteInfoFragmentBinding = null
    }

    override fun handleBackButton(): Boolean {
        presenter.onBackButtonClicked()
        return true
    }

    override fun goToDashboard() {
        alarmActivity.clearBackStack(true)
    }

    override fun onStart() {
        super.onStart()
        showToolBarCancelButtonWithTitle(true)
        // Set in onStart, so the listener is assigned again on every start; setOnClickListener
        // replaces any earlier listener rather than adding a second one.
        toolBarCancelButton.setOnClickListener {
            presenter.onCancelButtonClicked()
        }
        hideLoadingBar()
    }
}
