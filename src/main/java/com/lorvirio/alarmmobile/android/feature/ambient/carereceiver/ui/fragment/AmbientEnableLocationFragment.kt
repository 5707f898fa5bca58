/*
 * Shows a prompt that explains what location setting is needed, with a dismiss button and a
 * resolve button. newInstance stores a destination number in the arguments, and onCreateView reads
 * it and hands it to updateUI. updateUI picks the title, the message, the button text and a lambda
 * that builds the next screen. Dismiss only closes this fragment. Resolve closes it and then opens
 * whatever fragment that lambda returns.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientEnableLocationFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

class AmbientEnableLocationFragment() : AlarmFragment() {

    private var viewBinding: AmbientEnableLocationFragmentBinding? = null
    /**
     * Set by updateUI. If it is null, or it returns null, resolve only closes this fragment.
     */
    private var fragmentProvider: (() -> AlarmFragment?)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientEnableLocationFragmentBinding.inflate(inflater, container, false)
        viewBinding?.dismissButton?.setOnClickListener {
            finishFragment()
        }

        viewBinding?.resolveButton?.setOnClickListener {
            // This fragment is finished before the provider builds and starts the next one.
            finishFragment()
            fragmentProvider?.invoke()?.let { newFragment ->
                startNewFragment(newFragment, true)
            }
        }

        // Bundle.getInt returns 0 for a missing key, so the fallback applies only when there are
        // no arguments at all. A missing key gives 0, which matches neither branch.
        updateUI(arguments?.getInt(DESTINATION_ARG_KEY) ?: DESTINATION_AMBIENT_SETTINGS)

        return viewBinding?.root
    }

    private fun updateUI(destination: Int) {
        var title = R.string.empty_string
        var message = R.string.empty_string
        var resolveButtonText = R.string.empty_string

        // This is cleared first so that a destination matching neither branch leaves no stale
        // provider.
        fragmentProvider = null

        // For any other number, the texts stay as empty_string and the provider stays null.
        when (destination) {
            DESTINATION_AMBIENT_SETTINGS -> {
                title = R.string.ambient_enable_location_sharing
                message = R.string.ambient_enable_location_sharing_message
                resolveButtonText = R.string.ambient_go_to_ambient_settings

                fragmentProvider = {
                    AmbientSettingsFragment()
                }
            }

            DESTINATION_LOCATION_SERVICES -> {
                title = R.string.ambient_enable_location_services
                message = R.string.ambient_enable_location_services_message
                resolveButtonText = R.string.ambient_go_to_location_services

                fragmentProvider = {
                    LocationFragmentMvp.newInstance(true)
                }
            }
        }

        // Skipped if the binding has not been inflated yet.
        viewBinding?.apply {
            titleText.setText(title)
            messageText.setText(message)
            resolveButton.setText(resolveButtonText)
        }
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    companion object {
        private const val DESTINATION_AMBIENT_SETTINGS = 1
        private const val DESTINATION_LOCATION_SERVICES = 2

        private const val DESTINATION_ARG_KEY = "destination"

        /**
         * The destination should be 1 (ambient settings) or 2 (location services). Any other value
         * leaves the screen blank.
         */
        fun newInstance(destination: Int): AmbientEnableLocationFragment {
            return AmbientEnableLocationFragment().apply {
                arguments = Bundle().apply {
                    putInt(DESTINATION_ARG_KEY, destination)
                }
            }
        }
    }
}
