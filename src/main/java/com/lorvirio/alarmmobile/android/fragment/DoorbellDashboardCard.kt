package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse

class DoorbellDashboardCard : ReorderableCard {
    /**
     * Null until a camera is given; then fragmentToLaunch opens the doorbell tabs for that
     * camera's deviceId.
     */
    private var cameraItem: CameraListItem? = null

    /**
     * Without a camera, the card opens DoorbellTabsFragment.newInstance() with no device id.
     */
    constructor() {
        // Default constructor.
    }

    constructor(cameraItem: CameraListItem?) {
        this.cameraItem = cameraItem
    }

    fun setCameraItem(cameraItem: CameraListItem?) {
        this.cameraItem = cameraItem
    }


    override val cardTitleResource: Int
        get() = R.string.doorbell

    override val containerId: Int
        get() = R.id.containerDoorbell

    override val containerParentId: Int
        get() = R.id.doorbellContainer

    override val cardDataClass: Class<out BaseResponse>?
        get() = GetDoorbellCameraListResponse::class.java

    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        // Only a doorbell camera list with at least one camera counts as data; an empty list does
        // not.
        return response is GetDoorbellCameraListResponse &&
                response.cameraList.isNotEmpty()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardDoorbellFragment()
    }

    override val tag: String?
        get() = CardDoorbellFragment::class.java.canonicalName

    /**
     * Built on each read, so it follows the latest camera passed to setCameraItem().
     */
    override val fragmentToLaunch: AlarmFragment
        get() = if (cameraItem != null)
            DoorbellTabsFragment.newInstance(cameraItem!!.deviceId)
        else
            DoorbellTabsFragment.newInstance()

    override val cardTileIcon: Int
        get() = R.drawable.icn_feature_doorbell

    override val cardTypeEnum: Int
        get() = 18

    override val permissionsChecker: PermissionsChecker
        get() = DoorbellReadPermissionChecker()
}
