/*
 * Shows notification subscriptions as a sectioned list the user can pull to refresh, together with
 * push-settings progress, error text and an add button. onCreateView inflates the layout, binds
 * the lateinit views and wraps a NotificationSubscriptionAdapter in a
 * SimpleSectionedRecyclerViewAdapter that draws the section headers. The ManageNotificationsView
 * methods then update the screen. Section data arrives as a map from header string resource to
 * items, and is flattened into one list plus header positions. A refresh goes to the presenter as
 * refreshPage(true), and ending a refresh, including on error, also calls onClearRefreshing on the
 * presenter.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.ManageNotificationSubscriptionItemViewHolder
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewAddNotificationFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewEditNotificationFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

/**
 * shouldShowBackArrow defaults to true; showBackArrow combines it with the bottom navigation
 * state.
 */
class ManageNotificationsFragment(private val shouldShowBackArrow: Boolean = true) :
    AlarmMvpFragment<NotificationSettingsClient, ManageNotificationsView, ManageNotificationsPresenter>(),
    ManageNotificationsView {

    companion object {}

    /**
     * These views and adapters are set only in onCreateView. Calling any method that touches them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    private lateinit var pushSettingsProgressBar: ProgressBar
    private lateinit var pushSettingsErrorText: TextView
    private lateinit var pushSettingsContainer: View
    private lateinit var addNotificationFab: BrandedAnimatedFloatingActionButton

    private lateinit var notificationSubscriptionAdapter: NotificationSubscriptionAdapter
    private lateinit var simpleSectionedRecyclerViewAdapter: SimpleSectionedRecyclerViewAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.manage_notifications_fragment, container, false).apply {
            swipeRefreshView = findViewById(R.id.swipe_refresh_view)
            pushSettingsProgressBar = findViewById(R.id.push_settings_progress_bar)
            pushSettingsErrorText = findViewById(R.id.push_settings_error)
            pushSettingsContainer = findViewById(R.id.push_settings_container)
            addNotificationFab = findViewById(R.id.add_notification_fab)
            // The adapter is built inside execWithPermissionsManager and gets a factory for its
            // item view holders. hasSufficientPermissions runs inside that factory, so the
            // add-notification permission check happens each time a holder is created, not once
            // here.
            notificationSubscriptionAdapter = MultiSystemAccessManager().execWithPermissionsManager {
                NotificationSubscriptionAdapter(
                    presenter,
                    { parent, listener ->
                        val canCreateNotifications = hasSufficientPermissions(
                            AddNotificationPermissionsChecker()
                        )
                        ManageNotificationSubscriptionItemViewHolder(parent, canCreateNotifications, listener)
                    }
                )
            }

            // Wraps the item adapter and inserts notification_subscription_header views at the
            // positions set later in addNotificationsToAdapter.
            simpleSectionedRecyclerViewAdapter = SimpleSectionedRecyclerViewAdapter(
                R.layout.notification_subscription_header,
                R.id.notification_subscription_header,
                notificationSubscriptionAdapter
            )

            findViewById<RecyclerView>(R.id.notification_subscriptions_recycler_view).apply {
                layoutManager = LinearLayoutManager(this@ManageNotificationsFragment.context)
                adapter = simpleSectionedRecyclerViewAdapter
                addItemDecoration(ListDividerDecorator(getAlarmActivity()))
                // Nested scrolling is turned off, so this RecyclerView does not take part in
                // nested scrolling with its parent views.
                ViewCompat.setNestedScrollingEnabled(this, false)
            }
        }
    }

    override fun createPresenter(): ManageNotificationsPresenter {
        return ManageNotificationsPresenterImpl(getAlarmApplication())
    }

    override fun doRefresh() {
        presenter.refreshPage(true)
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return swipeRefreshView
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * Runs the base cleanup first and then notifies the presenter. showError also ends here, so
     * the presenter hears about both finished refreshes and errors.
     */
    override fun clearRefreshing() {
        super.clearRefreshing()
        presenter.onClearRefreshing()
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.push_manage_notifications
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_push
    }

    /**
     * Example: a fragment built with false shows the arrow only while Utils.isBottomNavActive()
     * returns true; a fragment built with true always shows it.
     */
    override fun showBackArrow(): Boolean {
        return shouldShowBackArrow || Utils.isBottomNavActive()
    }

    /**
     * Passes the same item adapter that backs the list, along with the activity and the
     * application context.
     */
    override fun provideViewProperties(): NotificationSettingsViewProperties {
        return NotificationSettingsViewProperties(
            getAlarmActivity(),
            getAlarmApplication().context,
            notificationSubscriptionAdapter
        )
    }

    override fun showPlayServicesOutdatedError() {
        showError(R.string.play_services_error_not_available)
    }

    /**
     * Swipe refresh is disabled while the push-settings progress bar is visible, so a pull cannot
     * start another load at the same time; hiding the bar enables it again.
     */
    override fun showProgressBar(isVisible: Boolean) {
        pushSettingsProgressBar.setVisibilityVisibleOrGone(isVisible)
        swipeRefreshView.isEnabled = !isVisible
    }

    override fun startWebViewEditNotificationFragment(editUrl: String) {
        startNewFragment(WebViewEditNotificationFragment.newInstance(editUrl), true)
    }

    /**
     * Flattens the map into one item list and records each header at the index where its items
     * start. Example: key A with 2 items and then key B with 3 items give sections at 0 and 2 and
     * a 5-item list. Each key is used as a string resource for its header text, and the map's
     * iteration order sets the section order. A key mapped to a null list still gets a header at
     * the current size. A null map clears both the items and the sections.
     */
    override fun addNotificationsToAdapter(orderedMap: Map<Int, List<NotificationSubscriptionAdapterItem>>?) {
        val finalList = mutableListOf<NotificationSubscriptionAdapterItem>()
        val sections = mutableListOf<SimpleSectionedRecyclerViewAdapter.Section>()

        orderedMap?.keys?.forEach {
            sections.add(SimpleSectionedRecyclerViewAdapter.Section(finalList.size, getString(it)))
            finalList.addAll(orderedMap[it].orEmpty())
        }

        // Both adapters are replaced in full on each call; nothing from the previous list is kept.
        notificationSubscriptionAdapter.setNotificationSubscriptionList(finalList)
        simpleSectionedRecyclerViewAdapter.setSections(sections)
    }

    override fun showNoConnectionError() {
        showError(R.string.push_settings_error)
    }

    /**
     * Each call attaches a new click listener that replaces the previous one. A tap logs the
     * analytics event and then opens the add-notification web view fragment.
     */
    override fun showAddNotificationFab() {
        addNotificationFab.setVisibilityVisibleOrGone(true)

        addNotificationFab.setOnClickListener {
            ADCAnalyticsUtilsActions.feature(
                "Push Notifications",
                "Notification Settings",
                "Add Notification"
            )
            startNewFragment(WebViewAddNotificationFragment.newInstance(), true)
        }
    }

    /**
     * Shared by the no-connection and Play Services errors. Ending the refresh through
     * clearRefreshing, not the base class, makes sure the presenter is also told.
     */
    private fun showError(errorRes: Int) {
        // Show error text, hide content
        pushSettingsContainer.setVisibilityVisibleOrGone(false)
        pushSettingsErrorText.apply {
            setVisibilityVisibleOrGone(true)
            setText(errorRes)
        }
        clearRefreshing()
    }
    
}
