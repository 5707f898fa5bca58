/*
 * Turns a list of readers into one action sheet page per reader, each showing the reader's device
 * item and buttons chosen by its numeric status. Tapping a button sends a buzz or open/close
 * request through the ReaderClient from createClient, which is built with this presenter. In
 * onUpdate, a readers list response replaces readerItems and rebuilds the pages. After a button
 * sends its request, the sheet is refreshed from the stored list and then dismissed through
 * dismissDelayed. Each rebuild rechecks write permission and reloads reader resources from the
 * view's context.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClientImpl
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlFragmentV2
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Presenter for the Access Control action sheet, handling reader buzz and lock/unlock operations.
 */
class AccessControlActionSheetPresenter(
    private val applicationInstance: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    private var readerItems: ArrayList<ReaderItem>,
    private val currentItemIndex: Int
) : AbstractActionSheetPresenter<ReaderClient>(applicationInstance, msaManager) {

    /**
     * Rebuilt on every read from the latest readers list, so refreshes from polling or button taps
     * show the reader states of the last response.
     */
    override fun getActionSheetModels(): List<ActionSheetModel>
        = getActionSheetModels(readerItems)

    /**
     * Both the override and onUpdate call this; onUpdate assigns readerItems just before calling
     * it, so both paths build from the same list.
     */
    private fun getActionSheetModels(list: ArrayList<ReaderItem>): List<ActionSheetModel> {
        // The flag feeds both the params and the choice of presentable list creator, so a
        // permission change shows on the next refresh.
        val hasSufficientPermissions = msaManager
            .hasSufficientPermissions(AccessControlWritePermissionChecker())

        // Takes the attached view's context; when no view is attached, null is passed.
        val resourcesCollection = ItemResourceUtils.getReaderResources(view?.viewContext)

        // Apart from the permission flag and the resources, every argument is a fixed value for
        // this sheet.
        val params = PresentableParams(
            hasSufficientPermissions, null, null, null, resourcesCollection,
            false, null, false,
        )

        // Pages keep the list's order, so currentItemIndex selects a page by its position in
        // readerItems; each page's buttons depend on the presentable's status and item id.
        return (PresentableFactoryUtils
            .getReaderPresentableListCreator(applicationInstance, hasSufficientPermissions)
            .createPresentableList(list, params) as List<ReaderPresentable>)
            .map { presentable ->
                ActionSheetModel(
                    getActionSheetItems(presentable),
                    getActionSheetFeatureSpecificButtonModels(
                        presentable.deviceStatus.toInt(),
                        presentable.item.id
                    )
                )
            }
    }

    /**
     * A new AccessControlFragmentV2 is created on every call.
     */
    override fun getFragmentToLaunch(): AlarmFragment = AccessControlFragmentV2()

    override fun getInitialPageIndex(): Int = currentItemIndex

    /**
     * The client receives this presenter as its third argument, next to the application's request
     * processor.
     */
    override fun createClient(): ReaderClient =
        ReaderClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    /**
     * The base class handles the response first. Only a readers list response refreshes the sheet,
     * and that refresh uses the response's readers, which replace the stored list.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        // The base handling runs for every response type, before the readers list check.
        super.onUpdate(response, bundle)

        if (response is GetReadersListResponse) {
            // Because the field changes, later refreshes from polling or button taps also show
            // these readers.
            readerItems = response.readerItems
            (view as? BaseActionSheetView<ReaderClient>)?.refresh(getActionSheetModels(readerItems))
        }
    }

    /**
     * After the base handling, redraws from readerItems right away, without waiting for any
     * response.
     */
    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)

        (view as? BaseActionSheetView<ReaderClient>)?.refresh(getActionSheetModels())
    }

    /**
     * The action value is passed unchanged to sendOpenClose; the buttons pass 3 from status 2 and
     * 2 from status 3, and the customer id is read at tap time.
     */
    private fun sendOpenCloseRequest(action: Int, readerId: Int) {
        client?.sendOpenClose(
            applicationInstance.selectedCustomerId,
            readerId,
            action
        )

        (view as? BaseActionSheetView<ReaderClient>)?.apply {
            // Refreshes from the stored list, so the shown state is unchanged until a readers
            // list response arrives.
            refresh(getActionSheetModels())
            // The refresh comes before the dismissal; when the view is not a BaseActionSheetView,
            // neither step runs, while the request line above has already run.
            dismissDelayed()
        }
    }

    /**
     * Same flow as sendOpenCloseRequest, but calls buzzOpen, which takes no action value.
     */
    private fun sendBuzzRequest(readerId: Int) {
        client?.buzzOpen(
            applicationInstance.selectedCustomerId,
            readerId
        )

        (view as? BaseActionSheetView<ReaderClient>)?.apply {
            refresh(getActionSheetModels())
            dismissDelayed()
        }
    }

    /**
     * Each page holds exactly one device item, built from the presentable.
     */
    private fun getActionSheetItems(presentable: ReaderPresentable): List<Any> =
        listOf(ActionSheetSimpleDeviceModel(presentable))

    /**
     * Returns an empty list, with not even the Done button, when no BaseActionSheetView with a
     * non-null context is attached.
     */
    private fun getActionSheetFeatureSpecificButtonModels(
        state: Int,
        id: Int): List<ActionSheetButtonModel> {

        return (view as? BaseActionSheetView<*>)
            ?.viewContext
            ?.let { context ->
                buildList {
                    // Example: status 2 for reader 7 gives buzz, unlock and Done; status 3 gives
                    // lock and Done; any other status gives Done alone, each time only if the Done
                    // model is non-null.
                    when (state) {
                        2 -> {
                            add(
                                ActionSheetButtonModel(
                                    text = context.getString(R.string.reader_buzz_open),
                                    textColor = getButtonTextColor(context, android.R.color.white),
                                    backgroundTint = getButtonBackgroundTint(context, R.color.reader_unlocked),
                                    isEnabled = true,
                                    listener = { sendBuzzRequest(id) }
                                )
                            )
                            // Unlock sends action 3, the same number as the status whose only
                            // feature button is lock.
                            add(
                                ActionSheetButtonModel(
                                    text = context.getString(R.string.reader_unlock),
                                    textColor = getButtonTextColor(context, android.R.color.white),
                                    backgroundTint = getButtonBackgroundTint(context, R.color.reader_unlocked),
                                    isEnabled = true,
                                    listener = { sendOpenCloseRequest(3, id) }
                                )
                            )
                        }

                        // Lock sends action 2, matching the status that offers buzz and unlock.
                        3 -> {
                            add(
                                ActionSheetButtonModel(
                                    text = context.getString(R.string.reader_lock),
                                    textColor = getButtonTextColor(context, android.R.color.white),
                                    backgroundTint = getButtonBackgroundTint(context, R.color.reader_locked),
                                    isEnabled = true,
                                    listener = { sendOpenCloseRequest(2, id) }
                                )
                            )
                        }

                        else -> {
                            // No buttons for other states
                        }
                    }

                    // Added last for every status, and skipped when the getter returns null.
                    getActionSheetDoneButtonModel()?.let(::add)
                }
            }.orEmpty()
    }

    /**
     * A string resource id is returned here, not resolved text.
     */
    override fun getActionSheetTitle(): Int = R.string.menu_access_control
}
