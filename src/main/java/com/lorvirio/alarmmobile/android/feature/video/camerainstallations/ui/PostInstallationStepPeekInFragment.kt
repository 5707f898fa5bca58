/*
 * A post-installation step that shows the new camera's name and model picture, with a live video
 * card embedded beneath them. The presenter is built from the camera and position in the arguments
 * and calls back setCameraName, showCameraImage and createLiveVideoCard. The last of these
 * attaches a single-camera live fragment as a child under a fixed tag. The fragment drops its
 * reference to that card when the view goes and finds it again by tag, and it forwards permission
 * results to it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepPeekInPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment
import com.lorvirio.alarmmobile.android.fragment.LiveCameraFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.ImageUrl

class PostInstallationStepPeekInFragment : BasePostInstallationStepFragment<AlarmNoClient, PostInstallationStepPeekInView, BasePostInstallationStepPresenter<PostInstallationStepPeekInView, AlarmNoClient>>(), PostInstallationStepPeekInView {

    private lateinit var cameraNameTextView: TextView
    private lateinit var cameraNamePlaceholderTextView: TextView
    private lateinit var cameraImageView: ImageView
    /**
     * Child live-video fragment; null until createLiveVideoCard finds or builds one, and reset to
     * null when the view is destroyed.
     */
    private var liveCameraFragment: LiveCameraFragment? = null

    companion object {
        fun newInstance(camera: SharedInstallingCamera, position: Int): PostInstallationStepPeekInFragment {
            val fragment = PostInstallationStepPeekInFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CAMERA", camera)
            args.putInt("EXTRA_POSITION", position)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Returns null when there are no arguments; the position reads as 0 if its key is absent.
     */
    override fun createPresenter(): PostInstallationStepPeekInPresenterImpl? {
        val fields = arguments ?: return null
        return PostInstallationStepPeekInPresenterImpl(
                alarmApplication,
                MultiSystemAccessManager(),
                fields.getParcelable<SharedInstallingCamera>("EXTRA_CAMERA"),
                fields.getInt("EXTRA_POSITION"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.peekin_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cameraNameTextView = view.findViewById(R.id.name_label)
        cameraNamePlaceholderTextView = view.findViewById(R.id.name_label_placeholder)
        cameraImageView = view.findViewById(R.id.camera_model_image)

        view.findViewById<TextView>(R.id.camera_installations_header_title).setText(R.string.camera_installations_place_camera)
        view.findViewById<TextView>(R.id.camera_installations_header_desc).setText(R.string.camera_installations_adjust_camera_description)
        // The camera item is drawn flat, and its install status icons, spinner and message labels
        // are hidden, so only the name and model image show in this step.
        view.findViewById<View>(R.id.peek_in_camera_item).elevation = 0f
        view.findViewById<View>(R.id.install_error_icon).visibility = View.GONE
        view.findViewById<View>(R.id.install_status_icon).visibility = View.GONE
        view.findViewById<View>(R.id.install_spinner).visibility = View.GONE
        view.findViewById<View>(R.id.install_message_label).visibility = View.GONE
        view.findViewById<View>(R.id.install_message_label_placeholder).visibility = View.GONE

        // super comes last, so if the base call leads to setCameraName or showCameraImage, the
        // lateinit views they use are already bound.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createLiveVideoCard(macAddress: String) {
        val fm = childFragmentManager
        // A live card the child fragment manager still holds under the tag, for example after the
        // view was recreated, is reused so a second card is not added on top.
        if (liveCameraFragment == null) {
            liveCameraFragment = fm.findFragmentByTag("peek_in_fragment") as? LiveCameraFragment
        }
        // Only a newly built card uses macAddress; a card found by tag keeps whatever camera it
        // was built for, even if the address passed now differs.
        if (liveCameraFragment == null) {
            val args: Bundle = BundleUtils.newBundle("MAC_ADDRESS", macAddress)
            args.putBoolean("HIDE_CLOSE_BUTTON", true)
            args.putBoolean("LIMIT_TO_ONE_CAMERA", true)
            args.putBoolean("EXTRA_INCLUDE_DOORBELL_CAMS", true)
            liveCameraFragment = FullscreenLiveCameraFragment.newInstance(args)
        }
        val f: Fragment = liveCameraFragment ?: return

        // The isAdded check means repeated calls add nothing, and commitNow attaches the card
        // before this method returns.
        if (!f.isAdded) {
            fm.beginTransaction()
                    .add(R.id.peek_in_camera_view, f, "peek_in_fragment")
                    .commitNow()
        }
    }

    /**
     * Dropping the reference lets a recreated view look up the kept live card, or build one if none is kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        liveCameraFragment = null
    }

    override fun setCameraName(cameraName: String) {
        cameraNameTextView.text = cameraName
        cameraNamePlaceholderTextView.text = cameraName
    }

    override fun showCameraImage(imageUrl: String) {
        ImageUrl.getCameraModelImage(imageUrl)
                .downloadDrawableWith(this)
                .crossFade()
                .into(cameraImageView)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The live card also receives the result; when no card exists, only the base class gets
        // it.
        liveCameraFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Appends the camera identifier to the base key, so steps for different cameras get different
     * keys; a base key of "K" and identifier 7 give "K7". With no arguments or no camera, the text
     * "null" is appended.
     */
    override fun getPresenterKey(): String {
        val extras = arguments?.getParcelable<SharedInstallingCamera>("EXTRA_CAMERA")
        return super.getPresenterKey() + extras?.identifier
    }
}
