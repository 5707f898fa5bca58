/*
 * Contract between the menu presenter and the screen that hosts it, combining the system
 * description, home navigation, feature menu, system menu and system-change listener roles. Every
 * member except refreshCustomerButtonBranding takes no arguments, and none returns a value, so the
 * presenter only requests a screen or state change and gets no result back.
 */
package com.lorvirio.alarmmobile.android.menu.view

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener
import com.lorvirio.alarmmobile.android.menu.presenter.MenuPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * The view interface by which our presenter and activity will communicate
 */
interface MenuView : AlarmView<MenuPresenter>, SystemDescriptionView, GoBackHomeView,
    FeatureMenuView, SystemMenuView, SystemChangedListener {
    /**
     * The launch methods take no parameters, so any context a destination needs must already be
     * held by the implementing screen.
     */
    fun launchLightsView()

    fun launchSwitchesView()

    fun launchSecurityView()

    fun launchImageSensorView()

    fun launchCarsView()

    fun launchPlacesView()

    fun launchGateView()

    fun launchAccessControlView()

    fun launchGarageView()

    fun launchMoveDealerPortalView()

    fun launchMovingPortalWebView()

    fun launchDoorbellView()

    fun launchLocksView()

    fun launchVideoView()

    fun launchAudioView()

    fun launchEnergyView()

    fun launchSolarView()

    fun launchScenesView()

    fun launchThermostatsView()

    fun launchNoiseMonitorsWebView()

    fun launchIrrigationView()

    fun launchWellnessView()

    fun launchWaterView()

    fun launchPushView()

    fun launchDigitalLockerView()

    fun launchWalletView()

    fun launchRemotesView()

    fun launchIntercomFragment()

    fun launchRouterLimitsDealerPortalView()

    fun launchShopDealerPortalView()

    fun launchMyDealerPortalView()

    fun launchAccessDealerPortalView()

    fun launchHomeDealerPortalView()

    fun launchPronetMyAccountDealerPortalView()

    fun launchWiFiWebView()

    fun launchLoginInformationWebView()

    fun launchUsersManagementWebView()

    fun launchAccessControlWebView()

    fun launchHomeSettingsView()

    fun launchAddDeviceWebView()

    fun launchManageDevicesWebView()

    fun launchRulesWebView()

    fun launchAccountManagementWebView()

    fun launchCentralStationView()

    fun launchContactSupportView()

    fun launchNewContactSupportView()

    fun launchBillingView()

    fun launchDealerNewsView()

    fun launchFeatureSuggestionView()

    fun launchSettingsView()

    fun launchSendFeedbackView()

    fun launchWhatsNewView()

    fun launchAppTourView()

    fun launchAboutView()

    fun launchAmbientFragment()

    fun launchAmbientSettingsFragment()

    fun launchReviewThisAppView()

    fun launchPlayStoreView()

    fun launchReferAFriendView()

    /**
     * This is a separate member from launchReferAFriendView, so implementers must provide both.
     */
    fun launchccReferAFriendView()

    fun launchShadesView()

    fun launchCommercialReportView()

    /**
     * Toggle methods pass no target state, so the implementer decides between open and closed from
     * its own current state.
     */
    fun toggleCustomerList()

    /**
     * Takes two resource ids, for the button colour and its text colour.
     */
    fun refreshCustomerButtonBranding(colorRes: Int, textColorRes: Int)

    fun toggleMenu()

    fun hideMenu()

    fun showLogoutDialog()

    /**
     * The showSystemGroup methods form a separate set of group-level screens, apart from the
     * per-system launch methods above.
     */
    fun showSystemGroupDashboard()

    fun showSystemGroupSummaryView()

    fun showSystemGroupLoginInfoView()

    fun showSystemGroupUserAccessView()

    fun showSystemGroupUsersView()

    fun showSystemGroupThermostatsView()

    fun showSystemGroupVideoView()

    fun showSystemGroupOccupancyView()

    fun showSystemGroupTemperaturesView()

    fun showSystemGroupContactSupportView()

    fun showSystemGroupReportsView()
}
