/*
 * Panel-tablet variant of MainActivity. It inflates its own layout, keeps every fragment in
 * landscape, hides the multi-system access view, and swaps the toolbar navigation icon between a
 * tinted back arrow and a cached, resized logo. It adds an always-shown trouble-conditions menu
 * item whose badge counts the trouble items in the cached GetCurrentStatusNewResponse. Tapping it
 * opens a dialog with request code 1025; when that dialog finishes with result code 4, the
 * activity builds the fragment the dialog named and attaches it. As a WiFiConfigurationBaseView it
 * opens the Wi-Fi details and connect fragments and sets the toolbar title.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding
import com.lorvirio.alarmmobile.android.databinding.MainActivityPanelTabletBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemTroubleConditionsBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.TroubleConditionsDialogFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationBaseView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsFragment
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.BitmapUtils
import com.lorvirio.alarmmobile.android.util.BrandedDrawables
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentStatusNewResponse

class PanelTabletMainActivity : MainActivity(), WiFiConfigurationBaseView {
    /**
     * Created on the first call to getResizedLogoDrawable and reused on every later call.
     */
    private var mLogoDrawable: Drawable? = null

    /***
     * View binding
     ***/

    private lateinit var viewBinding: MainActivityPanelTabletBinding

    /**
     * The shared MainActivityBinding is bound to the tablet layout's root, so base-class code that
     * uses mMainActivityBinding finds its views inside this layout.
     */
    override fun createBindingInstance() {
        viewBinding = MainActivityPanelTabletBinding.inflate(layoutInflater)
        mMainActivityBinding = MainActivityBinding.bind(viewBinding.root)
    }

    override fun getBindingRootView(): LinearLayout = viewBinding.root

    private fun showToolBarBackArrow(shouldBackArrowDisplay: Boolean) {
        // The logo takes the navigation-icon slot whenever the fragment does not ask for a back
        // arrow.
        val drawable: Drawable? = if (shouldBackArrowDisplay) {
            getBackArrowDrawable()
        } else {
            getResizedLogoDrawable()
        }
        viewBinding.toolbarLayout.toolbar.navigationIcon = drawable
    }

    override fun createTroubleConditionsMenuItem(menu: Menu) {
        // The item has id 52 and order Menu.FIRST. The badge count is read from the cached
        // response when the menu is built.
        val menuItem: MenuItem = menu.add(
            Menu.NONE, 52, Menu.FIRST,
            R.string.cars_trouble_conditions
        )
        menuItem.actionView = getMenuItemTroubleConditions(getTroubleConditionsList().size)
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The click listener sits on the custom action view, because with an action view the taps
        // go to that view.
        menuItem.actionView?.setOnClickListener { showTroubleConditionsDialog() }
    }

    override fun shouldShowMultiSystemAccessView(): Boolean = false

    /**
     * For a size of 3 the text reads "3" and the visibility helper gets true. For a size of 0 it
     * gets false.
     */
    private fun getMenuItemTroubleConditions(size: Int): View {
        val bindings = MenuItemTroubleConditionsBinding.inflate(LayoutInflater.from(this))
        val bColor = bindings.numberText
        with(bColor) {
            text = size.toString()
            setVisibilityVisibleOrGone(size != 0)
        }
        return bindings.root
    }

    override fun getLandscapeTabletDrawerWidth(): Int {
        return resources.getDimension(R.dimen.navigation_drawer_tablet_glyph_width).toInt()
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        super.updateForFragmentProperties(alarmFragment)
        // Fullscreen fragments leave the navigation icon unchanged.
        if (!alarmFragment.isFullscreen) {
            showToolBarBackArrow(alarmFragment.showBackArrow())
        }
    }

    /**
     * Landscape is returned for every fragment, including null.
     */
    override fun getOrientationForFragment(fragment: AlarmFragment?): Int {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)

        when (resultCode) {
            4 -> {
                // 1025 is the request code that showTroubleConditionsDialog passes. The
                // "extra_args" bundle carries a LazyFragmentInitializer and the argument bundle
                // for the fragment it builds.
                if (requestCode == 1025) {
                    val bundle = data?.getBundleExtra("extra_args")

                    bundle?.let { b ->
                        val fragmentToLaunch = b.getSerializable("ARG_FRAGMENT_TO_LAUNCH") as LazyFragmentInitializer
                        val fragmentBundle = b.getBundle("ARG_FRAGMENT_BUNDLE")

                        fragmentToLaunch.let {
                            // fragmentBundle is null when "ARG_FRAGMENT_BUNDLE" is absent, and it
                            // is passed to exec as it is. The result is attached with the same
                            // flags the Wi-Fi launchers use.
                            val fragment = fragmentToLaunch.exec(fragmentBundle) as AlarmFragment
                            attachFragment(fragment, true, true)
                        }
                    }
                }
            }
        }
    }

    override fun getVisibilityForDrawer(
        hasLockedDrawer: Boolean,
        hasMyStuffExpanded: Boolean,
        isFullScreen: Boolean,
        isDrawable: Boolean
    ): Int {
        // Only isDrawable decides the result; the other three flags play no part on the tablet.
        return if (isDrawable) View.GONE else View.VISIBLE
    }

    override fun shouldCreateTroubleConditionsMenuItem(): Boolean {
        // The cached status is read again on each call, so the item appears only while that
        // response holds at least one trouble item.
        return !getTroubleConditionsList().isEmpty()
    }

    private fun showTroubleConditionsDialog() {
        // The dialog gets listenerTag and request code 1025, which onDialogFinished matches later.
        val fragmentArgsParcel = listenerTag
        val title = getString(R.string.card_issues_issues)

        val dialog = TroubleConditionsDialogFragment.newInstance(
            fragmentArgsParcel,
            1025, title
        )
        showFragmentDialog(dialog)
    }

    private fun getTroubleConditionsList(): List<TroubleItem> {
        val proxy = alarmApplication.getCachedResponse(
            GetCurrentStatusNewResponse::class.java
        )
        // Returns an empty list when no response is cached or its troubleItems is null, so callers
        // never receive null.
        var items = listOf<TroubleItem>()

        if (proxy != null) {
            items = proxy.troubleItems ?: listOf()
        }

        return items
    }

    override fun updateToolbarTitle(title: String) {
        setActionBarText(title)
    }

    override fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties) {
        val fragment: WiFiNetworkDetailsFragment = WiFiNetworkDetailsFragment.newInstance(wiFiNetworkProperties)
        this.attachFragment(fragment, true, true)
    }

    override fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties) {
        val fragment: WiFiConnectFragment = WiFiConnectFragment.newInstance(wiFiNetworkProperties)
        this.attachFragment(fragment, true, true)
    }

    private fun getResizedLogoDrawable(): Drawable {
        // The logo is drawn into a square bitmap with sides of glyph_size_button, only once.
        if (mLogoDrawable == null) {
            val originalLogo = ContextCompat.getDrawable(this, R.drawable.icn_logo_panel_tablet)
            val size = resources.getDimension(R.dimen.glyph_size_button).toInt()
            val logoBitmap = BitmapUtils.drawableToBitmap(originalLogo, size, size)

            mLogoDrawable = BitmapDrawable(resources, logoBitmap)
        }

        // The value is non-null here because the branch above assigns it when it is missing.
        return mLogoDrawable as Drawable
    }

    private fun getBackArrowDrawable(): Drawable {
        // The arrow is tinted with the branding toolbar text color on every call; unlike the logo,
        // it is not cached.
        return BrandedDrawables.tintDrawable(
            this, R.drawable.icn_toolbar_arrow_back,
            alarmApplication.brandingManager.getToolbarTextColor()
        )
    }

    companion object
}
