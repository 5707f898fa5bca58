/*
 * Runs the central station settings screen as the view half of a presenter pair. The presenter
 * decides which subsections appear by calling the show methods, and it reacts to taps that the
 * fragment forwards from the layout groups. When a tap needs a new screen, the presenter calls
 * back the matching show-fragment method, which logs an analytics event and pushes that screen.
 * All view updates go through a binding that exists only between onCreateView and onDestroyView.
 * The result of the test mode failure dialog comes back through onDialogFinished and is handed to
 * the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.Group

import com.lorvirio.alarmmobile.android.databinding.CsIntegrationMainBinding
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.csintegration.CSLocationPhoneNumberFragment
import com.lorvirio.alarmmobile.android.feature.csintegration.CSUpdateVerbalPasswordFragment
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsIntegrationMainPresenterImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class CsIntegrationMainFragment: AlarmMvpFragment<CsSystemTestModeClient, CsIntegrationMainView, CsIntegrationMainPresenter>(),
    CsIntegrationMainView {

    /**
     * Non-null only between onCreateView and onDestroyView; every update uses safe calls, so
     * presenter callbacks outside that window change nothing.
     */
    private var csIntegrationMainFragmentBinding: CsIntegrationMainBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The super result is discarded and the binding root is returned instead. Only these three
        // groups get listeners at creation; the system test and save contact groups get theirs
        // later, when the presenter enables them.
        csIntegrationMainFragmentBinding = CsIntegrationMainBinding.inflate(inflater).apply {
            locationPhoneNumberGroup.addOnClickListener { presenter.onLocationPhoneNumbersClick() }
            verbalPasscodeGroup.addOnClickListener { presenter.onVerbalPassCodeClick() }
            emergencyContactsGroup.addOnClickListener { presenter.onEmergencyContactsClick() }
        }

        return csIntegrationMainFragmentBinding?.root
    }

    /**
     * The caller ID phone list is read once, here, and passed to the presenter.
     */
    override fun createPresenter() =
        CsIntegrationMainPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            CallerIDSharedPreferences(alarmApplication.context).getPhoneList()
        )

    override fun showLocationSubSection(show: Boolean) {
        csIntegrationMainFragmentBinding?.locationPhoneNumberGroup?.setVisibilityVisibleOrGone(show)
    }

    override fun showUpdateVerbalPasswordSubSection(show: Boolean) {
        csIntegrationMainFragmentBinding?.verbalPasscodeGroup?.setVisibilityVisibleOrGone(show)
    }

    override fun showEmergencyContactsSubSection(show: Boolean) {
        csIntegrationMainFragmentBinding?.emergencyContactsGroup?.setVisibilityVisibleOrGone(show)
    }

    /**
     * Visibility and tappability are separate: with show=true and hasPermissions=false the row is
     * shown without the arrow and gets no listener from this call.
     */
    override fun showSystemTestModeSubsection(show: Boolean, hasPermissions: Boolean) {
        csIntegrationMainFragmentBinding?.apply {
            systemTestModeGroup.setVisibilityVisibleOrGone(show)
            systemTestArrow.setVisibilityVisibleOrGone(hasPermissions)

            if (hasPermissions)
                systemTestModeGroup.addOnClickListener { presenter.onSystemTestModeClick() }
        }
    }

    /**
     * A listener is attached only when the section is shown.
     */
    override fun showSaveContactSubsection(show: Boolean) {
        csIntegrationMainFragmentBinding?.apply {
            saveContactGroup.setVisibilityVisibleOrGone(show)

            if (show)
                saveContactGroup.addOnClickListener { presenter.onSaveContactClick() }
        }
    }

    /**
     * Content and progress bar are swapped: show=true hides the content and shows the spinner, and
     * show=false does the reverse.
     */
    override fun showLoading(show: Boolean) {
        csIntegrationMainFragmentBinding?.apply {
            content.setVisibilityVisibleOrGone(!show)
            progressBar.setVisibilityVisibleOrGone(show)
        }
    }

    /**
     * The status label is also made visible here, so the first value reveals it.
     */
    override fun showValueForSystemOnTestMode(isOn: Boolean) {
        val value = if (isOn) getString(R.string.system_test_mode_on) else getString(R.string.system_test_mode_off)

        csIntegrationMainFragmentBinding?.systemTestModeStatus?.apply {
            setVisibilityVisibleOrGone(true)
            text = value
        }
    }

    /**
     * Hides the system test row and its arrow; the status label is left as it was.
     */
    override fun handleResponseError() {
        csIntegrationMainFragmentBinding?.apply {
            systemTestModeGroup.setVisibilityVisibleOrGone(false)
            systemTestArrow.setVisibilityVisibleOrGone(false)
        }
    }

    /**
     * Each navigation method logs its analytics event before pushing the new fragment.
     */
    override fun showLocationPhoneNumberFragment() {
        ADCAnalyticsUtilsActions.feature("Central Station Integration", "Feature Screen", "Update Location Phone Number")
        startNewFragment(CSLocationPhoneNumberFragment(), true)
    }

    override fun showEmergencyContactsFragment() {
        ADCAnalyticsUtilsActions.feature("Central Station Integration", "Feature Screen", "Update Emergency Contacts")
        startNewFragment(CSEmergencyContactsFragmentMvp.newInstance(), true)
    }

    override fun showVerbalPasscodeFragment() {
        ADCAnalyticsUtilsActions.feature("Central Station Integration", "Feature Screen", "Update Verbal Password")
        startNewFragment(CSUpdateVerbalPasswordFragment.newInstance(null), true)
    }

    override fun showSystemTestModeFragment() {
        ADCAnalyticsUtilsActions.feature("SystemOnOff", "Feature Screen", "System Test Mode Selected")
        startNewFragment(CsSystemTestModeFragment(), true)
    }

    override fun showSaveContactFragment() {
        ADCAnalyticsUtilsActions.feature("Save Contact", "Feature Screen", "Save Contact")
        startNewFragment(CSSaveContactFragment.newInstance(), true)
    }

    /**
     * The dialog is built with this fragment and the request code, so its result returns through
     * onDialogFinished.
     */
    override fun showTurnOnOffSystemFailureDialog(isOn: Boolean) {
        val intent = DialogFactory.buildTurnOnOffSystemFailureDialog(this, TURN_ON_OFF_SYSTEM_FAILURE_REQUEST, isOn)
        alarmActivity.showFragmentDialog(intent)
    }

    /**
     * Result 0 reports the failure to the presenter and result 1 asks it to retry; any other
     * result or request code is ignored.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        when (requestCode) {
            TURN_ON_OFF_SYSTEM_FAILURE_REQUEST -> {
                when (resultCode) {
                    0 -> {
                        presenter.onSetSystemOnTestRequestFailure()
                    }
                    1 -> {
                        presenter.onSetSystemOnTestRequestFailureRetry()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The binding is cleared after the base teardown, so later presenter calls hit the null
        // checks.
        super.onDestroyView()
        csIntegrationMainFragmentBinding = null
    }

    // A Group does not receive clicks itself, so the listener goes on each referenced view.
    private fun Group.addOnClickListener(function: (View) -> Unit) {
        // Ids are looked up from the root view, so referenced views anywhere in the hierarchy are
        // found; since setOnClickListener keeps one listener per view, calling this again replaces
        // the earlier one.
        for (id in this.referencedIds) {
            rootView.findViewById<View>(id).setOnClickListener {
                function(it)
            }
        }
    }

    override fun getMenuTitleResource(): Int = R.string.cs_settings

    override fun getTitleResource(): Int = R.string.cs_settings_title

    override fun hasTitle() = true

    override fun showBackArrow() = true

    companion object {
        /**
         * Tags the failure dialog so that onDialogFinished can recognise its result.
         */
        private const val TURN_ON_OFF_SYSTEM_FAILURE_REQUEST = 2
    }
}
