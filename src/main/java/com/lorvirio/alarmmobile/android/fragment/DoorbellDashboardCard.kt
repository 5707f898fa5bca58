/*
 * Describes the doorbell dashboard card: the fragment that draws it, the doorbell camera list
 * response that feeds it, its title, icon, containers and read permission checker. An optional
 * camera item, set through the constructor or setCameraItem, decides which device the launched
 * doorbell tabs open on.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse

class DoorbellDashboardCard : ReorderableCard {
    /**
     * Stays null with the default constructor until setCameraItem is called; it only affects
     * getFragmentToLaunch.
     */
    private var cameraItem: CameraListItem? = null

    constructor() {
        // Default constructor.
    }

    constructor(cameraItem: CameraListItem?) {
        this.cameraItem = cameraItem
    }

    fun setCameraItem(cameraItem: CameraListItem?) {
        this.cameraItem = cameraItem
    }


    override fun getCardTitleResource(): Int =
        R.string.doorbell

    override fun getContainerId(): Int =
        R.id.containerDoorbell

    override fun getContainerParentId(): Int =
        R.id.doorbellContainer

    override fun getCardDataClass(): Class<out BaseResponse>? =
        GetDoorbellCameraListResponse::class.java

    /**
     * A null response fails the type check, and a response whose camera list is empty also counts
     * as no data.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean {
        return response is GetDoorbellCameraListResponse &&
                response.cameraList.isNotEmpty()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardDoorbellFragment()
    }

    override fun getTag(): String? =
        CardDoorbellFragment::class.java.canonicalName

    /**
     * With a camera set, the tabs open on that camera's device id; without one, the no-argument
     * newInstance is used.
     */
    override fun getFragmentToLaunch(): AlarmFragment =
        if (cameraItem != null)
            DoorbellTabsFragment.newInstance(cameraItem!!.deviceId)
        else
            DoorbellTabsFragment.newInstance()

    override fun getCardTileIcon(): Int =
        R.drawable.icn_feature_doorbell

    override fun getCardTypeEnum(): Int =
        18

    override fun getPermissionsChecker(): PermissionsChecker =
        DoorbellReadPermissionChecker()
}
