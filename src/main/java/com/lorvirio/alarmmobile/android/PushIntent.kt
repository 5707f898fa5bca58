/*
 * Builds the Intent that a tapped push notification launches by writing extras taken from its
 * NotificationContent, such as the activity to launch, ids, dates, sensor name and launch action
 * type. The setActivityAction overloads pick the activity by whether the multi-system access
 * manager grants access to the notification's customer, and return whether the notification's
 * device matches an expected type, which the subclasses store in hasActions. Every setter writes
 * into the one shared Intent, so a later call for the same key overwrites the earlier value.
 */
package com.lorvirio.alarmmobile.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.google.firebase.messaging.RemoteMessage
import java.util.Date

open class PushIntent(
    val notificationIntent: Intent,
    val notificationContent: NotificationContent,
    var hasOptions: Boolean = false,
    var hasActions: Boolean = false,
    var isBasicNotification: Boolean = true,
    val extraData: Bundle = Bundle(),
    private var multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) {

    /**
     * Repeats the primary constructor's defaults explicitly, for callers such as Java code that
     * cannot use Kotlin default arguments.
     */
    constructor(notificationIntent: Intent, notificationContent: NotificationContent) : this(
        notificationIntent, notificationContent, false, false, true, Bundle(), MultiSystemAccessManager()
    )

    fun setActivityAction(deviceType: Int, activityWithAccess: Int, activityWithoutAccess: Int): Boolean {
        return setActivityActionHelper(deviceType, activityWithAccess, activityWithoutAccess, false)
    }

    fun setActivityAction(permissionEnum: PermissionEnum, deviceType: Int, activityWithAccess: Int, activityWithoutAccess: Int): Boolean {
        // Only doorbell camera, live video and ButterflyMX permissions also write the device id
        // and call GUID.
        return setActivityActionHelper(deviceType, activityWithAccess, activityWithoutAccess,
                permissionEnum == PermissionEnum.USE_DOORBELL_CAMERA || permissionEnum == PermissionEnum.VIEW_LIVE_VIDEO ||
                        permissionEnum == PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION)
    }

    /**
     * With access, for example deviceId 7 and deviceType 5 against an expected 5 returns true,
     * while deviceId -1 returns false even though activityWithAccess is still set. Without access
     * the result is always false, the fallback activity is set and the launch action type is reset
     * to NOT_SET.
     */
    private fun setActivityActionHelper(deviceType: Int, activityWithAccess: Int, activityWithoutAccess: Int, includeDeviceInfo: Boolean): Boolean {
        var deviceTypeCorrect = false

        if (multiSystemAccessManager.hasAccessToCustomer(notificationContent.customerId)) {
            if (notificationContent.deviceId != -1 && notificationContent.deviceType == deviceType) {
                deviceTypeCorrect = true
            }

            setActivityAction(activityWithAccess)
            if (includeDeviceInfo) {
                setDeviceId()
                setCallGuid()
            }
        } else {
            setActivityAction(activityWithoutAccess)
            setLaunchActionType(LaunchActionTypeEnum.NOT_SET.value)
        }

        return deviceTypeCorrect
    }

    /**
     * Points the Intent at the no-access screen for this customer, and also stores the customer id
     * back into the content before writing it.
     */
    fun setNoAccess(customerId: Int) {
        notificationContent.customerId = customerId
        notificationIntent.putExtra("CUSTOMER_ID", notificationContent.customerId)
        notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", 8)
        notificationIntent.putExtra("EXTRA_UNIQUE_ID", notificationContent.uniqueId)
        notificationIntent.putExtra("EXTRA_TAG", notificationContent.getTag())
    }

    fun setActivityAction(activity: Int) {
        notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", activity)
    }

    fun setCorrelatedId() {
        notificationIntent.putExtra("EXTRA_CORRELATED_ID", notificationContent.correlatedId)
    }

    fun setDeviceTypeId() {
        notificationIntent.putExtra("EXTRA_DEVICE_TYPE_ID", notificationContent.deviceType)
    }

    fun setDeviceId() {
        notificationIntent.putExtra("EXTRA_DEVICE_ID", notificationContent.deviceId)
    }

    fun setEventTypeId() {
        notificationIntent.putExtra("EXTRA_EVENT_TYPE_ID", notificationContent.eventTypeId)
    }

    /**
     * Webview action types route to the generic webview with the raw message payload; every other
     * type writes -1 as the activity, then hasActions follows whether buttons exist.
     */
    fun modifyGenericBodyIntent(message: RemoteMessage) {

        val launchActionType = LaunchActionTypeEnum.fromInt(notificationContent.mobileActionType)
        when (launchActionType) {
            LaunchActionTypeEnum.LAUNCH_INTERNAL_WEBVIEW, LaunchActionTypeEnum.LAUNCH_DEFAULT_WEBVIEW -> {
                notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", 11)
                notificationIntent.action = "ACTION_GENERIC_WEBVIEW"
                notificationIntent.putExtra("EXTRA_JSON_PAYLOAD", AlarmFirebaseMessagingService.getPayload(message))
                notificationIntent.putExtra("ACTION_ID", 36)
            }
            else ->
                notificationIntent.putExtra("ACTIVITY_TO_LAUNCH", -1)
        }

        setHasActionsIfButtonsExist()
    }

    private fun setHasActionsIfButtonsExist() {
        // A null buttons list counts as no buttons, the same rule hasButtons uses.
        hasActions = notificationContent.buttonsList?.isNotEmpty() ?: false
    }

    fun getCustomerId() = notificationContent.customerId

    fun getActionableNotificationType() = notificationContent.actionableNotificationType

    fun getEventTypeId() = notificationContent.eventTypeId

    fun getDeviceType() = notificationContent.deviceType

    fun getButtonSize() = notificationContent.buttonsList.size

    fun hasButtons() = notificationContent.buttonsList?.isNotEmpty() ?: false

    fun getGenericButton(index: Int): AlarmFirebaseMessagingService.GenericButton = notificationContent.buttonsList[index]

    fun parseDate(): Date {
        return BaseStringUtils.parseGmtXmlDate(notificationContent.date)
    }

    fun setSensorName() {
        var subject = notificationContent.subject
        // Keeps the text before the first colon, e.g. "Front Door: Opened" gives "Front Door". A
        // subject with no colon is kept whole.
        subject = subject.substringBefore(":")
        notificationIntent.putExtra("EXTRA_SENSOR_NAME", subject)
    }

    /**
     * Writes the notification date as a formatted display string, while setTimestamp writes the
     * same date as epoch milliseconds.
     */
    fun setDate(context: Context) {
        notificationIntent.putExtra(
            "EXTRA_DATE", StringUtils.getImageSensorDetailDateFormatted(
                context, BaseStringUtils.parseGmtXmlDate(
                    notificationContent.date
                ).time
            )
        )
    }

    fun setTimestamp() {
        notificationIntent.putExtra(
            "EXTRA_TIMESTAMP", BaseStringUtils.parseGmtXmlDate(
                notificationContent.date
            ).time
        )
    }

    /**
     * Writes the content's own mobileActionType, unlike the no-access path, which writes NOT_SET.
     */
    fun setLaunchActionType() {
        setLaunchActionType(notificationContent.mobileActionType)
    }

    private fun setLaunchActionType(actionType: Int) {
        notificationIntent.putExtra("LAUNCH_ACTION_TYPE", actionType)
    }

    fun setIntentAction(action: String) {
        notificationIntent.action = action
    }

    private fun setCallGuid() {
        notificationIntent.putExtra("EXTRA_CALL_GUID", notificationContent.callGuid)
    }

    /**
     * Stores the whole extraData bundle under one key rather than merging its entries into the
     * Intent.
     */
    fun setIntentExtraData() {
        notificationIntent.putExtra("EXTRA_DATA", extraData)
    }
}
