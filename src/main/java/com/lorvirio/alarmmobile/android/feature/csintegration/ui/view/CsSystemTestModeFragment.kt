/*
 * Runs the system test mode screen. It shows either a loading indicator, an off layout with a list
 * of durations and a start button, or an on layout that says until when test mode runs and has a
 * stop button. Button clicks, duration picks and dialog results go to the presenter. The presenter
 * calls back through the view methods to switch layouts, open dialogs and announce status by
 * speech. Each dialog reports back through onDialogFinished, which tells them apart by the request
 * codes in the companion object.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.view.ActionButton
import com.lorvirio.alarmmobile.android.view.AlarmButton
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

class CsSystemTestModeFragment :
    AlarmMvpFragment<CsSystemTestModeClient, CsSystemTestModeView, CsSystemTestModePresenter>(),
    CsSystemTestModeView,
    DurationsAdapter.OnDurationSelectedListener {

    /**
     * All five are assigned in onCreateView, so the presenter's view callbacks must not run before
     * it.
     */
    private lateinit var loadingLayout: BrandedProgressBar
    private lateinit var testModeOffLayout: ViewGroup
    private lateinit var testModeOnLayout: ViewGroup
    private lateinit var durationsRecyclerView: RecyclerView
    private lateinit var durationsAdapter: DurationsAdapter

    // region MVP Flow Overiddes

    override fun createPresenter() = CsSystemTestModePresenterImpl(
        alarmApplication,
        MultiSystemAccessManager()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // The superclass result is ignored; the screen uses the layout inflated below.
        super.onCreateView(inflater, container, bundle)

        val view = inflater.inflate(
            R.layout.cs_integration_system_test_mode,
            container,
            false
        )

        // Views
        testModeOffLayout = view.findViewById(R.id.system_test_mode_off_layout)
        testModeOnLayout = view.findViewById(R.id.system_test_mode_on_layout)
        loadingLayout = view.findViewById(R.id.loading_indicator)

        // Durations RecyclerView
        durationsRecyclerView = view.findViewById(R.id.duration_recycler_view)
        // A LinearLayoutManager stacks the duration rows vertically by default.
        durationsRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The fragment is passed in as the listener, so a checked row reaches onDurationSelected
        // and then the presenter.
        durationsAdapter = DurationsAdapter(this)
        durationsRecyclerView.adapter = durationsAdapter

        // Start and Stop test mode listeners
        var brandedButton: ActionButton = view.findViewById(R.id.start_test_mode_button)
        brandedButton.setOnClickListener { presenter.onStartTestModeClick() }

        var alarmButton: AlarmButton = view.findViewById(R.id.stop_test_mode_button)
        alarmButton.setOnClickListener { presenter.onStopTestModeClick() }

        return view
    }

    // endregion

    // region CsSystemTestModeView Contract Implementation

    override fun showConfirmDialog() {
        showFragmentDialog(createTestModeWarningDialog())
    }

    /**
     * Both content layouts are hidden so only the spinner shows.
     */
    override fun showProgress() {
        show(testModeOnLayout, false)
        show(testModeOffLayout, false)
        show(loadingLayout, true)
    }

    /**
     * Only the spinner is hidden here, so a later showTestModeOnOffLayout call has to reveal one
     * of the layouts.
     */
    override fun hideProgress() {
        show(loadingLayout, false)
    }

    /**
     * A null or empty message falls back to the generic error text.
     */
    override fun handleResponseError(message: String?) {
        var contextText = message
        // Show an error message if it came in the response, otherwise use the generic one.
        if (contextText.isNullOrEmpty()) {
            contextText = getString(R.string.cs_generic_error_messsage)
        }

        val dialogBuilder: AlarmDialogFragmentNew.Builder = AlarmDialogFragmentNew.Builder(this, DIALOG_GENERIC_ERROR_REQUEST_CODE)
            .message(contextText)
            .positiveButton(getString(R.string.okay))

        // Closing this dialog comes back under the generic error code, and onFailure runs whatever
        // the result.
        alarmActivity.showFragmentDialog(dialogBuilder.build())
    }

    override fun showProgressAfterConfirming() {
        // The duration is read from the presenter at confirm time and logged before the start
        // event.
        ADCAnalyticsUtilsActions.feature("SystemOnOff", "Feature Screen", "System Test Mode Duration Selected " + presenter.selectedDuration)
        ADCAnalyticsUtilsActions.feature("SystemOnOff", "Feature Screen", "System Test Mode Start Pressed")
        showProgress()
        accessibilitySpeak(R.string.cs_test_mode_accessibility_command_sent)
    }

    override fun showProgressAfterPressingStop() {
        ADCAnalyticsUtilsActions.feature("SystemOnOff", "Feature Screen", "System Test Mode Stop Pressed")
        showProgress()
        accessibilitySpeak(R.string.cs_test_mode_accessibility_command_sent)
    }

    /**
     * When test mode is active, durations and selectedDurationIndex are not used; only the until
     * text is set.
     */
    override fun showTestModeOnOffLayout(onTestModeActive: Boolean, durations: ArrayList<Int>, selectedDurationIndex: Int, onTestUntil: String) {
        if (onTestModeActive) {
            val view = view
            // If the fragment has no view at this point, the ?. calls skip setting the text.
            val onTestUntilTextView: TextView? = view?.findViewById<AlarmTextView>(R.id.on_test_until_text_view)
            show(testModeOnLayout, true)
            show(testModeOffLayout, false)
            // The raw onTestUntil string is formatted by StringUtils before it is put into the
            // template text.
            onTestUntilTextView?.text = getString(R.string.cs_test_mode_on_test_until, StringUtils.getSystemTestModeDateFormatted(context, onTestUntil))
        } else {
            show(testModeOnLayout, false)
            show(testModeOffLayout, true)
            // Inform adapter with durations and recreate the recycler view
            durationsAdapter.setElements(durations, selectedDurationIndex)
        }
    }

    override fun informTestModeUpdate(onTestModeActive: Boolean) {
        if (onTestModeActive) {
            accessibilitySpeak(R.string.cs_test_mode_accessibility_system_on_test)
        } else if (!onTestModeActive) {
            accessibilitySpeak(R.string.cs_test_mode_accessibility_system_off_test)
        }
    }

    override fun showTurnOnOffSystemFailureDialog(onTestModeAction: Boolean) {
        // Results come back under the failure code: 1 means retry, 0 calls onFailure, and any
        // other value is ignored.
        alarmActivity.showFragmentDialog(DialogFactory.buildTurnOnOffSystemFailureDialog(this, DIALOG_FAILURE_TURN_ON_OFF_REQUEST_CODE, onTestModeAction))
    }

    // endregion

    // region DurationsAdapter Contract Implementation

    override fun onDurationSelected(selectedDuration: Int) {
        // The value passed on is the row index in the durations list, not a number of hours.
        presenter.onDurationSelected(selectedDuration)
    }

    // endregion

    // region AlarmMvpFragment Overrides

    override fun hasTitle() = true
    override fun getTitleResource() = R.string.system_test_mode
    override fun showBackArrow() = true
    override fun showHistory() = false

    // endregion

    // region DialogFragment Callback Override

    override fun onDialogFinished(dialogRequestCode: Int, resultCode: Int, data: Intent) {
        // Results are routed by the request code the dialog was built with.
        when (dialogRequestCode) {
            // Only result 1 confirms; any other result makes no presenter call and leaves test
            // mode off.
            DIALOG_CONFIRM_TEST_MODE_REQUEST_CODE -> if (resultCode == 1) {
                presenter.onTurnOnTestModeConfirmed()
            }

            DIALOG_FAILURE_TURN_ON_OFF_REQUEST_CODE -> when (resultCode) {
                1 -> presenter.onFailureRetry()
                0 -> presenter.onFailure()
            }
            DIALOG_GENERIC_ERROR_REQUEST_CODE -> presenter.onFailure()
        }
    }

    // endregion

    // region Helpers

    private fun createTestModeWarningDialog(): AlarmDialogFragmentNew {
        val builder: AlarmDialogFragmentNew.Builder = AlarmDialogFragmentNew.Builder(
            this,
            DIALOG_CONFIRM_TEST_MODE_REQUEST_CODE
        )
            .title(R.string.cs_test_mode_warning_title)
            .message(R.string.cs_test_mode_warning_text)
            .positiveButton(R.string.text_confirm)
            .negativeButton(R.string.cancel)

        return builder.build() as AlarmDialogFragmentNew
    }

    private fun accessibilitySpeak(@StringRes messageToSpeak: Int) {
        // The string resource is resolved first, and the text is then passed to the activity's
        // speak.
        alarmActivity.speak(getString(messageToSpeak))
    }

    private fun show(view: View, show: Boolean) {
        // GONE is used instead of INVISIBLE, so hidden layouts take up no space.
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    // endregion

    companion object {
        /**
         * These three codes must stay distinct, or onDialogFinished would send a result to the
         * wrong presenter call.
         */
        private const val DIALOG_CONFIRM_TEST_MODE_REQUEST_CODE = 1
        private const val DIALOG_FAILURE_TURN_ON_OFF_REQUEST_CODE = 2
        private const val DIALOG_GENERIC_ERROR_REQUEST_CODE = 3
    }
}
