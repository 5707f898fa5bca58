/*
 * Turns each feature menu row into the listener call it makes. Every class here stores only the
 * FeatureMenuBuilder it was built with and reads menuBuilder.listener inside invoke, so the
 * listener is looked up on each tap, not when the action is created. Each invoke makes exactly one
 * call and checks no state. The typealiases give existing types the *MenuAction names, so the
 * populator can name every row's action the same way.
 */
package com.lorvirio.alarmmobile.android.menu.view

/*
 * The click actions of the feature menu's rows (see FeatureMenuItemsPopulator), each a () -> Unit
 * that reaches one method of the builder's FeatureMenuItemClickListener. Rows that already have a
 * *MenuClick class use it under the populator's name.
 */

internal typealias AccessControlWebMenuAction = AccessControlWebMenuClick
/**
 * Aliases add no behaviour: each is the same type as the *MenuClick on its right, so constructing
 * the alias constructs that class.
 */
internal typealias AccountManagementMenuAction = AccountManagementMenuClick
/**
 * The only alias whose prefix changes: the app settings row's action is SettingsMenuClick.
 */
internal typealias AppSettingsMenuAction = SettingsMenuClick
internal typealias AudioMenuAction = AudioMenuClick
internal typealias DigitalLockerMenuAction = DigitalLockerMenuClick
internal typealias DoorbellMenuAction = DoorbellMenuClick
internal typealias EnergyMenuAction = EnergyMenuClick
internal typealias GarageMenuAction = GarageMenuClick
internal typealias IrrigationMenuAction = IrrigationMenuClick
internal typealias LightsMenuAction = LightsMenuClick
internal typealias NoiseMonitorsMenuAction = NoiseMonitorsMenuClick
internal typealias PushMenuAction = PushMenuClick
internal typealias RulesWebMenuAction = RulesWebMenuClick
internal typealias SolarMenuAction = SolarMenuClick
internal typealias SwitchesMenuAction = SwitchesMenuClick
internal typealias ThermostatsMenuAction = ThermostatsMenuClick
internal typealias VideoMenuAction = VideoMenuClick
internal typealias WalletMenuAction = WalletMenuClick
internal typealias WaterMenuAction = WaterMenuClick
internal typealias WellnessMenuAction = WellnessMenuClick

/**
 * Holds only the builder, so the action keeps no listener reference of its own.
 */
internal class AboutMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.aboutMenuClicked()
}

internal class AccessControlMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.accessControlMenuClicked()
}

/**
 * The Web-named actions here (add device, login information, manage devices, users management)
 * call listener methods ending in WebMenuClicked; MovingPortalMenuAction does too without Web in
 * its class name.
 */
internal class AddDeviceWebMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.addDeviceWebMenuClicked()
}

internal class AddEquipmentDealerPortalMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.accessDealerPortalMenuClicked()
}

/**
 * Ambient, ambient settings, intercom and Wi-Fi call listener methods without Menu in their names
 * (ambientClicked, ambientSettingsClicked, intercomClicked, wiFiClicked); every other class here
 * calls a *MenuClicked method.
 */
internal class AmbientMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.ambientClicked()
}

internal class AmbientSettingsMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.ambientSettingsClicked()
}

internal class AppTourMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.appTourMenuClicked()
}

internal class BillingMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.billingMenuClicked()
}

internal class CarsMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.carsMenuClicked()
}

/**
 * Separate from ReferAFriendMenuAction: this row calls ccReferAFriendMenuClicked, the other calls
 * referAFriendMenuClicked.
 */
internal class CcReferAFriendMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.ccReferAFriendMenuClicked()
}

internal class CentralStationMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.centralStationMenuClicked()
}

internal class CommercialReportMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.commercialReportMenuClicked()
}

internal class FeatureSuggestionMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.featureSuggestionMenuClicked()
}

/**
 * Plural class name, singular listener method: gateMenuClicked.
 */
internal class GatesMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.gateMenuClicked()
}

/**
 * The dealer portal rows (home, move, my, router limits, shop, pronet) each call their own
 * *DealerPortalMenuClicked method, so a new portal row needs its own listener method as well.
 */
internal class HomeDealerPortalMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.homeDealerPortalMenuClicked()
}

internal class ImagesMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.imagesMenuClicked()
}

internal class IntercomMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.intercomClicked()
}

internal class LocksMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.locksMenuClicked()
}

internal class LoginInformationWebMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.loginInformationWebMenuClicked()
}

/**
 * Logout is forwarded like every other row; nothing in this class asks for confirmation or clears
 * state.
 */
internal class LogoutMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.logoutMenuClicked()
}

internal class ManageDevicesWebMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.manageDevicesWebMenuClicked()
}

/**
 * Two distinct moving rows: this one calls moveDealerPortalMenuClicked, while
 * MovingPortalMenuAction calls movingPortalWebMenuClicked.
 */
internal class MoveDealerPortalMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.moveDealerPortalMenuClicked()
}

internal class MovingPortalMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.movingPortalWebMenuClicked()
}

internal class MyDealerPortalMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.myDealerPortalMenuClicked()
}

internal class PlacesMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.placesMenuClicked()
}

/**
 * Calls the dealer portal form of the account method, pronetMyAccountDealerPortalMenuClicked.
 */
internal class PronetMyAccountMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.pronetMyAccountDealerPortalMenuClicked()
}

internal class ReferAFriendMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.referAFriendMenuClicked()
}

internal class RemotesMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.remotesMenuClicked()
}

internal class ReviewThisAppMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.reviewThisAppMenuClicked()
}

internal class RouterLimitsDealerPortalMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.routerLimitsDealerPortalMenuClicked()
}

internal class ScenesMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.scenesMenuClicked()
}

internal class SecurityMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.securityMenuClicked()
}

internal class ShadesMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.shadesMenuClicked()
}

internal class ShopDealerPortalMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.shopDealerPortalMenuClicked()
}

/**
 * The support row calls contactSupportMenuClicked.
 */
internal class SupportMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.contactSupportMenuClicked()
}

/**
 * The class name does not match its call: tapping this row calls dealerNewsMenuClicked.
 */
internal class TwitterMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.dealerNewsMenuClicked()
}

internal class UsersManagementWebMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.usersManagementWebMenuClicked()
}

internal class WhatsNewMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.whatsNewMenuClicked()
}

internal class WifiMenuAction(private val menuBuilder: FeatureMenuBuilder): () -> Unit {
    override fun invoke() = menuBuilder.listener.wiFiClicked()
}

/**
 * The action for the whole row list is the populator itself under a second name, so code written
 * against either name uses the same class.
 */
internal typealias FeatureMenuItemsAction = FeatureMenuItemsPopulator
