package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * Dialog that downloads or shares a daily summary clip and reports the outcome.
 */
interface DailySummaryDownloadView : AlarmView<AlarmPresenter<DailySummaryDownloadView, DailySummaryDownloadShareClient>> {
    /**
     * Only this many days back can be downloaded.
     */
    fun showClipsLimitedMessage(daysBack: Int)
    fun dismissDialog()
    fun setDownloadSuccessResult(clipPath: String)
    fun setDownloadFailedResult(canRetry: Boolean)
    fun setStorageFullResult()
    fun setVideoLoadingErrorResult()
    fun setClipNotFoundResult()
    fun startShareClipActivity(parentDir: String, fileName: String)
}
