/*
 * Shows the screen where a user types a code to disarm while an arming or disarming countdown
 * runs, and forwards keypad and button events to a presenter that decides what the screen shows.
 * createPresenter rebuilds the partition, arming state and options from the arguments bundle
 * written by newInstance, adds localized strings, and builds the presenter. The presenter then
 * calls the show and update methods. The countdown methods share the single countDownTimer field,
 * which animates the circular progress indicator and calls presenter.onCountDownFinish when it
 * ends. Only cancelCountDownTimer clears that field, which is what allows a new countdown to
 * start, and it runs in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.FragmentSendArmingCommandBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.SendArmingCommandStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.SendArmingCommandPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.SendArmingCommandPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view.NumericKeypad
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.EndSlidingListener
import com.lorvirio.alarmmobile.android.util.animateSlidingDownFromOutsideTop
import com.lorvirio.alarmmobile.android.util.animateSlidingUpToOutsideTop
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.android.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.util.concurrent.TimeUnit

class SendArmingCommandFragment :
    AlarmMvpFragment<ArmingClient, SendArmingCommandView, SendArmingCommandPresenter>(
        R.layout.fragment_send_arming_command
    ),
    SendArmingCommandView,
    NumericKeypad.OnValueChangedListener {

    companion object {
        /**
         * The bundle keys written here must match the ones read in createPresenter. The arming
         * state is stored as its int value and turned back into an enum there with
         * ArmingStateEnum.fromInt.
         */
        fun newInstance(
            selectedPartition: Int,
            armingState: ArmingStateEnum,
            selectedArmingOptions: IntArray
        ): SendArmingCommandFragment {
            val fragment = SendArmingCommandFragment()
            val arguments = Bundle()
            arguments.putInt("EXTRA_SELECTED_PARTITION", selectedPartition)
            arguments.putInt("EXTRA_ARMING_STATE", armingState.value)
            arguments.putIntArray("EXTRA_SELECTED_ARMING_OPTIONS", selectedArmingOptions)

            fragment.arguments = arguments

            return fragment
        }
    }

    private val sendArmingCommandFragmentBinding by viewBinding(FragmentSendArmingCommandBinding::bind)

    /**
     * Stays non-null from the moment initAndStartCountdown creates it until cancelCountDownTimer
     * runs. The other methods only call cancel(), which stops the ticks but keeps the reference,
     * so no later countdown can start until cancelCountDownTimer resets it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the hosting activity's status bar to the background_surface color.
        BaseBrandingUtils.setStatusBarColor(
            alarmActivity.window, ContextCompat.getColor(
                viewContext,
                R.color.background_surface
            )
        )

        sendArmingCommandFragmentBinding.apply {
            this.btnCancel.setOnClickListener { presenter.onClickCancelButton() }
            // The keypad reports typing, reaching the maximum length and submitting through this
            // fragment's OnValueChangedListener methods, and each of those only forwards the event
            // to the presenter.
            this.keypad.onValueChangedListener = this@SendArmingCommandFragment
        }
    }

    override fun onDestroyView() {
        // Stops the timer before the view goes away, so onTick and onFinish no longer reach the
        // binding. It also resets the field to null.
        cancelCountDownTimer()
        super.onDestroyView()
    }

    override fun enableKeypadView() {
        sendArmingCommandFragmentBinding.keypad.setKeypadEnabled(true)
    }

    override fun disableKeypadView() {
        sendArmingCommandFragmentBinding.keypad.setKeypadEnabled(false)
    }

    /**
     * Finishes the whole hosting activity, not only this fragment.
     */
    override fun closeArmingView() {
        countDownTimer?.cancel()
        alarmActivity.finish()
    }

    override fun showInvalidCodeMessageView(message: String) {
        sendArmingCommandFragmentBinding.apply {
            errorText.text = message
            errorLayout.animateSlidingDownFromOutsideTop()
        }
    }

    /**
     * When notifyPresenter is true, the presenter gets
     * onCodeMaxLengthReachedMessageViewAnimationEnd once the slide-up ends. When it is false, the
     * layout only animates out. The interface defaults the flag to false.
     */
    override fun hideInvalidCodeMessageView(notifyPresenter: Boolean) {
        sendArmingCommandFragmentBinding.errorLayout.let {
            if (notifyPresenter) {
                it.animateSlidingUpToOutsideTop(object : EndSlidingListener {
                    override fun onAnimationEnd() {
                        presenter.onCodeMaxLengthReachedMessageViewAnimationEnd()
                    }
                })
            } else {
                it.animateSlidingUpToOutsideTop()
            }
        }
    }

    override fun clearCodeAndDotsView() {
        sendArmingCommandFragmentBinding.keypad.clearCode()
    }

    /**
     * Shows an indeterminate spinner with a disarmed-colored track and a transparent indicator. It
     * stops any running timer but keeps the reference.
     */
    override fun showDisarmingViews() {
        sendArmingCommandFragmentBinding.apply {
            updateProgressIndicator(
                true,
                R.color.system_disarmed,
                android.R.color.transparent
            )

            countDownTimer?.cancel()

            this.armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            this.armingImageView.setTint(R.color.system_disarmed)
        }
    }

    /**
     * Starts or keeps a determinate countdown in the disarmed color. The countdown uses
     * delaySeconds only if no timer is already held.
     */
    override fun showDisarmingViews(delaySeconds: Long) {
        sendArmingCommandFragmentBinding.apply {
            val circularProgressIndicator = this.circularView
            initAndStartCountdown(
                circularProgressIndicator,
                delaySeconds,
                R.color.system_disarmed
            )

            this.armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            this.armingImageView.setTint(R.color.system_disarmed)
        }
    }

    /**
     * Shows an indeterminate spinner with a transparent track and a disarmed-colored indicator.
     * The cancel button becomes INVISIBLE, so it keeps its space in the layout.
     */
    override fun showDisarmingProgressViews() {
        sendArmingCommandFragmentBinding.apply {
            countDownTimer?.cancel()

            updateProgressIndicator(
                true,
                android.R.color.transparent,
                R.color.system_disarmed
            )
            armingActionText.text = getString(R.string.arming_command_label_disarming)
            btnCancel.visibility = View.INVISIBLE
            this.armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            this.armingImageView.setTint(R.color.system_disarmed)
        }
    }

    override fun showArmingStayViews(delaySeconds: Long) {
        sendArmingCommandFragmentBinding.apply {
            val circularProgressIndicator = this.circularView
            initAndStartCountdown(
                circularProgressIndicator,
                delaySeconds,
                R.color.system_armed_stay
            )
            this.armingImageView.setImageResource(R.drawable.icn_system_armed_stay)
            this.armingImageView.setTint(R.color.system_armed_stay)
        }
    }

    override fun showArmingAwayViews(delaySeconds: Long) {
        sendArmingCommandFragmentBinding.apply {
            val circularProgressIndicator = this.circularView
            initAndStartCountdown(
                circularProgressIndicator,
                delaySeconds,
                R.color.system_armed_away
            )
            this.armingImageView.setImageResource(R.drawable.icn_system_armed_away)
            this.armingImageView.setTint(R.color.system_armed_away)
        }
    }

    /**
     * Restores the cancel button. If the message is empty, userActionText keeps its earlier text
     * but is still made visible.
     */
    override fun showPanelDisarmedConfirmationView(message: String) {
        sendArmingCommandFragmentBinding.apply {
            updateProgressIndicator(
                true,
                R.color.system_disarmed,
                android.R.color.transparent
            )

            countDownTimer?.cancel()

            btnCancel.visibility = View.VISIBLE
            this.armingActionText.text =
                getString(R.string.arming_command_disarmed_message)
            if (message.isNotEmpty()) {
                this.userActionText.text = message
            }
            this.userActionText.visibility = View.VISIBLE
            this.armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            this.armingImageView.setTint(R.color.system_disarmed)
        }
    }

    override fun updateArmingTextViews(
        delayText: String,
        actionText: String,
        cancelButtonText: String
    ) {
        sendArmingCommandFragmentBinding.apply {
            this.armingDelayText.text = delayText
            this.armingActionText.text = actionText
            btnCancel.text = cancelButtonText
        }
    }

    override fun createPresenter(): SendArmingCommandPresenter {
        val alarmApplication = alarmApplication
        // Without arguments, the defaults are partition -1, the UNKNOWN state and an empty options
        // array. If a bundle exists but the key is missing, Bundle.getInt returns 0 instead.
        val selectedPartition = arguments?.getInt("EXTRA_SELECTED_PARTITION") ?: -1
        val selectedArmingState: ArmingStateEnum =
            ArmingStateEnum.fromInt(
                arguments?.getInt(
                    "EXTRA_ARMING_STATE",
                    ArmingStateEnum.UNKNOWN.value
                ) ?: ArmingStateEnum.UNKNOWN.value
            )
        val selectedArmingOptions =
            arguments?.getIntArray("EXTRA_SELECTED_ARMING_OPTIONS") ?: intArrayOf()
        val invalidCodeMessage =
            getString(R.string.arming_command_message_invalid_code)
        val codeMaxLengthReached =
            getString(R.string.arming_command_message_code_max_length_reached)
        val enterCodeToDisarmMessage =
            getString(R.string.arming_command_enter_code_to_disarm)
        val armingLabel = getString(R.string.arming)
        val delayStringEntry = getString(R.string.arming_command_label_entry_delay)
        val delayStringExit = getString(R.string.arming_command_label_exit_delay)

        val backToHomeScreenString =
            getString(R.string.arming_command_back_to_home_screen)
        val cancelArming =
            getString(R.string.arming_command_cancel_arming)

        val disarmingLabel =
            getString(R.string.arming_command_label_disarming)

        // The arguments are positional and all of them are Strings, so their order must match the
        // SendArmingCommandStrings constructor. Swapping two of them would still compile.
        val strings = SendArmingCommandStrings(
            invalidCodeMessage,
            codeMaxLengthReached,
            enterCodeToDisarmMessage,
            armingLabel,
            delayStringEntry,
            delayStringExit,
            backToHomeScreenString,
            cancelArming,
            disarmingLabel
        )

        return SendArmingCommandPresenterImpl(
            alarmApplication,
            selectedPartition,
            selectedArmingState,
            selectedArmingOptions,
            strings
        )
    }

    override fun onValueChanged(newValue: String) {
        presenter.onCodeValueChanged(newValue)
    }

    override fun onValueMaxLengthReached() {
        presenter.onCodeValueMaxLengthReached()
    }

    override fun onValueSubmitted() {
        presenter.onClickButtonDisarm()
    }

    /**
     * The ring is switched to determinate mode with the given color on every call, even while a
     * timer is already running. In that case only the color and mode change, and the running
     * countdown and its duration are kept.
     */
    private fun initAndStartCountdown(
        circularProgressIndicator: CircularProgressIndicator,
        delaySeconds: Long,
        indicatorColor: Int
    ) {
        updateProgressIndicator(
            false,
            android.R.color.transparent,
            indicatorColor
        )

        circularProgressIndicator.setIndicatorDirection(1)

        // Only one countdown runs at a time; a running timer is left untouched
        if (countDownTimer == null) {
            // The max is set in milliseconds so that onTick can pass millisUntilFinished straight
            // through. For example, a 30 s delay gives a max of 30000, and with 12000 ms left the
            // ring shows 40%, emptying toward 0.
            circularProgressIndicator.max =
                TimeUnit.SECONDS.toMillis(delaySeconds).toInt()
            // With a 100 ms interval, onTick updates the ring about ten times per second.
            countDownTimer = object : CountDownTimer(
                TimeUnit.SECONDS.toMillis(delaySeconds),
                100
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    sendArmingCommandFragmentBinding.circularView.setProgressCompat(
                        millisUntilFinished.toInt(),
                        true
                    )
                }

                // The last tick may not reach zero, so the ring is set to 0 here before the
                // presenter is told the countdown ended.
                override fun onFinish() {
                    sendArmingCommandFragmentBinding.circularView.setProgressCompat(0, true)
                    presenter.onCountDownFinish()
                }
            }
            countDownTimer?.start()
        }
    }

    /**
     * Runs a fixed 30-second countdown in the disarmed color, whatever delay the panel uses.
     */
    override fun initCountDownTimer() {
        val circularProgressIndicator = sendArmingCommandFragmentBinding.circularView
        val armingDelayTest = 30L
        initAndStartCountdown(
            circularProgressIndicator,
            armingDelayTest,
            R.color.system_disarmed
        )
    }

    /**
     * Clearing the reference lets the next initAndStartCountdown call create a fresh timer with a
     * new duration.
     */
    override fun cancelCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Takes color resource ids and resolves them against the context. The indicator is hidden
     * while its mode and colors change and is shown again afterwards.
     */
    private fun updateProgressIndicator(
        isIndeterminate: Boolean,
        trackColor: Int,
        indicatorColor: Int
    ) {
        sendArmingCommandFragmentBinding.circularView.let {
            it.setVisibilityVisibleOrInvisible(false)
            it.isIndeterminate = isIndeterminate
            it.setTrackColor(ContextCompat.getColor(requireContext(), trackColor))
            it.setIndicatorColor(ContextCompat.getColor(requireContext(), indicatorColor))
            it.setVisibilityVisibleOrInvisible(true)
        }
    }
}
