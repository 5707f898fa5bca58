/*
 * Builds the security action sheet, with one ActionSheetModel for each partition presentable. Each
 * model holds a device header, arming-option checkboxes and arming-state buttons, plus an optional
 * done button. Partition items come from the constructor list, or from the cached
 * GetSecuritySystemListResponse after an update. They are turned into PartitionPresentables and
 * then into models. Checkbox listeners edit the shared selectedArmingOptions map, keyed by
 * presentable id, and rebuild the buttons so their enabled state follows the ticked options. A
 * state button either opens the bypass sensors screen when selective bypass is ticked, or sends an
 * arming command, drops that partition's selections and refreshes then dismisses the view.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.os.Bundle
import android.widget.CompoundButton
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.android.feature.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.actionsheet.view.BaseActionSheetView
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem

/**
 * Presenter for the security action sheet. armingStateItems feeds the initial and polling-time
 * models. sensors is read only when building the bypass sensors screen. currentItemIndex is the
 * index the sheet opens at.
 */
class SecurityActionSheetPresenter(
        private val applicationInstance: AlarmApplication,
        private val msaManager: IMultiSystemAccessManager,
        private val armingStateItems: ArrayList<ArmingStateItem>,
        private val sensors: List<SensorStatusItem>,
        private val currentItemIndex: Int
) : AbstractActionSheetPresenter<ArmingClient>(applicationInstance, msaManager) {

    /**
     * Options the user has ticked, kept per partition and keyed by presentable id. A missing entry
     * is filled with the default-on options when the partition is rendered. The entry is removed
     * once a command is sent.
     */
    private val selectedArmingOptions: HashMap<Int, HashSet<ArmingOptionEnum>> = HashMap()

    /**
     * Passes this presenter into the client it builds along with the application's request
     * processor; sendRequest calls the client through the nullable client property.
     */
    override fun createClient(): ArmingClient {
        return ArmingClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return SecurityFragment()
    }

    /**
     * Always builds from the constructor list; onUpdate builds from the cached response list
     * instead.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return getActionSheetModels(armingStateItems)
    }

    /**
     * For each presentable, the device status picks an ArmingStateEnum. That state decides which
     * arming states can be chosen, and those choices together with the item's valid states decide
     * which options are offered and whether each is on by default.
     */
    private fun getActionSheetModels(armingStateItems: ArrayList<ArmingStateItem>): List<ActionSheetModel> {
        val partitionPresentableList = getPartitionPresentableList(armingStateItems)

        return partitionPresentableList.map { partitionPresentable ->
            val armingStateItem = partitionPresentable.item
            val partitionStatus = partitionPresentable.deviceStatus

            val armingState = ArmingStateEnum.fromInt(partitionStatus.toInt())
            val armingStateChoices = SecurityUtils.getArmingStateChoices(armingState)

            val validStates = armingStateItem.armingStatesWithValidOptions
            val armingOptionChoices = SecurityUtils.getArmingOptionChoices(validStates, armingStateChoices)

            ActionSheetModel(
                    getActionSheetItems(partitionPresentable, armingStateChoices, armingOptionChoices),
                    getActionSheetFeatureSpecificButtonModels(armingStateChoices, partitionPresentable)
            )
        }
    }

    private fun getPartitionPresentableList(armingStateItems: ArrayList<ArmingStateItem>): ArrayList<PartitionPresentable> {
        // Checked once per build, then given both to the params and to the list creator, together
        // with the item count.
        val hasWritePermissions = msaManager.hasSufficientPermissions(ArmingWritePermissionChecker())

        val presentableParams = PresentableParams(
                hasWritePermissions,
                null,
                null,
                null,
                ItemResourceUtils.getArmingResources(view?.viewContext),
                false,
                null,
                false
        )

        return PresentableFactoryUtils.getPartitionPresentableListCreator(applicationInstance, hasWritePermissions, armingStateItems.size).createPresentableList(armingStateItems, presentableParams)
    }

    override fun getInitialPageIndex(): Int {
        return currentItemIndex
    }

    /**
     * The security checkbox delegate is added after the base delegates, so SecurityModel rows can
     * be rendered.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return super.getAdapterDelegates() + listOf(SecurityAdapterDelegate())
    }

    /**
     * Output order is the device header first, then one SecurityModel for each option present in
     * armingOptionChoices, in ORDERED_ARMING_OPTIONS order. Options missing from the map get no
     * checkbox at all.
     */
    private fun getActionSheetItems(presentable: PartitionPresentable, armingStateChoices: ArrayList<ArmingStateEnum>, armingOptionChoices: HashMap<ArmingOptionEnum, Boolean>): List<Any> {
        val all: MutableList<Any> = ArrayList()

        all.add(ActionSheetSimpleDeviceModel(presentable))

        val checkboxList = CardSecurityOverlayAdapter.ORDERED_ARMING_OPTIONS
                .filter { armingOptionChoices.containsKey(it) }
                .map {
                    // This when is used as a value, so it must cover every ArmingOptionEnum
                    // constant; a new option needs a string here before the code compiles.
                    val checkBoxText = when (it) {
                        ArmingOptionEnum.BYPASS -> R.string.arming_dialog_arming_bypass_open_zones
                        ArmingOptionEnum.NO_ENTRY_DELAY -> R.string.arming_dialog_arming_no_delay_checkbox
                        ArmingOptionEnum.SILENT_ARMING -> R.string.arming_dialog_silent_arming_checkbox
                        ArmingOptionEnum.NIGHT_ARMING -> R.string.arming_dialog_night_arming_checkbox
                        ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS -> R.string.arming_dialog_selectively_bypass_sensors
                    }

                    // Only the first checkbox of a partition with no entry creates the set; the
                    // others reuse it. Example: with choices {BYPASS=true, SILENT_ARMING=false}
                    // and no entry, the set becomes {BYPASS}, so BYPASS shows checked and
                    // SILENT_ARMING unchecked. An entry left empty by unticking everything is kept
                    // as it is and does not go back to the defaults.
                    val temporaryChoice = selectedArmingOptions.getOrPut(presentable.id) {
                        armingOptionChoices.filterValues { isDefault -> isDefault }.keys.toHashSet()
                    }
                    // A box shows checked if the option is in the partition's set, which starts
                    // with the options that are on by default (true in armingOptionChoices).
                    val isChecked = temporaryChoice.contains(it)

                    // The listener keeps the state choices so it can rebuild the buttons without a
                    // full refresh.
                    val checkedChangeListener = CheckedChangeListener(it, presentable, armingStateChoices)

                    SecurityModel(
                            name = checkBoxText,
                            isChecked = isChecked,
                            listener = checkedChangeListener
                    )
                }

        all.addAll(checkboxList)

        return all
    }

    /**
     * Returns an empty list when no view is attached, so there are no state buttons and no done
     * button either.
     */
    private fun getActionSheetFeatureSpecificButtonModels(armingStateChoices: ArrayList<ArmingStateEnum>, presentable: PartitionPresentable): List<ActionSheetButtonModel> {
        val context = view?.viewContext ?: return listOf()

        // The enabled state is derived from the partition's current selections, and a partition
        // with no entry counts as having none ticked.
        val armingStateButtons = armingStateChoices.mapNotNull { armingState ->
            val invalidArmingStateChoices = SecurityUtils.getInvalidArmingStateChoices(
                    presentable.armingStatesWithValidOptions,
                    presentable.armingStatesWithInvalidOptions,
                    selectedArmingOptions[presentable.id] ?: setOf()
            )

            // Each arming state maps to a button with its label, white text, a tint in that
            // state's colour, the enabled flag and a click handler that sends that same state.
            when (armingState) {
                ArmingStateEnum.DISARM -> ActionSheetButtonModel(
                        context.getString(R.string.arming_button_disarm),
                        getButtonTextColor(context, android.R.color.white),
                        getButtonBackgroundTint(context, R.color.system_disarmed),
                        getArmingButtonState(invalidArmingStateChoices, armingState),
                        { sendRequest(ArmingStateEnum.DISARM, presentable) }
                )

                ArmingStateEnum.ARM_STAY -> ActionSheetButtonModel(
                        context.getString(R.string.arming_button_arm_stay),
                        getButtonTextColor(context, android.R.color.white),
                        getButtonBackgroundTint(context, R.color.system_armed_stay),
                        getArmingButtonState(invalidArmingStateChoices, armingState),
                        { sendRequest(ArmingStateEnum.ARM_STAY, presentable) }
                )

                ArmingStateEnum.ARM_AWAY -> ActionSheetButtonModel(
                        context.getString(R.string.arming_button_arm_away),
                        getButtonTextColor(context, android.R.color.white),
                        getButtonBackgroundTint(context, R.color.system_armed_away),
                        getArmingButtonState(invalidArmingStateChoices, armingState),
                        { sendRequest(ArmingStateEnum.ARM_AWAY, presentable) }
                )

                ArmingStateEnum.ARM_NIGHT -> ActionSheetButtonModel(
                        context.getString(R.string.arming_button_arm_night),
                        getButtonTextColor(context, android.R.color.white),
                        getButtonBackgroundTint(context, R.color.system_armed_night),
                        getArmingButtonState(invalidArmingStateChoices, armingState),
                        { sendRequest(ArmingStateEnum.ARM_NIGHT, presentable) }
                )

                // UNKNOWN gets no button; mapNotNull drops the null.
                ArmingStateEnum.UNKNOWN -> null
            }
        }

        // The done button, when the base class supplies one, always comes after the arming-state
        // buttons.
        return  getActionSheetDoneButtonModel()?.let { armingStateButtons + it } ?: armingStateButtons
    }

    /**
     * A button is enabled unless its state appears in the invalid list.
     */
    private fun getArmingButtonState(invalidArmingStateChoices: List<ArmingStateEnum>, armingState: ArmingStateEnum): Boolean {
        return !invalidArmingStateChoices.contains(armingState)
    }

    private fun sendRequest(armingState: ArmingStateEnum, sharedPresentable: PartitionPresentable) {
        val presentableId = sharedPresentable.id
        // A partition with no entry sends an empty option set.
        val selectedOptionsForSystem = selectedArmingOptions[presentableId] ?: HashSet()

        // On this path nothing is sent, and the selections and the sheet contents are left as they
        // were.
        if (shouldGoToBypassSensorsFragment(selectedOptionsForSystem, armingState, sharedPresentable)) {
            return
        }

        // The command targets only this partition, as a one-item id list. If client is null
        // nothing is sent, but the entry is still removed and the view refreshed.
        client?.sendArmingCommand(
                mAlarmApplication.selectedCustomerId,
                armingState,
                selectedOptionsForSystem,
                arrayListOf(presentableId),
                "Dashboard")
        // This removes the entry rather than clearing the old set, so the set already handed to
        // the client keeps its contents. The next render starts again from the default options.
        selectedArmingOptions.remove(presentableId)

        // The rebuild uses the constructor list, so the partition's checkboxes show their defaults
        // again before the delayed dismiss.
        view?.let {
            it.refresh(getActionSheetModels())
            it.dismissDelayed()
        }
    }

    // Selective bypass is handled by the bypass sensors screen instead of sending the command directly
    private fun shouldGoToBypassSensorsFragment(selectedOptionsForSystem: HashSet<ArmingOptionEnum>, armingState: ArmingStateEnum, sharedPresentable: PartitionPresentable): Boolean {
        // Returns true whenever selective bypass is ticked, even with no view attached, so
        // sendRequest never sends the command itself in that case. The new screen receives the
        // chosen state, the sensors chosen by SensorsForBypassFragmentLogic, this partition's item
        // and the ticked options as their int values.
        return if (selectedOptionsForSystem.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)) {
            view?.apply {
                val fragment = BypassSensorsFragment.Factory.newInstance(
                        justBypass = false,
                        armingState = armingState,
                        listOfSensors = SensorsForBypassFragmentLogic.getSensorsForBypassSensorsFragment(sensors, false),
                        listOfPartitions = arrayListOf(sharedPresentable.item),
                        armingOptions = selectedOptionsForSystem.map { it.value }.toIntArray())

                startNewFragment(fragment, true)

                // The sheet is dismissed right away, not with the delayed dismiss used after a
                // direct command.
                dismiss()
            }
            true
        } else {
            false
        }
    }

    /**
     * The base handling runs first. Only a GetSecuritySystemListResponse causes a rebuild, and it
     * reads the items from the cached copy rather than from the response argument. When nothing is
     * cached, the sheet is left unchanged.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, extras: Bundle?) {
        super.onUpdate(response, extras)

        if (response is GetSecuritySystemListResponse) {
            applicationInstance.getCachedResponse(GetSecuritySystemListResponse::class.java)?.let {
                val armingItems = it.armingStateItems
                view?.refresh(getActionSheetModels(armingItems))
            }
        }
    }

    /**
     * Rebuilds from the constructor list once the base class has handled the start of polling.
     */
    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)

        view?.refresh(getActionSheetModels())
    }

    override fun getActionSheetTitle(): Int = R.string.menu_security

    /**
     * An inner class, so it can reach selectedArmingOptions and the view of the presenter that
     * created it.
     */
    private inner class CheckedChangeListener(
            private val armingOption: ArmingOptionEnum,
            private val partitionPresentable: PartitionPresentable,
            private val armingStateChoices: ArrayList<ArmingStateEnum>
    ) : CompoundButton.OnCheckedChangeListener {
        /**
         * Ticking a box creates the partition's set if needed and adds the option. Unticking
         * removes the option only if a set exists. After either change, only the buttons are
         * rebuilt so their enabled state matches the new selection.
         */
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            val presentableId = partitionPresentable.id

            if (isChecked) {
                if (!selectedArmingOptions.containsKey(presentableId)) {
                    selectedArmingOptions[presentableId] = HashSet()
                }

                selectedArmingOptions[presentableId]?.add(armingOption)
            }
            else {
                selectedArmingOptions[presentableId]?.remove(armingOption)
            }

            view?.updateButtons(getActionSheetFeatureSpecificButtonModels(armingStateChoices, partitionPresentable))
        }
    }
}
