package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.UpdatePhoneDeviceNameView
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class UpdatePhoneDeviceNamePresenterImpl(alarmApplication: AlarmApplication?,
                                         multiSystemAccessManager: IMultiSystemAccessManager,
                                         deviceName: String) : AlarmPresenterImpl<UpdatePhoneDeviceNameView, UpdatePhoneDeviceNameClient>(alarmApplication, multiSystemAccessManager), UpdatePhoneDeviceNamePresenter {

    /**
     * Starts as the passed-in name and afterwards holds the last name sent for saving.
     */
    private var currentDeviceName = deviceName

    /**
     * Starts as the passed-in name and afterwards holds the last name whose save was answered.
     */
    private var savedDeviceName = deviceName

    override fun createClient(): UpdatePhoneDeviceNameClient {
        return UpdatePhoneDeviceNameClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun <T : BaseResponse> onUpdate(response: T?, notificationAction: Bundle?) {
        super.onUpdate(response, notificationAction)

        // The page closes only once the name update is answered.
        when (response) {
            is UpdatePhoneDeviceNameResponse -> {
                savedDeviceName = currentDeviceName
                view?.finishFragment()
            }
        }
    }

    /**
     * The comparison is exact, so a change only in case or spacing still sends a request.
     */
    override fun onSaveClicked(deviceName: String) {
        // If a device name hasn't changed, simply close the page out
        if (deviceName == savedDeviceName) view?.finishFragment()
        else {
            // If it has changed, we need to make a request to save the changes
            currentDeviceName = deviceName
            // The name counts as saved only once the response arrives; saving the saved
            // name again only closes the page.
            client?.doUpdatePhoneDeviceNameRequest(mAlarmApplication.selectedCustomerId, deviceName)
        }
    }

    override fun onStart() {
        super.onStart()
        view?.showToolbarWithCancelButton()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Filled in on view creation, so the field shows currentDeviceName.
        view?.setDeviceNameText(currentDeviceName)
    }

    override fun onCloseClicked() {
        view?.finishFragment()
    }

}
