/*
 * Shows a thermostat's schedule page and lets the user switch between off, basic and smart
 * schedules, edit heating or cooling schedules, and open the smart schedule explainer. It is the
 * view side of an MVP pair: createPresenter builds ThermostatSchedulesPresenterImpl from the
 * thermostat id in the arguments, click handlers forward to the presenter, and the presenter calls
 * back through the ThermostatSchedulesView methods to set visibility, text and setpoints or to
 * start other fragments. The view binding exists only between onCreateView and onDestroyView, and
 * each view update goes through a null-safe let, so such a call outside that window changes
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.ThermostatSchedulesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceExplainerDialogSourceEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment.GlobalPresenceExplainerDialogFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.ThermostatScheduleChoiceItem
import com.lorvirio.alarmmobile.android.moni.R

class ThermostatSchedulesFragment : AlarmMvpFragment<ThermostatClient, ThermostatSchedulesView, ThermostatSchedulesPresenter>(), ThermostatSchedulesView {

    /**
     * Request code for the schedule choice dialog; onDialogFinished compares against it to know
     * that the result carries a selected schedule.
     */
    val CHANGE_SCHEDULE_DIALOG = 0
    /**
     * Null outside the view's lifetime; onDestroyView clears it so the fragment does not hold the
     * destroyed view hierarchy.
     */
    private var viewBinding: ThermostatSchedulesFragmentBinding? = null

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.internal_schedules_page
    }

    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }

    override fun createPresenter(): ThermostatSchedulesPresenterImpl {
        // Falls back to -1 when the id is missing, but requireArguments still needs a Bundle to
        // have been set, as newInstance does.
        val thermostatId = requireArguments().getInt(EXTRA_SELECT_THERMOSTAT_ID, -1)
        return ThermostatSchedulesPresenterImpl(alarmApplication, thermostatId)
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = ThermostatSchedulesFragmentBinding.inflate(inflater, container, false)

        viewBinding?.smartScheduleMainSelectionOnclick?.setOnClickListener {
            // The dialog is built with CHANGE_SCHEDULE_DIALOG as its request code, so its result
            // is routed to the schedule branch of onDialogFinished.
            showFragmentDialog(presenter.getScheduleSelectionDialog(this, savedInstanceState, CHANGE_SCHEDULE_DIALOG))
        }

        viewBinding?.coolingScheduleSettingsClick?.setOnClickListener {
            // Mode constants from the companion (2 for cooling here, 1 for heating below) tell the
            // presenter which programmed schedule to open for editing.
            presenter.openScheduleEditFragment(THERMOSTAT_PROGRAMMED_COOL_MODE)
        }

        viewBinding?.heatingScheduleSettingsClick?.setOnClickListener {
            presenter.openScheduleEditFragment(THERMOSTAT_PROGRAMMED_HEAT_MODE)
        }

        viewBinding?.howSmartSchedulesWorkClick?.setOnClickListener {
            launchSmartSchedulesExplainerDialog()
        }

        // All five clickable rows are dimmed, including peakProtectClick, whose listener is
        // attached only in setVisibilityForSmartSchedule.
        setButtonDim(viewBinding?.heatingScheduleSettingsClick)
        setButtonDim(viewBinding?.smartScheduleMainSelectionOnclick)
        setButtonDim(viewBinding?.coolingScheduleSettingsClick)
        setButtonDim(viewBinding?.peakProtectClick)
        setButtonDim(viewBinding?.howSmartSchedulesWorkClick)

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding = null
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // The presenter is told about every dialog result, cancelled ones included, before the
        // early return below.
        presenter.dialogFinished(requestCode, resultCode)
        // Result code 3 means the dialog was cancelled
        if (resultCode == 3) {
            return
        }

        if (requestCode == CHANGE_SCHEDULE_DIALOG) {
            // The selection sits in a nested Bundle under extra_args. A missing Bundle or item
            // leaves schedule null, and then no mode change is made.
            val dialogContainer = data?.getBundleExtra("extra_args")
            val schedule = dialogContainer?.getParcelable<ThermostatScheduleChoiceItem>("selected_single_choice_item")
            if (schedule != null) {
                presenter.changeThermostatScheduleMode(schedule.programmingMode)
            }
            // Runs whether or not a schedule was found, so the progress indicator is cleared for
            // any non-cancelled result of this dialog.
            showProgressIndicator(false)
        }
    }

    /**
     * Off state: the whole settings section is hidden, so no setpoint rows show.
     */
    override fun setVisibilityForManualSchedule() {
        viewBinding?.let {
            it.scheduleSettingsView.visibility = View.GONE
            it.schedulesPageMainScheduleType.text = resources.getString(R.string.off)
            it.schedulesPageMainSubtext.text = resources.getString(R.string.no_schedule_description)
        }
    }

    /**
     * The basic and smart states toggle the same two sections in opposite ways: basic shows
     * customScheduleSettings and hides smartScheduleSettings.
     */
    override fun setVisibilityForBasicSchedule() {
        viewBinding?.let {
            it.scheduleSettingsView.visibility = View.VISIBLE
            it.smartScheduleSettings.visibility = View.GONE
            it.customScheduleSettings.visibility = View.VISIBLE

            it.schedulesPageMainScheduleType.text = resources.getString(R.string.basic)
            it.schedulesPageMainSubtext.text = resources.getString(R.string.basic_schedule_description)
        }
    }

    override fun setVisibilityForSmartSchedule(peakProtectScheduleItem: ThermostatEventTransparencyItem?) {
        viewBinding?.let {
            it.scheduleSettingsView.visibility = View.VISIBLE
            it.smartScheduleSettings.visibility = View.VISIBLE
            it.customScheduleSettings.visibility = View.GONE
            it.schedulesPageMainScheduleType.text = resources.getString(R.string.smart)
            it.schedulesPageMainSubtext.text = resources.getString(R.string.smart_schedule_description)
            // A null item hides the peak protect section. A non-null item shows it and binds the
            // click to a details screen built from that same item, replacing any earlier listener
            // on each call.
            if (peakProtectScheduleItem != null) {
                it.smartSchedulePeakProtectSection.visibility = View.VISIBLE
                it.peakProtectClick.setOnClickListener {
                    startNewFragment(ThermostatEventTransparencyDetailsFragment.newInstance(peakProtectScheduleItem), true)
                }
            } else {
                it.smartSchedulePeakProtectSection.visibility = View.GONE
            }
        }
    }

    override fun launchScheduleEditFragment(thermostatName: String, mode: Int, heatPoint: Int, coolPoint: Int, schedule2Times: Double, schedule2Editable: Boolean) {
        startNewFragment(ThermostatEditSchedulesNewFragment.newInstance(thermostatName, mode, heatPoint, coolPoint, schedule2Times, schedule2Editable), true)
    }

    /**
     * Each argument goes to the matching home, away or sleep text view. All six are Strings, so
     * callers must keep the heat-then-cool order per state, because swapped arguments still
     * compile.
     */
    override fun populateScheduleSetpoints(homeHeat: String, homeCool: String, awayHeat: String, awayCool: String, sleepHeat: String, sleepCool: String) {
        viewBinding?.let {
            it.homeHeatTempText.text = homeHeat
            it.awayHeatTempText.text = awayHeat
            it.sleepHeatTempText.text = sleepHeat

            it.homeCoolTempText.text = homeCool
            it.awayCoolTempText.text = awayCool
            it.sleepCoolTempText.text = sleepCool
        }
    }

    override fun populateThermostatScheduleSubtext(homeSubtext: String, awaySubtext: String, sleepSubtext: String) {
        viewBinding?.let {
            it.homeTextViewSubtext.text = homeSubtext
            it.sleepTextViewSubtext.text = sleepSubtext
            it.awayTextViewSubtext.text = awaySubtext
        }
    }

    private fun launchSmartSchedulesExplainerDialog() {
        val alarmDialogFragment = GlobalPresenceExplainerDialogFragment()
        // The safe calls write the source and tag only if the dialog's arguments Bundle is already
        // non-null here; with null arguments both puts are skipped.
        alarmDialogFragment.arguments?.putInt("dialog_source", GlobalPresenceExplainerDialogSourceEnum.SchedulesFragment.source)
        alarmDialogFragment.arguments?.putString("tag", ThermostatSchedulesFragment::class.java.canonicalName)
        showFragmentDialog(alarmDialogFragment)
    }

    override fun startGlobalPresenceExplainerWebview() {
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.PRESENCE_STATE_SETTINGS, R.string.status_settings, true), true)
    }

    companion object {
        /**
         * Required parameters.
         */
        private const val EXTRA_SELECT_THERMOSTAT_ID = "EXTRA_SELECT_THERMOSTAT_ID"

        /**
         * Passed to openScheduleEditFragment to choose heating (1) or cooling (2) schedule
         * editing.
         */
        private const val THERMOSTAT_PROGRAMMED_HEAT_MODE = 1
        private const val THERMOSTAT_PROGRAMMED_COOL_MODE = 2

        /**
         * The only shown place that sets EXTRA_SELECT_THERMOSTAT_ID, which createPresenter reads;
         * the return type is the AlarmFragment base.
         */
        fun newInstance(selectedThermostatId: Int): AlarmFragment {
            val args = Bundle()
            args.putInt(EXTRA_SELECT_THERMOSTAT_ID, selectedThermostatId)
            val fragment = ThermostatSchedulesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
