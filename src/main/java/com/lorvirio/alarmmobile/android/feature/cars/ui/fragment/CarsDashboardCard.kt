/*
 * Describes the cars card for a reorderable layout: the fragment that renders the card, the
 * fragment it launches, and its title, icon, type and container ids. It also gives the permission
 * checker and the response class the card's data arrives as. cardHasData then decides from that
 * response whether the card has anything to show.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CarsDashboardCard: ReorderableCard {
    override fun getContainerParentId(): Int =
        2097152025
    override fun getTag(): String =
        CardCarsFragment::class.java.canonicalName
    override fun getCardTypeEnum(): Int =
        21
    override fun getPermissionsChecker(): PermissionsChecker =
        CarsReadPermissionChecker()
    override fun getCardDataClass(): Class<out BaseResponse> =
        GetCarsListResponse::class.java
    override fun getCardTitleResource(): Int =
        R.string.menu_cars
    override fun getCardTileIcon(): Int =
        R.drawable.icn_feature_car
    override fun getContainerId(): Int =
        2113929241
    override fun getFragmentToLaunch(): AlarmFragment =
        CarsFragment()

    /**
     * Builds a new CardCarsFragment on each call, separate from the CarsFragment returned by
     * getFragmentToLaunch.
     */
    override fun provideFragment(): AlarmCardFragment {
        return CardCarsFragment()
    }

    /**
     * Any response that is not a GetCarsListResponse counts as no data. An empty carsList also
     * gives false.
     */
    override fun <T : BaseResponse> cardHasData(response: T): Boolean {
        if (response is GetCarsListResponse) {
            return response.carsList.isNotEmpty()
        }
        return false
    }
}
