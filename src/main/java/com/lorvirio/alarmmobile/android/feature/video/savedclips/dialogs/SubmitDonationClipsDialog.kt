/*
 * Shows a dialog that asks the user to rate the donated clips with a thumbs up or down and to add
 * a comment before submitting. newInstance packs the clip count, any earlier feedback and any
 * earlier comment into the arguments. onCreateDialog reads these back, or reads saved state after
 * recreation, inflates the view and wires two linked ThumbsButton views. On submit, or on a tap of
 * the terms text, the current feedback and comment are written into the arguments' extra_args
 * bundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.databinding.SubmitDonationsClipsDialogBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

class SubmitDonationClipsDialog : AlarmDialogFragmentNew() {

    /**
     * Held only while the dialog exists; onDestroy clears them, and after that putExtraArgsState
     * writes nothing.
     */
    private var thumbsUpButton: ThumbsButton? = null
    private var thumbsDownButton: ThumbsButton? = null
    private var commentBox: EditText? = null
    private var numClips = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialDialog.Builder(requireActivity())

        // Saved state takes precedence over arguments, so after recreation the user's edits are
        // restored instead of the initial values; if both are null the dialog is built without its
        // custom view or buttons.
        val extras = savedInstanceState ?: arguments
        extras?.let {
            builder.customView(createDialogView(it), true)
            // Button labels always come from arguments, not saved state, because
            // onSaveInstanceState does not copy them.
            initButtons(arguments, builder)
        }

        return builder.build()
    }

    override fun onDestroy() {
        super.onDestroy()
        commentBox = null
        thumbsUpButton = null
        thumbsDownButton = null
    }

    /**
     * Stores the same keys that createDialogView reads, so a recreated dialog keeps the typed
     * comment (trimmed to 100 characters), the thumbs choice and the clip count.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        putExtraArgsState(outState)
        outState.putInt("NUM_CLIPS", numClips)
    }

    override fun positiveButtonClicked() {
        setReturningArgs()
    }

    private fun createDialogView(extras: Bundle): View {
        numClips = extras.getInt("NUM_CLIPS", 0)
        val clipQualityComments = extras.getString("CLIP_QUALITY_COMMENTS", "")
        val clipQualityFeedback = extras.getSerializable("CLIP_QUALITY_FEEDBACK") as ClipQualityFeedbackEnum?
            ?: ClipQualityFeedbackEnum.NONE
        return getCustomView(numClips, clipQualityFeedback, clipQualityComments)
    }

    private fun getCustomView(
        numClips: Int,
        clipQualityFeedback: ClipQualityFeedbackEnum,
        clipQualityComments: String
    ): View {
        val binding = SubmitDonationsClipsDialogBinding.inflate(layoutInflater)
        binding.submitDonationClipsDialogDesc.text =
            resources.getQuantityString(R.plurals.donation_clips_dialog_desc, numClips)
        initTermsAndConditions(binding)
        initThumbsButtons(binding, clipQualityFeedback)
        binding.submitDonationClipsDialogComments.also { commentBox = it }.setText(clipQualityComments)
        return binding.root
    }

    private fun initTermsAndConditions(binding: SubmitDonationsClipsDialogBinding) {
        val textView = binding.submitDonationClipsDialogShortTerms
        textView.text = BaseStringUtils.fromHtml(getString(R.string.donation_clips_dialog_short_terms))
        textView.setOnClickListener { launchWaiver() }
    }

    private fun initThumbsButtons(
        binding: SubmitDonationsClipsDialogBinding, clipQualityFeedback: ClipQualityFeedbackEnum
    ) {
        val unselectedColor = ContextCompat.getColor(requireContext(), R.color.button_gray_light)
        val thumbsUpselectedColor = ContextCompat.getColor(requireContext(), R.color.adc_accent_green)
        val thumbsDownselectedColor = ContextCompat.getColor(requireContext(), R.color.adc_accent_red)
        thumbsUpButton = ThumbsButton(binding.submitDonationClipsDialogThumbsUpButton, thumbsUpselectedColor, unselectedColor)
        thumbsDownButton = ThumbsButton(binding.submitDonationClipsDialogThumbsDownButton, thumbsDownselectedColor, unselectedColor)

        // Each button gets the other as its listener, so selecting one unselects the other and at
        // most one stays selected.
        thumbsUpButton?.setOtherButtonListener(thumbsDownButton)
        thumbsDownButton?.setOtherButtonListener(thumbsUpButton)
        // setAsSelected toggles, so it selects here only because both buttons start unselected;
        // NONE leaves both off.
        when (clipQualityFeedback) {
            ClipQualityFeedbackEnum.GOOD -> thumbsUpButton?.setAsSelected()
            ClipQualityFeedbackEnum.BAD -> thumbsDownButton?.setAsSelected()
            else -> {}
        }
    }

    /**
     * Saves the current input first, so it is not lost when the dialog is dismissed to show the
     * waiver.
     */
    private fun launchWaiver() {
        setReturningArgs()
        // result code that asks the caller to open the waiver
        sendResultAndDismiss(4)
    }

    // Writes the current comment and feedback back into the "extra_args" bundle of the arguments
    private fun setReturningArgs() {
        // Reuses an existing extra_args bundle so the keys already in it are kept; if arguments is
        // null, the state is built but stored nowhere.
        var extras: Bundle? = arguments?.getBundle("extra_args")

        if (extras == null) {
            extras = Bundle()
        }
        putExtraArgsState(extras)
        arguments?.putBundle("extra_args", extras)
    }

    private fun putExtraArgsState(extras: Bundle) {
        commentBox?.let {
            var text = it.text.toString()
            // Comments are capped at 100 characters; for example, a 130-character entry keeps only
            // its first 100.
            if (text.length > 100) text = text.take(100)
            extras.putString("CLIP_QUALITY_COMMENTS", text)
        }
        // Feedback is written only while both buttons exist; thumbs up is checked first, and when
        // neither is selected the value is NONE.
        if (thumbsDownButton != null && thumbsUpButton != null) {
            val clipQualityFeedback = when {
                thumbsUpButton!!.isSelected -> ClipQualityFeedbackEnum.GOOD
                thumbsDownButton!!.isSelected -> ClipQualityFeedbackEnum.BAD
                else -> ClipQualityFeedbackEnum.NONE
            }
            extras.putSerializable("CLIP_QUALITY_FEEDBACK", clipQualityFeedback)
        }
    }

    companion object {
        /**
         * A null feedback or comment is stored as null and later read back as NONE and as an empty
         * string.
         */
        fun newInstance(
            tag: String?,
            requestCode: Int,
            numClips: Int,
            clipQualityFeedback: ClipQualityFeedbackEnum?,
            clipQualityComments: String?
        ): SubmitDonationClipsDialog {
            val fragment = SubmitDonationClipsDialog()
            val args = Bundle().apply {

                putString("tag", tag)
                putInt("request_code", requestCode)
                putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.tfa_dialog_submit)
                putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.cancel)
                putInt("NUM_CLIPS", numClips)
                putSerializable("CLIP_QUALITY_FEEDBACK", clipQualityFeedback)
                putString("CLIP_QUALITY_COMMENTS", clipQualityComments)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
