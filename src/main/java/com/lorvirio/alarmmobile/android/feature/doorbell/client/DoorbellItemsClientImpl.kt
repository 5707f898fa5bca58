/*
 * Sends the doorbell screen's device commands and item lookups through the request queue inherited
 * from AlarmClientImpl. It also tells that base class which finished requests matter to this
 * client. Each send method builds a request for the application's selected customer id, read at
 * call time. It then queues that request with a feature listener that carries the target ids and
 * action, or with no listener. isUpdateRelevant is the filter that picks which completed request
 * names this client reacts to.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.doorbell.webservice.request.GetDoorbellAssociatedItemsRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.ButterflyMXBuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.UpdateButterflyMXCallStatusRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.util.LightsUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.android.webservice.request.SingleLightCommandWithDimming
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Construction, request processing and listener wiring come from AlarmClientImpl; this class adds
 * only request building and the relevance filter.
 */
class DoorbellItemsClientImpl(application: AlarmApplication,
                              requestProcessor: IRequestProcessor,
                              clientListener: AlarmClient.AlarmClientListener)
    : AlarmClientImpl(application, requestProcessor, clientListener), DoorbellItemsClient {

    /**
     * Compares the given name with the canonical class names of nine request types and returns
     * true on the first match; a null name matches none and gives false. Several requests sent
     * below are not in this list: lock, garage door, reader open/close, light, ButterflyMX
     * buzz-open and call status. A completion named after one of them returns false here.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return LightsListRequest::class.java.canonicalName == requestName
                || ReadersListRequest::class.java.canonicalName == requestName
                || BuzzOpenReaderRequest::class.java.canonicalName == requestName
                || GarageDoorsListRequest::class.java.canonicalName == requestName
                || LocksListRequest::class.java.canonicalName == requestName
                || SecuritySystemListRequest::class.java.canonicalName == requestName
                || SendArmingCommandForPartitionsRequest::class.java.canonicalName == requestName
                || GetDoorbellAssociatedItemsRequest::class.java.canonicalName == requestName
                || GetButterflyMXReadersListRequest::class.java.canonicalName == requestName
    }

    /**
     * Turns each LightItem into its own command, with the dimming value LightsUtils derives from
     * that item, so two items give a request with two commands. An empty list still queues a
     * request with no commands.
     */
    override fun sendLightRequest(lightItems: List<LightItem>) {
        val request = TurnLightsOnOffWithDimmingRequest(mAlarmApplication.selectedCustomerId,
                ArrayList<SingleLightCommandWithDimming>().apply {
                    lightItems.forEach {
                        this.add(LightsUtils.buildLightCommand(it,
                                LightsUtils.getDimmingValueFromLightItem(it), false))
                    }
                }, ArrayList())
        // Uses the generic BaseModelRequestListener, while the other device commands get feature
        // listeners that also receive the ids and action.
        queueBaseModelRequest(request, BaseModelRequestListener(request, mAlarmApplication))
    }

    /**
     * The same readerIds list and action go to both the request and its listener, and the listener
     * also gets the "Doorbell" label.
     */
    override fun sendReaderRequest(readerIds: ArrayList<Int>, action: Int) {
        val request = OpenCloseReaderRequest(mAlarmApplication.selectedCustomerId, readerIds, action, true)
        queueBaseModelRequest(request, OpenCloseReaderRequestListener(request, mAlarmApplication,
                readerIds, action, "Doorbell"))
    }

    /**
     * Targets one reader id rather than a list; the listener gets that id plus the "Doorbell"
     * label.
     */
    override fun sendReaderBuzzOpenRequest(readerId: Int) {
        val request = BuzzOpenReaderRequest(mAlarmApplication.selectedCustomerId, readerId)
        queueBaseModelRequest(request, BuzzOpenRequestListener(request, mAlarmApplication, readerId, "Doorbell"))
    }

    /**
     * Follows the reader pattern for garage doors: the ids and action reach both the request and
     * its listener.
     */
    override fun sendGarageDoorRequest(garageDoorIds: ArrayList<Int>, action: Int) {
        val request = OpenCloseGarageDoorsRequest(mAlarmApplication.selectedCustomerId, garageDoorIds, action, true)
        queueBaseModelRequest(request, OpenCloseGarageDoorsRequestListener(request, mAlarmApplication,
                garageDoorIds, action, "Doorbell"))
    }

    /**
     * Follows the reader pattern for locks, passing the ids and action to the request and the
     * listener alike.
     */
    override fun sendLockRequest(lockIds: ArrayList<Int>, action: Int) {
        val request = LockUnlockLocksRequest(mAlarmApplication.selectedCustomerId, lockIds, action, true)
        queueBaseModelRequest(request, LockUnlockLocksRequestListener(request, mAlarmApplication, lockIds, action, "Doorbell"))
    }

    /**
     * Takes the desired state as an ArmingStateEnum rather than an integer action and hands it,
     * with the partition ids, to the request and its listener.
     */
    override fun sendArmingRequest(selectedPartitionIds: ArrayList<Int>, desiredState: ArmingStateEnum) {
        val request = SendArmingCommandForPartitionsRequest(mAlarmApplication.selectedCustomerId,
                selectedPartitionIds, desiredState)
        queueBaseModelRequest(request, SendArmingCommandForPartitionsRequestListener(request, mAlarmApplication,
                selectedPartitionIds, desiredState, "Doorbell"))
    }

    /**
     * Queued through the one-argument queueBaseModelRequest overload, so no listener is built
     * here; isUpdateRelevant accepts this request's name.
     */
    override fun sendGetDoorbellItemsRequest() {
        val request = GetDoorbellAssociatedItemsRequest(mAlarmApplication.selectedCustomerId)
        queueBaseModelRequest(request)
    }

    /**
     * Unlike the other commands, this listener gets the "Call_Screen" label instead of "Doorbell".
     */
    override fun sendBuzzOpenButterflyMXReaderRequest(readerId: Int) {
        val request = BuzzOpenButterflyMXReaderRequest(mAlarmApplication.selectedCustomerId, readerId)
        queueBaseModelRequest(request, ButterflyMXBuzzOpenRequestListener(request, mAlarmApplication, readerId, "Call_Screen"))
    }

    /**
     * Forwards the call id, call GUID and update type unchanged and queues the request with no
     * listener.
     */
    override fun sendUpdateButterflyMXCallStatusRequest(callId: Int, callGuid: String, updatedType: String) {
        val request = UpdateButterflyMXCallStatusRequest(mAlarmApplication.selectedCustomerId, callId, callGuid, updatedType)
        queueBaseModelRequest(request)
    }
}
