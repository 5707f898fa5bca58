/*
 * Extends the live video presenter so a doorbell camera can stream inside the video card through a
 * DoorbellStreamManager. startVideoStream builds a real manager only when the debug flag allows
 * doorbells in the card, the camera is not a Nest camera, and the field still holds the
 * DummyDoorbellStreamManagerImpl placeholder. When the flag is off, it hands the device id to the
 * listener instead. The presenter then acts as the manager's delegate: surface, stop and play
 * callbacks come back to it, and it plays the chosen source on mCurrentStream. Resetting the field
 * to a new dummy lets the next start build a fresh manager.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import android.content.Context

import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamDelegates
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManager
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerFactory
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DummyDoorbellStreamManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.StreamSourceFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.util.Debouncer
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.SIPStreamDelegate
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.util.AbstractMap

class DoorbellLiveVideoPresenterImpl(liveVideoPresenterListener: LiveVideoPresenterListener,
                                      application: AlarmApplication,
                                      shouldAutoPlay: Boolean,
                                      debouncer: Debouncer<CameraMemberModel>?,
                                      currentPlayer: PersistentStreamPlayer)
    : LiveVideoPresenterImpl(liveVideoPresenterListener, application, shouldAutoPlay, debouncer, currentPlayer), DoorbellStreamManagerDelegate {

    /**
     * Passed unchanged to makeDoorbellStreamSetupManager each time a manager is built.
     */
    private var doorbellStreamManagerDependencyProvider : DoorbellStreamManagerDependencyProvider? = null
    /**
     * Epoch milliseconds recorded just before the stream attempt; onStreamStart logs the elapsed
     * time against it, e.g. a start of 1000 and a callback at 3500 logs 2500.
     */
    private var startTime = 0L
    /**
     * Starts as the placeholder; still being a DummyDoorbellStreamManagerImpl is the signal that a
     * real manager has yet to be built.
     */
    private var doorbellStreamManager: DoorbellStreamManager = DummyDoorbellStreamManagerImpl()
    /**
     * Re-evaluated on every call, so a change to the debug flag takes effect on the next stream
     * start.
     */
    private var checkDoorbellsInVideoDelegate : (() -> Boolean) = { DebugFeatureFlags.shouldSupportDoorbellsInVideoCard }

    /**
     * Handed to DoorbellStreamDelegates in startVideoStream; its callbacks take no action, so SIP
     * registration and invitation events leave presenter state unchanged.
     */
    private val sipStreamDelegate = object : SIPStreamDelegate() {

        override fun didRegister(isRegistered: Boolean) {
        }

        override fun didReceivedSDP() {
        }

        override fun didCompleteInvitation() {
        }

        override fun didFinished() {
        }
    }

    override fun startVideoStream(camera: CameraMemberModel,
                                  streamSource: StreamSource?,
                                  shouldAutoPlay: Boolean) {
        // Without streaming permission, the view shows the no-permission text, and no manager is
        // built and no stream is attempted.
        if (!hasStreamingPermission()) {
            view?.showNoStreamingPermissionsText(camera)
            return
        }

        // With no view attached the call does nothing, not even recording the selected camera.
        view?.let { view ->
            mLastCameraSelected = camera

            // A later start, for any camera, finds a real manager and reuses it until the field is
            // reset to a dummy.
            if (shouldCreateDoorbellStreamSetupManager(camera)) {
                // The second argument is null, and the fourth is the inverse of
                // mShouldPlaySoundByDefault, so a default of playing sound passes false.
                val doorbellStreamProperties = DoorbellStreamProperties(camera.deviceId, null, LiveVideoDeviceEnum.DOORBELL, mShouldPlaySoundByDefault.not())

                // The presenter is passed for all four delegate roles of the stream source
                // factory, alongside a forced-delay analytics logger.
                val rtspStreamFactory = StreamSourceFactoryImpl(this, this, this, this, ForcedDelayStreamAnalyticsLogger())
                val doorbellStreamDelegates = DoorbellStreamDelegates(this, rtspStreamFactory, sipStreamDelegate)

                val doorbellStreamManagerFactory: DoorbellStreamManagerFactory = DoorbellStreamManagerFactoryImpl(doorbellStreamProperties, doorbellStreamDelegates)

                doorbellStreamManager = doorbellStreamManagerFactory.makeDoorbellStreamSetupManager(mAlarmApplication, doorbellStreamManagerDependencyProvider)
            }

            // With the flag off nothing was built above, and the stream is handed to the listener
            // by device id instead.
            if (checkDoorbellsInVideoDelegate.invoke()) {
                startTime = System.currentTimeMillis()
                BaseLogger.d("Start time = $startTime")

                // startTime is set before the base start and attemptStream, so the logged delay
                // covers both.
                super.startVideoStream(camera, streamSource, shouldAutoPlay)

                doorbellStreamManager.attemptStream(
                    streamSource,
                    null,
                    shouldAutoPlay
                )
            } else {
                mLiveVideoPresenterListener.startDoorbellStream(camera.deviceId)
            }
        }
    }

    /**
     * Example: flag on, field still a dummy and camera not Nest gives true; a Nest camera or an
     * already built manager gives false.
     */
    private fun shouldCreateDoorbellStreamSetupManager(model: CameraMemberModel): Boolean {
        return checkDoorbellsInVideoDelegate.invoke()
                && doorbellStreamManager is DummyDoorbellStreamManagerImpl
                && !model.isNestCamera
    }

    /**
     * Drops the manager before the base handling, so a later start in the card builds a new one.
     */
    override fun fullscreenDoorbellButtonClicked() {
        displayPreviewFrame()
        doorbellStreamManager = DummyDoorbellStreamManagerImpl()
        super.fullscreenDoorbellButtonClicked()
    }

    /**
     * Does not call the base onStreamStart; it marks the current stream type connected and
     * releases audio focus itself.
     */
    override fun onStreamStart(streamSource: StreamSource) {
        BaseLogger.d("onStreamStart: ${System.currentTimeMillis() - startTime}")

        updateUiStreamConnected(mCurrentStream.streamType, true)

        mLiveVideoPresenterListener.unregisterAudioFocus()
    }

    /**
     * Base stop handling runs first; the manager's onStop is then posted through handler, which is
     * this presenter, rather than called inline.
     */
    override fun onStreamStop(streamSource: StreamSource) {
        super.onStreamStop(streamSource)

        handler.post { doorbellStreamManager.onStop() }
    }

    /**
     * Unlike rtspSurfaceDestroyed, the base method is not called here; only the manager learns of
     * the new surface.
     */
    override fun rtspSurfaceCreated(cameraMemberModel: CameraMemberModel) {
        doorbellStreamManager.surfaceCreated()
    }

    override fun rtspSurfaceDestroyed(cameraMemberModel: CameraMemberModel) {
        super.rtspSurfaceDestroyed(cameraMemberModel)

        doorbellStreamManager.surfaceDestroyed()
    }

    override fun doorbellSynchronousSurfaceCreated(cameraMemberModel: CameraMemberModel) {
        doorbellStreamManager.surfaceCreated()
    }

    /**
     * Marks the UI stream ended, passing false, before telling the manager that the surface is
     * gone.
     */
    override fun doorbellSynchronousSurfaceDestroyed(cameraMemberModel: CameraMemberModel) {
        updateUiStreamEnded(false)

        doorbellStreamManager.surfaceDestroyed()
    }

    /**
     * All three arguments are ignored; any retry request is treated as a failed connection of
     * mCurrentStream.
     */
    override fun showRetryStream(shouldShowErrorText: Boolean, shouldShowRefreshButton: Boolean, customErrorText: String?) {
        onStreamFailedToConnect(mCurrentStream)
    }

    override fun attemptGoogleSignIn() {
        // Not implemented for doorbell stream manager
    }

    override fun updateDoorbellAssociatedItems() {
        BaseLogger.d("updateDoorbellAssociatedItems called.")
    }

    override val context: Context get() {
        return mAlarmApplication.context
    }

    /**
     * Returns false when no view is attached, so callers see the permission as missing.
     */
    override fun hasPermission(permission: String): Boolean {
        return view?.hasPermission(permission) ?: false
    }

    /**
     * The request code is not forwarded either.
     */
    override fun requestAndroidPermissions(requestCode: Int, permissions: Array<String>) {
        // Requests the microphone permission regardless of the permissions asked for
        requestMicPermission()
    }

    override fun setConnecting() {
        onStateConnecting()
    }

    override fun showErrorMessage(messageResId: Int) {
        mLiveVideoPresenterListener.showErrorMessage(messageResId)
    }

    /**
     * Always plays on mCurrentStream, whichever source the manager supplies.
     */
    override fun play(streamSource: StreamSource) {
        BaseLogger.d("play called.")
        playStream(mCurrentStream, streamSource)
    }

    /**
     * Initialises the player with the source, then either adopts a stream still running from a
     * handoff or starts a fresh play.
     */
    private fun playStream(player: PersistentStreamPlayer, streamSource: StreamSource?) {
        player.init(streamSource)

        // A handed-off stream is already playing, so play is skipped; its listeners, handler and
        // output surface are rebound to this presenter, and the UI is marked connected directly.
        if (player.isStreamingDuringHandoff) {
            BaseLogger.d("Handing off stream.")

            // Cleared first, so the player is no longer flagged as mid-handoff once it is rebound.
            player.setIsBeingHandedOff(false)
            player.setStreamListener(this)
            player.setPushToTalkListener(this)
            player.setMainThreadHandler(this)
            player.setOutputSurface(surfaceForVideoStream)

            updateUiStreamConnected(player.streamType, true)
        } else {
            player.play()
        }
    }

    /**
     * Stops mCurrentStream only when it exists and is not a null object, then drops the manager so
     * the next start builds a new one.
     */
    override fun onDoorbellStreamStopped() {
        if (mCurrentStream != null && !mCurrentStream.isNull) {
            mCurrentStream.stop()
        }
        doorbellStreamManager = DummyDoorbellStreamManagerImpl()
    }

    override fun createWebRTCSurface() {
        // NO-OP
    }

    /**
     * The presenter is its own main-thread handler, the same object handed to players in
     * playStream.
     */
    override val handler: MainThreadHandler get() = this

    override fun setDoorbell(targetDoorbell: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>) {
        // NO-OP
    }

    override fun restartStream() {
        // NO-OP
    }

    override fun hasAttemptedToStream(view: LiveVideoView, visibleViews: List<LiveVideoView>, isFirstAttempt: Boolean) {
        // NO-OP
    }

    override fun onIntercomEndCall(doorbellDeviceId: Int, callGuid: String) {
        // NO-OP
    }
}
