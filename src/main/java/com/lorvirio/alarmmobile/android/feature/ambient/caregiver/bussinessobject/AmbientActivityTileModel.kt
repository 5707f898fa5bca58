package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Model of our ambient care receiver activity tile. Model can be changed for update state of view widgets.
 */
data class AmbientActivityTileModel(

        @StringRes
        var stepsSummaryTextResId: Int = R.string.ambient_no_activity,

        var stepsSummaryIconRotation: Float = 0f,

        @ColorRes
        var stepsSummaryIconColorResId: Int = R.color.black_60,

        /**
         * visibility of the steps summary icon
         *
         * Can be one of View.VISIBLE, View.INVISIBLE, or View.GONE.
         */
        var stepsSummaryIconVisibility: Int = View.VISIBLE,

        var progressBarModelCurrentValue: Int = 0,

        @ColorRes
        var progressBarModelIconColorResId: Int = R.color.gray_40
)
