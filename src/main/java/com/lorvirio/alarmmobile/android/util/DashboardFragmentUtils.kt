/*
 * Holds the catalogue of dashboard card instances and two filters over card list items. Both
 * filters look up each user-editable item's card fragment from AlarmApplication by card type. They
 * keep the item only if four checks pass: the fragment exists, the user's permissions satisfy its
 * checker, its cached response counts as having data, and the fragment says it should be shown.
 * filterEditableDashboardCards also requires a tile icon and collects the matches, while
 * forEachEditableDashboardCard runs a callback on them instead.
 */
package com.lorvirio.alarmmobile.android.util

import android.view.View

import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientActivityDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientCareReceiverFeelingDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientSettingsDashboardCard
import com.lorvirio.alarmmobile.android.feature.ambient.core.ui.dashboard.AmbientErrorDashboardCard
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioDashboardCard
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsDashboardCard
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.DailySummaryDashboardCard
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment.DevicesDashboardCard
import com.lorvirio.alarmmobile.android.feature.eventmessage.fragment.EventMessageDashboardCard
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesDashboardCard
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment.GlobalPresenceDashboardCard
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDashboardCard
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.IntercomDashboardCard
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card.NoiseMonitorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment.SBTemperatureMonitorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityDashboardCard
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWADashboardCard
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarDashboardCard
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment.StandalonePanicDashboardCard
import com.lorvirio.alarmmobile.android.feature.switches.ui.fragment.SwitchesDashboardCard
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.fragment.SystemRemindersDashboardCard
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment.TemperatureSensorsDashboardCard
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsDashboardCard
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.IssuesDashboardCard
import com.lorvirio.alarmmobile.android.feature.water.ui.fragment.WaterV2DashboardCard
import com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment.WifiDashboardCard
import com.lorvirio.alarmmobile.android.fragment.ActionSetDashboardCard
import com.lorvirio.alarmmobile.android.fragment.AddCardsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.AlarmsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.BusinessHourDashboardCard
import com.lorvirio.alarmmobile.android.fragment.ContactUsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.fragment.DoorbellDashboardCard
import com.lorvirio.alarmmobile.android.fragment.EnergyDashboardCard
import com.lorvirio.alarmmobile.android.fragment.IrrigationDashboardCard
import com.lorvirio.alarmmobile.android.fragment.LightsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.LocksDashboardCard
import com.lorvirio.alarmmobile.android.fragment.MyDealerDashboardCard
import com.lorvirio.alarmmobile.android.fragment.NoCardsContactSupportCard
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.fragment.SensorsDashboardCard
import com.lorvirio.alarmmobile.android.fragment.ShadesDashboardCard
import com.lorvirio.alarmmobile.android.fragment.TasksDashboardCard
import com.lorvirio.alarmmobile.android.fragment.UiThemeTestDashboardCard
import com.lorvirio.alarmmobile.android.fragment.UpsellDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.WeatherDashboardCard
import com.lorvirio.alarmmobile.android.fragment.WellnessDashboardCard
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem

object DashboardFragmentUtils {
    @JvmStatic
    fun getDashboardCards(): ArrayList<DashboardCard> {
        // A new list with fresh card instances is built on every call, so a caller can mutate or
        // reorder the result without affecting later calls.
        return arrayListOf<DashboardCard>().apply {
            if ("release" == "embedded") {
                add(UiThemeTestDashboardCard())
            }
            // The ArrayList keeps this insertion order, so the position of an entry here is its
            // position in the returned list. VideoDashboardCard is the only card constructed with
            // an argument, here null.
            addAll(
                arrayListOf(
                    AlarmsDashboardCard(),

                    SWADashboardCard(),
                    IssuesDashboardCard(),
                    BusinessHourDashboardCard(),
                    AmbientSettingsDashboardCard(),
                    AmbientErrorDashboardCard(),

                    SensorsDashboardCard(),
                    ActionSetDashboardCard(),
                    AddCardsDashboardCard(),
                    NoCardsContactSupportCard(),

                    SecurityDashboardCard(),
                    ImageSensorDashboardCard(),

                    LocksDashboardCard(),
                    GarageDoorsDashboardCard(),
                    GatesDashboardCard(),
                    VideoDashboardCard(null),
                    StandalonePanicDashboardCard(),
                    DoorbellDashboardCard(),

                    LightsDashboardCard(),
                    SwitchesDashboardCard(),
                    ThermostatsDashboardCard(),

                    SBTemperatureMonitorsDashboardCard(),
                    NoiseMonitorsDashboardCard(),

                    WeatherDashboardCard(),

                    EnergyDashboardCard(),

                    ContactUsDashboardCard(),

                    IrrigationDashboardCard(),
                    WellnessDashboardCard(),

                    UpsellDashboardCard(),
                    MyDealerDashboardCard(),
                    CarsDashboardCard(),
                    AccessControlDashboardCard(),
                    AudioDashboardCard(),
                    TemperatureSensorsDashboardCard(),

                    // System Reminders Card
                    SystemRemindersDashboardCard(),

                    DailySummaryDashboardCard(),
                    EventMessageDashboardCard(),

                    // Adding Solar Card
                    SolarDashboardCard(),

                    // Adding Shades Card
                    ShadesDashboardCard(),
                    WaterV2DashboardCard(),
                    TasksDashboardCard(),
                    IntercomDashboardCard(),

                    AmbientCareGiverDashboardCard(),
                    AmbientActivityDashboardCard(),
                    AmbientCareReceiverFeelingDashboardCard(),

                    // Devices Card
                    DevicesDashboardCard(),

                    // Global Presence Card
                    GlobalPresenceDashboardCard(),

                    // Wifi card
                    WifiDashboardCard()
                )
            )
        }
    }

    /**
     * The [executeOnCard] expression is executed for every card where [DashboardCardListItem.isUserEditable] is true.
     *
     * @param cards The [DashboardCardListItem] list to have the execution performed on
     * @param alarmApplication The [AlarmApplication] - needed for getting the fragment and card cached data
     * @param executeIfSelected if true, then only the cards where [DashboardCardListItem.isSelected] is true.
     * If false then all the cards.
     * @param executeOnCard A high order function to be call on the [DashboardCardListItem]. The card is guaranteed to be editable.
     *
     * @return true if executeOnCard is executed on one or more card, false otherwise.
     */
    @JvmStatic
    fun forEachEditableDashboardCard(
        cards: List<DashboardCardListItem>,
        alarmApplication: AlarmApplication,
        executeIfSelected: Boolean,
        executeOnCard: (DashboardCardListItem) -> Unit
    ): Boolean {

        // Set to true once any callback runs. It stays false for an empty list, when no item is
        // user-editable, or when every editable item fails the fragment checks.
        var isAnyEdited = false

        // Items are visited in list order, and the callback runs synchronously for each match
        // before the next item is examined.
        cards.forEach { dashboardCardListItem ->

            if (dashboardCardListItem.isUserEditable) {
                // A card type with no fragment registered in AlarmApplication yields null, and
                // that item is skipped without a callback.
                val fragment = alarmApplication.getDashboardCardFragment(dashboardCardListItem.cardType)
                // && short-circuits from left to right, so the permission check, the
                // cached-response lookup and shouldShowCard run only while the earlier conditions
                // hold. A new MultiSystemAccessManager is constructed for each item that reaches
                // this point.
                if (fragment != null &&
                    MultiSystemAccessManager().hasSufficientPermissions(fragment.permissionsChecker) &&
                    fragment.cardHasData(alarmApplication.getCachedResponse(fragment.cardDataClass)) &&
                    fragment.shouldShowCard(alarmApplication)
                ) {
                    // When executeIfSelected is true, unselected items are skipped; when it is
                    // false, selection is ignored. For example, with three editable items that
                    // pass the checks and only one selected, the callback runs once in the first
                    // case and three times in the second.
                    if (executeIfSelected) {
                        if (dashboardCardListItem.isSelected) {
                            executeOnCard(dashboardCardListItem)
                            isAnyEdited = true
                        }
                    } else {
                        executeOnCard(dashboardCardListItem)
                        isAnyEdited = true
                    }
                }
            }
        }

        // A false result means the callback never ran, not that it ran and did nothing.
        return isAnyEdited
    }

    /**
     * Applies the same visibility checks as forEachEditableDashboardCard, ignores selection, and
     * adds a tile-icon requirement, returning the matching items in input order.
     */
    fun filterEditableDashboardCards(
        cards: List<DashboardCardListItem>,
        alarmApplication: AlarmApplication
    ): ArrayList<DashboardCardListItem> {

        // A new list is created on every call, so an empty input or no matches returns an empty
        // list rather than null.
        val retList = ArrayList<DashboardCardListItem>()

        cards.forEach { dashboardCardListItem ->

            if (dashboardCardListItem.isUserEditable) {
                // A missing fragment for a card type drops the item here, just as in
                // forEachEditableDashboardCard.
                val fragment = alarmApplication.getDashboardCardFragment(dashboardCardListItem.cardType)
                // The last condition drops an item whose fragment's cardTileIcon is View.NO_ID
                // even when everything else passes. Because of this, the same input can give fewer
                // items here than forEachEditableDashboardCard visits.
                if (fragment != null &&
                    MultiSystemAccessManager().hasSufficientPermissions(fragment.permissionsChecker) &&
                    fragment.cardHasData(alarmApplication.getCachedResponse(fragment.cardDataClass)) &&
                    fragment.shouldShowCard(alarmApplication) &&
                    fragment.cardTileIcon != View.NO_ID
                ) {
                    // Items are added as they are, so duplicate entries in the input stay
                    // duplicated in the result.
                    retList.add(dashboardCardListItem)
                }
            }
        }

        return retList
    }
}
