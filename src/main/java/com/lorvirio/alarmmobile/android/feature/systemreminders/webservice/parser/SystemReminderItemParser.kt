/*
 * Builds a SystemReminderItem from the attributes of the current XML element. doParse creates an
 * empty item, and parseAttributes fills its fields through BaseParser's typed getters. Each getter
 * looks up one of the companion's attribute names and passes a default for when the attribute is
 * absent. The defaults are -1 for ids and reminder type, an empty string for texts and the image
 * URL, 0 ahead of the enum conversions, and a fixed boolean for each flag. doParse reads no child
 * elements.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class SystemReminderItemParser : BaseParser<SystemReminderItem>() {

    override fun doParse(parser: XmlPullParser): SystemReminderItem {
        val response = SystemReminderItem()

        parseAttributes(response, parser)

        return response
    }

    /**
     * These are attribute names on the item element. They are internal, so other code in the same
     * module can use the same keys.
     */
    companion object {
        internal const val CUSTOMER_ID = "cid"
        internal const val ID = "id"
        internal const val HAS_PENDING_COMMAND = "hpc"
        internal const val REMINDER_ID = "rid"
        internal const val REMINDER_DESCRIPTION = "name"
        internal const val REMINDER_ALARM_STATUS_ID = "rt"
        internal const val REMINDER_HEADER_TEXT = "ht"
        internal const val REMINDER_BODY_TEXT = "bt"
        internal const val REMINDER_CONFIRMATION_HEADER_TEXT = "cht"
        internal const val REMINDER_CONFIRMATION_BODY_TEXT = "cbt"
        internal const val REMINDER_CONFIRMATION_BUTTON_TEXT = "cbtnt"
        internal const val REMINDER_BUTTON_TEXT = "btnt"
        internal const val CARD_STATUS = "cs"
        internal const val RELATED_PERMISSION = "pv"
        internal const val IMAGE_URL = "iu"
        internal const val SHOW_DISMISS_BUTTON = "ssdb"
        internal const val SHOW_DISMISSAL_MODAL = "ssdm"
        internal const val SHOW_TESTED_BUTTON = "sstb"
        internal const val ENABLE_TESTED_BUTTON = "setb"
        internal const val SHOW_CONTACT_SUPPORT_ON_FAIL = "sscsbf"
        internal const val DISMISSAL_HEADER_TEXT = "dht"
        internal const val DISMISSAL_BODY_TEXT = "dbut"
        internal const val DISMISSAL_BUTTON_TEXT = "dbot"
    }

    protected fun parseAttributes(response: SystemReminderItem, parser: XmlPullParser) {
        var value: Int
        var longValue: Long
        // getInteger's result is converted with toInt(). A missing customer id or id therefore
        // becomes -1.
        response.customerId = getInteger(parser, CUSTOMER_ID, -1).toInt()
        response.id = getInteger(parser, ID, -1).toInt()
        // The default is false, so an item without this attribute is never picked for polling by
        // TransitionSystemReminderStateRequestListener.
        response.hasPendingCommand = getBoolean(parser, HAS_PENDING_COMMAND, false)

        // reminderId is read as a Long. The listener compares it against the request's reminder
        // id.
        longValue = getLong(parser, REMINDER_ID, -1)
        response.reminderId = longValue

        // Every text field passes an empty string as its default instead of null.
        var strValue = getString(parser, REMINDER_DESCRIPTION, "")
        response.reminderDescription = strValue

        value = getInteger(parser, REMINDER_ALARM_STATUS_ID, -1).toInt()
        response.reminderType = value

        strValue = getString(parser, REMINDER_HEADER_TEXT, "")
        response.headerText = strValue

        strValue = getString(parser, REMINDER_BODY_TEXT, "")
        response.bodyText = strValue

        strValue = getString(parser, REMINDER_CONFIRMATION_HEADER_TEXT, "")
        response.confirmationHeaderText = strValue

        strValue = getString(parser, REMINDER_CONFIRMATION_BODY_TEXT, "")
        response.confirmationBodyText = strValue

        strValue = getString(parser, REMINDER_CONFIRMATION_BUTTON_TEXT, "")
        response.confirmationButtonText = strValue

        strValue = getString(parser, REMINDER_BUTTON_TEXT, "")
        response.buttonText = strValue

        // Card status and permission default to 0 before conversion. This leaves it to each enum's
        // fromInt to decide what a missing attribute maps to.
        value = getInteger(parser, CARD_STATUS, 0).toInt()
        response.cardStatus = SystemReminderCardStatusEnum.fromInt(value)

        value = getInteger(parser, RELATED_PERMISSION, 0).toInt()
        response.permissionValue = PermissionValueEnum.fromInt(value)

        strValue = getString(parser, IMAGE_URL, "")
        response.imageUrl = strValue

        // The display flags do not share one default. The dismiss button, transition button,
        // transition enabled state and contact support on fail all default to true. The dismissal
        // modal defaults to false.
        response.shouldShowDissmissButton = getBoolean(parser, SHOW_DISMISS_BUTTON, true)
        response.shouldShowDismissalModal = getBoolean(parser, SHOW_DISMISSAL_MODAL, false)
        response.shouldShowTransitionButton = getBoolean(parser, SHOW_TESTED_BUTTON, true)
        response.shouldEnableTransitionButton = getBoolean(parser, ENABLE_TESTED_BUTTON, true)
        response.shouldShowContactSupportButtonOnFail = getBoolean(parser, SHOW_CONTACT_SUPPORT_ON_FAIL, true)

        // The dismissal texts are read header, button, body. Each reads a separate attribute, so
        // this order has no effect on the result.
        strValue = getString(parser, DISMISSAL_HEADER_TEXT, "")
        response.dismissalHeaderText = strValue

        strValue = getString(parser, DISMISSAL_BUTTON_TEXT, "")
        response.dismissalButtonText = strValue

        strValue = getString(parser, DISMISSAL_BODY_TEXT, "")
        response.dismissalBodyText = strValue
    }
}
