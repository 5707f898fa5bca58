/*
 * Runs the navigation drawer menu. It shows a searchable system/group list through
 * DynamicSystemMenuPresenter and a feature list that this class owns. onViewCreated applies
 * toolbar branding, sets up the system menu, then builds featureMenuItemList from the view. The
 * RecyclerView adapter and decoration callbacks (count, view type, bind, offsets, divider drawing)
 * all index that one list by adapter position. Click handlers forward to view navigation methods,
 * some after logging analytics. Opening a group summary sends a client request carrying the group
 * id in a Bundle. The GetSystemGroupMenuResponse that comes back through onUpdate caches the
 * group's items, selects the group and rebuilds the feature list.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.noisemonitor.util.NoiseMonitorsAnalyticsLogger
import com.lorvirio.alarmmobile.android.menu.client.MenuClient
import com.lorvirio.alarmmobile.android.menu.client.MenuClientImpl
import com.lorvirio.alarmmobile.android.menu.permission.SupportInAppPermissionChecker
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItem
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemCardView
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemDualView
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.MenuDesign
import com.lorvirio.alarmmobile.android.menu.view.MenuView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItem
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import java.util.Locale

/**
 * The two color resources go to the view each time feature items are built. menuItemTextColorRes
 * is also given once to the system menu delegate at construction, so a later change to the field
 * does not reach the delegate.
 */
class MenuPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,

    @ColorRes private var menuItemIconColorRes: Int,
    @param:ColorRes @field:ColorRes private var menuItemTextColorRes: Int,
    currentLocale: Locale,
    private val menuDesign: MenuDesign

) : AlarmPresenterImpl<MenuView, MenuClient>(application, msaManager), MenuPresenter {
    /**
     * Starts empty and is replaced on every initFeatureMenuItems call. Items' isSelected flags are
     * changed in place by binding and selection logic. The adapter must be notified after each
     * replacement so its positions match this list's indices.
     */
    private var featureMenuItemList: List<FeatureMenuItem> = listOf()

    /**
     * Initialized after the superclass constructor has run, so it reads whatever mMsaManager that
     * constructor assigned.
     */
    private val systemMenuPresenterDelegate: DynamicSystemMenuPresenter = DynamicSystemMenuPresenter(
        mMsaManager,
        menuItemTextColorRes,
        currentLocale
    )

    override fun createClient(): MenuClientImpl {
        // The application's request processor and this presenter are handed to the client.
        return MenuClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this
        )
    }

    override fun onViewCreated() {
        // Branding is applied before the menus are built, so the first bind already sees the
        // branded toolbar colors.
        view?.refreshCustomerButtonBranding(
            mAlarmApplication.brandingManager.toolbarColor,
            mAlarmApplication.brandingManager.toolbarTextColor
        )

        initMenus()
    }

    private fun initMenus() {
        // The same view is passed for both of the delegate's view parameters, and this presenter
        // for all three listener parameters.
        systemMenuPresenterDelegate.initMenus(view, view, this, this, this)
        initFeatureMenuItems()
    }

    override fun getItemCountSystemMenu(): Int {
        return systemMenuPresenterDelegate.getItemCountSystemMenu()
    }

    override fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int) {
        systemMenuPresenterDelegate.onBindViewHolderSystemMenu(holder, position)
    }

    override fun performFiltering(constraint: CharSequence?, baseLocale: Locale): List<SystemMenuItem> {
        return systemMenuPresenterDelegate.performFiltering(constraint, baseLocale)
    }

    override fun publishResults(constraint: CharSequence?, filterResults: List<SystemMenuItem>) {
        // Filter results are stored in the delegate first, then the system menu adapter is told to
        // redraw, so it binds the filtered data.
        systemMenuPresenterDelegate.publishResults(constraint, filterResults)
        view?.notifyDataSetChangedSystemMenu()
    }

    override fun onSystemMenuItemClicked(position: Int) {
        systemMenuPresenterDelegate.onSystemMenuItemClicked(view, view, view, position)
    }

    private fun initFeatureMenuItems() {
        // With no attached view, the list keeps its previous contents and nothing is notified.
        val localView = view ?: return

        val isSystemGroupSelected = isSystemGroupSelected

        // The adapter is created before the list is filled; notifyDataSetChangedFeatureMenu below
        // makes it re-query the count.
        localView.initFeatureMenuItemsAdapter(this)

        featureMenuItemList = localView.getFeatureMenuItems(isSystemGroupSelected, menuItemIconColorRes, menuItemTextColorRes, this)
        // Precondition: the view must return at least one item, or first() throws
        // NoSuchElementException. Only the first item is forced selected; other items keep
        // whatever isSelected the view set.
        featureMenuItemList.first().isSelected = true

        localView.notifyDataSetChangedFeatureMenu()
    }

    override fun getItemCountFeatureMenu(): Int {
        return featureMenuItemList.size
    }

    override fun getItemViewTypeFeatureMenu(position: Int): Int {
        // The view type chooses the holder class. Type 5 is also checked by binding, card corners,
        // dividers and offsets logic, where it disables clicks and breaks cards.
        return featureMenuItemList[position].viewType
    }

    override fun onBindViewHolderFeatureMenu(context: Context, holder: FeatureMenuItemView, position: Int) {
        val item = featureMenuItemList[position]

        holder.setText(item.name)
        holder.setTextColor(item.textColorRes)
        holder.setIcon(item.icon)

        // A selected item uses the branding color only when custom branding exists. Otherwise, and
        // for unselected items, iconColorRes is used unless it is -1. With -1 and no branding
        // rule, no tint call is made.
        when {
            item.isSelected && mAlarmApplication.brandingManager.hasCustomBrandingColor() -> {
                holder.tintIcon(mAlarmApplication.brandingManager.brandingColor)
            }
            item.iconColorRes != -1 -> {
                holder.tintIcon(ContextCompat.getColor(context, item.iconColorRes))
            }
        }

        // Tapping the already selected item only toggles the drawer and does not rerun its
        // callback.
        holder.setOnClickListener {
            if (item.isSelected) {
                view?.toggleMenu()
            } else if (item.callback != null) {
                item.callback?.invoke()
            }
        }

        if (item.isHeader || item.viewType == 5) {
            holder.setClickable(false)
        }

        val secondaryMenuItem = item.secondaryMenuItem
        if (secondaryMenuItem != null) {
            // Precondition: any item with a secondaryMenuItem must have a view type whose holder
            // is a FeatureMenuItemDualView, or this cast throws ClassCastException.
            holder as FeatureMenuItemDualView

            holder.setSecondaryIcon(secondaryMenuItem.icon)
            holder.tintSecondaryIcon(ContextCompat.getColor(context, secondaryMenuItem.iconColorRes))
            holder.setSecondaryOnClickListener(secondaryMenuItem.callback)
        }

        updateCardView(holder, item, position)
    }

    private fun updateCardView(holder: FeatureMenuItemView, item: FeatureMenuItem, position: Int) {
        if (holder !is FeatureMenuItemCardView) {
            return
        }

        val defaultCardRadius = mAlarmApplication.context.resources.getDimension(R.dimen.menu_card_radius)

        // Items between headers form one card: rounded top-left at the list start or on a header,
        // rounded bottom-right before the list end, a header or a type-5 item.
        val topLeftRadius = if (position == 0 || item.isHeader) defaultCardRadius else 0f
        // The last-position test comes first, so position + 1 is read only when it exists. Example
        // with four items, header at index 2: index 1 is rounded at the bottom (next is header),
        // index 2 at the top, index 3 at the bottom (last).
        val bottomRightRadius = if (position == featureMenuItemList.size - 1 || featureMenuItemList[position + 1].isHeader || featureMenuItemList[position + 1].viewType == 5) defaultCardRadius else 0f

        holder.setCornerRadius(topLeftRadius, bottomRightRadius)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, paint: Paint) {
        val childCount = parent.childCount
        val paddingStart = parent.context.resources.getDimension(R.dimen.menu_card_padding)
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val position = parent.getChildAdapterPosition(child)
            // Evaluated first in the condition below, so the look-ahead at position + 1 never runs
            // past the end.
            val isLastItem = (position == featureMenuItemList.size - 1)

            // A divider is drawn only between two adjacent items where neither is a header or type
            // 5. Example: items [A, B, header, C] give one line under A only.
            val shouldHideDividerLine = (isLastItem
                    || featureMenuItemList[position].isHeader
                    || featureMenuItemList[position + 1].isHeader
                    || featureMenuItemList[position].viewType == 5
                    || featureMenuItemList[position + 1].viewType == 5)

            if (!shouldHideDividerLine) {
                // The line sits on the child's bottom edge, inset by menu_card_padding on both
                // sides.
                c.drawLine(
                    child.left + paddingStart, child.bottom.toFloat(),
                    child.right - paddingStart, child.bottom.toFloat(), paint
                )
            }
        }
    }

    /**
     * Adds menu_card_space above the first item and above every header, and below the last item
     * only. Fractional dimensions are truncated by toInt.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)
        val item = featureMenuItemList[position]

        val defaultOffset = mAlarmApplication.context.resources.getDimension(R.dimen.menu_card_space)
        val topOffset = if (position == 0 || item.isHeader) defaultOffset else 0f
        val bottomOffset = if (position == featureMenuItemList.size - 1) defaultOffset else 0f
        outRect.top = topOffset.toInt()
        outRect.bottom = bottomOffset.toInt()
    }

    override fun setSelectedRowCalled(headerId: Int) {
        // if there is a matching menu item to be selected, then do so
        // otherwise, set the first item selected
        val anyMatchingFound = if (headerId > 0) {
            // map is used instead of any so that every item's flag is rewritten, since any would
            // stop at the first match. Example: if headerId equals item 3's stringResId, only item
            // 3 ends up selected and all others are cleared.
            featureMenuItemList.map { menuItem ->
                menuItem.isSelected = menuItem.stringResId == headerId
                return@map menuItem.isSelected
            }.any { it }
        } else {
            // A non-positive headerId leaves selections untouched and only checks whether one
            // exists.
            featureMenuItemList.any { it.isSelected }
        }

        if (!anyMatchingFound) {
            // Guarantees a selected item when nothing matched, relying on the list being
            // non-empty.
            featureMenuItemList.first().isSelected = true
        }

        view?.updateFeatureMenuItems()
    }

    override fun onDrawerClosed() {
        view?.clearSearchText()
    }

    override fun doRefreshCalled() {
        // A refresh rebuilds the feature list from the view, dropping any in-place selection
        // changes.
        initFeatureMenuItems()
    }

    override fun reviewPositiveButtonClicked() {
        // The positive choice sends 1 and then opens the store page; the negative choice below
        // sends 0 and opens feedback.
        client?.doReviewAppRequest(1)

        view?.launchPlayStoreView()
    }

    override fun reviewNegativeButtonClicked() {
        client?.doReviewAppRequest(0)

        view?.launchSendFeedbackView()
    }

    override fun systemSelectorButtonClicked() {
        view?.toggleCustomerList()
    }

    override fun homeMenuClicked() {
        // Analytics are logged before navigating so the event is recorded even if the view is
        // gone.
        ADCAnalyticsUtilsActions.feature("Home")
        view?.goBackHome()
    }

    override fun scenesMenuClicked() {
        view?.launchScenesView()
    }

    override fun securityMenuClicked() {
        view?.launchSecurityView()
    }

    override fun imagesMenuClicked() {
        view?.launchImageSensorView()
    }

    override fun accessControlMenuClicked() {
        view?.launchAccessControlView()
    }

    override fun locksMenuClicked() {
        view?.launchLocksView()
    }

    override fun garageMenuClicked() {
        view?.launchGarageView()
    }

    override fun gateMenuClicked() {
        view?.launchGateView()
    }

    override fun doorbellMenuClicked() {
        view?.launchDoorbellView()
    }

    override fun videoMenuClicked() {
        view?.launchVideoView()
    }

    override fun lightsMenuClicked() {
        view?.launchLightsView()
    }

    override fun switchesMenuClicked() {
        view?.launchSwitchesView()
    }

    override fun thermostatsMenuClicked() {
        view?.launchThermostatsView()
    }

    override fun irrigationMenuClicked() {
        view?.launchIrrigationView()
    }

    override fun energyMenuClicked() {
        view?.launchEnergyView()
    }

    override fun solarMenuClicked() {
        view?.launchSolarView()
    }

    override fun waterMenuClicked() {
        view?.launchWaterView()
    }

    override fun wellnessMenuClicked() {
        view?.launchWellnessView()
    }

    override fun audioMenuClicked() {
        view?.launchAudioView()
    }

    override fun digitalLockerMenuClicked() {
        view?.launchDigitalLockerView()
    }

    override fun pushMenuClicked() {
        view?.launchPushView()
    }

    override fun rulesWebMenuClicked() {
        view?.launchRulesWebView()
    }

    override fun accessControlWebMenuClicked() {
        view?.launchAccessControlWebView()
    }

    override fun accountManagementMenuClicked() {
        view?.launchAccountManagementWebView()
    }

    override fun placesMenuClicked() {
        view?.launchPlacesView()
    }

    override fun remotesMenuClicked() {
        view?.launchRemotesView()
    }

    override fun billingMenuClicked() {
        view?.launchBillingView()
    }

    override fun centralStationMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Home", "Menu", "Open Central Station Settings")
        view?.launchCentralStationView()
    }

    override fun settingsMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Home", "Menu", "Open Settings")
        view?.launchSettingsView()
    }

    override fun homeSettingsMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Home", "Menu", "Open Edit Home Screen Settings")
        view?.launchHomeSettingsView()
    }

    override fun pronetMyAccountDealerPortalMenuClicked() {
        view?.launchPronetMyAccountDealerPortalView()
    }

    override fun featureSuggestionMenuClicked() {
        view?.launchFeatureSuggestionView()
    }

    override fun whatsNewMenuClicked() {
        ADCAnalyticsUtilsActions.feature("What's New")
        view?.launchWhatsNewView()
    }

    override fun appTourMenuClicked() {
        ADCAnalyticsUtilsActions.feature("App Tour")
        view?.launchAppTourView()
    }

    override fun ccReferAFriendMenuClicked() {
        view?.launchccReferAFriendView()
    }

    override fun contactSupportMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Contact Support")

        // The permission check chooses between the newer and the older contact support screen.
        if (hasSufficientPermissions(SupportInAppPermissionChecker())) {
            view?.launchNewContactSupportView()
        } else {
            view?.launchContactSupportView()
        }
    }

    override fun reviewThisAppMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Review This App")
        view?.launchReviewThisAppView()
    }

    override fun referAFriendMenuClicked() {
        view?.launchReferAFriendView()
    }

    override fun aboutMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Privacy & Terms")
        view?.launchAboutView()
    }

    override fun logoutMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Authentication", "Menu", "Logout")
        view?.showLogoutDialog()
    }

    /**
     * Errors are ignored here; menu state stays as it was.
     */
    override fun onError() {}

    override fun dealerNewsMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Dealer News")
        view?.launchDealerNewsView()
    }

    override fun carsMenuClicked() {
        view?.launchCarsView()
    }

    override fun myDealerPortalMenuClicked() {
        view?.launchMyDealerPortalView()
    }

    override fun homeDealerPortalMenuClicked() {
        view?.launchHomeDealerPortalView()
    }

    override fun accessDealerPortalMenuClicked() {
        view?.launchAccessDealerPortalView()
    }

    override fun shopDealerPortalMenuClicked() {
        view?.launchShopDealerPortalView()
    }

    override fun routerLimitsDealerPortalMenuClicked() {
        view?.launchRouterLimitsDealerPortalView()
    }

    override fun moveDealerPortalMenuClicked() {
        view?.launchMoveDealerPortalView()
    }

    override fun commercialReportMenuClicked() {
        view?.launchCommercialReportView()
    }

    override fun usersManagementWebMenuClicked() {
        view?.launchUsersManagementWebView()
    }

    override fun loginInformationWebMenuClicked() {
        view?.launchLoginInformationWebView()
    }

    override fun addDeviceWebMenuClicked() {
        view?.launchAddDeviceWebView()
    }

    override fun manageDevicesWebMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Manage_Devices")
        view?.launchManageDevicesWebView()
    }

    override fun shadesMenuClicked() {
        view?.launchShadesView()
    }

    override fun systemGroupSummaryMenuClicked() {
        // Each system group entry closes the drawer before showing its screen.
        view?.hideMenu()
        view?.showSystemGroupSummaryView()
    }

    override fun systemGroupOccupancyMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupOccupancyView()
    }

    override fun systemGroupThermostatsMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupThermostatsView()
    }

    override fun systemGroupReportsMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupReportsView()
    }

    override fun systemGroupUserAccessMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupUserAccessView()
    }

    override fun systemGroupTemperaturesMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupTemperaturesView()
    }

    override fun systemGroupVideoMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupVideoView()
    }

    override fun systemGroupUsersMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupUsersView()
    }

    override fun walletMenuClicked() {
        view?.launchWalletView()
    }

    override fun systemGroupLoginInfoMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupLoginInfoView()
    }

    override fun systemGroupContactSupportMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupContactSupportView()
    }

    override fun intercomClicked() {
        view?.launchIntercomFragment()
    }

    override fun movingPortalWebMenuClicked() {
        ADCAnalyticsUtilsActions.feature("Branded_Move_Portal", "Menu", "Tap_Menu_Item")
        view?.launchMovingPortalWebView()
    }

    override fun ambientClicked() {
        view?.launchAmbientFragment()
    }

    override fun ambientSettingsClicked() {
        view?.launchAmbientSettingsFragment()
    }

    override fun noiseMonitorsClicked() {
        NoiseMonitorsAnalyticsLogger().logNoiseActivityOpenedFrom(NoiseMonitorsAnalyticsLogger.EventLocation.MENU)
        view?.launchNoiseMonitorsWebView()
    }

    override fun wiFiClicked() {
        view?.launchWiFiWebView()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // Only system group menu responses are handled; other response types are ignored.
        when (response) {
            is GetSystemGroupMenuResponse -> handleGetSystemGroupMenuResponse(response, bundle)
        }
    }

    private fun handleGetSystemGroupMenuResponse(response: GetSystemGroupMenuResponse, bundle: Bundle?) {
        // skip when bottom navigation is active
        if (Utils.isBottomNavActive()) return

        // Reads and removes the id that onGroupSummaryClicked put under this key; -1 means the key
        // is missing.
        val systemGroupId = BundleUtils.getAndRemoveInt(
            bundle,
            "EXTRA_SYSTEM_GROUP_ID",
            -1
        )

        // Nothing changes unless both a group id was carried and the response has menu items.
        if (systemGroupId != -1 && response.systemGroupMenuItems.isNotEmpty()) {
            // The group is cached and selected first, so the steps below, including the feature
            // rebuild that reads isSystemGroupSelected, see the new group.
            mMsaManager.cacheMenuItemsAndSelectSystemGroup(systemGroupId, response.systemGroupMenuItems)

            systemMenuPresenterDelegate.setSelectedGroup(view, systemGroupId)

            view?.hideMenu()
            view?.showSystemGroupDashboard()
            initFeatureMenuItems()

            val systemGroupName = mMsaManager.getGroupName(systemGroupId)
            view?.updateCustomerAccountName(systemGroupName)
            view?.setupBottomNavForCustomerChanged()
        }
    }

    /**
     * Recomputed from the delegate on every read rather than stored.
     */
    private val isSystemGroupSelected: Boolean
        get() = systemMenuPresenterDelegate.isSystemGroupSelected()

    override fun onSystemChanged(bundle: Bundle?) {
        // Without a view neither the system menu nor the feature list is rebuilt.
        val localView = view ?: return

        systemMenuPresenterDelegate.onSystemChanged(localView, localView, this, this, this)

        initFeatureMenuItems()
    }

    override fun onSearch(view: SystemMenuView?, systemName: String) {
        // The view argument is passed through here, while the two unit-click handlers below use
        // this presenter's own view and ignore their view argument.
        systemMenuPresenterDelegate.onSearch(view, systemName)
    }

    override fun onOtherUnitClicked(view: SystemMenuView?, position: Int) {
        systemMenuPresenterDelegate.onOtherUnitClicked(this.view, position)
    }

    override fun onUnitClicked(view: SystemMenuView?, position: Int, localSystemId: Int) {
        systemMenuPresenterDelegate.onUnitClicked(this.view, position, localSystemId)
    }

    override fun onGroupSummaryClicked(view: SystemMenuView?, systemGroupId: Int) {
        // Without a client, no request is sent and the drawer stays as it is.
        val client = this.client ?: return

        // handleGetSystemGroupMenuResponse reads this same key from the bundle delivered with the
        // response.
        val bundle = BundleUtils.newBundle("EXTRA_SYSTEM_GROUP_ID", systemGroupId)
        client.doSystemGroupMenuRequest(systemGroupId, bundle)
    }

    companion object
}
