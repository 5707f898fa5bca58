/*
 * Describes the ambient caregiver feature as a reorderable dashboard card. It supplies the
 * fragment that fills the card, the parent and content container ids, the response type that
 * counts as card data, a permission checker, an icon, a title, and the screen the card opens.
 * Every value is fixed, so each instance behaves the same.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.AmbientCareGiverPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientCareGiverDashboardCard : ReorderableCard {
    override fun provideFragment(): AlarmCardFragment {
        return CardAmbientCareGiverFragment()
    }

    override fun getContainerParentId(): Int {
        return R.id.cardAmbient
    }

    override fun getContainerId(): Int {
        return R.id.cardAmbientContent
    }

    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        // Only the type is checked: any GetCareReceiversListResponse counts as data, even one with
        // no receivers, while null or any other response type gives false.
        return response is GetCareReceiversListResponse
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return AmbientCareGiverPermissionChecker()
    }

    override fun getTag(): String {
        // Uses the card fragment's class name, so the tag matches the fragment that
        // provideFragment creates.
        return CardAmbientCareGiverFragment::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // A new fragment is created on each call.
        return AmbientCareRecipientsFragment()
    }

    override fun getCardDataClass(): Class<out BaseResponse> {
        return GetCareReceiversListResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_feature_wellness
    }

    override fun getCardTitleResource(): Int {
        return R.string.ambient
    }

    override fun getCardTypeEnum(): Int {
        return 36
    }
}
