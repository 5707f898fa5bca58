/*
 * Defines what the presenter can ask of the edit-name screen: show the cancel toolbar, fill the
 * name field and close the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.UpdatePhoneDeviceNamePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface UpdatePhoneDeviceNameView : AlarmView<UpdatePhoneDeviceNamePresenter> {

    fun showToolbarWithCancelButton()

    fun setDeviceNameText(currentDeviceName: String)

    fun finishFragment()
}
