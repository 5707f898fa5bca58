/*
 * Shows the sensors that can be bypassed, with an instruction line and two mutually exclusive menu
 * items: a bypass check glyph and an arm text item. The factory methods store the launch choices
 * in the arguments bundle, and createPresenter reads them back to build the presenter. Clicks are
 * forwarded to the presenter, which calls back into the show, enable and disable methods to swap
 * menu items and instruction text. Those callbacks touch lateinit views and menu items, so they
 * must only run after onCreateView and initOptionsMenu have assigned them.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

import java.util.ArrayList

class BypassSensorsFragment : AlarmMvpFragment<BypassSensorsClient, BypassSensorsView, BypassSensorsPresenter>(), BypassSensorsView {

    /**
     * Both views are assigned in onCreateView; calling an instruction or sensors method before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var mainInstructionsText: TextView
    private lateinit var sensorsView: SensorStatusView

    //Menu button fields
    private val MENU_BYPASS_BUTTON_ID = 0x01
    /**
     * Assigned in initOptionsMenu; any menu update method called before the options menu exists
     * will throw.
     */
    private lateinit var bypassButton: MenuItem
    /**
     * Arm item uses id 0 and bypass uses 1, so the two items stay distinct within the menu.
     */
    private var MENU_ARM_BUTTON_ID = 0
    private lateinit var armButton: MenuItem

    override fun getTitleResource(): Int = R.string.bypass_sensors_text

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The fragment's own layout is returned below, and whatever super.onCreateView produced is
        // discarded.
        val view = inflater.inflate(R.layout.bypass_sensors_fragment, container, false)
        // If inflation gave null, the lateinit fields stay unassigned and null is returned.
        if (view != null) {
            mainInstructionsText = view.findViewById(R.id.main_instructions_text) as TextView
            sensorsView = view.findViewById(R.id.sensors) as SensorStatusView

        }

        return view
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        //Set up the bypass button
        bypassButton = this.initializeMenuGlyphButton(menu, MENU_BYPASS_BUTTON_ID, R.string.bypass_sensors_text, R.string.bypass_sensors_text, R.drawable.icn_check, false) {
            // Runs on each tap of the glyph item; the presenter decides what happens next.
            presenter.bypassButtonClicked()
        }

        //Set up the arm button
        armButton = this.addStringMenuItem(menu, MENU_ARM_BUTTON_ID, R.string.bypass_arm_text)
        // Clicks are taken from the item's action view rather than from normal menu item
        // selection.
        armButton.actionView.setOnClickListener { presenter.armButtonClicked() }

        // Called last, so both bypass and arm items exist before the presenter picks which one to
        // show.
        presenter.onCreateOptionsMenu()
    }

    override fun showArmInMenu() {
        updateMenuItems(false)
    }

    override fun showBypassCheckInMenu() {
        updateMenuItems(true)
    }

    private fun updateMenuItems(showBypassCheck: Boolean) {
        // The bypass and arm buttons are never shown together.
        bypassButton.isVisible = showBypassCheck
        // Exactly one of the two items ends up visible, e.g. showArmInMenu hides bypass and shows
        // arm.
        armButton.isVisible = !showBypassCheck
    }

    override fun showCommandSentAndCloseFragment() {
        // The toast is queued before the fragment closes, so the success message still appears
        // after the screen goes away.
        showToastFromBackground(R.string.bypassing_sensors_command_success)
        finishFragment()
    }

    override fun disableBypassCheckInMenu() {
        enableDisableBypassMenuButton(false)
    }

    override fun enableBypassCheckInMenu() {
        enableDisableBypassMenuButton(true)
    }

    /**
     * Only the bypass item's visibility changes here; the arm item keeps whatever updateMenuItems
     * last set.
     */
    private fun enableDisableBypassMenuButton(visible: Boolean) {
        bypassButton.isVisible = visible
    }

    override fun setSensorsUI(sensorStatusItems: List<SensorStatusPresentable>, armingStateItems: List<ArmingStateItem>) {
        // The presenter must also implement OnRecyclerViewClickListener for sensor rows, otherwise
        // this cast throws ClassCastException.
        sensorsView.setSensorsUI(sensorStatusItems, armingStateItems, presenter as OnRecyclerViewClickListener<SensorStatusPresentable>)
    }

    override fun showBypassInstructionsText() {
        mainInstructionsText.setText(R.string.bypass_only_text)
    }

    override fun showArmAwayInstructionsText() {
        // The armed away colour is applied through BaseStringUtils to the parts of the string that
        // match its pattern; the stay variant below does the same with the stay colour.
        mainInstructionsText.text = BaseStringUtils.setForegroundTextToPatternMatchingText(getString(R.string.bypass_arm_away_text), getColor(R.color.system_armed_away))
    }

    override fun showArmStayInstructionsText() {
        mainInstructionsText.text = BaseStringUtils.setForegroundTextToPatternMatchingText(getString(R.string.bypass_arm_stay_text), getColor(R.color.system_armed_stay))
    }


    override fun createPresenter(): BypassSensorsPresenterImpl? {
        // Without arguments, meaning the fragment was not made by newInstance, no presenter is
        // created.
        val bundle = arguments ?: return null

        val justBypass = bundle.getBoolean(EXTRA_JUST_BYPASS)
        val isArmStay = bundle.getBoolean(EXTRA_IS_ARM_STAY)
        // Missing extras fall back to empty collections, and missing booleans read as false, so
        // the presenter always gets non-null inputs.
        val sensors: ArrayList<SensorStatusItem> = bundle.getParcelableArrayList(EXTRA_SENSORS) ?: ArrayList()
        val partitions: ArrayList<ArmingStateItem> = bundle.getParcelableArrayList(EXTRA_PARTITIONS) ?: ArrayList()
        val armingOptions: IntArray = bundle.getIntArray(EXTRA_ARMING_OPTION_KEYS) ?: IntArray(0)

        return BypassSensorsPresenterImpl(alarmApplication, MultiSystemAccessManager(), justBypass, isArmStay, sensors, partitions, armingOptions)
    }

    /**
     * The keys are private, so newInstance is the only way outside code can fill the bundle
     * createPresenter expects.
     */
    companion object Factory {

        private val EXTRA_JUST_BYPASS = "JUST_BYPASS"
        private val EXTRA_IS_ARM_STAY = "IS_ARM_STAY"
        private val EXTRA_SENSORS = "SENSORS"
        private val EXTRA_PARTITIONS = "PARTITIONS"
        private val EXTRA_ARMING_OPTION_KEYS = "ARMING_OPTIONS"

        /**
         * Creates a new BypassSensorsFragment with its arguments.
         *
         * @param justBypass Whether the devices are only to be bypassed
         * @param armingState The arming state, checked for arm stay
         * @param listOfSensors The list of sensors to show to the user
         * @param listOfPartitions The list of partitions
         * @param armingOptions The selected arming options
         * @return The new BypassSensorsFragment
         */
        fun newInstance(justBypass: Boolean, armingState: ArmingStateEnum,
                        listOfSensors: ArrayList<SensorStatusItem>,
                        listOfPartitions: ArrayList<ArmingStateItem>, armingOptions: IntArray): BypassSensorsFragment {
            val fragment = BypassSensorsFragment()

            val args = Bundle()
            args.putBoolean(EXTRA_JUST_BYPASS, justBypass)
            // Only ARM_STAY stores true; any other state, including UNKNOWN from the short
            // overload, is stored as false.
            args.putBoolean(EXTRA_IS_ARM_STAY, armingState == ArmingStateEnum.ARM_STAY)
            args.putParcelableArrayList(EXTRA_SENSORS, listOfSensors)
            args.putParcelableArrayList(EXTRA_PARTITIONS, listOfPartitions)
            args.putIntArray(EXTRA_ARMING_OPTION_KEYS, armingOptions)
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates a new BypassSensorsFragment with an unknown arming state and no arming options.
         *
         * @param justBypass Whether the devices are only to be bypassed
         * @param listOfSensors The list of sensors to show to the user
         * @param listOfPartitions The list of partitions
         * @return The new BypassSensorsFragment
         */
        fun newInstance(justBypass: Boolean, listOfSensors: ArrayList<SensorStatusItem>,
                        listOfPartitions: ArrayList<ArmingStateItem>): BypassSensorsFragment {
            // Delegates with UNKNOWN and an empty options array, so the presenter sees isArmStay
            // false and no arming options.
            return newInstance(justBypass, ArmingStateEnum.UNKNOWN, listOfSensors, listOfPartitions, IntArray(0))
        }
    }

}
