/*
 * Shows the WiFi networks around the device and passes every decision to a presenter, which calls
 * back into this fragment's view methods to switch the headers, network list, Continue button and
 * error layout. createPresenter builds that presenter with a WiFi manager and the localized texts
 * for each state. On each resume, a pending fragment result from the connect or details screen is
 * handled first; otherwise a scan starts, passing whether fine location permission is granted.
 * Granting that permission also starts a scan. The binding and adapter exist only between
 * onCreateView/onViewCreated and onDestroyView, and the view methods go through them with
 * null-safe calls, so calls made while they are null change nothing.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.databinding.FragmentWifiConfigurationBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.AlarmWifiManagerApi27
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConfigurationStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConfigurationPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConfigurationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity.WiFiConfigurationActivity
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkAdapter
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.animateFadeIn
import com.lorvirio.alarmmobile.android.util.isVisible
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible

/**
 * Being a View.OnClickListener lets the fragment be handed to the adapter, and onClick treats any
 * click it receives as a request to add a network.
 */
class WiFiConfigurationFragment :
    AlarmMvpFragment<AlarmNoClient, WiFiConfigurationView, WiFiConfigurationPresenter>(), WiFiConfigurationView, View.OnClickListener {

    companion object {
        /**
         * The arguments bundle is attached empty; nothing reads keys from it.
         */
        fun newInstance(): WiFiConfigurationFragment {
            val args = Bundle()
            val fragment = WiFiConfigurationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and nulled in onDestroyView, so every access must tolerate null.
     */
    private var viewBinding: FragmentWifiConfigurationBinding? = null
    private var wiFiNetworkAdapter: WiFiNetworkAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Determine if this fragment used as a part of the initial WiFi Configuration process on startup.
        val shouldShowInitialWiFiConfiguration = activity is WiFiConfigurationActivity
        // The presenter learns whether this is the startup flow before any view exists, which
        // depends on the activity already being attached in onCreate.
        getPresenter().setIsInitialWiFiConfiguration(shouldShowInitialWiFiConfiguration)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentWifiConfigurationBinding.inflate(inflater, parent, false)
        return requireNotNull(viewBinding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.apply {
            wifiRecyclerView.layoutManager = LinearLayoutManager(viewContext)
            // Row taps go through onClickNetworkItem, while the fragment itself is passed as the
            // click listener that ends in onClick.
            wiFiNetworkAdapter = WiFiNetworkAdapter(this@WiFiConfigurationFragment::onClickNetworkItem, this@WiFiConfigurationFragment)
            wifiRecyclerView.adapter = wiFiNetworkAdapter

            btnContinue.setOnClickListener { getPresenter().onClickContinueButton() }
            // Permission is checked at click time, so a grant made since the screen opened is seen
            // by the retry.
            errorLayout.btnRetry.setOnClickListener { getPresenter().onClickRetryButton(hasFineLocationPermissionGranted()) }
        }
    }

    override fun onResume() {
        super.onResume()

        // A handled result suppresses the scan for this resume. For example, coming back from the
        // connect screen with 1923 and network properties leads to connectToNetwork instead of a
        // new scan.
        if (!checkForFragmentResults()) {
            getPresenter().scanForNetworks(hasFineLocationPermissionGranted())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding = null
        wiFiNetworkAdapter = null
    }

    private fun checkForFragmentResults(): Boolean {
        // With no stored results this returns false, and onResume falls back to scanning.
        val resultsBundle = getFragmentResults() ?: return false

        when {
            // The connect key is tested before the details key, so if both are present only the
            // connect result is handled.
            resultsBundle.containsKey("RESULT_KEY_WIFI_CONNECT") -> {
                when (resultsBundle.getInt("RESULT_KEY_WIFI_CONNECT")) {
                    1923 -> {
                        // If the properties extra is missing, no presenter call is made, but the
                        // result still counts as handled.
                        resultsBundle.getParcelable<WiFiNetworkProperties>("EXTRA_WIFI_NETWORK_PROPERTIES")?.let {
                            getPresenter().connectToNetwork(it)
                        }
                    }
                    Activity.RESULT_CANCELED -> getPresenter().onResultCanceled()
                }
                // True is returned for any code under this key, including ones matching neither
                // branch, so such a result also skips the scan.
                return true
            }
            resultsBundle.containsKey("RESULT_KEY_WIFI_DETAILS") -> {
                when (resultsBundle.getInt("RESULT_KEY_WIFI_DETAILS")) {
                    1865 -> {
                        resultsBundle.getString("EXTRA_WIFI_SSID")?.let {
                            // Forgetting a network also passes the current permission state to the
                            // presenter.
                            getPresenter().onResultForgetNetwork(it, hasFineLocationPermissionGranted())
                        }
                    }
                    Activity.RESULT_CANCELED -> getPresenter().onResultCanceled()
                }
                return true
            }
        }

        return false
    }

    override fun showHeaders() {
        viewBinding?.apply {
            titleText.setVisibilityVisibleOrGone(true)
            titleSecondaryText.setVisibilityVisibleOrGone(true)
        }
    }

    override fun hideHeaders() {
        viewBinding?.apply {
            titleText.setVisibilityVisibleOrGone(false)
            titleSecondaryText.setVisibilityVisibleOrGone(false)
        }
    }

    override fun updateHeadersText(primaryHeader: String, secondaryHeader: String) {
        viewBinding?.apply {
            titleText.text = primaryHeader
            titleSecondaryText.text = secondaryHeader
        }
    }

    override fun showWiFiNetworkList() {
        viewBinding?.wifiRecyclerView?.setVisibilityVisibleOrGone(true)
    }

    override fun hideWiFiNetworkList() {
        viewBinding?.wifiRecyclerView?.setVisibilityVisibleOrGone(false)
    }

    override fun showContinueButton() {
        viewBinding?.btnContinue?.also { continueButton ->

            if (!continueButton.isVisible()) {
                continueButton.setVisibilityVisibleOrInvisible(true)
                continueButton.animateFadeIn()
            }
        }
    }

    override fun hideContinueButton() {
        // Hiding uses the same visible-or-invisible helper that showContinueButton uses to show
        // it.
        viewBinding?.btnContinue?.setVisibilityVisibleOrInvisible(false)
    }

    override fun showErrorView(primaryMessage: String, secondaryMessage: String) {
        viewBinding?.errorLayout?.apply{
            // Both texts are set before the layout is shown, so the old message is never displayed
            // with the new visibility.
            errorPrimaryText.text = primaryMessage
            errorSecondaryText.text = secondaryMessage
            root.setVisibilityVisibleOrGone(true)
        }
    }

    override fun hideErrorView() {
        viewBinding?.errorLayout?.root?.setVisibilityVisibleOrGone(false)
    }

    fun hasFineLocationPermissionGranted(): Boolean {
        // viewContext is needed here, so this only works while the fragment is attached.
        val locationPermissionStatus = ContextCompat.checkSelfPermission(viewContext, Manifest.permission.ACCESS_FINE_LOCATION)
        return locationPermissionStatus == PackageManager.PERMISSION_GRANTED
    }

    override fun requestFineLocationPermission() {
        // Request code 2011 must match the check in onRequestPermissionsResult, or a grant would
        // not start a scan.
        requestPermissions(2011, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only a matching request whose fine location permission is granted starts a scan with
        // permission true and skips super. Denials and other request codes go to the base
        // implementation without reaching the presenter.
        if (requestCode == 2011 &&
            isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            getPresenter().scanForNetworks(true)
            return
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateWiFiNetworkList(wiFiNetworkList: List<WiFiNetworkPresentable>) {
        wiFiNetworkAdapter?.apply {
            // The list is copied into a mutable list, so updateWiFiNetworkItem can later replace
            // entries in place; the whole list is then redrawn.
            items = wiFiNetworkList.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun clearSwipeToRefreshView() {
        clearRefreshing()
    }

    override fun updateWiFiNetworkItem(position: Int, wiFiNetworkPresentable: WiFiNetworkPresentable) {
        wiFiNetworkAdapter?.apply {
            // position must be a valid index into the last list given to updateWiFiNetworkList;
            // only that row is rebound.
            items[position] = wiFiNetworkPresentable
            notifyItemChanged(position)
        }
    }

    override fun closeWiFiConfigurationActivity() {
        // This finishes the hosting activity, whichever activity hosts the fragment.
        alarmActivity.finish()
    }

    override fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties) {
        // Launching is delegated to the host only if it implements WiFiConfigurationBaseView;
        // otherwise the call does nothing.
        if (activity is WiFiConfigurationBaseView) {
            (activity as WiFiConfigurationBaseView).launchWiFiConnectView(wiFiNetworkProperties)
        }
    }

    override fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties) {
        if (activity is WiFiConfigurationBaseView) {
            (activity as WiFiConfigurationBaseView).launchWiFiNetworkDetailsView(wiFiNetworkProperties)
        }
    }

    override fun clearWiFiConfigurationFragmentResults() {
        // This clears the stored results that checkForFragmentResults reads on resume.
        clearFragmentResults()
    }

    /**
     * The scanning, success and connecting states share one primary title, and the no-networks and
     * not-connected errors share one secondary message.
     */
    override fun createPresenter() =
        WiFiConfigurationPresenterImpl(
            alarmApplication,
            AlarmWifiManagerApi27(viewContext),
            WiFiConfigurationStrings(
                // Scanning for Network States
                primaryHeaderScanning = getString(R.string.wifi_config_title_activity),
                secondaryHeaderScanning = getString(R.string.wifi_config_title_secondary_searching),

                // Success Network States
                primaryHeaderSuccess = getString(R.string.wifi_config_title_activity),
                secondaryHeaderSuccess = getString(R.string.wifi_config_title_secondary_select),

                // Connecting to Network States
                primaryHeaderConnecting = getString(R.string.wifi_config_title_activity),
                secondaryHeaderConnecting = getString(R.string.wifi_config_title_secondary_connecting),

                // Connected to Network states
                primaryHeaderConnected = getString(R.string.wifi_config_title_primary_connected),
                secondaryHeaderConnected = getString(R.string.wifi_config_title_secondary_connected_to_network),

                // Error States
                errorPrimaryNoNetworks = getString(R.string.wifi_config_error_unable_to_find_network),
                errorSecondaryNoNetworks = getString(R.string.wifi_config_error_disconnected_secondary),
                errorPrimaryNotConnected = getString(R.string.wifi_config_error_disconnected),
                errorSecondaryNotConnected = getString(R.string.wifi_config_error_disconnected_secondary),
                errorPrimaryConnectedNoInternet = getString(R.string.wifi_config_error_connected_no_internet),
                errorSecondaryConnectedNoInternet = getString(R.string.wifi_config_error_connected_no_internet_secondary),
                errorPrimaryUnableToConnect = getString(R.string.wifi_config_error_unable_to_connect_to_network),
                errorSecondaryUnableToConnect = getString(R.string.wifi_config_error_unable_to_connect_to_network_secondary)
            )
        )

    /**
     * The tapped item is forwarded unchanged; the presenter decides whether to connect or show
     * details.
     */
    private fun onClickNetworkItem(wiFiNetworkItemPresentable: WiFiNetworkItemPresentable) {
        getPresenter().onClickWiFiNetworkItemPresentable(wiFiNetworkItemPresentable)
    }

    /**
     * Whether the toolbar shows a title is left to the presenter.
     */
    override fun hasTitle() = getPresenter().showToolbarTitle()

    override fun getTitleString(): String = getString(R.string.menu_panel_tablet_settings)

    /**
     * The presenter decides whether this fragment consumes the back press.
     */
    override fun handleBackButton() = getPresenter().shouldHandleBackButton()

    /**
     * The binding is read without a null-safe fallback before the cast, so this assumes the view
     * exists.
     */
    override fun getRefreshableView(): SwipeRefreshLayout = viewBinding?.swipeToRefreshLayout as SwipeRefreshLayout

    /**
     * The clicked view is ignored; every click delivered here means add network.
     */
    override fun onClick(v: View?) {
        getPresenter().onClickAddNetwork()
    }

    /**
     * Refreshing this screen never sends the analytics start-time event.
     */
    override fun shouldSendAnalyticsStartTimeEventFeatureScreenRefresh(): Boolean {
        return false
    }

    override fun getMenuTitleResource(): Int = R.string.menu_panel_tablet_settings

    /**
     * Swipe-to-refresh is always allowed; the presenter ends the spinner through
     * clearSwipeToRefreshView.
     */
    override fun canRefresh() = true
}
