/*
 * Shows the active mobile credentials badge, filling the name, initials and position from fragment
 * arguments that newInstance writes and onCreateView reads under the same private keys. A long
 * press on the badge card replaces the position text with troubleshooting info from a repository
 * that is built lazily on the fragment's context. When the user is not logged in, a login group is
 * shown, and its button restarts the app at the login screen. A help link opens an in-app web
 * page, and the view binding is held only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.databinding.MobileCredentialsBadgeBinding
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class CredentialsActiveFragment : WalletFragment() {
    private var binding: MobileCredentialsBadgeBinding? = null

    /**
     * Built on first access, which only the long-press listener triggers; if the fragment has no
     * context then, null is cached for the fragment's lifetime and every later long press shows
     * "-".
     */
    private val troubleshootInfoRepository : TroubleshootInfoRepository? by lazy {
        context?.let { appContext ->
            TroubleshootInfoRepositoryProvider(appContext).troubleshootInfoRepository
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = MobileCredentialsBadgeBinding.inflate(inflater, container, false).apply {
            // A missing name or initials argument yields null, which leaves that text view empty.
            // The position is only overwritten when it is present, so otherwise the layout's own
            // text stays.
            credentialsName.text = arguments?.getString(ARG_USER_INFO_NAME_KEY)
            credentialsInitials.text = arguments?.getString(ARG_USER_INFO_INITIALS_KEY)
            arguments?.getString(ARG_USER_INFO_POSITION_KEY)?.let {
                credentialsPosition.text = it
            }

            // Long press shows troubleshooting info in place of the position
            credentialsBadgeCard.setOnLongClickListener {
                credentialsPosition.text = troubleshootInfoRepository?.getTroubleshootInfo() ?: "-"
                // Returning true consumes the long press, so no ordinary click is handled after
                // it.
                true
            }

            loginGroup.setVisibilityVisibleOrGone(!userLoggedIn)
            // The login listener is attached only in the same case that makes the login group
            // visible, when userLoggedIn is false.
            if (userLoggedIn.not()) {
                credentialsLoginButton.setOnClickListener {
                    val intent = Intent(
                        context,
                        LoginActivity::class.java
                    ).apply {
                        // NEW_TASK combined with CLEAR_TASK makes the login screen the root of a
                        // fresh task. The extra marks that login was started from this screen, and
                        // the current activity is finished as well.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("EXTRA_LAUNCH_LOGIN_FROM_CREDENTIALS", true)
                    }
                    startActivity(intent)
                    activity?.finish()
                }
            }

            credentialsNeedHelp.setOnClickListener {
                alarmActivity.attachFragment(
                    LocalUrlWebViewBasicFragment.newInstance(
                        "https://answers.example/@go/cid/SubscriberAccessControlMobileCredentials",
                        R.string.wallet_title,
                        -1,
                        false
                    ), true, false
                )
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment instance can outlive its view; binding
        // stays null until the next onCreateView.
        binding = null
    }


    companion object {
        /**
         * initials may be null and is stored as such. userLoggedIn is stored under
         * ARG_USER_LOGGED_IN_KEY, which this class never reads back itself.
         */
        fun newInstance(name: String, position: String, initials: String?, userLoggedIn: Boolean): Fragment {
            return CredentialsActiveFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_INFO_NAME_KEY, name)
                    putString(ARG_USER_INFO_POSITION_KEY, position)
                    putString(ARG_USER_INFO_INITIALS_KEY, initials)
                    putBoolean(ARG_USER_LOGGED_IN_KEY, userLoggedIn)
                }
            }
        }

        private const val ARG_USER_INFO_NAME_KEY = "USER_INFO_NAME"
        private const val ARG_USER_INFO_POSITION_KEY = "USER_INFO_POSITION"
        private const val ARG_USER_INFO_INITIALS_KEY = "USER_INFO_INITIALS"
        private const val ARG_USER_LOGGED_IN_KEY = "USER_LOGGED_IN_KEY"
    }
}
