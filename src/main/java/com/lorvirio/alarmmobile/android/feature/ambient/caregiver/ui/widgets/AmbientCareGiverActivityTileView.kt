/*
 * Custom tile view that shows a step count against a goal, or one of several no-data states, under
 * a clickable header. It inflates its layout into itself once during construction. Each public
 * show or update method sets the summary text and progress bar, then finishes with one of two
 * private helpers, showValidState or showErrorState. Those helpers set the visibility of every
 * element they touch, so an earlier state does not leak into the next one. Header clicks go to an
 * optional callback set through setOnHeaderClickListener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverActivityTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientProgressBarModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientActivityTileHelper
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTint

import java.text.NumberFormat

class AmbientCareGiverActivityTileView(context: Context) : ConstraintLayout(context) {
    /**
     * Assigned in the init block during construction, so every method can read it without checks.
     */
    private lateinit var ambientCareGiverActivityTileViewBinding: AmbientCareGiverActivityTileViewBinding
    /**
     * Null until setOnHeaderClickListener is called; header clicks before then do nothing.
     */
    private var headerClickListener: AmbientTileCallback? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        ambientCareGiverActivityTileViewBinding =
            AmbientCareGiverActivityTileViewBinding.inflate(
                LayoutInflater.from(context),
                this,
                true,
            ).apply {
                tileHeader.tileHeaderTitle.setText(R.string.ambient_activity)
                // Reads the field at click time, so a listener set after construction still
                // receives clicks.
                tileHeader.root.setOnClickListener {
                    headerClickListener?.onActivityTileHeaderClicked()
                }
            }
    }

    fun update(steps: Int, goal: Int) {
        // The helper turns steps and goal into summary text, icon rotation, colors and the bar's
        // current value; this view only applies them.
        val ambientProgressBarModel =
            AmbientActivityTileHelper.getAmbientProgressBarModel(steps, goal)
        ambientCareGiverActivityTileViewBinding.apply {
            stepsSummary.setText(ambientProgressBarModel.stepsSummaryTextResId)
            stepsSummaryIcon.apply {
                rotation = ambientProgressBarModel.stepsSummaryIconRotation
                setTint(ambientProgressBarModel.stepsSummaryIconColorResId)
            }
            // The bar's maximum is the raw goal, while its current value and label come from the
            // helper. NumberFormat uses the default locale, so 12345 shows as 12,345 in a US
            // locale.
            stepsProgressBar.update(
                AmbientProgressBarModel(
                    currentValue = ambientProgressBarModel.progressBarModelCurrentValue,
                    maxValue = goal,
                    iconColorResId = ambientProgressBarModel.progressBarModelIconColorResId,
                    formattedValue = NumberFormat.getInstance().format(ambientProgressBarModel.progressBarModelCurrentValue),
                ),
            )

            // Only the summary icon's visibility varies here; the summary and bar are shown and
            // the warning icon is hidden.
            showValidState(stepsSummaryIconVisibility = ambientProgressBarModel.stepsSummaryIconVisibility)
        }
    }

    fun showNoActivityLast24Hours() {
        ambientCareGiverActivityTileViewBinding.apply {
            stepsSummary.setText(R.string.ambient_no_activity)
            // A zero value with a zero maximum, a muted color and the label 0 renders an empty
            // bar.
            stepsProgressBar.update(
                AmbientProgressBarModel(
                    currentValue = 0,
                    maxValue = 0,
                    iconColorResId = R.color.black_40,
                    formattedValue = "0",
                ),
            )
            // Hides the summary icon but shows the header warning icon, unlike update.
            showValidState(View.GONE, warningIconVisibility = View.VISIBLE)
        }
    }

    fun showNoStepsRecorded() {
        ambientCareGiverActivityTileViewBinding.stepsProgressBar.apply {
            update(
                AmbientProgressBarModel(
                    currentValue = 0,
                    maxValue = 0,
                    iconColorResId = R.color.black_40,
                    formattedValue = "0",
                ),
            )
        }
        // Leaves the summary text unchanged and makes the summary INVISIBLE, which keeps its
        // layout space. The summary icon is GONE and no warning icon is shown.
        showValidState(View.GONE, View.INVISIBLE)
    }

    fun showNoActivityInfoFound() {
        // Visibilities are set first and the message text second; both error cases share the same
        // layout state and differ only in text.
        showErrorState()
        ambientCareGiverActivityTileViewBinding.stepsSummary.setText(R.string.ambient_no_activity_found)
    }

    fun showActivityNotShared() {
        showErrorState()
        ambientCareGiverActivityTileViewBinding.stepsSummary.setText(R.string.ambient_activity_not_shared)
    }

    /**
     * Hides the bar and summary icon and shows the summary, the no-data icon and the header
     * warning; callers must supply the summary text themselves.
     */
    private fun showErrorState() {
        ambientCareGiverActivityTileViewBinding.apply {
            stepsProgressBar.visibility = View.GONE
            stepsSummaryIcon.visibility = View.GONE
            stepsSummary.visibility = View.VISIBLE
            noActivityDataIcon.visibility = View.VISIBLE
            tileHeader.tileHeaderWarningIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Always shows the bar and hides the no-data icon, undoing showErrorState; the defaults match
     * the normal step display used by update.
     */
    private fun showValidState(
        stepsSummaryIconVisibility: Int = View.VISIBLE,
        stepsSummaryVisibility: Int = View.VISIBLE,
        warningIconVisibility: Int = View.GONE,
    ) {
        ambientCareGiverActivityTileViewBinding.apply {
            stepsSummaryIcon.visibility = stepsSummaryIconVisibility
            stepsSummary.visibility = stepsSummaryVisibility
            stepsProgressBar.visibility = View.VISIBLE
            tileHeader.tileHeaderWarningIcon.visibility = warningIconVisibility
            noActivityDataIcon.visibility = View.GONE
        }
    }

    /**
     * Replaces any earlier callback; only one listener is kept.
     */
    fun setOnHeaderClickListener(clickListener: AmbientTileCallback) {
        headerClickListener = clickListener
    }
}
