/*
 * Shows the smart arming screen with two rule rows, wake-up and goodnight, and acts as the passive
 * view for the presenter built in createPresenter. Once onCreateView has inflated the layout,
 * onViewCreated tells the presenter the view is loaded. From then on the presenter drives the rows
 * through the view methods: switch state, create buttons, scheduled and sensor sections,
 * descriptions, text color and read-only state. Taps on a switch, row or create button, and
 * swipe-to-refresh, go back to the presenter, and editing a rule opens a web view fragment on top.
 * The binding exists only between onCreateView and onDestroyView, so most view methods do nothing
 * while it is null.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.databinding.SmartArmingFragmentBinding
import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.RuleTextColors
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClient
import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenter
import com.lorvirio.alarmmobile.android.feature.security.smartarming.presenter.SmartArmingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class SmartArmingFragment : AlarmMvpFragment<SmartArmingClient, SmartArmingView, SmartArmingPresenter>(), SmartArmingView {

    companion object {
        @JvmStatic
        fun newInstance(pageTitle: String): SmartArmingFragment {
            val fragment = SmartArmingFragment()
            val bundle = Bundle()
            // The title is stored under PAGE_TITLE, and getTitleString reads that same key back,
            // so the two strings must stay in step.
            bundle.putString("PAGE_TITLE", pageTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is set in onCreateView and cleared in onDestroyView, so it is null outside that window,
     * which is why the update methods use safe calls.
     */
    private var smartArmingFragmentBinding: SmartArmingFragmentBinding? = null

    override fun createPresenter(): SmartArmingPresenter {
        // The primary and secondary text colors are resolved here, where a context is at hand, so
        // the presenter gets plain color ints rather than resource ids.
        return SmartArmingPresenterImpl(
            alarmApplication,
            RuleTextColors(getColor(R.color.text_primary), getColor(R.color.text_secondary))
        )
    }

    override fun getTitleString(): String {
        // This falls back to the default title when the fragment was built without newInstance or
        // without a PAGE_TITLE argument.
        return arguments?.getString("PAGE_TITLE") ?: getString(R.string.smart_arming_title)
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        // The non-null assertion means this may only be called while the binding exists, after
        // onCreateView and before onDestroyView.
        return smartArmingFragmentBinding!!.swipeToRefreshLayout
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun doRefresh() {
        presenter.doRefreshCalled()
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        smartArmingFragmentBinding = SmartArmingFragmentBinding.inflate(inflater, container, false)
        return smartArmingFragmentBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is told here rather than in onCreateView, so any view calls it makes while
        // loading find the binding already set.
        presenter.onViewLoaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on, for example in the back stack after startNewFragment.
        smartArmingFragmentBinding = null
    }

    override fun enableWakeUpRule(enabled: Boolean) {
        // Setting isChecked from code does not fire the OnClickListener set in
        // setupRulesClickEvents, so the presenter is not notified back.
        smartArmingFragmentBinding?.wakeUpRule?.switchButton?.isChecked = enabled
    }

    override fun enableGoodnightRule(enabled: Boolean) {
        smartArmingFragmentBinding?.goodnightRule?.switchButton?.isChecked = enabled
    }

    override fun showWakeUpCreateRuleButton(visible: Boolean) {
        smartArmingFragmentBinding?.wakeUpRule?.let { wakeUpRowBinding ->
            wakeUpRowBinding.ruleTitle.setVisibilityVisibleOrGone(visible)
            // The rule title and the create button share one visibility flag.
            wakeUpRowBinding.createButton.setVisibilityVisibleOrGone(visible)
        }
    }

    override fun showGoodnightCreateRuleButton(visible: Boolean) {
        smartArmingFragmentBinding?.goodnightRule?.let { goodnightRuleBinding ->
            goodnightRuleBinding.ruleTitle.setVisibilityVisibleOrGone(visible)
            goodnightRuleBinding.createButton.setVisibilityVisibleOrGone(visible)
        }
    }

    override fun showWakeUpRuleToggleButton(visible: Boolean) {
        smartArmingFragmentBinding?.wakeUpRule?.switchButton?.setVisibilityVisibleOrGone(visible)
    }

    override fun showGoodnightRuleToggleButton(visible: Boolean) {
        smartArmingFragmentBinding?.goodnightRule?.switchButton?.setVisibilityVisibleOrGone(visible)
    }

    override fun launchWakeUpRuleConfigWebView() {
        // The wake-up rule opens the disarm-edit page and the goodnight rule opens the arm-edit
        // page, and both pass the same title and flags.
        val emberWebViewFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.SMART_ARMING_DISARM_EDIT,
            R.string.smart_arming_title,
            true,
            true,
            false
        )
        startNewFragment(emberWebViewFragment, true)
    }

    override fun launchGoodnightRuleConfigWebView() {
        val emberWebViewFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.SMART_ARMING_ARM_EDIT,
            R.string.smart_arming_title,
            true,
            true,
            false
        )
        startNewFragment(emberWebViewFragment, true)
    }

    override fun updatePageDescription(text: String) {
        smartArmingFragmentBinding?.smartArmingDescription?.text = text
    }

    override fun updateWakeUpRuleScheduledViews(title: String, scheduledDescription: String, iconRes: Int, visible: Boolean) {
        smartArmingFragmentBinding?.wakeUpRule?.let { wakeUpRowBinding ->
            wakeUpRowBinding.scheduledViewsGroup.setVisibilityVisibleOrGone(visible)
            wakeUpRowBinding.ruleTitle.text = title
            // The switch shows the same title text as the rule title view.
            wakeUpRowBinding.switchButton.setText(title)
            // One spoken label is built for the whole row from the title, the schedule and the
            // switch state at this moment. For example, "Wake up", "Weekdays 7:00" and a checked
            // switch give "Wake up Weekdays 7:00" followed by the enabled string. If the switch
            // changes later, the label keeps the old state until this method runs again.
            wakeUpRowBinding.ruleLayout.contentDescription = "$title $scheduledDescription ${getString(if (wakeUpRowBinding.switchButton.isChecked) R.string.enabled else R.string.disabled)}"
            wakeUpRowBinding.ruleDescription.text = scheduledDescription
            wakeUpRowBinding.ruleIcon.setImageDrawable(getDrawable(iconRes))
            // The icon is tinted with the disarmed color, while the goodnight row uses the
            // armed-stay color.
            BaseBrandingUtils.setImageViewTint(wakeUpRowBinding.ruleIcon, getColor(requireContext(), R.color.shortcut_system_disarmed))
        }
    }

    override fun updateWakeupRuleSensorViews(sensorDescription: String, iconRes: Int, visible: Boolean) {
        smartArmingFragmentBinding?.wakeUpRule?.let { wakeUpRowBinding ->
            wakeUpRowBinding.sensorBasedViewsGroup.setVisibilityVisibleOrGone(visible)
            wakeUpRowBinding.ruleSensorDescription.text = sensorDescription
            wakeUpRowBinding.ruleSensorIcon.setImageDrawable(getDrawable(iconRes))
        }
    }

    override fun updateGoodnightRuleScheduledViews(title: String, scheduledDescription: String, iconRes: Int, visible: Boolean) {
        smartArmingFragmentBinding?.goodnightRule?.let { goodnightRowBinding ->
            goodnightRowBinding.scheduledViewsGroup.setVisibilityVisibleOrGone(visible)
            goodnightRowBinding.ruleTitle.text = title
            goodnightRowBinding.switchButton.setText(title)
            goodnightRowBinding.ruleLayout.contentDescription = "$title $scheduledDescription ${getString(if (goodnightRowBinding.switchButton.isChecked) R.string.enabled else R.string.disabled)}"
            goodnightRowBinding.ruleDescription.text = scheduledDescription
            goodnightRowBinding.ruleIcon.setImageDrawable(getDrawable(iconRes))
            // The armed-stay tint marks this as the arming rule, as opposed to the disarmed tint
            // on the wake-up row.
            BaseBrandingUtils.setImageViewTint(goodnightRowBinding.ruleIcon, getColor(requireContext(), R.color.shortcut_system_armed_stay))
        }
    }

    override fun updateGoodnightRuleSensorViews(sensorDescription: String, iconRes: Int, visible: Boolean) {
        smartArmingFragmentBinding?.goodnightRule?.let { goodnightRowBinding ->
            goodnightRowBinding.sensorBasedViewsGroup.setVisibilityVisibleOrGone(visible)
            goodnightRowBinding.ruleSensorDescription.text = sensorDescription
            goodnightRowBinding.ruleSensorIcon.setImageDrawable(getDrawable(iconRes))
            goodnightRowBinding.sensorBasedViewsGroup.setVisibilityVisibleOrGone(visible)
        }
    }

    override fun makeRulesReadOnly() {
        // This disables both switches and makes the rows and create buttons unclickable. A later
        // setupRulesClickEvents undoes all of it, because it re-enables the switches and setting a
        // click listener makes a view clickable again.
        smartArmingFragmentBinding?.let { smartArmingRowsBinding ->
            smartArmingRowsBinding.wakeUpRule.switchButton.isEnabled = false
            smartArmingRowsBinding.wakeUpRule.ruleLayout.isClickable = false
            smartArmingRowsBinding.wakeUpRule.createButton.isClickable = false
            smartArmingRowsBinding.goodnightRule.switchButton.isEnabled = false
            smartArmingRowsBinding.goodnightRule.ruleLayout.isClickable = false
            smartArmingRowsBinding.goodnightRule.createButton.isClickable = false
        }
    }

    override fun clearSwipeToRefreshView() {
        clearRefreshing()
    }

    override fun showLoading() {
        showProgressIndicator(true)
    }

    override fun hideLoading() {
        hideProgressIndicator()
    }

    override fun setupRulesClickEvents() {
        smartArmingFragmentBinding?.let { smartArmingRowsBinding ->
            smartArmingRowsBinding.wakeUpRule.switchButton.setOnClickListener { presenter.onWakeUpToggleButtonClicked(smartArmingRowsBinding.wakeUpRule.switchButton.isChecked) }
            smartArmingRowsBinding.wakeUpRule.switchButton.isEnabled = true
            // Tapping the row and tapping the create button lead to the same presenter call.
            smartArmingRowsBinding.wakeUpRule.ruleLayout.setOnClickListener { presenter.onWakeUpRuleClicked() }
            smartArmingRowsBinding.wakeUpRule.createButton.setOnClickListener { presenter.onWakeUpRuleClicked() }
            smartArmingRowsBinding.goodnightRule.switchButton.setOnClickListener { presenter.onGoodnightToggleButtonClicked(smartArmingRowsBinding.goodnightRule.switchButton.isChecked) }
            smartArmingRowsBinding.goodnightRule.switchButton.isEnabled = true
            smartArmingRowsBinding.goodnightRule.ruleLayout.setOnClickListener { presenter.onGoodnightRuleClicked() }
            smartArmingRowsBinding.goodnightRule.createButton.setOnClickListener { presenter.onGoodnightRuleClicked() }
        }
    }

    override fun toggleRuleTextColor(isWakeUpRule: Boolean, color: Int) {
        // The flag picks the row, and only its schedule and sensor descriptions are recolored, not
        // its title.
        val smartArmingRowBinding = if (isWakeUpRule) smartArmingFragmentBinding?.wakeUpRule else smartArmingFragmentBinding?.goodnightRule

        smartArmingRowBinding?.let { smartArmingRowsBinding ->
            smartArmingRowsBinding.ruleDescription.setTextColor(color)
            smartArmingRowsBinding.ruleSensorDescription.setTextColor(color)
        }
    }
}
