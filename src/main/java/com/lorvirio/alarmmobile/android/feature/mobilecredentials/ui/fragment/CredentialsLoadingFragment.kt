/*
 * Shows the credentials loading screen by inflating a fixed layout through view binding. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.databinding.MobileCredentialsLoadingBinding
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class CredentialsLoadingFragment : AlarmFragment() {
    /**
     * Null outside the view's lifetime, so the fragment holds no reference to a destroyed view
     * hierarchy.
     */
    private var binding: MobileCredentialsLoadingBinding? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return Loading Fragment instance.
         */
        fun newInstance(): Fragment = CredentialsLoadingFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = MobileCredentialsLoadingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
