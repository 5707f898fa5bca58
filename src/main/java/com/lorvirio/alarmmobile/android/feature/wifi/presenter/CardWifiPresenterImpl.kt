/*
 * Drives the Wi-Fi card: it turns cached and freshly fetched router responses into profile and
 * network presentables, then tells the view to show a pager or hide the card. Responses arrive
 * through onUpdate and the polling callbacks, and are also replayed from the application cache on
 * create and on refresh. A non-empty router device list triggers a profiles request, whose answer
 * rebuilds the profile list. Both lists live in one shared WifiCardPresentables, and every rebuild
 * ends in updateView, which decides visibility from the network list alone. Clicks on the card
 * come back through the WifiCardClickListener methods.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum.GUEST
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum.PRIMARY
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClient
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClientImpl
import com.lorvirio.alarmmobile.android.feature.wifi.model.NetworkItem
import com.lorvirio.alarmmobile.android.feature.wifi.permission.WifiPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.CardWifiView
import com.lorvirio.alarmmobile.android.feature.wifi.util.ProfileMapper
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceProfilesListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.WifiDeviceProfileItem
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

internal class CardWifiPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
) :
    AlarmPresenterImpl<CardWifiView, CardWifiClient>(application, msaManager),
    CardWifiPresenter,
    WifiCardClickListener {

    /**
     * Device id of the first controller router in the cached dashboard, set in onCreate. It stays
     * 0 if no controller is found, and it is sent with every pause-profile request.
     */
    private var controllerId: Int = 0
    /**
     * Single holder for both profile and network presentables. Its lists are changed in place, and
     * this same object is passed to the view's pager.
     */
    private val presentables = WifiCardPresentables()

    override fun createClient(): CardWifiClient {
        return CardWifiClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        // Routes each known response type to its handler. Any other response type is ignored.
        when (response) {
            is GetIQRouterDeviceListResponse -> handleIQRouterDeviceListResponse(response)
            is GetIQRouterDeviceProfilesListResponse -> handleProfilesListResponse(response)
            is GetIQRouterWifiNetworksListResponse -> handleNetworksListResponse(response)
        }
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle?) {
        when (response) {
            is GetIQRouterDeviceListResponse -> {
                // When device-list polling times out, the presenter falls back to whatever
                // profiles list is already cached. Nothing happens if no profiles list is cached.
                val cachedResponse = mAlarmApplication
                    .getCachedResponse(GetIQRouterDeviceProfilesListResponse::class.java)
                cachedResponse?.let { handleProfilesListResponse(it) }
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle?) {
        when (response) {
            is GetIQRouterDeviceListResponse -> {
                // A finished device-list poll is always followed by a fresh profiles request.
                getClient()?.makeGetProfilesListRequest()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val cachedGDR = mAlarmApplication
            .getCachedResponse(GetDashboardResponse::class.java)
        // Only the first router item marked as controller counts. The let yields whatever
        // checkCachedResponses returns, so cachedGQR is null both when there is no controller and
        // when no networks list is cached.
        val cachedGQR = cachedGDR?.iqRouterItems?.firstOrNull { it.isController }?.let {
            controllerId = it.deviceId
            checkCachedResponses()
        }
        // In either case the card is hidden for now; later responses can still show it through
        // updateView.
        if (cachedGQR == null) {
            getView()?.hideCard()
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // A refresh replays the cached responses without looking for a controller again, so
        // controllerId keeps its onCreate value.
        checkCachedResponses()
    }

    /**
     * Handles the cached device list first, which may send a profiles request, then the cached
     * networks list. It returns the networks response or null, and onCreate uses that to decide
     * whether to hide the card.
     */
    private fun checkCachedResponses(): GetIQRouterWifiNetworksListResponse? {
        mAlarmApplication.getCachedResponse(GetIQRouterDeviceListResponse::class.java)
            ?.let {
                handleIQRouterDeviceListResponse(it)
            }
        return mAlarmApplication.getCachedResponse(GetIQRouterWifiNetworksListResponse::class.java)
            ?.also {
                handleNetworksListResponse(it)
            }
    }

    private fun handleIQRouterDeviceListResponse(response: GetIQRouterDeviceListResponse) {
        // A null or empty router list means there are no profiles. The cached profiles are
        // cleared, and an empty response is fed through so the profile presentables are emptied
        // too.
        if (response.iqRouterItems.isNullOrEmpty()) {
            mAlarmApplication.clearCachedResponse(GetIQRouterDeviceProfilesListResponse::class.java)
            handleProfilesListResponse(GetIQRouterDeviceProfilesListResponse())
        } else {
            getClient()?.makeGetProfilesListRequest()
        }
    }

    private fun handleProfilesListResponse(response: GetIQRouterDeviceProfilesListResponse) {
        makeProfilePresentables(response.wifiDeviceProfiles)
    }

    /**
     * A null network list is skipped, leaving the current network presentables unchanged.
     */
    private fun handleNetworksListResponse(response: GetIQRouterWifiNetworksListResponse) =
        response.wifiNetworkItems?.let { makeNetworkPresentables(it) }

    override fun onShareWifiCLicked() {
        getView()?.showQrFragment(getNetworksForQr())
    }

    override fun onProfileClicked() {
        getView()?.showProfilesWebview()
    }

    override fun onPauseProfileClicked(profileId: String, paused: Boolean) {
        // Uses the controllerId captured in onCreate, which is 0 if no controller was found.
        getClient()?.makePauseProfileRequest(controllerId, profileId, paused)
    }

    override fun onTriggerWpsClicked() {
        getClient()?.makeTriggerWPSRequest()
    }

    private fun updateView() = getView()?.run {
        // Visibility depends only on the networks list, so profiles alone never show the card.
        // Once makeNetworkPresentables has run, the list holds at least the UNKNOWN entry, and the
        // pager is shown from then on.
        when (presentables.networks.isEmpty()) {
            true -> hideCard()
            false -> showPager(presentables)
        }
    }

    /**
     * Builds the list for the QR screen from the cached networks response, not from the
     * presentables. Among unmanaged networks it takes the first primary one and then the first
     * guest one, so it returns at most two items, and an empty list when nothing is cached.
     */
    private fun getNetworksForQr(): ArrayList<IQRouterWifiNetworkItem> {
        val networks: ArrayList<IQRouterWifiNetworkItem> = ArrayList()
        val cachedResponse = mAlarmApplication
            .getCachedResponse(GetIQRouterWifiNetworksListResponse::class.java)
        cachedResponse?.wifiNetworkItems?.let {
            val nonManagedNetworks = it.filter { network ->
                network.isManaged == false
            }
            nonManagedNetworks
                .firstOrNull { network -> network.networkGroup == PRIMARY.value }
                ?.let { primaryNetwork -> networks.add(primaryNetwork) }
            nonManagedNetworks
                .firstOrNull { network -> network.networkGroup == GUEST.value }
                ?.let { guestNetwork -> networks.add(guestNetwork) }
                ?: run { return networks }
        }
        return networks
    }

    private fun makeProfilePresentables(profileItems: List<WifiDeviceProfileItem>) {
        // Resources need the view's context. With no view, the method returns before touching the
        // existing profiles.
        val profileResources = getView()?.viewContext?.let {
            ItemResourceUtils.getProfileResources(it)
        } ?: return
        presentables.profiles.clear()

        // Each profile item is mapped through ProfileMapper and wrapped with the selected customer
        // and the polling manager. The permission check is repeated for every item.
        presentables.profiles.addAll(profileItems.map {
            ProfilePresentable(
                mAlarmApplication.selectedCustomerId,
                ProfileMapper(profileResources)(it),
                mAlarmApplication.uberPollingManager,
                PresentableParams(
                    hasSufficientPermissions(WifiPermissionsChecker()),
                    profileResources
                )
            )
        })
        updateView()
    }

    private fun makeNetworkPresentables(networkItems: List<IQRouterWifiNetworkItem>) =
        getView()?.let { view ->
            val networkPresentableResources =
                ItemResourceUtils.getNetworkGroupResources(view.viewContext)

            // Only unmanaged networks are shown, which is the same filter the QR list uses.
            val networkItemsNotManaged = networkItems.filter { networkItem ->
                networkItem.isManaged == false
            }
            // The first entry is always the UNKNOWN group; rebuild when the network count changed
            if (presentables.networks.size - 1 != networkItemsNotManaged.size) {
                // Rebuild example: an empty list gives -1, which never matches a count, so the
                // first call always rebuilds. With [UNKNOWN, PRIMARY] and two unmanaged networks,
                // 1 differs from 2, so the list restarts as [UNKNOWN] before primary and guest are
                // added back.
                presentables.networks.clear()
                presentables.networks.add(
                    makeNetworkPresentable(
                        networkPresentableResources,
                        AccessPointWifiGroupEnum.UNKNOWN.value,
                        0
                    )
                )
            }
            // Only the first primary and the first guest network are used. The client count is the
            // size of wifiClients, or 0 when wifiClients is null.
            networkItemsNotManaged.firstOrNull { networkItem ->
                networkItem.networkGroup == PRIMARY.value
            }?.run {
                updateNetworkIfPossible(
                    networkPresentableResources,
                    PRIMARY.value,
                    wifiClients?.size
                        ?: 0
                )
            }
            networkItemsNotManaged.firstOrNull { networkItem ->
                networkItem.networkGroup == GUEST.value
            }?.run {
                updateNetworkIfPossible(
                    networkPresentableResources,
                    GUEST.value,
                    wifiClients?.size ?: 0
                )
            }
            updateView()
        }

    /**
     * Keeps one presentable per group. An existing entry only gets its online count updated, so a
     * list that was not rebuilt keeps its objects. Otherwise a new entry is appended after the
     * existing ones.
     */
    private fun updateNetworkIfPossible(
        networkPresentableResources: BaseResourcesCollection<ResTuple>,
        networkGroup: Int,
        wifiClientCount: Int
    ) {
        presentables.networks.firstOrNull { presentable ->
            presentable.networkGroup == networkGroup
        }?.apply {
            numOnline = wifiClientCount
        } ?: run {
            presentables.networks.add(
                makeNetworkPresentable(
                    networkPresentableResources,
                    networkGroup,
                    wifiClientCount
                )
            )
        }
    }

    /**
     * Builds one network card entry for a group with the given online count. The UNKNOWN entry is
     * also built here, with a count of 0.
     */
    private fun makeNetworkPresentable(
        networkPresentableResources: BaseResourcesCollection<ResTuple>,
        networkGroup: Int,
        wifiClientCount: Int
    ) = NetworkPresentable(
        mAlarmApplication.selectedCustomerId,
        NetworkItem(networkGroup, false, wifiClientCount),
        mAlarmApplication.uberPollingManager,
        PresentableParams(
            hasSufficientPermissions(WifiPermissionsChecker()),
            networkPresentableResources
        )
    )
}
