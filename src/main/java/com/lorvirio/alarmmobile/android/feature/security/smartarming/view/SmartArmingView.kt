/*
 * Lists the calls a presenter makes on the smart arming screen, one method per visible change,
 * mostly as wake-up and goodnight pairs. Implementations receive display-ready values (strings,
 * drawable resource ids, color ints and visibility flags), so the decisions stay in the presenter.
 * setupRulesClickEvents and makeRulesReadOnly switch both rows between interactive and read-only.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.view

import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface SmartArmingView : AlarmView<SmartArmingPresenter> {

    fun enableWakeUpRule(enabled: Boolean)

    fun enableGoodnightRule(enabled: Boolean)

    fun showWakeUpCreateRuleButton(visible: Boolean)

    fun showGoodnightCreateRuleButton(visible: Boolean)

    fun showWakeUpRuleToggleButton(visible: Boolean)

    fun showGoodnightRuleToggleButton(visible: Boolean)

    fun launchWakeUpRuleConfigWebView()

    fun launchGoodnightRuleConfigWebView()

    fun updatePageDescription(text: String)

    fun updateWakeUpRuleScheduledViews(title: String, scheduledDescription: String, iconRes: Int, visible: Boolean)

    fun updateWakeupRuleSensorViews(sensorDescription: String, iconRes: Int, visible: Boolean)

    fun updateGoodnightRuleScheduledViews(title: String, scheduledDescription: String, iconRes: Int, visible: Boolean)

    fun updateGoodnightRuleSensorViews(sensorDescription: String, iconRes: Int, visible: Boolean)

    fun makeRulesReadOnly()

    fun clearSwipeToRefreshView()

    fun showLoading()

    fun hideLoading()

    fun setupRulesClickEvents()

    fun toggleRuleTextColor(isWakeUpRule: Boolean, color: Int)
}
