/*
 * Fills a tips panel on a history screen with a title and up to three tip rows, each taking its
 * text from a string resource. initTipsView sets the title and passes the binding to
 * initTipsMessages. That method fills tip1 and tip2 through initTipMessage, and when the third
 * resource is null it hides tip3's dot and text instead of filling them. initTipMessage is public,
 * so it can also fill a single tip row on its own.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.View
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverHistoryScreenTipViewBinding
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverHistoryScreenTipsViewBinding

object AmbientHistoryScreenHelper {
    fun initTipsView(
        tipsViewBinding: AmbientCareGiverHistoryScreenTipsViewBinding,
        @StringRes titleRes: Int,
        @StringRes tipOneTextRes: Int,
        @StringRes tipTwoTextRes: Int,
        @StringRes tipThreeTextRes: Int?
    ) {
        tipsViewBinding.apply {
            // Strings are resolved through the title view's own context, so no Context parameter
            // is needed.
            tipsTitle.text = tipsTitle.context.getString(titleRes)
            initTipsMessages(
                this,
                tipOneTextRes,
                tipTwoTextRes,
                tipThreeTextRes
            )
        }
    }

    fun initTipMessage(
        tipViewBinding: AmbientCareGiverHistoryScreenTipViewBinding,
        @StringRes tipText: Int
    ) {
        tipViewBinding.apply {
            // this.tipText is the TextView, while the bare tipText is the resource-id parameter
            // that shadows it.
            this.tipText.text = this.tipText.context.getString(tipText)
        }
    }

    private fun initTipsMessages(
        binding: AmbientCareGiverHistoryScreenTipsViewBinding,
        @StringRes tipOneTextRes: Int,
        @StringRes tipTwoTextRes: Int,
        @StringRes tipThreeTextRes: Int?
    ) {
        initTipMessage(binding.tip1, tipOneTextRes)
        initTipMessage(binding.tip2, tipTwoTextRes)
        // For a null resource, only tip3's dot and text views are hidden. tip3's root view keeps
        // its visibility, and its text is never set.
        tipThreeTextRes?.apply {
            initTipMessage(binding.tip3, this)
        } ?: run {
            binding.tip3.tipDot.visibility = View.GONE
            binding.tip3.tipText.visibility = View.GONE
        }
    }
}
