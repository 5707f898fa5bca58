/*
 * A bottom sheet that shares Wi-Fi details, either as a list of primary and guest network choices
 * or as a QRCodeFragment showing one network's QR code. The arguments bundle drives everything:
 * getCustomView reads the request code, the network list and the last launched QR id to pick the
 * first screen. launchFragment puts a QRCodeFragment on the child back stack and writes its id
 * back into arguments. onSaveInstanceState copies those arguments into the saved state, and
 * handleBackButtonClicked empties that stack to return to the choices. A share click in the QR
 * fragment sends REQUEST_CODE_WIFI_SHARED and closes the sheet.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.bottmsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.lorvirio.alarmmobile.android.databinding.WifiShareNetworkContainerBinding
import com.lorvirio.alarmmobile.android.databinding.WifiShareNetworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmBottomSheetDialogFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.getHeight
import com.lorvirio.alarmmobile.android.util.second
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * Dialog used to share WiFi connection data. Pass a list of [IQRouterWifiNetworkItem] as [BUNDLE_NETWORKS_LIST] param,
 * or pass [REQUEST_CODE_LAUNCH_PRIMARY_QR] as request code to show only the primary network QR code.
 */
class WifiQRCodeBottomSheetDialog : AlarmBottomSheetDialogFragment() {

    /**
     * Must be set before launchPrimaryQr or launchGuestQr runs. Index 0 is taken as the primary
     * network, and the item returned by second() as the guest network.
     */
    private lateinit var networkList: ArrayList<IQRouterWifiNetworkItem>
    /**
     * Inflated on first access, which happens in getCustomView. Unsynchronized lazy is enough
     * because views are only touched on the main thread.
     */
    private val binding: WifiShareNetworkContainerBinding by lazy(LazyThreadSafetyMode.NONE) {
        WifiShareNetworkContainerBinding.inflate(layoutInflater)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { frameLayout ->
            val params = frameLayout.layoutParams
            // Sizes the sheet to 90% of the activity height, so an activity height of 2000 px
            // gives 1800 px. With no activity attached the height becomes 0.
            params.height = ((activity?.getHeight() ?: 0) * .9).toInt()
            frameLayout.layoutParams = params
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the arguments, including BUNDLE_FRAGMENT_LAUNCHED written by launchFragment, so
        // the QR screen that was showing can be picked again after recreation.
        outState.putAll(arguments)
        super.onSaveInstanceState(outState)
    }

    override fun getCustomView(): View {
        // When arguments is null, run yields null and the elvis branch shows the network choices
        // instead.
        arguments?.run {
            // get() returns a boxed value, so a missing request code is null, never equals 200,
            // and falls to the else branch.
            if (get(BUNDLE_REQUEST_CODE) == REQUEST_CODE_LAUNCH_PRIMARY_QR) {
                // In direct-primary mode, close dismisses the sheet at once instead of popping
                // back to the choices.
                binding.closeButton.setOnClickListener {
                    this@WifiQRCodeBottomSheetDialog.dismiss()
                }
                getParcelableArrayList<IQRouterWifiNetworkItem>(BUNDLE_NETWORKS_LIST)?.let {
                    this@WifiQRCodeBottomSheetDialog.networkList = it
                }
                launchPrimaryQr()
                // This call must come after launchPrimaryQr, which sets the back-arrow icon; it
                // replaces that icon with the close icon.
                updateNav(resources.getText(R.string.iq_router_primary), R.drawable.icn_close)
            } else {
                (getParcelableArrayList<IQRouterWifiNetworkItem>(BUNDLE_NETWORKS_LIST))?.let {
                    this@WifiQRCodeBottomSheetDialog.networkList = it
                }

                // getInt returns 0 when no QR was launched, which matches neither fragment id, so
                // setupView shows the choices.
                setupView(getInt(BUNDLE_FRAGMENT_LAUNCHED))
            }
        } ?: setChoicesView()

        return binding.root
    }

    override fun getTargetFragmentTag() = arguments?.getString(BUNDLE_TARGET_PARAM)

    /**
     * Falls back to 0 when arguments are missing.
     */
    override fun getRequestCode() = arguments?.getInt(BUNDLE_REQUEST_CODE) ?: 0

    /**
     * The result is sent before dismiss so it goes out while the sheet is still attached.
     */
    private fun onShareWifiClicked() {
        sendResult(REQUEST_CODE_WIFI_SHARED)
        dismiss()
    }

    /**
     * Used both for the first screen and after the back button empties the stack.
     */
    private fun setChoicesView() = binding.apply {
        wifiGroups.apply {
            setupPrimaryNetwork(this)
            setupGuestNetwork(this)
            root.setVisibilityVisibleOrGone(true)
        }
        closeButton.setOnClickListener { handleBackButtonClicked() }
    }

    private fun setupView(fragmentLaunched: Int?) {
        when (fragmentLaunched) {
            FRAGMENT_LAUNCH_GUEST_QR -> launchGuestQr()
            FRAGMENT_LAUNCH_PRIMARY_QR -> launchPrimaryQr()
            else -> setChoicesView()
        }
        // Set after either branch so that, from a QR screen, close goes back to the choices rather
        // than dismissing.
        binding.closeButton.setOnClickListener { handleBackButtonClicked() }
    }

    private fun launchPrimaryQr() {
        launchFragment(FRAGMENT_LAUNCH_PRIMARY_QR, networkList.first())
        updateNav(title = resources.getText(R.string.iq_router_primary))
    }

    private fun launchGuestQr() {
        launchFragment(FRAGMENT_LAUNCH_GUEST_QR, networkList.second())
        updateNav(title = resources.getText(R.string.iq_router_guest))
    }

    private fun launchFragment(fragmentId: Int, value: IQRouterWifiNetworkItem) {
        binding.wifiGroups.root.setVisibilityVisibleOrGone(false)
        // If the container already holds a fragment, for example one restored after recreation, no
        // second fragment is added. Only the share callback is set again so share clicks reach
        // this dialog instance.
        if (childFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
            val newFragment = QRCodeFragment.newInstance(fragmentId, value)
                .setCallback { onShareWifiClicked() }
            // The class name serves as both the fragment tag and the back stack entry name.
            val tag = newFragment.javaClass.name
            childFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
                .add(binding.fragmentContainer.id, newFragment, tag)
                .addToBackStack(tag)
                .commit()
        } else {
            (childFragmentManager.findFragmentById(binding.fragmentContainer.id) as? QRCodeFragment)
                ?.setCallback { onShareWifiClicked() }
        }

        // Stored in arguments so getCustomView and onSaveInstanceState can return to the same QR
        // screen later.
        arguments?.putInt(BUNDLE_FRAGMENT_LAUNCHED, fragmentId)
    }

    private fun updateNav(
        title: CharSequence,
        @DrawableRes icon: Int = R.drawable.icn_toolbar_arrow_back
    ) = binding.run {
        shareWifiTitle.text = title

        closeButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), icon))
        // The tint is applied again after every icon change.
        BaseBrandingUtils.setImageViewTint(closeButton, ContextCompat.getColor(requireContext(), R.color.black_80))
    }

    private fun handleBackButtonClicked() {
        // An empty back stack means the choices are showing, so back closes the sheet.
        if (childFragmentManager.backStackEntryCount == 0) {
            dismiss()
        } else {
            updateNav(title = resources.getText(R.string.iq_router_share_wifi), R.drawable.icn_close)
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The launched marker is
            // then removed so a later restore shows the choices, not the QR screen.
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            arguments?.remove(BUNDLE_FRAGMENT_LAUNCHED)
            setChoicesView()
        }
    }

    /**
     * Fills the primary row in the choices list; tapping it opens the primary network's QR code.
     */
    private fun setupPrimaryNetwork(binding: WifiShareNetworkLayoutBinding) {
        val categoryItem = binding.primaryWifi
        categoryItem.apply {
            title.text = resources.getText(R.string.iq_router_primary)
            description.text = resources.getString(R.string.iq_router_primary_network_text)
            image.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icn_wifi_secure
                    )
                )
                BaseBrandingUtils.setImageViewTint(
                    this,
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.action_icon_purple
                    )
                )
            }
            root.setOnClickListener {
                launchPrimaryQr()
            }
        }
    }

    /**
     * Fills the guest row; tapping it opens the QR code of the network returned by second().
     */
    private fun setupGuestNetwork(binding: WifiShareNetworkLayoutBinding) {
        binding.guestWifi.apply {
            title.text = resources.getText(R.string.iq_router_guest)
            description.text = resources.getString(R.string.iq_router_guest_network_text)
            image.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.icn_wifi
                    )
                )
                BaseBrandingUtils.setImageViewTint(
                    this,
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue
                    )
                )
            }
            root.setOnClickListener {
                launchGuestQr()
            }
        }
    }

    companion object {
        internal const val BUNDLE_TARGET_PARAM = "TARGET_FRAGMENT"
        internal const val BUNDLE_REQUEST_CODE = "REQUEST_CODE"
        internal const val BUNDLE_NETWORKS_LIST = "NETWORKS_LIST"
        internal const val BUNDLE_FRAGMENT_LAUNCHED = "FRAGMENT_LAUNCHED"

        /**
         * A caller that passes 200 skips the choices list and opens the primary QR directly.
         */
        const val REQUEST_CODE_LAUNCH_PRIMARY_QR = 200
        /**
         * The code sent back through sendResult after the user shares a network.
         */
        const val REQUEST_CODE_WIFI_SHARED = 500

        /**
         * Ids passed to QRCodeFragment and stored under BUNDLE_FRAGMENT_LAUNCHED to remember which
         * QR is showing.
         */
        internal const val FRAGMENT_LAUNCH_GUEST_QR = 2001
        internal const val FRAGMENT_LAUNCH_PRIMARY_QR = 2002

        /**
         * Sets networkList directly and also stores the networks in arguments, so the list can be
         * read back by getCustomView after recreation. The listener's tag becomes the target
         * fragment tag.
         */
        fun newInstance(
            listener: DialogListener,
            requestCode: Int,
            networks: ArrayList<IQRouterWifiNetworkItem>
        ): WifiQRCodeBottomSheetDialog = WifiQRCodeBottomSheetDialog().apply {
            this.networkList = networks
            arguments = Bundle().apply {
                putString(BUNDLE_TARGET_PARAM, listener.listenerTag)
                putParcelableArrayList(BUNDLE_NETWORKS_LIST, networks)
                putInt(BUNDLE_REQUEST_CODE, requestCode)
            }
        }
    }
}
