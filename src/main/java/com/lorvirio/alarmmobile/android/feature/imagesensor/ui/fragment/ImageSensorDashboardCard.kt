/*
 * Describes the image sensor card on a reorderable dashboard. It says which response type feeds
 * the card and which permission checker gates it. It also supplies the icon, title and container
 * ids, the fragment shown inside the card, and the fragment opened from it. The card counts as
 * having data only when a camera list response with at least one camera arrives.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment

import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class ImageSensorDashboardCard:
    ReorderableCard {
    override fun getCardDataClass(): Class<out BaseResponse> = GetImageSensorCameraListResponse::class.java

    override fun getPermissionsChecker(): PermissionsChecker = ImageSensorReadPermissionChecker()

    override fun getCardTileIcon() = R.drawable.icn_feature_images

    override fun getCardTypeEnum() = 1

    override fun getCardTitleResource() = R.string.menu_images

    override fun getContainerId() = 2113929219

    override fun getContainerParentId() = 2097152003

    /**
     * The tag is the canonical name of the same fragment class that provideFragment creates, so
     * the tag and the shown fragment stay in step.
     */
    override fun getTag(): String = CardAnimatedImageImageSensorFragment::class.java.getCanonicalName()

    override fun getFragmentToLaunch(): AlarmFragment = ImageSensorFragmentMvp()

    override fun provideFragment(): AlarmCardFragment = CardAnimatedImageImageSensorFragment()

    /**
     * A null response or any other response type gives false, and so does a camera list response
     * whose item list is empty.
     */
    override fun <T : BaseResponse?> cardHasData(response: T?): Boolean
        = response is GetImageSensorCameraListResponse && response.imageSensorCameraItems.isNotEmpty()
}
