/*
 * Shows a live doorbell or intercom-panel video call full screen, with two-way audio and quick
 * controls for items linked to the doorbell. onCreate reads the intent extras and builds the
 * button row for the current orientation. It then tries to adopt a stream that another screen
 * handed off, builds a DoorbellStreamManager and asks it to attempt a stream. The manager and the
 * stream report back through play, setDoorbell, createWebRTCSurface, attemptGoogleSignIn and the
 * StreamListener callbacks, which all share mStream and mTargetDoorbell. Nest camera calls run one
 * at a time on mExecutor, and their callbacks move to the UI thread before they touch views, while
 * the presenter owns item state and the results of item dialogs.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.doorbell.client.DoorbellItemsClient;
import com.lorvirio.alarmmobile.android.feature.doorbell.presenter.DoorbellItemsPresenter;
import com.lorvirio.alarmmobile.android.feature.doorbell.presenter.DoorbellItemsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.doorbell.view.DoorbellItemsView;
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.PermissionRequester;
import com.lorvirio.alarmmobile.android.feature.video.common.RecordAudioPermissionHandler;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamDelegates;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManager;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerFactoryImpl;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamProperties;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.StreamSourceFactoryImpl;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.TwoWayAudioAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.view.EglBaseWrapper;
import com.lorvirio.alarmmobile.android.feature.video.live.view.WebRTCSurfaceImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.WebRTCSurfaceListener;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerListener;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestStreamApiClientListener;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.StartFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.DialogFactoryKt;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.MVPHandler;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.util.collection.ResTuple;
import com.lorvirio.alarmmobile.android.videostreamer.AudioServiceProvider;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.SIPStreamDelegate;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAudioManager;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamSource;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.DynamicAspectRatioFrameLayout;
import com.lorvirio.alarmmobile.android.view.TintableImageView;
import com.lorvirio.alarmmobile.android.view.ToggleableFab;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.EglBase;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

/**
 * The activity is the single callback target for the stream, both surface kinds, audio focus,
 * push-to-talk, the WebRTC stream, the Nest API client, sign-in and properties managers, and the
 * stream manager, so most methods here are entry points called from those collaborators rather
 * than from this class.
 */
public class DoorbellStreamActivity
        extends AlarmMvpFragmentActivity<DoorbellItemsClient, DoorbellItemsView, DoorbellItemsPresenter>
        implements DoorbellItemsView, StreamAdapter, StreamListener, SynchronousSurfaceView.SurfaceListener,
        AudioManager.OnAudioFocusChangeListener, MainThreadHandler, PushToTalkListener,
        PushTalkImageButton.PushTalkButtonListener, WebRTCStreamListener, WebRTCSurfaceListener,
        NestStreamApiClientListener, GoogleSignInManagerErrorListener, NestPropertiesManagerListener,
        DoorbellStreamManagerDelegate {

    /**
     * Intent extra keys written by getDoorbellStreamIntent and read back in onCreate,
     * getEventSource and getLiveVideoDevice; the two sides must use the same keys.
     */
    private static final String EXTRA_CALL_GUID = "EXTRA_CALL_GUID";
    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String EVENT_SOURCE = "EVENT_SOURCE";
    private static final String LIVE_VIDEO_DEVICE = "LIVE_VIDEO_DEVICE";

    /**
     * onActivityResult acts only on results that carry this request code and ignores all others.
     */
    private static final int RC_GOOGLE_SIGN_IN = 777;
    /**
     * Used both as the runtime permission request code and as the request code of the rationale
     * dialog, so it is handled in onRequestPermissionsResult and in onDialogFinished.
     */
    private static final int RECORD_AUDIO_PERMISSION_REQUEST = 109;

    /**
     * Request codes for item dialogs; the presenter receives them through onPopupButtonClicked and
     * they return as requestCode in onDialogFinished, so each must be distinct from the others.
     */
    protected static final int DIALOG_FOR_PARTITIONS = 201;
    private static final int DIALOG_FOR_ARMED_SYSTEM = 202;

    private static final int DIALOG_FOR_LOCKS = 1;
    private static final int DIALOG_FOR_LIGHTS = 2;
    private static final int DIALOG_FOR_READERS = 3;
    private static final int DIALOG_FOR_GARAGE_DOORS = 4;
    private static final int DIALOG_FOR_INTERCOM_READERS = 5;

    // Device type values
    private static final int DEVICE_TYPE_PARTITION = 18;
    /**
     * Passed only to the troubleshooting fragment; the other device type values key the button,
     * resource, toast and message lookups.
     */
    private static final int DEVICE_TYPE_CAMERA = 20;
    private static final int DEVICE_TYPE_LOCK = 21;
    private static final int DEVICE_TYPE_LIGHT = 28;
    private static final int DEVICE_TYPE_GARAGE_DOOR = 36;
    private static final int DEVICE_TYPE_READER = 73;
    private static final int DEVICE_TYPE_BUTTERFLYMX_READER = 108;
    // ---------------------------------------------------------------------------------------------
    // Properties
    // ---------------------------------------------------------------------------------------------

    private MVPHandler mUiThreadHandler;

    /**
     * Holds the video view and the zoom and tap detectors; createWebRTCSurface replaces its
     * children with the WebRTC view.
     */
    private VideoPlayerContainer mDoorbellVideoContainer;
    /**
     * These button fields are re-bound by initButtons on each orientation change, so they always
     * point into whichever button layout is currently visible.
     */
    private PushTalkImageButton mTalkButton;
    private LinearLayout mSpeakerMuteButton;

    private FloatingActionButton mEndCallButton;
    private TextView mEndCallText;

    private View mIntercomButton;

    private ToggleableFab mSystemButton;
    private TextView mSystemText;

    private View mAccessControlDoorsButton;
    private View mLightsButton;
    private View mGarageDoorsButton;
    private View mLocksButton;
    private View mArmingButton;

    private ImageView mMicImage;
    private TextView mTalkText;

    /**
     * mVideoView renders non-WebRTC streams; mWebRTCVideoView stays null until createWebRTCSurface
     * runs, and once it is set onSurfaceDestroyed ignores mVideoView and getWebRTCVideoSink
     * becomes usable.
     */
    private SynchronousSurfaceView mVideoView;
    private WebRTCSurfaceImpl mWebRTCVideoView;

    private SeekBar mDebugVolumeSeekbar;
    private LinearLayout mDebugMicVolumeSliderLayout;
    private TextView mDebugMicVolumeValue;
    /**
     * Its requests are always submitted to mExecutor, and its answers arrive in the
     * NestStreamApiClientListener methods of this class.
     */
    private NestApiClient mNestApiClient;
    // Default stream player, replaced when a stream is handed off.
    private PersistentStreamPlayer mStream = new PersistentStreamPlayer();

    private View mSystemStatusView;

    /**
     * Falls back to -1 when the intent carries no device id.
     */
    private int mDeviceId;
    /**
     * Null for the short getDoorbellStreamIntent overload.
     */
    private String mCallGuid;
    private LinearLayout mVerticalButtonLayout;
    private LinearLayout mHorizontalButtonLayout;

    private TwoWayAudioAnalyticsLogger mTwoWayAudioLogger;

    private DoorbellStreamManager mDoorbellStreamManager;

    private LinearLayout mErrorLayout;
    private TextView mErrorText;
    private Button mRetryButton;
    private Button mRefreshButton;
    private Button mTroubleshootButton;
    private ProgressBar mSpinner;
    private TextView mStreamTypeDebug;

    private ArmingStateItemResourcesCollection mArmingStateItemRes;
    /**
     * Created by setupAudioManager near the end of onCreate and used for focus and audio mode
     * changes.
     */
    private StreamAudioManager mStreamAudioManager;
    /**
     * Taken from a handed-off stream or from onGenerateWebRTCStreamResponse, and sent with every
     * talkback and stop-stream request.
     */
    private String mNestMediaSessionId;
    /**
     * Key is the camera model and value the stream response; the value is null when the entry is
     * rebuilt from a handoff, and several methods cast the key to CameraMemberModel.
     */
    private AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse> mTargetDoorbell;
    /**
     * True while the sign-in activity is in front; sendEndCall returns early then, so the onStop
     * caused by that activity does not end the call. onActivityResult clears it.
     */
    private boolean mGoogleSignInLaunched = false;
    /**
     * Cleared by hideButtons() and set by showStream; updateButtonsLayout reshows the call buttons
     * after rotation only while it is true.
     */
    private boolean mShowButtons = true;
    /**
     * Set in showStream and never cleared in this class; showButtons and
     * closeToggleableFabIfNeeded do nothing until it is true.
     */
    private boolean mHasVideoPlayed;

    /**
     * A single worker thread, so Nest requests run one at a time in the order they were submitted;
     * shut down in onDestroy.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    // ---------------------------------------------------------------------------------------------
    // SIP
    // ---------------------------------------------------------------------------------------------

    private final SIPStreamDelegate mSipStreamDelegate = new SIPStreamDelegate() {
        @Override
        public void didRegister(boolean success) {
            // Registration results go to the presenter together with this call's device id and
            // call guid.
            getPresenter().bmxDidRegister(mDeviceId, mCallGuid, success);
        }

        @Override
        public void didReceivedSDP() {
            // Ignored.
        }

        @Override
        public void didCompleteInvitation() {
            getPresenter().bmxDidCompleteInvitation(mDeviceId, mCallGuid);
        }

        @Override
        public void didFinished() {
            getPresenter().bmxDidFinished();
        }
    };

    // ---------------------------------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------------------------------

    public static Intent getDoorbellStreamIntent(Context context, int deviceId, String eventSource) {
        // The short form always targets the doorbell device type and sends no call guid.
        return getDoorbellStreamIntent(context, deviceId, eventSource, LiveVideoDeviceEnum.DOORBELL.getValue(), null);
    }

    public static Intent getDoorbellStreamIntent(
            Context context,
            int deviceId,
            String eventSource,
            int liveVideoDevice,
            String callGuid) {
        // Builds an explicit intent for this activity; every extra written here is read back with
        // the same key.
        Intent intent = new Intent(context, DoorbellStreamActivity.class);
        intent.putExtra(EXTRA_CALL_GUID, callGuid);
        intent.putExtra(DEVICE_ID, deviceId);
        intent.putExtra(EVENT_SOURCE, eventSource);
        intent.putExtra(LIVE_VIDEO_DEVICE, liveVideoDevice);
        return intent;
    }

    // ---------------------------------------------------------------------------------------------
    // AlarmMvpFragmentActivity methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public DoorbellItemsPresenter createPresenter() {
        // The analytics logger is labelled Call_Screen for this screen.
        return new DoorbellItemsPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(),
                getAlarmApplication().getUberPollingManager(), new IntercomAnalyticsLogger("Call_Screen"));
    }

    @Override
    public void showErrorMessage(int messageId) {
        // Any error the presenter reports here shows a toast and closes the screen.
        showErrorMessageAndFinishActivity(messageId);
    }

    @Override
    public void play(StreamSource streamSource) {
        BaseLogger.d("play called.");
        // The source is always stored first, and the talk button labels are set before either
        // branch runs.
        mStream.init(streamSource);
        setupTalkButtons();

        // A player that was still streaming during a handoff is rewired to this activity and shown
        // at once instead of starting playback again.
        if (mStream.isStreamingDuringHandoff()) {
            BaseLogger.d("Handing off stream.");

            // The handoff flag is cleared before listeners and the output surface are pointed at
            // this activity.
            mStream.setIsBeingHandedOff(false);
            mStream.setStreamListener(this);
            mStream.setPushToTalkListener(this);
            mStream.setMainThreadHandler(this);
            mStream.setOutputSurface(getSurfaceForVideoStream());
            onSpeakerEnabled(mStream.isSpeakerEnabled());
            showStream(mStream);
        } else {
            mStream.play();
        }
    }

    @Override
    public void onDoorbellStreamStopped() {
        if (streamIsValid()) {
            // The microphone state is read before stop() so the Nest talkback stop is sent only if
            // the microphone was on when the call ended.
            boolean isMicEnabled = mStream.isMicrophoneEnabled();
            mStream.stop();
            if (isNestCamera()) {
                if (isMicEnabled) {
                    doNestTalkbackRequest(false);
                }
                // A Nest stream is also stopped on the server, using mNestMediaSessionId.
                doStopWebRTCStreamRequest();
            }
        }
        // The screen closes whether or not a valid stream existed.
        finish();
    }

    @Override
    public void onIntercomEndCall(int deviceId, String callGuid) {
        getPresenter().onSIPStreamStop(deviceId, callGuid);
    }

    @Override
    public void updateDoorbellAssociatedItems() {
        getPresenter().updateDoorbellAssociatedItems();
    }

    // ---------------------------------------------------------------------------------------------
    // MVPDelegate methods
    // ---------------------------------------------------------------------------------------------

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.doorbell_fragment_container;
    }

    @Override
    public Surface getSurfaceForVideoStream() {
        // The surface of the SynchronousSurfaceView, used as output for non-WebRTC streams.
        return mVideoView.getSurface();
    }

    @Override
    public MainThreadHandler getHandler() {
        // The activity serves as its own MainThreadHandler, forwarding post calls to
        // mUiThreadHandler.
        return this;
    }

    @Override
    public String getListenerTag() {
        return this.getClass().getCanonicalName();
    }

    private void trackStreamStart(String streamType) {
        // A null or empty event source is reported as Fullscreen.
        String eventSource = getEventSource();
        ADCAnalyticsUtilsActions.trackStreamStart(streamType,
                BaseStringUtils.isNullOrEmpty(eventSource) ? "Fullscreen" : eventSource);
    }

    private String getEventSource() {
        return IntentUtils.getAndRemoveStringExtra(getIntent(), EVENT_SOURCE);
    }

    @Override
    public void doRequestFinished(Bundle args) {
        //no-op
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only updates from the live stream request and the doorbell camera list request are
        // treated as relevant.
        return GetLiveVideoStreamRequest.class.getCanonicalName().equals(className) ||
                GetDoorbellCameraListRequest.class.getCanonicalName().equals(className);
    }

    // ---------------------------------------------------------------------------------------------
    // Fragment Lifecycle override methods
    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Nest client reports to this activity as its listener.
        mNestApiClient = new NestApiClientImpl(this, getAlarmApplication());
        // The application object serves as the UI thread handler behind post and postDelayed.
        mUiThreadHandler = getAlarmApplication();

        // The keep-screen-on request is keyed by class name and released with the same key in
        // onDestroy.
        setKeepScreenOn(getClass().getCanonicalName());

        // The vertical layout file holds both button layouts; initButtonsForConfiguration picks
        // which one is visible.
        setContentView(R.layout.doorbell_call_fragment_vertical);
        mDoorbellVideoContainer = findViewById(R.id.doorbell_video_container);
        mSpeakerMuteButton = findViewById(R.id.video_twa_mute_button);
        mVerticalButtonLayout = findViewById(R.id.vertical_orientation_buttons);
        mHorizontalButtonLayout = findViewById(R.id.horizontal_orientation_buttons);

        // Sets up the button layout for the current orientation
        initButtonsForConfiguration(getResources().getConfiguration());

        mStreamTypeDebug = findViewById(R.id.doorbell_stream_type_debug);
        mErrorLayout = findViewById(R.id.stream_error_layout);
        mErrorText = findViewById(R.id.error_text);
        mRetryButton = findViewById(R.id.retry_button);
        mRefreshButton = findViewById(R.id.refresh_button);
        mTroubleshootButton = findViewById(R.id.doorbell_troubleshoot_button);
        // Read after the buttons are set up but before any stream work, which depends on both ids.
        mDeviceId = getIntent().getIntExtra(DEVICE_ID, -1);
        mCallGuid = getIntent().getStringExtra(EXTRA_CALL_GUID);

        mVideoView = findViewById(R.id.video_view);
        mVideoView.setSurfaceListener(this);

        // The spinner sits over the video view until showStream hides it; createWebRTCSurface
        // moves it into the WebRTC view.
        mSpinner = new BrandedProgressBar(this);
        mVideoView.addView(mSpinner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));

        mDebugVolumeSeekbar = findViewById(R.id.doorbell_volume_seekbar);
        mDebugMicVolumeSliderLayout = findViewById(R.id.doorbell_volume_container);
        mDebugMicVolumeValue = findViewById(R.id.doorbell_mic_volume_value);

        mArmingStateItemRes = new ArmingStateItemResourcesCollection(this);

        // Intercom calls log under BMX and Call_Screen, doorbells under Doorbell and Two Way
        // Audio.
        mTwoWayAudioLogger = new TwoWayAudioAnalyticsLogger(isIntercom() ? "BMX" : "Doorbell", isIntercom() ? "Call_Screen" : "Two Way Audio");

        // Gestures start on the SynchronousSurfaceView; createWebRTCSurface attaches them again to
        // the WebRTC view.
        setGestureListeners(mVideoView);
        // Must run before the manager attempts a stream so that a handed-off player and target
        // doorbell are the ones passed to attemptStream.
        reinitIfHandingOffStream();
        mDoorbellStreamManager = createDoorbellStreamManager();
        // The last argument is false here and true when the stream is attempted again after a
        // permission result.
        mDoorbellStreamManager.attemptStream(mStream.getStreamSource(), mTargetDoorbell, false);
        // Audio setup follows the stream attempt, so mStreamAudioManager is still null while
        // attemptStream runs.
        setupAudioManager();
        setupSeekBarListenerDebugOnly();
    }

    private StreamHandoffHelper getStreamHandoffHelper() {
        // Takes the handoff helper left under the LIVE_STREAM_HANDOFF mailbox key; the result can
        // be null, which the caller checks.
        return new PresenterMailboxDelegate<StreamHandoffHelper>("LIVE_STREAM_HANDOFF")
                .takeMailboxItem(PresenterCache.getInstance());
    }

    private void reinitIfHandingOffStream() {
        // Attempt to retrieve and set active stream.
        StreamHandoffHelper handoffHelper = getStreamHandoffHelper();

        // Without a cached camera list there is no way to match the device, so no handoff is
        // adopted and mTargetDoorbell stays unset.
        final GetDoorbellCameraListResponse doorbells =
                getAlarmApplication().getCachedResponse(GetDoorbellCameraListResponse.class);

        if (doorbells == null) {
            return;
        }

        // The identifier is built from the MAC address of the camera whose id matches mDeviceId.
        final Identifier<Void> streamIdentifier = getIdentifierForPersistentStream(doorbells);

        // An identifier is only returned when the doorbell has a MAC address, otherwise it is null
        if (streamIdentifier != null
                && handoffHelper != null) {
            // Unregisters and returns the player saved for this camera; on null the default empty
            // player stays in mStream.
            PersistentStreamPlayer capturedStream = handoffHelper.unregisterActiveStream(streamIdentifier);

            if (capturedStream != null) {
                // Everything after this point uses mStream instead of capturedStream
                mStream = capturedStream;
            }

            // The Nest session id is taken too so talkback and stop requests reach the same server
            // session.
            mNestMediaSessionId = handoffHelper.unregisterNestMediaSessionId(streamIdentifier);
        }

        // The rest only applies when the adopted player is already streaming.
        if (mStream.isStreaming()) {
            CameraMemberModel doorbellModel = getTargetDoorbell(doorbells, mDeviceId);

            if (doorbellModel != null) {
                // No stream response exists for a handed-off stream, so the value side of the
                // entry is null.
                mTargetDoorbell = new AbstractMap.SimpleEntry<>(doorbellModel, null);
                updateDoorbellAssociatedItems();
            }

            // A WebRTC surface is needed before the Nest stream can be re-attached by
            // playWebRTCStream.
            if (isNestCamera()) {
                createWebRTCSurface();
            }

            if (handoffHelper != null) {
                // Retrieve and immediately set the aspect ratio
                final Float aspectRatio = handoffHelper.unregisterAspectRatio(mStream.getIdentifier());
                if (aspectRatio != null) {
                    onStreamAspectRatioChanged(mStream, aspectRatio);
                }
            }
        }

        // End of reinit stream handoff
    }

    private Identifier<Void> getIdentifierForPersistentStream(GetDoorbellCameraListResponse doorbells) {
        // Every matching entry overwrites mac, so with duplicate ids the last one wins; no match
        // or a null or empty MAC gives null.
        String mac = "";
        for (CameraListItem doorbell : doorbells.getCameraList()) {
            if (doorbell.getDeviceId() == mDeviceId) {
                mac = doorbell.getMacAddress();
            }
        }

        if (!BaseStringUtils.isNullOrEmpty(mac)) {
            return new Identifier<>(mac, null);
        } else {
            return null;
        }
    }

    private void setGestureListeners(View videoOverrideView) {
        // Posted to the container's message queue, so the detectors are installed after the
        // current UI work finishes; one double-tap listener is shared by the scale and gesture
        // listeners.
        mDoorbellVideoContainer.post(
                () -> {
                    VideoDoubleTapListener videoDoubleTapListener = new VideoDoubleTapListener(videoOverrideView);
                    mDoorbellVideoContainer.setDoubleTapListener(videoDoubleTapListener);
                    mDoorbellVideoContainer.setScaleGestureDetector(new ScaleGestureDetector(this,
                            new VideoScaleListener(videoOverrideView, mDoorbellVideoContainer, videoDoubleTapListener)));
                    mDoorbellVideoContainer.setGestureDetector(new GestureDetector(this,
                            new VideoGestureListener(videoOverrideView, mDoorbellVideoContainer, videoDoubleTapListener)));
                });
    }

    private void setupAudioManager() {
        // The adapter passes the audio manager the activity's system services, finishing state and
        // volume stream control.
        mStreamAudioManager = new StreamAudioManager(
                new AudioServiceProvider() {
                    @Override
                    public Object getSystemService(String serviceType) {
                        return DoorbellStreamActivity.this.getSystemService(serviceType);
                    }

                    @Override
                    public boolean isFinishing() {
                        return DoorbellStreamActivity.this.isFinishing();
                    }

                    @Override
                    public void setVolumeControlStream(int volume) {
                        DoorbellStreamActivity.this.setVolumeControlStream(volume);
                    }
                }
        );
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent focus loss mutes the speaker; transient losses leave it unchanged.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && streamIsValid()) {
            mStream.setSpeakerEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Ends in onStop with endTrackingSession.
        ADCAnalyticsUtils.startTrackingSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so no callbacks arrive while the
        // screen is paused.
        getAlarmApplication().getNestPropertiesManager().registerAsNestPropertiesListener(this);
        getAlarmApplication().getGoogleSignInManager().registerAsGoogleManagerListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getAlarmApplication().getNestPropertiesManager().unregisterFromNestPropertiesListener(this);
        getAlarmApplication().getGoogleSignInManager().unregisterFromGoogleManagerListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in request is handled here
        if (requestCode != RC_GOOGLE_SIGN_IN) {
            BaseLogger.d("DoorbellStreamActivity.onActivityResult the resultCodes did not match");
            return;
        }

        // Cleared first so sendEndCall works again; the token lookup runs on mExecutor, not on the
        // UI thread.
        mGoogleSignInLaunched = false;
        mExecutor.execute(this::handleGoogleSignInTokenAsync);
    }

    private void handleGoogleSignInTokenAsync() {
        // Fetches the client id and then the sign-in token for it, in that order.
        String clientId = getAlarmApplication()
                .getNestPropertiesManager()
                .getClientIdAsync();

        String googleToken = getAlarmApplication()
                .getGoogleSignInManager()
                .getGoogleSignInTokenAsync(clientId);

        // With a token the stream manager refreshes; without one the error layout shows text and
        // the refresh button.
        if (!googleToken.isEmpty()) {
            runOnUiThread(mDoorbellStreamManager::refreshStream);
        } else {
            BaseLogger.w("Google Sign In task was not successful in onActivityResult");
            runOnUiThread(() -> showRetryStream(true, true));
        }
    }

    @Override
    public void showGoogleSignInErrorMessage(int stringResId) {
        // Only a toast is shown; the screen stays open.
        showToastFromBackground(stringResId);
    }

    private void showErrorMessageAndFinishActivity(int stringResId) {
        // A long toast is shown before the activity is asked to finish.
        showToastFromBackground(getString(stringResId), true , Toast.LENGTH_LONG);
        finish();
    }

    // ---------------------------------------------------------------------------------------------
    // Internal Methods
    // ---------------------------------------------------------------------------------------------
    private void initButtons(View v) {
        // Every lookup is scoped to the given layout, so the fields follow the layout that was
        // just made visible.
        mTalkButton = v.findViewById(R.id.talk_button);
        mEndCallButton = v.findViewById(R.id.end_call_button);
        mEndCallButton.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.button_red)));
        mSystemButton = v.findViewById(R.id.locks_button);
        mSystemButton.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
        mMicImage = v.findViewById(R.id.mic_image);
        // The mic image stays hidden until onMicrophoneEnabled shows it for half-duplex streams.
        mMicImage.setVisibility(View.GONE);
        BaseBrandingUtils.setImageViewTint(mMicImage, getColor(R.color.white));
        mEndCallText = v.findViewById(R.id.end_call_text);
        mSystemText = v.findViewById(R.id.locks_text);
        mTalkText = v.findViewById(R.id.talk_text);
        mSystemStatusView = v.findViewById(R.id.doorbell_system_status_view);
        mAccessControlDoorsButton = v.findViewById(R.id.door_layout_button);
        mLightsButton = v.findViewById(R.id.light_layout_button);
        mGarageDoorsButton = v.findViewById(R.id.garage_door_layout_button);
        mLocksButton = v.findViewById(R.id.lock_layout_button);
        mArmingButton = v.findViewById(R.id.arming_layout_button);
        mIntercomButton = v.findViewById(R.id.intercom_layout_button);

        // Listeners are bound again because the fields now refer to the other layout's views.
        init();
    }

    private void hideButtons(View v) {
        // Hides the call buttons inside the layout being hidden without touching the fields or
        // mShowButtons.
        PushTalkImageButton talkButton = v.findViewById(R.id.talk_button);
        FloatingActionButton endCallButton = v.findViewById(R.id.end_call_button);
        FloatingActionButton systemButton = v.findViewById(R.id.locks_button);
        TextView endCallText = v.findViewById(R.id.end_call_text);
        TextView systemText = v.findViewById(R.id.locks_text);
        TextView talkText = v.findViewById(R.id.talk_text);
        View systemStatusView = v.findViewById(R.id.doorbell_system_status_view);

        talkButton.setVisibility(View.GONE);
        endCallButton.setVisibility(View.GONE);
        systemButton.setVisibility(View.GONE);
        endCallText.setVisibility(View.GONE);
        talkText.setVisibility(View.GONE);
        systemText.setVisibility(View.GONE);
        systemStatusView.setVisibility(View.GONE);
    }

    private void hideButtons() {
        // Clearing the flag stops updateButtonsLayout from showing the call buttons again after a
        // rotation.
        mShowButtons = false;
        mEndCallButton.setVisibility(View.GONE);
        mEndCallText.setVisibility(View.GONE);
        mTalkButton.setVisibility(View.GONE);
        mTalkText.setVisibility(View.GONE);
        mSystemButton.setVisibility(View.GONE);
        mSystemText.setVisibility(View.GONE);
        mSystemStatusView.setVisibility(View.GONE);
        mSpeakerMuteButton.setVisibility(View.GONE);
    }

    private void showButtons() {
        // No call buttons appear before the first video has been shown.
        if (!mHasVideoPlayed) {
            return;
        }

        // The end call and talk buttons animate in 0 ms and 200 ms apart.
        revealViewWithAnimation(mEndCallButton, 0);
        mEndCallText.setVisibility(View.VISIBLE);
        revealViewWithAnimation(mTalkButton, 200);
        mTalkText.setVisibility(View.VISIBLE);
        mSpeakerMuteButton.setVisibility(View.VISIBLE);
        getPresenter().onShowingCallButtons();
    }

    // ---------------------------------------------------------------------------------------------
    // Orientation Methods
    // ---------------------------------------------------------------------------------------------
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        initButtonsForConfiguration(newConfig);
        // Zoom and pan from the old orientation are reset on both video views.
        mVideoView.resetLayoutToDefault();

        DynamicAspectRatioFrameLayout webRTCVideoView = mWebRTCVideoView;
        if (webRTCVideoView != null) {
            webRTCVideoView.resetLayoutToDefault();
        }

        // Closes the system preview and restyles the action buttons of the newly bound layout.
        updateActionButtons();
    }

    private void updateActionButtons() {
        hideSystemStatusPreview();

        // Index i of this array is the chevron inside buttons[i], so the two arrays must stay in
        // the same order.
        int[] rtlFlippableChevronResourceIds = {
                R.id.reader_chevron_icon,
                R.id.lock_chevron_icon,
                R.id.arming_chevron_icon,
                R.id.light_chevron_icon,
                R.id.garage_chevron_icon,
                R.id.intercom_reader_chevron_icon
        };

        Drawable buttonBackground = getDrawable(R.drawable.doorbell_sec_sys_btn_bg_white_round_corners);

        View[] buttons = {
                mAccessControlDoorsButton, mLocksButton, mArmingButton, mLightsButton, mGarageDoorsButton, mIntercomButton
        };

        for (int buttonIndex = 0; buttonIndex < buttons.length; buttonIndex++) {
            View button = buttons[buttonIndex];

            // Missing buttons and a missing drawable are skipped.
            if (button != null && buttonBackground != null) {
                button.setBackground(buttonBackground);
                RtlImageView chevronImageView = button.findViewById(rtlFlippableChevronResourceIds[buttonIndex]);
                updateChevronColor(chevronImageView);
            }
        }
    }

    private void updateChevronColor(RtlImageView chevronImageView) {
        if (chevronImageView != null) {
            // Chevrons are tinted gray_100 when found; a null view is ignored.
            chevronImageView.getDrawable().setTint(getColor(R.color.gray_100));
        }
    }

    private void initButtonsForConfiguration(Configuration configuration) {
        // Orientations other than landscape and portrait leave the layouts as they are.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateButtonsLayout(mHorizontalButtonLayout, mVerticalButtonLayout);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateButtonsLayout(mVerticalButtonLayout, mHorizontalButtonLayout);
        }
    }

    private void updateButtonsLayout(final LinearLayout onLayout, final LinearLayout offLayout) {
        // Despite the parameter names, the first layout is hidden and the second becomes active;
        // in landscape the horizontal layout is hidden and the vertical one is shown.
        onLayout.setVisibility(View.GONE);
        offLayout.setVisibility(View.VISIBLE);
        hideButtons(onLayout);
        initButtons(offLayout);

        if (mShowButtons) {
            showButtons();
        }
        // Runs after initButtons so the newly active talk button takes over the hidden button's
        // state.
        passTalkButtonState(onLayout, offLayout);
    }

    private void passTalkButtonState(View inactiveLayout, View activeLayout) {
        PushTalkImageButton inactiveTalkButton =  inactiveLayout.findViewById(R.id.talk_button);
        PushTalkImageButton activeTalkButton = activeLayout.findViewById(R.id.talk_button);
        // Copies the push-to-talk state from the button that was just hidden.
        activeTalkButton.updateStateFromExistingButton(inactiveTalkButton);
    }


    // ---------------------------------------------------------------------------------------------
    // View Controls
    // ---------------------------------------------------------------------------------------------
    private void init() {

        mTalkButton.setButtonListener(this);

        mEndCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is ended before analytics are logged.
                sendEndCall();
                String methodName = isIntercom() ? "EndBMXCall" : "EndDoorbellCall";
                if (mTargetDoorbell != null) {
                    // Logged only once a target doorbell is known, because full-duplex support
                    // comes from its model.
                    mTwoWayAudioLogger.trackEndCallPressed(mTargetDoorbell.getKey().supportsFullDuplex(), methodName);
                }
            }
        });

        // Opening the FAB shows the item preview and closing hides it.
        mSystemButton.setOnClickListener(new ToggleableFab.ToggleClickListener() {
            @Override
            public void onOpen(View v) {
                showSystemStatusPreview();
            }

            @Override
            public void onClose(View v) {
                hideSystemStatusPreview();
            }
        });

        mSpeakerMuteButton.setOnClickListener((View v) -> {
            if (streamIsValid()) {
                // Toggles the speaker, and the logger receives true when the speaker is now muted.
                mStream.setSpeakerEnabled(!mStream.isSpeakerEnabled());
                mTwoWayAudioLogger.trackSpeakerMuteButtonPressed(!mStream.isSpeakerEnabled());
            }
        });

        mLightsButton.setOnClickListener((View v) -> {
            // Each item button first toggles the actions FAB, which from the open state runs
            // onClose and hides the preview, then asks the presenter for that type's dialog.
            mSystemButton.callOnClick();
            getPresenter().onPopupButtonClicked(DEVICE_TYPE_LIGHT, DIALOG_FOR_LIGHTS);
        });

        mAccessControlDoorsButton.setOnClickListener((View v) -> {
            mSystemButton.callOnClick();
            getPresenter().onPopupButtonClicked(DEVICE_TYPE_READER, DIALOG_FOR_READERS);
        });

        mGarageDoorsButton.setOnClickListener((View v) -> {
            mSystemButton.callOnClick();
            getPresenter().onPopupButtonClicked(DEVICE_TYPE_GARAGE_DOOR, DIALOG_FOR_GARAGE_DOORS);
        });

        mLocksButton.setOnClickListener((View v) -> {
            mSystemButton.callOnClick();
            getPresenter().onPopupButtonClicked(DEVICE_TYPE_LOCK, DIALOG_FOR_LOCKS);
        });

        mArmingButton.setOnClickListener((View v) -> {
            mSystemButton.callOnClick();
            getPresenter().onPopupButtonClicked(DEVICE_TYPE_PARTITION, DIALOG_FOR_PARTITIONS);
        });

        mIntercomButton.setOnClickListener(v -> {
            mSystemButton.callOnClick();
            getPresenter().onPopupButtonClicked(
                    DEVICE_TYPE_BUTTERFLYMX_READER, DIALOG_FOR_INTERCOM_READERS);
        });
    }

    private ResTuple getResTupleForType(int deviceTypeValue, int stateValue) {

        // Picks the resource set for the device type; partitions use the arming collection built
        // in onCreate.
        if (deviceTypeValue == DEVICE_TYPE_LIGHT) {
            return ItemResourceUtils.getDoorbellLightResources(this).getResTuple(stateValue);
        } else if (deviceTypeValue == DEVICE_TYPE_READER) {
            return ItemResourceUtils.getReaderResources(this).getResTuple(stateValue);
        } else if (deviceTypeValue == DEVICE_TYPE_GARAGE_DOOR) {
            return ItemResourceUtils.getGarageResources(this).getResTuple(stateValue);
        } else if (deviceTypeValue == DEVICE_TYPE_LOCK) {
            return ItemResourceUtils.getLockResources(this).getResTuple(stateValue);
        } else if (deviceTypeValue == DEVICE_TYPE_PARTITION) {
            return mArmingStateItemRes.getResTuple(stateValue);
        } else if (deviceTypeValue == DEVICE_TYPE_BUTTERFLYMX_READER) {
            return ItemResourceUtils.getIntercomReaderResources(this).getResTuple(stateValue);
        } else {
            // Unknown types are logged and produce null, which makeButtonText shows as unknown.
            BaseLogger.e("Failed to get Res Tuple for DeviceTypeEnum " + deviceTypeValue);
        }

        return null;
    }

    private String makeButtonText(int deviceTypeValue, int stateValue, ResTuple resTuple , int sizeOfCollection, boolean isBypassed, boolean shouldUsePollingStr) {
        // Branches are checked in order: no tuple, bypassed, single item with polling string, -1,
        // then a count; the result is turned to mixed case.
        String rawButtonText;
        if (resTuple == null) {
            rawButtonText = getString(R.string.unknown);
        } else if (isBypassed) {
            rawButtonText = resTuple.getPollingStr();
            if (rawButtonText == null)
                rawButtonText = getString(R.string.unknown);
        } else if (shouldUsePollingStr & sizeOfCollection == 1) {
            rawButtonText = resTuple.getStr();
        } else if (sizeOfCollection == -1) {
            // Partitions show armed or disarmed, and only DISARM counts as disarmed.
            if (deviceTypeValue == DEVICE_TYPE_PARTITION) {
                // For partitions, the "Call All" text uses the armed or disarmed state
                String armingState = stateValue == ArmingStateEnum.DISARM.getValue() ? getString(R.string.disarmed) : getString(R.string.armed);
                // For example, with DISARM the disarmed string fills the call all format under
                // Locale.US.
                rawButtonText = String.format(Locale.US, getString(R.string.doorbell_call_all), armingState);
            } else {
                rawButtonText = String.format(Locale.US, getString(R.string.doorbell_call_all), resTuple.getStr());
            }
        } else {
            // For example, a count of 2 and tuple string Locked fill
            // doorbell_call_number_in_state, and the result is then mixed-cased.
            rawButtonText = String.format(Locale.US, getString(R.string.doorbell_call_number_in_state), sizeOfCollection, resTuple.getStr());
        }
        return StringUtils.toMixedCase(rawButtonText);
    }

    private View getButtonForType(int deviceTypeValue) {

        // Maps a device type to its action button; other types give null, which every caller
        // skips.
        if (deviceTypeValue == DEVICE_TYPE_LIGHT) {
            return mLightsButton;
        } else if (deviceTypeValue == DEVICE_TYPE_READER) {
            return mAccessControlDoorsButton;
        } else if (deviceTypeValue == DEVICE_TYPE_GARAGE_DOOR) {
            return mGarageDoorsButton;
        } else if (deviceTypeValue == DEVICE_TYPE_LOCK) {
            return mLocksButton;
        } else if (deviceTypeValue == DEVICE_TYPE_PARTITION) {
            return mArmingButton;
        } else if (deviceTypeValue == DEVICE_TYPE_BUTTERFLYMX_READER) {
            return mIntercomButton;
        } else {
            return null;
        }
    }

    private void updateButton(View button, boolean enabled) {
        // A disabled button's icon and text drop to alpha 0.5 and its chevron is removed; children
        // are found by tags held in string resources.
        button.setEnabled(enabled);
        float baseAlpha = enabled ? 1.0f : 0.5f;
        button.findViewWithTag(getString(R.string.doorbell_call_icon)).setAlpha(baseAlpha);
        button.findViewWithTag(getString(R.string.doorbell_call_text)).setAlpha(baseAlpha);
        int chevronVisibility = enabled ? View.VISIBLE : View.GONE;
        button.findViewWithTag(getString(R.string.doorbell_call_chevron)).setVisibility(chevronVisibility);
    }

    // ---------------------------------------------------------------------------------------------
    // View Controls called by DoorbellItemsPresenterImpl
    // ---------------------------------------------------------------------------------------------
    @Override
    public void closeToggleableFabIfNeeded() {
        // Does nothing while finishing or before any video has played.
        if (isFinishing() || !mHasVideoPlayed) {
            return;
        }

        // Closes the actions FAB only when it is open, since a click toggles it.
        if (mSystemButton.isOpen()) {
            mSystemButton.callOnClick();
        }
    }

    @Override
    public void hideButtonForType(int deviceTypeValue) {
        View button = getButtonForType(deviceTypeValue);

        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateItemButtonImageAndStatus(int deviceTypeValue, int sizeOfCollection, int stateValue, boolean isBypassed, boolean shouldUsePollingStr, boolean setImageTint) {
        // Types without a button are ignored.
        View doorbellButton = getButtonForType(deviceTypeValue);

        if (doorbellButton == null) {
            return;
        }

        ResTuple resTuple = getResTupleForType(deviceTypeValue, stateValue);

        ImageView doorbellButtonIcon = doorbellButton.findViewWithTag(getString(R.string.doorbell_call_icon));
        TextView doorbellButtonText = doorbellButton.findViewWithTag(getString(R.string.doorbell_call_text));

        // With no resources the icon and text keep their old values, but the button is still made
        // visible below.
        if (resTuple != null) {
            doorbellButtonIcon.setImageResource(resTuple.getIcon());
            // The resource tint is applied only when the presenter asks for it.
            if (setImageTint) {
                BaseBrandingUtils.setImageViewTint(doorbellButtonIcon, resTuple.getColor());
            }
            doorbellButtonText.setText(makeButtonText(deviceTypeValue, stateValue, resTuple, sizeOfCollection, isBypassed, shouldUsePollingStr));
            doorbellButtonText.setTextColor(getColor(R.color.gray_80));
        }

        if (doorbellButton.getVisibility() != View.VISIBLE){
            doorbellButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDoorbellItemPermissionUpdated(int deviceTypeValue, boolean permission) {
        // A permission update for a type without a button does nothing.
        View doorbellButton = getButtonForType(deviceTypeValue);

        if (doorbellButton != null) {
            updateButton(doorbellButton, permission);
        }
    }

    @Override
    public void showItemChangedToast(int deviceTypeValue, String itemName, int stateValue) {
        // The id stays -1 for lights and partitions, so no toast is shown for them.
        String rawFormatString = "";
        int formatterStringId = -1;

        if (deviceTypeValue == DEVICE_TYPE_GARAGE_DOOR) {
            // Garage doors use the opened text for state 3 and the closed text for any other
            // state.
            formatterStringId = stateValue == 3 ?
                    R.string.doorbell_call_door_opened : R.string.doorbell_call_door_closed;
            rawFormatString = getString(formatterStringId);
        } else if (deviceTypeValue == DEVICE_TYPE_LOCK
                || deviceTypeValue == DEVICE_TYPE_READER) {
            // Locks and readers use the unlocked text for state 3 and the locked text for any
            // other state.
            formatterStringId = stateValue == 3 ?
                    R.string.locks_door_unlocked : R.string.locks_door_locked;
            rawFormatString = getString(formatterStringId);
        } else if (deviceTypeValue == DEVICE_TYPE_BUTTERFLYMX_READER) {
            // Intercom readers use the buzzing text for every state except 2.
            formatterStringId = stateValue != 2 ?
                    R.string.reader_buzzing : R.string.locks_door_locked;
            rawFormatString = getString(formatterStringId);
        }
        //lights, partitions do not have toasts

        if (formatterStringId != -1) {
            // The item name is inserted into the chosen format.
            showToastFromBackground(String.format(rawFormatString, itemName));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Functions which call onto DoorbellItemsPresenterImpl
    // ---------------------------------------------------------------------------------------------
    @Override
    public void shouldShowSystemButton(boolean animate) {
        // A false argument only hides the label; the FAB keeps its current visibility.
        if (animate) {
            mSystemButton.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.icn_doorbell_tap));
            mSystemText.setText(R.string.doorbell_call_actions);
            revealViewWithAnimation(mSystemButton, 100);
            mSystemText.setVisibility(View.VISIBLE);
        } else {
            mSystemText.setVisibility(View.GONE);
        }
    }

    private void hideSystemStatusPreview() {
        // Lock and arming buttons are hidden too; updateItemButtonImageAndStatus makes them
        // visible again.
        mSystemStatusView.setVisibility(View.GONE);
        mLocksButton.setVisibility(View.GONE);
        mArmingButton.setVisibility(View.GONE);
        updateSystemButton(false);
    }

    private void showSystemStatusPreview() {
        // The presenter is told first, then the preview is shown and the FAB switches to the close
        // icon.
        getPresenter().onSystemOverviewClicked();
        mSystemStatusView.setVisibility(View.VISIBLE);
        updateSystemButton(true);
    }

    @Override
    public void onSpeakerEnabled(boolean enabled) {
        // Posted to the UI thread because stream callbacks can arrive from other threads.
        runOnUiThread(() -> {
            TintableImageView muteIcon = findViewById(R.id.video_twa_mute_button_icon);
            muteIcon.setImageDrawable(ContextCompat.getDrawable(this, enabled ? R.drawable.icn_sound : R.drawable.icn_sound_mute));
            mSpeakerMuteButton.setContentDescription(getResources().getString(
                    enabled ? R.string.accessibility_doorbell_mute_caller : R.string.accessibility_doorbell_unmute_caller
            ));
            if (enabled) {
                // Turning the speaker on requests music focus; losing it later arrives in
                // onAudioFocusChange.
                mStreamAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                mStreamAudioManager.abandonAudioFocus(this);
            }
        });
    }

    @Override
    public boolean hasMicrophonePermission() {
        return hasPermission(android.Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        // The mic indicator is only used for half-duplex streams.
        if (mMicImage != null && !mStream.supportsFullDuplex()) {
            mMicImage.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        // The handler either requests the permission or shows a rationale dialog; that dialog uses
        // the same request code and is answered in onDialogFinished.
        RecordAudioPermissionHandler.INSTANCE.performPermissionCheck(
                new PermissionRequester() {
                    @Override
                    public void request() {
                        requestAndroidPermissions(
                                RECORD_AUDIO_PERMISSION_REQUEST,
                                new String[]{android.Manifest.permission.RECORD_AUDIO});
                    }

                    @Override
                    public void fallback() {
                        showFragmentDialog(DialogFactoryKt.buildPermissionsRationaleDialog(DoorbellStreamActivity.this,
                                DoorbellStreamActivity.this,
                                RECORD_AUDIO_PERMISSION_REQUEST,
                                android.Manifest.permission.RECORD_AUDIO));
                    }
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST) {
           // The stream is attempted again whatever the grant result, with the last argument true.
           mDoorbellStreamManager.attemptStream(mStream.getStreamSource(), mTargetDoorbell, true);
        }
    }

    private void sendEndCall() {
        // Skipped while the sign-in activity is open, so leaving for sign-in does not end the
        // call.
        if (mGoogleSignInLaunched) {
            return;
        }
        // Audio focus is released and audio reset before the provider is removed and the manager
        // ends the call.
        mStreamAudioManager.abandonAudioFocus(this);
        mStreamAudioManager.resetAudio();
        mStreamAudioManager.unregisterAudioServiceProvider();
        mDoorbellStreamManager.onEndCall();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ADCAnalyticsUtils.endTrackingSession(this);
        // The call ends each time the activity stops being visible.
        sendEndCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets queued Nest requests finish but rejects new ones.
        mExecutor.shutdown();
        clearKeepScreenOn(getClass().getCanonicalName());
        getAlarmApplication().removeModelDelegate(this);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        ArrayList<Integer> selectedItemIds;
        // requestCode is one of the dialog constants, and the meaning of resultCode depends on the
        // dialog.
        switch (requestCode) {

            case DIALOG_FOR_LOCKS:
                // A missing intent or bundle gives an empty list here, not null.
                selectedItemIds = toArrayList(getSelectedItemIdsFromIntent(data));

                if (resultCode == 0) {
                    getPresenter().onLockLocksClickedForLocksDialog(selectedItemIds);
                } else if (resultCode == 1) {
                    getPresenter().onUnlockLocksClickedForLocksDialog(selectedItemIds);
                }
                break;

            case DIALOG_FOR_LIGHTS:
                selectedItemIds = toArrayList(getSelectedItemIdsFromIntent(data));

                if (resultCode == 0) {
                    getPresenter().onTurnLightsOnClickedForLightsDialog(selectedItemIds);
                } else if (resultCode == 1) {
                    getPresenter().onTurnLightsOffClickedForLightsDialog(selectedItemIds);
                }
                break;

            case DIALOG_FOR_READERS:
                selectedItemIds = toArrayList(getSelectedItemIdsFromIntent(data));

                if (resultCode == 0) {
                    getPresenter().onLockClickedForReadersDialog(selectedItemIds);
                } else if (resultCode == 1) {
                    getPresenter().onUnlockClickedForReadersDialog(selectedItemIds);
                } else if (resultCode == 2) {
                    // There should only be one element in this list.
                    getPresenter().onBuzzOpenClickedForReadersDialog(selectedItemIds.get(0));
                }
                break;

            case DIALOG_FOR_INTERCOM_READERS:
                selectedItemIds = toArrayList(getSelectedItemIdsFromIntent(data));

                if (resultCode == 1) {
                    // Intercom reader dialogs act only on result 1 and use the first selected id.
                    getPresenter().onIntercomBuzzOpenClickedForReadersDialog(selectedItemIds.get(0));
                }
                break;
            case DIALOG_FOR_GARAGE_DOORS:
                selectedItemIds = toArrayList(getSelectedItemIdsFromIntent(data));

                if (resultCode == 0) {
                    getPresenter().onCloseGarageDoorsClickedForGarageDoorsDialog(selectedItemIds);
                } else if (resultCode == 1) {
                    getPresenter().onOpenGarageDoorsClickedForGarageDoorsDialog(selectedItemIds);
                }
                break;

            case DIALOG_FOR_PARTITIONS:  // Arming dialog for partitions
                selectedItemIds = toArrayList(getSelectedItemIdsFromIntent(data));

                if (resultCode == 0) { //Arm Stay All
                    getPresenter().onArmStayClickedForArmingDialog(selectedItemIds);
                } else if (resultCode == 1) {
                    getPresenter().onArmAwayClickedForArmingDialog(selectedItemIds);
                } else if (resultCode == 2) {
                    getPresenter().onDisarmClickedForArmingDialog(selectedItemIds);
                }
                break;

            case DIALOG_FOR_ARMED_SYSTEM:
                selectedItemIds = new ArrayList<>();
                // Partition ids come from selected_item_ids, while the items to control come from
                // the extras bundle that showArmedPartitionsDialog built.
                ArrayList<Integer> allSelectedPartitionIds = toArrayList(getSelectedItemIdsFromIntent(data));

                Bundle dismissalResult = data.getBundleExtra("extra_args");
                // Without that bundle nothing is done.
                if (dismissalResult == null) {
                    break;
                }
                ArrayList<Integer> selectedItemIds2 = dismissalResult.getIntegerArrayList("SELECTED_ITEMS_TO_CONTROL");
                int itemType = dismissalResult.getInt("SELECTED_ITEM_TYPE");
                boolean shouldDisarmThenBuzzOpen = dismissalResult.getBoolean("BUZZ_OPEN_PARTITION", false);

                // A missing item list becomes an empty one.
                selectedItemIds.addAll((selectedItemIds2 == null ? new ArrayList<>() : selectedItemIds2));

                // Result 0 opens the items directly, and result 1 disarms the partitions first.
                if (resultCode == 0) {
                    getPresenter().openTheSelectedItems(itemType, selectedItemIds, shouldDisarmThenBuzzOpen);
                }
                if (resultCode == 1) {
                    getPresenter().disarmThenOpenTheSelectedItems(allSelectedPartitionIds, itemType, selectedItemIds, shouldDisarmThenBuzzOpen);
                }
                break;

            case RECORD_AUDIO_PERMISSION_REQUEST:
                // Result 1 from the permission rationale dialog asks the presenter to open
                // settings.
                if (resultCode == 1) {
                    getPresenter().onOpenSettingsClicked();
                }
                break;
            default:
                // Any other request code is handled by the base class.
                super.onDialogFinished(requestCode, resultCode, data);
        }
    }

    private int[] getSelectedItemIdsFromIntent(Intent linkedIntent) {
        // Every missing piece (intent, bundle or array) yields an empty array.
        if (linkedIntent == null) {
            return new int[0];
        }

        Bundle b = linkedIntent.getBundleExtra("extra_args");

        if (b != null) {
            final int[] arr = b.getIntArray("selected_item_ids");
            return arr == null ? new int[0] : arr;
        }
        return new int[0];
    }

    private @NonNull ArrayList<Integer> toArrayList(@NonNull int[] array) {
        // Boxes each int into a new list.
        ArrayList<Integer> integerArrayList = new ArrayList<>();
        for (int element : array) {
            integerArrayList.add(element);
        }
        return integerArrayList;
    }

    private void showRetryStream(boolean shouldShowErrorText, boolean shouldShowRefreshButton) {
        // Uses the default error text rules with no custom text.
        showRetryStream(shouldShowErrorText, shouldShowRefreshButton, null);
    }

    @Override
    public void showRetryStream(
            boolean shouldShowErrorText,
            boolean shouldShowRefreshButton,
            String customErrorText) {
        // Also clears mShowButtons, so a rotation while the error shows does not bring the call
        // buttons back.
        hideButtons();
        showStreamTypeDebug("", false);
        mSpinner.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        // Pinch zoom is off while the error shows; onStreamStart turns it on again.
        mDoorbellVideoContainer.setScaleGestureDetectorEnabled(false);

        // A default message is filled in only for the doorbell device type; the intercom keeps the
        // given text.
        if (BaseStringUtils.isNullOrEmpty(customErrorText) && getLiveVideoDevice() == LiveVideoDeviceEnum.DOORBELL.getValue()) {
            customErrorText = getString(R.string.doorbell_stream_error);
        }

        mErrorText.setText(shouldShowErrorText ? customErrorText : "");
        // Exactly one of refresh and retry is offered when not an intercom: (true, true) shows
        // refresh and hides retry, while (true, false) shows retry and hides refresh.
        updateRefreshButton(shouldShowRefreshButton);
        updateRetryButton(shouldShowRefreshButton);
        updateTroubleshootButton(shouldShowErrorText);
    }

    private void updateRefreshButton(boolean shouldShowRefreshButton) {
        if (shouldShowRefreshButton) {
            mRefreshButton.setOnClickListener(r -> refreshStream());
            mRefreshButton.setVisibility(View.VISIBLE);
        } else {
            mRefreshButton.setOnClickListener(null);
            mRefreshButton.setVisibility(View.GONE);
        }
    }

    private void updateRetryButton(boolean shouldShowRefreshButton) {
        if (shouldShowRefreshButton || isIntercom()) {
            mRetryButton.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mRetryButton.setVisibility(View.INVISIBLE);
        } else {
            mRetryButton.setOnClickListener(r -> refreshStream());
            mRetryButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateTroubleshootButton(boolean shouldShowErrorText) {
        // Troubleshooting is offered only with error text shown and for non-intercom, non-Nest
        // cameras.
        if (shouldShowErrorText && !isIntercom() && !isNestCamera()) {
            mTroubleshootButton.setOnClickListener(r ->
                    attachFragment(TroubleshootWebViewFragment.newInstance(mDeviceId,
                            DEVICE_TYPE_CAMERA),
                            true, true));
            mTroubleshootButton.setVisibility(View.VISIBLE);
        } else {
            mTroubleshootButton.setOnClickListener(null);
            mTroubleshootButton.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshStream() {
        // The spinner replaces the error layout before connectivity is checked.
        mSpinner.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        if (!Connectivity.isConnected(getAlarmApplication().getContext())) {
            BaseLogger.d("Cannot refresh the stream because of no internet connection");
            // When offline no request is made; after 200 ms the spinner is swapped back for the
            // error layout.
            postDelayed(() -> {
                mSpinner.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.VISIBLE);
            }, 200);
            return;
        }

        // A Nest camera last known as disabled has its device traits fetched first;
        // onNestConnectivityStatusResponse then decides whether to restart.
        if (mTargetDoorbell != null &&
                ((CameraMemberModel) mTargetDoorbell
                        .getKey())
                        .isNestCamera() &&
                !retrieveLastDoorbellCameraEnabledStatus()) {

            mExecutor.execute(() -> mNestApiClient.doGetDeviceTraits(
                    (CameraMemberModel) mTargetDoorbell.getKey()
            ));
        } else {
            mDoorbellStreamManager.refreshStream();
        }
    }

    private void setupHandoff() {
        // A WebRTC source gets this activity as its listener and renders into the WebRTC view;
        // other streams get the SynchronousSurfaceView surface.
        if (mStream.getStreamType() == StreamEndpointEnum.WEBRTC) {
            WebRTCStreamSource source = (WebRTCStreamSource) mStream.getStreamSource();
            source.setWebRTCStreamListener(this);
            source.setVideoSink(getWebRTCVideoSink());
        } else {
            mStream.setOutputSurface(getSurfaceForVideoStream());
        }

        BaseLogger.d("Handing off stream.");
        // The flag is cleared before the listeners are pointed at this activity, as in play.
        mStream.setIsBeingHandedOff(false);
        mStream.setStreamListener(this);
        mStream.setPushToTalkListener(this);
        mStream.setMainThreadHandler(this);
        onSpeakerEnabled(mStream.isSpeakerEnabled());
        // Shows the handed-off stream and its buttons.
        showStream(mStream.getStreamSource());
        // Runs after showStream so both layouts show the right talk labels.
        setupTalkButtons();
    }

    // ---------------------------------------------------------------------------------------------
    // WebRTC
    // ---------------------------------------------------------------------------------------------

    @Override
    public void createWebRTCSurface() {
        // An existing view is reused, and the created callback is invoked directly because no new
        // surface will be created.
        if (mWebRTCVideoView != null) {
            onWebRTCSurfaceCreated();
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The new view reports surface creation, first frame and destruction back to this
        // activity.
        mWebRTCVideoView = new WebRTCSurfaceImpl(
                getAlarmApplication().getContext(),
                null,
                0,
                EglBaseWrapper.getEglBase(),
                this
        );
        mWebRTCVideoView.setVisibility(View.VISIBLE);
        mWebRTCVideoView.setLayoutParams(layoutParams);
        // The spinner must be removed from mVideoView before it is added to the WebRTC view, since
        // an Android view can have only one parent.
        mVideoView.removeAllViews();
        mWebRTCVideoView.addView(mSpinner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));
        // The container now holds only the WebRTC view; if removing mVideoView destroys its
        // surface, onSurfaceDestroyed ignores it because mWebRTCVideoView is set.
        mDoorbellVideoContainer.removeAllViews();
        mDoorbellVideoContainer.addView(mWebRTCVideoView);

        setGestureListeners(mWebRTCVideoView);
    }

    @Override
    public void attemptGoogleSignIn() {
        // Properties are fetched on mExecutor; null properties show the error with a refresh
        // button.
        mExecutor.execute(() -> {
            GetNestPropertiesResponse nestProperties = getAlarmApplication()
                    .getNestPropertiesManager()
                    .getNestPropertiesAsync();

            if (nestProperties != null) {
                startGoogleSignInActivity(nestProperties);
            } else {
                BaseLogger.e("Nest Properties are null in startStreamIfSetup");
                runOnUiThread(() -> showRetryStream(true, true));
            }
        });
    }

    private void startGoogleSignInActivity(GetNestPropertiesResponse nestProperties) {
        // Set before the sign-in activity starts so the onStop that follows does not end the call.
        mGoogleSignInLaunched = true;
        getAlarmApplication().getGoogleSignInManager()
                .startGoogleSignInActivity(this, nestProperties.getClientId());
    }

    private void playWebRTCStream() {
        // A valid player, such as a handed-off one, is re-attached instead of creating a new
        // stream.
        if (streamIsValid()) {
            setupHandoff();
            return;
        }

        // mTargetDoorbell must already be set, and its key must be a CameraMemberModel.
        CameraMemberModel doorbell = (CameraMemberModel) mTargetDoorbell.getKey();
        // If no existing stream that can be handed off, start a new stream here.
        BaseLogger.d("Received nest properties");
        EglBase eglBase = EglBaseWrapper.getEglBase();

        // Without an EGL context the error shows with retry rather than refresh.
        if (eglBase == null) {
            BaseLogger.e("EglBase is null in onNestProperties");
            showRetryStream(true, false);
            return;
        }

        // Audio capabilities come from the camera model; the fourth value is always false here.
        final WebRTCAudioParameters webRTCAudioParameters = new WebRTCAudioParameters(
                doorbell.supportsDownStreamAudio(),
                doorbell.supportsUpstreamAudio(),
                doorbell.supportsFullDuplex(),
                false
        );

        // The activity fills several listener and handler roles, and video goes into the WebRTC
        // view's sink.
        final WebRTCStreamParameters parameters = new WebRTCStreamParameters(
                this,
                this,
                this,
                this.getWebRTCVideoSink(),
                eglBase,
                this,
                getAlarmApplication().getContext(),
                webRTCAudioParameters,
                doorbell.toIdentifier()
        );

        // Talk labels are set before playback, and the SDP offer the stream creates arrives later
        // in onSDPOffer.
        setupTalkButtons();
        mStream.init(new WebRTCStream(parameters));
        mStream.play();
    }

    private void setupTalkButtons() {
        // Both layouts are set so the labels stay correct after a rotation.
        setupTalkButtonUiInLayout(mVerticalButtonLayout);
        setupTalkButtonUiInLayout(mHorizontalButtonLayout);
    }

    private void setupTalkButtonUiInLayout(View v) {
        PushTalkImageButton talkButton = v.findViewById(R.id.talk_button);
        TextView talkText = v.findViewById(R.id.talk_text);
        // Requires mTargetDoorbell to be set; full-duplex cameras get the toggle label and mode,
        // others hold-to-talk.
        boolean supportsFullDuplex = mTargetDoorbell.getKey().supportsFullDuplex();

        int stringResource = supportsFullDuplex ? R.string.doorbell_full_duplex_talk : R.string.hold_to_talk;
        talkText.setText(stringResource);
        talkButton.setIsFullDuplex(supportsFullDuplex);
    }

    private void updateSystemButton(boolean isOpen) {
        // Open shows the close icon and cancel label, closed shows the tap icon and actions label.
        mSystemButton.setImageDrawable(ContextCompat.getDrawable(this, isOpen ? R.drawable.icn_close : R.drawable.icn_doorbell_tap));
        mSystemText.setText(isOpen ? R.string.cancel : R.string.doorbell_call_actions);
    }

    public void revealViewWithAnimation(View view, long animationOffset) {
        // Already visible views are left alone, so repeated calls do not replay the animation; the
        // offset staggers several reveals.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            Animation scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_in);
            view.setVisibility(View.VISIBLE);
            scaleUp.setStartOffset(animationOffset);
            view.startAnimation(scaleUp);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // PushToTalkListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCallPushed() {
        // For full-duplex talk the label changes to mute.
        mTalkText.setText(R.string.audio_mute);

        // The server request is sent only for non-intercom, non-Nest devices; Nest audio is
        // started by the talkback request in onUnmutePressed.
        if (!isIntercom() && !isNestCamera()) {
            sendStartFullDuplexRequest();
        }

        mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.TALK_BUTTON_PRESSED);
    }

    private void sendStartFullDuplexRequest() {
        // Queued with the selected customer id and this device, and handled by the shared base
        // listener.
        StartFullDuplexRequest request =
                new StartFullDuplexRequest(getAlarmApplication().getSelectedCustomerId(), mDeviceId);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    @Override
    public void onMutePressed() {

        // The Nest talkback stop is sent even when the local stream is not valid.
        if (isNestCamera()) {
            doNestTalkbackRequest(false);
        }

        if (streamIsValid()) {
            mStream.setMicrophoneEnabled(false);
            mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.MUTE_BUTTON_PRESSED);
        }
    }

    @Override
    public void onUnmutePressed(boolean wasTalkPressed) {

        if (isNestCamera()) {
            doNestTalkbackRequest(true);
        }

        if (streamIsValid()) {
            mStream.setMicrophoneEnabled(true);
            // Unmuting also turns the speaker on.
            mStream.setSpeakerEnabled(true);

            // Skipped after a talk press because onCallPushed already logged that press.
            if (!wasTalkPressed) {
                mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.UNMUTE_BUTTON_PRESSED);
            }
        }
    }

    @Override
    public void onPushToTalkPressed() {
        // The speaker button is hidden while talking and the actions preview is closed if open.
        mSpeakerMuteButton.setVisibility(View.INVISIBLE);
        if (mSystemButton.isOpen()) {
            mSystemButton.callOnClick();
        }
        if (streamIsValid()) {
            mStream.record();
        }
    }

    @Override
    public void onPushToTalkReleased() {
        mSpeakerMuteButton.setVisibility(View.VISIBLE);
        // Releasing restores the speaker button and switches the stream back to playback.
        if (streamIsValid()) {
            mStream.playBack();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // MainThreadHandler
    // ---------------------------------------------------------------------------------------------

    @Override
    public void postDelayed(Runnable runnable, int delay) {
        // Both post methods forward to the application handler set in onCreate.
        mUiThreadHandler.postDelayed(runnable, delay);
    }

    @Override
    public void post(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }

    // ---------------------------------------------------------------------------------------------
    // SurfaceListener
    // ---------------------------------------------------------------------------------------------

    private void onSurfaceDestroyed() {
        BaseLogger.d("surface destroyed");

        // Once a WebRTC view exists, destruction of the SynchronousSurfaceView is ignored, because
        // WebRTC destruction arrives through onWebRTCSurfaceDestroyed.
        if (mWebRTCVideoView != null)  {
            return;
        }

        surfaceDestroyedHelper();
    }

    @Override
    public void surfaceCreated() {
        // Surface creation is forwarded to the stream manager.
        mDoorbellStreamManager.surfaceCreated();
    }

    @Override
    public void onWebRTCSurfaceDestroyed(SurfaceViewRenderer viewRenderer) {
        // The renderer is released before the call is ended.
        viewRenderer.release();
        surfaceDestroyedHelper();
    }

    private void surfaceDestroyedHelper() {
        // The call ends before the manager hears that the surface is gone.
        sendEndCall();
        mDoorbellStreamManager.surfaceDestroyed();
    }

    @Override
    public void onWebRTCSurfaceCreated() {
        BaseLogger.d("WebRTC Surface Created");

        // Only Nest cameras start a WebRTC stream from here.
        if (((CameraMemberModel) mTargetDoorbell.getKey()).isNestCamera()) {
            playWebRTCStream();
        }
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered() {
        // Works with onStreamStart: for Nest the stream is shown by whichever of the two events
        // comes last, the stream start or the first rendered frame.
        if (isNestCamera() && streamIsValid()) {
            showStream(mStream);
        }
    }

    @Override
    public void surfaceDestroyed() {
        onSurfaceDestroyed();
    }

    // ---------------------------------------------------------------------------------------------
    // Target Doorbell and Stream Logic
    // ---------------------------------------------------------------------------------------------

    private CameraMemberModel getTargetDoorbell(GetDoorbellCameraListResponse doorbells, int doorbellDeviceId) {
        // Returns the first camera with the id, while getIdentifierForPersistentStream keeps the
        // last; null when none match.
        for (CameraListItem doorbell : doorbells.getCameraList()) {
            if (doorbell.getDeviceId() == doorbellDeviceId) {
                return new CameraMemberModel(doorbell);
            }
        }

        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // DialogLauncher
    // ---------------------------------------------------------------------------------------------
    @Override
    public void showDoorbellDialog(ArrayList<? extends Parcelable> items, int itemType, int dialogFor) {
        Bundle b = new Bundle();
        // Each flag tells the dialog which kind it is; locks and garage doors have no flag and
        // rely on itemType and dialogFor.
        b.putBoolean("DIALOG_FOR_PARTITIONS", dialogFor == DoorbellStreamActivity.DIALOG_FOR_PARTITIONS);
        b.putBoolean("DIALOG_FOR_READERS", dialogFor == DoorbellStreamActivity.DIALOG_FOR_READERS);
        b.putBoolean("DIALOG_FOR_LIGHTS", dialogFor == DoorbellStreamActivity.DIALOG_FOR_LIGHTS);
        b.putBoolean("DIALOG_FOR_INTERCOM_READERS", dialogFor == DoorbellStreamActivity.DIALOG_FOR_INTERCOM_READERS);
        showFragmentDialog(DialogFactory.buildDoorbellItemDialog(itemType, this, items, dialogFor, b));
    }

    @Override
    public void showArmedPartitionsDialog(int itemType, ArrayList<ArmingStateItem> armedPartitions, ArrayList<Integer> selectedItemIds, boolean disarmThenBuzzOpen) {
        Bundle b = new Bundle();
        // These extras come back in onDialogFinished under DIALOG_FOR_ARMED_SYSTEM.
        b.putIntegerArrayList("SELECTED_ITEMS_TO_CONTROL", selectedItemIds);
        b.putInt("SELECTED_ITEM_TYPE", itemType);
        b.putBoolean("DIALOG_FOR_ARMED_SYSTEM", true);
        b.putBoolean("BUZZ_OPEN_PARTITION", disarmThenBuzzOpen);

        showFragmentDialog(DialogFactory.buildMultiplePartitionsArmingDialog(this, armedPartitions, DIALOG_FOR_ARMED_SYSTEM, b, R.string.arming_dialog_proceed_without_disarming, true));
    }

    @Override
    public void showMustSelectItemsDialog(int deviceTypeValue) {
        // makeMessage returns -1 for device types it does not know.
        showGenericFragmentDialog(makeMessage(deviceTypeValue));
    }

    /**
     * This DOES NOT guarantee that the fragment will be gone by the time any subsequent calls
     * are executed.
     */
    @Override
    public void finishView() {
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    @Override
    public void openAppSettings() {
        // Opens this app's system settings page.
        startActivity(IntentUtils.createOpenSettingsIntent(this));
    }

    private DoorbellStreamManager createDoorbellStreamManager() {
        // The device type is the intercom panel or the doorbell, taken from the intent.
        DoorbellStreamProperties initialStreamPropertiesObject =
                new DoorbellStreamProperties(
                        mDeviceId,
                        mCallGuid,
                        isIntercom() ? LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL : LiveVideoDeviceEnum.DOORBELL,
                        false
                );

        // The activity fills four roles in the source factory.
        StreamSourceFactoryImpl streamSourceFactory = new StreamSourceFactoryImpl(
                this,
                this,
                this,
                this,
                new ForcedDelayStreamAnalyticsLogger()
        );

        // SIP events go to mSipStreamDelegate, which forwards them to the presenter.
        DoorbellStreamDelegates delegates = new DoorbellStreamDelegates(
                this,
                streamSourceFactory,
                mSipStreamDelegate
        );

        DoorbellStreamManagerFactoryImpl managerFactory = new DoorbellStreamManagerFactoryImpl(initialStreamPropertiesObject, delegates);

        // The manager is built with a null second argument.
        return managerFactory.makeDoorbellStreamSetupManager(getAlarmApplication(), null);
    }

    @Override
    public void setDoorbell(AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse> targetDoorbell) {
        // Later reads of isNestCamera, the talk labels and the Nest requests use this entry.
        mTargetDoorbell = targetDoorbell;
    }

    private @StringRes
    int makeMessage(int deviceTypeValue) {
        // Maps a device type to the must-select message; the two reader types share one message.
        if (deviceTypeValue == DEVICE_TYPE_LIGHT) {
            return R.string.lights_you_must_select_one_light;
        } else if (deviceTypeValue == DEVICE_TYPE_LOCK) {
            return R.string.locks_you_must_select_one_lock;
        } else if (deviceTypeValue == DEVICE_TYPE_READER
                || deviceTypeValue == DEVICE_TYPE_BUTTERFLYMX_READER) {
            return R.string.doorbell_call_readers_you_must_select_one_reader;
        } else if (deviceTypeValue == DEVICE_TYPE_GARAGE_DOOR) {
            return R.string.doorbell_call_garage_you_must_select_one_garage_door;
        } else if (deviceTypeValue == DEVICE_TYPE_PARTITION) {
            return R.string.arming_mp_you_must_select_a_partition;
        }
        return -1;
    }
    // ---------------------------------------------------------------------------------------------
    // End DialogLauncher
    // ---------------------------------------------------------------------------------------------

    private void setupSeekBarListenerDebugOnly() {
    }

    public void showStreamTypeDebug(String streamType, boolean show) {
    }

    // ---------------------------------------------------------------------------------------------
    // StreamListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onStreamStart(final StreamSource source) {
        // Logged on the calling thread; the UI work is posted.
        BaseLogger.d("Stream did start");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                trackStreamStart(isIntercom() ? "BMX" : "Doorbell");
                // A null source shows nothing, and a Nest stream waits until the WebRTC view has
                // rendered a frame.
                if (source != null &&
                        (!isNestCamera() || mWebRTCVideoView.getHasRenderedFirstFrame())) {
                    mDoorbellVideoContainer.setScaleGestureDetectorEnabled(true);
                    showStream(source);
                }
            }
        });
    }

    private void showStream(StreamSource source) {
        // The flags are set before showButtons, whose gate checks mHasVideoPlayed.
        mHasVideoPlayed = true;
        mShowButtons = true;
        mSpinner.setVisibility(View.GONE);
        showButtons();

        String type = source.getStreamType().toString();
        showStreamTypeDebug(type, true);

        // Full-duplex sources switch the audio manager into full-duplex mode.
        if (source.supportsFullDuplex()) {
            mStreamAudioManager.setFullDuplex();
        }
    }

    @Override
    public void onStreamStabilityChanged(StreamSource source, boolean isStreamStable) {
    }

    @Override
    public void onStreamStop(StreamSource source) {
        BaseLogger.d("Stream did stop");
    }

    @Override
    public void onStreamProgress(StreamSource source, long progress) {
    }

    @Override
    public void onStreamFailedToConnect(StreamSource source) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed connection shows the error text with the retry button.
                mStream.stop();
                showRetryStream(true, false);
            }
        });
    }

    @Override
    public void onStreamError(final StreamSource source, final GStreamerError error) {
        BaseLogger.w(String.format(Locale.US,
                "onStreamError Identifier: %s Error: %s",
                source.getIdentifier(),
                error.toString()));
    }

    @Override
    public void onStreamEnd(final StreamSource source) {
        BaseLogger.d("Stream did end");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A normal end shows no error text and offers refresh instead.
                mStream.stop();
                showRetryStream(false, true);
            }
        });
    }

    @Override
    public void onException(StreamSource source, Exception e) {
        BaseLogger.w(e,"Exception caught when attempting to stop stream decoder");
    }

    @Override
    public void onDidReceiveInvalidNalu(int size) {
        BaseLogger.w("Received invalid Nalu value: " + size);
    }

    @Override
    public void onStreamAspectRatioChanged(final StreamSource source, final float aspectRatio) {
        // The ratio is applied only to mVideoView, on the UI thread.
        runOnUiThread(() -> mVideoView.updateAspectRatio(aspectRatio));
    }

    // ---------------------------------------------------------------------------------------------
    // Nest
    // ---------------------------------------------------------------------------------------------

    private void doGenerateWebRTCStreamRequest(String sdp) {
        // The request carries the local SDP offer; the answer arrives in
        // onGenerateWebRTCStreamResponse.
        final CameraMemberModel doorbell = (CameraMemberModel) mTargetDoorbell.getKey();
        if (doorbell == null) {
            BaseLogger.e("CameraMemberModel object is null in doGenerateWebRTCStreamRequest");
            return;
        }
        mExecutor.execute(() -> mNestApiClient.doGenerateWebRTCStreamRequest(doorbell, sdp));
    }

    private void doNestTalkbackRequest(boolean startOfCall) {
        // Talkback start and stop use the session id from the generate response or the handoff.
        final CameraMemberModel doorbell = (CameraMemberModel) mTargetDoorbell.getKey();
        if (doorbell == null) {
            BaseLogger.e("CameraMemberModel object is null in doGenerateWebRTCStreamRequest");
            return;
        }

        mExecutor.execute(() ->
        {
            if (startOfCall) {
                mNestApiClient.doStartTalkBackRequest(doorbell, mNestMediaSessionId);
            } else {
                mNestApiClient.doStopTalkBackRequest(doorbell, mNestMediaSessionId);
            }
        });
    }

    private void doStopWebRTCStreamRequest() {
        final CameraMemberModel doorbell = (CameraMemberModel) mTargetDoorbell.getKey();
        if (doorbell == null) {
            BaseLogger.e("doorbell is null in doStopWebRTCStreamRequest");
            return;
        }
        // Stops the server-side session identified by mNestMediaSessionId.
        mExecutor.execute(() -> mNestApiClient.doStopWebRTCStreamRequest(doorbell, mNestMediaSessionId));
    }

    // ---------------------------------------------------------------------------------------------
    // WebRTCStreamListener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onSDPOffer(final SessionDescription description) {
        // The SDP text of the offer is sent to the Nest API.
        doGenerateWebRTCStreamRequest(description.description);
    }

    // ---------------------------------------------------------------------------------------------
    // NestStreamApiClientListener
    // ---------------------------------------------------------------------------------------------

    private boolean shouldRestartStream(boolean wasCameraDisabledLastUpdate, boolean isCameraEnabled) {
        // Restarts only when the camera was enabled before and is still enabled; for example,
        // disabled before and enabled now gives wasDisabled true, so the stream stops and the
        // error shows.
        return mTargetDoorbell != null && !wasCameraDisabledLastUpdate && isCameraEnabled;
    }

    private void updateLastDoorbellCameraEnabledStatus(boolean isCameraEnabled) {
        // Stores the newly reported state on the model so the next update compares against it.
        if (mTargetDoorbell != null) {
            ((CameraMemberModel) mTargetDoorbell.getKey()).setEnabled(isCameraEnabled);
        }
    }

    private boolean retrieveLastDoorbellCameraEnabledStatus() {
        // Requires mTargetDoorbell to be set.
        return ((CameraMemberModel) mTargetDoorbell.getKey()).isEnabled();
    }

    @Override
    public void onNestConnectivityStatusResponse(
            CameraMemberModel doorbell,
            DeviceTrait.ConnectivityStatusEnum cameraConnectionStatus,
            final boolean isCameraEnabled) {
        // Holds whether the camera was disabled before this update. It must be read before
        // updateLastDoorbellCameraEnabledStatus overwrites it on the next line, or the comparison
        // would see only the new value.
        final boolean wasCameraDisabledLastUpdate = !retrieveLastDoorbellCameraEnabledStatus();
        updateLastDoorbellCameraEnabledStatus(isCameraEnabled);

        // Both branches move to the UI thread, because this callback can arrive from the executor.
        if (shouldRestartStream(wasCameraDisabledLastUpdate, isCameraEnabled)) {
            runOnUiThread(mDoorbellStreamManager::refreshStream);
        } else {
            runOnUiThread(() -> {
                mStream.stop();
                // An online camera that reports disabled gets a message naming the camera; other
                // cases use the default error text.
                if (!isCameraEnabled && cameraConnectionStatus == DeviceTrait.ConnectivityStatusEnum.ONLINE) {
                    showRetryStream(
                            true,
                            false,
                            getString(R.string.camera_turned_off,
                                    doorbell.getCameraDescription()));
                } else {
                    showRetryStream(true, false);
                }
            });
        }
    }

    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel doorbell, String rtcSDP, String mediaSessionId, String expirationTime) {
        BaseLogger.d(String.format("Received GenerateWebRTCStream response with mediaSessionId: %s and expirationTime: %s", mediaSessionId, expirationTime));
        // Stored before the answer is applied so later talkback and stop requests use this
        // session.
        mNestMediaSessionId = mediaSessionId;
        // Only a WebRTC source can take the SDP answer; any other source is logged and left alone.
        if (mStream.getStreamSource() instanceof WebRTCStreamSource) {
            ((WebRTCStreamSource) mStream.getStreamSource()).setSDPAnswer(new SessionDescription(SessionDescription.Type.ANSWER, rtcSDP));
        } else {
            BaseLogger.e("mStream is not an instance of WebRTCStreamSource in onGenerateWebRTCStreamResponse");
        }
    }

    @Override
    public void onExtendWebRTCStreamResponse(CameraMemberModel doorbell, String mediaSessionId, String expirationTime) {}

    @Override
    public void onNestErrorReceived(final CameraMemberModel model, int code) {
        // A local stream is stopped, then device traits are fetched so
        // onNestConnectivityStatusResponse can restart or show an error.
        if (streamIsValid()) {
            mStream.stop();
        }

        mExecutor.execute(() -> mNestApiClient.doGetDeviceTraits(model));
    }

    // ---------------------------------------------------------------------------------------------
    // Nest Info Retrievers
    // ---------------------------------------------------------------------------------------------

    private VideoSink getWebRTCVideoSink() {
        // Only usable after createWebRTCSurface has created the view.
        return mWebRTCVideoView.getSurface();
    }

    private boolean isNestCamera() {
        // Returns false when no target is set or the key is not a CameraMemberModel.
        return mTargetDoorbell != null
                && mTargetDoorbell.getKey() instanceof CameraMemberModel
                && ((CameraMemberModel) mTargetDoorbell.getKey()).isNestCamera();
    }

    private boolean isIntercom() {
        // True only for the intercom panel device type.
        return getLiveVideoDevice() == LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL.getValue();
    }

    private int getLiveVideoDevice() {
        // A missing extra counts as a doorbell.
        return getIntent().getIntExtra(LIVE_VIDEO_DEVICE, LiveVideoDeviceEnum.DOORBELL.getValue());
    }

    private boolean streamIsValid() {
        // The player counts as valid only when it exists and its isNull check is false.
        return mStream != null && !mStream.isNull();
    }

    @Override
    public void onNestPropertiesNoConnection(BaseTokenRequest<GetNestPropertiesResponse> request) {
        // Missing-connection handling for the properties request is passed to onNoConnection.
        onNoConnection(request);
    }

    // ---------------------------------------------------------------------------------------------
    // Unused callbacks
    // ---------------------------------------------------------------------------------------------

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {}

    @Override
    public void onBackStackChanged() {}

    @Override
    public void onRetryDialogCanceled(String tag) {}

    @Override
    public void onRetryDialogConfirmed(String tag) {}

    @Override
    public void setConnecting() {}

    @Override
    public void setFooterVisibility(int visibility) {}

    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle args) {}

    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle args) {}

    @Override
    public void updateForFragmentProperties(AlarmFragment fragment) {}
}
