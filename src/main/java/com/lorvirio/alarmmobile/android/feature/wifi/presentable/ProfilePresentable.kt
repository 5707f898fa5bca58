package com.lorvirio.alarmmobile.android.feature.wifi.presentable

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.MultiStateItemPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * The [Presentable] implementation for an IQ Router 2 profile.
 * @param profileItem The [ProfileItem] this object represents.
 * @param uberPollingManager The parent [UberPollingManager] that manages profile polling and errors.
 * @param params The [PresentableParams] this object is created with.
 */
class ProfilePresentable(
    id: Int,
    profileItem: ProfileItem,
    uberPollingManager: UberPollingManager,
    params: PresentableParams
) : MultiStateItemPresentable<ProfileItem, BaseResourcesCollection<ResTuple>>(
    id, params.hasWritePermission(), params.onClickBehavior, params.onLongClickBehavior,
    params.onDialogFinishedBehavior, uberPollingManager, profileItem, params.resources,
    params.isEditable()), WifiCardPresentable {

    /**
     * If this profile object's poll is in progress or not.
     */
    var isProfilePolling: Boolean = false

    /**
     * The desired state is taken directly from deviceStatus rather than being derived from profile
     * fields.
     */
    override fun getDesiredState(): Int = deviceStatus

    /**
     * A new empty set on each call, so a profile contributes no polling ids. Its poll progress is
     * tracked by isProfilePolling instead.
     */
    override fun getPollingIds(): Set<Int> = LinkedHashSet()

    /**
     * Same type value as NetworkPresentable.
     */
    override val presentableType = 0

    /**
     * The unique identifier of this object.
     */
    override val identifier = item.id

    /**
     * Profiles are never reported as polling.
     */
    override fun isPolling(): Boolean = false
}
