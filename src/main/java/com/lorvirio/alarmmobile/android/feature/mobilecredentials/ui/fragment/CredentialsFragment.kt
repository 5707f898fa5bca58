/*
 * Hosts the mobile credentials screen as an MVP view. The presenter built in createPresenter
 * decides the UI state and calls refresh, which swaps a single tagged child fragment showing the
 * badge, loading, error or action-required content. Lifecycle order matters: onStart reports where
 * the screen was opened from, onResume registers a broadcast receiver and forwards any request
 * token before reporting the resume, and onPause unregisters the receiver. Receiver callbacks
 * reach the presenter as settings updates, and a child error screen's OK button reaches it through
 * handleOkError.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsUiState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidBtStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiverListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.ErrorOkClickListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.BundleUtils
import optional.WaveLynxServicesManagerImpl

/**
 * Fragment class for the mobile credentials feature, used to request authentication when a request token
 * argument is set and to display the current credentials state (badge, loading, action required or error).
 */
class CredentialsFragment : AlarmMvpFragment<MobileCredentialsClient, MobileCredentialsView, MobileCredentialsPresenter>(),
    MobileCredentialsView, CredentialsBroadcastReceiverListener,
    ErrorOkClickListener {

    /**
     * Created once per fragment, so the same instance is registered in onResume and unregistered
     * in onPause; this fragment is passed in to receive its callbacks.
     */
    private val receiver: CredentialsBroadcastReceiver by lazy {
        CredentialsBroadcastReceiver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.credentials_fragment_container, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The raw string is passed on unchanged, and fromString is not applied here; only a
        // missing argument becomes "UNKNOWN".
        val screenOpenedFrom = arguments?.getString(ARG_SOURCE_KEY)
            ?: OpenedFrom.UNKNOWN.name
        presenter.onScreenOpened(screenOpenedFrom)
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume and paired with the unregister in onPause, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        context?.registerReceiver(receiver, receiver.provideIntentFilter())

        // When a request token comes back from the arguments, authentication is requested before
        // onScreenResumed, so the presenter sees the request first; without a token only the
        // resume is reported.
        BundleUtils.getAndRemoveString(arguments, ARG_REQUEST_TOKEN_KEY)?.let {
            presenter.onAuthenticationRequested(it)
        }

        presenter.onScreenResumed()
    }

    private fun launchCredentialsFragment(credentialsUiState: CredentialsUiState) {
        // Read at each state change, so every child receives the login status as of its creation.
        val userLoggedIn = AlarmMobile.getApplicationInstance().isUserLoggedIn
        // The previous child is removed synchronously with commitNow inside runOnUiThread. The
        // replacement transaction that follows is committed asynchronously and reuses the same
        // tag, so the next call finds the new child.
        val currentFragment = childFragmentManager.findFragmentByTag(CREDENTIALS_FRAGMENT_TAG)
        currentFragment?.let { fragment ->
            runOnUiThread {
                childFragmentManager.beginTransaction().remove(fragment).commitNow()
            }
        }
        // Each CredentialsUiState case maps to one child. For example, Error(errorType) becomes a
        // CredentialsErrorFragment carrying that type and the current login flag.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.credentials_fragment_child,
                when (credentialsUiState) {
                    is CredentialsUiState.BadgeAvailable -> CredentialsActiveFragment.newInstance(
                        credentialsUiState.name,
                        credentialsUiState.position,
                        credentialsUiState.initials,
                        userLoggedIn
                    )
                    is CredentialsUiState.Loading -> CredentialsLoadingFragment.newInstance()
                    is CredentialsUiState.Error -> CredentialsErrorFragment.newInstance(
                        credentialsUiState.errorType,
                        userLoggedIn
                    )
                    is CredentialsUiState.ActionRequired -> ActionRequiredFragment.newInstance(
                        credentialsUiState.actionType,
                        userLoggedIn
                    )
                },
                CREDENTIALS_FRAGMENT_TAG
            ).commit()
    }


    // MobileCredentialsView impl.
    override fun refresh(uiState: CredentialsUiState) {
        launchCredentialsFragment(uiState)
    }

    override fun createPresenter(): MobileCredentialsPresenter {
        // The settings repository is created once and shared by the presenter and the state
        // manager, so both work on the same instance. The state manager also receives the NFC,
        // Bluetooth and location state detectors.
        val context = alarmApplication.context
        val credentialsSettingsRepository = MobileCredentialsSettingsRepositoryProvider(context).credentialsSettingsRepository
        return MobileCredentialsPresenterImpl(
            application = alarmApplication,
            credentialsRepository = MobileCredentialsRepositoryProvider(context).credentialsRepository,
            credentialsSettingsRepository = credentialsSettingsRepository,
            troubleshootInfoRepository = TroubleshootInfoRepositoryProvider(context).troubleshootInfoRepository,
            stateManager = CredentialsStateManager(
                credentialsSettingsRepository,
                AndroidNfcStateDetector(context),
                AndroidBtStateDetector(),
                AndroidLocationStateDetector(context)
            ),
            servicesManager = WaveLynxServicesManagerImpl(alarmApplication.context)
        )
    }
    // MobileCredentialsView impl. end



    // CredentialsBroadcastReceiverListener impl.

    override fun refreshCredentialsState() {
        // Receiver callback, forwarded to the presenter as a settings update.
        presenter.onSettingsUpdated()
    }

    // CredentialsBroadcastReceiverListener impl. end



    override fun onPause() {
        super.onPause()

        context?.unregisterReceiver(receiver)
    }

    override fun finish() {
        // Closing this screen finishes the whole host activity, provided the fragment is attached.
        activity?.finish()
    }

    override fun handleOkError(errorType: CredentialsErrorType) {
        // Reached from a child CredentialsErrorFragment's OK button, which finds this fragment as
        // its parent.
        presenter.onOkErrorClicked(errorType)
    }

    enum class OpenedFrom {
        LAUNCHER, DEEPLINK, WALLET_MENU, BLUETOOTH_NOTIFICATION, LOGOUT_FROM_APP, UNKNOWN;

        companion object {
            /**
             * Case-sensitive exact match on the enum name, falling back to UNKNOWN. For example,
             * "DEEPLINK" gives DEEPLINK, while "deeplink" gives UNKNOWN.
             */
            fun fromString(stringValue: String): OpenedFrom {
                OpenedFrom.values().forEach {
                    if (it.name == stringValue) {
                        return it
                    }
                }
                return UNKNOWN
            }
        }
    }

    companion object {
        /**
         * Generates a new [AlarmFragment].
         */
        fun newInstance(token: String? = null, screenOpenedFrom: OpenedFrom): AlarmFragment {
            // A null token, which is the default, is stored as null in the arguments.
            return CredentialsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_REQUEST_TOKEN_KEY, token)
                    putString(ARG_SOURCE_KEY, screenOpenedFrom.name)
                }
            }
        }

        private const val ARG_REQUEST_TOKEN_KEY = "REQUEST_TOKEN_KEY"
        private const val ARG_SOURCE_KEY = "SCREEN_OPENED_FROM_KEY"
        /**
         * Tag shared by the removal lookup and the replace call in launchCredentialsFragment.
         */
        private const val CREDENTIALS_FRAGMENT_TAG = "CREDENTIALS_FRAGMENT"
    }
}
