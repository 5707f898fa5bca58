/*
 * Final screen of device setup, with no data of its own. Both the back-to-dashboard button and the
 * toolbar cancel button clear the activity's back stack through goToDashboard, so neither one
 * returns to the earlier setup steps.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.AmbientDeviceSetupCompletedFragmentBinding
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R

class AmbientDeviceSetupCompletedFragment : AlarmFragment() {

    private var viewBinding: AmbientDeviceSetupCompletedFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Listeners are set inside apply, so they are attached before the root is returned.
        viewBinding = AmbientDeviceSetupCompletedFragmentBinding.inflate(LayoutInflater.from(context),
            container,
            false).apply {
                this.backToDashboardButton.setOnClickListener {
                    goToDashboard()
                }
        }
        return viewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        showToolBarCancelButtonWithTitle(true)
        toolBarCancelButton.setOnClickListener {
            goToDashboard()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Clears the whole back stack instead of popping only this fragment, which leaves no setup
     * screens to return to.
     */
    private fun goToDashboard() {
        alarmActivity.clearBackStack(true)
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
}
