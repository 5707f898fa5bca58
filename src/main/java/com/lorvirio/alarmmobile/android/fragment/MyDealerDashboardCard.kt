/*
 * Describes the dealer-portal tile of the reorderable dashboard. Tapping it opens the dealer
 * portal web page in the file-upload web view fragment, so pages there can pick files. It depends
 * on no specific response: its data class is the base response class and its data check always
 * passes.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class MyDealerDashboardCard : ReorderableCard {

    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        // The MyDealerCard always has data as it represents a webview menu option
        return true
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return MyDealerPortalPermissionsChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
       return CardMyDealer()
    }

    override fun getTag(): String {
        // Tag is the full class name of CardMyDealer, so renaming or moving that class changes it.
        return CardMyDealer::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // Uses the short overload, so the web view gets an empty specific id and title string, and
        // its back arrow follows whether bottom navigation is active when this is called. A new
        // fragment is built on each call.
        return FileUploadWebViewFragment.newInstance(WebViewItemEnum.MY_DEALER_PORTAL, R.string.my_dealer_title)
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        // Returns the base response class instead of a specific subtype, matching a data check
        // that ignores the response.
        return BaseResponse::class.java
    }

    override fun getCardTileIcon(): Int {
       return R.drawable.icn_feature_dealerportal_my
    }

    override fun getCardTitleResource(): Int {
       return R.string.main_dealer_card_title
    }

    override fun getCardTypeEnum(): Int {
       // Fixed type number, different from the other reorderable cards shown here.
       return 20
    }

    override fun getContainerId(): Int {
        return R.id.card_dealer_portal_item
    }

    override fun getContainerParentId(): Int {
        return R.id.card_dealer_portal_layout
    }
}
