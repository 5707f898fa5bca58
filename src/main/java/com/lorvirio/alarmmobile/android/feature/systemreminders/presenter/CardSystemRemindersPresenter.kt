package com.lorvirio.alarmmobile.android.feature.systemreminders.presenter

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClient
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view.CardSystemRemindersView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Drives a single system reminder card. The view decides display, and the client sends transition
 * requests.
 */
interface CardSystemRemindersPresenter : AlarmPresenter<CardSystemRemindersView, CardSystemRemindersClient> {

    /**
     * Called when the client for this Presenter is refreshed.
     */
    override fun doRefreshCalled()

    /**
     * Called when the image was loaded
     * @param result True for Success, False for failure
     */
    fun onImageLoadComplete(result: Boolean)

    /**
     * Called when the dismiss button is clicked
     */
    fun dismissButtonClicked()

    /**
     * Called when the contact support button is clicked
     */
    fun contactSupportButtonClicked()

    /**
     * Called when the action button is clicked
     */
    fun transitionButtonClicked()

    /**
     * Sends a request to transition system reminder state
     * @param requestType The type of request being made to perform when sent
     */
    fun sendTransitionSystemReminderStateRequest(requestType: SystemReminderStateEnum)
}
