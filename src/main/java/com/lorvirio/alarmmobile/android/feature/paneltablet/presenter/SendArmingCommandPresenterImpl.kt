/*
 * Drives the keypad screen that arms or disarms one partition, and closes itself when the
 * countdown ends. When the screen is created in ARM_STAY or ARM_AWAY, the arming command is sent
 * at once. onResume starts the countdown and draws the views that match armingState. Cancel turns
 * an arming screen into a disarm keypad, and a 4-digit code sends the disarm request. Server
 * replies arrive in onUpdate: a security system list either marks arming done or shows the
 * disarmed confirmation, and a failed partition command brings the keypad back with an error. The
 * shown-message flags let later keypad callbacks hide whichever message is on screen.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.SendArmingCommandStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.SendArmingCommandView
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.SendArmingCommandForPartitionsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SendArmingCommandPresenterImpl
 *
 * Implementation of SendArmingCommandPresenter
 */
class SendArmingCommandPresenterImpl(
        application: AlarmApplication,
        private val partitionId: Int,
        private var armingState: ArmingStateEnum,
        private val selectedArmingOptions: IntArray,
        val strings: SendArmingCommandStrings
) : AlarmPresenterImpl<SendArmingCommandView, ArmingClient>(application), SendArmingCommandPresenter {

    // Private fields
    private var showExitDelay = false
    /**
     * Set only by showInvalidCodeMessageView and cleared only by hideInvalidCodeMessageView, so
     * onCodeValueChanged knows whether there is an invalid-code message to remove.
     */
    private var isErrorMessageViewShown = false
    /**
     * onClickButtonDisarm checks this flag to choose between animating this message away first and
     * showing the invalid-code message directly.
     */
    private var isCodeMaxLengthReachedViewShown = false

    /**
     * Latest keypad text from onCodeValueChanged; a disarm request is sent only when it has
     * exactly 4 characters.
     */
    private var codeValue = ""
    /**
     * Set when a list response reports an armed state; onCountDownFinish reads and clears it in
     * one step, so each countdown starts from false.
     */
    private val isArmingCompleted = AtomicBoolean(false)


    // region Lifecycle

    override fun onCreate() {
        super.onCreate()

        // DISARM sends nothing on creation, because that state waits for the user to enter a code
        // on the keypad.
        if (armingState == ArmingStateEnum.ARM_STAY || armingState == ArmingStateEnum.ARM_AWAY) {
            BaseLogger.d("Send $armingState command")

            // Arming options are decoded from the int array, the single partition is wrapped in a
            // one-item list, and an empty string goes as the last argument.
            client?.sendArmingCommand(
                    mAlarmApplication.selectedCustomerId,
                    armingState,
                    ArmingUtils.deserializeArmingOptionsFromIntArray(selectedArmingOptions),
                    arrayListOf(partitionId),
                    ""
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // The timer is set up again on every resume. The redraw then reuses the stored
        // showExitDelay, so a resumed screen keeps the layout it had before.
        view?.initCountDownTimer()
        refreshArmingView(showExitDelay)
    }

    // endregion


    // region AlarmPresenterImpl

    override fun createClient(): ArmingClientImpl = ArmingClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    // endregion


    // region SendArmingCommandPresenter

    override fun onCodeValueChanged(newValue: String) {
        BaseLogger.d("onCodeValueUpdate(): length ${newValue.length}")
        // Stored even when empty, so a cleared field makes the next disarm attempt fail the length
        // check.
        codeValue = newValue

        // Hide error message if any
        if (newValue.isNotEmpty() && isErrorMessageViewShown) {
            // An empty value leaves an invalid-code message on screen; only typing at least one
            // character removes it.
            hideInvalidCodeMessageView()
        }

        // Unlike the invalid-code message, the max-length message is hidden on any change,
        // including an empty value.
        if (isCodeMaxLengthReachedViewShown) {
            hideCodeMaxLengthReachedMessageView()
        }
    }

    override fun onClickCancelButton() {
        // DISARM closes the screen. An arming screen switches to DISARM and redraws with
        // showExitDelay true, so the disarm views get 30 and the title reads exit delay. Any other
        // state ignores the click.
        when (armingState) {
            // Close the arming view
            ArmingStateEnum.DISARM -> {
                view?.closeArmingView()
            }

            ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_AWAY -> {
                armingState = ArmingStateEnum.DISARM
                refreshArmingView(true)
            }
            else -> {}
        }
    }

    override fun onCodeValueMaxLengthReached() {
        BaseLogger.d("onCodeValueMaxLengthReached()")
        showCodeMaxLengthReachedMessageView()
    }

    override fun onClickButtonDisarm() {
        BaseLogger.d("onClickButtonDisarm(), codeValue length: ${codeValue.length}")

        // Both conditions must hold. For example, 3 digits in DISARM, or 4 digits while still in
        // ARM_AWAY, both go to the error branch below.
        if (codeValue.length == 4 && armingState == ArmingStateEnum.DISARM) {
            BaseLogger.d("Send ${ArmingStateEnum.DISARM} command.")

            // The result arrives later through onUpdate: failure goes back to the keypad, and
            // success shows up as a DISARM list response.
            client?.sendArmingWithUserCodeCommand(
                    mAlarmApplication.selectedCustomerId,
                    partitionId,
                    codeValue
            )

            // While the request is pending, the countdown stops and the keypad is disabled so no
            // second code can be sent. Only a failed response re-enables it, through
            // refreshArmingView.
            view?.also { view ->
                view.cancelCountDownTimer()
                view.showDisarmingProgressViews()

                // Update info title and message
                view.updateArmingTextViews(
                        if (showExitDelay) strings.exitDelay else strings.entryDelay,
                        strings.disarmingAction,
                        strings.backToHomeScreen
                )

                view.disableKeypadView()
            }

        } else {

            // If the max length message is shown, hide it with a smooth transition;
            // the invalid code message is shown when that animation ends
            if (isCodeMaxLengthReachedViewShown) {
                hideCodeMaxLengthReachedMessageView(true)

            } else {
                showInvalidCodeMessageView()
            }
        }
    }

    /**
     * Called by the view when the smooth hide from onClickButtonDisarm ends, which completes the
     * swap from the max-length message to the invalid-code message.
     */
    override fun onCodeMaxLengthReachedMessageViewAnimationEnd() {
        showInvalidCodeMessageView()
    }

    /**
     * The screen closes in both cases; the flag only decides whether a failure is logged, and
     * getAndSet clears it for the next countdown.
     */
    override fun onCountDownFinish() {

        // If Arming finished successfully, just close the ArmingView
        if (isArmingCompleted.getAndSet(false)) {
            // Do nothing
        } else {
            BaseLogger.d("CountDown finished, arming failed.")
        }

        view?.closeArmingView()
    }

    // endregion


    // region Private helper methods

    /**
     * Refresh arming view for the current arming state:
     * - showExitDelay selects the "Exit delay"/"Entry delay" title and whether the disarming views get the exit delay
     *
     * @param newShowExitDelay: Boolean
     */
    private fun refreshArmingView(newShowExitDelay: Boolean = false) {
        // Kept in a field so onResume, a failed response and the invalid-code title can redraw
        // with the same delay choice.
        showExitDelay = newShowExitDelay

        view?.also { view ->
            when (armingState) {
                ArmingStateEnum.DISARM -> {

                    // With showExitDelay true (after Cancel) the disarm views get 30; otherwise
                    // the view's own default is used.
                    if (showExitDelay) {
                        view.showDisarmingViews(30L)
                    } else {
                        view.showDisarmingViews()
                    }

                    // Update info title and message
                    view.updateArmingTextViews(
                            if (showExitDelay) strings.exitDelay else strings.entryDelay,
                            strings.enterCodeToDisarm,
                            strings.backToHomeScreen
                    )

                    view.enableKeypadView()
                }

                // Both arming layouts pass 30 to the view, show the cancel-arming text and disable
                // the keypad, because no code is needed while arming.
                ArmingStateEnum.ARM_STAY -> {
                    // Show arming stay views with the exit delay
                    view.showArmingStayViews(30L)

                    // Update info title and message
                    view.updateArmingTextViews(
                            strings.exitDelay,
                            strings.armingAction,
                            strings.cancelArming
                    )

                    view.disableKeypadView()
                }

                ArmingStateEnum.ARM_AWAY -> {
                    // Show arming away views with the exit delay
                    view.showArmingAwayViews(30L)

                    // Update info title and message
                    view.updateArmingTextViews(
                            strings.exitDelay,
                            strings.armingAction,
                            strings.cancelArming
                    )

                    view.disableKeypadView()
                }

                // Arming state is not valid - disable keypad
                else -> view.disableKeypadView()
            }
        }
    }

    // endregion


    // region Update Messages

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // List responses are handled whatever their outcome. A successful partition command is not
        // acted on here; the screen waits for the list response instead. Failed partition commands
        // redraw the keypad, which re-enables it after a pending disarm, then show the error and
        // clear the entered code.
        if (response is GetSecuritySystemListResponse) {
            handleGetSecuritySystemListResponse(response, bundle)
        } else if (response is SendArmingCommandForPartitionsResponse && !response.isSuccess) {
            // The server refused the user code: the keypad asks for it again.
            refreshArmingView(showExitDelay)
            showInvalidCodeMessageView()
        }
    }

    private fun handleGetSecuritySystemListResponse(response: GetSecuritySystemListResponse, bundle: Bundle?) {
        // Only the first arming state item is looked at; an empty list returns without changing
        // anything.
        val armingStateItem = response.armingStateItems.firstOrNull() ?: return

        when (armingStateItem.armingState) {
            ArmingStateEnum.DISARM -> {
                // Matches only when this screen is in DISARM, whether it started there or Cancel
                // switched it. An arming screen that receives DISARM just logs it.
                if (armingStateItem.armingState == armingState) {
                    BaseLogger.d("Panel have been disarmed successfully")

                    // Show disarming confirmation view
                    view?.showPanelDisarmedConfirmationView(bundle?.getString("ew") ?: "")

                    // The screen closes 5000 ms later on the main thread. view is read when the
                    // delay ends, so nothing happens if the view has gone by then.
                    Handler(Looper.getMainLooper()).postDelayed({ view?.closeArmingView() }, 5000)

                } else {
                    BaseLogger.d("Panel have been armed from another device, new armingState: ${armingStateItem.armingState}")
                }
            }

            ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_AWAY -> {
                BaseLogger.d("Panel have been armed successfully, armingState = ${armingStateItem.armingState}")

                // Read by onCountDownFinish, which still waits for the countdown before closing
                // the screen.
                isArmingCompleted.set(true)
            }

            else -> BaseLogger.d("Handling currentArmingState=${armingStateItem.armingState} is not supported")
        }
    }

    // endregion


    // region Invalid code message views

    private fun showInvalidCodeMessageView() {
        BaseLogger.d("showInvalidCodeMessageView(): ${strings.invalidCodeErrorMessage}")

        // The flag is set even when no view is attached, so the next non-empty keypad input will
        // try to hide the message.
        isErrorMessageViewShown = true
        // Besides the message, the title returns to the enter-code text for the current delay, and
        // the entered digits are cleared.
        view?.also { view ->
            view.showInvalidCodeMessageView(strings.invalidCodeErrorMessage)
            // Update info title and message
            this@SendArmingCommandPresenterImpl.view?.updateArmingTextViews(
                    if (showExitDelay) strings.exitDelay else strings.entryDelay,
                    strings.enterCodeToDisarm,
                    strings.backToHomeScreen
            )
            view.clearCodeAndDotsView()
        }
    }

    private fun hideInvalidCodeMessageView() {
        BaseLogger.d("hideErrorMessageView: ${strings.invalidCodeErrorMessage}")

        isErrorMessageViewShown = false
        view?.hideInvalidCodeMessageView()
    }

    private fun showCodeMaxLengthReachedMessageView() {
        BaseLogger.d("showCodeMaxLengthReachedMessageView: ${strings.invalidCodeErrorMessage}")

        // Uses the same view method as the invalid-code message, only with different text. That
        // shared slot is why onClickButtonDisarm hides this message before showing the other.
        isCodeMaxLengthReachedViewShown = true
        view?.showInvalidCodeMessageView(strings.maxCodeLengthReached)
    }

    private fun hideCodeMaxLengthReachedMessageView(isSmoothTransition: Boolean = false) {
        BaseLogger.d("hideCodeMaxLengthReachedMessageView: ${strings.invalidCodeErrorMessage}")

        // The flag is cleared at once, even while a smooth hide may still be running in the view.
        isCodeMaxLengthReachedViewShown = false
        view?.hideInvalidCodeMessageView(isSmoothTransition)
    }

    // endregion

    companion object
}
