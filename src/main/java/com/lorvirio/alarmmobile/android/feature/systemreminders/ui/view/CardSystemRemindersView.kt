/*
 * Declares what a system-reminder card view must offer to the presenter it is typed to through
 * AlarmView. Dialogs and text take the whole SystemReminderItem. The image comes as an ImageUrl.
 * Button and image visibility is set by booleans, and two of those booleans default to false.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view

import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenter
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.util.ImageUrl

interface CardSystemRemindersView : AlarmView<CardSystemRemindersPresenter> {

    /**
     * The dialog methods get the full item rather than separate strings. SystemReminderItemParser
     * stores an empty string for any dialog text the element lacks.
     */
    fun showDismissTestDialog(systemReminderItem: SystemReminderItem)

    fun showDismissTestResultsDialog(systemReminderItem: SystemReminderItem)

    fun showConfirmationDialog(systemReminderItem: SystemReminderItem)

    fun setText(systemReminderItem: SystemReminderItem)

    fun loadImage(imageUrl: ImageUrl)

    /**
     * Set the layout of the card.
     */
    fun setCardLayout(shouldShowDismissButton: Boolean,
                      shouldShowTransitionButton: Boolean,
                      shouldEnableTransitionButton: Boolean,
                      shouldShowContactSupportButton: Boolean = false,
                      shouldHideImage: Boolean = false
    )

    fun toggleCard(shouldShow: Boolean)

    fun launchContactSupport()
}
