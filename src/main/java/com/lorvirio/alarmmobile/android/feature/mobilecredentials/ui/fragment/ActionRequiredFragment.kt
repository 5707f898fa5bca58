/*
 * Shows a single prompt asking the user to remove what blocks credentials: turn on NFC, Bluetooth
 * or location, or grant location permission. newInstance() stores the prompt type and the login
 * flag as arguments. onCreateView reads them and uses setupActionRequiredViews to pick the texts,
 * icon and button action. Taps are forwarded to the presenter, and the view callbacks implemented
 * here open the matching system settings screen or restart at login.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.databinding.CredentialsActionRequiredBinding
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.ActionRequiredPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.ActionRequiredPresenterImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.ActionRequiredView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

class ActionRequiredFragment : AlarmMvpFragment<AlarmNoClient, ActionRequiredView, ActionRequiredPresenter>(),
    ActionRequiredView {

    companion object {

        /**
         * The values go in an argument Bundle so they survive the fragment being recreated by the
         * system.
         */
        fun newInstance(actionRequiredType: ActionRequiredType, userLoggedIn: Boolean): Fragment {

            val fragment = ActionRequiredFragment()

            val args = Bundle()
            args.putSerializable("ACTION_REQUIRED_KEY", actionRequiredType)
            args.putBoolean("USER_LOGGED_IN_KEY", userLoggedIn)

            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Nullable and cleared in onDestroyView so the fragment holds no views after they are
     * destroyed; every use goes through safe calls.
     */
    private var binding: CredentialsActionRequiredBinding? = null
    private var userLoggedIn: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = CredentialsActionRequiredBinding.inflate(inflater, container, false)

        val fromArguments =
            arguments?.getSerializable("ACTION_REQUIRED_KEY")
        // With no arguments the user counts as logged out, which shows the login button and hides
        // the title.
        userLoggedIn = arguments?.getBoolean("USER_LOGGED_IN_KEY") ?: false


        // The type check both casts the Serializable and skips setup when the argument is missing,
        // which leaves the layout with its inflated defaults.
        if (fromArguments is ActionRequiredType) {
            setupActionRequiredViews(fromArguments)
        }

        return binding?.root
    }

    override fun hasTitle(): Boolean {
        return userLoggedIn
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_wallet
    }

    override fun getTitleResource(): Int {
        return R.string.wallet_title
    }

    private fun setupActionRequiredViews(type: ActionRequiredType) {
        when (type) {
            ActionRequiredType.ENABLE_NFC ->
                setViewResources(
                    R.string.credentials_enable_nfc,
                    R.string.credentials_nfc_access,
                    R.string.credentials_allow_access_nfc,
                    R.drawable.icn_nfc,
                    { presenter.onEnableNfcClicked() })

            ActionRequiredType.ENABLE_BLUETOOTH ->
                setViewResources(
                    R.string.credentials_enable_bluetooth,
                    R.string.credentials_bt_access,
                    R.string.credentials_allow_access_bt,
                    R.drawable.ic_bluetooth_white,
                    { presenter.onEnableBluetoothClicked() })

            ActionRequiredType.ENABLE_LOCATION ->
                setLocationResources({ presenter.onEnableLocationClicked() })

            // The button is hidden and the system permission dialog opens at once, so the user
            // answers through the dialog instead.
            ActionRequiredType.REQUEST_LOCATION_PERMISSION -> {
                setLocationResources(null)
                binding?.enableButton?.visibility = View.INVISIBLE
                requestLocationPermission()
            }

            ActionRequiredType.LOCATION_PERMISSION_NOT_GRANTED -> {
                // Nothing is set up when the view has no context. The settings intent is built
                // from that context only when the button is tapped.
                binding?.root?.context?.let { context ->
                    setLocationResources({
                        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context))
                    })
                }
            }
        }
    }

    /**
     * All three location cases share the same texts and icon and differ only in the button
     * listener, which may be null.
     */
    private fun setLocationResources(listener: View.OnClickListener?) {
        setViewResources(
            R.string.credentials_enable_location,
            R.string.credentials_location_access,
            R.string.credentials_allow_access_location,
            R.drawable.icn_location,
            listener
        )
    }

    /**
     * A null listener clears any earlier one. The login button is hidden for logged-in users;
     * otherwise it is shown and sends taps to the presenter.
     */
    private fun setViewResources(enableLabel: Int, titleText: Int, subtitleText: Int, imageRef: Int, listener: View.OnClickListener?) {
        binding?.apply {
            enableButton.text = getString(enableLabel)
            enableButton.setOnClickListener(listener)
            accessTitle.setText(titleText)
            accessSubtitle.text = getString(subtitleText)
            iconActionRequired.setImageResource(imageRef)

            if (userLoggedIn) {
                launchLoginButton.visibility = View.GONE
            } else {
                launchLoginButton.visibility = View.VISIBLE
                launchLoginButton.setOnClickListener { presenter.onLoginClicked() }
            }

        }
    }

    /**
     * Only fine location is requested. The request code given here identifies the matching
     * permission result callback.
     */
    private fun requestLocationPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            64560
        )
    }

    override fun enableNfcClicked() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    override fun enableBluetoothClicked() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun enableLocationClicked() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun launchLogin() {
        // NEW_TASK combined with CLEAR_TASK discards the current task so login starts fresh, and
        // the extra marks that login was opened from credentials.
        val loginIntent = Intent(context, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("EXTRA_LAUNCH_LOGIN_FROM_CREDENTIALS", true)
        }
        startActivity(loginIntent)

        activity?.finish()
    }

    override fun createPresenter(): ActionRequiredPresenter {
        return ActionRequiredPresenterImpl(alarmApplication)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released here because the fragment can outlive its view, for example
        // while it sits on the back stack.
        binding = null
    }
}
