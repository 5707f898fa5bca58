/*
 * A reusable post-installation step that shows a title, a description and an animated image.
 * newInstance stores the camera, position, image location, text and title, and createPresenter
 * passes all of them to the presenter. The widgets are bound in onCreateView. setText, setTitle
 * and loadImage write to those widgets, so the calls work only once the view exists.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepSimpleTextImagePresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.bumptech.glide.Glide

class PostInstallationStepSimpleTextImageFragment
    : BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepSimpleTextImageView, BasePostInstallationStepPresenter<PostInstallationStepSimpleTextImageView, AlarmNoClient>>(),
        PostInstallationStepSimpleTextImageView {

    // Bound in onCreateView; reading them earlier throws UninitializedPropertyAccessException, and
    // they keep pointing at the old widgets until the next onCreateView.
    lateinit var stepText: TextView
    lateinit var stepTitle: TextView

    lateinit var stepImage: ImageView

    companion object {
        fun newInstance(camera: SharedInstallingCamera?, position: Int, imageLocation: String, text: String, title: String): PostInstallationStepSimpleTextImageFragment {
            val fragment = PostInstallationStepSimpleTextImageFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CAMERA", camera)
            args.putInt("EXTRA_POSITION", position)
            args.putString("EXTRA_IMAGE_URL", imageLocation)
            args.putString("EXTRA_TEXT", text)
            args.putString("EXTRA_TITLE", title)
            fragment.arguments = args

            return fragment
        }
    }

    override fun createPresenter(): PostInstallationStepSimpleTextImagePresenterImpl? {
        // Null without arguments. Otherwise the position falls back to 0, and the three strings
        // fall back to empty text when their keys are absent or hold null.
        val fields = arguments ?: return null

        return PostInstallationStepSimpleTextImagePresenterImpl(
                alarmApplication,
                MultiSystemAccessManager(),
                fields.getParcelable<SharedInstallingCamera>("EXTRA_CAMERA"),
                fields.getInt("EXTRA_POSITION"),
                fields.getString("EXTRA_IMAGE_URL", ""),
                fields.getString("EXTRA_TEXT", ""),
                fields.getString("EXTRA_TITLE", ""))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.post_installation_simple_text_image, container, false)
        // The shared header widgets are reused: the description slot holds the step text and the
        // title slot holds the step title.
        stepText = view.findViewById(R.id.camera_installations_header_desc)
        stepTitle = view.findViewById(R.id.camera_installations_header_title)
        stepImage = view.findViewById(R.id.simple_text_image_step_image)

        return view
    }

    override fun setText(text: String) {
        stepText.setText(text)
    }

    override fun setTitle(title: String) {
        stepTitle.setText(title)
    }

    override fun loadImage(imageUrl: String) {
        // Glide ties the request to this fragment's lifecycle, and asGif decodes the source as an
        // animated GIF, so the image location must point to a GIF for anything to show.
        Glide.with(this)
                .asGif()
                .load(imageUrl)
                .into(stepImage)
    }
}
