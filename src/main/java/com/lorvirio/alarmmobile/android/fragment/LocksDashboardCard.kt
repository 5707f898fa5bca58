/*
 * Describes the locks tile of the reorderable dashboard. It gives the read-permission checker, the
 * card fragment, the V2 locks screen it opens and the lock-list response that feeds it. It also
 * supplies the icon, title, type number and container views. The tile has data only when that
 * response lists at least one lock.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse

class LocksDashboardCard : ReorderableCard {
    /**
     * False for null or non-lock responses. For a lock response it is true when locksList holds at
     * least one entry: one lock gives true, zero give false.
     */
    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        return response is GetLocksListResponse
                && response.locksList.isNotEmpty()
    }

    override fun getPermissionsChecker(): PermissionsChecker {
       return LocksInAppReadPermissionsChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
       return CardLocksFragment()
    }

    override fun getTag(): String {
        // Tag follows the card fragment's full class name and changes if that class is renamed or
        // moved.
        return CardLocksFragment::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // Opens the V2 locks screen as a fresh instance on each call.
        return LocksFragmentV2()
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        return GetLocksListResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_feature_locks
    }

    override fun getCardTitleResource(): Int {
        return R.string.menu_locks
    }

    override fun getCardTypeEnum(): Int {
        // Fixed type number, distinct among the reorderable cards shown here.
        return 7
    }

    override fun getContainerId(): Int {
        return  R.id.card_locks_item
    }

    override fun getContainerParentId(): Int {
        return R.id.card_locks_layout
    }
}
