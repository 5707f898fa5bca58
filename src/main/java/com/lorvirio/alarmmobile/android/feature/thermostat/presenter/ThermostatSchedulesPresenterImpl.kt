/*
 * Drives the thermostat schedules screen for a single thermostat, held in currentThermostat. That
 * thermostat is either found by id in the cached thermostat list or passed in directly. On start,
 * updateView picks the visible schedule layout from the thermostat's programming mode, then fills
 * in the heat and cool setpoint labels and the subtext. User actions arrive through the selection
 * dialog, changeThermostatScheduleMode and openScheduleEditFragment. A mode change sends a request
 * through the client, then updates the local mode and layout and logs analytics. While
 * currentThermostat is null, most actions do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.PeakProtectSubscriptionStatusEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyTypeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.PeakProtectPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.SmartSchedulesBetaReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.fragment.dialog.ThermostatScheduleChoiceItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.DialogListener

class ThermostatSchedulesPresenterImpl : AlarmPresenterImpl<ThermostatSchedulesView, ThermostatClient>,
    ThermostatSchedulesPresenter {

    /**
     * Looks the thermostat up in the cached list response. If there is no cached response, or no
     * entry has a matching id, currentThermostat stays null.
     */
    constructor(application: AlarmApplication, thermostatId: Int, msaManager: IMultiSystemAccessManager = MultiSystemAccessManager())
            : super(application, msaManager) {
        application.getCachedResponse(GetThermostatsListResponse::class.java)?.thermostatsList
                ?.firstOrNull { it.id == thermostatId }
                ?.let { currentThermostat = it }
    }

    /**
     * Stores the given item as it is, including null.
     */
    constructor(
        application: AlarmApplication,
        thermostatItem: ThermostatItem?,
        msaManager: IMultiSystemAccessManager
    ) : super(application, msaManager) {
        currentThermostat = thermostatItem
    }

    /**
     * Its null initializer runs before either constructor body, so the assignments made there are
     * kept. updateScheduleType changes its programmingMode, so that field follows the last mode
     * applied here.
     */
    private var currentThermostat: ThermostatItem? = null

    override fun createClient(): ThermostatClientImpl {
        return ThermostatClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this, true)
    }

    /**
     * Maps 1, 2 and 0 to Basic, Smart and Manual. Any other value is logged as the literal text
     * "null".
     */
    private fun trackScheduleChange(programModeType: Int) {

        //Create the string to use in the analytics map
        val trackingScheduleType: String = when (programModeType) {
            1 -> "Basic"
            2 -> "Smart"
            0 -> "Manual"
            else -> "null"
        }

        val m: MutableMap<String, String?> = HashMap()
        m["Schedule Type"] = trackingScheduleType
        ADCAnalyticsUtilsActions.feature("Thermostats", "Feature Screen", "Change Schedule", m)
    }

    /**
     * Every value other than 1 is logged as Cool, so both 0 and 2 count as Cool here.
     */
    private fun trackScheduleEdit(programModeType: Int) {
        val modeString = if (programModeType == 1) "Heat" else "Cool"
        val m: MutableMap<String, String?> = HashMap()
        m["Custom Schedule Mode"] = modeString
        ADCAnalyticsUtilsActions.feature("Thermostats",
                "Feature Screen",
                "Edit Schedule",
                m)
    }

    /**
     * Builds the options in the fixed order Smart, Basic, Off. Smart is left out unless the
     * smart-schedules read permission is held, which leaves two items and shifts positions. An
     * item is flagged as selected when its mode equals the thermostat's programmingMode, so none
     * is flagged when there is no thermostat. Labels come from the context held by
     * UberPollingAnalyticsManager and are null when that context is null.
     */
    override fun getScheduleSelectionDialog(listener: DialogListener, data: Bundle?, selectedIndex: Int): DialogFragment {
        val items: ArrayList<ThermostatScheduleChoiceItem> = ArrayList()

        if (hasSufficientPermissions(SmartSchedulesBetaReadPermissionChecker())) {
            items.add(ThermostatScheduleChoiceItem(UberPollingAnalyticsManager.context?.getString(R.string.smart),
                UberPollingAnalyticsManager.context?.getString(R.string.smart_schedule_description),
                currentThermostat?.programmingMode == 2,
                2))
        }

        items.add(ThermostatScheduleChoiceItem(UberPollingAnalyticsManager.context?.getString(R.string.basic),
            UberPollingAnalyticsManager.context?.getString(R.string.basic_schedule_description),
            currentThermostat?.programmingMode == 1,
            1))
        items.add(ThermostatScheduleChoiceItem(UberPollingAnalyticsManager.context?.getString(R.string.off),
            UberPollingAnalyticsManager.context?.getString(R.string.no_schedule_description),
            currentThermostat?.programmingMode == 0,
            0))

        return DialogFactory.buildThermostatsScheduleTypeSelectionDialog(listener, items, selectedIndex, data)
    }

    /**
     * Only dialog tag 9 is acted on. Within it, index 3 ends the call, and any other index opens
     * the global presence explainer.
     */
    override fun dialogFinished(dialogTag: Int, selectedIndex: Int) {
        if (dialogTag == 9) {
            if (selectedIndex == 3) {
                return
            }
            view?.startGlobalPresenceExplainerWebview()
        }
    }

    override fun changeThermostatScheduleMode(programModeType: Int) {
        // A temperatureMode of 1 or 4 sets setCoolingFirst, which is passed along with the
        // request.
        currentThermostat?.let { thermostat ->
            val setCoolingFirst = (thermostat.temperatureMode == 1 || thermostat.temperatureMode == 4)

            // The desired state keeps the thermostat's current setbacks, temperature mode and fan
            // mode, and swaps in only the requested program mode.
            val newState = ThermostatUtils.buildDesiredThermostatState(
                thermostat.acSetBack, thermostat.heaterSetBack, programModeType,
                thermostat.temperatureMode, thermostat.currentFanMode, false
            )

            client?.setThermostatModeRequest(
                mAlarmApplication.selectedCustomerId,
                thermostat.id, setCoolingFirst, newState, "Feature Screen", false
            )

            // The local mode and layout are updated right after the request call is made, without
            // waiting on its outcome, and then the change is logged.
            updateScheduleType(programModeType)
            trackScheduleChange(programModeType)
        }
    }

    override fun openScheduleEditFragment(programModeType: Int) {
        // Launching the editor needs a thermostat, but the edit event below is logged even when
        // there is none.
        currentThermostat?.let { thermostat ->
            view?.launchScheduleEditFragment(
                thermostat.thermostatName,
                thermostat.id, programModeType,
                thermostat.tempUnits,
                thermostat.setpointStepValue,
                thermostat.supportsCustomSetpointInSchedules()
            )
        }
        trackScheduleEdit(programModeType)
    }

    /**
     * Each start rebuilds the whole screen from currentThermostat.
     */
    override fun onStart() {
        super.onStart()

        updateView()
    }

    /**
     * Each label is the map value for its key followed by the degrees string, or a dash followed
     * by degrees when the map or the key is missing. For example, a heat map of {2=68} gives "68"
     * plus degrees for setpointOnPeak, while keys 1 and 3 fall back to the dash. For both maps,
     * keys 2, 1 and 3 feed the on-peak, off-peak and super-peak arguments in that order.
     */
    fun generateScheduleSetpoints() {
        val defaultSetpointString = "${UberPollingAnalyticsManager.context?.getString(R.string.single_dash)}${UberPollingAnalyticsManager.context?.getString(R.string.degrees)}"
        val setpointOnPeak =
            currentThermostat?.heatPresetSetpointMap
                ?.takeIf { it.containsKey(2) }
                ?.let { "${it[2]}${UberPollingAnalyticsManager.context?.getString(R.string.degrees)}" }
                ?: defaultSetpointString

        val setpointOffPeak =
            currentThermostat?.heatPresetSetpointMap
                ?.takeIf { it.containsKey(1) }
                ?.let { "${it[1]}${UberPollingAnalyticsManager.context?.getString(R.string.degrees)}" }
                ?: defaultSetpointString

        val setpointSuperPeak =
            currentThermostat?.heatPresetSetpointMap
                ?.takeIf { it.containsKey(3) }
                ?.let { "${it[3]}${UberPollingAnalyticsManager.context?.getString(R.string.degrees)}" }
                ?: defaultSetpointString

        val coolOnPeak =
            currentThermostat?.coolPresetSetpointMap
                ?.takeIf { it.containsKey(2) }
                ?.let { "${it[2]}${UberPollingAnalyticsManager.context?.getString(R.string.degrees)}" }
                ?: defaultSetpointString

        val coolOffPeak =
            currentThermostat?.coolPresetSetpointMap
                ?.takeIf { it.containsKey(1) }
                ?.let { "${it[1]}${UberPollingAnalyticsManager.context?.getString(R.string.degrees)}" }
                ?: defaultSetpointString

        val coolSuperPeak =
            currentThermostat?.coolPresetSetpointMap
                ?.takeIf { it.containsKey(3) }
                ?.let { "${it[3]}${UberPollingAnalyticsManager.context?.getString(R.string.degrees)}" }
                ?: defaultSetpointString

        view?.populateScheduleSetpoints(
            setpointOnPeak,
            setpointOffPeak,
            setpointSuperPeak,
            coolOnPeak,
            coolOffPeak,
            coolSuperPeak
        )
    }

    /**
     * For 0, 1 or 2, sets programmingMode and shows the matching layout. Null or any other value
     * falls back to the thermostat's stored mode. For example, updateView passes null; a stored
     * mode of 2 differs from null, so one recursive call shows the smart layout. A stored mode of
     * 5 reaches the else branch again, where 5 equals 5, so it stops. Recursion is therefore at
     * most one level deep, and a stored null leaves the layout unchanged.
     */
    private fun updateScheduleType(programModeType: Int?) {
        // Setup Schedule Page
        when (programModeType) {
            1 -> {
                currentThermostat?.programmingMode = 1
                view?.setVisibilityForBasicSchedule()
            }

            0 -> {
                currentThermostat?.programmingMode = 0
                view?.setVisibilityForManualSchedule()
            }

            2 -> {
                currentThermostat?.programmingMode = 2
                val globalPresence = currentThermostat?.eventTransparencyList?.firstOrNull {
                    it.eventTransparancyType == ThermostatEventTransparencyTypeEnum.PeakProtect
                }

                // The smart layout gets the PeakProtect event entry only when three conditions
                // hold: the PeakProtect permission is held, such an entry exists, and the
                // subscription status is not Unavailable. A null status passes that last check. In
                // every other case the layout gets null.
                val shouldShowSmartSchedule = (
                    hasSufficientPermissions(PeakProtectPermissionsChecker()) &&
                    globalPresence != null &&
                    (currentThermostat?.peakProtectSubscriptionStatusEnum != PeakProtectSubscriptionStatusEnum.Unavailable)
                )

                val smartScheduleItem = if (shouldShowSmartSchedule) globalPresence else null
                view?.setVisibilityForSmartSchedule(smartScheduleItem)
            }

            else -> {
                // Fall back to the thermostat's own mode, once, if it differs from the one requested
                currentThermostat?.programmingMode
                    ?.takeIf { it != programModeType }
                    ?.let { updateScheduleType(it) }
            }
        }
    }

    /**
     * Passes the thermostat name as all three subtext arguments, and shows nothing when there is
     * no thermostat.
     */
    private fun updateThermostatScheduleSubtext() {
        currentThermostat?.let { thermostat ->
            view?.populateThermostatScheduleSubtext(
                thermostat.thermostatName,
                thermostat.thermostatName,
                thermostat.thermostatName
            )
        }
    }

    /**
     * Order: the layout first, taken from the stored mode through the null argument, then the
     * setpoint labels, then the subtext.
     */
    fun updateView() {
        updateScheduleType(null)
        generateScheduleSetpoints()
        updateThermostatScheduleSubtext()
    }
}
