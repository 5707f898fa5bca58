/*
 * Turns today's step count and the average step count into an AmbientActivityTileModel that
 * carries the summary text, icon styling and progress colour. The when takes the first matching
 * branch, and every branch sets the progress value to today's count. Any field a branch leaves
 * unset keeps the model's default.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.View

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientActivityTileModel
import com.lorvirio.alarmmobile.android.moni.R

object AmbientActivityTileHelper {

    fun getAmbientProgressBarModel(
        toDayStepCount: Int,
        stepsAverage: Int
    ): AmbientActivityTileModel {
        val ambientActivityTileModel = AmbientActivityTileModel()
        when {
            // A negative average, or zero for both counts, hides the summary icon and shows empty
            // text. The progress colour is grey only when today is zero; for example, average -1
            // with 1200 steps today gives green.
            stepsAverage < 0 || (stepsAverage == 0 && toDayStepCount == 0) -> {
                ambientActivityTileModel.apply {
                    stepsSummaryIconVisibility = View.GONE
                    stepsSummaryTextResId = R.string.empty_string
                    progressBarModelCurrentValue = toDayStepCount
                    progressBarModelIconColorResId =
                        if (toDayStepCount == 0) {
                            R.color.gray_40
                        } else {
                            R.color.ambient_circle_green_color
                        }
                }
            }
            // Below average, the summary icon is rotated 180 degrees. Both colours are grey when
            // today is zero and blue otherwise; for example, 0 today against 3000 average gives
            // grey.
            toDayStepCount < stepsAverage -> {
                ambientActivityTileModel.apply {
                    stepsSummaryIconRotation = 180f
                    stepsSummaryTextResId = R.string.ambient_below_daily_average
                    stepsSummaryIconColorResId =
                        if (toDayStepCount == 0) {
                            R.color.gray_40
                        } else {
                            R.color.adc_accent_blue
                        }
                    progressBarModelCurrentValue = toDayStepCount
                    progressBarModelIconColorResId =
                        if (toDayStepCount == 0) {
                            R.color.gray_40
                        } else {
                            R.color.adc_accent_blue
                        }
                }
            }
            // The remaining case, with average at least 0 and today at or above it; for example,
            // average 0 with 500 today shows the above-average text. Rotation and icon visibility
            // keep the model's defaults.
            toDayStepCount >= stepsAverage -> {
                ambientActivityTileModel.apply {
                    stepsSummaryTextResId = R.string.ambient_above_daily_average
                    stepsSummaryIconColorResId = R.color.ambient_circle_green_color
                    progressBarModelCurrentValue = toDayStepCount
                    progressBarModelIconColorResId = R.color.ambient_circle_green_color
                }
            }
        }
        return ambientActivityTileModel
    }
}
