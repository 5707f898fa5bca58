/*
 * Shows a camera model's pre-installation steps as swipeable pages before the installation itself.
 * The model comes from the arguments written by newInstance. Its step list, or an empty list,
 * feeds both the presenter and the pager adapter. Every page shares one link listener that opens
 * the link in a web view fragment. Next moves one page forward and, on the last page, opens the
 * installation fragment that skips pre-installation.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PreInstallationPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PreInstallationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PreInstallationStepFragment : BaseCameraInstallationFragmentMVP<AlarmNoClient, PreInstallationView, PreInstallationPresenter>(), PreInstallationView {

    /**
     * Bound in onCreateView, so hidePagerIcons and onNextButtonClicked need the view to exist
     * before they run.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    override fun createPresenter(): PreInstallationPresenter {
        return PreInstallationPresenterImpl(
                alarmApplication,
                MultiSystemAccessManager(),
                cameraModel.preInstallationSteps ?: emptyList()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.preinstallation_fragment, container, false)

        viewPager = view.findViewById(R.id.pre_install_steps_view_pager)
        tabLayout = view.findViewById(R.id.page_indicator_layout)

        // The adapter is built on this fragment, so its pages live in childFragmentManager, which
        // is where the next line finds the restored ones.
        viewPager.adapter = PreInstallationPagerAdapter(this, cameraModel.preInstallationSteps ?: emptyList())
        // Pages restored by the fragment manager skip createFragment, so give them the link listener here.
        childFragmentManager.fragments.filterIsInstance<PreInstallationStepPageFragment>().forEach { it.setLinkOnClickListener(linkClickListener) }
        // The tabs act only as page dots, so each gets empty text, and attach keeps the selected
        // tab in step with the pager's current item.
        TabLayoutMediator(tabLayout, viewPager) { tab, _ ->
            tab.text = ""
        }.attach()

        return view
    }

    /**
     * Set when the fragment is constructed, so it is already non-null when onCreateView and
     * createFragment pass it to pages.
     */
    private val linkClickListener = object : PreInstallationStepPageFragment.OnLinkClickListener {
        override fun onLinkClick(linkUrl: String) {
            startNewFragment(LocalUrlWebViewBasicFragment.newInstance(linkUrl, R.string.camera_installations_add_devices_title, menuTitleResource), true)
        }
    }

    override fun hidePagerIcons() {
        tabLayout.visibility = View.GONE
    }

    override fun onNextButtonClicked() {
        val fragment = CameraInstallationFlowManager.getCameraInstallationFragmentWithoutPreInstallation(selectedCustomerId, cameraModel)
        // On the last page continue with the installation, otherwise move to the next page
        if (viewPager.currentItem == viewPager.adapter?.itemCount?.minus(1) ?: viewPager.currentItem) {
            startNewFragment(fragment, true)
        } else {
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    override fun getPresenterKey(): String {
        // Appending the model name gives instances for different camera models different keys.
        return super.getPresenterKey() + cameraModel.modelName
    }

    /**
     * Rebuilt from the arguments on every access, not cached. A missing bundle is logged and, like
     * a missing parcelable, yields a new default CameraModel, so callers never get null.
     */
    private val cameraModel: CameraModel
        get() {
            val args = getArguments()
            if (args == null) {
                BaseLogger.e("CameraModel should not be null")
                return CameraModel()
            }
            val parcelCameraModel: CameraModel? = args.getParcelable(EXTRA_CAMERA_MODEL)
            return parcelCameraModel ?: CameraModel()
        }

    override fun getTitleResource(): Int {
        return R.string.camera_installations_install_hardware
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun hasNextButton(): Boolean {
        return true
    }

    companion object {
        private const val EXTRA_CAMERA_MODEL = "EXTRA_CAMERA_MODEL"

        /**
         * The model goes into the arguments bundle, so it outlives fragment recreation and is read
         * back by the cameraModel getter.
         */
        fun newInstance(model: InstallableModel): PreInstallationStepFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_CAMERA_MODEL, model)

            val fragment = PreInstallationStepFragment()
            fragment.arguments = args

            return fragment
        }
    }

    private inner class PreInstallationPagerAdapter(fragment: Fragment, private val preInstallationSteps: List<PreInstallationStep>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return preInstallationSteps.size
        }

        override fun createFragment(position: Int): Fragment {
            // A freshly created page gets the listener here. Pages restored after recreation get
            // it in onCreateView, because the listener is not kept in their arguments.
            val pageFragment = PreInstallationStepPageFragment.newInstance(preInstallationSteps[position])
            pageFragment.setLinkOnClickListener(linkClickListener)
            return pageFragment
        }
    }
}
