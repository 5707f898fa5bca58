/*
 * Shows severe weather alerts as a dashboard card and forwards user actions to
 * CardSWAPresenterImpl. The stub binding is made in inflateContents and the content binding in
 * init; both are dropped in onDestroyView, so every view update uses a safe call and is silently
 * skipped once the view is gone. The presenter pushes text, icons, clickability and an expiry
 * delay through the CardSWAView methods. Three confirmation dialogs report back through
 * onDialogFinished, where their request codes become SILENCE, SNOOZE or UNSNOOZE commands. The
 * card is hidden on expiry by a main-thread handler that lives until onDestroy.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.databinding.CardSevereWeatherAlertsBinding
import com.lorvirio.alarmmobile.android.databinding.DashboardCardStubBinding
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.CardSWAStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenter
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenterImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger

class CardSWAFragment :
    AlarmMvpCardFragment<SWAClient, CardSWAView, CardSWAPresenter>(), CardSWAView {

    companion object {
        /**
         * These request codes are passed to DialogFactory and matched again in onDialogFinished.
         * They must stay distinct so that each result reaches the right branch.
         */
        private const val SILENCE_DIALOG_FLAG = 1990
        private const val PAUSE_DIALOG_FLAG = 1991
        private const val ENABLE_ALERTS_DIALOG_FLAG = 1992
    }

    /**
     * Both bindings are nullable because they exist only between view creation and onDestroyView.
     */
    private var cardSWABinding: CardSevereWeatherAlertsBinding? = null
    private var dashboardCardStubBinding: DashboardCardStubBinding? = null

    /**
     * This fragment is hidden with timers rather than by a client response. This handler provides
     * a UI thread to run UI changes on when a timer expires.
     */
    private var uiHandler: Handler? = Handler(Looper.getMainLooper())

    override fun generateDashboardCard(): DashboardCard {
        return SWADashboardCard()
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * The stub binding wraps the view that the base class inflates; the content binding is set
     * separately in init.
     */
    override fun inflateContents(inflater: LayoutInflater): View {
        return super.inflateContents(inflater)
                .also { dashboardCardStubBinding = DashboardCardStubBinding.bind(it) }
    }

    /**
     * A null parentView leaves cardSWABinding null. The header tint is skipped when the fragment
     * has no context.
     */
    override fun init(parentView: View?) {
        cardSWABinding = parentView?.let { CardSevereWeatherAlertsBinding.bind(it) }

        context?.let {
            BaseBrandingUtils.setImageViewTint(
                cardHeaderIconBinding.cardHeaderIcon,
                ContextCompat.getColor(it, R.color.adc_accent_red)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached only if init has already bound the content. Tapping the status
        // container goes to the presenter, and toggleClickableStatusBar can later turn this off.
        cardSWABinding?.silenceStatusContainer?.setOnClickListener {
            presenter.onClickSilenceStatusContainer()
        }
    }

    override fun createPresenter(): CardSWAPresenter {
        // The strings are passed by position, so their order here must match the CardSWAStrings
        // constructor parameters. getString needs the fragment to be attached to a context when
        // this runs.
        return CardSWAPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            CardSWAStrings(
                getString(R.string.silence_alert),
                getString(R.string.alert_silenced),
                getString(R.string.alerts_silenced_until),
                getString(R.string.pause_alerts_4_hours),
                getString(R.string.alerts_paused_until),
                getString(R.string.severe_weather_warning_issued),
                getString(R.string.severe_weather_warning_expired),
                getString(R.string.severe_weather_warning_until),
            )

        )
    }

    /**
     * The base refresh runs first, then the presenter requests fresh data.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun getCardIcon(): Int {
        return R.drawable.icn_w_severe
    }

    override fun hasCardIcon(): Boolean {
        return true
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.card_severe_weather_alerts
    }

    override fun shouldRefreshCard(): Boolean {
        return true
    }

    override fun updateWarningText(warningText: String) {
        cardSWABinding?.swaCardWarning?.text = warningText
    }

    override fun toggleClickableStatusBar(clickable: Boolean) {
        cardSWABinding?.silenceStatusContainer?.run {
            // Focusable follows clickable, so a status bar that cannot be clicked also cannot take
            // keyboard focus.
            isClickable = clickable
            isFocusable = clickable
        }
    }

    /**
     * Public wrapper around toggleCard; the expiry task calls it with false.
     */
    fun setCardVisibility(visible: Boolean) {
        toggleCard(visible)
    }

    /**
     * expirationDate is a delay in milliseconds from now, not a timestamp. For example, 3600000
     * hides the card after one hour. Each call posts a new task and cancels earlier pending ones.
     * After onDestroy the handler is null and nothing is scheduled.
     */
    override fun handleCardExpirationDate(expirationDate: Long) {
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler?.postDelayed({
            setCardVisibility(false)
            BaseLogger.d("Postdelayed task from onCreateView after: $expirationDate")
        }, expirationDate)
    }

    /**
     * PAUSE_DIALOG_FLAG sends this dialog's answer to the SNOOZE branch of onDialogFinished.
     */
    override fun showPauseConfirmationDialog() {
        val fragment = DialogFactory.buildGenericDialogWithTitle(
            this,
            PAUSE_DIALOG_FLAG,
            R.string.pause_alerts,
            R.string.pause_alert_confirmation,
            R.string.pause,
            R.string.generic_dialog_cancel_button_negative
        )
        showFragmentDialog(fragment)
    }

    /**
     * ENABLE_ALERTS_DIALOG_FLAG leads to UNSNOOZE. This dialog's negative button uses
     * R.string.cancel, while the other two dialogs use the generic cancel string.
     */
    override fun showEnableAlertsConfirmationDialog() {
        val fragment = DialogFactory.buildGenericDialogWithTitle(
            this,
            ENABLE_ALERTS_DIALOG_FLAG,
            R.string.enable_alerts,
            R.string.enable_alert_confirmation,
            R.string.enable,
            R.string.cancel
        )
        showFragmentDialog(fragment)
    }

    override fun updateStatusBarText(text: String) {
        cardSWABinding?.silenceStatusText?.text = text
    }

    override fun toggleSilenceIcon(visible: Boolean) {
        cardSWABinding?.silenceIcon?.setVisibilityVisibleOrGone(visible)
    }

    override fun toggleMuteIcon(visible: Boolean) {
        cardSWABinding?.muteIcon?.setVisibilityVisibleOrGone(visible)
    }

    /**
     * SILENCE_DIALOG_FLAG leads to the SILENCE command.
     */
    override fun showSilenceConfirmationDialog() {
        val fragment = DialogFactory.buildGenericDialogWithTitle(
            this,
            SILENCE_DIALOG_FLAG,
            R.string.silence_alert,
            R.string.silence_alert_confirmation,
            R.string.silence,
            R.string.generic_dialog_cancel_button_negative
        )
        showFragmentDialog(fragment)
    }

    /**
     * Only result code 1 sends a command. Any other result, and any request code not listed here,
     * gets only the base handling. All three branches call the same presenter method and differ
     * only in the command.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        when (requestCode) {
            SILENCE_DIALOG_FLAG -> {
                if (resultCode == 1) {
                    presenter.onClickSilenceAlertStatusTest(SWACommandRequestEnum.SILENCE)
                }
            }
            PAUSE_DIALOG_FLAG -> {
                if (resultCode == 1) {
                    presenter.onClickSilenceAlertStatusTest(SWACommandRequestEnum.SNOOZE)
                }
            }
            ENABLE_ALERTS_DIALOG_FLAG -> {
                if (resultCode == 1) {
                    presenter.onClickSilenceAlertStatusTest(SWACommandRequestEnum.UNSNOOZE)
                }
            }
        }
    }

    /**
     * The bindings are cleared after super, so later presenter calls find null and do nothing
     * instead of touching a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dashboardCardStubBinding = null
        cardSWABinding = null
    }

    /**
     * Pending expiry tasks are removed before the handler is dropped, so no hide can fire after
     * destruction. Any later handleCardExpirationDate call then does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

}
