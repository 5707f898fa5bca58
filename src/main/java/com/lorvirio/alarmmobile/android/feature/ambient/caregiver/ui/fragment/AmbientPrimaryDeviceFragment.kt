/*
 * Shows a titled screen with a back arrow that displays the current primary device name, passed in
 * its arguments, as the secondary text of one row.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.databinding.AmbientPrimaryDeviceLayoutBinding
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

class AmbientPrimaryDeviceFragment : AlarmFragment() {

    companion object {

        /**
         * Public so other code can refer to the same key; newInstance stores the device name under
         * it.
         */
        const val PRIMARY_DEVICE_KEY = "primary_device_key"

        fun newInstance(currentDeviceName: String): AmbientPrimaryDeviceFragment {
            val fragment = AmbientPrimaryDeviceFragment()
            val bundle = Bundle()
            bundle.putString(PRIMARY_DEVICE_KEY, currentDeviceName)
            fragment.arguments = bundle
            return fragment
        }
    }

    @StringRes
    override fun getTitleResource(): Int = R.string.ambient_primary_device

    override fun hasTitle(): Boolean = true
    override fun showBackArrow(): Boolean = true
    override fun showHistory(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept local because nothing else in the fragment touches the view after
        // creation.
        val viewBinding = AmbientPrimaryDeviceLayoutBinding.inflate(inflater, container, false)

        // Missing arguments or a missing name show an empty string rather than null.
        viewBinding.currentDeviceRowItem.setSecondaryText(arguments?.getString(PRIMARY_DEVICE_KEY) ?: "")

        return viewBinding.root
    }
}
