/*
 * Shows solar data as swipeable pages with tabs and dot indicators, driven by a presenter built
 * with a page model builder in the app's time zone. onCreateView shows the loading bar and clears
 * the adapter and current page, so the next updatePages call builds the pager, tabs and dots from
 * scratch. currentPage holds the selected page's SwipeRefreshLayout. getRefreshableView returns
 * it, and it is re-registered as the refresh target on every page change. Page selections are
 * forwarded to the presenter by position.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClient
import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarPresenter
import com.lorvirio.alarmmobile.android.feature.solar.presenter.SolarPresenterImpl
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModel
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModelBuilderImpl
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager
import com.lorvirio.alarmmobile.android.view.PagingTabLayout
import com.lorvirio.alarmmobile.android.view.ViewPagerIconsLayout

import java.math.RoundingMode
import java.text.DecimalFormat

class SolarFragment : AlarmMvpFragment<SolarClient, SolarView, SolarPresenter>(), SolarView, ViewPager.OnPageChangeListener {

    /**
     * Null until the first updatePages builds the adapter, and again after each onCreateView.
     */
    private var currentPage: SwipeRefreshLayout? = null
    private lateinit var viewPager: AlarmRTLViewPager
    private lateinit var pagingTabLayout: PagingTabLayout
    private lateinit var dotsLayout : ViewPagerIconsLayout
    /**
     * Null means the pager for the current view has not been set up yet, and updatePages uses that
     * to choose between build and refresh.
     */
    private var solarPagerAdapter: SolarPagerAdapter? = null

    companion object {
        /**
         * Keeps one decimal with comma grouping, so 1234.56 formats as "1,234.5" under a locale
         * that uses those symbols.
         */
        private val PRODUCTION_NUMBER_FORMAT = DecimalFormat("#,##0.0")

        init {
            // DOWN truncates toward zero rather than rounding, so 0.99 gives "0.9" and not "1.0".
            PRODUCTION_NUMBER_FORMAT.roundingMode = RoundingMode.DOWN
        }
    }

    //*************************************************
    // LifeCycle
    //*************************************************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Stays visible until the presenter calls clearLoading.
        showLoadingBar()
        val view = inflater.inflate(R.layout.solar_fragment, container, false)
        viewPager = view.findViewById(R.id.view_pager)
        viewPager.addOnPageChangeListener(this)
        pagingTabLayout = view.findViewById(R.id.sliding_tabs)
        dotsLayout = view.findViewById(R.id.dotsLayout)
        // The fragment can outlive its view, so these are reset; otherwise updatePages would only
        // refresh an adapter bound to the old pager.
        solarPagerAdapter = null
        currentPage = null
        return view
    }

    //*************************************************
    // SolarView
    //*************************************************

    override fun clearRefreshing() {
        hideProgressIndicator()
        solarPagerAdapter?.clearRefreshing()
    }

    override fun clearLoading() {
        hideLoadingBar()
        // Also clears refreshing, so one call ends both the loading bar and any pull-to-refresh
        // spinner.
        clearRefreshing()
    }

    override fun getRefreshableView(): SwipeRefreshLayout? {
        return currentPage
    }

    /**
     * Skipped entirely when the fragment has no context. Only the first call for each view builds
     * the adapter and applies currentPosition. Later calls just refresh page contents and keep the selected
     * page.
     */
    override fun updatePages(pages: List<SolarPageModel>, currentPosition: Int) {
        // Inside run, this is the Context, so the fragment itself must be written as
        // this@SolarFragment.
        context?.run {
            if (solarPagerAdapter == null) {
                solarPagerAdapter = SolarPagerAdapter(this, pages)
                viewPager.adapter = solarPagerAdapter
                // Set after the adapter because the pager needs an adapter before it can select an
                // item.
                viewPager.currentItem = currentPosition
                pagingTabLayout.setupWithViewPager(viewPager)
                dotsLayout.init(viewPager, pages.size, currentPosition)
                // Reads the pager's item back instead of currentPosition because ViewPager clamps
                // the index; currentPosition 5 with 3 pages selects page 2.
                currentPage = solarPagerAdapter?.getPageAt(viewPager.currentItem)
                currentPage?.setOnRefreshListener(this@SolarFragment)
                clearRefreshing()
            } else {
                // Only the page contents change; the selected item, tabs and dot count set on the
                // first call stay as they are.
                solarPagerAdapter?.refreshPages(pages)
            }
        }
    }

    //*************************************************
    // ViewPager.OnPageChangeListener
    //*************************************************

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Becomes null if the adapter has not been built, which leaves getRefreshableView with
        // nothing to return.
        currentPage = solarPagerAdapter?.getPageAt(position)
        currentPage?.setOnRefreshListener(this)
        // The presenter is nullable here, so a selection made without a presenter is dropped.
        presenter?.pageSelected(position)
    }

    //*************************************************
    // AlarmMvpFragment
    //*************************************************

    override fun getTitleResource(): Int {
        return R.string.menu_solar
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun usesLoadingBar(): Boolean {
        return true
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun createPresenter(): SolarPresenterImpl {
        return SolarPresenterImpl(alarmApplication, MultiSystemAccessManager(), SolarPageModelBuilderImpl(DateHelper(), timeZone = AlarmDateUtils.getTimeZone()))
    }
}
