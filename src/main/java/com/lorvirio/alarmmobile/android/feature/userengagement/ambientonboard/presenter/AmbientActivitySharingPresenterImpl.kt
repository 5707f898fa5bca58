/*
 * Drives the activity-sharing onboarding page. It checks the activity recognition permission
 * through AmbientCareReceiverUtils, then either asks the view to request the permission or moves
 * the view to the next page. Its client is an AlarmNoClientImpl. onResume checks the permission
 * again and advances only when the view says the resume follows a permission grant.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientCareReceiverPermissionsHelper
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientActivitySharingView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientActivitySharingPresenterImpl(
    application: AlarmApplication?,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()
) : AlarmPresenterImpl<AmbientActivitySharingView, AlarmNoClient>(application, manager),
    AmbientActivitySharingPresenter {

    /**
     * Registers this presenter as the client's listener, using the application's request
     * processor.
     */
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this
        )
    }

    override fun skipButtonClicked() {
        view?.goToNextPage()
    }

    /**
     * When the permission is missing, the view gets the shared-preference key and the permission
     * list from AmbientCareReceiverPermissionsHelper; moving on is then left to onResume.
     */
    override fun turnOnButtonClicked() {
        if (!utils.hasActivityRecognitionPermission(mAlarmApplication.context)) {
            view?.requestPermissions(
                AmbientCareReceiverPermissionsHelper.activityRecognitionSharedPrefKey,
                AmbientCareReceiverPermissionsHelper.requiredActivityRecognitionPermissions
            )
        } else {
            view?.goToNextPage()
        }
    }

    /**
     * Example: with the permission held and fromPermissionGrant true, the page advances; with the
     * permission held but the flag false, or with the permission denied, the page stays.
     */
    override fun onResume(fromPermissionGrant: Boolean) {
        if (utils.hasActivityRecognitionPermission(mAlarmApplication.context)) {
            if (fromPermissionGrant) view?.goToNextPage()
        }
    }
}
