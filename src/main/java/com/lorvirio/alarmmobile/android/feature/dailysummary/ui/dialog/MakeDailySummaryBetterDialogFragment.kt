/*
 * Shows a daily summary dialog with a body message, a recording-rules button and a cancel button.
 * The init block sets the button labels, the title and the dialog flags, and newInstance adds the
 * body text. A positive click goes to the presenter through recordingRulesClicked, and
 * showRecordingRulesFragment attaches the recording-rules web view to the host activity.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.MakeDailySummaryBetterPresenter
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.MakeDailySummaryBetterPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPDialogFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

class MakeDailySummaryBetterDialogFragment :
    AlarmMVPDialogFragment<AlarmNoClient, MakeDailySummaryBetterDialogView, MakeDailySummaryBetterPresenter>(),
    MakeDailySummaryBetterDialogView {

    override fun createPresenter(): MakeDailySummaryBetterPresenter {
        return MakeDailySummaryBetterPresenterImpl(alarmApplication)
    }

    override fun showRecordingRulesFragment() {
        // Does nothing when the fragment is detached; when attached, the activity must be a
        // BaseAlarmFragmentActivity or the cast throws.
        activity?.let { activity ->
            (activity as BaseAlarmFragmentActivity).attachFragment(
                EmberWebViewFragment.newInstance(
                    WebViewItemEnum.VIDEO_RULES, R.string.video_settings_recording_rules, true,
                    false, true
                ), true, true
            )
        }
    }

    override fun positiveButtonClicked() {
        // The click is passed to the presenter; opening the rules screen goes through
        // showRecordingRulesFragment.
        presenter.recordingRulesClicked()
    }

    override fun setUpViews(dialog: Dialog?) {
        super.setUpViews(dialog)
        // The body comes from the "BODY_MESSAGE" argument written by newInstance; with no
        // arguments, the text is set to null.
        dialog?.findViewById<AlarmTextView>(R.id.get_more_out_of_highlights)?.text =
            arguments?.getString("BODY_MESSAGE", "")
    }

    override fun getContentLayoutResource(): Int =
         R.layout.make_highlights_better_layout

    override fun getTitleStringResId(): Int =
         0

    /**
     * These arguments are set in the constructor, so the base dialog reads the button labels and
     * the title from them and not from getTitleStringResId.
     */
    init {
        val args = Bundle().apply {
            putInt(
                BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID,
                R.string.video_settings_recording_rules
            )
            putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.cancel)
            putBoolean("custom_view", true)
            putBoolean("cancelable", true)
            putInt("title_resource_id", R.string.daily_summary)
        }
        arguments = args
    }

    companion object {

        fun newInstance(message: String): MakeDailySummaryBetterDialogFragment {
            return MakeDailySummaryBetterDialogFragment().apply {
                // Works only because init has already set arguments; without it, the safe call
                // would drop the message without any error.
                arguments?.putString("BODY_MESSAGE", message)
            }
        }
    }
}
