/*
 * Presenter for a sensor list screen that serves either a bypass-only flow or the step before
 * arming stay or away. It converts the given sensors into presentables and records each sensor the
 * user toggles in one of two maps keyed by sensor id. It then sends a bypass request or an arming
 * command through the client, grouping the toggled sensors by partition. Polling callbacks call
 * the view's command-sent handler, and update callbacks rebuild the sensor and partition lists
 * from the response plus cached data before pushing them to the view. The justBypass and isArmStay
 * flags choose the instruction text and the menu actions.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem

class BypassSensorsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val justBypass: Boolean,
    private val isArmStay: Boolean,
    listOfSensors: List<SensorStatusItem>,
    private var listOfPartitions: List<ArmingStateItem>,
    armingOptions: IntArray
) : AlarmPresenterImpl<BypassSensorsView, BypassSensorsClient>(application, msaManager),
    BypassSensorsPresenter {

    /**
     * Replaced on every handled onUpdate, so onStart and the menu check see the latest list.
     */
    private var listOfSensorPresentables: List<SensorStatusPresentable> =
        AdtArmingViewUtils.getSensorStatusPresentables(listOfSensors, mAlarmApplication.uberPollingManager)
    /**
     * Deserialized once from the constructor's int array and sent unchanged with every arm
     * command.
     */
    private val selectedArmingOptions: HashSet<ArmingOptionEnum> = ArmingUtils.deserializeArmingOptionsFromIntArray(armingOptions) as HashSet<ArmingOptionEnum>
    /**
     * Holds only sensors the user has touched. onItemClicked keeps each id in at most one of this
     * map and uncheckedSensors.
     */
    private val checkedSensors: HashMap<Int, SensorStatusPresentable> = HashMap()
    private val uncheckedSensors: HashMap<Int, SensorStatusPresentable> = HashMap()

    override fun onStart() {
        super.onStart()
        view?.apply {
            // justBypass is checked first, so it wins over isArmStay when both are true.
            when {
                justBypass -> showBypassInstructionsText()
                isArmStay -> showArmStayInstructionsText()
                else -> showArmAwayInstructionsText()
            }
            setSensorsUI(listOfSensorPresentables, listOfPartitions)
        }
    }

    /**
     * When the bypass button is clicked, we determine the customerId and call the client
     */
    override fun bypassButtonClicked() {
        // Without at least one toggled sensor nothing is sent, and the click has no effect.
        if (selectedOrUnselectedSensorsChanged()) {
            client?.doSendBypassSensorsRequest(
                    customerId = mAlarmApplication.selectedCustomerId,
                    bypassTheseSensors = getSensorsForCommand(checkedSensors.values),
                    unBypassTheseSensors = getSensorsForCommand(uncheckedSensors.values),
                    bypassTheseSensorIds = checkedSensors.keys.toCollection(ArrayList()),
                    unBypassTheseSensorIds = uncheckedSensors.keys.toCollection(ArrayList())
            )
        }
    }

    /**
     * When a switchlistitem is clicked, we checkin the bypass menu icon, and update the independent sensor list
     * @param presentable is the sensor that was clicked
     */
    override fun onItemClicked(presentable: SensorStatusPresentable?) {
        presentable?.also {
            // isChecked is read after the toggle, so it is the sensor's new state. Checking and
            // then unchecking sensor 5 leaves it in uncheckedSensors, so the sensor still counts
            // as changed.
            if (it.isChecked) {
                checkedSensors[it.sensorId] = it
                uncheckedSensors.remove(it.sensorId)
            } else {
                checkedSensors.remove(it.sensorId)
                uncheckedSensors[it.sensorId] = it
            }
            // The menu state is kept up to date only in bypass-only mode. The arm flow shows its
            // arm action instead.
            if (justBypass) {
                if (selectedOrUnselectedSensorsChanged())
                    view?.enableBypassCheckInMenu()
                else
                    view?.disableBypassCheckInMenu()
            }
        }
    }

    /**
     * Stays true once any sensor has been toggled, even if every toggle is later undone.
     */
    private fun selectedOrUnselectedSensorsChanged(): Boolean {
        return checkedSensors.isNotEmpty() || uncheckedSensors.isNotEmpty()
    }

    /**
     * Groups sensor ids by partition in listOfPartitions order. For example, sensors 5 and 7 in
     * partition 1 and sensor 9 in partition 2 give "1:5,7;2:9;". Sensors whose partitionId matches
     * no listed partition are left out, and an empty collection yields "".
     */
    private fun getSensorsForCommand(sensorList: Collection<SensorStatusPresentable>): String {
        var sensorsString = ""
        if (sensorList.isNotEmpty()) {
            for (partition in listOfPartitions) {
                val sensorsForThisPartition = sensorList.filter { it.partitionId == partition.id }
                if (sensorsForThisPartition.isNotEmpty()) {
                    sensorsString += partition.id.toString() + ":" + sensorsForThisPartition.map { it.sensorId }.joinToString(",") + ";"
                }
            }
        }
        return sensorsString
    }

    /**
     * When the arm button is clicked, we determine the customerId and call the client
     */
    override fun armButtonClicked() {
        // Unlike bypassButtonClicked, this sends even when no sensor was toggled. In that case
        // both sensor strings are empty and both id lists are empty.
        client?.doSendArmingCommand(
                customerId = mAlarmApplication.selectedCustomerId,
                armingState = if (isArmStay) ArmingStateEnum.ARM_STAY else ArmingStateEnum.ARM_AWAY,
                armingOptions = selectedArmingOptions,
                partitionIds = ArrayList(listOfPartitions.map { it.id }),
                bypassTheseSensors = getSensorsForCommand(checkedSensors.values),
                unBypassTheseSensors = getSensorsForCommand(uncheckedSensors.values),
                bypassTheseSensorIds = checkedSensors.keys.toCollection(ArrayList()),
                unBypassTheseSensorIds = uncheckedSensors.keys.toCollection(ArrayList()))
    }

    override fun onCreateOptionsMenu() {
        view?.apply {
            if (justBypass) {
                showBypassCheckInMenu()
                // The check-in action is enabled only when some sensor supports bypass and at
                // least one toggle has been recorded.
                if (listOfSensorPresentables.any { it.supportsBypass() }) {
                    if (selectedOrUnselectedSensorsChanged()) {
                        enableBypassCheckInMenu()
                    } else {
                        disableBypassCheckInMenu()
                    }
                } else {
                    disableBypassCheckInMenu()
                }
            } else {
                showArmInMenu()
            }
        }
    }

    override fun createClient(): BypassSensorsClient? {
        return BypassSensorsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onPollingStarted(extras: Bundle?) {
        // The REQUEST_CLASS extra is matched against the request classes' canonical names.
        when (extras?.getString("REQUEST_CLASS")) {
            BypassSensorsRequest::class.java.canonicalName -> {
                view?.showCommandSentAndCloseFragment()
            }
            SecuritySystemListRequest::class.java.canonicalName -> {
                // extras is non-null in this branch, and getBoolean returns false for a missing
                // key. So the handler runs when the flag is false or absent.
                if (extras?.getBoolean("EXTRA_POLLING_FOR_BYPASS") == false) {
                    view?.showCommandSentAndCloseFragment()
                }
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extras: Bundle?) {
        val listOfSensors: List<SensorStatusItem>?
        val listOfPartitions: List<ArmingStateItem>
        // Each request type supplies one list from the response and takes the other from the
        // application's cached response. It falls back to an empty list when nothing is cached.
        when (extras?.getString("REQUEST_CLASS")) {
            SecuritySystemListRequest::class.java.canonicalName -> {
                listOfSensors =
                    mAlarmApplication.getCachedResponse(GetSensorStatusItemListResponse::class.java)?.sensors ?: listOf()
                val securitySystemList = response as GetSecuritySystemListResponse
                listOfPartitions = securitySystemList.armingStateItems
            }
            GetSensorStatusItemListRequest::class.java.canonicalName -> {
                listOfSensors = (response as GetSensorStatusItemListResponse).sensors
                listOfPartitions =
                    mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)?.armingStateItems
                        ?: ArrayList()
            }
            else ->
                return
        }

        // we need to make sure that this is the fragment we want...
        // it is used twice (checkin to arm, and pre-arm bypass), and the UI is updated based on which one it is....
        listOfSensorPresentables = AdtArmingViewUtils.getSensorStatusPresentables(
            SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(listOfSensors, justBypass),
            mAlarmApplication.uberPollingManager
        )
        // Updating the field makes later commands group sensors by the new partitions.
        this.listOfPartitions = listOfPartitions
        view?.setSensorsUI(listOfSensorPresentables, listOfPartitions)
    }
}
