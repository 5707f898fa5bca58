/*
 * Drives the garage door action sheet by turning a list of garage door items into one page model
 * per door, each holding a device tile and buttons chosen by that door's status. Pages are rebuilt
 * from the stored door list when polling starts and after a command is sent. They are also rebuilt
 * when a door-list response arrives, which replaces the stored list. Button taps go through
 * sendRequest to the garage client created here, then the sheet is refreshed and dismissed after a
 * delay. The view is re-read through a nullable cast each time, so every step still runs with no
 * view attached.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.content.Context
import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GarageActionSheetPresenter(
    private val applicationInstance: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    private val garageDoorItems: ArrayList<GarageDoorItem>,
    private val currentItemIndex: Int
) : AbstractActionSheetPresenter<GarageClient>(applicationInstance, msaManager) {
    /**
     * Starts as the constructor's list and is reassigned only in onUpdate; every refresh that is
     * not given a list reads this field.
     */
    private var currentGarageDoorItems: ArrayList<GarageDoorItem> = garageDoorItems

    override fun getActionSheetModels(): List<ActionSheetModel> {
        return getActionSheetModels(currentGarageDoorItems)
    }

    /**
     * Permissions and garage resources are gathered once per call, the presentable creator turns
     * the doors into GaragePresentables, and each presentable is paired with its tile and its
     * buttons.
     */
    private fun getActionSheetModels(garageDoorItems: ArrayList<GarageDoorItem>): List<ActionSheetModel> {
        // Checked again on every build, so a change in write permission shows up at the next
        // refresh; the same flag goes into both the params and the creator.
        val hasSufficientPermissions: Boolean =
            msaManager.hasSufficientPermissions(GarageDoorsWritePermissionChecker())
        // With no view attached, the cast yields null and a null context is passed to the resource
        // lookup.
        val resources: BaseResourcesCollection<*> =
            ItemResourceUtils.getGarageResources((view as BaseActionSheetView<*>?)?.getViewContext())
        // These are positional arguments: only the permission flag and the resources are set, and
        // every other slot is null or false.
        val presentableParams = PresentableParams(
            hasSufficientPermissions,
            null, null,
            null, resources,
            false, null, false
        )

        val presentableList = PresentableFactoryUtils
            .getGaragePresentableListCreator(
                applicationInstance,
                hasSufficientPermissions
            )
            .createPresentableList(garageDoorItems, presentableParams)

        // Makes one model per presentable, in the creator's order; deviceStatus is narrowed with
        // toInt before the buttons are chosen.
        return presentableList.map {
            ActionSheetModel(
                getActionSheetItems(it),
                getActionSheetFeatureSpecificButtonModels(it.deviceStatus.toInt(), it.item.getId())
            )
        }
    }

    override fun getActionSheetTitle(): Int {
        return R.string.menu_garage
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return GarageDoorsFragmentV2()
    }

    /**
     * Returned exactly as given at construction; nothing here checks it against the number of
     * pages built.
     */
    override fun getInitialPageIndex(): Int {
        return currentItemIndex
    }

    /**
     * The presenter passes itself as the third argument, and the client uses the application's
     * request processor.
     */
    override fun createClient(): GarageClient {
        return GarageClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor, this
        )
    }

    override fun <T : BaseResponse> onUpdate(t: T, extras: Bundle?) {
        super.onUpdate(t, extras)
        // This refresh uses the door list from the response. The stored door list is replaced,
        // so later polling or command refreshes rebuild from the latest list.
        if (t is GetGarageDoorsListResponse) {
            currentGarageDoorItems = t.garageDoorsList
            val view = view as BaseActionSheetView<*>?
            if (view != null) {
                view.refresh(getActionSheetModels(currentGarageDoorItems))
            }
        }
    }

    /**
     * Rebuilds from the stored list, so the sheet redraws with the last known door data as soon as
     * polling begins.
     */
    override fun onPollingStarted(extras: Bundle?) {
        super.onPollingStarted(extras)

        val view = view as BaseActionSheetView<*>?
        if (view != null) {
            view.refresh(getActionSheetModels())
        }
    }

    /**
     * The action is the command code, 3 from the open button and 2 from the close button, sent for
     * this door under the selected customer.
     */
    private fun sendRequest(action: Int, garageDoorId: Int) {
        val client = getClient()
        // If there is no client, the command is skipped without notice, but the refresh and the
        // delayed dismissal below still run.
        client?.openCloseSingleGarageDoor(action, applicationInstance.selectedCustomerId, garageDoorId, true)

        val view = view as BaseActionSheetView<*>?
        if (view != null) {
            // Sending does not change the stored list, so this redraw shows the same door states
            // until a door-list response reaches onUpdate.
            view.refresh(getActionSheetModels())
            view.dismissDelayed()
        }
    }

    private fun getActionSheetItems(presentable: GaragePresentable): List<Any> {
        return listOf(ActionSheetSimpleDeviceModel(presentable))
    }

    /**
     * Uses white text on the garage_open tint; the trailing lambda is the tap action and is bound
     * to this door's id.
     */
    private fun createOpenModel(context: Context, garageDoorId: Int): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            context.getString(R.string.open),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.garage_open),
            true
        ) {
            // 3: open command
            sendRequest(
                3,
                garageDoorId
            )
        }
    }

    /**
     * Same as the open model, but with the garage_closed tint and close command 2.
     */
    private fun createCloseModel(context: Context, garageDoorId: Int): ActionSheetButtonModel {
        return ActionSheetButtonModel(
            context.getString(R.string.close),
            getButtonTextColor(context, android.R.color.white),
            getButtonBackgroundTint(context, R.color.garage_closed),
            true
        ) {
            // 2: close command
            sendRequest(
                2,
                garageDoorId
            )
        }
    }

    /**
     * Status 2 gives only Open, 3 gives only Close, 0 gives both, and any other value gives
     * neither. Done is appended when the base class supplies one; for example, status 3 gives
     * [Close, Done] and status 1 gives [Done].
     */
    private fun getActionSheetFeatureSpecificButtonModels(
        status: Int,
        garageDoorId: Int
    ): List<ActionSheetButtonModel> {
        // With no view context, an empty list is returned, so the page gets no buttons at all, not
        // even Done.
        val context = (view as BaseActionSheetView<*>?)?.getViewContext() ?: return listOf()

        val models: MutableList<ActionSheetButtonModel> = ArrayList()

        when (status) {
            2 -> models.add(createOpenModel(context, garageDoorId))
            3 -> models.add(createCloseModel(context, garageDoorId))
            0 -> {
                models.add(createOpenModel(context, garageDoorId))
                models.add(createCloseModel(context, garageDoorId))
            }
        }

        val doneModel = getActionSheetDoneButtonModel() ?: return models

        // The plus operator builds a new list and leaves models unchanged.
        return models + doneModel
    }
}
