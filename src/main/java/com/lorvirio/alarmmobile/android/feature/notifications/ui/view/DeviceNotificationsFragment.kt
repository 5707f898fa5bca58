/*
 * Shows the device's push-notification settings: a master push toggle, sound and do-not-disturb
 * rows, and a list of notification subscriptions. Taps, touches, refreshes, animation events and
 * dialog results are forwarded to the presenter. The presenter answers through the
 * DeviceNotificationsView methods overridden here, which flip the toggle, show or hide sections,
 * show dialogs and toasts, and update the adapter. Every view field is bound in onCreateView, so
 * those callbacks must not arrive before it runs. Arguments written by newInstance are read by
 * handleArguments and then wiped by clearArguments.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DeviceNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DeviceNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.DeviceNotificationSubscriptionItemViewHolder
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationChannelHelper
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.PushSoundSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.NotificationUtils
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.BrandedSwitch
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator

/**
 * Holds no settings state of its own beyond view references; the checked state, enabled flags and
 * visibility are set here only when the overrides below are called.
 */
class DeviceNotificationsFragment :
    AlarmMvpFragment<DeviceNotificationSettingsClient, DeviceNotificationsView, DeviceNotificationsPresenter>(),
    DeviceNotificationsView {

    /**
     * These lateinit views are assigned in onCreateView; touching any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    private lateinit var pushSettingsProgressBar: ProgressBar
    private lateinit var pushSettingsErrorText: TextView
    private lateinit var pushSettingsContainer: View
    private lateinit var pushSettingsToggleContainer: View
    private lateinit var pushSettingsToggle: BrandedSwitch
    private lateinit var soundSettings: View
    private lateinit var overrideDndSettings: View
    private lateinit var overrideDndStatusText: TextView
    private lateinit var overrideDndHeader: TextView

    /**
     * Wrapper that slides open or closed, through the helper below, when push is turned on or off.
     */
    private lateinit var enabledPushContainer: View
    private lateinit var enabledPushAnimationHelper: SlideUpDownAnimationHelper

    /**
     * Built with the presenter as its first argument, and shared with viewProperties so both work
     * on the same adapter instance.
     */
    private lateinit var notificationSubscriptionAdapter: NotificationSubscriptionAdapter

    /**
     * Returned by provideViewProperties, so it has to be assigned in onCreateView before that
     * call.
     */
    private lateinit var viewProperties: NotificationSettingsViewProperties

    override fun createPresenter(): DeviceNotificationsPresenter =
        DeviceNotificationsPresenterImpl(alarmApplication)

    /**
     * Binding runs first, because the adapter, the animation helper and viewProperties are built
     * from the views found here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.device_notifications_fragment, container, false)

        swipeRefreshView = view.findViewById(R.id.swipe_refresh_view)

        pushSettingsProgressBar = view.findViewById(R.id.push_settings_progress_bar)
        pushSettingsErrorText = view.findViewById(R.id.push_settings_error)
        pushSettingsContainer = view.findViewById(R.id.push_settings_container)

        pushSettingsToggleContainer = view.findViewById(R.id.push_notifications_toggle_container)
        pushSettingsToggle = view.findViewById(R.id.push_toggle_switch)

        soundSettings = view.findViewById(R.id.push_sound_settings)

        overrideDndSettings = view.findViewById(R.id.override_dnd_settings)
        overrideDndStatusText = view.findViewById(R.id.override_dnd_status)
        overrideDndHeader = view.findViewById(R.id.override_dnd_header)

        enabledPushContainer = view.findViewById(R.id.enabled_push_wrapper)
        // The helper wraps the container found on the line above, so this order must stay.
        enabledPushAnimationHelper = SlideUpDownAnimationHelper(enabledPushContainer)

        soundSettings.setTalkBackActionDescription(getString(R.string.notification_accessibility_sounds_action_description))

        // The holder factory lambda runs hasSufficientPermissions inside
        // execWithPermissionsManager each time the adapter invokes it, so each new holder gets the
        // permission result at its creation time.
        notificationSubscriptionAdapter = MultiSystemAccessManager().execWithPermissionsManager {
            NotificationSubscriptionAdapter(presenter) { parent, listener ->
                DeviceNotificationSubscriptionItemViewHolder(
                    parent,
                    parent.context,
                    hasSufficientPermissions(AddNotificationPermissionsChecker()),
                    listener,
                )
            }
        }

        // Nested scrolling is switched off, so the list does not take part in nested scroll
        // dispatch with its parent.
        val recyclerView: RecyclerView = view.findViewById(R.id.notification_subscriptions_recycler_view)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DeviceNotificationsFragment.context)
            adapter = notificationSubscriptionAdapter
            addItemDecoration(ListDividerDecorator(alarmActivity))
            ViewCompat.setNestedScrollingEnabled(this, false)
        }

        viewProperties = NotificationSettingsViewProperties(
            alarmActivity,
            alarmApplication.context,
            notificationSubscriptionAdapter,
            pushSettingsToggle,
            enabledPushAnimationHelper
        )

        // One listener serves both the open and the close animation; a null animation reports a
        // duration of 0L.
        val openCloseAnimationHelper = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                presenter.onNotificationAnimationStart(animation?.duration ?: 0L)
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                presenter.onNotificationAnimationEnd(animation?.duration ?: 0L)
            }
        }
        enabledPushAnimationHelper.setOpenAnimationListener(openCloseAnimationHelper)
        enabledPushAnimationHelper.setCloseAnimationListener(openCloseAnimationHelper)

        // Both this row and the options-menu cog lead to the same presenter call.
        view.findViewById<View>(R.id.manage_notifications).setOnClickListener {
            presenter.manageAllNotificationsClicked()
        }

        return view
    }

    /**
     * The cog entry uses MENU_ITEM_MANAGE as its item id and the same string for both of its text
     * arguments.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        initializeMenuGlyphButton(
            menu,
            MENU_ITEM_MANAGE,
            R.string.manage_notifications,
            R.string.manage_notifications,
            R.drawable.icn_cog
        ) {
            presenter.manageAllNotificationsClicked()
        }
    }

    /**
     * Returning true enables refreshing; both the swipe gesture and doRefresh below ask the
     * presenter for a forced reload.
     */
    override fun canRefresh(): Boolean = true

    override fun onRefresh() {
        presenter.refreshPage(true)
    }

    override fun doRefresh() {
        presenter.refreshPage(true)
    }

    override fun getRefreshableView(): SwipeRefreshLayout = swipeRefreshView

    /**
     * super runs first to stop the spinner, then the presenter is told; showError also passes
     * through here.
     */
    override fun clearRefreshing() {
        super.clearRefreshing()
        presenter.onClearRefreshing()
    }

    /**
     * Not part of the view interface; the toast is posted through showToastFromBackground.
     */
    fun showGenericUnexpectedErrorToast() {
        showToastFromBackground(R.string.generic_unexpected_error)
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_push

    override fun showHistory(): Boolean = false

    /**
     * Reads the notification stored by showPauseNotificationDialog under EXTRA_NOTIFICATION inside
     * the "extra_args" bundle; if the intent or either bundle level is missing, the presenter gets
     * null.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onDialogFinished(
            requestCode,
            resultCode,
            data?.getBundleExtra("extra_args")
                ?.getParcelable(EXTRA_NOTIFICATION)
        )
    }

    /**
     * Returns true, so the show-back-arrow flag is taken from the arguments (see
     * EXTRA_SHOW_BACK_ARROW).
     */
    override fun checkForShowBackArrowInArgs(): Boolean = true

    override fun provideViewProperties(): NotificationSettingsViewProperties = viewProperties

    override fun launchSoundSettings() = startNewFragment(PushSoundSettingsFragment(), true)

    /**
     * Opens the system settings page for the channel id the helper returns; context is passed
     * through as is and may be null once the fragment is detached.
     */
    override fun launchOverrideDndSettings() {
        NotificationUtils.launchNotificationChannelSettings(
            NotificationChannelHelper.getNotificationChannelId(
                1,
                context
            ),
            context
        )
    }

    /**
     * The duration comes from the presenter unchanged; the helper decides whether to slide open or
     * closed.
     */
    override fun performEnabledNotificationsAnimations(animationDuration: Float) {
        enabledPushAnimationHelper.performAnimation(animationDuration)
    }

    /**
     * The list is replaced first, then the whole RecyclerView is redrawn.
     */
    override fun setNotificationSubscriptionList(list: List<NotificationSubscriptionAdapterItem>) {
        notificationSubscriptionAdapter.setNotificationSubscriptionList(list)
        notificationSubscriptionAdapter.notifyDataSetChanged()
    }

    override fun updateNotificationInAdapter(subscription: NotificationSubscription) {
        notificationSubscriptionAdapter.updateNotificationInAdapter(subscription)
    }

    override fun notifyNotificationSubscriptionDataSetChanged() {
        notificationSubscriptionAdapter.notifyDataSetChanged()
    }

    override fun showPlayServicesOutdatedError() {
        showError(R.string.play_services_error_not_available)
    }

    /**
     * Setting isChecked can fire the checked-change listener installed by
     * setPushSettingsToggleListeners if the state changes. The TalkBack text then gives the
     * current state and the action that a tap would perform.
     */
    override fun checkPushToggle() {
        pushSettingsToggle.isChecked = true
        pushSettingsToggleContainer.setTalkBackActionDescription(
            getString(R.string.notification_accessibility_enabled),
            getString(R.string.notification_accessibility_disable),
        )
    }

    /**
     * Mirror of checkPushToggle: the state reads disabled and the offered action becomes enable.
     */
    override fun uncheckPushToggle() {
        pushSettingsToggle.isChecked = false
        pushSettingsToggleContainer.setTalkBackActionDescription(
            getString(R.string.notification_accessibility_disabled),
            getString(R.string.notification_accessibility_enable),
        )
    }

    override fun setSoundSettingsClickListener() {
        soundSettings.setOnClickListener {
            presenter.soundSettingsClicked()
        }
    }

    override fun setOverrideDndClickListener() {
        overrideDndSettings.setOnClickListener {
            presenter.overrideDndSettingsClicked()
        }
    }

    /**
     * The touch callback returns false, so the switch still consumes the gesture and flips. The
     * presenter therefore hears of the touch before the checked-change that the same gesture
     * produces.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setPushSettingsToggleListeners() {
        pushSettingsToggle.setOnTouchListener { _, _ ->
            presenter.pushSettingsToggleTouched()
            return@setOnTouchListener false
        }
        pushSettingsToggle.setOnCheckedChangeListener { _, isChecked ->
            presenter.pushSettingsToggleCheckedChanged(isChecked)
        }
        pushSettingsToggleContainer.setOnClickListener {
            presenter.pushSettingsToggleContainerClicked()
        }
    }

    /**
     * toggle() inverts the current state, which goes back to the presenter through the
     * checked-change listener.
     */
    override fun togglePushSettingsToggle() {
        pushSettingsToggle.toggle()
    }

    /**
     * The switch and its container are enabled together, so neither the switch nor a container
     * click can be used alone while disabled.
     */
    override fun enableDisablePushSettingsToggle(enable: Boolean) {
        pushSettingsToggle.isEnabled = enable
        pushSettingsToggleContainer.isEnabled = enable
    }

    override fun enableDisableSoundSettings(enable: Boolean) {
        soundSettings.isEnabled = enable
    }

    override fun setPushSettingsToggleVisibility(visible: Boolean) {
        pushSettingsToggleContainer.setVisibilityVisibleOrGone(visible)
    }

    override fun setSoundSettingsVisibility(visible: Boolean) {
        soundSettings.setVisibilityVisibleOrGone(visible)
    }

    override fun setPushSettingsContainerVisibility(visible: Boolean) {
        pushSettingsContainer.setVisibilityVisibleOrGone(visible)
    }

    override fun setPushSettingsErrorTextVisibility(visible: Boolean) {
        pushSettingsErrorText.setVisibilityVisibleOrGone(visible)
    }

    /**
     * Pull-to-refresh is disabled while the progress bar is visible, so a swipe cannot start
     * another load meanwhile.
     */
    override fun showProgressBar(visible: Boolean) {
        pushSettingsProgressBar.setVisibilityVisibleOrGone(visible)
        swipeRefreshView.isEnabled = !visible
    }

    override fun setOverrideDndStatusTextEnabled() {
        overrideDndStatusText.setText(R.string.enabled)
    }

    override fun setOverrideDndStatusTextDisabled() {
        overrideDndStatusText.setText(R.string.disabled)
    }

    override fun setOverrideDndHeaderVisibility(visible: Boolean) {
        overrideDndHeader.setVisibilityVisibleOrGone(visible)
    }

    /**
     * INVISIBLE, unlike the GONE used elsewhere, keeps the text's space in the layout.
     */
    override fun hideOverrideDndStatusText() {
        overrideDndStatusText.visibility = View.INVISIBLE
    }

    override fun showNoConnectionError() {
        showError(R.string.push_settings_error)
    }

    /**
     * When arguments are null or lack the key, the presenter receives false.
     */
    override fun handleArguments() {
        presenter.onHandleArguments(arguments?.getBoolean(EXTRA_DESIRED_STATE) ?: false)
    }

    /**
     * Clears the bundle in place, so a later handleArguments reads the false default.
     */
    override fun clearArguments() {
        arguments?.clear()
    }

    override fun showPushEnabledToast() {
        showToastFromBackground(R.string.push_turned_on_message)
    }

    override fun showPushDisabledToast() {
        showToastFromBackground(R.string.push_turned_off_message)
    }

    /**
     * The notification is put in the dialog's extra args under EXTRA_NOTIFICATION;
     * onDialogFinished reads it back with request code PAUSE_NOTIFICATION_ID.
     */
    override fun showPauseNotificationDialog(notification: NotificationSubscription) {
        val args = Bundle().apply {
            putParcelable(EXTRA_NOTIFICATION, notification)
        }
        val dialog =
            AlarmDialogFragmentNew.Builder(this, PAUSE_NOTIFICATION_ID)
                .message(R.string.push_dialog_one_recipient_required_pause)
                .positiveButton(R.string.push_dialog_pause_notification)
                .negativeButton(R.string.push_dialog_cancel)
                .extraArgs(args).build()
        showFragmentDialog(dialog)
    }

    override fun showNotificationPausedToast() {
        showToastFromBackground(R.string.notification_paused_toast)
    }

    override fun launchManageNotificationsFragment() {
        val fragment = ManageNotificationsFragment()
        startNewFragment(fragment, true)
    }

    /**
     * Uses request code 2, which keeps its result apart from the pause dialog's 1 in
     * onDialogFinished.
     */
    override fun showSystemNotificationsDisabledDialog() {
        val dialog = AlarmDialogFragmentNew.Builder(this, NOTIFICATIONS_DISABLED_DIALOG_ID)
            .title(R.string.system_notifications_disabled_dialog_title)
            .message(R.string.system_notifications_disabled_dialog_body)
            .positiveButton(R.string.permission_go_to_settings)
            .negativeButton(R.string.push_dialog_cancel)
            .build()
        showFragmentDialog(dialog)
    }

    /**
     * Uses the framework key for the app package; with a null context the extra is null.
     */
    override fun launchSystemNotificationSettingsAtLeastOreo() {
        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
        }
        startActivity(intent)
    }

    /**
     * Sends the package and uid under the plain "app_package" and "app_uid" keys with the same
     * action; either extra is null if context is null.
     */
    override fun launchSystemNotificationSettingsPreOreo() {
        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("app_package", context?.packageName)
            putExtra("app_uid", context?.applicationInfo?.uid)
        }
        startActivity(intent)
    }

    override fun removeNotificationFromAdapter(notificationId: Long) {
        notificationSubscriptionAdapter.removeNotificationFromAdapter(notificationId)
    }

    /**
     * The last slide is cancelled and reset, then replayed with zero duration, and the toggle is
     * enabled again so it can be used while no animation runs.
     */
    override fun finishExpandCollapseAnimation() {
        enabledPushAnimationHelper.cancelAndResetLastAnimation()
        enabledPushAnimationHelper.performAnimation(0f)
        enableDisablePushSettingsToggle(true)
    }

    override fun enableDisablePullToRefresh(enable: Boolean) {
        swipeRefreshView.isEnabled = enable
    }

    /**
     * Hides the settings section and shows the error text with the given message. Going through
     * clearRefreshing also stops the spinner and notifies the presenter.
     */
    private fun showError(messageResId: Int) {
        pushSettingsContainer.setVisibilityVisibleOrGone(false)
        pushSettingsErrorText.setVisibilityVisibleOrGone(true)
        pushSettingsErrorText.setText(messageResId)
        clearRefreshing()
    }

    /**
     * MENU_ITEM_MANAGE and PAUSE_NOTIFICATION_ID are both 1 but do not clash: one is a menu item
     * id, the other a dialog request code.
     */
    companion object {

        private const val MENU_ITEM_MANAGE = 1
        private const val PAUSE_NOTIFICATION_ID = 1
        private const val NOTIFICATIONS_DISABLED_DIALOG_ID = 2

        const val EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION"

        private const val EXTRA_DESIRED_STATE = "EXTRA_DESIRED_STATE"
        const val EXTRA_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW"

        /**
         * JvmOverloads gives Java callers overloads with zero, one or two arguments; both flags
         * default to false.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            desiredState: Boolean = false,
            showBackArrow: Boolean = false
        ): DeviceNotificationsFragment = DeviceNotificationsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_DESIRED_STATE, desiredState)
                putBoolean(EXTRA_SHOW_BACK_ARROW, showBackArrow)
            }
        }
    }
}
