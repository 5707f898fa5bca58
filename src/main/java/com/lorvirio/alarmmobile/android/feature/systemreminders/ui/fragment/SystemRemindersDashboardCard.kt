/*
 * Describes the system reminders card to the dashboard. It supplies the card's fragment, declares
 * that no permissions are needed, and names TransitionSystemReminderStateResponse as the card's
 * data type. cardHasData checks that response type to decide whether the card has anything to
 * show.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.util.CollectionUtils
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class SystemRemindersDashboardCard : ReorderableCard
{
    override fun getCardTitleResource(): Int
    {
        // No title resource.
        return 0
    }

    // A new CardSystemRemindersFragment is created on each call.
    override fun provideFragment(): AlarmCardFragment
    {
        return CardSystemRemindersFragment()
    }

    override fun getPermissionsChecker(): PermissionsChecker
    {
        return NoPermissionsChecker()
    }

    override fun <T : BaseResponse?> cardHasData(response: T): Boolean
    {
        // Only a TransitionSystemReminderStateResponse whose reminder list passes the
        // CollectionUtils check counts as data. Any other type, including null, fails the is-check
        // and yields false.
        return when (response)
        {
            is TransitionSystemReminderStateResponse -> !CollectionUtils.isNullOrEmpty(response.systemReminderItems)
            else -> false
        }
    }

    override fun getCardDataClass(): Class<out BaseResponse>?
    {
        return TransitionSystemReminderStateResponse::class.java
    }

    override fun getTag(): String
    {
        // The tag is the fragment's canonical class name, which ties this card to that fragment
        // class.
        return CardSystemRemindersFragment::class.java.canonicalName
    }

    override fun getCardTileIcon(): Int
    {
        // No tile icon.
        return -1
    }

    override fun getContainerId(): Int
    {
        return 2113929257
    }

    override fun getContainerParentId(): Int
    {
        return 2097152041
    }

    override fun getCardTypeEnum(): Int
    {
        return 28
    }
}
