/*
 * One post-installation step that explains object detection and offers a button for creating a
 * recording schedule. The fragment keeps no state of its own. createPresenter builds the presenter
 * from the camera and position stored by newInstance, and a button click goes straight to that
 * presenter. The presenter answers through launchWebView, which pushes the recording-schedule web
 * view for that camera.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationEmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

class PostInstallationStepObjectDetectionFragment : BasePostInstallationStepFragment<AlarmNoClient,
        PostInstallationStepObjectDetectionView, PostInstallationStepObjectDetectionPresenter>(),
        PostInstallationStepObjectDetectionView {

    companion object {
        fun newInstance(camera: SharedInstallingCamera?, position: Int): PostInstallationStepObjectDetectionFragment {
            val fragment = PostInstallationStepObjectDetectionFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CAMERA", camera)
            args.putInt("EXTRA_POSITION", position)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Returns null when the fragment has no arguments, as when it was not built through
     * newInstance. The camera may also be null, since newInstance accepts a null camera.
     */
    override fun createPresenter(): PostInstallationStepObjectDetectionPresenterImpl? {
        val fields = arguments ?: return null

        return PostInstallationStepObjectDetectionPresenterImpl(
                alarmApplication,
                MultiSystemAccessManager(),
                fields.getParcelable<SharedInstallingCamera>("EXTRA_CAMERA"),
                fields.getInt("EXTRA_POSITION"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.post_installation_step_object_detection, container, false)

        val header: TextView = view.findViewById(R.id.camera_installations_header_title)
        header.setText(R.string.post_installation_obj_detection_title)

        val desc: TextView = view.findViewById(R.id.camera_installations_header_desc)
        desc.setText(R.string.post_installation_obj_detection_description)

        val createRecordingScheduleButton: Button = view.findViewById(R.id.object_detection_create_recording_schedule)
        // The click does no work here; whether a web view opens is up to the presenter, which
        // calls launchWebView.
        createRecordingScheduleButton.setOnClickListener { presenter.onCreateRecordingScheduleClick() }

        return view
    }

    /**
     * Passes the camera's nested identifier, the fixed recording-schedule title, and the same
     * camera and position this step was built with.
     */
    override fun launchWebView(webViewType: WebViewItemEnum, camera: SharedInstallingCamera, position: Int) {
        startNewFragment(PostInstallationEmberWebViewFragment.newInstance(
                webViewType,
                camera.camera.identifier,
                R.string.recording_schedules_configure,
                camera,
                position
        ), true)
    }
}
