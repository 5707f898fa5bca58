/*
 * Lets the user edit a device name. newInstance puts the current name into the arguments bundle,
 * and createPresenter reads it back to build the presenter. The save action sends the edit field's
 * text as typed to the presenter. The cancel button asks the presenter to close, and
 * setDeviceNameText is how the field gets filled.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import com.lorvirio.alarmmobile.android.databinding.EditPhoneDeviceNameFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.UpdatePhoneDeviceNamePresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.UpdatePhoneDeviceNamePresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.viewBinding

class UpdatePhoneDeviceNameFragment :
    AlarmMvpFragment<UpdatePhoneDeviceNameClient, UpdatePhoneDeviceNameView, UpdatePhoneDeviceNamePresenter>(
        R.layout.edit_phone_device_name_fragment
    ),
    UpdatePhoneDeviceNameView {

    companion object {

        private const val CURRENT_DEVICE_NAME = "CURRENT_DEVICE_NAME"

        /**
         * The name goes into the arguments so that it survives the system recreating the fragment;
         * createPresenter reads it under the same key.
         */
        fun newInstance(currentDeviceName: String): UpdatePhoneDeviceNameFragment {
            return UpdatePhoneDeviceNameFragment().apply {
                arguments = Bundle().apply {
                    putString(CURRENT_DEVICE_NAME, currentDeviceName)
                }
            }
        }
    }

    private val editPhoneDeviceNameFragmentBinding by viewBinding(EditPhoneDeviceNameFragmentBinding::bind)

    override fun createPresenter(): UpdatePhoneDeviceNamePresenter {
        // A missing bundle or key gives an empty name rather than null, so the presenter always
        // receives a string.
        val currentDeviceName = arguments?.getString(CURRENT_DEVICE_NAME, "") ?: ""
        return UpdatePhoneDeviceNamePresenterImpl(alarmApplication, MultiSystemAccessManager(), currentDeviceName)
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val saveMenuItem = addStringMenuItem(menu, getString(R.string.save))
        // The click is taken from the item's action view; if the item has none, no save listener
        // is set.
        saveMenuItem.actionView?.setOnClickListener {
            presenter.onSaveClicked(editPhoneDeviceNameFragmentBinding.deviceNameEditText.text.toString())
        }
        setActionBarText(titleString)
    }

    override fun showToolbarWithCancelButton() {
        showToolBarCancelButtonWithTitle(true)
        // Closing is left to the presenter rather than done here.
        toolBarCancelButton.setOnClickListener {
            presenter.onCloseClicked()
        }
    }

    override fun setDeviceNameText(currentDeviceName: String) {
        editPhoneDeviceNameFragmentBinding.deviceNameEditText.setText(currentDeviceName)
    }

    override fun getTitleResource() = R.string.device_name

    override fun hasTitle() = true

    override fun showHistory() = false
}
