/*
 * Holds one system reminder as returned by the server. It carries the reminder's id and type, its
 * image URL, and the texts for its card and its confirmation and dismissal dialogs. Flags control
 * which buttons show and whether the transition button is enabled. getName reports the reminder
 * description as the item's name.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

class SystemReminderItem() : UberPollItem() {
    companion object {}

    var reminderId: Long = 0L
    var reminderType: Int = 0
    var hasPendingCommand: Boolean = false
    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException; every other field here has a default.
     */
    lateinit var imageUrl: String
    var shouldShowDismissalModal = false
    var reminderDescription: String = ""
    var headerText: String = ""
    var bodyText: String = ""
    var confirmationHeaderText: String = ""
    var confirmationBodyText: String = ""
    var confirmationButtonText: String = ""
    var buttonText: String = ""
    var cardStatus: SystemReminderCardStatusEnum = SystemReminderCardStatusEnum.UNKNOWN
    var permissionValue: PermissionValueEnum = PermissionValueEnum.NONE
    var shouldShowDissmissButton: Boolean = true
    var shouldShowTransitionButton: Boolean = true
    var shouldShowContactSupportButtonOnFail: Boolean = true
    var shouldEnableTransitionButton: Boolean = true
    var dismissalHeaderText: String = ""
    var dismissalBodyText: String = ""
    var dismissalButtonText: String = ""
    var warningBodyText: String = ""

    override fun getName(): String {
        return reminderDescription
    }
}
