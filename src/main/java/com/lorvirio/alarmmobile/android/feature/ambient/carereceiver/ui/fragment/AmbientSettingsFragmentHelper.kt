/*
 * Shows or hides groups of ambient settings views from one boolean each, working on a binding
 * passed in. One method swaps the "use this device" views for the sharing header; the other
 * toggles the detailed sharing rows and caregiver list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

object AmbientSettingsFragmentHelper {

    fun updateVisibilityForCurrentDeviceActive(
        viewBinding: AmbientSettingsFragmentBinding,
        isActive: Boolean
    ) {
        viewBinding.apply {
            // The groups are complementary: true shows the share switch, info text and divider and
            // hides the button, instruction, description and bottom divider; false reverses this.
            useThisDeviceButton.setVisibilityVisibleOrGone(!isActive)
            changeDeviceInstruction.setVisibilityVisibleOrGone(!isActive)
            shareAmbientDataRowItem.setVisibilityVisibleOrGone(isActive)
            myDeviceItem.updateBottomDividerVisibility(!isActive)
            sharingDescription.setVisibilityVisibleOrGone(!isActive)
            sharingInfoText.setVisibilityVisibleOrGone(isActive)
            sharingInfoDivider.setVisibilityVisibleOrGone(isActive)
        }
    }

    fun updateVisibilityForShareContent(
        viewBinding: AmbientSettingsFragmentBinding,
        shareContent: Boolean
    ) {
        viewBinding.apply {
            activitySharingRowItem.setVisibilityVisibleOrGone(shareContent)
            locationSharingRowItem.setVisibilityVisibleOrGone(shareContent)
            sharingCareGiversMessage.setVisibilityVisibleOrGone(shareContent)
            caregiverRecyclerView.setVisibilityVisibleOrGone(shareContent)
        }
    }

}
