/*
 * Shows a page with two buttons, production and staging, for choosing where a camera is installed,
 * and hands the choice to a presenter built from the camera model in the fragment's arguments.
 * Each click goes to the presenter, which calls back into launchNamingPage to open the naming page
 * with the model and a flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SkybellLocationPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SkybellLocationPresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.getParcelableOrNew

class SkybellLocationFragment :
    BaseCameraInstallationFragmentMVP<AlarmNoClient, SkybellLocationView, SkybellLocationPresenter>(), SkybellLocationView {

    companion object Factory {
        /**
         * This is the shown way to give the fragment its arguments. createPresenter reads the same
         * "EXTRA_CAMERA_MODEL" key, so the two strings must stay equal.
         */
        fun newInstance(cameraModel: CameraModel): SkybellLocationFragment {
            return SkybellLocationFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_CAMERA_MODEL", cameraModel)
                arguments = bundle
            }
        }
    }

    /**
     * This throws if arguments were never set. If the key holds no model, a fresh default
     * CameraModel is used instead.
     */
    override fun createPresenter(): SkybellLocationPresenter {
        return SkybellLocationPresenterImpl(
            getAlarmApplication(),
            arguments!!.getParcelableOrNew("EXTRA_CAMERA_MODEL") { CameraModel() }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.skybell_installation_location_page, container, false)

        val buttonProduction: Button = root.findViewById(R.id.production_button)
        val buttonStaging: Button = root.findViewById(R.id.staging_button)

        // Production passes false and staging passes true to the same presenter call.
        buttonProduction.setOnClickListener {
            presenter.installLocationClicked(false)
        }

        buttonStaging.setOnClickListener {
            presenter.installLocationClicked(true)
        }

        return root
    }

    /**
     * The presenter calls this back, and cameraModel and isSkybell are forwarded unchanged to the
     * naming fragment.
     */
    override fun launchNamingPage(cameraModel: CameraModel, isSkybell: Boolean) {
        startNewFragment(NameCameraFragment.newInstance(cameraModel, isSkybell), true)
    }

    override fun getTitleResource(): Int {
        return R.string.choose_install_location
    }

}
