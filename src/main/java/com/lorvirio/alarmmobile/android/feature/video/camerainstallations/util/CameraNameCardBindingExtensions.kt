/*
 * Fills the camera name card for the connection page. The given name goes into an edit text, and
 * removing its key listener blocks typing. Glide loads the model's image URL into the card image,
 * and the model name is shown as the label.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.CameraNameCardBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.bumptech.glide.Glide

fun CameraNameCardBinding.updateConnectionPage(cameraModel: CameraModel, givenCameraName: String) {
    cameraNameCardEditText.apply {
        setText(givenCameraName)
        keyListener = null
        visibility = View.VISIBLE
    }

    Glide.with(this.root.context)
        .load(cameraModel.imageUrl)
        .into(cameraNameCardImage)

    cameraNameCardImageLabel.apply {
        text = cameraModel.modelName
        visibility = View.VISIBLE
    }
}
