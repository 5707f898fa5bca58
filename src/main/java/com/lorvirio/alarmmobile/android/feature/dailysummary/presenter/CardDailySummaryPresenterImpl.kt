/*
 * Runs a collapsible card that plays a daily summary playlist, as a state machine over
 * CardStateEnum. View clicks, animation-end events and DSManager playlist and error callbacks each
 * go to a private action method, which checks cardState, updates the view and may move to a new
 * state. Network responses arrive through onUpdate and are dispatched by type: the dashboard sets
 * the activity bars, a daily summary feeds its playlist to DSManager, and a shareable link opens a
 * share screen. The DSManager comes from the factory when the view is created, is handed to the
 * view with the first successful playlist, and is then fed new or prepended playlists; lifecycle
 * callbacks pause, resume and release it. daysBack and aggregatedCapableOfDownload build up across
 * previous-day loads and are reset on attach and on refresh.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryClientImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.AnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.dailysummary.common.DailySummaryUtils
import com.lorvirio.alarmmobile.android.feature.dailysummary.factory.DSFactory
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.fragment.CardDailySummaryView
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.ViewProperties
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.dailysummary.DSManager
import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener
import com.lorvirio.alarmmobile.dailysummary.listeners.DSPlayListListener

/**
 * The presenter registers itself as both the playlist listener and the error listener when it
 * passes itself to view.initializeDSManager. The default dailySummaryUtils is an anonymous object
 * with no overrides, so it uses only the interface's default members.
 */
class CardDailySummaryPresenterImpl(
    application: AlarmApplication?,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val dsManagerFactory: DSFactory,
    private val analyticsLogger: AnalyticsLogger,
    private val dailySummaryUtils: DailySummaryUtils = object : DailySummaryUtils {},
) : AlarmPresenterImpl<CardDailySummaryView, DailySummaryClient>(application, multiSystemAccessManager), CardDailySummaryPresenter, DSPlayListListener, DSErrorListener {

    // Number of days before today that the next request asks for. goToPreviousDayAction increments
    // it by one per step, for example 0 to 1 to 2. It is sent with summary and shareable-link
    // requests and passed to the download and share dialogs.
    private var daysBack: Int = 0
    // OR of capableOfDownload over the summary responses whose daysBack is within
    // capableOfDownloadMaxDays. Once it is true it stays true until attachView or
    // refreshCardAction clears it.
    private var aggregatedCapableOfDownload: Boolean = false

    // Starts as INITIAL and becomes IDLE in initializeAction. Every action method branches on it,
    // so a call made in an unexpected state is logged and ignored.
    private var cardState = CardStateEnum.CARD_STATE_INITIAL
    private var dsManager: DSManager? = null
    // False until the first non-empty playlist has been passed to view.initializeDSManager. After
    // that, playlists go straight to the manager.
    private var dsManagerInitialized = false
    // Set in onStop only while PLAYING. It records whether the manager was actually playing, so
    // onStart resumes only a playback that was running.
    private var shouldResume = false
    // Set by the animation-end callbacks. processedAction reads it to pick between starting
    // playback and waiting in READY.
    private var cardExpanded = false

    // A newly attached view starts again from today, with no download capability recorded.
    override fun attachView(view: CardDailySummaryView, properties: ViewProperties) {
        super.attachView(view, properties)
        daysBack = 0
        aggregatedCapableOfDownload = false
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // initializeAction has to run first because it sets up dsManager and the IDLE state. The
        // cached dashboard may be null, in which case updateActivityLevel hides the bars.
        initializeAction()
        updateActivityLevel(mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java))
    }

    override fun onStart() {
        super.onStart()
        // The screen is kept on only while playing. Resume happens once, and the flag is cleared
        // afterwards.
        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            view?.updateKeepScreen(true)
            if (shouldResume) {
                dsManager?.resume()
                shouldResume = false
            }
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        cardRefreshedAction()
    }

    override fun onStop() {
        super.onStop()
        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            // isPlaying must be read before pause(), since it would read false afterwards. A null
            // manager counts as not playing.
            shouldResume = dsManager?.isPlaying ?: false
            dsManager?.pause()
        }

        // Keep-screen is cleared in every state, not only while playing.
        view?.updateKeepScreen(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.updateKeepScreen(false)
        // The manager is released but the reference stays. A new one is fetched only when
        // onViewCreated runs initializeAction again.
        dsManager?.release()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Response types not listed here are handled only by super.onUpdate.
        when (response) {
            is GetDashboardResponse -> {
                updateActivityLevel(response)
            }
            is GetDailySummaryResponse -> {
                showDailySummary(response)
            }
            is GetShareableLinkForDailySummaryResponse -> {
                handleShareableLinkForDailySummaryResponse(response)
            }
        }
    }

    override fun createClient(): DailySummaryClient? {
        // The request builder receives the customer id as it is when the client is created.
        return DailySummaryClientImpl(mAlarmApplication, mAlarmApplication?.requestProcessor, this,
                DailySummaryRequestBuilderImpl(mAlarmApplication.selectedCustomerId))
    }

    // Clicks start the animations, and these two callbacks finish the transition. For example,
    // expandClicked calls animateContent(true), and when the animation ends, openAnimationEnded
    // runs expandFinishedAction.
    override fun openAnimationEnded() {
        expandFinishedAction()
    }

    override fun closeAnimationEnded() {
        collapseFinishedAction()
    }

    override fun collapseClicked() {
        collapseAction()
    }

    override fun expandClicked() {
        expandAction()
    }

    override fun goToPreviousDayClicked() {
        goToPreviousDayAction()
    }

    override fun replayButtonClicked() {
        replayAction()
    }

    override fun getMoreClicked() {
        analyticsLogger.logAction("Highlights_Make_Better")
        // Uses the cached summary's text, or an empty string when no summary is cached.
        view?.showGetMoreDialog(mAlarmApplication.getCachedResponse(GetDailySummaryResponse::class.java)?.getMoreDetails ?: "")
    }

    // Download goes through a permission request first. The view reports back through
    // writePermissionGrantedForDownload, which opens the dialog for the current daysBack.
    override fun downloadClicked() {
        view?.requestWritePermissionForDownload()
    }

    override fun writePermissionGrantedForDownload() {
        analyticsLogger.logAction("Highlights_Download")
        view?.showDownloadDialog(daysBack)
    }

    override fun writePermissionGrantedForShare() {
        analyticsLogger.logAction("Highlights_Share")
        view?.showShareDialog(daysBack)
    }

    override fun shareClicked() {
        // Link path: the server is asked for a URL and a progress indicator is shown;
        // handleShareableLinkForDailySummaryResponse finishes the share. File path: write
        // permission first, then writePermissionGrantedForShare.
        if (dailySummaryUtils.shouldShareVideoAsLink()) {
            analyticsLogger.logAction("Highlights_Share")
            getClient()?.doGetShareableLinkForDailySummaryRequest(
                    mAlarmApplication.selectedCustomerId, daysBack)
            view?.showShareInProgress()
        } else {
            view?.requestWritePermissionForShare()
        }
    }

    override fun startRefreshCard() {
        refreshCardAction()
    }

    // The keep-screen flag follows the player: it is off after pause and on after play.
    override fun onPausePressed() {
        analyticsLogger.logAction("Highlights_Pause_Pressed")
        view?.updateKeepScreen(false)
    }

    override fun onEventSelected() {
        eventSelectedAction()
    }

    override fun onScrollStarted() {
        analyticsLogger.logAction("Highlights_Timeline_Scrolled")
    }

    override fun onPlayPressed() {
        analyticsLogger.logAction("Highlights_Play_Pressed")
        view?.updateKeepScreen(true)
    }

    // Per-event start and end need no card changes.
    override fun onEventStarted(index: Int) {
    }

    override fun onPlayListStarted() {
        view?.updateKeepScreen(true)
    }

    override fun onEventEnded(index: Int) {
    }

    override fun onPlayListEnded() {
        playlistEndedAction()
    }

    override fun onPlayListProcessed() {
        // Passes whether the open animation has already finished, which decides between PLAYING
        // and READY.
        processedAction(cardExpanded)
    }

    override fun onError(code: DSErrorListener.ErrorCode?, index: Int) {
        // Playback and processing errors go to the same errorAction as a failed summary response.
        BaseLogger.i("Error during playlist processing or playback, Error Code: $code")
        errorAction()
    }

    // A null response or null level hides the bars. Low, medium and high each pick a drawable, and
    // any other level shows the bars without changing the drawable.
    private fun updateActivityLevel(response: GetDashboardResponse?) {
        val dsActivityLevel = response?.getDSActivityLevel()
        view?.run {
            if (dsActivityLevel == null) {
                hideActivityLevel()
            }
            else {
                showActivityLevel()
                when (dsActivityLevel) {
                    // Inside view?.run, updateActivityLevel with an Int argument resolves to the
                    // view's method, not to this private one that takes a dashboard response.
                    DailySummaryActivityLevelEnum.ACTIVITY_LOW -> updateActivityLevel(R.drawable.activity_bars_low)
                    DailySummaryActivityLevelEnum.ACTIVITY_MEDIUM -> updateActivityLevel(R.drawable.activity_bars_med)
                    DailySummaryActivityLevelEnum.ACTIVITY_HIGH -> updateActivityLevel(R.drawable.activity_bars_high)
                    else -> Unit
                }
            }
        }
    }

    private fun showDailySummary(response: GetDailySummaryResponse) {
        // Example: with capableOfDownloadMaxDays = 2, a response at daysBack 3 is not counted, so
        // an earlier true from day 0 stays true and a false stays false.
        if (daysBack <= response.capableOfDownloadMaxDays) {
            aggregatedCapableOfDownload = aggregatedCapableOfDownload || response.capableOfDownload
        }

        // A failed or empty playlist goes to errorAction. The visibility updates at the end of the
        // method still run in both cases.
        if (!response.isSuccess || response.playlistJson.isNullOrEmpty()) {
            errorAction()
        }
        else {
            val playlistJson = response.playlistJson
            if (dsManagerInitialized) {
                // A previous-day load adds the new playlist ahead of the loaded one. Any other
                // load replaces it.
                if (cardState == CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY) {
                    dsManager?.prependPlaylist(playlistJson)
                } else {
                    dsManager?.setPlayList(playlistJson)
                }
            } else {
                // With a null manager nothing is initialized and the flag stays false, so the next
                // response tries again.
                dsManager?.let {
                    view?.initializeDSManager(it, playlistJson, this, this, true)
                    dsManagerInitialized = true
                }
            }
        }

        // Applied after both success and error, using the aggregated flag rather than this
        // response's own flag.
        view?.updateGetMoreLinkVisible(response.getMoreVisible)
        view?.updateDownloadShareButtonsVisibility(aggregatedCapableOfDownload)
    }

    private fun handleShareableLinkForDailySummaryResponse(response: GetShareableLinkForDailySummaryResponse) {
        // The link is used only while still PLAYING. Collapse and refresh hide the progress when
        // they leave PLAYING, so a late response is dropped. Null fields become empty strings.
        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            view?.hideShareInProgress()
            view?.startShareUrlActivity(response.accessUrl ?: "", response.dealerBrandingHeader ?: "")
        }
    }

    // Logs the old and new state before switching, so the debug log traces every transition.
    private fun updateState(cardState: CardStateEnum) {
        BaseLogger.d("Moving from state: ${this.cardState} to $cardState")
        this.cardState = cardState
    }

    private fun initializeAction() {
        BaseLogger.d("initializeAction")
        // A fresh manager is taken from the factory each time the view is created, and the flag is
        // reset so the next playlist initializes it in the view again.
        this.dsManager = dsManagerFactory.dsManager
        this.dsManagerInitialized = false
        view?.run {
            setMainHeaderClickable(true)
            setPreviousDayClickable(false)
            hidePreviousDayProgress()
            updateDSPlayerVisibility(View.GONE)
            updateDSScrubberVisibility(View.GONE)
            updateDSShareDownloadLayoutVisibility(View.GONE)
            hideErrorMessage()
            showHeaderArrow()
            hidePreviousDayCard()
            hideProgressBar()
        }
        // IDLE is the only state from which expandAction sends a new summary request.
        updateState(CardStateEnum.CARD_STATE_IDLE)
    }

    // Keep-screen is cleared first, in every state. ERROR and INITIAL are ignored. From IDLE,
    // READY or REFRESHING the content is also animated open so the error can be seen. From the
    // loading states it is already open. From PLAYING the manager is stopped.
    private fun errorAction() {
        view?.updateKeepScreen(false)
        BaseLogger.d("errorAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_ERROR, CardStateEnum.CARD_STATE_INITIAL ->
                BaseLogger.d("Can't handle error in state: $cardState")
            CardStateEnum.CARD_STATE_IDLE, CardStateEnum.CARD_STATE_READY, CardStateEnum.CARD_STATE_REFRESHING -> {
                updateState(CardStateEnum.CARD_STATE_ERROR)
                view?.setupErrorViewState()
                view?.animateContent(true)
            }
            CardStateEnum.CARD_STATE_LOADING, CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                updateState(CardStateEnum.CARD_STATE_ERROR)
                view?.setupErrorViewState()
            }
            CardStateEnum.CARD_STATE_PLAYING -> {
                updateState(CardStateEnum.CARD_STATE_ERROR)
                dsManager?.stop()
                view?.setupErrorViewState()
            }
            else -> {
            }
        }
    }

    // Completes a refresh: refreshCardAction moves into REFRESHING, and this returns to IDLE with
    // the player hidden and both headers clickable. In any other state it only logs.
    private fun cardRefreshedAction() {
        BaseLogger.d("cardRefreshedAction")
        if (cardState == CardStateEnum.CARD_STATE_REFRESHING) {
            view?.run {
                setMainHeaderClickable(true)
                setPreviousDayClickable(true)
                hidePreviousDayProgress()
                updateDSScrubberVisibility(View.GONE)
                updateDSPlayerVisibility(View.GONE)
                updateDSShareDownloadLayoutVisibility(View.GONE)
                hideErrorMessage()
            }
            updateState(CardStateEnum.CARD_STATE_IDLE)
        }
        else {
            BaseLogger.d("Can't handle cardRefreshed in state: $cardState")
        }
    }

    private fun expandFinishedAction() {
        BaseLogger.d("expandFinishedAction")
        cardExpanded = true
        // The when lists all eight states. READY starts playback from position 0. In the loading
        // states only the header is re-enabled, and processedAction later starts playback because
        // cardExpanded is now true.
        when (cardState) {
            // Trace: expand from IDLE gives LOADING; the animation ends and the header is
            // re-enabled; the playlist is processed and processedAction(true) moves to PLAYING. If
            // processing finishes first, the state is READY and this method moves it to PLAYING.
            CardStateEnum.CARD_STATE_IDLE, CardStateEnum.CARD_STATE_REFRESHING, CardStateEnum.CARD_STATE_PLAYING, CardStateEnum.CARD_STATE_INITIAL ->
                BaseLogger.d("Can't finishExpand in state: $cardState")
            CardStateEnum.CARD_STATE_READY -> {
                updateState(CardStateEnum.CARD_STATE_PLAYING)
                view?.setMainHeaderClickable(true)
                view?.setPreviousDayClickable(true)
                dsManager?.play(0)
            }
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY, CardStateEnum.CARD_STATE_LOADING ->
                view?.setMainHeaderClickable(true)
            CardStateEnum.CARD_STATE_ERROR ->
                view?.setupErrorViewState()
        }
    }

    // When not PLAYING the panels and player are hidden. When still PLAYING, the state becomes
    // READY and the manager is stopped, with the player's visibility left unchanged. The analytics
    // event is logged only when a view is attached.
    private fun collapseFinishedAction() {
        BaseLogger.d("collapsedAction")
        cardExpanded = false

        when (cardState) {
            CardStateEnum.CARD_STATE_ERROR, CardStateEnum.CARD_STATE_INITIAL ->
                BaseLogger.d("Can't be collapsed in state: $cardState")
            CardStateEnum.CARD_STATE_IDLE, CardStateEnum.CARD_STATE_READY, CardStateEnum.CARD_STATE_REFRESHING, CardStateEnum.CARD_STATE_LOADING, CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY ->
                view?.run {
                    analyticsLogger.logAction("Highlights_Card_Collapsed")
                    setMainHeaderClickable(true)
                    setPreviousDayClickable(true)
                    hideProgressBar()
                    hidePreviousDayCard()
                    hideErrorMessage()
                    showActivityLevel()
                    updateDSShareDownloadLayoutVisibility(View.GONE)
                    updateDSPlayerVisibility(View.GONE)
                    updateDSScrubberVisibility(View.GONE)
                }
            CardStateEnum.CARD_STATE_PLAYING -> {
                updateState(CardStateEnum.CARD_STATE_READY)
                dsManager?.stop()
                view?.run {
                    analyticsLogger.logAction("Highlights_Card_Collapsed")
                    setMainHeaderClickable(true)
                    setPreviousDayClickable(true)
                    hideProgressBar()
                    hidePreviousDayCard()
                    hideErrorMessage()
                    showActivityLevel()
                    updateDSShareDownloadLayoutVisibility(View.GONE)
                }
            }
        }
    }

    // Only the loading states and PLAYING can collapse. PLAYING becomes READY, so a later expand
    // replays the loaded playlist without a new request. The header stays unclickable until
    // collapseFinishedAction enables it again.
    private fun collapseAction() {
        BaseLogger.d("collapseAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_LOADING, CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY ->
                view?.animateContent(false)
            CardStateEnum.CARD_STATE_PLAYING -> {
                updateState(CardStateEnum.CARD_STATE_READY)
                view?.run {
                    hideShareInProgress()
                    setMainHeaderClickable(false)
                    animateContent(false)
                    dsManager?.stop()
                    updateKeepScreen(false)
                }
            }
            else -> BaseLogger.d("Can't collapse in state: $cardState")
        }
    }

    // REFRESHING, PLAYING, ERROR and INITIAL ignore expand. IDLE sends a request. The other states
    // only reopen the content, because their data is already loading or loaded.
    private fun expandAction() {
        BaseLogger.d("expandAction")
        when (cardState) {
            CardStateEnum.CARD_STATE_REFRESHING, CardStateEnum.CARD_STATE_PLAYING, CardStateEnum.CARD_STATE_ERROR, CardStateEnum.CARD_STATE_INITIAL ->
                BaseLogger.d("Can't expand in state: $cardState")
            CardStateEnum.CARD_STATE_IDLE -> {
                updateState(CardStateEnum.CARD_STATE_LOADING)
                view?.run {
                    setMainHeaderClickable(false)
                    updateDSPlayerVisibility(View.INVISIBLE)
                    updateDSScrubberVisibility(View.INVISIBLE)
                    showProgressBar()
                    animateContent(true)
                }

                analyticsLogger.logAction("Highlights_Expand_Card")
                // The request uses the current daysBack, which is 0 after a refresh or attach, and
                // the isDarkMode flag.
                getClient()?.doGetDailySummaryRequest(
                        mAlarmApplication.selectedCustomerId, daysBack, isDarkMode)
            }
            // A previous-day request is already in flight, so no new request is sent. The player
            // stays visible and the scrubber hidden until processing finishes.
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.run {
                    setMainHeaderClickable(false)
                    updateDSPlayerVisibility(View.VISIBLE)
                    updateDSScrubberVisibility(View.INVISIBLE)
                    animateContent(true)
                    showPreviousDayCard()
                }
                analyticsLogger.logAction("Highlights_Expand_Card")
            }
            // The playlist is already loaded. Playback starts in expandFinishedAction once the
            // open animation ends.
            CardStateEnum.CARD_STATE_READY -> {
                view?.run {
                    setMainHeaderClickable(false)
                    updateDSPlayerVisibility(View.VISIBLE)
                    updateDSScrubberVisibility(View.VISIBLE)
                    animateContent(true)
                    showPreviousDayCard()
                    hideErrorMessage()
                }
                analyticsLogger.logAction("Highlights_Expand_Card")
            }
            // Re-expanding during the first load shows the progress bar again without sending a
            // second request.
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.run {
                    setMainHeaderClickable(false)
                    updateDSPlayerVisibility(View.INVISIBLE)
                    updateDSScrubberVisibility(View.INVISIBLE)
                    showProgressBar()
                    animateContent(true)
                }
                analyticsLogger.logAction("Highlights_Expand_Card")
            }
        }
    }

    private fun goToPreviousDayAction() {
        BaseLogger.d("goToPreviousDayAction")
        // Only PLAYING can step back. IDLE is ignored silently and every other state is logged.
        when (cardState) {
            CardStateEnum.CARD_STATE_IDLE -> {
            }
            CardStateEnum.CARD_STATE_PLAYING -> {
                analyticsLogger.logAction("Highlights_Previous_Day_Pressed")
                updateState(CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY)
                // daysBack is incremented before the request, for example from 1 to 2. If the
                // request fails, errorAction moves to ERROR and daysBack keeps the new value until
                // a refresh resets it.
                daysBack++
                view?.run {
                    // Previous-day, player and share/download buttons stay disabled until
                    // processedAction re-enables them.
                    setPreviousDayClickable(false)
                    setDSPlayerClickable(false)
                    showPreviousDayProgress()
                    updateDSScrubberVisibility(View.INVISIBLE)
                    setDSButtonsClickable(false)
                }
                dsManager?.stop()
                getClient()?.doGetDailySummaryRequest(
                        mAlarmApplication.selectedCustomerId, daysBack, isDarkMode)
            }
            else -> BaseLogger.d("Can't goToPreviousDay in state: $cardState")
        }

    }

    // Runs when DSManager has processed a playlist. When the card is expanded it moves to PLAYING
    // and plays from 0. When the card was collapsed during loading it moves to READY, and the next
    // expand starts playback.
    private fun processedAction(isExpanded: Boolean) {
        BaseLogger.d("processedAction")

        when (cardState) {
            CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.run {
                    updateDSShareDownloadLayoutVisibility(View.GONE)
                    updateDSPlayerVisibility(View.VISIBLE)
                    setPreviousDayClickable(true)
                    setDSPlayerClickable(true)
                    hidePreviousDayProgress()
                    if (isExpanded) {
                        updateState(CardStateEnum.CARD_STATE_PLAYING)
                        dsManager?.play(0)
                        // The scrubber is shown only when playback starts. In READY it stays
                        // hidden until expandAction shows it.
                        updateDSScrubberVisibility(View.VISIBLE)
                    } else {
                        updateState(CardStateEnum.CARD_STATE_READY)
                    }
                }
            }
            CardStateEnum.CARD_STATE_LOADING -> {
                view?.run {
                    updateDSShareDownloadLayoutVisibility(View.GONE)
                    updateDSPlayerVisibility(View.VISIBLE)
                    updateDSScrubberVisibility(View.VISIBLE)
                    showPreviousDayCard()
                    hideProgressBar()
                    setDSPlayerClickable(true)
                    if (isExpanded) {
                        setPreviousDayClickable(true)
                        updateState(CardStateEnum.CARD_STATE_PLAYING)
                        dsManager?.play(0)
                    } else {
                        updateState(CardStateEnum.CARD_STATE_READY)
                    }
                }
            }
            else -> BaseLogger.d("Can't be processed in state: $cardState")
        }
    }

    // INITIAL and REFRESHING are ignored. The other states collapse or disable controls and move
    // to REFRESHING, and PLAYING also stops the manager and hides the share progress.
    private fun refreshCardAction() {
        BaseLogger.d("refreshCardAction")

        when (cardState) {
            CardStateEnum.CARD_STATE_ERROR, CardStateEnum.CARD_STATE_LOADING, CardStateEnum.CARD_STATE_LOADING_PREVIOUS_DAY -> {
                view?.animateContent(false)
                view?.setMainHeaderClickable(false)
                view?.setPreviousDayClickable(false)
                updateState(CardStateEnum.CARD_STATE_REFRESHING)
            }

            CardStateEnum.CARD_STATE_REFRESHING, CardStateEnum.CARD_STATE_INITIAL -> BaseLogger.d("Can't handle refreshCard in state: $cardState")

            CardStateEnum.CARD_STATE_PLAYING -> {
                dsManager?.stop()
                view?.run {
                    hideShareInProgress()
                    updateKeepScreen(false)
                    animateContent(false)
                    setMainHeaderClickable(false)
                    setPreviousDayClickable(false)
                }
                updateState(CardStateEnum.CARD_STATE_REFRESHING)
            }

            CardStateEnum.CARD_STATE_IDLE, CardStateEnum.CARD_STATE_READY -> {
                view?.run {
                    setMainHeaderClickable(false)
                    setPreviousDayClickable(false)
                }
                updateState(CardStateEnum.CARD_STATE_REFRESHING)
            }

            else -> {
            }
        }

        // These resets run in every state, including the ignored ones, so the next request after a
        // refresh is for today.
        daysBack = 0
        aggregatedCapableOfDownload = false
    }

    // Keep-screen is turned on in every state. The panel swap happens only in PLAYING.
    private fun eventSelectedAction() {
        analyticsLogger.logAction("Highlights_Event_Selected")
        view?.apply {
            updateKeepScreen(true)

            if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
                updateDSShareDownloadLayoutVisibility(View.INVISIBLE)
                updateDSPlayerVisibility(View.VISIBLE)
            }
            else {
                BaseLogger.d("Can't eventSelectedAction in state: $cardState")
            }
        }
    }

    // When the timeline ends, the player is hidden and the share/download panel shown with its
    // buttons enabled. Keep-screen is cleared in every state.
    private fun playlistEndedAction() {
        analyticsLogger.logAction("Highlights_Timeline_Completed")
        view?.apply {
            updateKeepScreen(false)

            if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
                updateDSShareDownloadLayoutVisibility(View.VISIBLE)
                setDSButtonsClickable(true)
                updateDSPlayerVisibility(View.INVISIBLE)
            }
            else {
                BaseLogger.d("Can't playlistEndedAction in state: $cardState")
            }
        }
    }

    // Replay restarts the loaded playlist from position 0. It is allowed only in PLAYING and swaps
    // the share/download panel back to the player.
    private fun replayAction() {
        BaseLogger.d("playlistEndedAction")
        analyticsLogger.logAction("Highlights_Replay_Pressed")

        if (cardState == CardStateEnum.CARD_STATE_PLAYING) {
            dsManager?.play(0)
            view?.run {
                updateDSShareDownloadLayoutVisibility(View.INVISIBLE)
                updateDSPlayerVisibility(View.VISIBLE)
            }
        }
        else {
            BaseLogger.d("Can't replayAction in state: $cardState")
        }
    }

    // Declaration order is not used anywhere. Transitions: INITIAL to IDLE; IDLE to LOADING;
    // LOADING to PLAYING or READY; PLAYING to READY or LOADING_PREVIOUS_DAY; IDLE, READY,
    // REFRESHING, LOADING, LOADING_PREVIOUS_DAY and PLAYING to ERROR; REFRESHING back to IDLE.
    enum class CardStateEnum {
        CARD_STATE_INITIAL,
        CARD_STATE_IDLE,
        CARD_STATE_LOADING,
        CARD_STATE_PLAYING,
        CARD_STATE_ERROR,
        CARD_STATE_READY,
        CARD_STATE_LOADING_PREVIOUS_DAY,
        CARD_STATE_REFRESHING
    }

    companion object
}
