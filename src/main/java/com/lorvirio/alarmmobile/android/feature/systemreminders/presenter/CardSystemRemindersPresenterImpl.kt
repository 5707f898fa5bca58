/*
 * Presenter for a single system reminder card. It takes the reminder list from transition
 * responses, either fresh or cached, and keeps one current item. It loads that item's image, lays
 * out the card, and turns button clicks into dialogs or transition requests. updateUi is the
 * central path, reached from onUpdate and doRefreshCalled; it picks or replaces
 * systemReminderItem, then calls loadImage and setViewLayout. onImageLoadComplete sets
 * imageLoadFailed, which decides whether the next update hides the card and retries the image.
 * Both fields are reset in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClient
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClientImpl
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view.CardSystemRemindersView
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.CollectionUtils
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

class CardSystemRemindersPresenterImpl
    (application: AlarmApplication) : AlarmPresenterImpl<CardSystemRemindersView, CardSystemRemindersClient>(application), CardSystemRemindersPresenter {

    // Reminder currently shown; null means no card. Set only in updateUi, cleared by removeCard
    // (only when a view exists) and by onDestroyView.
    private var systemReminderItem: SystemReminderItem? = null
    // True after the last image load reported failure; makes the next updateUi hide the card and
    // load the image again.
    private var imageLoadFailed = false

    override fun onDestroyView() {
        super.onDestroyView()

        systemReminderItem = null
        imageLoadFailed = false
    }

    override fun createClient(): CardSystemRemindersClient {
        return CardSystemRemindersClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    // Only transition responses are handled; any other response type arriving here is ignored.
    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        if (response is TransitionSystemReminderStateResponse) {
            handleTransitionSystemReminderStateResponse(response)
        }
    }

    private fun handleTransitionSystemReminderStateResponse(response: TransitionSystemReminderStateResponse) {
        updateUi(response)
    }

    private fun updateUi(response: TransitionSystemReminderStateResponse?) {
        // Without a view nothing changes, including the stored item.
        val view = view ?: return

        // A null response removes the card; from doRefreshCalled this means the cache lookup gave
        // null.
        if (response == null) {
            removeCard()
            return
        }

        val systemReminderItems = response.systemReminderItems

        if (CollectionUtils.isNullOrEmpty(systemReminderItems)) {
            removeCard()
            return
        }

        // Hide the card if the image load failed last time
        if (imageLoadFailed) {
            view.toggleCard(false)
        }

        // With a card already shown, only a matching reminderId keeps it. For example, current id
        // 7 and items [5, 7] replace it with the new item 7, while items [5, 6] remove the card
        // rather than switching to 5.
        if (systemReminderItem != null) {
            // Responses should always replace the current card information, we should never accumulate.
            var exists = false

            for (reminderItem in systemReminderItems!!) {
                if (systemReminderItem != null && systemReminderItem!!.reminderId == reminderItem.reminderId) {
                    systemReminderItem = reminderItem
                    exists = true
                    break
                }
            }

            if (!exists) {
                removeCard()
                return
            }

            // The image is retried only if the previous attempt failed; an image that loaded is
            // not reloaded.
            if (imageLoadFailed) {
                loadImage()
            }
        } else {
            // With no current card, the first item is taken and any others in the list are not
            // shown.
            systemReminderItem = systemReminderItems!![0]
            loadImage()
        }

        setViewLayout()
    }

    private fun removeCard() {
        val view = view ?: return

        systemReminderItem = null
        view.toggleCard(false)
    }

    private fun setViewLayout() {
        val view = view ?: return
        val systemReminderItem = systemReminderItem ?: return
        // Only FAILED status passes the contact-support flag and whether reminderType equals 1;
        // every other status uses the three-argument layout.
        when (systemReminderItem.cardStatus) {
            SystemReminderCardStatusEnum.FAILED -> view.setCardLayout(
                systemReminderItem.shouldShowDissmissButton,
                systemReminderItem.shouldShowTransitionButton,
                systemReminderItem.shouldEnableTransitionButton,
                systemReminderItem.shouldShowContactSupportButtonOnFail,
                systemReminderItem.reminderType == 1)
            else -> view.setCardLayout(
                systemReminderItem.shouldShowDissmissButton,
                systemReminderItem.shouldShowTransitionButton,
                systemReminderItem.shouldEnableTransitionButton)
        }
        view.setText(systemReminderItem)
    }

    override fun dismissButtonClicked() {
        val systemReminderItem = systemReminderItem ?: return
        val view = view ?: return

        // With a modal, UNKNOWN status gets the test dialog and every other status the results
        // dialog; without a modal, DISMISS is sent at once.
        if (systemReminderItem.shouldShowDismissalModal) {
            when (systemReminderItem.cardStatus) {
                SystemReminderCardStatusEnum.UNKNOWN -> view.showDismissTestDialog(systemReminderItem)
                else -> view.showDismissTestResultsDialog(systemReminderItem)
            }
        } else {
            sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.DISMISS)
        }
    }

    override fun contactSupportButtonClicked() {
        val view = view ?: return
        view.launchContactSupport()
    }

    override fun transitionButtonClicked() {
        val view = view ?: return
        val systemReminderItem = systemReminderItem ?: return
        // DIRTY sends POSTPONE. Otherwise a non-empty confirmationBodyText shows a confirmation
        // dialog first, and an empty one sends START_ACTION directly.
        when (systemReminderItem.cardStatus) {
            SystemReminderCardStatusEnum.DIRTY -> sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.POSTPONE)
            else -> if (systemReminderItem.confirmationBodyText.isNotEmpty()) {
                view.showConfirmationDialog(systemReminderItem)
            } else {
                sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.START_ACTION)
            }
        }

    }

    override fun doRefreshCalled() {
        updateUi(mAlarmApplication.getCachedResponse(TransitionSystemReminderStateResponse::class.java))
    }

    override fun onImageLoadComplete(loaded: Boolean) {
        val view = view ?: return

        // Records the outcome for the next updateUi and shows the card only when loading
        // succeeded.
        imageLoadFailed = !loaded
        view.toggleCard(loaded)
    }

    override fun sendTransitionSystemReminderStateRequest(requestType: SystemReminderStateEnum) {
        // Nothing is sent without a client or a current item.
        val client = client ?: return
        val systemReminderItem = systemReminderItem ?: return
        // A NullPointerException from the client call is logged with the transition type instead
        // of propagating.
        try {
            client.doTransitionSystemReminderStateRequest(
                    mAlarmApplication.selectedCustomerId,
                    systemReminderItem.reminderId,
                    requestType
            )
        } catch (exception: NullPointerException) {
            BaseLogger.e(exception, "Null item unexpectedly found in System Reminders for transition type: " + requestType.toString())
        }
    }

    private fun loadImage() {
        val view = view ?: return
        val systemReminderItem = systemReminderItem ?: return
        val imageUrl = systemReminderItem.imageUrl
        // An empty URL counts as a failed load: the card is hidden and imageLoadFailed is set, so
        // the next update tries again.
        if (imageUrl.isEmpty()) {
            // If there's no image url, then immediately send that we failed
            onImageLoadComplete(false)
            return
        }
        // The URL is passed through ImageUrl.getCachedImageUrl with the selected customer ID
        // before the view loads it.
        view.loadImage(ImageUrl.getCachedImageUrl(mAlarmApplication,
                mAlarmApplication.selectedCustomerId,
                imageUrl
        ))
    }
}
