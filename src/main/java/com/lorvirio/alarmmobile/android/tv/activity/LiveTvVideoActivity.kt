/*
 * Builds its layout in code, a LiveVideoFrame with a fixed id filling a FrameLayout, and then
 * requests the camera list for the selected customer. The list's listener moves to the UI thread,
 * stores the cameras and shows the first. When the list is empty or the request fails, it puts the
 * frame in the can't connect state instead. cameras and cameraIndex are the state that showCamera
 * and the key handler share. Frame updates follow the activity's pause and resume only once a
 * camera is set, and token expiry and logout both finish with a result code.
 */
package com.lorvirio.alarmmobile.android.tv.activity

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.tv.listener.TokenExpirationListener
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame
import com.lorvirio.alarmmobile.android.tv.web.listener.BaseTvTokenRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Live video on a TV after login: one camera at a time on a full screen frame, the remote's left
 * and right keys step through the customer's cameras, and the menu key logs out. An expired
 * session returns to [TvLoginActivity], which logs in again.
 */
class LiveTvVideoActivity : BaseTvActivity(), TokenExpirationListener {

    private lateinit var frame: LiveVideoFrame
    private var cameras: List<CameraListItem> = emptyList()
    /**
     * Index in cameras of the camera on the frame; showCamera keeps it between 0 and size - 1.
     */
    private var cameraIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        frame = LiveVideoFrame(this, null)
        frame.id = FRAME_ID
        frame.isFocusable = true
        val root = FrameLayout(this)
        root.addView(frame, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)

        requestCameraList()
    }

    override fun onResume() {
        super.onResume()
        // Before the list arrives the frame has no camera, and its updates are neither paused nor
        // unpaused.
        if (frame.camera != null) {
            frame.unpauseUpdates()
        }
    }

    override fun onPause() {
        if (frame.camera != null) {
            frame.pauseUpdates()
        }
        super.onPause()
    }

    override fun onDestroy() {
        frame.stopStreaming()
        super.onDestroy()
    }

    private fun requestCameraList() {
        val request = GetCameraListRequest(getSelectedCustomerId())
        request.setListener(CameraListRequestListener(request))
        getRequestProcessor().queueRequest(request)
    }

    /**
     * Shows the camera at [index] (wrapping around the list) on the frame.
     */
    private fun showCamera(index: Int) {
        if (cameras.isEmpty()) {
            return
        }
        // Adding the size first keeps a step left from 0 in range: with 3 cameras, -1 gives (-1 +
        // 3) % 3 = 2 and 3 gives 0.
        cameraIndex = (index + cameras.size) % cameras.size
        val camera = cameras[cameraIndex]

        frame.stopStreaming()
        frame.reset()
        // OESP cameras are set up with the application and not started here; others get the
        // customer id and this activity, then start streaming.
        if (camera.streamProtocol == StreamProtocolEnum.OESP) {
            frame.initializeOespLiveVideoFrame(getAlarmApplication(), camera)
        } else {
            frame.initializeLiveVideoFrame(camera, getSelectedCustomerId(), this)
            frame.startStreaming()
        }
        frame.updateUiElements()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Left, right and menu are consumed; other keys go to the base activity.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                showCamera(cameraIndex + 1)
                true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                showCamera(cameraIndex - 1)
                true
            }
            KeyEvent.KEYCODE_MENU -> {
                logOutOfTv()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * RESULT_CANCELED lets the caller tell an expired session from a logout's RESULT_USER_LOGOUT.
     */
    override fun onTokenExpired(extras: Bundle) {
        BaseLogger.w("Session token expired on frame " + extras.getInt("EXTRA_FRAME_ID_WITH_EXPIRED_SESSION_TOKEN"))
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Forgets the session and the stored seamless login token, so the login screen asks for a
     * new code, and tells [TvLoginActivity] to close.
     */
    private fun logOutOfTv() {
        frame.stopStreaming()
        getAlarmApplication().sessionInfoAdapter.clearSeamlessLoginToken()
        getTvPreferencesHelper().clearSeamlessLoginToken(getAlarmApplication().tvAccountName)
        getAlarmApplication().clearSession()
        setResult(RESULT_USER_LOGOUT)
        finish()
    }

    private inner class CameraListRequestListener(request: GetCameraListRequest) :
        BaseTvTokenRequestListener<GetCameraListResponse>(request) {

        override fun notifyTokenValid(response: GetCameraListResponse) {
            // Each callback hands its work to runOnUiThread before touching the frame or cameras.
            runOnUiThread {
                cameras = response.cameraList
                // An empty list shows the same can't connect state as a failed request.
                if (cameras.isEmpty()) {
                    frame.currentState = CANT_CONNECT_STATE
                    frame.updateUiElements()
                } else {
                    showCamera(0)
                }
            }
        }

        override fun notifyTokenExpired() {
            runOnUiThread { onTokenExpired(Bundle().apply { putInt("EXTRA_FRAME_ID_WITH_EXPIRED_SESSION_TOKEN", FRAME_ID) }) }
        }

        override fun notifyError() {
            runOnUiThread {
                frame.currentState = CANT_CONNECT_STATE
                frame.updateUiElements()
            }
        }

        override fun doRequestFinished() {
        }
    }

    companion object {
        private const val FRAME_ID = 1
        /**
         * Frame state set when no camera can be shown: an empty list or a request error.
         */
        private const val CANT_CONNECT_STATE = 2
        /**
         * The result [TvLoginActivity] reads as a logout.
         */
        const val RESULT_USER_LOGOUT = 100
    }
}
