/*
 * Lets the user pick one device of a single kind and act on it: lights, locks, garage doors,
 * security partitions or either of two reader kinds. It reuses the generic polling item dialog for
 * this. newInstance chooses the title and button labels from the item type and stores that type in
 * the arguments. Every override then branches on that type to decide which web-service updates
 * refresh the list, which resources draw the items, which ids are being polled and what state each
 * polled item is heading to.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.MultiStateItem
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.core.dialog.DialogListener

import java.util.ArrayList
import java.util.HashSet

class DoorbellAssociatedItemDialog : MultiStateItemPollDialog(){

    // Kept in the arguments, so a dialog the system re-creates (the phone turned) has it too.
    private val currentItem: Int
        get() = requireArguments().getInt(ARG_CURRENT_ITEM)

    //Static functions to create the dialog
    companion object {
        // Item types the dialog can be shown for
        private const val SOFT_KEY_CALL_SECURITY = 18
        private const val SOFT_KEY_CALL_LOCKS = 21
        private const val SOFT_KEY_CALL_LIGHTS = 28
        private const val SOFT_KEY_CALL_GARAGES = 36
        private const val SOFT_KEY_CALL_READERS = 73
        private const val SOFT_KEY_CALL_BUTTERFLY_MX_READERS = 108

        // Key for the item type, which currentItem reads, so the type passed to newInstance stays
        // fixed for the dialog's life.
        private const val ARG_CURRENT_ITEM = "current_item"

        @JvmStatic
        fun newInstance(currentItem: Int, requestCode: Int, dialogListener: DialogListener, itemList: ArrayList<out Parcelable>, cancelable: Boolean, showProgressOnClick: Boolean, extraArgs: Bundle?): MultiStateItemPollDialog {
            // Destructuring follows declaration order, so swapping fields in DialogArgs silently
            // reorders the button labels.
            val (titleRes, neutralRes, negativeRes, positiveRes) = makeDialogArgs(currentItem)

            // The item type is added to the arguments only after the base factory has built them,
            // so nothing may read currentItem before newInstance returns.
            return MultiStateItemPollDialog.newInstance(DoorbellAssociatedItemDialog(), dialogListener, itemList, requestCode, titleRes, -1, neutralRes, negativeRes, positiveRes, cancelable, showProgressOnClick, extraArgs)
                .apply { requireArguments().putInt(ARG_CURRENT_ITEM, currentItem) }
        }

        private fun makeDialogArgs(itemType: Int): DialogArgs {
            return when (itemType) {
                SOFT_KEY_CALL_LIGHTS -> DialogArgs(R.string.doorbell_call_lights_dialog_select_light, R.string.cancel, R.string.lights_turn_on_device_name, R.string.lights_turn_off_device_name)
                SOFT_KEY_CALL_READERS -> DialogArgs(R.string.doorbell_call_readers_select_door, R.string.reader_buzz_open, R.string.lock, R.string.unlock)
                // This reader type gets the empty string as its negative label, with cancel as
                // neutral and buzz open as positive.
                SOFT_KEY_CALL_BUTTERFLY_MX_READERS -> DialogArgs(R.string.doorbell_call_readers_select_door, R.string.cancel, R.string.empty_string, R.string.reader_buzz_open)
                SOFT_KEY_CALL_GARAGES -> DialogArgs(R.string.doorbell_call_garage_select_garage_door, R.string.cancel, R.string.close, R.string.open)
                SOFT_KEY_CALL_LOCKS -> DialogArgs(R.string.locks_select_lock, R.string.cancel, R.string.lock, R.string.unlock)
                SOFT_KEY_CALL_SECURITY -> DialogArgs(R.string.doorbell_call_arming_dialog_select_partition, R.string.arming_dialog_disarm, R.string.arming_button_arm_stay, R.string.arming_button_arm_away)
                else -> {
                    // For an unknown type every label id is -1, the same value passed above for
                    // the unused slot after the title.
                    DialogArgs(-1, -1, -1, -1)
                }
            }
        }
    }
    //Set a valid action for request type
    //To put any request type into the dialog, put it in here
    override fun isUpdateRelevant(updateType: String?): Boolean {
        // An update counts only when its request class name matches the type this dialog shows.
        // For example, a LocksListRequest update passes when currentItem is 21, while the same
        // update in a lights dialog is ignored. Readers accept both the list request and the
        // buzz-open request.
        return ((LightsListRequest::class.java.getCanonicalName() == updateType && currentItem == SOFT_KEY_CALL_LIGHTS)
                || (ReadersListRequest::class.java.getCanonicalName() == updateType && currentItem == SOFT_KEY_CALL_READERS)
                || (BuzzOpenReaderRequest::class.java.getCanonicalName() == updateType && currentItem == SOFT_KEY_CALL_READERS)
                || (GarageDoorsListRequest::class.java.getCanonicalName() == updateType && currentItem == SOFT_KEY_CALL_GARAGES)
                || (LocksListRequest::class.java.getCanonicalName() == updateType && currentItem == SOFT_KEY_CALL_LOCKS)
                || (SecuritySystemListRequest::class.java.getCanonicalName() == updateType && currentItem == SOFT_KEY_CALL_SECURITY)
                || (GetButterflyMXReadersListRequest::class.java.getCanonicalName() == updateType && currentItem == SOFT_KEY_CALL_BUTTERFLY_MX_READERS)
                )
    }

    override fun getItemResources(args: Bundle): BaseResourcesCollection<*> {
        // args is ignored because the resources depend only on the stored item type.
        return getItemResourcesForType(currentItem)
    }

    //Extracts the multi-state items from the matching list response
    override fun <T : BaseResponse?> getMultiStateItemList(response: T, extraData: Bundle): ArrayList<out MultiStateItem> {
       // This branches on the response class rather than on currentItem, so every listed response
       // type is read whatever the dialog shows. Any other response gives an empty list.
       return when (response) {
            is GetLightsListResponse ->
                return response.lightsList
            is GetButterflyMXReadersListResponse ->
                return response.readerItems
            is GetReadersListResponse ->
               return response.readerItems
            is GetGarageDoorsListResponse ->
               return response.garageDoorsList
            is GetLocksListResponse->
               return response.locksList
           is GetSecuritySystemListResponse ->
               return response.armingStateItems
            else -> {
               return ArrayList<MultiStateItem>()
            }
        }
    }

    override fun getPollingIds(): Set<Int> {
        return getPollingIdsForType(currentItem)
    }


    override fun getDesiredState(id: Int): Int {
       return getDesiredStateForType(currentItem, id)
    }

    /**
     * Lights have no branch here, so a lights dialog reports no polled ids. Readers get their set
     * from AccessControlUtils, while the other types read the polling manager directly.
     */
    private fun getPollingIdsForType(itemType: Int): Set<Int> {
        return when (itemType) {
            SOFT_KEY_CALL_READERS -> AccessControlUtils.getPollingIds(alarmApplication.uberPollingManager)
            SOFT_KEY_CALL_BUTTERFLY_MX_READERS -> alarmApplication.uberPollingManager.pollingButterflyMXBuzzOpenReaderIds
            SOFT_KEY_CALL_GARAGES -> alarmApplication.uberPollingManager.pollingGarageDoorIds
            SOFT_KEY_CALL_LOCKS -> alarmApplication.uberPollingManager.pollingLockIds
            SOFT_KEY_CALL_SECURITY -> alarmApplication.uberPollingManager.pollingPartitionIds
            else -> HashSet()
        }
    }

    /**
     * Lights and unknown types give 0. The second reader type returns the same constant for every
     * id, and partition states are unwrapped to their int value.
     */
    private fun getDesiredStateForType(itemType: Int, itemId: Int): Int {
        return when (itemType) {
            SOFT_KEY_CALL_READERS -> AccessControlUtils.getDesiredReaderStateIncludingBuzzOpen(alarmApplication.uberPollingManager, itemId).toInt()
            SOFT_KEY_CALL_BUTTERFLY_MX_READERS -> 123 // buzz open only
            SOFT_KEY_CALL_GARAGES -> alarmApplication.uberPollingManager.getDesiredGarageDoorState(itemId)
            SOFT_KEY_CALL_LOCKS -> alarmApplication.uberPollingManager.getDesiredLockState(itemId)
            SOFT_KEY_CALL_SECURITY -> alarmApplication.uberPollingManager.getDesiredPartitionState(itemId).getValue()
            else -> 0
        }
    }
    /**
     * Unknown types fall back to the arming resources, the same ones security uses when no context
     * is available.
     */
    private fun getItemResourcesForType(itemType: Int): BaseResourcesCollection<*> {
        return when (itemType) {
             SOFT_KEY_CALL_READERS -> ItemResourceUtils.getReaderResources(context)
            SOFT_KEY_CALL_BUTTERFLY_MX_READERS -> ItemResourceUtils.getIntercomReaderResources(context)
            SOFT_KEY_CALL_GARAGES -> ItemResourceUtils.getGarageResources(context)
            SOFT_KEY_CALL_LOCKS -> ItemResourceUtils.getLockResources(context)
            // The arming collection is built from the context when there is one; otherwise the
            // shared arming resources are fetched with a null context.
            SOFT_KEY_CALL_SECURITY -> {
                val armingResources = context?.let { ArmingStateItemResourcesCollection(it) }
                (armingResources ?: ItemResourceUtils.getArmingResources(context))
            }
            SOFT_KEY_CALL_LIGHTS -> ItemResourceUtils.getDoorbellLightResources(context)
            else -> ItemResourceUtils.getArmingResources(context)
        }
    }
    /**
     * Holds the label string ids for one item type; the field order must match the destructuring
     * in newInstance.
     */
    private data class DialogArgs(
            @StringRes val titleRes: Int,
            @StringRes val neutralRes: Int,
            @StringRes val negativeRes: Int,
            @StringRes val positiveRes: Int
    )

}
