/*
 * A dashboard card that plays a daily summary video with a scrubber and offers previous-day,
 * replay, get-more, download and share controls, acting as the passive view for its presenter.
 * init binds the views and sends every click and every open or close animation end to the
 * presenter. The presenter calls back through the CardDailySummaryView methods to change
 * visibility, enabled state and opacity, or to open dialogs. Download and share first request
 * storage write permission; the grant goes back to the presenter, and results from the download
 * dialog come back through onDialogFinished as snackbars. The header image binding exists only
 * between stub inflation and onDestroyView, so methods that use it do nothing outside that window.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import com.lorvirio.alarmmobile.android.databinding.CardHeaderInnerImageBinding
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.AnalyticsLoggerImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.factory.DSFactoryImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.DailySummaryDownloadDialogFragment
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.MakeDailySummaryBetterDialogFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment
import com.lorvirio.alarmmobile.android.fragment.DashboardCard
import com.lorvirio.alarmmobile.android.fragment.ReorderableCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.IntentUtils
import com.lorvirio.alarmmobile.android.util.RTLUtil
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar
import com.lorvirio.alarmmobile.dailysummary.DSManager
import com.lorvirio.alarmmobile.dailysummary.DSPlayerView
import com.lorvirio.alarmmobile.dailysummary.DSScrubberView
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayListListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Fragment that implements CardDailySummaryView for a CardDailySummaryPresenter, built on the MVP
 * card base with DailySummaryClient. It keeps no playback state itself: open or closed comes from
 * animationHelper.isExpanded, and everything else is decided by the presenter.
 */
class CardDailySummaryFragment : AlarmMvpCardFragment<DailySummaryClient, CardDailySummaryView, CardDailySummaryPresenter>(), CardDailySummaryView {

    /**
     * Set only by the stub's inflate listener added in init. It stays null until something makes
     * the stub visible, and it is cleared again in onDestroyView, which is why every use of it is
     * a safe call.
     */
    private var imageStubBinding : CardHeaderInnerImageBinding? = null

    /**
     * Every lateinit view below is assigned in init. Calling a view method that touches one of
     * them before init throws UninitializedPropertyAccessException.
     */
    private lateinit var progressBar : ProgressBar
    private lateinit var errorText : TextView
    private lateinit var dsScrubberView : DSScrubberView
    private lateinit var dsPlayerView : DSPlayerView

    private lateinit var previousDay : View
    private lateinit var previousDayProgress : View
    private lateinit var previousDayCard : View
    private lateinit var downloadShareLayout : View

    private lateinit var replayContainer: View
    private lateinit var replayButton: AppCompatImageButton
    private lateinit var replayLabel: AlarmTextView
    private lateinit var getMoreLink : AlarmTextView
    private lateinit var downloadContainer: View
    private lateinit var downloadButton: AppCompatImageButton
    private lateinit var downloadLabel: AlarmTextView
    private lateinit var shareContainer: View
    private lateinit var shareButton: AppCompatImageButton
    private lateinit var shareLabel: AlarmTextView
    private lateinit var scrubberOverlay: View
    private lateinit var sharingProgressBar: BrandedProgressBar

    /**
     * Created in init. Its isExpanded flag is what the header click and animateContent check to
     * decide whether the card is open.
     */
    private lateinit var animationHelper : SlideUpDownAnimationHelper

    override fun generateDashboardCard(): DashboardCard {
        return DailySummaryDashboardCard()
    }

    /**
     * Reacts only when WRITE_EXTERNAL_STORAGE was granted, so a denial reaches the presenter as
     * nothing at all. The request code picks the flow: 1001 continues a download and 1002
     * continues a share.
     */
    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)

        if (isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            when (requestCode) {
                WRITE_PERMISSION_FOR_DOWNLOAD_REQUEST_CODE -> presenter.writePermissionGrantedForDownload()

                WRITE_PERMISSION_FOR_SHARE_REQUEST_CODE -> presenter.writePermissionGrantedForShare()

                else -> {
                    //Do nothing here for non matching request codes
                }
            }
        }
    }

    /**
     * Download and share open the same dialog class and use the same result codes, so both request
     * codes share this handler. A result code that matches no branch is ignored.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        if (requestCode == DOWNLOAD_DIALOG_REQUEST_CODE || requestCode == SHARE_DIALOG_REQUEST_CODE) {
            when (resultCode) {
                RESULT_DOWNLOAD_SUCCESS -> {

                    val args = data?.getBundleExtra(EXTRA_ARGS)
                    // If the Intent or its bundle is missing, the path defaults to an empty string
                    // and the success snackbar is still shown.
                    val filePath = args?.getString(ARG_HIGHLIGHTS_CLIP_PATH) ?: ""

                    DownloadSavedClipHelper.showDownloadSuccessSnackBar(alarmActivity, filePath)
                }

                RESULT_DOWNLOAD_FAILED -> {
                    val args = data?.getBundleExtra(EXTRA_ARGS)
                    // A missing flag counts as false, so a failure that cannot be retried produces
                    // no snackbar.
                    val canRetry = args?.getBoolean(ARG_CAN_RETRY) ?: false
                    if (canRetry) {
                        showSnackbar(R.string.saved_video_clip_download_failed, R.string.retry) {
                            // Retry repeats the permission request for the flow that failed,
                            // chosen by the dialog's request code. A grant then goes through
                            // onNestedRequestPermissionsResult to the matching presenter call.
                            if (requestCode == SHARE_DIALOG_REQUEST_CODE) requestWritePermissionForShare() else requestWritePermissionForDownload()
                        }
                    }
                }

                RESULT_DOWNLOAD_FAILED_STORAGE_FULL -> {
                    showSnackbar(R.string.saved_video_clip_download_storage_full)
                }

                RESULT_SHARE_FAILED -> {
                    showSnackbar(R.string.saved_video_clip_share_failed)
                }

                RESULT_DOWNLOAD_DS_FAILED -> {
                    showSnackbar(R.string.saved_video_loading_error_message)
                }

                RESULT_DOWNLOAD_DS_FAILED_NO_VIDEO_CLIP -> {
                    showSnackbar(R.string.saved_video_clip_not_found_message)
                }
            }
        }
    }

    override fun init(content: View) {
        // The listener must be registered before anything makes the stub visible, because this is
        // the only place imageStubBinding gets assigned.
        baseCardHeaderBinding?.stubImportHeaderImage?.setOnInflateListener { _, inflated -> imageStubBinding = CardHeaderInnerImageBinding.bind(inflated) }
        progressBar = content.findViewById(R.id.ds_progress_bar)
        errorText = content.findViewById(R.id.ds_error_text_view)
        dsScrubberView = content.findViewById(R.id.ds_scrubber_view)
        dsPlayerView = content.findViewById(R.id.ds_player_view)
        previousDay = content.findViewById(R.id.ds_previous_day)
        previousDayProgress = content.findViewById(R.id.ds_previous_day_loading)
        previousDayCard = content.findViewById(R.id.ds_previous_day_card)
        downloadShareLayout = content.findViewById(R.id.highlights_download_share_layout)

        replayContainer = content.findViewById(R.id.replay_container)
        replayButton = content.findViewById(R.id.replay_button)
        replayLabel = content.findViewById(R.id.replay_label)
        getMoreLink = content.findViewById(R.id.get_more_link)
        downloadContainer = content.findViewById(R.id.download_container)
        downloadButton = content.findViewById(R.id.download_button)
        downloadLabel = content.findViewById(R.id.download_label)
        shareContainer = content.findViewById(R.id.share_container)
        shareButton = content.findViewById(R.id.share_button)
        shareLabel = content.findViewById(R.id.share_label)
        scrubberOverlay = content.findViewById(R.id.scrubber_overlay)
        sharingProgressBar = content.findViewById(R.id.sharing_progress_bar)

        mMainHeaderLayer.background = null

        // The card starts collapsed, with a down chevron and its footer stored as closed.
        baseCardHeaderBinding?.cardArrow?.setImageResource(R.drawable.icn_chevron_down)
        footerController?.setFooterOpen(CardDailySummaryFragment::class.java, false)

        // Takes the content, the header layer and the arrow, which may be null if the header
        // binding is missing.
        animationHelper = SlideUpDownAnimationHelper(content, mMainHeaderLayer, baseCardHeaderBinding?.cardArrow)

        // The presenter hears about the animation only when it ends, so any state it changes on
        // open waits for the slide to finish.
        animationHelper.setOpenAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                presenter.openAnimationEnded()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        animationHelper.setCloseAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                presenter.closeAnimationEnded()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Chooses collapse or expand from the helper's current expansion state. The presenter then
        // decides whether to call animateContent.
        mMainHeaderLayer.setOnClickListener {
            if (animationHelper.isExpanded) {
                presenter.collapseClicked()
            } else {
                presenter.expandClicked()
            }
        }

        previousDay.setOnClickListener {
            presenter.goToPreviousDayClicked()
        }

        // Gives TalkBack a description for the previous-day action. Each of the three action
        // containers below gets the same shared description.
        previousDay.setTalkBackActionDescription(getString(R.string.accessibility_daily_summary_rewind_action_description))

        replayContainer.setTalkBackActionDescription(getString(R.string.accessibility_action_description))
        replayButton.setOnClickListener { presenter.replayButtonClicked() }

        getMoreLink.setOnClickListener { presenter.getMoreClicked() }

        downloadContainer.setTalkBackActionDescription(getString(R.string.accessibility_action_description))
        downloadButton.setOnClickListener { presenter.downloadClicked() }

        shareContainer.setTalkBackActionDescription(getString(R.string.accessibility_action_description))
        shareButton.setOnClickListener { presenter.shareClicked() }
    }

    /**
     * The base refresh runs first, and then the presenter is told.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun onDashboardRefresh() {
        super.onDashboardRefresh()
        presenter.startRefreshCard()
    }

    /**
     * Always true, so this card always takes part in card refreshes.
     */
    override fun shouldRefreshCard(): Boolean {
        return true
    }

    /**
     * Hides the card in right-to-left layouts even when the base class would show it.
     */
    override fun shouldShowCard(card: ReorderableCard?): Boolean {
        return super.shouldShowCard(card) && !RTLUtil.isRTL()
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun createPresenter(): CardDailySummaryPresenterImpl {
        // The presenter gets the application, a fresh DS factory and an analytics logger labelled
        // "Highlights" and "Dashboard".
        return CardDailySummaryPresenterImpl(alarmApplication, dsManagerFactory = DSFactoryImpl(), analyticsLogger = AnalyticsLoggerImpl("Highlights", "Dashboard"))
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.card_daily_summary_fragment
    }

    /***** CardDailySummaryView Start *****/

    override fun showActivityLevel() {
        // Making the stub visible inflates it on first use
        baseCardHeaderBinding?.stubImportHeaderImage?.visibility = View.VISIBLE
        // Making the stub visible on the line above runs the inflate listener from init, so the
        // binding is already set when this line reads it.
        imageStubBinding?.cardHeaderInnerImage?.visibility = View.VISIBLE
    }

    override fun updateActivityLevel(resId: Int) {
        // Does nothing if the header image has not been inflated, because the image view passed in
        // is then null.
        loadActivityLevelImage(resId, imageStubBinding?.cardHeaderInnerImage)
    }

    override fun hideActivityLevel() {
        imageStubBinding?.cardHeaderInnerImage?.visibility = View.GONE
    }

    override fun updateKeepScreen(keepScreenOn: Boolean) {
        keepScreenOn(keepScreenOn)
    }

    override fun initializeDSManager(
        dsManager: DSManager,
        token: String?,
        playlistListener: DSPlayListListener,
        errorListener: DSErrorListener,
        featureSwitchVideoClipPrefetch: Boolean
    ) {
        // The feature flag goes to the manager inside a Bundle under the "VIDEO_CLIP_PREFETCH"
        // key.
        val bundle = Bundle()
        bundle.putBoolean("VIDEO_CLIP_PREFETCH", featureSwitchVideoClipPrefetch)
        // Hands the manager this fragment's player and scrubber views, so it must be called after
        // init.
        dsManager.initialize(token, dsPlayerView, dsScrubberView, playlistListener, errorListener, bundle)
    }

    override fun setMainHeaderClickable(isClickable: Boolean) {
        mMainHeaderLayer.isClickable = isClickable
    }

    override fun setPreviousDayClickable(isClickable: Boolean) {
        previousDay.isClickable = isClickable
    }

    override fun showHeaderArrow() {
        baseCardHeaderBinding?.cardArrow?.visibility = View.VISIBLE
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun showPreviousDayCard() {
        previousDayCard.visibility = View.VISIBLE
    }

    override fun showPreviousDayProgress() {
        // The previous-day button and its loading indicator swap places, so only one of them is
        // visible at a time.
        previousDay.visibility = View.GONE
        previousDayProgress.visibility = View.VISIBLE
    }

    override fun hidePreviousDayProgress() {
        previousDay.visibility = View.VISIBLE
        previousDayProgress.visibility = View.GONE
    }

    override fun hideErrorMessage() {
        errorText.visibility = View.GONE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    override fun hidePreviousDayCard() {
        previousDayCard.visibility = View.GONE
    }

    override fun updateGetMoreLinkVisible(isVisible: Boolean) {
        getMoreLink.setVisibilityVisibleOrGone(isVisible)
    }

    override fun updateDownloadShareButtonsVisibility(isVisible: Boolean) {
        // Download and share are always shown or hidden together.
        downloadContainer.setVisibilityVisibleOrGone(isVisible)
        shareContainer.setVisibilityVisibleOrGone(isVisible)
    }

    override fun updateDSPlayerVisibility(visibility: Int) {
        dsPlayerView.visibility = visibility
    }

    override fun updateDSScrubberVisibility(visibility: Int) {
        dsScrubberView.visibility = visibility
    }

    override fun updateDSShareDownloadLayoutVisibility(visibility: Int) {
        downloadShareLayout.visibility = visibility
    }

    override fun showGetMoreDialog(message: String) {
        showFragmentDialog(MakeDailySummaryBetterDialogFragment.newInstance(message))
    }

    override fun showDownloadDialog(highlightId: Int) {
        // The dialog gets this class's canonical name, request code 1003 and the download title.
        // Its result returns through onDialogFinished.
        showFragmentDialog(DailySummaryDownloadDialogFragment.newInstance(highlightId, CardDailySummaryFragment::class.java.canonicalName ?: "", DOWNLOAD_DIALOG_REQUEST_CODE, R.string.highlights_download_highlights))
    }

    override fun showShareDialog(highlightId: Int) {
        // The share dialog uses its own request code, which onDialogFinished also handles.
        showFragmentDialog(DailySummaryDownloadDialogFragment.newInstance(highlightId, CardDailySummaryFragment::class.java.canonicalName ?: "", SHARE_DIALOG_REQUEST_CODE, R.string.highlights_share_highlights))
    }

    override fun startShareUrlActivity(accessUrl: String, header: String) {
        // The shared text is the header, a newline, then the URL; the header is also used as the
        // subject. Example: header "Today" and URL "u" give "Today\nu".
        val sharingText = String.format("%s\n%s", header, accessUrl)
        val shareIntent = IntentUtils.createTextShareIntent(sharingText).apply {
            putExtra(Intent.EXTRA_SUBJECT, header)
        }
        // Opens a chooser, titled with the share string, so the user picks the app to share with.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.highlights_share_highlights)))
    }

    override fun showShareInProgress() {
        // Turns off the previous-day, download, share and replay controls and dims them to 0.5.
        // The scrubber is dimmed as well, the overlay covers it, and the share icon is cleared
        // while the sharing progress bar shows. The get-more link is not touched.
        previousDay.isEnabled = false
        downloadButton.isEnabled = false
        shareButton.isEnabled = false
        replayButton.isEnabled = false

        previousDay.alpha = DISABLED_ALPHA
        downloadButton.alpha = DISABLED_ALPHA
        shareButton.alpha = DISABLED_ALPHA
        replayButton.alpha = DISABLED_ALPHA
        dsScrubberView.alpha = DISABLED_ALPHA

        scrubberOverlay.visibility = View.VISIBLE
        sharingProgressBar.visibility = View.VISIBLE
        shareButton.setImageDrawable(null)
    }

    override fun hideShareInProgress() {
        // Puts back everything showShareInProgress changed. It re-enables the four controls
        // whatever their earlier state was, resets them to full opacity, hides the overlay and
        // progress bar, and restores the share icon.
        previousDay.isEnabled = true
        downloadButton.isEnabled = true
        shareButton.isEnabled = true
        replayButton.isEnabled = true

        previousDay.alpha = DEFAULT_ALPHA
        downloadButton.alpha = DEFAULT_ALPHA
        shareButton.alpha = DEFAULT_ALPHA
        replayButton.alpha = DEFAULT_ALPHA
        dsScrubberView.alpha = DEFAULT_ALPHA

        scrubberOverlay.visibility = View.GONE
        sharingProgressBar.visibility = View.GONE
        shareButton.setImageResource(R.drawable.icn_share)
    }

    override fun requestWritePermissionForDownload() {
        // The download and share requests ask for the same permission but use different codes, so
        // the result can be sent to the right presenter call.
        requestPermission(WRITE_PERMISSION_FOR_DOWNLOAD_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun requestWritePermissionForShare() {
        requestPermission(WRITE_PERMISSION_FOR_SHARE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun animateContent(open: Boolean) {
        // The footer's stored open state is written only when it differs from the request.
        if (footerController?.getFooterOpen(CardDailySummaryFragment::class.java) != open) {
            footerController?.setFooterOpen(CardDailySummaryFragment::class.java, open)
        }

        // performAnimation toggles the card, so it runs only on a mismatch. For example, open=true
        // while collapsed animates open, while open=true while already expanded does nothing, so
        // repeated calls are harmless.
        if (animationHelper.isExpanded != open) {
            animationHelper.performAnimation()
        }
    }

    override fun setupErrorViewState() {
        // The header stops responding to clicks, and the error text is the only visible content.
        // The player, scrubber, progress bar, previous-day card and action row become INVISIBLE
        // and keep their layout space, while the header image is removed with GONE.
        mMainHeaderLayer.isClickable = false
        previousDayCard.visibility = View.INVISIBLE
        errorText.visibility = View.VISIBLE
        imageStubBinding?.cardHeaderInnerImage?.visibility = View.GONE
        progressBar.visibility = View.INVISIBLE
        dsPlayerView.visibility = View.INVISIBLE
        dsScrubberView.visibility = View.INVISIBLE
        downloadShareLayout.visibility = View.INVISIBLE
    }

    override fun setDSPlayerClickable(isClickable: Boolean) {
        dsPlayerView.isClickable = isClickable
    }

    override fun setDSButtonsClickable(isClickable: Boolean) {
        // Sets the enabled state and opacity together, and dims the labels and get-more link too.
        // For example, false disables the four controls and sets all seven views to 0.5.
        replayButton.isEnabled = isClickable
        getMoreLink.isEnabled = isClickable
        downloadButton.isEnabled = isClickable
        shareButton.isEnabled = isClickable

        val alpha = if (isClickable) DEFAULT_ALPHA else DISABLED_ALPHA
        replayButton.alpha = alpha
        replayLabel.alpha = alpha
        getMoreLink.alpha = alpha
        downloadButton.alpha = alpha
        downloadLabel.alpha = alpha
        shareButton.alpha = alpha
        shareLabel.alpha = alpha
    }

    /***** CardDailySummaryView End *****/

    private fun loadActivityLevelImage(resId: Int, imageView: ImageView?) {
        // The image view is null when the stub has not been inflated or the view has been
        // destroyed.
        if (imageView == null) {
            // Unable to load image if no image view was inflated
            return
        }

        // Loads the resource as an animated GIF into a custom target, with disk caching turned off
        // for this request.
        Glide.with(imageView).asGif()
            .load(resId)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    imageView.setImageDrawable(resource)
                    // The loop count is set to 1 before starting, so the animation plays once and
                    // stops.
                    resource.setLoopCount(1)
                    resource.start()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // no need to clean up.
                }
            })
    }

    override fun onDestroyView() {
        // The binding is cleared after the base teardown, so later presenter calls do nothing to
        // the header image.
        super.onDestroyView()
        imageStubBinding = null
    }

    companion object{
        /**
         * Request codes 1001 to 1004 are all different, so permission results and dialog results
         * can never be confused with each other.
         */
        private const val WRITE_PERMISSION_FOR_DOWNLOAD_REQUEST_CODE = 1001
        private const val WRITE_PERMISSION_FOR_SHARE_REQUEST_CODE = 1002
        private const val DOWNLOAD_DIALOG_REQUEST_CODE = 1003
        private const val SHARE_DIALOG_REQUEST_CODE = 1004

        // Result codes delivered by the download dialog
        private const val RESULT_DOWNLOAD_SUCCESS = 11
        /**
         * Result codes 11 to 16 are compared against the resultCode that onDialogFinished
         * receives.
         */
        private const val RESULT_DOWNLOAD_FAILED = 12
        private const val RESULT_DOWNLOAD_FAILED_STORAGE_FULL = 13
        private const val RESULT_SHARE_FAILED = 14
        private const val RESULT_DOWNLOAD_DS_FAILED = 15
        private const val RESULT_DOWNLOAD_DS_FAILED_NO_VIDEO_CLIP = 16

        /**
         * EXTRA_ARGS is the key of the bundle inside the dialog's result Intent; the two ARG keys
         * are read from that bundle.
         */
        private const val EXTRA_ARGS = "extra_args"
        private const val ARG_HIGHLIGHTS_CLIP_PATH = "highlightsClipPath"
        private const val ARG_CAN_RETRY = "canRetry"

        /**
         * DEFAULT_ALPHA is full opacity for usable controls; DISABLED_ALPHA is half opacity for
         * controls that are off.
         */
        private const val DEFAULT_ALPHA = 1.0f
        private const val DISABLED_ALPHA = 0.5f
    }
}
