/*
 * Serves as the MVP view for the app's menu screen: onCreate picks a menu design and builds a
 * DualDynamicSystemMenu from the fragment arguments, and most view callbacks from the presenter
 * are forwarded to that delegate. Menu actions do one of three things: push a new fragment after
 * clearing the back stack, show a dialog, or start an activity. Dialog results come back through
 * onDialogFinished, keyed by the request code the dialog was created with. Utils.isBottomNavActive
 * chooses between the bottom-nav "more" layout and the drawer layout, and many overrides check it
 * again. Load timing starts in onAttach and stops at the first draw registered in onViewCreated.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.activity.TourActivity
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawCallback
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawListener
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlFragmentV2
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragment
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientSettingsFragment
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.analytics.DashboardPerformanceLogger
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesFragment
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorFragmentMvp
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.IntercomFragment
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemManagerWrapper
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardFragment
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesFragment
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarFragment
import com.lorvirio.alarmmobile.android.feature.switches.ui.fragment.SwitchesFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment
import com.lorvirio.alarmmobile.android.feature.water.ui.fragment.WaterV2Fragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessFragment
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.AppSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryFragment
import com.lorvirio.alarmmobile.android.fragment.DealerPageWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.DigitalLockerFragment
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.EditDashboardFragment
import com.lorvirio.alarmmobile.android.fragment.EnergyUsageFragment
import com.lorvirio.alarmmobile.android.fragment.FileUploadWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.IrrigationFragment
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.ReferAFriendFragment
import com.lorvirio.alarmmobile.android.fragment.SendFeedbackFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.WebViewAboutFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewTwitterFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.menu.client.MenuClient
import com.lorvirio.alarmmobile.android.menu.presenter.MenuPresenter
import com.lorvirio.alarmmobile.android.menu.presenter.MenuPresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.SendFeedbackPermissionsChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.AlarmException
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.IntentUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.firebase.perf.metrics.Trace

import java.util.Locale

/**
 * A fragment that represents the menu of the Alarm Mobile application.
 */
class MenuFragment : AlarmMvpFragment<MenuClient, MenuView, MenuPresenter>(), MenuView {

    /**
     * Created in onCreate and used by nearly every view callback, so any call that reaches it
     * before onCreate throws because the property is lateinit.
     */
    private lateinit var systemMenuViewDelegate: DualDynamicSystemMenu
    /**
     * Overlay looked up in onCreateView; toggleEnabled shows it and makes it clickable only while
     * the menu is disabled, so touches on it are consumed.
     */
    private lateinit var disabledView: View
    /**
     * Assigned at the start of onCreate; createPresenter and onViewCreated read it, so neither may
     * run before that assignment.
     */
    private lateinit var menuDesign: MenuDesign
    /**
     * Feeds the swipe spinner's list, selected index and item handling; it is a separate instance
     * from the managers built in createPresenter and createReviewDialog.
     */
    private lateinit var mMultiSystemAccessManager: MultiSystemAccessManager
    /**
     * Wraps the manager above and supplies availableSystems for the swipe limit and for the system
     * switch in onItemSelected; it must be built after that manager.
     */
    private lateinit var mMultiSystemManagerWrapper: MultiSystemManagerWrapper

    /**
     * Simple class name, used to label both performance traces started by this fragment.
     */
    private val traceTag = MenuFragment::class.java.simpleName

    /**
     * Read from the arguments in onCreate, defaulting to false, and passed to the delegate's
     * constructor.
     */
    private var showGlyphMenuItemType = false
    private var shouldShowSystemGroupMenu = false

    /**
     * Set only when the host is MainActivity and cleared in onDetach; calls made through it while
     * it is null do nothing.
     */
    private var whatsNewDialogProvider: WhatsNewDialogProvider? = null
    /**
     * Same lifetime as whatsNewDialogProvider; every showSystemGroup... call is a no-op while it
     * is null.
     */
    private var systemGroupWebViewProvider: SystemGroupWebViewProvider? = null

    /**
     * Started in onAttach and handed to a FirstDrawCallback in onViewCreated, so one trace covers
     * attach through first draw.
     */
    private lateinit var fragmentLoadTrace: Trace

    /**
     * Routes each dialog result by request code: 0 is the logout dialog from createLogoutDialog, 1
     * the review dialog from createReviewDialog, and 17 the bottom sheet opened in onTap. Codes
     * not listed here are ignored.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        when (requestCode) {
            // Logout confirmation dialog
            0 -> if (resultCode == 1) {
                // Only result code 1 logs out; any other result leaves the session as it is.
                alarmActivity?.logout()
            }

            // Review dialog
            1 -> when (resultCode) {
                // Result 0 only records an analytics event; 1 and 2 are passed on to the presenter
                // through the private helpers below.
                0 -> ADCAnalyticsUtilsActions.feature(
                    "Review This App",
                    "Menu",
                    "Dismiss Review This App"
                )
                1 -> reviewPositiveButton()
                2 -> reviewNegativeButton()
            }

            // Language selection dialog
            2 -> if (resultCode == 1) {
                // If the extra is missing the index defaults to 0, which selects the first entry,
                // "en-US".
                val languageIndex = data.getIntExtra("selected_single_choice_item", 0)

                // The index from the dialog is used directly as a position in this array, so the
                // order of these entries must match the order of the choices the dialog shows.
                val localeArray = arrayOf(
                    "en-US",
                    "es-US",
                    "es-ES",
                    "fr-CA",
                    "fr-FR",
                    "pt-BR",
                    "pt-PT",
                    "tr-TR",
                    "nl-NL",
                    "nb-NO",
                    "sv-SE",
                    "is-IS",
                    "iw-IL",
                    "ja-JP",
                    "th-TH",
                    "it-IT",
                    "fi-FI",
                    "da-DK"
                )

                // Each entry splits on "-" into a language and a country; for example, index 3
                // gives "fr-CA", which becomes "fr" and "CA". dropLastWhile removes trailing empty
                // pieces, and the destructuring takes the first two elements.
                val (language, country) = localeArray[languageIndex].split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                applicationInstance.setLocale(language, country)

                // The locale is stored on the application first and the activity is then
                // restarted, so the rebuilt screens are created under the new locale.
                alarmActivity?.restart()
            }

            // Dynamic system menu bottom sheet
            17 -> {
                val delegate = OnDialogFinishedDelegate()
                // Safe cast: for any host other than MainActivity this is null, and null is passed
                // for all three roles that handleResultCode takes.
                val mainActivity = activity as? MainActivity
                delegate.handleResultCode(resultCode, data, mainActivity, mainActivity, mainActivity)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Starting the trace at attach makes the measured load time include creation, view
        // inflation and layout up to the first draw.
        fragmentLoadTrace = DashboardPerformanceLogger.startLoadTrace(traceTag)
        // Both providers are taken from the host only when it is a MainActivity; any other host
        // leaves them null.
        whatsNewDialogProvider = context as? MainActivity
        systemGroupWebViewProvider = context as? MainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // MoreMenuDesign needs a context and is used only when bottom navigation is active;
        // otherwise, or when there is no context, DrawerMenuDesign is used.
        menuDesign = context?.takeIf { Utils.isBottomNavActive() }
            ?.let { MoreMenuDesign(it) }
            ?: DrawerMenuDesign()

        mMultiSystemAccessManager = MultiSystemAccessManager()
        mMultiSystemManagerWrapper = MultiSystemManagerWrapper(mMultiSystemAccessManager)

        // super.onCreate runs only after menuDesign and the managers are assigned, so anything it
        // triggers can read them without hitting an unset lateinit.
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)

        // The argument keys are the ones written by newInstance; without arguments both flags stay
        // false.
        showGlyphMenuItemType = arguments?.getBoolean("EXTRA_SHOW_GLYPH_MENU_ITEM_TYPE") ?: false
        shouldShowSystemGroupMenu = arguments?.getBoolean("EXTRA_SHOW_SYSTEM_GROUP_MENU") ?: false

        // The delegate must exist before onCreateView, which hands it the inflated view.
        systemMenuViewDelegate = DualDynamicSystemMenu(
            showGlyphMenuItemType,
            shouldShowSystemGroupMenu,
            menuDesign,
            alarmApplication.brandingManager.poweredByFooterState
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A separate trace that times only this method, from inflation through the delegate's view
        // setup.
        val onCreateTrace = DashboardPerformanceLogger.startOnCreateViewTrace(traceTag)

        // The base class's return value is not used; the layout is inflated here and returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.menu_fragment, container, false)

        // The View overload looks up the disabled overlay and lets the delegate bind its views.
        onCreateView(view)

        onCreateTrace.stop()

        return view
    }

    override fun onCreateView(view: View) {
        disabledView = view.findViewById(R.id.menu_disabled_view)

        systemMenuViewDelegate.onCreateView(view)

        // This flag is stored by newInstance as the inverse of isNotMultiSystemAccessDisabled;
        // when it is true the dynamic system menu is turned off and the feature list's container
        // loses its padding.
        if (arguments?.getBoolean("EXTRA_MULTI_SYSTEM_ACCESS_DISABLED") == true) {
            systemMenuViewDelegate.disableDynamicSystemMenu()
            view.findViewById<LinearLayout>(R.id.feature_menu_recycler_container)?.setPadding(0, 0, 0, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background color comes from the chosen design, so it differs between the bottom-nav
        // and drawer layouts.
        view.setBackgroundColor(getColor(view.context, menuDesign.backgroundColor))

        // The load trace started in onAttach is stopped by the callback when this view first
        // draws.
        FirstDrawListener.registerFirstDrawListener(view, FirstDrawCallback(fragmentLoadTrace))
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing both providers stops the fragment from keeping a reference to the activity
        // after it detaches; calls through them then do nothing.
        whatsNewDialogProvider = null
        systemGroupWebViewProvider = null
    }

    override fun createMenuView() {
        systemMenuViewDelegate.createMenuView()
    }

    override fun initSystemMenuItemsAdapter(
            systemMenuListAdapter: SystemMenuAdapterDelegate,
            defaultLocale: Locale) {
        systemMenuViewDelegate.initSystemMenuItemsAdapter(systemMenuListAdapter, defaultLocale)
    }

    override fun updateCustomerAccountName(systemName: String) {
        systemMenuViewDelegate.updateCustomerAccountName(systemName)
    }

    override fun notifyDataSetChangedSystemMenu() {
        systemMenuViewDelegate.notifyDataSetChangedSystemMenu()
    }

    override fun setOnSystemSelectorClickListener(listener: OnSystemSelectorClickListener?) {
        systemMenuViewDelegate.setOnSystemSelectorClickListener(listener)
    }

    override fun showSystemGroupDashboard() {
        systemGroupWebViewProvider?.showSystemGroupDashboard()
    }

    override fun setupBottomNavForCustomerChanged() {
        backStackController?.setupBottomNavForCustomerChanged()
    }

    override fun showSystemGroupSummaryView() {
        systemGroupWebViewProvider?.showSystemGroupSummaryView()
    }

    override fun showSystemGroupOccupancyView() {
        systemGroupWebViewProvider?.showSystemGroupOccupancyView()
    }

    override fun showSystemGroupThermostatsView() {
        systemGroupWebViewProvider?.showSystemGroupThermostatsView()
    }

    override fun showSystemGroupReportsView() {
        systemGroupWebViewProvider?.showSystemGroupReportsView()
    }

    override fun showSystemGroupUserAccessView() {
        systemGroupWebViewProvider?.showSystemGroupUserAccessView()
    }

    override fun showSystemGroupTemperaturesView() {
        systemGroupWebViewProvider?.showSystemGroupTemperaturesView()
    }

    override fun showSystemGroupVideoView() {
        systemGroupWebViewProvider?.showSystemGroupVideoView()
    }

    override fun showSystemGroupUsersView() {
        systemGroupWebViewProvider?.showSystemGroupUsersView()
    }

    override fun showSystemGroupLoginInfoView() {
        systemGroupWebViewProvider?.showSystemGroupLoginInfoView()
    }

    override fun showSystemGroupContactSupportView() {
        systemGroupWebViewProvider?.showSystemGroupContactSupportView()
    }

    override fun hideMenu() {
        drawerController?.hideMenu()
    }

    override fun updateSystemMenuItem(position: Int) {
        systemMenuViewDelegate.updateSystemMenuItem(position)
    }

    override fun showSystemMenuSearchBar() {
        systemMenuViewDelegate.showSystemMenuSearchBar()
    }

    /**
     * Returns false when no configuration provider is available.
     */
    override fun isTabletLandscapeMode() = configurationProvider?.isTabletLandscapeMode() == true

    override fun switchSystem(customerId: Int, extras: Bundle) {
        // Nothing happens if no system switcher is available.
        systemSwitcher?.switchSystem(customerId, extras)
    }

    override fun hideCustomerButtonGlyph() {
        systemMenuViewDelegate.hideCustomerButtonGlyph()
    }

    override fun initFeatureMenuItemsAdapter(featureMenuListAdapter: FeatureMenuAdapterDelegate) {
        systemMenuViewDelegate.initFeatureMenuItemsAdapter(featureMenuListAdapter)
    }

    override fun notifyDataSetChangedFeatureMenu() {
        systemMenuViewDelegate.notifyDataSetChangedFeatureMenu()
    }

    override fun getFeatureMenuItems(
        isSystemGroupSelected: Boolean,
        iconColorRes: Int,
        textColorRes: Int,
        featureMenuItemClickListener: FeatureMenuItemClickListener
    ) : List<FeatureMenuItem>
    = systemMenuViewDelegate.getFeatureMenuItems(
            isSystemGroupSelected, iconColorRes, textColorRes, featureMenuItemClickListener
    )

    private fun reviewPositiveButton() {
        presenter.reviewPositiveButtonClicked()
    }

    private fun reviewNegativeButton() {
        presenter.reviewNegativeButtonClicked()
    }

    /**
     * Tries the market URL first; if no activity can handle it, the app store URL is opened
     * instead, which is usually handled by a browser.
     */
    override fun launchPlayStoreView() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AlarmMobileSettings.getMarketURL())))
        } catch (e: ActivityNotFoundException) {
            BaseLogger.e(e.message)
            BaseLogger.i("Google Play Store app not installed. Launching in the browser.")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AlarmMobileSettings.getAppStoreURL())))
        }
    }

    override fun launchSendFeedbackView() {
        startNewFragment(SendFeedbackFragment(), true)
    }

    /**
     * The local copy reads alarmApplication once. The presenter gets its own new
     * MultiSystemAccessManager, the icon and text color resources, the view locale, and
     * menuDesign, which must already be set by onCreate.
     */
    override fun createPresenter(): MenuPresenterImpl {
        val alarmApplication = alarmApplication
        return MenuPresenterImpl(
                alarmApplication,
                MultiSystemAccessManager(),
                R.color.menu_icon_color,
                R.color.menu_item_text_color,
                viewLocale,
                menuDesign
        )
    }

    override fun showLogoutDialog() {
        showFragmentDialog(createLogoutDialog())
    }

    override fun shouldUpdateForProperties(): Boolean {
        return Utils.isBottomNavActive()
    }

    override fun getListForSwipeSpinner(): List<String> {
        // When system groups can be shown, the spinner gets a single entry: the selected group's
        // name if a group is selected, otherwise the selected customer's description. In all other
        // cases it lists every available system's description.
        return if (mMultiSystemAccessManager.canShowSystemGroups()) {
            listOf(
                if (mMultiSystemAccessManager.isSystemGroupSelected())
                    mMultiSystemAccessManager.getGroupName(mMultiSystemAccessManager.getSelectedSystemGroupId())
                else mMultiSystemAccessManager.selectedCustomerUnitDescription
            )
         } else mMultiSystemAccessManager.availableSystemsUnitDescriptions
    }

    override fun getSelectedItemInListForSwipeSpinner(): Int {
        // The single-entry list always selects index 0; otherwise the selected customer's position
        // is used, so with three systems and the second one selected the list has three entries
        // and the index is 1.
        return if (mMultiSystemAccessManager.canShowSystemGroups()) 0
                         else mMultiSystemAccessManager.selectedCustomerPosition
    }

    override fun enabledSwipeForSwipeSpinner(): Boolean {
        // Swiping needs the base class to allow it, bottom navigation to be active, and at most 8
        // available systems; for example, 9 systems turn swiping off.
        return super.enabledSwipeForSwipeSpinner() &&
                mMultiSystemManagerWrapper.availableSystems.size <= 8 &&
                Utils.isBottomNavActive()
    }

    override fun hasFragmentActionBarSpinner(): Boolean {
        return mMultiSystemManagerWrapper.hasActionBarSpinner() && Utils.isBottomNavActive()
    }

    override fun supportsSwipe(): Boolean {
        return Utils.isBottomNavActive()
    }

    override fun onItemSelected(position: Int, hasSelectionChanged: Boolean, isUserInitiated: Boolean) {
        // Analytics are logged only for a user-initiated change. The system switch below runs
        // only for a user-initiated change of the full system list while the host is MainActivity.
        if (hasSelectionChanged && isUserInitiated) {
            ADCAnalyticsUtilsActions.feature(
                "Multi_System_Access",
                "Menu",
                "Switch_Systems_Swipe"
            )
        }
        val activity = activity

        if (activity is MainActivity && hasSelectionChanged && isUserInitiated &&
                !mMultiSystemAccessManager.canShowSystemGroups()) {
            // position is used as an index into the wrapper's availableSystems, and the chosen
            // customerId is switched to with a bundle that marks the action bar menu as the origin
            // of the switch.
            activity.switchSystem(
                mMultiSystemManagerWrapper.availableSystems[position].customerId,
                BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.ACTION_BAR_MENU)
            )
        }
    }

    override fun onTap() {
        // Request code 17 is the same code handled in onDialogFinished, where the sheet's result
        // is given to an OnDialogFinishedDelegate.
        showFragmentDialog(
            DynamicSystemMenuBottomSheet.newInstance(
                this, 17
            )
        )
    }

    override fun isSpinnerDisabled(): Boolean {
        return Utils.isBottomNavActive()
    }

    override fun usesLoadingBar(): Boolean {
        return !Utils.isBottomNavActive()
    }

    override fun hideCustomerList(animate: Boolean) {
        // Once the list is hidden, the rest of the menu is made accessible again.
        systemMenuViewDelegate.hideCustomerList(animate)
        setAccessibilityForMenu(true)
    }

    override fun toggleCustomerList() {
        systemMenuViewDelegate.toggleCustomerList()
        // The dropdown state changes only once the 500 ms animation ends, so this reads the state
        // before the toggle: opening makes the menu inaccessible and closing restores it.
        setAccessibilityForMenu(systemMenuViewDelegate.isDropdownShowing())
    }

    override fun hideCustomerListIfTableLandscape() {
        // Only in tablet landscape mode, and only while the dropdown is showing, is the list
        // closed; going through toggleCustomerList also restores the menu's accessibility.
        if (isTabletLandscapeMode()) {
            if (systemMenuViewDelegate.isDropdownShowing()) {
                toggleCustomerList()
            }
        }
    }

    override fun setSelectedRow(selectedRow: Int) {
        presenter.setSelectedRowCalled(selectedRow)
    }

    override fun updateFeatureMenuItems() {
        systemMenuViewDelegate.updateFeatureMenuItems()
    }

    override fun clearSearchText() {
        systemMenuViewDelegate.clearSearchText()
    }

    override fun toggleEnabled(enabled: Boolean) {
        // Disabled means the overlay is visible and clickable; enabled means it is gone and not
        // clickable.
        disabledView.setVisibilityVisibleOrGone(!enabled)
        disabledView.isClickable = !enabled
    }

    override fun refreshCustomerButtonBranding(primaryColor: Int, accentColor: Int) {
        systemMenuViewDelegate.refreshCustomerButtonBranding(primaryColor, accentColor)
    }

    override fun onDrawerClosed() {
        presenter.onDrawerClosed()
    }

    /**
     * Uses request code 1, which onDialogFinished routes to the review handling. The last argument
     * tells the dialog whether the user has the permissions that sending feedback requires,
     * checked through a new manager.
     */
    private fun createReviewDialog(): AlarmDialogFragmentNew {
        return DialogFactory.createReviewDialog(
            this, 1,
            MultiSystemAccessManager().hasSufficientPermissions(SendFeedbackPermissionsChecker())
        )
    }

    private fun createLogoutDialog(): AlarmDialogFragmentNew {
        val hasPasscode: Boolean
        try {
            // The passcode-specific message is used only when the session's passcode is non-empty.
            hasPasscode =
                alarmApplication.sessionInfoAdapter.passcode.isNotEmpty()
        } catch (e: AlarmException) {
            BaseLogger.e(e.message)
            // If reading the passcode throws an AlarmException, the plain logout message is shown;
            // request code 0 is used either way.
            return DialogFactory.buildGenericDialog(this, 0, R.string.logout_confirmation_message, R.string.logout_confirmation_button_positive, R.string.logout_confirmation_button_negative)

        }

        return DialogFactory.buildGenericDialog(
            this, 0,
            if (hasPasscode) R.string.logout_confirmation_passcode_message else R.string.logout_confirmation_message,
            R.string.logout_confirmation_button_positive,
            R.string.logout_confirmation_button_negative
        )
    }

    /**
     * @param fragment The new fragment that should be pushed onto the stack.
     */
    private fun startNewFragment(fragment: AlarmFragment) {
        // Every menu screen opened through this overload clears the back stack first.
        // launchSendFeedbackView and launchNoiseMonitorsWebView call the two-argument overload
        // directly, so they do not clear it.
        alarmActivity?.clearBackStack()
        startNewFragment(fragment, true)
    }

    override fun toggleMenu() {
        drawerController?.toggleMenu()
    }

    override fun goBackHome() {
        // Clears the back stack, passing true, then toggles the drawer through the drawer
        // controller.
        alarmActivity?.clearBackStack(true)

        drawerController?.toggleMenu()
    }

    override fun launchScenesView() {
        startNewFragment(ActionSetsFragment.newInstance())
    }

    override fun launchSecurityView() {
        startNewFragment(SecurityFragment())
    }

    override fun launchImageSensorView() {
        startNewFragment(ImageSensorFragmentMvp())
    }

    override fun launchAccessControlView() {
        startNewFragment(AccessControlFragmentV2())
    }

    override fun launchLocksView() {
        startNewFragment(LocksFragmentV2())
    }

    override fun launchGarageView() {
        startNewFragment(GarageDoorsFragmentV2())
    }

    override fun launchGateView() {
        startNewFragment(GatesFragment())
    }

    override fun launchDoorbellView() {
        startNewFragment(DoorbellTabsFragment())
    }

    override fun launchVideoView() {
        startNewFragment(VideoFragmentMvp())
    }

    override fun launchLightsView() {
        startNewFragment(LightsFragment())
    }

    override fun launchSwitchesView() {
        startNewFragment(SwitchesFragment())
    }

    override fun launchThermostatsView() {
        startNewFragment(ThermostatsFragment())
    }

    override fun launchIrrigationView() {
        startNewFragment(IrrigationFragment())
    }

    override fun launchEnergyView() {
        startNewFragment(EnergyUsageFragment())
    }

    override fun launchSolarView() {
        startNewFragment(SolarFragment())
    }

    override fun launchWaterView() {
        startNewFragment(WaterV2Fragment())
    }

    override fun launchWellnessView() {
        startNewFragment(WellnessFragment())
    }

    override fun launchAudioView() {
        // AudioUtils chooses which audio fragment to open based on the application's state.
        val audioFragmentToLaunch = AudioUtils.getAudioFragmentToLaunch(alarmApplication)
        startNewFragment(audioFragmentToLaunch)
    }

    override fun launchDigitalLockerView() {
        startNewFragment(DigitalLockerFragment())
    }

    override fun launchPushView() {
        startNewFragment(DeviceNotificationsFragment())
    }

    override fun launchRulesWebView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.RULES, R.string.menu_rules_web))
    }

    override fun launchAccessControlWebView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ACCESS_CONTROL_PLANS, R.string.menu_access_control_web))
    }

    override fun launchAccountManagementWebView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ACCOUNT_MANAGEMENT, R.string.menu_account_management))
    }

    override fun launchPlacesView() {
        startNewFragment(PlacesFragment())
    }

    override fun launchRemotesView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ZWAVE_SCENE, R.string.menu_remotes))
    }

    override fun launchBillingView() {
        // The billing summary starts with an empty argument bundle.
        val fragment = BillingSummaryFragment.newInstance(Bundle())
        startNewFragment(fragment)
    }

    override fun launchCentralStationView() {
        startNewFragment(CsIntegrationMainFragment())
    }

    override fun launchSettingsView() {
        startNewFragment(AppSettingsFragment())
    }

    override fun launchHomeSettingsView() {
        // The dashboard editor matches the navigation style: the new editor with bottom
        // navigation, the older one with the drawer.
        startNewFragment(
            if (Utils.isBottomNavActive())
                NewEditDashboardFragment()
            else
                EditDashboardFragment())
    }

    override fun launchPronetMyAccountDealerPortalView() {
        IntentUtils.attemptApplicationLaunchOrShowStorePage("", context)
    }

    override fun launchFeatureSuggestionView() {
        val fragment = WebViewBasicFragment.newInstance(WebViewItemEnum.UPSELL_OFFERS_DASHBOARD, R.string.menu_upsell)
        startNewFragment(fragment)
    }

    override fun launchWhatsNewView() {
        whatsNewDialogProvider?.showWhatsNewFragmentDialog(true, false)
    }

    override fun launchAppTourView() {
        val args = Bundle()
        // The tour is started from its beginning because the last-page extra is false; nothing
        // happens when there is no alarmActivity.
        args.putBoolean(TourActivity.EXTRA_SHOW_LAST_PAGE, false)
        val activity = alarmActivity
        activity?.launchActivity(TourActivity::class.java, args)
    }

    override fun launchccReferAFriendView() {
        val fragment = WebViewBasicFragment.newInstance(WebViewItemEnum.CC_REFER_A_FRIEND, R.string.menu_cc_refer_a_friend)
        startNewFragment(fragment)
    }

    override fun launchContactSupportView() {
        val fragment = EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_HELP, R.string.menu_support)
        startNewFragment(fragment)
    }

    override fun launchNewContactSupportView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.SUPPORT, R.string.menu_support))
    }

    override fun launchReviewThisAppView() {
        showFragmentDialog(createReviewDialog())
    }

    override fun launchReferAFriendView() {
        startNewFragment(ReferAFriendFragment())
    }

    override fun launchAboutView() {
        startNewFragment(WebViewAboutFragment())
    }

    override fun launchDealerNewsView() {
        startNewFragment(WebViewTwitterFragment())
    }

    override fun launchCarsView() {
        startNewFragment(CarsFragment())
    }

    override fun launchMyDealerPortalView() {
        startNewFragment(
            FileUploadWebViewFragment.newInstance(
                WebViewItemEnum.MY_DEALER_PORTAL,
                R.string.my_dealer_title
            )
        )
    }

    override fun launchHomeDealerPortalView() {
        startNewFragment(
            DealerPageWebViewFragment.newInstance(
                WebViewItemEnum.MY_DEALER_PORTAL,
                R.string.my_dealer_title
            )
        )
    }

    override fun launchAccessDealerPortalView() {
        startNewFragment(
            DealerPageWebViewFragment.newInstance(
                WebViewItemEnum.ADD_EQUIPMENT_DEALER_PORTAL,
                R.string.add_equipment
            )
        )
    }

    override fun launchShopDealerPortalView() {
        startNewFragment(
            DealerPageWebViewFragment.newInstance(
                WebViewItemEnum.SHOP_DEALER_PORTAL,
                R.string.shop
            )
        )
    }

    override fun launchRouterLimitsDealerPortalView() {
        startNewFragment(
            DealerPageWebViewFragment.newInstance(
                WebViewItemEnum.ROUTER_LIMITS,
                R.string.internet
            )
        )
    }

    override fun launchMoveDealerPortalView() {
        startNewFragment(
            DealerPageWebViewFragment.newInstance(
                WebViewItemEnum.MOVE_DEALER_PORTAL,
                R.string.move
            )
        )
    }

    override fun launchCommercialReportView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.REPORT, R.string.menu_commercial_reports))
    }

    override fun launchUsersManagementWebView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.USERS_MANAGEMENT, R.string.menu_users_management_web))
    }

    override fun launchWalletView() {
        startNewFragment(CredentialsFragment.newInstance(screenOpenedFrom = CredentialsFragment.OpenedFrom.WALLET_MENU))
    }

    override fun launchLoginInformationWebView() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.LOGIN_INFORMATION, R.string.menu_login_information_web))
    }

    override fun launchAddDeviceWebView() {
        // Besides the item and title, the third argument passes the current bottom-nav state; the
        // remaining flags are fixed. launchManageDevicesWebView below uses the same values.
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.ADD_DEVICE,
                R.string.menu_add_device_web,
                Utils.isBottomNavActive(),
                false,
                true,
                false
            )
        )
    }

    override fun launchManageDevicesWebView() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.MANAGE_DEVICES,
                R.string.menu_manage_devices_web,
                Utils.isBottomNavActive(),
                false,
                true,
                false
            )
        )
    }

    override fun launchIntercomFragment() {
        startNewFragment(IntercomFragment())
    }

    override fun launchAmbientFragment() {
        startNewFragment(AmbientCareRecipientsFragment())
    }

    override fun launchAmbientSettingsFragment() {
        startNewFragment(AmbientSettingsFragment())
    }

    override fun launchNoiseMonitorsWebView() {
        startNewFragment(NoiseMonitorListFragment.newInstance(), true)
    }

    override fun launchMovingPortalWebView() {
        launchFragmentWebView("", R.string.moving_portal)
    }

    override fun launchWiFiWebView() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.EMBER_IQR_WIFI_DEVICES,
                R.string.menu_wifi
            )
        )
    }

    override fun launchShadesView() {
        startNewFragment(ShadesFragment())
    }

    /**
     * Public helper that wraps a local page and title in a web view fragment and opens it through
     * the overload that clears the back stack.
     */
    fun launchFragmentWebView(htmlPage: String, titleRes: Int) {
        val fragment = LocalUrlWebViewBasicFragment.newInstance(htmlPage, titleRes)
        startNewFragment(fragment)
    }

    override fun setAccessibilityForMenu(accessible: Boolean) {
        systemMenuViewDelegate.setAccessibilityForMenu(accessible)
    }

    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        systemMenuViewDelegate.filteredViewModel(viewModel)
    }

    override fun showOverlay() {
        systemMenuViewDelegate.showOverLay()
    }

    override fun hideOverlay() {
        systemMenuViewDelegate.hideOverlay()
    }

    override fun onSystemChanged(extras: Bundle?) {
        presenter.onSystemChanged(extras)
    }

    override fun onError() {
        presenter.onError()
    }

    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        systemMenuViewDelegate.updateViewModel(viewModel)
    }

    override fun scrollToFirstHighlighted() {
        systemMenuViewDelegate.scrollToFirstHighlighted()
    }

    fun switchSystemGroup(groupId: Int) {
        // Public entry point that passes this view and the group id to the presenter's
        // group-summary handling.
        presenter.onGroupSummaryClicked(this, groupId)
    }

    override fun hasTitle(): Boolean {
        return Utils.isBottomNavActive()
    }

    override fun getTitleResource(): Int {
        // With bottom navigation the title is the "more" string; otherwise the base class's menu
        // title resource is used.
        return if (Utils.isBottomNavActive()) R.string.nav_more else super.getMenuTitleResource()
    }

    override fun scrollToTop() {
        systemMenuViewDelegate.scrollToTop()
    }

    override fun showBackArrow() = false

    companion object {
        /**
         * Stores the inverse of isNotMultiSystemAccessDisabled, so passing false writes true and
         * onCreateView then disables the dynamic system menu; the other two flags are stored as
         * given and read back in onCreate.
         */
        @JvmStatic
        fun newInstance(
            isNotMultiSystemAccessDisabled: Boolean,
            showGlyphMenuItemType: Boolean,
            shouldShowSystemGroupMenu: Boolean
        ): MenuFragment {
            val fragment = MenuFragment()
            val args = Bundle()
            args.putBoolean("EXTRA_MULTI_SYSTEM_ACCESS_DISABLED", !isNotMultiSystemAccessDisabled)
            args.putBoolean("EXTRA_SHOW_GLYPH_MENU_ITEM_TYPE", showGlyphMenuItemType)
            args.putBoolean("EXTRA_SHOW_SYSTEM_GROUP_MENU", shouldShowSystemGroupMenu)
            fragment.arguments = args
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }
}
