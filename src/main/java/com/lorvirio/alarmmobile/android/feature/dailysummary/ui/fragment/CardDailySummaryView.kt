/*
 * Defines the calls a CardDailySummaryPresenter makes on the daily summary dashboard card. The
 * presenter shows and hides progress, error, player, scrubber, activity-level and previous-day
 * parts, sets click states, and asks for permissions and dialogs. Player setup goes through
 * initializeDSManager, which passes in the manager and its play and error listeners.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.dailysummary.DSManager
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayListListener

interface CardDailySummaryView : AlarmView<CardDailySummaryPresenter> {
    fun showProgressBar()
    fun hideProgressBar()
    fun setupErrorViewState()
    fun setMainHeaderClickable(shouldBeClickable: Boolean)
    fun showHeaderArrow()
    /**
     * Takes a raw visibility value, like the other Int visibility methods, while the Boolean
     * methods only switch a state on or off.
     */
    fun updateDSPlayerVisibility(visibility: Int)
    fun updateDownloadShareButtonsVisibility(shouldBeVisible: Boolean)
    fun updateGetMoreLinkVisible(isVisible: Boolean)
    fun updateDSShareDownloadLayoutVisibility(visibility: Int)
    fun updateDSScrubberVisibility(visibility: Int)
    fun showActivityLevel()
    /**
     * Receives the level to show; showActivityLevel and hideActivityLevel only change whether it
     * is visible.
     */
    fun updateActivityLevel(leftOverLevel: Int)
    fun hideActivityLevel()
    fun setPreviousDayClickable(shouldBeClickable: Boolean)
    fun showPreviousDayProgress()
    fun hidePreviousDayProgress()
    fun hideErrorMessage()
    fun setDSPlayerClickable(shouldBeClickable: Boolean)
    fun setDSButtonsClickable(shouldBeClickable: Boolean)
    fun animateContent(shouldAnimate: Boolean)
    fun hidePreviousDayCard()
    fun showPreviousDayCard()
    fun showShareInProgress()
    fun hideShareInProgress()
    fun updateKeepScreen(keepScreen: Boolean)
    /**
     * Download and share have separate permission requests, so the view knows which of the two
     * actions asked for write access.
     */
    fun requestWritePermissionForDownload()
    fun requestWritePermissionForShare()
    /**
     * Passes in the manager, the listeners it should report to, and an optional id; canPlayAlarm
     * is handed on as given.
     */
    fun initializeDSManager(dsManager: DSManager, machId: String?, dsPlayListener: DSPlayListListener, errorListener: DSErrorListener, canPlayAlarm: Boolean)
    fun showGetMoreDialog(errorMessage: String)
    /**
     * The daysBack value matches the argument that DailySummaryDownloadDialogFragment.newInstance
     * takes.
     */
    fun showDownloadDialog(daysBack: Int)
    fun showShareDialog(daysBack: Int)
    fun startShareUrlActivity(url: String, hashTag: String)
}
