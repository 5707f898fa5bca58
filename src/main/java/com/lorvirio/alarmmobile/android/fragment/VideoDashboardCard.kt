/*
 * Describes the video dashboard card and chooses which screen it opens from the live camera view's
 * current selection. The LiveCameraFragment reference can be replaced or cleared with null through
 * setLiveCameraFragment. Without that reference, getFragmentToLaunch falls back to the general
 * video screen. The card has data only when the camera list response holds at least one camera.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse

class VideoDashboardCard(private var liveCameraFragment: LiveCameraFragment?) : ReorderableCard {

    fun setLiveCameraFragment(liveCameraFragment: LiveCameraFragment?) {
        this.liveCameraFragment = liveCameraFragment
    }

    /**
     * Any other response type, or null, counts as no data.
     */
    override fun <T : BaseResponse?> cardHasData(response: T): Boolean =
            if (response is GetCameraListResponse) {
                response.cameraList.isNotEmpty()
            } else {
                false
            }

    override fun getPermissionsChecker(): PermissionsChecker = VideoPermissionsChecker()

    override fun provideFragment(): AlarmCardFragment = CardVideoFragment()

    override fun getTag(): String = CardVideoFragment::class.java.canonicalName ?: ""

    /**
     * No selection opens the video screen. A doorbell group presenter with no selected group opens
     * the doorbell tabs without a device. A selected group whose view type is DOORBELL opens the
     * doorbell tabs for its single member's device id. Any other selected group also ends at the
     * video screen.
     */
    override fun getFragmentToLaunch(): AlarmFragment {
        var cameraGroupModel :CameraGroupModel? = null
        if (liveCameraFragment != null) {
            // The property is a mutable var, so Kotlin cannot smart-cast it after the null check,
            // and each access uses !! instead.
            if (liveCameraFragment!!.selectedViewHolder != null) {
                cameraGroupModel = liveCameraFragment!!.selectedViewHolder.presenter.selectedCameraGroup
                if (cameraGroupModel == null && liveCameraFragment!!.selectedViewHolder.presenter.isDoorbellGroupPresenter)
                    return DoorbellTabsFragment.newInstance()

                if (cameraGroupModel != null && cameraGroupModel.viewType == VideoViewHolderTypeEnum.DOORBELL)
                    return DoorbellTabsFragment.newInstance(cameraGroupModel.singleMember.deviceId)
            }
        }
        return VideoFragmentMvp.newInstance(Utils.isBottomNavActive())
    }

    override fun getCardTitleResource(): Int = R.string.menu_video

    override fun getContainerId(): Int = 2113929225

    override fun getContainerParentId(): Int = 2097152009

    override fun getCardDataClass(): Class<out BaseResponse>? = GetCameraListResponse::class.java

    override fun getCardTileIcon(): Int = R.drawable.icn_feature_video

    override fun getCardTypeEnum(): Int = 2
}
