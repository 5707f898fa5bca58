/*
 * Shows an error screen for the mobile credentials feature, choosing a title, subtitle and icon
 * from a CredentialsErrorType in the fragment arguments. newInstance writes the type, and
 * onCreateView reads it back. When the user is not logged in, an OK button is shown that hands the
 * same type to the parent fragment, if the parent implements ErrorOkClickListener, so the parent
 * decides what happens next.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.databinding.MobileCredentialsDeviceNotCompatibleBinding
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.ErrorOkClickListener
import com.lorvirio.alarmmobile.android.moni.R

class CredentialsErrorFragment : WalletFragment() {

    private var binding: MobileCredentialsDeviceNotCompatibleBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A missing argument, or one that is not a CredentialsErrorType, falls back to
        // DEVICE_NOT_COMPATIBLE.
        val errorType = arguments?.getSerializable(ARG_CREDENTIALS_ERROR_TYPE_KEY) as? CredentialsErrorType
            ?: CredentialsErrorType.DEVICE_NOT_COMPATIBLE

        binding = MobileCredentialsDeviceNotCompatibleBinding.inflate(inflater, container, false)

        // binding was assigned on the line above, so !! does not throw here.
        with(binding!!) {
            when (errorType) {
                CredentialsErrorType.DEVICE_NOT_COMPATIBLE -> {
                    credentialsTitle.text = getString(R.string.credentials_device_not_compatible)
                    credentialsErrorIcon.setImageResource(R.drawable.icn_access_none)
                    credentialsSubtitle.text =
                        getString(R.string.credentials_device_not_compatible_description)
                }
                // Both auth failure variants share the expired-link texts and the warning icon;
                // they differ only in the type forwarded when OK is clicked.
                CredentialsErrorType.AUTH_REQUEST_FAILED,
                CredentialsErrorType.AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS -> {
                    credentialsTitle.text = getString(R.string.credentials_expired_link_error_title)
                    credentialsErrorIcon.setImageResource(R.drawable.icn_warning)
                    credentialsSubtitle.text =
                        getString(R.string.credentials_expired_link_error_subtitle)
                }
                CredentialsErrorType.GENERIC -> {
                    credentialsTitle.text = getString(R.string.generic_dialog_error_title)
                    credentialsSubtitle.text = getString(R.string.credentials_generic_error_subtitle)
                    credentialsErrorIcon.setImageResource(R.drawable.icn_warning)
                }
            }


            // Logged-in users get no OK button. Otherwise, a click does nothing when the parent is
            // not an ErrorOkClickListener.
            if (userLoggedIn) {
                credentialsOkButton.visibility = View.GONE
            } else {
                credentialsOkButton.visibility = View.VISIBLE
                credentialsOkButton.setOnClickListener {
                    (parentFragment as? ErrorOkClickListener)?.handleOkError(errorType)
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, which is only valid between onCreateView and onDestroyView.
        binding = null
    }

    companion object {
        fun newInstance(errorType: CredentialsErrorType, userLoggedIn: Boolean): Fragment {
            return CredentialsErrorFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CREDENTIALS_ERROR_TYPE_KEY, errorType)
                    putBoolean(ARG_USER_LOGGED_IN_KEY, userLoggedIn)
                }
            }

        }

        private const val ARG_CREDENTIALS_ERROR_TYPE_KEY = "CREDENTIAL_ERROR_TYPE_KEY"
        private const val ARG_USER_LOGGED_IN_KEY = "USER_LOGGED_IN_KEY"
    }
}
