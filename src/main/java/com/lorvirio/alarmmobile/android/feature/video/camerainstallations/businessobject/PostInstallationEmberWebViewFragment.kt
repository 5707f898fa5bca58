package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * [EmberWebViewFragment] override for post-installation. Closing the webview goes on to the next
 * step in the list instead.
 */
class PostInstallationEmberWebViewFragment : EmberWebViewFragment() {
    /**
     * Closing the webview is overridden so it never closes here: it opens the next
     * post-installation step or, after the last step, marks the camera complete and pops back.
     */
    override fun doCloseWebView() {
        BaseLogger.i("Close native bridge feature invoked from ember webview. But not closing the webview because we handle post-installation webview differently.")

        // Grab the steps and current step number
        val camera: SharedInstallingCamera? = arguments?.getParcelable("EXTRA_CAMERA")
        // EXTRA_POSITION is this step's index, so the next step is position + 1. With no arguments
        // the index is 1. For example, position 2 of 3 steps gives 3, which finishes.
        val currentStep = (arguments?.getInt("EXTRA_POSITION") ?: 0) + 1
        val steps = camera?.postInstallationSteps ?: arrayListOf() // Shouldn't be null but just in case

        if (currentStep >= steps.size) {
            // Setting the camera install complete as true
            camera?.apply {
                isPostInstallationComplete = true
            }
            // this was the last step so pop back out of the webviews
            (fragmentManager)?.run {
                // The pop only happens while this fragment is active. Otherwise nothing happens.
                if (isActiveFragment) {
                    // Pop back to the Configure fragment
                    popBackStack(ConfigureCameraFragment::class.java.canonicalName, 0)
                }
            }
        } else {
            // The next fragment gets currentStep as its own position, so each step moves the chain
            // forward by one.
            val fragment = steps[currentStep].getPostInstallationFragment(camera, currentStep)

            startNewFragment(fragment, true)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(webViewUrlEnum: WebViewItemEnum, specificId: String, titleResId: Int, camera: SharedInstallingCamera, position: Int): PostInstallationEmberWebViewFragment {
            val fragment = PostInstallationEmberWebViewFragment()
            // These keys must match the ones read in doCloseWebView and by the parent fragment.
            val args = Bundle().apply {
                putInt("WEB_VIEW_URL_ENUM", webViewUrlEnum.value)
                putString("SPECIFIC_ID", specificId)
                putInt("TITLE_RES_ID", titleResId)
                putParcelable("EXTRA_CAMERA", camera)
                putInt("EXTRA_POSITION", position)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
