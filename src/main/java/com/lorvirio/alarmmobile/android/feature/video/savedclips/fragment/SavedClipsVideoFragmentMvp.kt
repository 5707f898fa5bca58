/*
 * Shows the list of saved video clips and relays every user action to a presenter: clip taps,
 * checkbox changes, toolbar buttons, scrolling, dialog results and permission results. The
 * presenter answers through the SavedClipsVideoView methods here, which show or hide menu items,
 * switch between the progress, empty and list states, open dialogs and start other fragments. The
 * event-type filter is read from the fragment arguments on every access. It selects the presenter,
 * its repository and the presenter cache key. Menu items exist only between onCreateOptionsMenu
 * and onDestroyView, so the presenter's show and hide calls do nothing outside that window. The
 * filtered-results bar's measured height sets the scroll threshold that the presenter compares
 * against.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.animation.CollapseAnimation
import com.lorvirio.alarmmobile.android.animation.ExpandAnimation
import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.SavedClipsVideoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipsVideoDownloadListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.SavedClipsVideoRepositoryManagerImpl
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.IntentUtils
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

import java.util.ArrayList

/**
 * Implements SavedClipsVideoView so the presenter can drive the screen. It implements
 * SavedClipsVideoDownloadListener so that playback fragments started from here can report which
 * clip they are downloading.
 */
class SavedClipsVideoFragmentMvp : BaseVideoFragmentMvp<SavedClipsVideoClient, SavedClipsVideoView, SavedClipsVideoPresenter>(R.layout.saved_clips_video_fragment), SavedClipsVideoView, SavedClipsVideoDownloadListener {
    /**
     * True from the start to the end of any expand or collapse started with animationListener.
     * While it is true, hideFilteredResults will not start a new collapse.
     */
    private var animationRunning = false
    private lateinit var savedClipsAdapter: SavedClipsAdapter
    /**
     * These menu fields stay null until onCreateOptionsMenu assigns them. Every use goes through a
     * safe call, so presenter requests made earlier are silently dropped.
     */
    private var donateButton: MenuItem? = null
    private var settingsButton: MenuItem? = null
    private var playButton: MenuItem? = null
    private var protectButton: MenuItem? = null
    private var unprotectButton: MenuItem? = null
    private var deleteButton: MenuItem? = null
    /**
     * Tells onResume whether a menu exists to invalidate. onDestroyView clears it and sets it to
     * null.
     */
    private var menu: Menu? = null
    private var filterButton: MenuItem? = null
    private var cancelButton: View? = null

    private val binding by viewBinding(SavedClipsVideoFragmentBinding::bind)
    /**
     * Waits for a layout pass in which the bar has a real height, then sets the threshold to twice
     * that height and unregisters itself. For example, a 48 px bar gives a threshold of 96. A
     * height of 0 leaves the listener registered for the next pass.
     */
    private val filterResultsLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (binding.filteredResults.height > 0) {
            threshold = binding.filteredResults.height * 2
            removeFilterLayoutOnGlobalLayoutListener()
        }
    }

    /**
     * Stays 0 until filterResultsLayoutListener measures the bar.
     */
    private var threshold = 0   // The distance from the start of the clips list where we want to show the filtered results bar, vs. the sticky header.

    /**
     * Passes the model item behind each adapter row to the presenter. Thumbnail generation is
     * forwarded only for items whose isNestSavedClip is true; other items are ignored here.
     */
    private val savedClipListener = object : SavedClipsAdapter.SavedClipListener {

        override fun onItemClicked(item: BaseSavedClipItem.SavedClipVideoItem) {
            presenter?.savedClipItemClicked(item.modelItem)
        }

        override fun onCheckBoxClicked(item: BaseSavedClipItem.SavedClipVideoItem, checked: Boolean) {
            presenter?.savedClipCheckBoxChanged(item.modelItem, checked)
        }

        override fun generateThumbnailUrlForNestSavedClip(item: BaseSavedClipItem.SavedClipVideoItem, position: Int) {
            if (item.isNestSavedClip) {
                presenter?.generateThumbnailUrlForNestSavedClip(item, position)
            }
        }
    }

    /**
     * Keeps animationRunning in step with the filtered-results bar animations. Both show and hide
     * attach this same listener.
     */
    private var animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            animationRunning = true
        }

        override fun onAnimationEnd(animation: Animation) {
            animationRunning = false
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * The adapter is built here, not in onViewCreated, so it is held by the fragment and outlives
     * a destroyed view. onDestroyView only detaches it from the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedClipsAdapter = SavedClipsAdapter(
            savedClipListener,
            selectedCustomerId,
            alarmApplication.urlBuilder
        )
    }

    /**
     * Sets up the list, the scroll tracking and the filtered-results bar each time a view is
     * created. The global layout listener is registered again here after onStop removed it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the text color of the filtered results
        binding.filteredResults.setTextColor(alarmApplication.brandingManager.accentColor)
        val linearLayoutManager = LinearLayoutManager(context)
        val decorator = ListDividerDecorator(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addItemDecoration(decorator)
        binding.recyclerView.adapter = savedClipsAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas. It approximates how far the list is from its
            // top.
            private var totalScrolled = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: scrolling down 120 then up 50 gives 70. A further 100 up gives -30,
                // which the check below resets to 0.
                totalScrolled += dy

                // Reset the running total once it goes negative or the list is back at the top.
                if (totalScrolled < 0 || recyclerView.computeVerticalScrollOffset() <= 0) {
                    totalScrolled = 0
                }
                // Reported on every scroll event. The presenter compares the total with threshold,
                // which is still 0 if the bar has not been measured.
                presenter?.onRecyclerViewScrolled(totalScrolled, threshold)
            }
        })

        binding.filteredResults.setOnClickListener { filterMenuItemClicked() }
        binding.filteredResults.viewTreeObserver.addOnGlobalLayoutListener(filterResultsLayoutListener)
    }

    /**
     * Creates every toolbar button before presenter.onCreateOptionsMenu runs. The presenter's
     * show, hide and disable calls need the fields set by then.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
        filterButton = createFilterButton(menu)
        settingsButton = createSettingsButton(menu)
        playButton = createPlayButton(menu)
        donateButton = createDonateButton(menu)
        protectButton = createProtectButton(menu)
        unprotectButton = createUnprotectButton(menu)
        deleteButton = createDeleteButton(menu)

        // wire up the toolbar cancel button
        cancelButton = getToolBarCancelButton().also {
            it?.setOnClickListener { presenter?.cancelButtonClicked() }
        }

        alarmActivity.updateForFragmentProperties(this)
        presenter?.onCreateOptionsMenu()
    }

    /**
     * Each create* helper registers its item with its own click lambda. Those lambdas call the
     * same private handlers that onOptionsItemSelected uses.
     */
    private fun createDeleteButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu,
            R.id.delete_menu_item,
            R.string.delete,
            R.string.delete_selected_video_clips,
            R.drawable.icn_trash,
            1
        ) { deleteMenuItemClicked() }
    }

    private fun createUnprotectButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu,
            R.id.unprotect_menu_item,
            R.string.unprotect,
            R.string.unprotect_selected_video_clips,
            R.drawable.icn_lock_unlocked,
            1
        ) { unprotectMenuItemClicked() }
    }

    private fun createProtectButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu,
            R.id.protect_menu_item,
            R.string.protect,
            R.string.protect_selected_video_clips,
            R.drawable.icn_lock_locked,
            1
        ) { protectMenuItemClicked() }
    }

    /**
     * The accessibility description starts with the plural form for one clip.
     * setFeedbackButtonDesc later replaces it with the presenter's actual count.
     */
    private fun createDonateButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu,
            R.id.donate_menu_item,
            R.string.donate,
            resources
                .getQuantityString(R.plurals.saved_clips_accessibility_feedback_button_desc, 1, 1),
            R.drawable.icn_donate_clip,
            true,
            1
        ) { donateMenuItemClicked() }
    }

    private fun createPlayButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu,
            R.id.play_menu_item,
            R.string.play,
            R.string.play_selected_video_clips,
            R.drawable.icn_play,
            1
        ) { playMenuItemClicked() }
    }

    private fun createSettingsButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu,
            R.id.settings_menu_item,
            R.string.settings,
            R.string.video_settings,
            R.drawable.icn_cog,
            1
        ) { settingsMenuItemClicked() }
    }

    /**
     * The icon is chosen once, when the menu is built, from presenter.isFiltered(). With no
     * presenter the plain filter icon is used. Later changes come from showFilteredResults and
     * hideFilteredResults.
     */
    private fun createFilterButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu,
            R.id.filter_menu_item,
            R.string.filter,
            R.string.saved_video_filters,
            if (presenter?.isFiltered() == true)
                R.drawable.icn_filter_active
            else
                R.drawable.icn_filter,
            1
        ) { filterMenuItemClicked() }
    }

    private fun filterMenuItemClicked() {
        presenter?.filterMenuItemClicked()
    }

    private fun settingsMenuItemClicked() {
        // In doorbell-only mode, settings are handled by the parent DoorbellTabsFragment. If there
        // is no parent, nothing happens.
        if (videoClipFilterEnum == VideoEventTypeFilterEnum.DOORBELL_ONLY) {
            (parentFragment as DoorbellTabsFragment?)?.settingsMenuClickedFromSavedTab()
        } else {
            presenter?.settingsMenuItemClicked(this)
        }
    }

    private fun playMenuItemClicked() {
        presenter?.playMenuItemClicked()
    }

    private fun deleteMenuItemClicked() {
        presenter?.deleteMenuItemClicked()
    }

    private fun protectMenuItemClicked() {
        // Protect and unprotect pass the selected customer id so the presenter acts on that
        // customer's clips.
        presenter?.protectMenuItemClicked(selectedCustomerId)
    }

    private fun unprotectMenuItemClicked() {
        presenter?.unprotectMenuItemClicked(selectedCustomerId)
    }

    private fun donateMenuItemClicked() {
        presenter?.donateMenuItemClicked()
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        presenter?.onFragmentVisibilityChanged(isVisible)
    }

    /**
     * Routes item ids to the same handlers as the button lambdas. Unknown ids are ignored, and
     * false is returned for every id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.donate_menu_item -> donateMenuItemClicked()
            R.id.play_menu_item -> playMenuItemClicked()
            R.id.delete_menu_item -> deleteMenuItemClicked()
            R.id.protect_menu_item -> protectMenuItemClicked()
            R.id.unprotect_menu_item -> unprotectMenuItemClicked()
            R.id.filter_menu_item -> filterMenuItemClicked()
            R.id.settings_menu_item -> settingsMenuItemClicked()
        }
        return false
    }

    /**
     * Hides the toolbar cancel button when the menu is torn down, but only if it is currently
     * visible.
     */
    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        if (cancelButton?.visibility == View.VISIBLE) {
            hideCancelButton()
        }
    }

    override fun canRefresh(): Boolean {
        return true
    }

    /**
     * Passes the same filter to both the presenter and its repository, so they load and act on the
     * same clip set.
     */
    override fun createPresenter(): SavedClipsVideoPresenter {
        return SavedClipsVideoPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            videoClipFilterEnum,
            SavedClipsVideoRepositoryManagerImpl(alarmApplication, videoClipFilterEnum),
            SavedClipsPresenterDependencyProvider(),
            mUiThreadHandler
        )
    }

    override fun getPresenterKey(): String {
        // Adds the filter enum's string form to the base key. Screens with different filters
        // therefore get separate cached presenters.
        return super.getPresenterKey() + videoClipFilterEnum
    }

    /**
     * The presenter decides visibility. The filter button is shown only when activeFilters is
     * true.
     */
    override fun showFilterButtonWithCheck(activeFilters: Boolean) {
        if (activeFilters) {
            showFilterButton()
        } else {
            hideFilterButton()
        }
    }

    private fun showFilterButton() {
        filterButton?.isVisible = true
    }

    override fun showSettingsButton() {
        settingsButton?.isVisible = true
    }

    override fun showProtectButton() {
        protectButton?.isVisible = true
    }

    override fun showUnprotectButton() {
        unprotectButton?.isVisible = true
    }

    override fun showDeleteButton() {
        deleteButton?.isVisible = true
    }

    override fun showPlayButton() {
        playButton?.isVisible = true
    }

    override fun showCancelButton() {
        this.showToolBarCancelButton(true)
    }

    override fun showDonateButton() {
        donateButton?.isVisible = true
    }

    /**
     * Picks the plural form for the given count, for example three clips gives the plural text
     * formatted with 3. It only changes the description of the item's actionView and does nothing
     * when there is none.
     */
    override fun setFeedbackButtonDesc(savedClipCount: Int) {
        donateButton?.actionView?.contentDescription = resources
            .getQuantityString(R.plurals.saved_clips_accessibility_feedback_button_desc, savedClipCount, savedClipCount)
    }

    override fun hideFilterButton() {
        filterButton?.isVisible = false
    }

    override fun hideSettingsButton() {
        settingsButton?.isVisible = false
    }

    override fun hideProtectButton() {
        protectButton?.isVisible = false
    }

    override fun hideUnprotectButton() {
        unprotectButton?.isVisible = false
    }

    override fun hideDeleteButton() {
        deleteButton?.isVisible = false
    }

    override fun hidePlayButton() {
        playButton?.isVisible = false
    }

    override fun hideCancelButton() {
        this.showToolBarCancelButton(false)
    }

    override fun hideDonateButton() {
        donateButton?.isVisible = false
    }

    /**
     * Disabling goes through the base setMenuItemEnabled helper, which receives the item even when
     * it is still null.
     */
    override fun disableDonateButton() {
        this.setMenuItemEnabled(donateButton, false)
    }

    override fun disableSettingsButton() {
        this.setMenuItemEnabled(settingsButton, false)
    }

    override fun disableProtectButton() {
        this.setMenuItemEnabled(protectButton, false)
    }

    override fun disableDeleteButton() {
        this.setMenuItemEnabled(deleteButton, false)
    }

    override fun disablePlayButton() {
        this.setMenuItemEnabled(playButton, false)
    }

    override fun showFilterPage() {
        startNewFragment(SavedClipsFiltersFragment.newInstance(videoClipFilterEnum), true)
    }

    /**
     * The protected-clips message takes precedence over the count. Otherwise a count of 1 gives
     * the single-clip text and, for example, 4 gives the multiple-clip text formatted with 4.
     * Request code 1 is matched again in onDialogFinished.
     */
    override fun showDeleteDialog(count: Int, showProtectedMessage: Boolean) {
        val body: String = if (showProtectedMessage) {
            getString(R.string.saved_video_clip_dialog_delete_protected_message)
        } else if (count == 1) {
            getString(R.string.saved_video_clip_dialog_delete_message)
        } else {
            getString(R.string.saved_video_clip_dialog_delete_multiple_message, count)
        }

        showFragmentDialog(
            DialogFactory.buildDeleteDialog(
                this,
                R.string.saved_video_clip_dialog_delete_title,
                body,
                1
            )
        )
    }

    /**
     * Hands the presenter's prepared rows straight to the adapter's submitList.
     */
    override fun setSavedClipsAdapter(savedClipList: List<BaseSavedClipItem>) {
        savedClipsAdapter.submitList(savedClipList)
    }

    /**
     * Nest clips are played by passing the clip object itself. Other clips are passed as a list of
     * selected ids in startSavedClipPlaybackView. Both paths open the player through
     * startExoPlayerFragment.
     */
    override fun startNestSavedClipPlaybackView(nestClip: SavedClip) {
        val playbackFragment = SavedClipExoPlaybackFragment.newInstance(nestClip, "Feature Screen")
        startExoPlayerFragment(playbackFragment)
    }

    override fun startSavedVideoSettingsView() {
        startNewFragment(VideoSettingsFragment(), true)
    }

    override fun startSavedClipPlaybackView(selectedClipIdsArray: ArrayList<String>) {
        val exoPlayerFragment = SavedClipExoPlaybackFragment.newInstance(
            selectedClipIdsArray,
            "Feature Screen"
        )
        startExoPlayerFragment(exoPlayerFragment)
    }

    /**
     * Adds this screen's menu title resource to the player's arguments and registers this fragment
     * as its download listener, then opens the player. If the player fragment has no arguments
     * bundle, nothing is started.
     */
    private fun startExoPlayerFragment(exoPlayerFragment: SavedClipExoPlaybackFragment) {
        val args = exoPlayerFragment.arguments
        if (null != args) {
            args.putInt("MENU_TITLE_RESOURCE", menuTitleResource)
            exoPlayerFragment.setSavedClipsDownloadListener(this)
            startNewFragment(exoPlayerFragment, true)
        }
    }

    override fun invalidateOptionsMenu() {
        alarmActivity.invalidateOptionsMenu()
    }

    override fun refreshClipHistory() {
        // Both entry points end in presenter.doRefreshCalled, which owns the reload.
        doRefresh()
    }

    override fun doRefresh() {
        presenter?.doRefreshCalled()
    }

    override fun showClipsWereProtected() {
        super.showSnackbar(R.string.saved_video_clip_toast_protected)
    }

    override fun showClipsWereUnprotected() {
        super.showSnackbar(R.string.saved_video_clip_toast_unprotected)
    }

    override fun showClipsWereDeletedToast(numberOfClips: Int) {
        super.showSnackbar(
            resources
                .getQuantityString(R.plurals.saved_video_clip_toast_deleted, numberOfClips, numberOfClips)
        )
    }

    override fun showClipsWereDonated() {
        super.showSnackbar(R.string.donate_toast_message)
    }

    /**
     * This method and the next two keep exactly one of three views visible: progress bar, no-clips
     * text or clip list. They post to the UI thread so the presenter may call them from any
     * thread.
     */
    override fun showProgressBar() {
        runOnUiThread {
            binding.videoSavedClipsNoClips.visibility = View.GONE
            binding.swipeRefreshLayout.visibility = View.GONE
            binding.videoSavedClipsProgressBar.visibility = View.VISIBLE
        }
    }

    override fun showNoClipsFound(id: Int) {
        runOnUiThread {
            binding.videoSavedClipsProgressBar.visibility = View.GONE
            binding.swipeRefreshLayout.visibility = View.GONE
            binding.videoSavedClipsNoClips.visibility = View.VISIBLE
            binding.videoSavedClipsNoClips.setText(id)
        }
    }

    override fun showClipItemsContainer() {
        runOnUiThread {
            binding.videoSavedClipsProgressBar.visibility = View.GONE
            binding.videoSavedClipsNoClips.visibility = View.GONE
            binding.swipeRefreshLayout.visibility = View.VISIBLE
        }
    }

    override fun showProgressIndicator() {
        runOnUiThread {
            super.showProgressIndicator(true)
        }
    }

    /**
     * Besides hiding the base progress indicator, this re-shows the list container and stops the
     * swipe-refresh spinner.
     */
    override fun dismissProgressIndicator() {
        runOnUiThread {
            binding.swipeRefreshLayout.visibility = View.VISIBLE
            clearRefreshing()
            super.hideProgressIndicator()
        }
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    /**
     * When isSelected is true, the web view gets a check-mark "agree" menu item. Otherwise it gets
     * null and is opened without that item.
     */
    override fun startReleaseAndWaiverAgreement(isSelected: Boolean) {
        var parcelableMenuItem: ParcelableMenuItem? = null
        if (isSelected) {
            parcelableMenuItem = ParcelableMenuItem(
                R.id.check_mark_menu_item,
                R.string.agree_string,
                R.string.agree_string,
                R.drawable.icn_check,
                2,
                false
            )
        }
        val clipReleaseWaiverAgreementFragment = CustomizableMenuWebViewFragment.newInstance(
            R.string.menu_video, MultiSystemAccessManager().selectedCustomerUnitDescription, parcelableMenuItem,
            WebViewItemEnum.getClipDonationWebViewId(), false
        )
        startNewFragment(clipReleaseWaiverAgreementFragment, true)
    }

    override fun setSwipeRefreshEnabled(visibility: Boolean) {
        binding.swipeRefreshLayout.isEnabled = visibility
    }

    /**
     * An animated show expands the bar only when it is GONE; an animated call on a visible bar
     * does nothing. A non-animated show makes the bar visible at once, switches the filter icon to
     * its active form and rebuilds the menu. The animated path leaves the icon unchanged.
     */
    override fun showFilteredResults(animated: Boolean) {
        if (binding.filteredResults.visibility == View.GONE && animated) {
            val a = ExpandAnimation(binding.filteredResults, 1.0f)
            a.setAnimationListener(animationListener)
            binding.filteredResults.startAnimation(a)
        } else if (!animated) {
            if (null != filterButton) {
                filterButton?.setIcon(R.drawable.icn_filter_active)
                invalidateOptionsMenu()
            }
            binding.filteredResults.visibility = View.VISIBLE
        }
    }

    override fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * An animated hide collapses the bar only when it is visible and no bar animation is running.
     * A non-animated hide restores the plain filter icon, rebuilds the menu and makes the bar
     * GONE.
     */
    override fun hideFilteredResults(animated: Boolean) {
        if (binding.filteredResults.visibility == View.VISIBLE && animated && !animationRunning) {
            val a = CollapseAnimation(binding.filteredResults)
            a.setAnimationListener(animationListener)
            binding.filteredResults.startAnimation(a)
        } else if (!animated) {
            if (null != filterButton) {
                filterButton?.setIcon(R.drawable.icn_filter)
                invalidateOptionsMenu()
            }
            binding.filteredResults.visibility = View.GONE
        }
    }

    /**
     * Request code 2 comes back through onDialogFinished with the feedback and comments in the
     * extra_args bundle. The dialog is addressed by listenerTag, not by this fragment.
     */
    override fun showClipDonationDialog(
        numberOfClipsToDonate: Int,
        clipQualityFeedbackEnum: ClipQualityFeedbackEnum,
        clipQualityComments: String
    ) {
        showFragmentDialog(
            DialogFactory.buildSubmitDonationClipsDialog(
                this.listenerTag,
                2,
                numberOfClipsToDonate,
                clipQualityFeedbackEnum,
                clipQualityComments
            )
        )
    }

    override fun showThankYouDialog() {
        showFragmentDialog(DialogFactory.buildThankYouDialogFragment())
    }

    override fun showWelcomeDialog() {
        showFragmentDialog(
            DialogFactory.buildDonationClipsWelcomeDialog(
                this.listenerTag,
                3
            )
        )
    }

    /**
     * Falls back to ALL_DEVICES when there are no arguments. A missing key passes ALL_DEVICES' own
     * value to fromInt.
     */
    private val videoClipFilterEnum: VideoEventTypeFilterEnum
        get() {
            val arguments = arguments ?: return VideoEventTypeFilterEnum.ALL_DEVICES
            return VideoEventTypeFilterEnum.fromInt(
                arguments.getInt(
                    "video_filter_enum",
                    VideoEventTypeFilterEnum.ALL_DEVICES.value
                )
            )
        }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, args: Intent) {
        // request codes: 1 delete, 2 donate submit, 3 donate welcome, 4 storage permission
        when (requestCode) {
            // Deletion runs only when the dialog returns result 1. Any other result leaves the
            // selection untouched.
            1 -> if (resultCode == 1) {
                presenter?.deleteDialogDeleteButtonClicked(selectedCustomerId)
            }

            // The result code is forwarded whatever it is, so the presenter decides between submit
            // and cancel. A missing feedback entry defaults to NONE, and missing comments default
            // to an empty string.
            2 -> {
                val bundle = args.getBundleExtra("extra_args")
                val clipQualityFeedbackEnum = BundleUtils.getSerializable(
                    bundle,
                    "CLIP_QUALITY_FEEDBACK",
                    ClipQualityFeedbackEnum.NONE
                )
                val clipQualityComments =
                    BundleUtils.getString(bundle, "CLIP_QUALITY_COMMENTS", "")
                presenter?.handleDonateDialogFinished(
                    resultCode,
                    clipQualityFeedbackEnum,
                    clipQualityComments
                )
            }

            // Forwarded on any result code.
            3 -> presenter?.welcomeDialogDismissed()
            4 -> if (resultCode == 1) {
                presenter?.onPermissionPositiveClicked()
            }
        }
    }

    /**
     * Also removes the layout listener if the bar never reached a non-zero height before the
     * fragment stopped.
     */
    override fun onStop() {
        super.onStop()
        removeFilterLayoutOnGlobalLayoutListener()
    }

    override fun onStart() {
        super.onStart()
        // Results stored while away, such as the sign-in refusal flag set in
        // onNestedActivityResult, are handed over first. They are then cleared, so the presenter
        // sees each result only once.
        presenter?.onStartCalled(fragmentResults)
        presenter?.setInternalStoragePath(alarmActivity.filesDir.path)
        clearFragmentResults()
    }

    override fun onResume() {
        super.onResume()
        // Before onCreateOptionsMenu has run, there is no menu to rebuild.
        if (menu != null) {
            invalidateOptionsMenu()
        }
    }

    override fun getMenuTitleResource(): Int {
        // Doorbell-only screens use the doorbell title. It is also passed to the player in
        // startExoPlayerFragment.
        return if (videoClipFilterEnum == VideoEventTypeFilterEnum.DOORBELL_ONLY) {
            R.string.doorbell
        } else super.getMenuTitleResource()
    }

    /**
     * Drops every reference tied to the old view before super runs: menu items, the adapter's link
     * to the RecyclerView and the cancel button's listener. The adapter field itself is kept for
     * the next view.
     */
    override fun onDestroyView() {
        menu?.clear()
        menu = null
        binding.recyclerView.adapter = null
        cancelButton?.setOnClickListener(null)
        cancelButton = null
        super.onDestroyView()
    }

    override fun showSnackBarMessage(resourceId: Int) {
        showSnackbar(resourceId)
    }

    override fun showDownloadSuccessSnackBar(contentUri: Uri) {
        val activity = alarmActivity
        DownloadSavedClipHelper.showDownloadSuccessSnackBar(activity, contentUri)
    }

    override fun showDownloadRetrySnackBar() {
        // The retry action asks for storage permission again. The answer arrives in
        // onRequestPermissionsResult under code 1004.
        showSnackbar(R.string.saved_video_clip_download_failed, R.string.retry) {
            requestPermissionForDownload()
        }
    }

    private fun requestPermissionForDownload() {
        requestPermission(1004, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Only request code 1004 is handled here, and the presenter chooses the follow-up for grant
     * and denial. Other codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == 1004) {
            if (isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                presenter?.onDownloadPermissionGranted()
            } else {
                presenter?.onDownloadPermissionDenied()
            }
        }
    }

    /**
     * Uses dialog request code 4. In onDialogFinished, result 1 for that code calls
     * presenter.onPermissionPositiveClicked.
     */
    override fun showPermissionDeniedDialog() {
        val dialog = DialogFactory.buildGoToPermissionSettingsDialogFragment(
            this,
            4,
            R.string.saved_video_clip_need_storage_permission
        )
        showFragmentDialog(dialog)
    }

    override fun launchApplicationSettings() {
        startActivity(IntentUtils.createOpenSettingsIntent(alarmApplication.context))
    }

    /**
     * Called by the player fragment registered in startExoPlayerFragment. It records the clip id
     * so the presenter knows which clip the download belongs to.
     */
    override fun onSavedClipVideoDownload(clipId: Long) {
        presenter?.setCurrentlySavedClipId(clipId)
    }

    override fun onNestedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For code 777, a cancelled result stores a GOOGLE_SIGN_IN_REFUSED flag in
        // fragmentResults, which onStart later passes to the presenter. The presenter is told
        // about the sign-in result in every case.
        when (requestCode) {
            777 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    val bundle = Bundle().apply {
                        putBoolean("GOOGLE_SIGN_IN_REFUSED", true)
                    }
                    fragmentResults = bundle
                }
                presenter?.onGoogleSignInResult()
            }
        }
    }

    /**
     * The sign-in activity is started from the hosting activity. Its result comes back through
     * onNestedActivityResult.
     */
    override fun startGoogleSignInActivity(serverClientId: String) {
        val googleSignInManager = alarmApplication.googleSignInManager
        googleSignInManager.startGoogleSignInActivity(alarmActivity, serverClientId)
    }

    override fun showGoogleSignInToastError(resId: Int) {
        showSnackbar(resId)
    }

    private fun removeFilterLayoutOnGlobalLayoutListener() {
        binding.filteredResults.viewTreeObserver.removeOnGlobalLayoutListener(filterResultsLayoutListener)
    }

    override fun trackFlurrySession(): Boolean {
        return true
    }

    companion object {
        /**
         * Arguments are set before removePresenterFromCacheIfPresent runs, because the presenter
         * key depends on the filter read from them. The new screen therefore never reuses a cached
         * presenter for the same filter.
         */
        fun newInstance(videoFilterEnum: Int, showBackArrow: Boolean): SavedClipsVideoFragmentMvp {
            val savedClipsVideoFragment = SavedClipsVideoFragmentMvp()
            val args = Bundle().apply {
                putInt("video_filter_enum", videoFilterEnum)
                putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow)
            }
            savedClipsVideoFragment.arguments = args

            // force a presenter removal
            savedClipsVideoFragment.removePresenterFromCacheIfPresent()
            return savedClipsVideoFragment
        }

        /**
         * Resolved from the application instance on every access, so no fragment is needed to read
         * it.
         */
        val title: String
            get() = AlarmMobile.getApplicationInstance().getString(R.string.video_saved)
    }
}
