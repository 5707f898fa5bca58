/*
 * Draws the care receiver's daily step card on the dashboard. The presenter decides the state and
 * calls back through the view interface. It either swaps between the step content and a permission
 * prompt, or draws today's steps against a daily average. Each of the three show methods funnels
 * into updateStepsView with different colors, summary text and icon rotation. init must run before
 * any of these calls, because every view field is lateinit. A dashboard refresh reaches the
 * presenter through doRefreshCard.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientProgressBarModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientProgressBarView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientActivityCardPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientActivityCardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientActivityCardView
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.view.ActionButton
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.view.RtlImageView
import java.text.NumberFormat

class AmbientActivityCardFragment : AlarmMvpCardFragment<AlarmNoClient, AmbientActivityCardView, AmbientActivityCardPresenter>(), AmbientActivityCardView {

    private lateinit var rootView: View
    private lateinit var stepsContentView: View
    private lateinit var permissionNeededView: View
    private lateinit var stepsView: AmbientProgressBarView
    private lateinit var stepsSummary: AlarmTextView
    private lateinit var stepsSummaryIcon: RtlImageView
    private lateinit var enablePermissionButton: ActionButton

    override fun generateDashboardCard() = AmbientActivityDashboardCard()

    override fun getContentLayoutResource() = R.layout.ambient_care_receiver_card

    /**
     * Binds every lateinit view from the inflated content; any show or update call made before
     * this throws UninitializedPropertyAccessException.
     */
    override fun init(content: View) {
        rootView = content
        stepsContentView = content.findViewById(R.id.steps_content)
        permissionNeededView = content.findViewById(R.id.permission_needed_content)
        stepsView = content.findViewById(R.id.steps_view)
        stepsSummary = content.findViewById(R.id.steps_summary)
        stepsSummaryIcon = content.findViewById(R.id.steps_summary_icon)
        enablePermissionButton = content.findViewById(R.id.enable_permission_button)
        // The safe call means a tap arriving while no presenter is attached is ignored.
        enablePermissionButton.setOnClickListener { presenter?.enableActivitySharingClicked() }
    }

    override fun setHeaderTalkBackActionDescription(header: View?) {
        header?.contentDescription = getString(mDashboardCard.cardTitleResource)
    }

    override fun createPresenter() = AmbientActivityCardPresenterImpl(alarmApplication, ambientManager = AmbientManager.getInstance(alarmApplication.context))

    /**
     * The same color drives both the bar and the icon tint, and the 180f rotation flips the icon.
     * For example, 0 steps against an average of 5000 gives a gray bar at 0 of 5000 and a gray
     * flipped icon, while 3000 steps gives a blue one.
     */
    override fun showBelowDailyAverage(todaySteps: Int, dailyAverage: Int) {
        val resId = if (todaySteps == 0) R.color.gray_40 else R.color.adc_accent_blue
        updateStepsView(todaySteps, dailyAverage, R.string.ambient_below_daily_average, resId, 180f, resId)
    }

    override fun showAboveDailyAverage(todaySteps: Int) {
        // dailyAverage is omitted, so it defaults to todaySteps and the model gets equal value and
        // average, e.g. 6000 of 6000, in green with an unrotated icon.
        updateStepsView(todaySteps, summaryRes = R.string.ambient_above_daily_average, progressColorRes = R.color.ambient_circle_green_color, iconRotation = 0f, iconTint = R.color.ambient_circle_green_color)

    }

    override fun showNoAverage(todaySteps: Int) {
        val resId = if (todaySteps == 0) R.color.gray_40 else R.color.ambient_circle_green_color
        // With no average, 1 is passed as the bar's reference value, and iconRotation stays null,
        // so the summary text and icon are hidden; 0 steps draws in gray, any other count in
        // green.
        updateStepsView(todaySteps, 1, R.string.empty_string, resId)
    }

    /**
     * The summary text is set even when it is about to be hidden, because summaryRes is reused
     * below to build the card's accessibility description.
     */
    private fun updateStepsView(todaySteps: Int, dailyAverage: Int = todaySteps, @StringRes summaryRes: Int, @ColorRes progressColorRes: Int, iconRotation: Float? = null, @ColorRes iconTint: Int? = null) {
            stepsSummary.setText(summaryRes)
        if(iconRotation != null) {
            stepsSummaryIcon.setImageResource(R.drawable.icn_scenes_generic_1)
            stepsSummaryIcon.rotation = iconRotation
            // A rotation given without a tint falls back to gray.
            stepsSummaryIcon.setTint(iconTint?: R.color.gray_40)
            stepsSummaryIcon.visibility = View.VISIBLE
            stepsSummary.visibility = View.VISIBLE
        } else {
            stepsSummaryIcon.visibility = View.GONE
            stepsSummary.visibility = View.GONE
            // Clearing the drawable means a hidden icon keeps no stale image from an earlier
            // state.
            stepsSummaryIcon.setImageDrawable(null)
        }
        // Formatting follows the default locale, so 12345 steps appears as "12,345" under a US
        // locale.
        val progressDisplay = NumberFormat.getInstance().format(todaySteps)

        stepsView.update(AmbientProgressBarModel(todaySteps, dailyAverage, progressColorRes, formattedValue = progressDisplay))

        // TalkBack reads the raw step count plus the summary text; in the no-average state that
        // text is the empty-string resource.
        rootView.contentDescription = getString(R.string.ambient_steps_card_description, todaySteps, getText(summaryRes))
    }

    override fun showStepsContent() {
        stepsContentView.visibility = View.VISIBLE
        permissionNeededView.visibility = View.GONE
    }

    override fun showPermissionNeededContent() {
        stepsContentView.visibility = View.GONE
        permissionNeededView.visibility = View.VISIBLE
    }

    override fun goToAmbientSettings() = startNewFragment(AmbientSettingsFragment(), true)

    override fun setCardVisibility(visible: Boolean) = toggleCard(visible)

    /**
     * Always true, so every dashboard refresh reaches doRefreshCard.
     */
    override fun shouldRefreshCard(): Boolean {
        return true
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun doRefreshCard() {
        // The base refresh runs before the presenter is told to reload its data.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun shouldShowHeaderArrow(): Boolean {
        return false
    }
}
