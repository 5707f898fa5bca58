/*
 * Shows the severe weather alert screen as the view half of an MVP pair. The presenter is built
 * with label strings resolved up front. The two button taps go to the presenter. The title, status
 * text and button labels arrive through SWAView's methods. Each confirmation dialog is opened with
 * a numeric request code, and onDialogFinished turns a confirmed code into a command for the
 * presenter. A progress indicator then stays up until hideLoading is called.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.SevereWeatherAlertsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SWAFragmentStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.SWAPresenter
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.SWAPresenterImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory

class SWAFragment : AlarmMvpFragment<SWAClient, SWAView, SWAPresenter>(), SWAView {

    /**
     * Exists only between onCreateView and onDestroyView. Every use goes through ?., so calls made
     * while there is no view do nothing instead of throwing.
     */
    private var severeWeatherAlertsLayoutBinding: SevereWeatherAlertsLayoutBinding? = null

    /**
     * Resolves the six labels through the fragment's resources and passes them, with the
     * application and a new MultiSystemAccessManager, to the presenter, which therefore receives
     * ready-made text.
     */
    override fun createPresenter(): SWAPresenter {
        val alarmApplication = this.alarmApplication
        val multiSystemAccessManager = MultiSystemAccessManager()
        val swaFragmentStrings = SWAFragmentStrings(
            getString(R.string.alerts_silenced_until),
            getString(R.string.alerts_paused_until),
            getString(R.string.pause_alerts_4_hours),
            getString(R.string.silence_alerts_4_hours),
            getString(R.string.silence_alert),
            getString(R.string.enable_alerts)
        )
        return SWAPresenterImpl(alarmApplication, multiSystemAccessManager, swaFragmentStrings)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the framework adds the returned root to the container
        // itself.
        severeWeatherAlertsLayoutBinding = SevereWeatherAlertsLayoutBinding.inflate(inflater, container, false)

        return severeWeatherAlertsLayoutBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button has one fixed handler that passes no label, so the presenter alone decides
        // what a tap means for the label it last showed.
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.setOnClickListener { presenter.onClickPrimaryAlertsButton() }
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.setOnClickListener { presenter.onClickSecondaryAlertsButton() }
    }

    override fun updateViews(alertTitle: String, alertDescription: String) {
        severeWeatherAlertsLayoutBinding?.apply {
            swaTitle.text = alertTitle
            swaDescription.text = alertDescription
        }
    }

    /**
     * Makes the text visible on every update, since hideStatusText may have set it to GONE.
     */
    override fun updateStatusText(statusText: String) {
        severeWeatherAlertsLayoutBinding?.panelStatusText?.let {
            it.visibility = View.VISIBLE
            it.text = statusText
        }
    }

    override fun hideStatusText() {
        severeWeatherAlertsLayoutBinding?.panelStatusText?.visibility = View.GONE
    }

    /**
     * This method, showSilenceAlertButton and showEnableAlertsPrimaryButton all write to the same
     * primary button, so the last call decides its label. No method here hides either button
     * again.
     */
    override fun showPauseAlertsButton(buttonLabel: String) {
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }

    override fun showSilenceAlertButton(buttonLabel: String) {
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }

    override fun showSilenceFourHoursButton(buttonLabel: String) {
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }

    override fun showEnableAlertsPrimaryButton(buttonLabel: String) {
        severeWeatherAlertsLayoutBinding?.primaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }

    /**
     * Shares the secondary button with showSilenceFourHoursButton; only the label differs.
     */
    override fun showEnableAlertsSecondaryButton(buttonLabel: String) {
        severeWeatherAlertsLayoutBinding?.secondaryAlertButton?.let {
            it.visibility = View.VISIBLE
            it.text = buttonLabel
        }
    }

    /**
     * The number passed here is the request code that onDialogFinished matches to turn a
     * confirmation into a command, so it must stay in step with the branches there.
     */
    override fun showSilenceConfirmationDialog() {
        val dialog = DialogFactory.buildGenericDialogWithTitle(
            this@SWAFragment,
            1990,
            R.string.silence_alert,
            R.string.silence_alert_confirmation,
            R.string.silence,
            R.string.generic_dialog_cancel_button_negative
        )
        showFragmentDialog(dialog)
    }

    override fun showSilenceFourHoursConfirmationDialog() {
        val dialog = DialogFactory.buildGenericDialogWithTitle(
            this,
            1993,
            R.string.silence_alerts_4_hours,
            R.string.silence_alert_confirmation_4_hours,
            R.string.text_confirm,
            R.string.generic_dialog_cancel_button_negative
        )
        showFragmentDialog(dialog)
    }

    override fun showPauseConfirmationDialog() {
        val dialog = DialogFactory.buildGenericDialogWithTitle(
            this@SWAFragment,
            1991,
            R.string.pause_alerts,
            R.string.pause_alert_confirmation,
            R.string.pause,
            R.string.generic_dialog_cancel_button_negative
        )
        showFragmentDialog(dialog)
    }

    override fun showEnableAlertsConfirmationDialog() {
        val dialog = DialogFactory.buildGenericDialogWithTitle(
            this@SWAFragment,
            1992,
            R.string.enable_alerts,
            R.string.enable_alert_confirmation,
            R.string.enable,
            R.string.cancel
        )
        showFragmentDialog(dialog)
    }

    /**
     * Only a result code of 1 for one of the four known request codes has an effect. Cancelled
     * dialogs and other codes do nothing. For example, confirming the dialog opened with 1992
     * sends UNSNOOZE and then shows the progress indicator.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Request codes match the ones passed to the confirmation dialogs above; result 1 is a confirmation
        when (requestCode) {
            1990 -> if (resultCode == 1) {
                presenter.onAlertRequestConfirmationClick(SWACommandRequestEnum.SILENCE)
                // Nothing in this fragment clears the indicator; it stays until hideLoading is
                // called through SWAView.
                showLoading()
            }

            1991 -> if (resultCode == 1) {
                presenter.onAlertRequestConfirmationClick(SWACommandRequestEnum.SNOOZE)
                showLoading()
            }

            1992 -> if (resultCode == 1) {
                presenter.onAlertRequestConfirmationClick(SWACommandRequestEnum.UNSNOOZE)
                showLoading()
            }

            1993 -> if (resultCode == 1) {
                presenter.onAlertRequestConfirmationClick(SWACommandRequestEnum.SNOOZE)
                showLoading()
            }

            else -> { //No Op
            }
        }
    }

    /**
     * This is not part of SWAView, so only this fragment's dialog handling turns the indicator on.
     */
    fun showLoading() {
        showProgressIndicator(true)
    }

    public override fun hideLoading() {
        hideProgressIndicator()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the views of a destroyed
        // hierarchy.
        severeWeatherAlertsLayoutBinding = null
    }

    /**
     * Toolbar settings for the base fragment: the title comes from severe_weather_alert, a back
     * arrow is shown, and showHistory is off.
     */
    override fun getTitleResource(): Int = R.string.severe_weather_alert
    override fun hasTitle() = true
    override fun showBackArrow() = true
    override fun showHistory() = false

    companion object
}
