/*
 * Describes the intercom dashboard card as a ReorderableCard. It supplies the icon, the title,
 * fixed numeric identifiers and a read-permissions checker, plus two fragments: the full-screen
 * IntercomFragment to launch and the CardIntercomFragment to embed. Each fragment and checker
 * getter returns a new instance on every call.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import com.lorvirio.alarmmobile.android.feature.intercom.permissions.IntercomReadPermissionsChecker
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class IntercomDashboardCard(): ReorderableCard {

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_intercom
    }

    override fun getCardTitleResource(): Int {
        return R.string.intercom_title
    }

    override fun getCardTypeEnum(): Int {
        return 34
    }

    override fun getContainerId(): Int {
        return 2113929231
    }

    override fun getContainerParentId(): Int {
        return 2097152015
    }

    override fun getPermissionsChecker(): IntercomReadPermissionsChecker {
        return IntercomReadPermissionsChecker()
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return IntercomFragment()
    }

    override fun provideFragment(): CardIntercomFragment {
        return CardIntercomFragment()
    }

    /**
     * This is a type check only: any GetDashboardResponse counts as having data, and every other
     * BaseResponse subtype returns false.
     */
    override fun <T : BaseResponse> cardHasData(data: T): Boolean {
        if (data is GetDashboardResponse) {
            //add any additional checks for intercom here (like enabled sensors.)
            return true
        } else {
            return false
        }
    }

    override fun getTag(): String {
        // CardIntercomFragment passes this same string to the provisioning web view as the card's
        // tag.
        return CardIntercomFragment::class.java.canonicalName
    }

    override fun getCardDataClass(): Class<GetDashboardResponse> {
        return GetDashboardResponse::class.java;
    }
}
