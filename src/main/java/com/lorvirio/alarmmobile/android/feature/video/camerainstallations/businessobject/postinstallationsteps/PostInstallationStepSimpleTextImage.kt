/*
 * Defines a step that shows an image with a title and text. The constructor stores the three
 * values from the wrapper, and getPostInstallationFragment later reads them back. This step always
 * reports itself as supported.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class PostInstallationStepSimpleTextImage(
    imageLocation: String,
    text: String,
    title: String,
) : PostInstallationStep() {

    // Stored in fields inherited from PostInstallationStep
    init {
        mImageLocation = imageLocation
        mText = text
        mTitle = title
    }

    override fun getPostInstallationFragment(
        camera: SharedInstallingCamera?,
        index: Int,
    ): AlarmFragment {
        // The stored values are passed in the order image location, text, title, after the camera
        // and index.
        return PostInstallationStepSimpleTextImageFragment.newInstance(
            camera, index, mImageLocation, mText, mTitle,
        )
    }

    override fun isSupported(): Boolean = true
}
