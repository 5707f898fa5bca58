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
    override val containerParentId: Int
        get() = 2097152025
    /**
     * The tag names the card fragment built by provideFragment, not the CarsFragment that
     * fragmentToLaunch opens.
     */
    override val tag: String
        get() = CardCarsFragment::class.java.canonicalName
    override val cardTypeEnum: Int
        get() = 21
    /**
     * This getter builds a new checker on every read, and fragmentToLaunch likewise returns a
     * fresh CarsFragment each time.
     */
    override val permissionsChecker: PermissionsChecker
        get() = CarsReadPermissionChecker()
    override val cardDataClass: Class<out BaseResponse>
        get() = GetCarsListResponse::class.java
    override val cardTitleResource: Int
        get() = R.string.menu_cars
    override val cardTileIcon: Int
        get() = R.drawable.icn_feature_car
    override val containerId: Int
        get() = 2113929241
    override val fragmentToLaunch: AlarmFragment
        get() = CarsFragment()

    override fun provideFragment(): AlarmCardFragment {
        return CardCarsFragment()
    }

    /**
     * Only a GetCarsListResponse with at least one car counts as data; any other response type, or
     * an empty cars list, returns false.
     */
    override fun <T : BaseResponse> cardHasData(response: T): Boolean {
        if (response is GetCarsListResponse) {
            return response.carsList.isNotEmpty()
        }
        return false
    }
}
