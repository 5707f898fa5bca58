/*
 * Builds the action sheet for one event-history entry: a single model that pairs the event with
 * buttons chosen from its source code, type id and video stream type. The base presenter pulls the
 * adapter delegates and sheet models from here, and each read of actionSheetButtons clears and
 * refills the shared buttons list through addButtonIfShould. When clicked, a button redirects to a
 * video handler, queues an image-sensor upload, or swaps in a fragment through
 * replaceFragmentAndDismiss, then dismisses the sheet. Action buttons are created only while the
 * view and its context are non-null; otherwise only the done button can appear.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandFragment
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorUploadWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.BaseImageSensorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadRequest
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.ContinuousCloudBetaReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.GetSDCardRecordingDevicesPermissionChecker
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewSvrClipsReadPermissionChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.view.HistoryItem
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import java.util.Objects

/**
 * thumbnailUrl may be null and is handed unchanged to the timeline adapter delegate.
 */
class TimelineActionSheetPresenter(
    applicationInstance: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    private val eventItem: EventHistoryItem,
    private val thumbnailUrl: ImageUrl?
) : AbstractActionSheetPresenter<AlarmNoClient>(applicationInstance, msaManager) {

    override fun getInitialPageIndex(): Int
        = 0
    override fun getActionSheetTitle(): Int
        = -1

    /**
     * Returns the cancel-command fragment for this event id, whatever the event's source.
     */
    override fun getFragmentToLaunch(): AlarmFragment
        = CancelCommandFragment.newInstance(eventItem.eventId)

    /**
     * Shared, mutable and reused on every rebuild: the list returned by actionSheetButtons is this
     * same instance, so a caller holding an earlier result sees it cleared and refilled.
     */
    val buttons: ArrayList<ActionSheetButtonModel> = ArrayList()

    /**
     * Keeps the base delegates and appends one timeline delegate, built from the event's command
     * status and the optional thumbnail.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<*, *>>
        = super.getAdapterDelegates() + listOf(
            TimelineActionSheetAdapterDelegate(
                eventItem.commandStatus,
                thumbnailUrl
            )
        )

    /**
     * A single-element list, so the sheet body always shows exactly this one event.
     */
    private val actionSheetItems: List<Any>
        get() = listOf(eventItem)

    /**
     * Inverts the branding check, so the icon is hidden whenever Utils says the powered-by footer
     * should not show.
     */
    override fun shouldHidePoweredByIcon(): Boolean =
        !Utils.shouldShowPoweredByFooter(mAlarmApplication.brandingManager.poweredByFooterState)

    /**
     * The client gets the application, its request processor and this presenter.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl(
        mAlarmApplication,
        mAlarmApplication.requestProcessor, this)

    /**
     * actionSheetButtons is a getter, so every call here rebuilds the button list from scratch.
     */
    override fun getActionSheetModels()
        = listOf(ActionSheetModel(actionSheetItems, actionSheetButtons))

    private val actionSheetButtons: List<ActionSheetButtonModel>
        get() {
            // Without this clear, each repeated read would append a second copy of every button to
            // the shared list.
            buttons.clear()

            // Worked cases: source "A" with type 99 adds the image view button; "M" with 76 adds
            // the play button; "A" with any other type id adds nothing from this block.
            when (eventItem.eventSource) {
                "A", "M" -> when (eventItem.eventTypeId) {
                    71, 76 -> addVideoPlayButton(eventItem)
                    99 -> addImgPlayButton(eventItem)
                }
                "C" -> addCancelCommandButton(eventItem)
                "I" -> addGoToUploadButton(eventItem)
            }

            // Example: source "I" with an SVR stream first adds the upload button and then the SVR
            // button, so upload gets the highlighted first-button style. Source "C" only ever gets
            // the cancel button here.
            if (eventItem.eventSource != "C") {
                when (eventItem.videoStreamType) {
                    ContinuousVideoDeviceEnum.OPEN_EYE -> addGoToOpenEyeButton(eventItem)
                    ContinuousVideoDeviceEnum.SVR -> addGoToSvrButton(eventItem)
                    ContinuousVideoDeviceEnum.CLOUD_RECORDING, ContinuousVideoDeviceEnum.ONBOARD ->
                        addGoToSDButton(eventItem)
                    else -> { }
                }
            }

            // The done button is always added last and bypasses addButtonIfShould, so it gets no
            // color choice from this class.
            getActionSheetDoneButtonModel()?.let { buttons.add(it) }

            return buttons
        }


    /**
     * isEmptyList is true only for the first action button added, which gets white text; every
     * later button gets gray text.
     */
    private fun getTextColor(context: Context, isEmptyList: Boolean): ColorStateList =
        getButtonTextColor(
            context,
            if (isEmptyList) R.color.white else R.color.gray_80
        )


    /**
     * Same first-button rule: the first button gets the accent blue background and the rest get
     * light gray.
     */
    private fun getButtonColor(context: Context, isEmptyList: Boolean): ColorStateList =
        getButtonBackgroundTint(
            context,
            if (isEmptyList) R.color.adc_accent_uiblue else R.color.gray_10
        )

    private fun addGoToSDButton(eventItem: EventHistoryItem) {
        // Shown when either permission check passes.
        addButtonIfShould(
            shouldShow = ( msaManager.hasSufficientPermissions(ContinuousCloudBetaReadPermissionChecker())
                    || msaManager.hasSufficientPermissions(GetSDCardRecordingDevicesPermissionChecker())),
            textResourceId = R.string.svr_go_to_sd
        ) {
            // The view context may be null here, and null is passed as the fourth argument.
            HistoryItem.redirectToVideoHandler(eventItem, msaManager, view?.viewContext, null)
            view?.dismiss()
        }
    }

    private fun addGoToSvrButton(eventItem: EventHistoryItem) {
        // The SVR button also needs a non-null eventDate, not just the permission.
        addButtonIfShould(
            shouldShow = (msaManager.hasSufficientPermissions(ViewSvrClipsReadPermissionChecker())
                    && eventItem.eventDate != null),
            textResourceId = R.string.svr_go_to_svr
        ) {
            HistoryItem.redirectToVideoHandler(eventItem, msaManager, view?.viewContext, null)
            view?.dismiss()
        }
    }

    private fun addGoToOpenEyeButton(eventItem: EventHistoryItem) {
        // Shown unconditionally, apart from the view-context check in addButtonIfShould.
        addButtonIfShould(
            shouldShow = true,
            textResourceId = R.string.continuous_recording_view_in_openeye
        ) {
            HistoryItem.redirectToVideoHandler(eventItem, msaManager, view?.viewContext, null)
            view?.dismiss()
        }
    }

    private fun addGoToUploadButton(eventItem: EventHistoryItem) {
        addButtonIfShould(
            shouldShow = msaManager.hasSufficientPermissions(ImageSensorUploadWritePermissionChecker()),
            textResourceId = R.string.upload_confirmation_dialog_upload_button
        ) {
            // The request is built from the currently selected customer id and the event's
            // correlated id.
            val imageSensorUploadRequest = ImageSensorUploadRequest(
                BaseImageSensorPresenterImpl.getSelectedCustomerId(),
                eventItem.correlatedId
            )
            // The listener is attached before the request is queued, so it is in place when the
            // response arrives.
            imageSensorUploadRequest.listener =
                BaseModelRequestListener(imageSensorUploadRequest, mAlarmApplication)
            mAlarmApplication.requestProcessor.queueRequest(imageSensorUploadRequest)
            view?.dismiss()
        }
    }

    private fun addCancelCommandButton(eventItem: EventHistoryItem) {
        // Shown only while the command is still cancelable.
        addButtonIfShould(
            shouldShow = eventItem.commandStatus == CancelableCommandStatusEnum.CANCELABLE,
            textResourceId = R.string.cancel_command
        ) {
            replaceFragmentAndDismiss(view, CancelCommandFragment.newInstance(eventItem.eventId))
        }
    }

    private fun addImgPlayButton(eventItem: EventHistoryItem) {
        addButtonIfShould(
            shouldShow = msaManager.hasSufficientPermissions(ImageSensorReadPermissionChecker()),
            textResourceId = R.string.view
        ){
            // The argument bundle is built with a view context that may be null.
            val imgFrag = ImageSensorDetailsFragmentMvp.newInstance(
                ImageSensorDetailsFragmentMvp.buildArgumentBundle(
                    eventItem,
                    view?.viewContext
                )
            )
            replaceFragmentAndDismiss(view, imgFrag)
        }
    }

    private fun addVideoPlayButton(eventItem: EventHistoryItem) {
        // Hidden for deleted events, even when the user has clip permission.
        addButtonIfShould(
            shouldShow = (
                    msaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())
                    && !eventItem.isDeleted),
            textResourceId = R.string.play
        ){
            // Plays the single clip identified by the correlated id, converted to a string.
            val savedClipExoFragment = SavedClipExoPlaybackFragment.newInstance(
                arrayListOf(eventItem.correlatedId.toString()),
                true,
                "History"
            )
            replaceFragmentAndDismiss(view, savedClipExoFragment)
        }
    }

    /**
     * Precondition: the view's context must be a non-null MainActivity. A null view or context
     * makes requireNonNull throw a NullPointerException, and any other context type makes the cast
     * throw a ClassCastException. The sheet is dismissed only after the fragment has been
     * replaced.
     */
    internal fun replaceFragmentAndDismiss(
        view: BaseActionSheetView<AlarmNoClient>?,
        fragment: AlarmFragment
    ) {
        val context = view?.viewContext
        Objects.requireNonNull(context, "null cannot be cast to non-null type com.lorvirio.alarmmobile.android.activity.MainActivity")
        (context as MainActivity).replaceFragment(fragment)
        view?.dismiss()
    }

    /**
     * buttons.isEmpty() is evaluated before the add, so the first button to pass shouldShow gets
     * the highlighted color pair. If shouldShow is false or the view context is null, nothing is
     * added.
     */
    private fun addButtonIfShould(shouldShow: Boolean, textResourceId: Int, onClick: (View) -> Unit) {
        if (shouldShow) {
            view?.viewContext?.let {
                buttons.add(ActionSheetButtonModel(
                    text = it.getString(textResourceId),
                    textColor = getTextColor(it, buttons.isEmpty()),
                    backgroundTint = getButtonColor(it, buttons.isEmpty()),
                    isEnabled = true
                ){
                    // Here it is the clicked View, which shadows the outer context parameter of
                    // the same name.
                    onClick(it)
                })
            }
        }
    }

}
