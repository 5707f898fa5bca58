/*
 * Hosts the tablet Wi-Fi configuration flow. It starts with the configuration fragment and, acting
 * as the flow's view, attaches a network-details or connect fragment for a chosen network. The
 * toolbar is rebuilt on each fragment-properties update: a fragment that wants a back arrow gets
 * home-as-up and a visible title, and any other fragment gets a branding logo sized from the
 * toolbar height. Back navigation, from either the home button or the back key, is offered to the
 * active fragment first.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.databinding.ActivityWifiConfigurationBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationBaseView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.BitmapUtils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import kotlin.math.roundToInt

class WiFiConfigurationActivity : BaseAlarmFragmentActivity(), WiFiConfigurationBaseView {

    private lateinit var viewBinding: ActivityWifiConfigurationBinding

    override fun getFragmentContainerId(): Int {
        return R.id.fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWifiConfigurationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // On first creation, attach the Wi-Fi configuration fragment.
        if (savedInstanceState == null) {
            attachFragment(WiFiConfigurationFragment.newInstance(), true, true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fragment = activeContentFragment
        when (item.itemId) {
            android.R.id.home -> {
                // The home press goes to the fragment only when it shows a back arrow, and its
                // handleBackArrow result is returned; otherwise the base class handles it.
                if (fragment?.showBackArrow() == true) {
                    return fragment.handleBackArrow()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateForFragmentProperties(fragment: AlarmFragment?) {
        // A null fragment leaves the toolbar as it is.
        fragment?.let {
            setupWiFiConfigurationToolbar(it.showBackArrow())
        }
    }

    private fun setupWiFiConfigurationToolbar(showBackArrow: Boolean) {
        val toolbar = viewBinding.toolbarLayout.toolbar
        // The toolbar is made the support action bar again on every update, before its home and
        // title flags are set.
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setHomeButtonEnabled(showBackArrow)
            it.setDisplayHomeAsUpEnabled(showBackArrow)
            it.setDisplayShowTitleEnabled(showBackArrow)
        }

        val brandingImageView = viewBinding.toolbarLayout.brandingImageView.root
        if (!showBackArrow) {
            // In logo mode, the navigation icon is cleared as well as disabling home-as-up.
            toolbar.navigationIcon = null
            // The logo height is 60% of the toolbar height, rounded; a 100-pixel toolbar gives a
            // 60-pixel logo.
            brandingImageView.layoutParams.height = (toolbar.layoutParams.height * 0.6f).roundToInt()
            // If resizing returns null, the image view keeps its previous bitmap.
            BitmapUtils
                    .createResizedLogoBitmap(BitmapFactory.decodeResource(resources, R.drawable.toolbar_header_logo),
                            brandingImageView.layoutParams.height)
                    ?.let {
                        brandingImageView.setImageBitmap(it)
                    }
        }
        // The logo is visible only when there is no back arrow, and gone otherwise.
        brandingImageView.setVisibilityVisibleOrGone(!showBackArrow)
    }

    override fun updateToolbarTitle(title: String) {
        // The title is set on the toolbar itself; it shows only while title display is enabled,
        // which happens in back-arrow mode.
        viewBinding.toolbarLayout.toolbar.title = title
    }

    override fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties) {
        // Builds a details fragment for the chosen network and attaches it with the same flags as
        // the connect view.
        val fragment = WiFiNetworkDetailsFragment.newInstance(wiFiNetworkProperties)
        attachFragment(fragment, true, true)
    }

    override fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties) {
        val fragment = WiFiConnectFragment.newInstance(wiFiNetworkProperties)
        attachFragment(fragment, true, true)
    }

    override fun setFooterVisibility(visibility: Int) {
        // Do nothing for tablet.
    }

    override fun isUpdateRelevant(update: String?): Boolean {
        // No update is relevant here.
        return false
    }

    override fun <T : BaseTokenRequest<*>> handleNoConnection(request: T) {
        // Do nothing for tablet.
    }

    override fun onBackStackChanged() {
        // Do nothing for tablet.
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragment = activeContentFragment
        // The back key is consumed only when the active fragment reports that it handled it;
        // otherwise default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment?.handleBackButton() == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
