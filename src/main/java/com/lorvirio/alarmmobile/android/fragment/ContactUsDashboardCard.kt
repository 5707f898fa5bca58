/*
 * Describes the Contact Us dashboard card: the fragment that draws it, the dashboard response that
 * feeds it, its title, icon, containers and permission checker, and the help web view it launches,
 * titled with the support string. Every value is fixed, so each instance behaves the same.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.ContactUsPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class ContactUsDashboardCard : ReorderableCard {

    override fun provideFragment(): AlarmCardFragment {
        return CardContactUsFragment()
    }

    /**
     * This card's fragment always gets the same tag, its class's canonical name.
     */
    override fun getTag(): String? =
        CardContactUsFragment::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment =
        EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_HELP, R.string.menu_support)

    override fun getCardDataClass(): Class<out BaseResponse>? =
        GetDashboardResponse::class.java

    /**
     * Any dashboard response counts as data, whatever it contains; null or a response of another
     * type does not.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        return response is GetDashboardResponse
    }

    override fun getCardTileIcon(): Int =
        R.drawable.icn_feature_contact

    override fun getCardTitleResource(): Int =
        R.string.menu_contact_us

    override fun getCardTypeEnum(): Int =
        11

    override fun getContainerId(): Int =
        R.id.containerContactUs

    override fun getContainerParentId(): Int =
        R.id.availableServicesContainer

    override fun getPermissionsChecker(): PermissionsChecker =
        ContactUsPermissionsChecker()
}
