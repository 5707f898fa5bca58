/*
 * Drives the smart arming screen. It loads the customer's rules, first from the application cache
 * and then from the network when the cache is due a refresh, and draws the wake-up and goodnight
 * rules into the view. Toggle clicks become rule-state update requests through the client, and
 * rule clicks open configuration web views. Each render goes through handleSmartArmingResponse,
 * which stores the response and draws each rule. It then uses write permission to decide whether
 * the rules stay read-only or become clickable, and finally clears the loading indicators.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.RuleTextColors
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingScheduledPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingScheduledWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.permission.SmartArmingSensorBasedPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingView
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class SmartArmingPresenterImpl(
    application: AlarmApplication,
    private val ruleTextColors: RuleTextColors,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmPresenterImpl<SmartArmingView, SmartArmingClient>(application, msaManager), SmartArmingPresenter {

    /**
     * Holds the last value given to handleSmartArmingResponse, so a null argument sets it back to
     * null.
     */
    private var smartArmingResponse: GetSmartArmingRulesResponse? = null

    /**
     * The presenter passes itself as the client's AlarmClientListener.
     */
    override fun createClient(): SmartArmingClient {
        return SmartArmingClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this)
    }

    override fun onStart() {
        super.onStart()

        // Cached rules are drawn before any network request is sent; with no cache entry, this
        // step is skipped.
        mAlarmApplication.getCachedResponse(GetSmartArmingRulesResponse::class.java)?.let { smartArmingResponse ->
            handleSmartArmingResponse(smartArmingResponse)
        }

        // This check is independent of the cache read, so cached rules can be drawn and still be
        // refreshed; the loading indicator then stays up until handleSmartArmingResponse hides it.
        if (mAlarmApplication.shouldRefreshCachedResponse(GetSmartArmingRulesResponse::class.java)) {
            view?.showLoading()
            doRefreshCalled()
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, savedState: Bundle?) {
        super.onUpdate(response, savedState)
        (response as? GetSmartArmingRulesResponse)?.let {
            // Only successful rules responses are drawn; failed ones and other response types
            // leave the view to whatever the base class does.
            if (it.isSuccess) {
                handleSmartArmingResponse(it)
            }
        }
    }

    override fun doRefreshCalled() {
        // A null client skips the call, and with no listener, the rules are drawn only when a
        // successful response reaches onUpdate.
        client?.doGetSmartArmingRulesRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onWakeUpToggleButtonClicked(isEnabled: Boolean) {
        // isEnabled carries the toggle's new state, and a null client drops the click without a
        // request.
        client?.doUpdateRuleStateRequest(mAlarmApplication.selectedCustomerId, isWakeUp = true, isEnabled)
    }

    override fun onGoodnightToggleButtonClicked(isEnabled: Boolean) {
        client?.doUpdateRuleStateRequest(mAlarmApplication.selectedCustomerId, isWakeUp = false, isEnabled)
    }

    override fun onWakeUpRuleClicked() {
        view?.launchWakeUpRuleConfigWebView()
    }

    override fun onGoodnightRuleClicked() {
        view?.launchGoodnightRuleConfigWebView()
    }

    override fun onViewLoaded() {
        // The rules start read-only, and handleSmartArmingResponse later adds click events if
        // write permission allows.
        view?.makeRulesReadOnly()
    }

    private fun handleSmartArmingResponse(smartArmingResponse: GetSmartArmingRulesResponse?) {
        this.smartArmingResponse = smartArmingResponse
        // A null response returns without touching the view, so any loading indicator stays
        // visible.
        smartArmingResponse?.let { response ->
            view?.updatePageDescription(response.description)

            // Disarm (wake up) rules are handled first
            response.smartArmingRules
                .sortedByDescending { it.isDisarm }
                .forEach { updateRulesViews(it, it.isDisarm) }

            // This runs once per response after every rule is drawn. Without scheduled write
            // permission the rules are locked; otherwise click events are set up.
            makeRulesReadOnlyIfShould(shouldBeReadOnly = !hasSufficientPermissions(SmartArmingScheduledWritePermissionChecker()))
            view?.hideLoading()
            view?.clearSwipeToRefreshView()
        }
    }

    private fun updateRulesViews(item: SmartArmingRuleItem, isWakeUp: Boolean) {
        // Default rules get the secondary colour and customised rules the primary one;
        // toggleRuleTextColor applies it to the matching section at the end.
        val textColor = if (item.isDefaultRule) ruleTextColors.secondaryColor else ruleTextColors.primaryColor
        if (isWakeUp) {
            // A default rule shows the create button and hides the toggle, and a customised rule
            // does the reverse, so exactly one of the two is visible.
            view?.showWakeUpCreateRuleButton(visible = item.isDefaultRule)
            view?.showWakeUpRuleToggleButton(visible = !item.isDefaultRule)
            view?.enableWakeUpRule(enabled = item.isEnabled)
            view?.updateWakeUpRuleScheduledViews(
                item.header,
                item.ruleDescription,
                BackendImagesEnum.fromInt(item.ruleDescriptionIcon).image,
                hasSufficientPermissions(SmartArmingScheduledPermissionChecker())
            )
            // Sensor views change only when the sensor text is not blank; otherwise they keep what
            // was drawn before.
            if (item.ruleSensorActivityDescription.isNotBlank()) {
                view?.updateWakeupRuleSensorViews(
                    item.ruleSensorActivityDescription,
                    BackendImagesEnum.fromInt(item.ruleSensorIcon).image,
                    hasSufficientPermissions(SmartArmingSensorBasedPermissionChecker())
                )
            }
        } else {
            view?.showGoodnightCreateRuleButton(visible = item.isDefaultRule)
            view?.showGoodnightRuleToggleButton(visible = !item.isDefaultRule)
            view?.enableGoodnightRule(enabled = item.isEnabled)
            view?.updateGoodnightRuleScheduledViews(
                item.header,
                item.ruleDescription,
                BackendImagesEnum.fromInt(item.ruleDescriptionIcon).image,
                hasSufficientPermissions(SmartArmingScheduledPermissionChecker())
            )
            if (item.ruleSensorActivityDescription.isNotBlank()) {
                view?.updateGoodnightRuleSensorViews(
                    item.ruleSensorActivityDescription,
                    BackendImagesEnum.fromInt(item.ruleSensorIcon).image,
                    hasSufficientPermissions(SmartArmingSensorBasedPermissionChecker())
                )
            }
        }
        view?.toggleRuleTextColor(isWakeUp, textColor)
    }

    private fun makeRulesReadOnlyIfShould(shouldBeReadOnly: Boolean) {
        if (shouldBeReadOnly) view?.makeRulesReadOnly() else view?.setupRulesClickEvents()
    }
}
