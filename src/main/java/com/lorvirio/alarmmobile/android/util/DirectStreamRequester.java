/*
 * Plays a camera's MJPEG feed by racing a direct endpoint against a VPN endpoint. playInternal
 * queues a server request to set the camera resolution and registers this object as a model
 * delegate. When the matching response arrives, two threads start. Under mConnectionLock, the
 * first thread to succeed claims the stream, and a direct connection may take over from a VPN one.
 * startListening parses JPEG frames out of the winning byte stream. A shared counter of live
 * attempts decides when to report a failure or the end of the stream.
 */
package com.lorvirio.alarmmobile.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.util.LocalMjpegStreamListener;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetCameraResolutionRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SetCameraResolutionResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HttpUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DirectStreamRequester extends MjpegStream implements ModelDelegate {
    static final private Pattern ipRegex = Pattern.compile(
            "https://[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}.*"
    );

    /**
     * Static and keyed only by host, so one process-wide Authenticator can answer for every
     * requester built so far. A second camera on the same host replaces the earlier username and
     * password.
     */
    private static final Map<String, String[]> sCredentialsByHost = new ConcurrentHashMap<>();

    final private AlarmApplication mAppInstance;

    final private int mCustomerId;

    final private DirectStreamResolutionEnum mResolutionOverride,
                                             mAutoModeResolution;

    final private VideoResolutionMap mResolutionMap;

    final private LocalMjpegStreamListener mLocalMjpegStreamListener;

    /**
     * Guards the check-then-set of mConnected and mConnectionType, so the direct and VPN threads
     * cannot both claim the stream.
     */
    final private Object mConnectionLock;

    /**
     * Starts as TYPE_NONE and is set to the connection type that produced the first decodable
     * frame of a listening pass.
     */
    private volatile ConnectionTypeEnum mPreviousConnection = ConnectionTypeEnum.TYPE_NONE;
    private AtomicReference<ConnectionTypeEnum> mConnectionType;

    final private String mDirectIp,
                         mVpnAddress,
                         mUsername,
                         mPassword,
                         mMacAddress,
                         mStreamIdentifier;

    private volatile boolean mConnecting = false,
                             mConnected = false;

    /**
     * Set by a thread just before it starts listening, which ends the read loop of any stream
     * already being read. startListening clears it once it holds the monitor.
     */
    private volatile boolean mInterruptFlag;

    /**
     * Counts the connect threads still running. It is set to 2 before both threads start, and each
     * thread decrements it once when it finishes.
     */
    private final AtomicInteger mActiveConnectionAttempts = new AtomicInteger(0);

    public DirectStreamRequester(AlarmApplication alarmApplication,
                                 MjpegStreamListener mjpegStreamListener,
                                 LocalMjpegStreamListener localMjpegStreamListener,
                                 int customerId,
                                 CameraMemberModel directStreamMember,
                                 DirectStreamResolutionEnum resolutionOverride,
                                 String resolutionMapKey,
                                 DirectStreamResolutionEnum autoModeResolution) {
        super(mjpegStreamListener, directStreamMember.toIdentifier(), alarmApplication);
        mAppInstance = alarmApplication;
        mCustomerId = customerId;
        mAutoModeResolution = autoModeResolution;

        mDirectIp = directStreamMember.getDirectEndpoint();
        mVpnAddress = directStreamMember.getVpnEndpoint();
        mUsername = directStreamMember.getLogin();
        mPassword = directStreamMember.getPassword();
        mMacAddress = directStreamMember.getMacAddress();
        mStreamIdentifier = directStreamMember.getCameraDescription();

        mResolutionOverride = resolutionOverride;
        mResolutionMap = new VideoResolutionMap(resolutionMapKey);
        mLocalMjpegStreamListener = localMjpegStreamListener;

        mConnectionLock = new Object();
        mConnectionType = new AtomicReference<>(mPreviousConnection);
        mInterruptFlag = false;

        // Both endpoints are registered so that the Authenticator below can supply credentials for
        // whichever host asks.
        registerCredentials(mDirectIp);
        registerCredentials(mVpnAddress);

        // Replaces the JVM-wide default Authenticator each time this constructor runs. Lookups go
        // through the static map, so hosts registered by earlier instances still resolve. An
        // unknown or null host gets no credentials.
        Authenticator.setDefault(new Authenticator() {
            public PasswordAuthentication getPasswordAuthentication() {
                String host = getRequestingHost();
                String[] credentials = host == null ? null : sCredentialsByHost.get(host);
                return credentials == null ? null : new PasswordAuthentication(credentials[0], credentials[1].toCharArray());
            }
        });
    }

    private void registerCredentials(String endpoint) {
        String host = endpoint == null ? null : Uri.parse(endpoint).getHost();
        if (host != null) {
            sCredentialsByHost.put(host, new String[]{mUsername, mPassword});
        }
    }

    @Override
    protected void playInternal() {
        // The guard stops repeated play calls from queueing another resolution request while an
        // attempt or stream is live.
        if (!mConnecting) {
            mConnecting = true;
            mConnected = false;

            super.onStateConnecting();

            DirectStreamResolutionEnum resolutionOverride = mResolutionOverride;
            // The resolution falls back in order: the explicit override, then the per-MAC value
            // from the resolution map, then the auto-mode resolution. For example, if the override
            // is UNKNOWN and the map also gives UNKNOWN for this MAC, mAutoModeResolution is sent.
            if (resolutionOverride == DirectStreamResolutionEnum.UNKNOWN) {
                resolutionOverride = mResolutionMap.getResolution(mMacAddress);
            }
            DirectStreamResolutionEnum resolutionToUse = resolutionOverride == DirectStreamResolutionEnum.UNKNOWN ? mAutoModeResolution : resolutionOverride;

            // Registration must happen before the request is queued, so that handleUpdate can
            // receive the response. The bundle carries the MAC so that responses for other cameras
            // can be told apart.
            mAppInstance.addModelDelegate(this);

            final Bundle bundle = BundleUtils.newBundle("MAC_ADDRESS", mMacAddress);
            SetCameraResolutionRequest request = new SetCameraResolutionRequest(
                    mCustomerId, mMacAddress, resolutionToUse.toInt());
            request.setListener(new BaseModelRequestListener<>(request, mAppInstance, bundle));

            mAppInstance.getRequestProcessor().queueRequest(request);
        }
    }

    @Override
    protected void stopInternal() {
        // Clearing both flags ends a running read loop at its next byte and makes late connect
        // threads drop their responses. With both flags false, attemptComplete later reports
        // nothing.
        mConnecting = false;
        mConnected = false;

        mAppInstance.removeModelDelegate(this);

        super.unbindListeners(null);
    }

    @Override
    public boolean isStreaming() {
        // This turns true as soon as an endpoint is claimed, before any frame has been decoded.
        return mConnected;
    }

    private void attemptComplete() {
        // Only the last thread to finish reports. If the stream was never connected, it reports
        // cannot-connect. If it was connected, it reports stream ended. If stop already cleared
        // both flags, neither state is reported.
        if (mActiveConnectionAttempts.decrementAndGet() == 0) {
            if (mConnecting && !mConnected) {
                // Could not connect, total fail
                mConnecting = false;
                super.onStateCantConnect();
            } else if (mConnected) {
                // Stream ended
                mConnecting = false;
                mConnected = false;
                super.onStateStreamEnded();
            }
        }
    }

    public static class VideoFrameDecoder {
        /**
         * Returns null when BitmapFactory cannot decode the bytes or runs out of memory. Callers
         * skip null frames instead of failing.
         */
        public static Bitmap decode(byte[] imageData) {
            Bitmap bitmapFrame = null;
            try {
                bitmapFrame = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            } catch (OutOfMemoryError err) {
                BaseLogger.i("Image frame could not be decoded - out of memory.");
            }

            return bitmapFrame;
        }
    }

    /**
     * Synchronized, so only one stream is parsed at a time. A taking-over thread blocks here until
     * the interrupted reader returns. The method returns false when it was interrupted, which
     * stops the direct thread's reconnect loop, and true when the stream ran out on its own.
     */
    synchronized private boolean startListening(InputStream stream, boolean throttleFramerate, ConnectionTypeEnum connectionType) {
        super.onStateConnected(connectionType.getType().toUpperCase());

        mInterruptFlag = false;
        boolean forcedReset = false;

        try {
            // The buffering matters because the parser pulls one byte per read call.
            stream = new BufferedInputStream(stream);

            // Do not try to allocate more than 300kb.
            final byte[] imageDataBuffer = new byte[300000];

            int imagesDecoded = 0;

            int length = 0,
                    in,
                    state = 0,
                    type = 0;

            // JPEG marker prefix, start-of-image and end-of-image bytes
            int synChar1 = 255,
                    startOfImage = 216,
                    endOfImage = 217;

            boolean isStreamingHeader = true;

            long time = 0;
            // The loop stops on end of stream, on stop (mConnected false), or on a takeover
            // (mInterruptFlag).
            while (mConnected && ((in = stream.read()) != -1) && !mInterruptFlag) {
                if (isStreamingHeader) {
                    // Skip the part header up to the blank line (CRLF CRLF)
                    if ((type % 2 == 0 && in == 13) || (type % 2 == 1 && in == 10)) {
                        type++;
                    } else {
                        type = 0;
                    }
                    if (type == 4) {
                        isStreamingHeader = false;
                        type = 0;
                    }
                    continue;
                }
                int trueLength;
                // state 1 means the previous byte was 0xFF, so this byte is read as a JPEG marker.
                // A repeated 0xFF keeps state 1 as padding.
                if (state == 1) {
                    if (in == synChar1) {
                        state = 1;
                    } else if (in == endOfImage) {
                        if (throttleFramerate) {

                            // time holds the earliest moment the next frame may be shown. For
                            // example, if the last frame was shown at 1000 ms, time is 1333. A
                            // frame finished at 1200 waits 133 ms, which caps direct streams at
                            // about three frames a second.
                            long difference = time - SystemClock.elapsedRealtime();

                            if (difference > 0) {
                                Thread.sleep(difference);
                            }
                            time = SystemClock.elapsedRealtime() + 333;
                        }
                        //Trim data to size
                        trueLength = length + 1;
                        byte data[] = new byte[trueLength];
                        System.arraycopy(imageDataBuffer, 0, data, 0, length);
                        data[length] = (byte) in;
                        data[0] = (byte) 255;
                        length = 0;
                        state = 0;
                        // After each frame the parser goes back to skipping the next part header.
                        isStreamingHeader = true;
                        imagesDecoded++;
                        Bitmap bitmap = VideoFrameDecoder.decode(data);
                        if (bitmap != null) {
                            super.onVideoFrameProduced(bitmap);
                            // Only the first good frame of this call records the connection type.
                            if (!forcedReset) {
                                mPreviousConnection = connectionType;
                                forcedReset = true;
                            }
                        }
                        continue;
                    } else if (in == startOfImage) {
                        // When a start marker follows 0xFF, any bytes collected before it are
                        // dropped. D8 is then stored at index 1, leaving slot 0 for the 0xFF
                        // written at frame end.
                        length = 1;
                        state = 0;
                    } else {
                        state = 0;
                    }
                } else if (in == synChar1) {
                    state = 1;
                } else {
                    state = 0;
                }
                // This keeps the write below inside the buffer of 300000 bytes.
                if (length == imageDataBuffer.length) {
                    // Frame too large for the buffer; discard what was collected
                    length = 0;
                }
                imageDataBuffer[length++] = (byte) in;
            }

            // If the stream closed without a single frame, whatever was collected is logged as
            // text sent by the server. Clearing mConnected then ends the direct reconnect loop and
            // lets attemptComplete report cannot-connect.
            if (imagesDecoded == 0 && mConnected && !mInterruptFlag) {
                // Stream has ended
                if (length > 0) {
                    byte[] msgData = new byte[length];
                    System.arraycopy(imageDataBuffer, 0, msgData, 0, length);
                    String errorMessage = new String(msgData);
                    BaseLogger.i("Error message from stream: " + errorMessage);
                } else {
                    BaseLogger.i("Stream was empty");
                }
                mConnected = false;
            }
        } catch (IOException e) {
            BaseLogger.i(e, "IOException in stream reader thread");
        } catch (Exception e) {
            BaseLogger.i(e, "");
        } finally {
            BaseLogger.v("Stream ended, disconnecting");
            // The stream is closed on every path, including a takeover, and any failure while
            // closing is ignored.
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }

        return !mInterruptFlag;

    }

    @Override
    public boolean isUpdateRelevant(String updateName) {
        // Only responses to SetCameraResolutionRequest are passed to handleUpdate.
        return updateName.equals(SetCameraResolutionRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void handleUpdate(T response, Bundle bundle) {
        if (response instanceof SetCameraResolutionResponse) {
            final String macAddress = bundle.getString("MAC_ADDRESS", "");
            // Other requesters may be registered at the same time, so responses for other MAC
            // addresses are ignored.
            if (mMacAddress.equals(macAddress)) {
                handleSetCameraResolutionResponse((SetCameraResolutionResponse)response, bundle);
            }
        }
    }

    private void handleSetCameraResolutionResponse(SetCameraResolutionResponse response, Bundle extras) {
        // The counter is set before either thread starts, so a fast-failing first thread cannot
        // reach zero alone. The response content is not examined: both attempts start whatever the
        // server returned.
        mActiveConnectionAttempts.set(2);
        attemptStreamDirect();
        attemptStreamVPN();
    }

    private static Response establishConnection(String endpointType, String endpoint, String user, String pass) throws IOException, IllegalStateException, IllegalArgumentException{
        OkHttpClient client;
        // IP-literal https URLs get the no-certificate client. Everything else gets the
        // digest-auth client. Both are given the same two 20000 timeout values.
        if (ipRegex.matcher(endpoint).matches()) {
            BaseLogger.v(String.format("Using no-cert HTTP client for %1s IP %2s", endpointType, endpoint));
            client = HttpUtils.getNoCertOkHttpClient(user, pass, 20000L, 20000L);
        } else {
            BaseLogger.v(String.format("Using regular HTTP client for %1s IP %2s", endpointType, endpoint));
            client = HttpUtils.getDigestOkHttpClient(user, pass, 20000L, 20000L);
        }
        Request request = new Request.Builder()
                .url(endpoint)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
        // FORCE_NETWORK makes the request skip any cached response. The call blocks the connect
        // thread until the response headers arrive.
        Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

        return response;
    }

    private void attemptStreamDirect() {
        new Thread(() -> {
            try {
                Response response = establishConnection("direct", mDirectIp, mUsername, mPassword);

                if (response != null) {
                    boolean establishConnection;
                    synchronized (mConnectionLock) {
                        // If play was stopped while connecting, the body is closed so the
                        // connection is released.
                        if (!mConnecting) {
                            establishConnection = false;
                            BaseLogger.v("Connection attempt canceled, dropping direct IP attempt");
                            response.body().close();
                        } else if (mConnected && mConnectionType.get() != ConnectionTypeEnum.TYPE_VPN) {
                            establishConnection = false;
                            BaseLogger.v("Connection already established, dropping direct IP attempt");
                            response.body().close();
                        } else {
                            establishConnection = true;
                            if (ipRegex.matcher(mDirectIp).matches()) {
                                BaseLogger.d("Direct IP protocol used: " + response.handshake().tlsVersion());
                                BaseLogger.d("Direct IP Cipher used: " + response.handshake().cipherSuite());
                            }
                            BaseLogger.v("Direct IP connection established");
                            mConnected = true;
                            mConnectionType.set(ConnectionTypeEnum.TYPE_DIRECT);
                        }
                    }
                    if (establishConnection) {
                        // Setting the flag ends a VPN read loop that may be running, which frees
                        // the startListening monitor for this thread.
                        mInterruptFlag = true;
                        boolean continueConnection = true;
                        // After a stream ends normally with at least one frame, the same endpoint
                        // is requested again. The loop stops on stop, on takeover, or on an empty
                        // stream.
                        while (mConnected && continueConnection && response != null) {
                            continueConnection = startListening(response.body().byteStream(), true, ConnectionTypeEnum.TYPE_DIRECT);
                            if (!mConnected || !continueConnection) {
                                continue;
                            }
                            response = establishConnection("direct", mDirectIp, mUsername, mPassword);
                        }
                    }
                } else {
                    BaseLogger.i("Direct IP connection attempt had no returned content");
                }
            } catch (Exception e) {
                BaseLogger.i(e, "Error from direct IP");
            }

            // This runs after every path, including exceptions caught above, so the attempt
            // counter always drops once per direct attempt.
            attemptComplete();
        }).start();
    }

    private void attemptStreamVPN() {
        new Thread(() -> {
            try {
                // Encode parameters for VPN URL POST
                byte[] postData = (
                        "SessionToken=" + URLEncoder.encode(mAppInstance.getRequestProcessor().getSessionToken(), "UTF-8") +
                        "&MacAddress=" + URLEncoder.encode(mMacAddress, "UTF-8") +
                        "&CustomerId=" + URLEncoder.encode(String.valueOf(mAppInstance.getSelectedCustomerId()), "UTF-8")
                ).getBytes();

                // This plain HttpURLConnection gets credentials from the default Authenticator set
                // up in the constructor.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(mVpnAddress).openConnection());

                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // A fixed-length mode that matches the byte count lets the body stream out without
                // being buffered first.
                urlConnection.setFixedLengthStreamingMode(postData.length);
                urlConnection.setConnectTimeout(20000);
                urlConnection.setReadTimeout(20000);

                OutputStream os = urlConnection.getOutputStream();
                os.write(postData);
                os.flush();
                os.close();

                int responseCode = urlConnection.getResponseCode();

                // Any status other than 200 counts as a failed VPN attempt.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    boolean establishConnection;
                    synchronized (mConnectionLock) {
                        if (!mConnecting) {
                            establishConnection = false;
                            BaseLogger.v("Connection attempt canceled, dropping VPN attempt");
                            urlConnection.disconnect();
                        } else {
                            // VPN claims the stream only if nothing is connected yet. It never
                            // takes over from the direct path.
                            if (!mConnected) {
                                establishConnection = true;
                                BaseLogger.v("VPN connection established");
                                mConnected = true;
                                mConnectionType.set(ConnectionTypeEnum.TYPE_VPN);
                            } else {
                                establishConnection = false;
                                BaseLogger.v("Connection already established, dropping VPN attempt");
                                urlConnection.disconnect();
                            }
                        }
                    }
                    if (establishConnection) {
                        mInterruptFlag = true;
                        // The return value is ignored because the VPN path does not reconnect.
                        startListening(urlConnection.getInputStream(), false, ConnectionTypeEnum.TYPE_VPN);
                    }
                } else {
                    BaseLogger.i("VPN connection attempt returned response code " + responseCode);
                    urlConnection.disconnect();
                }
            } catch (SocketTimeoutException e) {
                BaseLogger.i(e, "VPN attempt timed out");
            } catch (MalformedURLException e) {
                BaseLogger.i(e, "MalformedURLException from VPN");
            } catch (IOException e) {
                BaseLogger.i(e, "Error connecting with VPN");
            } catch (NullPointerException e) {
                BaseLogger.i(e, "NPE in VPN connection, application has closed");
            }
            attemptComplete();
        }).start();
    }

    /**
     * Not needed here: only handleUpdate and isUpdateRelevant take part in the resolution flow.
     */
    @Override public void doRequestFinished(Bundle bundle) {}
    @Override public <T extends BaseTokenRequest> void handleNoConnection(T request) {}
    @Override public void handlePollingStarted(Bundle bundle) {}
    @Override public void onRetryDialogCanceled(String tag) {}
    @Override public void onRetryDialogConfirmed(String tag) {}
    @Override public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle bundle) {}
    @Override public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle bundle) {}
}
