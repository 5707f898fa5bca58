/*
 * Shows the activity history screen as an MVP fragment that hands decisions to
 * ActivityHistoryPresenterImpl and applies the results to its view binding. The fragment passes
 * menu setup, system changes, refreshes and filter clicks to the presenter. It also offers view
 * methods for the tabs, the filter button, the overlay and navigation to the filters screen. One
 * argument, the fullscreen flag from newInstance, picks between a filter item in the options menu
 * and an in-layout toolbar, and decides where the filters screen opens. Tab pages come from
 * NestedFragmentAdapter, and refreshes reach them through ActivityHistoryTab.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.google.android.material.tabs.TabLayoutMediator

class ActivityHistoryFragment : AlarmMvpFragment<AlarmNoClient, ActivityHistoryView, ActivityHistoryPresenter>(), ActivityHistoryView, EventHistoryFragmentInterface {

    private var menu: Menu? = null
    private var viewBinding: ActivityHistoryFragmentBinding? = null
    private var viewPagerAdapter: NestedFragmentAdapter? = null

    /**
     * Falls back to true when there are no arguments or the key is absent, so a fragment created
     * without newInstance acts as fullscreen.
     */
    private val isFullscreenFragment: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_FULLSCREEN, true) ?: true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Uses attachToRoot false because the fragment manager attaches the returned root itself.
        viewBinding = ActivityHistoryFragmentBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding call made through ?. does nothing until the next onCreateView
        // creates a new binding.
        viewBinding = null
        viewPagerAdapter = null
    }

    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Kept so that showFiltersToolbarButton can find or add the filter item later, which means
        // this must run before that call.
        this.menu = menu
        presenter?.initOptionsMenuCalled(isFullscreenFragment)
    }

    override fun showFiltersToolbarButton(iconId: Int) {
        // The filter button goes in the options menu here, so the in-layout toolbar is hidden.
        viewBinding?.activityHistoryTabletToolbar?.setVisibilityVisibleOrGone(false)

        // Id 0 is used both to look up the item and to create it, so repeated calls only change
        // the icon and never add a second item.
        val filtersMenuItem = menu?.findItem(0)
        if (filtersMenuItem == null) {
            val menuItem = addGlyphMenuItem(menu, 0, R.string.activity_history_filters, iconId)
            // The click is wired on the item's action view, when the item has one.
            menuItem.actionView?.setOnClickListener { presenter?.filterButtonClicked() }
        } else {
            filtersMenuItem.setIcon(iconId)
        }
    }

    override fun showStandaloneToolbar(iconId: Int) {
        // Applies the branding colours before the toolbar becomes visible.
        refreshFilterButtonBranding()
        viewBinding?.activityHistoryTabletToolbar?.setVisibilityVisibleOrGone(true)
        viewBinding?.activityHistoryTabletToolbarGlyph?.apply {
            setImageResource(iconId)
            setOnClickListener { presenter?.filterButtonClicked() }
        }
    }

    override fun refreshFilterButtonBranding() {
        val branding = alarmApplication.brandingManager

        viewBinding?.activityHistoryTabletToolbar?.setBackgroundColor(branding.toolbarColor)
        viewBinding?.activityHistoryTabletToolbarGlyph?.apply {
            setBackgroundColor(branding.toolbarColor)
            // Tints the glyph with the toolbar text colour so it stays visible against the toolbar
            // background.
            BaseBrandingUtils.setImageViewTint(this, branding.toolbarTextColor)
        }
    }

    override fun refreshTabs(refresh: Boolean) {
        // Only child fragments that implement ActivityHistoryTab are refreshed, and the safe cast
        // skips all others.
        childFragmentManager.fragments.forEach { (it as? ActivityHistoryTab)?.doRefresh(refresh) }
    }

    override fun setupTabs(tabs: List<Int>, selectedTab: Int) {
        // Each call builds a new adapter, which replaces any adapter and pages set up earlier.
        viewPagerAdapter = NestedFragmentAdapter(childFragmentManager, lifecycle, tabs)
        viewBinding?.let { binding ->
            binding.activityHistoryViewPager.adapter = viewPagerAdapter
            // With a single tab no mediator is attached and the tab strip is hidden. For example,
            // tabs [1] gives one media page with no tab bar.
            if (tabs.size > 1) {
                TabLayoutMediator(
                    binding.activityHistoryTabLayout,
                    binding.activityHistoryViewPager,
                    TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                        viewPagerAdapter?.let {
                            // The title depends on the tab id at this position: 1 gives the media
                            // string, and any other id gives the timeline string.
                            tab.text = getString(it.getFragmentTitle(position))
                        }
                    }
                ).attach()
            }
            else {
                binding.activityHistoryTabLayout.visibility = View.GONE
            }
        }
    }

    override fun launchSelectFiltersFragment() {
        val fragment = ActivityHistoryFiltersFragment.newInstance(isFullscreenFragment)
        // Fullscreen mode opens filters as a normal new screen. Embedded mode puts them in the
        // host activity's container, and does nothing if the activity is not a
        // HistoryFragmentHost.
        if (isFullscreenFragment) {
            startNewFragment(fragment, true)
        } else if (activity is HistoryFragmentHost) {
            val hostActivity = activity as HistoryFragmentHost
            startNewFragment(fragment, hostActivity.historyFragmentContainerId, true)
        }
    }

    fun showActionSheet(eventHistoryItem: EventHistoryItem, thumbnailUrl: ImageUrl?) {
        // A new factory and a new presenter are built for each item shown, and the thumbnail URL
        // may be null.
        val factory : TimelineActionSheetFactory = TimelineActionSheetFactory(alarmApplication)
        showFragmentDialog(factory.getActionSheetDialog(TimelineActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), eventHistoryItem, thumbnailUrl)))
    }

    override fun showOverlay(visible: Boolean) {
        viewBinding?.activityHistoryViewOverlay?.setVisibilityVisibleOrGone(visible)
    }

    override fun onSystemChanged(args: Bundle?) {
        presenter.onSystemChangedCalled(isFullscreenFragment)
    }

    /**
     * Only the fullscreen variant reacts to property updates.
     */
    override fun shouldUpdateForProperties() = isFullscreenFragment

    override fun doRefresh(refresh: Boolean) {
        presenter.doRefreshCalled(refresh)
    }

    override fun showHistory(): Boolean {
        // Returns true only for the embedded (non-fullscreen) variant.
        return !isFullscreenFragment
    }

    override fun showBackArrow() = !Utils.isBottomNavActive()

    override fun clearAndDisplayLoadingSpinner() {
    }

    override fun displayNoHistory() {
    }

    override fun toggleEnabled(enabled: Boolean) {
    }

    override fun createPresenter(): ActivityHistoryPresenter {
        return ActivityHistoryPresenterImpl(alarmApplication, alarmApplication.activityHistoryFiltersPreferencesAdapter)
    }

    override fun scrollToTop() {
        (childFragmentManager.findFragmentById(0) as AlarmFragment).scrollToTop()
    }

    override fun hideHistoryFilters(hide: Boolean) {
    }

    override fun hasTitle() = true

    override fun getTitleResource(): Int {
        return R.string.activity_history_title
    }

    override fun hasActionBarShadow() = false

    /**
     * Turns the list of tab ids into pager pages, with one page per id, in the order of the list.
     */
    private class NestedFragmentAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val tabIds: List<Int>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return tabIds.size
        }

        override fun createFragment(position: Int): Fragment {
            // Id 1 maps to the media page and every other id maps to the timeline page. The
            // position must be a valid index into tabIds.
            return if(tabIds[position] == 1) {
                ActivityHistoryMediaFragment()
            }
            else {
                ActivityHistoryTimelineFragment()
            }
        }

        fun getFragmentTitle(position: Int): Int {
            return if(tabIds[position] == 1) {
                R.string.activity_history_media
            }
            else {
                R.string.activity_history_timeline
            }
        }
    }

    companion object {
        private const val EXTRA_IS_FULLSCREEN = "EXTRA_IS_FULLSCREEN"

        @JvmStatic
        fun newInstance(isFullscreen: Boolean): ActivityHistoryFragment {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_FULLSCREEN, isFullscreen)

            val fragment: ActivityHistoryFragment = ActivityHistoryFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
