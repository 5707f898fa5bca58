/*
 * start runs one thread per configured endpoint, and each thread runs attempt: it connects, cuts
 * pictures out of the stream in readFrames, hands each decoded one to onPicture and finally counts
 * itself out in attemptComplete. The two threads share mConnectionType, which is checked and
 * changed only under mConnectionLock, and mActiveAttempts, which shows when the last attempt has
 * finished so the final frame state can be shown. stop only clears mRunning, and the reading loops
 * see it at their next byte. updateFrameState reads mFrame at each call, so switchToFrame
 * redirects every later update.
 */
package com.lorvirio.alarmmobile.android.tv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState;
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Streams a camera's MJPEG video to a TV live video frame. The camera is tried directly and
 * through the VPN at once; the first connection that delivers a picture is kept, and a direct one
 * replaces a VPN one. The frame shows connecting, connected, can't connect or stream ended as the
 * connections go.
 */
public class MjpegVideoStreamRequester {

    /**
     * Told each time a connection of a type starts delivering pictures.
     */
    public interface CameraConnectionListener {
        /**
         * Called on the reading thread of that connection each time onPicture makes it the current
         * connection.
         */
        void connectionEstablished(ConnectionTypeEnum connectionType);
    }

    /**
     * Used as both connect and read timeout, so a camera that sends nothing ends its attempt after
     * 20 seconds.
     */
    private static final int TIMEOUT_MS = 20000;

    private final int mCustomerId;
    private final String mDirectEndpoint;
    private final String mVpnEndpoint;
    private final String mUsername;
    private final String mPassword;
    private final String mMacAddress;
    private final MJpegPlayerViewEventListener mFrameListener;
    /**
     * Walked by onPicture on the reading thread whose connection has just been established.
     */
    private final List<CameraConnectionListener> mConnectionListeners = new ArrayList<>();
    /**
     * Attempt threads started and not yet finished: start raises it once per endpoint, and
     * attemptComplete lowers it once per thread.
     */
    private final AtomicInteger mActiveAttempts = new AtomicInteger(0);
    /**
     * Makes the check and the change of mConnectionType in onPicture and attemptComplete one step,
     * since both reading threads may reach them at the same time.
     */
    private final Object mConnectionLock = new Object();

    private volatile LiveVideoFrame mFrame;
    private volatile boolean mRunning;
    private volatile boolean mPaused;
    /**
     * TYPE_NONE until a connection delivers its first picture, and again after stop or after the
     * streaming connection ends.
     */
    private volatile ConnectionTypeEnum mConnectionType = ConnectionTypeEnum.TYPE_NONE;

    public MjpegVideoStreamRequester(int customerId,
                                     LiveVideoFrame frame,
                                     String directEndpoint,
                                     String vpnEndpoint,
                                     String username,
                                     String password,
                                     String macAddress,
                                     MJpegPlayerViewEventListener frameListener) {
        mCustomerId = customerId;
        mFrame = frame;
        mDirectEndpoint = directEndpoint;
        mVpnEndpoint = vpnEndpoint;
        mUsername = username;
        mPassword = password;
        mMacAddress = macAddress;
        mFrameListener = frameListener;
    }

    public void registerCameraConnectionListener(CameraConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void start() {
        // A second start while running does nothing, so unpauseUpdates can call it without
        // checking.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mPaused = false;
        // Cleared so that the first picture of this run, from either connection, is taken as
        // established.
        mConnectionType = ConnectionTypeEnum.TYPE_NONE;
        updateFrameState(LiveVideoFrameState.CONNECTING);

        // The default Authenticator is process-wide in java.net, and it is installed only when
        // both the user name and the password are present.
        if (mUsername != null && mPassword != null) {
            Authenticator.setDefault(new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    // Only the camera's own direct host is answered with its credentials.
                    String host = mDirectEndpoint == null ? null : Uri.parse(mDirectEndpoint).getHost();
                    // getRequestingHost is the host asking for credentials; any host other than
                    // the direct endpoint's gets null and so no password.
                    if (host == null || !host.equalsIgnoreCase(getRequestingHost())) {
                        return null;
                    }
                    return new PasswordAuthentication(mUsername, mPassword.toCharArray());
                }
            });
        }

        // An endpoint that is null or empty gets no thread and adds nothing to the count.
        if (mDirectEndpoint != null && !mDirectEndpoint.isEmpty()) {
            mActiveAttempts.incrementAndGet();
            new Thread(() -> attempt(ConnectionTypeEnum.TYPE_DIRECT), "MjpegDirect").start();
        }
        if (mVpnEndpoint != null && !mVpnEndpoint.isEmpty()) {
            mActiveAttempts.incrementAndGet();
            new Thread(() -> attempt(ConnectionTypeEnum.TYPE_VPN), "MjpegVpn").start();
        }
        // With neither endpoint, no thread will ever reach attemptComplete, so the failure is
        // shown here.
        if (mActiveAttempts.get() == 0) {
            mRunning = false;
            updateFrameState(LiveVideoFrameState.CANT_CONNECT);
        }
    }

    public void stop() {
        // Nothing is closed here: readFrames sees mRunning false at its next byte and returns, and
        // attempt then disconnects. attemptComplete then finds mRunning false and shows no final
        // state.
        mRunning = false;
        mConnectionType = ConnectionTypeEnum.TYPE_NONE;
    }

    /**
     * Closes the connections while the screen is away; {@link #unpauseUpdates()} opens them again.
     */
    public void pauseUpdates() {
        // mPaused stays true until the next start, which unpauseUpdates triggers.
        mPaused = true;
        stop();
    }

    public void unpauseUpdates() {
        // Restarts after a pause or after the stream ended by itself and cleared mRunning; a
        // requester that is still running is left alone.
        if (mPaused || !mRunning) {
            start();
        }
    }

    public boolean isStreaming() {
        // True only between a connection's first picture and either stop or the end of that
        // connection.
        return mRunning && mConnectionType != ConnectionTypeEnum.TYPE_NONE;
    }

    /**
     * Further states are shown on {@code frame}; the frames go on through the same listener.
     */
    public void switchToFrame(LiveVideoFrame frame) {
        mFrame = frame;
        // The new frame is set to the current state at once, because no further state change may
        // come while the stream goes on.
        updateFrameState(isStreaming() ? LiveVideoFrameState.CONNECTED : LiveVideoFrameState.CONNECTING);
    }

    private void attempt(ConnectionTypeEnum connectionType) {
        HttpURLConnection connection = null;
        try {
            // A VPN attempt sends its POST here, while a direct attempt only connects when
            // getResponseCode is called.
            connection = connectionType == ConnectionTypeEnum.TYPE_VPN ? openVpnConnection() : openDirectConnection();
            int responseCode = connection.getResponseCode();
            // Only the VPN request carries the session token, so a 401 there means the token was
            // refused; the whole requester stops and the frame is told. A 401 from the direct
            // endpoint falls to the last branch and is only logged.
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED && connectionType == ConnectionTypeEnum.TYPE_VPN) {
                BaseLogger.w("MJPEG VPN stream refused the session token");
                stop();
                LiveVideoFrame frame = mFrame;
                if (frame != null) {
                    frame.post(frame::onTokenExpired);
                }
            } else if (responseCode == HttpURLConnection.HTTP_OK) {
                // Blocks for as long as the stream delivers; once it returns or throws, this
                // connection is done.
                readFrames(connection.getInputStream(), connectionType);
            } else {
                BaseLogger.i("MJPEG " + connectionType + " stream answered " + responseCode);
            }
        } catch (IOException e) {
            BaseLogger.i("MJPEG " + connectionType + " stream failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Placed in finally so each attempt thread counts itself out exactly once, whether it
            // streamed, was refused or threw.
            attemptComplete(connectionType);
        }
    }

    private HttpURLConnection openDirectConnection() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mDirectEndpoint).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }

    private HttpURLConnection openVpnConnection() throws IOException {
        // A null token or MAC address is sent as an empty form value, and the customer id is sent
        // as a plain number.
        String sessionToken = AlarmMobile.getApplicationInstance().getRequestProcessor().getSessionToken();
        byte[] postData = ("SessionToken=" + URLEncoder.encode(sessionToken == null ? "" : sessionToken, "UTF-8")
                + "&MacAddress=" + URLEncoder.encode(mMacAddress == null ? "" : mMacAddress, "UTF-8")
                + "&CustomerId=" + mCustomerId).getBytes("UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(mVpnEndpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body length is known in advance, so the body is sent with a fixed Content-Length.
        connection.setFixedLengthStreamingMode(postData.length);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // Writing the body sends the request; attempt then reads the answer with getResponseCode.
        try (OutputStream os = connection.getOutputStream()) {
            os.write(postData);
        }
        return connection;
    }

    /**
     * Cuts the multipart stream into JPEG pictures (from FF D8 to FF D9) until the requester stops
     * or a better connection takes over.
     */
    private void readFrames(InputStream stream, ConnectionTypeEnum connectionType) throws IOException {
        // Buffered because the loop below reads one byte at a time.
        InputStream in = new BufferedInputStream(stream);
        ByteArrayOutputStream picture = new ByteArrayOutputStream(64 * 1024);
        boolean inPicture = false;
        int previous = -1;
        int current;
        // mRunning is checked before each byte, so stop takes effect at the next byte or at the
        // 20-second read timeout.
        while (mRunning && (current = in.read()) != -1) {
            if (!inPicture) {
                // previous holds the byte before current, so a marker is found even across reads.
                // Example: the bytes 00 FF D8 start a picture at the D8.
                if (previous == 0xFF && current == 0xD8) {
                    inPicture = true;
                    picture.reset();
                    picture.write(0xFF);
                    picture.write(0xD8);
                }
            } else {
                // Each byte after the start marker is kept, the end marker's FF D9 included, so
                // data holds one whole JPEG.
                picture.write(current);
                if (previous == 0xFF && current == 0xD9) {
                    inPicture = false;
                    byte[] data = picture.toByteArray();
                    // A picture that fails to decode is skipped, and reading goes on.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null && !onPicture(bitmap, connectionType)) {
                        return;
                    }
                }
            }
            previous = current;
        }
    }

    /**
     * @return false when this connection should be dropped for the other one.
     */
    private boolean onPicture(Bitmap bitmap, ConnectionTypeEnum connectionType) {
        boolean established = false;
        synchronized (mConnectionLock) {
            // Takes the connection when none is set, or when this one is direct and the current
            // one is VPN. Example: VPN delivers first and becomes current; a direct picture then
            // takes over; the VPN thread's next picture reaches the else branch and gets false.
            if (mConnectionType == ConnectionTypeEnum.TYPE_NONE
                    || (mConnectionType == ConnectionTypeEnum.TYPE_VPN && connectionType == ConnectionTypeEnum.TYPE_DIRECT)) {
                mConnectionType = connectionType;
                established = true;
            } else if (mConnectionType != connectionType) {
                // Returning false makes readFrames return, and attempt then disconnects the
                // connection that lost.
                return false;
            }
        }
        if (established) {
            // Runs outside the lock, so listener code can't hold up the other thread's onPicture.
            updateFrameState(LiveVideoFrameState.CONNECTED);
            for (CameraConnectionListener listener : mConnectionListeners) {
                listener.connectionEstablished(connectionType);
            }
        }
        // Each picture of the current connection goes to the frame queue, which drops it while no
        // surface exists.
        mFrameListener.onVideoFrameProduced(bitmap);
        return true;
    }

    private void attemptComplete(ConnectionTypeEnum connectionType) {
        boolean wasStreaming;
        synchronized (mConnectionLock) {
            // Only the connection that was current clears mConnectionType; one that lost leaves
            // the winner in place.
            wasStreaming = mConnectionType == connectionType;
            if (wasStreaming) {
                mConnectionType = ConnectionTypeEnum.TYPE_NONE;
            }
        }
        // The last thread to finish shows the final state, unless stop has already cleared
        // mRunning. Example: direct fails (count 2 to 1), then VPN streams and ends (1 to 0) with
        // wasStreaming true, so the frame shows STREAM_ENDED; had VPN never delivered, it would
        // show CANT_CONNECT.
        if (mActiveAttempts.decrementAndGet() == 0 && mRunning) {
            mRunning = false;
            updateFrameState(wasStreaming ? LiveVideoFrameState.STREAM_ENDED : LiveVideoFrameState.CANT_CONNECT);
        }
    }

    private void updateFrameState(LiveVideoFrameState state) {
        // mFrame is read once, so the posted update goes to the frame current at the call, even if
        // switchToFrame runs before the post executes.
        LiveVideoFrame frame = mFrame;
        if (frame != null) {
            frame.post(() -> {
                frame.setCurrentState(state.ordinal());
                frame.updateUiElements();
            });
        }
    }
}
