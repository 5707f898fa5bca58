/*
 * Shows the IMEI handed over through the fragment arguments and moves on to the login-info step
 * with that same IMEI. newInstance stores the value under a key that onCreateView reads back, so
 * the two strings must stay identical. The toolbar cancel button closes this screen instead of
 * moving forward.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.AmbientDeviceImeiConfirmationFragmentBinding
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

class AmbientDeviceImeiConfirmationFragment : AlarmFragment() {

    private var viewBinding: AmbientDeviceImeiConfirmationFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding =
            AmbientDeviceImeiConfirmationFragmentBinding.inflate(inflater, container, false)
        // If the argument is missing, orEmpty shows an empty field instead of failing on null.
        viewBinding?.let { vb ->
            val imeiNumber = arguments?.getString("mpers_device_imei_number").orEmpty()
            vb.imeiNumber.setText(imeiNumber)
            // The value passed on is the argument read above, not the current text of the field,
            // so edits made in the field are not carried forward.
            vb.nextButton.setOnClickListener {
                val deviceSetupFragment =
                    AmbientCareGiverAddLoginInfoFragment.newInstance(imeiNumber = imeiNumber)
                startNewFragment(deviceSetupFragment, true)
            }
        }
        return viewBinding?.root
    }

    /**
     * The cancel listener is set in onStart so it is applied again each time this fragment starts.
     * Hiding the keyboard first keeps it from staying open after the fragment is finished.
     */
    override fun onStart() {
        super.onStart()
        showToolBarCancelButtonWithTitle(true)
        toolBarCancelButton.setOnClickListener {
            hideKeyboard()
            finishFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun getTitleResource(): Int {
        return R.string.ambient_new_profile
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    companion object {
        fun newInstance(imeiNumber: String): AmbientDeviceImeiConfirmationFragment {
            return AmbientDeviceImeiConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putString("mpers_device_imei_number", imeiNumber)
                }
            }
        }
    }
}
