/*
 * Shows the details of one Wi-Fi network as a list and reports back to the caller whether the user
 * went back or chose to forget that network. The network properties arrive as a parcelable
 * argument set by newInstance. createPresenter passes them to the presenter together with
 * localized labels, and the presenter pushes display rows back through updateNetworkDetails.
 * Between onStart and onStop a connectivity callback is registered, and each link-properties
 * change forwards the current link addresses to the presenter. The view binding exists only from
 * onCreateView to onDestroyView, so every view access uses a null-safe call.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.FragmentWifiNetworkDetailsBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkDetailsStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkDetailsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkDetailsAdapter
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class WiFiNetworkDetailsFragment : AlarmMvpFragment<AlarmNoClient, WiFiNetworkDetailsView, WiFiNetworkDetailsPresenter>(), WiFiNetworkDetailsView {

    /**
     * Null before onCreateView and after onDestroyView; onViewCreated and updateNetworkDetails
     * skip their work while it is null.
     */
    private var viewBinding: FragmentWifiNetworkDetailsBinding? = null
    /**
     * Obtained once in onCreate; if there was no context then, it stays null and both register and
     * unregister do nothing.
     */
    private var connectivityManager: ConnectivityManager? = null

    /**
     * Held by the fragment rather than the binding, so it outlives a destroyed view and is
     * attached again in onViewCreated.
     */
    private val detailsRecyclerViewAdapter: WiFiNetworkDetailsAdapter = WiFiNetworkDetailsAdapter()

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    companion object {
        /**
         * The argument key written here must match the one read back in createPresenter.
         */
        fun newInstance(wiFiNetworkProperties: WiFiNetworkProperties): WiFiNetworkDetailsFragment {
            return WiFiNetworkDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_WIFI_NETWORK_DETAILS", wiFiNetworkProperties)
                }
            }
        }
    }

    override fun getTitleString(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivityManager = context?.getSystemService(ConnectivityManager::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentWifiNetworkDetailsBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.let { binding ->
            binding.detailsRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = detailsRecyclerViewAdapter
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop so the callback is live only while the fragment is
        // started and is not registered twice.
        registerNetworkCallback()
    }

    override fun onStop() {
        super.onStop()
        unregisterNetworkCallback()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_wifi_network_details, menu)

        // Returning true marks the menu click as handled; the presenter decides what forgetting
        // involves.
        menu.findItem(R.id.menuForget)?.setOnMenuItemClickListener {
            presenter.onClickToolbarActionForget()
            true
        }
    }

    @SuppressLint("NotifyDataSetChanged") // This adapter will have the whole data set replaced at any time so this is legit
    override fun updateNetworkDetails(presentableProperties: List<Any>) {
        // Posting runs the update on the UI thread, which matters because the network callback can
        // reach the presenter from a connectivity thread; with no view, nothing is posted.
        viewBinding?.detailsRecyclerView?.post {
            // The whole data set is replaced with a mutable copy, so the adapter does not share
            // the caller's list.
            detailsRecyclerViewAdapter.items = presentableProperties.toMutableList()
            detailsRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    override fun handleBackArrow(): Boolean {
        // RESULT_CANCELED tells the caller nothing changed; returning true reports that the back
        // arrow was handled here.
        setFragmentResults(Bundle().apply {
            putInt("RESULT_KEY_WIFI_DETAILS", Activity.RESULT_CANCELED)
        })

        finishFragment()
        return true
    }

    override fun closeViewAndForgetNetwork(ssid: String) {
        setFragmentResults(Bundle().apply {
            // This result code differs from RESULT_CANCELED so the caller can tell the forget
            // outcome apart, and it then reads the SSID under EXTRA_WIFI_SSID.
            putInt("RESULT_KEY_WIFI_DETAILS", 1865)
            putString("EXTRA_WIFI_SSID", ssid)
        })

        finishFragment()
    }

    override fun updateToolbarTitle(title: String) {
        // The title is set only when the host activity implements WiFiConfigurationBaseView, and
        // it is otherwise ignored; the given title fills the format argument of the string
        // resource.
        if (activity is WiFiConfigurationBaseView) {
            (activity as WiFiConfigurationBaseView).updateToolbarTitle(getString(R.string.wifi_network_details_fragment_title, title))
        }
    }

    override fun createPresenter(): WiFiNetworkDetailsPresenterImpl {
        // The parcelable is null if the fragment was built without its arguments; the four labels
        // are resolved here and passed on as plain strings.
        return WiFiNetworkDetailsPresenterImpl(
            alarmApplication,
            arguments?.getParcelable("EXTRA_WIFI_NETWORK_DETAILS"),
            WiFiNetworkDetailsStrings(
                getString(R.string.wifi_network_details_label_network_speed),
                getString(R.string.camera_installations_security),
                getString(R.string.skybell_wifi_ip_address_hint),
                getString(R.string.wifi_network_details_label_ipv6_address)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Every override only logs, except onLinkPropertiesChanged, which feeds the presenter.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            BaseLogger.d("The default network is now: $network")
        }

        override fun onLost(network: Network) {
            BaseLogger.d("The application no longer has a default network. The last default network was $network")
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            BaseLogger.d("The default network changed capabilities: $networkCapabilities")
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            BaseLogger.d("The default network changed link properties: $linkProperties")
            // Each change sends the full current address list, for example one IPv4 and one IPv6
            // address, not just what changed.
            presenter.onUpdateLinkAddresses(linkProperties.linkAddresses)
        }
    }

    private fun registerNetworkCallback() {
        BaseLogger.d("registerNetworkCallback")
        // From Nougat the callback follows the system default network; before that it fires for
        // any network with internet capability, so link changes may come from a network other than
        // the one shown.
        if (BaseVersionUtils.isVersionAtLeastNougat()) {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } else {
            val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    private fun unregisterNetworkCallback() {
        // Skips unregistering when no manager was obtained in onCreate, which matches the
        // registration that also did nothing then.
        if (connectivityManager != null) {
            BaseLogger.d("unregisterNetworkCallback")
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
    }
}
