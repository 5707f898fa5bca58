/*
 * Shows a dialog with an animated GIF while a daily summary clip is downloaded or shared, and
 * reports each outcome to the fragment that opened it. newInstance stores the launch values in
 * arguments, createPresenter reads them to build the presenter, and the presenter then calls back
 * through the DailySummaryDownloadView methods. Most outcomes call sendResult with a numeric code;
 * success and failure first put an "extra_args" bundle into arguments. The init block must run
 * before newInstance adds its values, because every write in newInstance goes through arguments?.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.DailySummaryShareDownloadPresenterImpl
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPDialogFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.util.FileUtils
import com.lorvirio.alarmmobile.android.view.AlarmButton
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

class DailySummaryDownloadDialogFragment :
    AlarmMVPDialogFragment<DailySummaryDownloadShareClient, DailySummaryDownloadView, AlarmPresenter<DailySummaryDownloadView, DailySummaryDownloadShareClient>>(),
    DailySummaryDownloadView {

    /**
     * Cached in setUpViews so that showClipsLimitedMessage can reach it later; it stays null, and
     * that message is skipped, until the dialog views are set up.
     */
    private var limitedDaysTextView: AlarmTextView? = null

    override fun createPresenter(): AlarmPresenter<DailySummaryDownloadView, DailySummaryDownloadShareClient> {
        // A missing "daysBack" argument, or missing arguments, gives 0.
        val daysBack = arguments?.getInt("daysBack", 0) ?: 0
        // Compares a nullable Int: a requestCode of 1003 from newInstance gives true, any other
        // code gives false, and missing arguments give null, which is not 1003, so false.
        val isDefaultRequest = arguments?.getInt("request_code", 1003) == 1003
        // A hard cast, so this throws when the fragment is not attached to a
        // BaseAlarmFragmentActivity.
        val rootFilesDirPath = (activity as BaseAlarmFragmentActivity).filesDir.path
        return DailySummaryShareDownloadPresenterImpl(
            alarmApplication,
            downloadPath = rootFilesDirPath,
            daysBack = daysBack,
            isDownloadType = isDefaultRequest
        )
    }

    override fun setUpViews(dialog: Dialog?) {
        super.setUpViews(dialog)
        // Looked up on the dialog, not the fragment view, because the content is a custom view set
        // on the dialog.
        limitedDaysTextView = dialog?.findViewById(R.id.limited_days_text)
        val titleId = arguments?.getInt("titleId", 0) ?: 0
        dialog?.apply {
            findViewById<AlarmTextView>(R.id.download_share_dialog_title)?.setText(titleId)
            findViewById<AlarmButton>(R.id.cancel_button)?.setOnClickListener { this@DailySummaryDownloadDialogFragment.dismiss() }

            val gifImageView = findViewById<AppCompatImageView>(R.id.generate_clip_image)
            gifImageView?.let {
                // Disk caching is turned off for this bundled GIF, so it is decoded from the
                // drawable each time the dialog is set up.
                Glide.with(it)
                    .asGif()
                    .load(R.drawable.generate_clip)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(it)
            }
        }
    }

    override fun showClipsLimitedMessage(daysBack: Int) {
        limitedDaysTextView?.let {
            it.visibility = View.VISIBLE
            // The day count fills the format string, so a daysBack of 7 puts 7 into the
            // limited-days message.
            it.text = String.format(
                getString(R.string.highlights_limited_days_message),
                daysBack
            )
        }
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun setDownloadSuccessResult(clipPath: String) {
        val result = Bundle().apply {
            putString("highlightsClipPath", clipPath)
        }
        // The extra bundle is put into the dialog's own arguments before sendResult, so the clip
        // path travels with result code 11.
        arguments?.putBundle("extra_args", result)
        sendResult(11)
    }

    override fun setDownloadFailedResult(canRetry: Boolean) {
        val result = Bundle().apply {
            putBoolean("canRetry", canRetry)
        }
        // Same pattern as the success case, carrying the retry flag with result code 12.
        arguments?.putBundle("extra_args", result)
        sendResult(12)
    }

    override fun setStorageFullResult() {
        sendResult(13)
    }

    override fun setVideoLoadingErrorResult() {
        sendResult(15)
    }

    override fun setClipNotFoundResult() {
        sendResult(16)
    }

    override fun startShareClipActivity(parentDir: String, fileName: String) {
        val path = File(parentDir, fileName)
        // A null intent from FileUtils sends code 14 instead of opening the chooser.
        val shareIntent = FileUtils.getShareFileIntent(context, path)
        if (shareIntent != null) {
            val title = getString(R.string.highlights_share_highlights)
            val sendIntent = Intent.createChooser(shareIntent, title)
            startActivity(sendIntent)
        } else {
            sendResult(14)
        }
    }

    override fun getContentLayoutResource(): Int =
         R.layout.highlights_download_share_dialog_layout

    override fun getTitleStringResId(): Int =
         0

    /**
     * Runs in the constructor, so arguments is already non-null when newInstance's apply block
     * writes to it.
     */
    init {
        val args = Bundle().apply {
            putBoolean("custom_view", true)
            putBoolean("cancelable", true)
        }
        arguments = args
    }

    companion object {
        fun newInstance(daysBack: Int, targetFragment: String, requestCode: Int, titleId: Int):
                DailySummaryDownloadDialogFragment {
            return DailySummaryDownloadDialogFragment().apply {
                arguments?.putInt("daysBack", daysBack)
                arguments?.putString("tag", targetFragment)
                arguments?.putInt("request_code", requestCode)
                arguments?.putInt("titleId", titleId)
            }
        }
    }
}
