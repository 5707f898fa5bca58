package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.database.LocalCameraSettingsManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayData;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse;
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.BoundedCameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModelManager;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.permission.SeasonalOverlayReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraEnhanceView;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.EnhanceCameraResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.UnenhanceCameraResponse;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerListener;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.ConnectivityStatusEnum;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestStreamApiClientListener;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.FileUtils;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.util.MVPHandler;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetCameraResolutionRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPresetResponse;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presenter for a set of camera streams shown as single pages or as a grid. mTag ("Dashboard",
 * "Feature Screen", "Fullscreen") selects the per-screen rules and marks requests so responses get
 * back to this presenter.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class MultipleLiveVideoPresenterImpl extends BaseVideoPresenterMvp<MultipleLiveVideoView, MultipleLiveVideoClient> implements MultipleLiveVideoPresenter, NestStreamApiClientListener, GoogleSignInManagerErrorListener, NestPropertiesManagerListener {

    // Private recycler view event for initial binding of the view
    private final static CameraSelectionOriginatedFrom UPDATE = CameraSelectionOriginatedFrom.UPDATE;

    private final StreamHandoffHelper mStreamHandoffHelper;

    /**
     * Manager that keeps track of all the camera groups
     */
    final private CameraGroupModelManager mCameraGroupModelManager;
    final private String mAllCamerasDescription;
    final private int mEnhancedModeAnimColor;
    final private AutoplayVideoHelper mAutoplayVideoHelper;
    // The camera groups last passed to the recycler view
    private List<CameraGroupModel> mCachedCameraGroupModels = new ArrayList<>();
    final private String mTag;
    // Starts true. It is set to false when the Google sign-in activity is launched, to keep the
    // card from reloading while that activity is shown.
    final private AtomicBoolean mShouldRefreshCard = new AtomicBoolean(true);
    final private int mSelectedCustomerId;
    private boolean mIncludeDoorbellCameras;
    private boolean mReturningToAdtDashboard;
    /**
     * The device id of the camera to display.
     * This is only used when we should only be showing one camera.
     * For example, swiping left and right will not work with this implementation
     * since we are only showing one camera.
     */
    private int mDeviceId = -1;
    /**
     * The MAC address of the camera to display.
     * This is only used when we should only be showing one camera.
     * For example, swiping left and right will not work with this implementation
     * since we are only showing one camera.
     */
    private String mMacAddress;
    private boolean mLimitToOneCamera;
    // Camera Recycler scroll event tracker
    private CameraSelectionOriginatedFrom mRecyclerEventTracker;
    private GetCameraListResponse mLastResponse;
    /**
     * True if the camera spinner animation has been initiated.
     */
    private boolean mCameraSpinnerAnimationInitiated;
    /**
     * This lets us know whether the recycler view should swipe or not.
     */
    private boolean mIsSingleViewMode;
    private boolean mShouldAutoStartWhenSwiping;
    private boolean mShowPlayAllButton;
    /**
     * The API client for making Nest requests
     */
    private final NestApiClient mNestApiClient;
    /**
     * Use for timer events
     */
    private final ScheduledExecutorService mScheduledExecutor;
    /**
     * The handler for posting to the UI thread
     */
    private final MVPHandler mUiThreadHandler;

    private final MultipleLiveVideoDependencyProvider mMultipleLiveVideoDependencyProvider;

    // Guards against launching a second Google sign-in activity while one is already shown.
    private final AtomicBoolean mWasGoogleSignInShown = new AtomicBoolean(false);
    private boolean mIsSwiping;

    private Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse> mCachedOpenEyeResponses;

    /**
     * Holds the camera member model that was last played and requested for the Google sign in token.
     * This is needed in case a response is received before the Google sign in activity
     * was complete, in which we need to hold onto the camera model,
     * so we know which camera should play its stream once the Google sign in activity is done.
     */
    private CameraMemberModel cameraThatWasPlayedAndRequestedGSIToken;

    /**
     * Constructor
     * @param tag is used to identify requests that were set from this presenter, so we don't receive
     *            success requests from other fragments that make the same request
     */
    public MultipleLiveVideoPresenterImpl(AlarmApplication alarmApp,
                                          IMultiSystemAccessManager msaManager,
                                          String tag,
                                          MultipleLiveVideoDependencyProvider dependencyProvider,
                                          boolean includeDoorbellCameras,
                                          boolean returningToAdtDashboard,
                                          String allCamerasDescription,
                                          final StreamHandoffHelper streamHandoffHelper,
                                          final Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse> cachedOpenEyeResponses) {
        super(alarmApp, msaManager);
        // A missing handoff helper is replaced with an empty one, so stream registration never
        // sees null.
        mStreamHandoffHelper = streamHandoffHelper != null ? streamHandoffHelper : new StreamHandoffHelper();
        mCameraGroupModelManager = new CameraGroupModelManager();
        mTag = tag;
        mIncludeDoorbellCameras = includeDoorbellCameras;
        mReturningToAdtDashboard = returningToAdtDashboard;
        mSelectedCustomerId = mAlarmApplication.getSelectedCustomerId();
        mAllCamerasDescription = allCamerasDescription;
        mEnhancedModeAnimColor = mAlarmApplication.getBrandingManager().getAccentColor();
        // Starts as UPDATE so the first snap after the initial binding is treated as a handoff,
        // not a user swipe.
        mRecyclerEventTracker = UPDATE;
        mNestApiClient = new NestApiClientImpl(this, alarmApp);
        // Four threads shared by the Nest requests and the delayed stream extensions. onDestroy
        // stops it with shutdownNow.
        mScheduledExecutor = Executors.newScheduledThreadPool(4);
        mUiThreadHandler = alarmApp;
        mMultipleLiveVideoDependencyProvider = dependencyProvider;
        mAutoplayVideoHelper = dependencyProvider.provideAutoplayVideoHelper();
        // Responses handed over from another screen are reused. Otherwise the cache starts empty.
        mCachedOpenEyeResponses = cachedOpenEyeResponses != null ? cachedOpenEyeResponses : new HashMap<>();
    }

    @Override
    protected MultipleLiveVideoClient createClient() {
        //noinspection ConstantConditions
        return new MultipleLiveVideoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStop() {
        super.onStop();

        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        hasAttemptedToStream(view, false);
    }

    @Override
    public boolean shouldRefreshCard() {
        // This refreshes mLastResponse from the cache as a side effect of the query.
        mLastResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);

        return mShouldRefreshCard.get();
    }

    @Override
    public void doRefreshCalled(MultipleLiveVideoView view) {
        hasAttemptedToStream(view, false);
        mLastResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);

        // A fresh camera list is requested when nothing is cached. It is also requested on screens
        // other than "Dashboard" that have no active streams to hand back. The Dashboard reuses
        // the cached list whenever one exists.
        if (mLastResponse == null
                || (!mTag.equals("Dashboard") && !getStreamHandoffHelper().hasAnyActiveStreams())) {

            // Both the view and the client are required. Otherwise no request is sent and no
            // progress bar is shown.
            if (getView() != null && getClient() != null) {
                getView().showProgressBar();
                getClient().doCameraListRequest(mAlarmApplication.getSelectedCustomerId(), mTag, false);
            }

        } else {

            //Update the view with the last successful camera list response
            List<CameraListItem> cameraList = filterCameraListIfNeeded(mLastResponse.getCameraList());

            mCameraGroupModelManager.updateCameraList(cameraList, mLastResponse.getCameraGroupItemList(), hasMobileCameraGroupsPermission(), mAllCamerasDescription);

            // An empty manager leaves the view as it is. This path does not show the no-cameras
            // view, unlike handleGetCameraListResponse.
            if (!mCameraGroupModelManager.isEmpty()) {
                updateView(view);
            }
        }
    }

    @Override
    public void sendStartFullDuplexRequest(final int deviceId) {
        if (getClient() != null) {
            getClient().doStartFullDuplexRequest(mAlarmApplication.getSelectedCustomerId(), deviceId);
        }
    }

    @Override
    public void sendEndFullDuplexRequest(final int deviceId) {
        if (getClient() != null) {
            getClient().doEndFullDuplexRequest(mAlarmApplication.getSelectedCustomerId(), deviceId);
        }
    }

    /**
     * Sets the state of whether or not we should show the play all button.
     * This is set to true when we are initially showing the camera list view since we want
     * the play all button to only display then.
     *
     * @param showPlayAllButton whether or not we are displaying the PlayAll button.
     */
    private void setShowPlayAllButton(boolean showPlayAllButton) {
        mShowPlayAllButton = showPlayAllButton;
    }

    @Override
    public boolean shouldShowPlayAllButton() {

        // Only the Dashboard shows play-all, and only when autoplay is off. Unknown tags fall
        // through to false.
        switch (mTag) {
            case "Dashboard":
                return mShowPlayAllButton && !isAutoplayVideoEnabled();
            case "Feature Screen":
                return false;
            case "Fullscreen":
                return false;
        }

        return false;

    }

    @Override
    public boolean isSingleViewMode() {
        return mIsSingleViewMode;
    }

    @Override
    public boolean hasMobileCameraGroupsPermission() {
        return super.hasMobileCameraGroupsPermission();
    }

    /**
     * Returns the position of the spinner and the recycler view
     * @param cameraGroupModel the cameraGroup that has been selected
     * @return the position of the spinner and recyclerView
     */
    private int[] getSpinnerRecyclerPositions(CameraGroupModel cameraGroupModel) {

        int spinner;
        int recycler;

        // A grid subgroup puts the spinner on its parent group and the recycler on its grid slot.
        // Any other group uses one single-view position for both.
        if (cameraGroupModel.isGridViewSubGroup()) {
            spinner = mCameraGroupModelManager.getCameraGroupPosition(cameraGroupModel.getGroupId());
            recycler = mCameraGroupModelManager.getGridPosition(cameraGroupModel);

        } else {
            spinner = mCameraGroupModelManager.getSinglePosition(cameraGroupModel);
            recycler = spinner;
        }

        return new int[] { spinner, recycler };

    }

    /**
     * Returns the position of the spinner and the recycler view when in single camera view mode and selecting the toggle button for grid view
     * @param recyclerPosition the position of the recycler
     * @return the position of the spinner and recyclerView
     */
    private int[] getSpinnerRecyclerPositionsForGrid(int recyclerPosition) {
        final CameraGroupModel singleCameraGroupModel = mCameraGroupModelManager.getSingleCameraGroupModel(recyclerPosition);

        // The recycler target is the grid slot holding this page's camera. The spinner target is
        // that camera's group.
        int recycler = mCameraGroupModelManager.getGridPosition(singleCameraGroupModel.getSingleMember());
        int spinner =  mCameraGroupModelManager.getCameraGroupPosition(singleCameraGroupModel.getGroupId());

        return new int[] { spinner, recycler };
    }

    /**
     * Filters the camera list response if needed.
     * This will only happen if mLimitOneCamera is true.
     * If mLimitOneCamera is false, then this method will just add all the doorbell cameras to the input list if
     * mIncludeDoorbellCameras is true.
     *
     * @param originalList The original camera list
     * @return The original camera list or the filtered camera list (if needed)
     */
    private List<CameraListItem> filterCameraListIfNeeded(List<CameraListItem> originalList) {
        // A null camera list is treated as empty, so the rest of the method never sees null.
        if (originalList == null) {
            originalList = new ArrayList<>();
        }

        // This is a copy, so adding doorbells never changes the list held by the response.
        final List<CameraListItem> unfiltered = new ArrayList<>(originalList);

        if (shouldIncludeDoorbellsInCameraList()) {
            final GetDoorbellCameraListResponse doorbellsResponse =
                    mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
            if (doorbellsResponse != null) {
                unfiltered.addAll(doorbellsResponse.getCameraList());
            }
        }

        final List<CameraListItem> filtered = new ArrayList<>();

        // The device id takes precedence over the MAC address, and -1 means no device id was set.
        // If neither one matches a camera, filtered stays empty and the full list is returned
        // instead.
        if (mLimitToOneCamera) {
            CameraListItem camera = null;

            if (mDeviceId != -1) {
                camera = CameraListItemExtensionsKt.findCamera(unfiltered, mDeviceId);
            } else if (!BaseStringUtils.isNullOrEmpty(mMacAddress)) {
                camera = CameraListItemExtensionsKt.findCamera(unfiltered, mMacAddress);
            }

            if (camera != null) {
                filtered.add(camera);
            }
        }

        // An empty filtered list falls back to every camera, doorbells included when they were
        // added above.
        return filtered.size() > 0 ? filtered : unfiltered;
    }

    /**
     * The determines if we should show the doorbell cameras in the list.
     * This will return true if "mIncludeDoorbellCameras" is true, if we are limited to one camera outside
     * of the dashboard, or if the MultipleLiveVideoDependencyProvider says that we should include the doorbell cameras.
     *
     * @return true if we should show the doorbell cameras in the list
     */
    private boolean shouldIncludeDoorbellsInCameraList() {
        // Doorbells are included when the constructor asked for them. They are also included in
        // one-camera mode outside the Dashboard, so a doorbell can be the target, or when the
        // dependency provider enables them for the video card.
        return mIncludeDoorbellCameras ||
                (mLimitToOneCamera && !mTag.equals("Dashboard")) ||
                mMultipleLiveVideoDependencyProvider.shouldSupportDoorbellsInVideoCard();
    }

    @Override
    public boolean hasCameraItems() {
        return !mCameraGroupModelManager.isEmpty();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle arguments) {
        if (response instanceof GetCameraListResponse) {
            // Responses for requests sent by presenters with a different tag are ignored. This is
            // why every request from this class passes mTag along.
            final String fromTag = arguments.getString("tag_from_view", "");
            if (mTag.equals(fromTag)) {
                handleGetCameraListResponse((GetCameraListResponse) response);
            }
        } else if (response instanceof EnhanceCameraResponse) {
            final String fromTag = arguments.getString("tag_from_view", "");
            if (mTag.equals(fromTag)) {
                handleEnhanceCameraResponse((EnhanceCameraResponse) response, arguments);
            }
        } else if (response instanceof UnenhanceCameraResponse) {
            final String fromTag = arguments.getString("tag_from_view", "");
            if (mTag.equals(fromTag)) {
                handleUnenhanceCameraResponse((UnenhanceCameraResponse) response, arguments);
            }
        } else if (response instanceof PanTiltPresetResponse) {
            final String fromTag = arguments.getString("tag_from_view", "");
            if (mTag.equals(fromTag)) {
                handlePanTiltPresetResponse((PanTiltPresetResponse) response, arguments);
            }
        } else if (response instanceof GetSeasonalOverlayDataResponse) {
            final String fromTag = arguments.getString("tag_from_view", "");
            if (mTag.equals(fromTag)) {
                handleSeasonalDataOverlayResponse((GetSeasonalOverlayDataResponse) response, arguments);
            }
        } else if (response instanceof GetOpenEyeStreamPropertiesResponse) {
            final String fromTag = arguments.getString("tag_from_view", "");
            if (mTag.equals(fromTag)) {
                handleOpenEyeStreamPropertiesResponse((GetOpenEyeStreamPropertiesResponse) response, arguments);
            }
        }
    }

    /**
     * Gets the LiveVideoGroupPresenter for the CameraGroupModel that contains the CameraMemberModel
     * @param camera the CameraMemberModel that is a part of the desired LiveVideoGroupPresenter
     * @return the LiveVideoGroupPresenter that is a holding the CameraMemberModel
     * */
    private LiveVideoGroupPresenter getPresenterForCamera(final CameraMemberModel camera) {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return null;
        }

        final List<LiveVideoView> liveVideoViewList = multipleLiveVideoView.getVisibleViews();
        if (liveVideoViewList == null) {
            return null;
        }

        // The first visible presenter handling the camera wins. Returns null when the camera is
        // not on screen.
        for (LiveVideoView liveVideoView: liveVideoViewList) {
            LiveVideoGroupPresenter presenter = liveVideoView.getPresenter();
            if (presenter.isHandlingCamera(camera)) {
                return presenter;
            }
        }

        return null;
    }

    @Override
    public void onNestConnectivityStatusResponse(final CameraMemberModel camera, final ConnectivityStatusEnum connectivityStatus, final boolean hasConnectivity) {
        BaseLogger.d(String.format("Received nest connectivity status response with camera connectivity status: %s , isEnabled: %b", connectivityStatus, hasConnectivity));

        final LiveVideoPresenter cameraPresenter = getPresenterForCamera(camera);
        if (cameraPresenter == null) {
            return;
        }

        cameraPresenter.onNestConnectivityStatusResponse(camera, connectivityStatus, hasConnectivity);
    }

    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel camera
            , String answer
            , String mediaSessionId
            , final String expirationTime) {

        BaseLogger.d(String.format("Received generate webrtc stream response for mediaSessionId %s and expirationTime %s", mediaSessionId, expirationTime));

        LiveVideoPresenter cameraPresenter = getPresenterForCamera(camera);
        if (cameraPresenter == null) {
            return;
        }

        // Initiate a request to extend this connection later in time
        doExtendWebRTCStreamRequest(camera, expirationTime, mediaSessionId);

        cameraPresenter.onGenerateWebRTCStreamResponse(camera, answer, mediaSessionId);
    }

    @Override
    public void onExtendWebRTCStreamResponse(final CameraMemberModel camera, final String mediaSessionId, final String expirationTime) {
        BaseLogger.d(String.format("Received extend webrtc stream response for mediaSessionId %s and expirationTime %s", mediaSessionId, expirationTime));

        final LiveVideoPresenter cameraPresenter = getPresenterForCamera(camera);
        if (cameraPresenter == null) {
            BaseLogger.e("Presenter is null in onExtendWebRTCStreamResponse");
            return;
        }

        // Each extend response schedules the next extension. This keeps the chain going until a
        // date fails to parse, the executor is shut down, or the camera no longer has a visible
        // presenter.
        doExtendWebRTCStreamRequest(camera, expirationTime, mediaSessionId);

        cameraPresenter.onExtendWebRTCStreamResponse(camera, mediaSessionId);
    }

    @Override
    public void onNestErrorReceived(CameraMemberModel camera, int errorCode) {
        final LiveVideoPresenter singleCameraPresenter = getPresenterForCamera(camera);
        if (singleCameraPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestErrorReceived - presenter for %s is null", camera));
            return;
        }

        singleCameraPresenter.onNestErrorReceived(camera, errorCode);
    }

    @Override
    public void showRequestErrorToast() {
        MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.showRequestErrorToast();
    }

    @Override
    public void onNestNoConnection(final CameraMemberModel camera) {
        final LiveVideoPresenter singleCameraPresenter = getPresenterForCamera(camera);
        if (singleCameraPresenter == null) {
            AlarmLogger.r(String.format(Locale.US, "onNestNoConnection - presenter for %s is null", camera));
            return;
        }

        singleCameraPresenter.onNestNoConnection(camera);
    }

    @Override
    public void doNestConnectivityStatusRequest(final CameraMemberModel camera) {
        BaseLogger.d(String.format("Sending Nest Connectivity status request for camera %s", camera));
        mScheduledExecutor.execute(() -> mNestApiClient.doGetDeviceTraits(camera));
    }

    @Override
    public void doGenerateWebRTCStreamRequest(final CameraMemberModel camera, final String offer) {
        BaseLogger.d("Sending GenerateWebRTCStream request");
        mScheduledExecutor.execute(() -> mNestApiClient.doGenerateWebRTCStreamRequest(camera, offer));
    }

    /**
     * Initiate a request for extending the WebRTC connection
     *
     * @param camera the camera that needs to be connected
     * @param expirationTime the date given for when the WebRTC connection expires and needs to be extended
     * @param mediaSessionId the id of the media session that needs to be connected
     */
    private void doExtendWebRTCStreamRequest(final CameraMemberModel camera, final String expirationTime, final String mediaSessionId) {
        // Date parsing and scheduling happen on the executor rather than on the caller's thread.
        mScheduledExecutor.execute(() -> doExtendWebRTCStreamRequestHelper(camera, expirationTime, mediaSessionId));
    }

    /**
     * Helper method to initiate a request for extending the WebRTC connection
     *
     * @param camera the camera that needs to be connected
     * @param expirationTime the date given for when the WebRTC connection expires and needs to be extended
     * @param mediaSessionId the id of the media session that needs to be connected
     */
    private void doExtendWebRTCStreamRequestHelper(final CameraMemberModel camera, final String expirationTime, final String mediaSessionId) {
        Date expiration;

        try {
            // If the expiration cannot be parsed, no extension is scheduled at all. The stream is
            // then left to run out at its original expiration.
            expiration = BaseStringUtils.parseGmtXmlDate(expirationTime);
        } catch (Exception e) {
            BaseLogger.e(String.format("Exception: %s parsing date string in doExtendWebRTCStreamRequest", e.toString()));
            return;
        }

        // Extend the date 5 seconds before the expiration time
        Date newExpirationDate = BaseDateUtils.addDate(expiration, Calendar.SECOND, -5);
        Date currentDate = new Date();

        // onDestroy calls shutdownNow on this executor, and schedule() rejects work after that.
        // Checking here lets a late extend chain end quietly instead of scheduling again.
        if (mScheduledExecutor.isShutdown()) {
            BaseLogger.e("Executor is shutdown already in doExtendWebRTCStreamRequest");
            return;
        }

        // The delay is measured from now to five seconds before expiry. For example, an expiration
        // 30 s away gives a delta of about 25,000 ms. If the expiration is less than 5 s away or
        // already past, the delta is zero or negative, and the scheduled executor runs the extend
        // request right away.
        final long delta = newExpirationDate.getTime() - currentDate.getTime();

        BaseLogger.d(String.format(Locale.US, "Sending ExtendWebRTCStream request in %d ms for mediaSessionId %s", delta, mediaSessionId));
        mScheduledExecutor.schedule(() -> mNestApiClient.doExtendWebRTCStreamRequest(camera, mediaSessionId), delta, TimeUnit.MILLISECONDS);
    }

    @Override
    public void doStopWebRTCStreamRequest(final CameraMemberModel camera, final String mediaSessionId) {
        Runnable apiRequest = () -> mNestApiClient.doStopWebRTCStreamRequest(camera, mediaSessionId);
        // A stop request still has to reach the server after onDestroy has shut down
        // mScheduledExecutor. In that case a one-off pool runs it. shutdown() accepts no new work
        // but lets the already queued request finish, so the pool ends on its own.
        if (mScheduledExecutor.isShutdown()) {
            ExecutorService executorService = Executors.newFixedThreadPool(4);
            executorService.execute(apiRequest);
            executorService.shutdown();
        } else {
            mScheduledExecutor.execute(apiRequest);
        }
    }

    @Override
    public void doNestTalkBackRequest(boolean isStarting, final CameraMemberModel camera, final String mediaSessionId) {
        mScheduledExecutor.execute(() -> {
            if (isStarting) {
                mNestApiClient.doStartTalkBackRequest(camera, mediaSessionId);
            } else {
                mNestApiClient.doStopTalkBackRequest(camera, mediaSessionId);
            }
        });
    }

    /**
     * Get the camera member model for a particular mac address
     * @param macAddress the mac address for the GetPanTiltPresetRequest
     * @return Returns the camera member model for the macAddress
     */
    private CameraMemberModel getCamera(String macAddress) {
        final CameraGroupModelManager manager = mCameraGroupModelManager;
        return manager.getCameraMemberByMac(macAddress);
    }

    /**
     * Handle the response from a pan tilt preset request. When the camera receives a succesful response,
     * update the streaming overlay and the enhance button.
     *
     * @param response The response contains the result of the pan tilt preset request
     * @param arguments The arguments contain the macAddress and the preset from the original request
     *                  so we know which camera/preset goes with which response
     */
    private void handlePanTiltPresetResponse(PanTiltPresetResponse response, Bundle arguments) {
        final String macAddress = arguments.getString("MAC_ADDRESS");
        final PanTiltPreset preset  = arguments.getParcelable("PANTILT_PRESET");

        // A status of 0 means success. A failed preset request leaves the camera's enhanced state
        // as it was.
        final boolean success =  response.getCameraRequestStatus() == 0;
        if (!success) {
            return;
        }

        final CameraMemberModel camera = getCamera(macAddress);
        if (camera == null) {
            return;
        }

        if (!camera.supportsEnhancedMode()) {
            return;
        }

        // The enhanced state follows the preset type, but only for cameras that support enhanced
        // mode.
        camera.setIsInEnhancedMode(preset.isEnhancedPreset());

        CameraEnhanceView enhanceView = getView();
        if (enhanceView == null) {
            return;
        }

        final boolean show = camera.isIsInEnhancedMode();

        // The accent color is used while enhanced and black otherwise. The same flag drives both
        // visibility arguments.
        enhanceView.showEnhanceButton(camera, show, show, show ? mEnhancedModeAnimColor : Color.BLACK);

    }

    /**
     * Handle the response from the getSeasonalOverlayDataRequest method in the client.
     *
     * @param response The data about the seasonal overlay. Contains the seasonal paths and the frame of the
     *                 current image that is being displayed on the screen as well as the overlay's title and body
     * @param arguments The arguments contain the macAddress from the original request
     *                  so we know which camera the request was made from
     */
    private void handleSeasonalDataOverlayResponse(GetSeasonalOverlayDataResponse response, Bundle arguments) {
        // The MAC is taken out of the bundle, so these arguments cannot be matched to a camera
        // again.
        final String macAddress = BundleUtils.getAndRemoveString(arguments, "MAC_ADDRESS");

        MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        CameraMemberModel cameraMemberModel = getCamera(macAddress);
        if (cameraMemberModel == null) {
            return;
        }

        // Loading stops whether or not the overlay ends up being shown.
        multipleLiveVideoView.stopSeasonalDataLoading(cameraMemberModel);

        // ensure this is the video that is streaming (it may have been switched)
        if (isProcessingRequest() && multipleLiveVideoView.isVideoStreamingFor(cameraMemberModel)) {
            // make sure that the run tasks method is called when we are coming back from the seasonal overlay screen,
            // otherwise, it will not be called and we may not get any response for a seasonal data overlay if the
            // request was still in processing
            hasAttemptedToStream(multipleLiveVideoView, false);

            // The pending flag is cleared before the file work, so a duplicate response for this
            // request is ignored.
            setProcessingRequest(false);
            // Save the image to a temporary file
            final File fileForSeasonalOverlay = FileUtils.getFileForSeasonalOverlay(getView().getViewContext());
            if (fileForSeasonalOverlay != null) {
                // Any earlier file is removed so the overlay screen opens this frame.
                if (fileForSeasonalOverlay.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    fileForSeasonalOverlay.delete();
                }

                final Bitmap bitmap = response.getFrame();
                // A null frame ends the flow with the pending flag already cleared, so the overlay
                // is never shown for this request.
                if (bitmap == null) {
                    BaseLogger.e("Could not open the SeasonalOverlayActivity because the frame is null");
                    return;
                }
                FileUtils.saveBitmap(fileForSeasonalOverlay, bitmap);

                // Tell the view to display the Seasonal Overlay screen
                getView().showSeasonalOverlay(new SeasonalOverlayData(
                        Uri.fromFile(fileForSeasonalOverlay),
                        response.getSeasonalOverlayTitle(),
                        response.getSeasonalOverlayBody(),
                        response.getShareTitle(),
                        response.getShareBody(),
                        response.getSeasonalOverlayPaths(),
                        new int[]{bitmap.getWidth(), bitmap.getHeight()}
                ));
            }
        }
    }

    /**
     * Handle the response from a GetOpenEyeStreamPropertiesRequest.
     * Once we get the stream properties, we can start the stream for the camera.
     *
     * @param response The response from the API call.
     * @param arguments Contains the MAC address of the camera for which we made the request to.
     */
    private void handleOpenEyeStreamPropertiesResponse(final GetOpenEyeStreamPropertiesResponse response, final Bundle arguments) {
        final String macAddress = arguments.getString("MAC_ADDRESS");
        final CameraMemberModel camera = getCamera(macAddress);

        final LiveVideoPresenter cameraPresenter = getPresenterForCamera(camera);
        // The response is cached before the presenter check, so it can be reused when the camera's
        // view becomes visible later.
        mCachedOpenEyeResponses.put(camera, response);
        if (cameraPresenter == null) {
            return;
        }

        cameraPresenter.startStreamFromOpenEyeStreamPropertiesResponse(camera, response);
    }

    @Override
    public boolean isOESPValidForCamera(final CameraMemberModel camera) {
        final GetOpenEyeStreamPropertiesResponse speresponse = mCachedOpenEyeResponses.get(camera);

        // A cached response counts as valid only while its proxy token needs no refresh.
        return speresponse != null &&
                !speresponse.shouldRefreshProxyToken();
    }

    @Override
    public GetOpenEyeStreamPropertiesResponse getOpenEyeStreamProperties(CameraMemberModel camera) {
        return mCachedOpenEyeResponses.get(camera);
    }

    @Override
    public void showErrorMessage(final int stringResId) {
        final MultipleLiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            return;
        }

        liveVideoView.showErrorMessage(stringResId);
    }

    /**
     * Handle the result of the GetCameraListRequest which is fired inside this fragment
     * by updating the adapter/recycler view with the new list of camera items
     *
     * @param response the new list of camera items
     */
    @SuppressWarnings("WeakerAccess")
    public void handleGetCameraListResponse(final GetCameraListResponse response) {

        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.dismissProgressBar();
        List<CameraListItem> cameraList = filterCameraListIfNeeded(response.getCameraList());

        mCameraGroupModelManager.updateCameraList(cameraList, response.getCameraGroupItemList(), hasMobileCameraGroupsPermission(), mAllCamerasDescription);

        if (mCameraGroupModelManager.isEmpty()) {
            view.showNoCameraItemsView();
            return;
        }

        view.hideNoCameraItemsView();
        updateView(view);

    }

    /**
     * Updates the view with the list or grid view
     * @param view the MultipleLiveVideoView
     * */
    private void updateView(MultipleLiveVideoView view) {
        // Based on the last selected preference
        // For each camera group find the last viewed
        if (!mCameraGroupModelManager.hasSingleCameraGroups()) {
            return;
        }

        // Uses the group and camera last persisted for this customer. The default grid group is
        // the fallback when nothing is stored.
        CameraGroupModel cameraGroupModel = getLastCameraGroupSelected(mCameraGroupModelManager.getDefaultGridCameraGroupModel());

        // We need to get the last viewed camera for the current group even if we are in a single view mode
        // Then make the list view display all the other camera in that group

        if (mTag.equals("Feature Screen") || mLimitToOneCamera) {
            // Feature screen doesn't support the grid view
            cameraGroupModel = mCameraGroupModelManager.getAllCamerasCameraGroupModel(cameraGroupModel.getSingleMember());
        }

        // The single and grid groups are set on the manager before the spinner and recycler
        // positions are read from it below.
        mCameraGroupModelManager.setSingleAndGridGroups(cameraGroupModel);

        final int[] positions = getSpinnerRecyclerPositions(cameraGroupModel);
        final int spinnerPosition = positions[0];
        final int recyclerPosition = positions[1];

        // A negative position means the group was not found in the manager. The method stops
        // before the view is touched, and the play-all button is not enabled.
        if (spinnerPosition < 0 || recyclerPosition < 0) {
            BaseLogger.e(String.format(Locale.US, "Spinner or recycler position can't be < 0 - spinner: %d recycler: %d", spinnerPosition, recyclerPosition));
            return;
        }

        if (shouldShowBrandingFooter()) {
            view.showBrandingFooter();
        }

        // getRecyclerCameraGroups sets mIsSingleViewMode. updateCameraSelector reads that flag for
        // its descriptions, enabled state and grid icon, so this call must stay before it.
        final List<CameraGroupModel> recyclerGroups = getRecyclerCameraGroups(cameraGroupModel);

        notifyDataSetChanged(view, recyclerGroups);

        updateCameraSelector(view, cameraGroupModel);

        // UPDATE marks this as a programmatic selection. onSpinnerItemSelected acts only on
        // SPINNER_POPUP, so this does not loop back as a user pick.
        view.setCameraGroupSpinnerPosition(spinnerPosition, UPDATE);

        view.scrollRecyclerToPosition(recyclerPosition);

        // The play-all button becomes available only after a full display of the camera list.
        setShowPlayAllButton(true);
    }

    /**
     *
     * @return true if the bottom navigation is active, the powered-by footer should be shown
     * and this is the feature screen.
     */
    private boolean shouldShowBrandingFooter() {
        return mMultipleLiveVideoDependencyProvider.isBottomNavActive() &&
                mMultipleLiveVideoDependencyProvider.shouldShowPoweredByFooter(mAlarmApplication) &&
                "Feature Screen".equals(mTag);
    }

    /**
     * Tells the view to set itself up based on the list of camera groups
     * @param multipleLiveVideoView the {@link MultipleLiveVideoView}
     * @param cameraGroupModel The list of camera groups
     */
    private void updateCameraSelector(MultipleLiveVideoView multipleLiveVideoView, CameraGroupModel cameraGroupModel) {
        final List<String> descriptions = getDescriptions();
        String currentDescription = cameraGroupModel != null ? cameraGroupModel.getGroupName() : "";

        // The grid icon shows only in single view mode and only when there is more than one camera
        // group to switch between.
        boolean shouldShowGridViewIcon = mIsSingleViewMode && mCameraGroupModelManager.getHasMultipleCameraGroups();

        multipleLiveVideoView.updateCameraSelector(descriptions, isCameraSelectorEnabled(), currentDescription, shouldShowGridViewIcon);
    }

    /**
     * Should we show the grid view toggle button
     * @return Boolean, should we show the grid view icon
     */
    private Boolean shouldShowGridViewIcon() {
        // The grid toggle exists only on the Dashboard.
        return mTag.equals("Dashboard") && showGridViewToggle();
    }

    /**
     * Get the description of the camera groups
     * @return a list of descriptions (for example: All Cameras (6), First Floor (2)...)
     */
    private List<String> getDescriptions() {
        return mCameraGroupModelManager.getDescriptions(mIsSingleViewMode);
    }

    /**
     * Get the single camera groups or the grid groups list
     * @param cameraGroup the last selected camera group
     * @return a mSingleCameraGroups or mGroupModels list
     */
    private List<CameraGroupModel> getRecyclerCameraGroups(CameraGroupModel cameraGroup) {

        // Feature Screen always uses single view mode over the "All Cameras" group.
        if (mTag.equals("Feature Screen")) {
            mIsSingleViewMode = true;
            return mCameraGroupModelManager.getAllCamerasSingleGroup();
        } else {

            // Single view mode is used for a plain single group, or whenever there is only one
            // camera. Anything else gets the grid.
            if ((cameraGroup.isSingleCameraGroup() && !cameraGroup.isGridViewSubGroup()) || !mCameraGroupModelManager.getHasMultipleCameras()) {
                mIsSingleViewMode = true;
                return mCameraGroupModelManager.getSingleCameraGroups();
            } else {
                mIsSingleViewMode = false;
                return mCameraGroupModelManager.getGridCameraGroups();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu() {
        if (!hasViewChangeVideoSettingsPermission()) {
            getView().disableSettingsButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Shutdown any queued up timers
        mScheduledExecutor.shutdownNow();

        // The OpenEye responses are handed over after the executor stops, so the next screen can
        // reuse them.
        cacheOpenEyeResponses();
    }

    /**
     * Caches the OpenEye stream properties responses using the mailbox pattern.
     */
    public void cacheOpenEyeResponses() {
        createMailboxDelegate("OPEN_EYE_STREAM_RESPONSE_HANDOFF", mCachedOpenEyeResponses);
    }

    /**
     * User has tapped on the settings menu item
     */
    @Override
    public void settingsMenuItemClicked() {
        getView().startCameraSettingsView();
    }

    /**
     * Should the recycler view be able to swipe or not
     * @return Boolean - True if the recycler view should be able to swipe
     * */
    private boolean shouldSwipe() {
        // Swiping needs more than one page in the current mode.
        return mIsSingleViewMode ? mCameraGroupModelManager.getSingleCount() > 1 : mCameraGroupModelManager.getGridCount() > 1;
    }

    /**
     * Should the camera selection spinner be enabled or not, this determines if the user can
     * switch cameras by selecting on the dropdown spinner
     * @return Boolean - True if the camera options spinner should be enabled (when there is more than 1 camera), false otherwise
     * */
    private boolean isCameraSelectorEnabled() {
        // In single view mode the selector lists cameras, so it needs more than one camera. In
        // grid mode it lists groups, so it needs more than one group.
        return mIsSingleViewMode ? mCameraGroupModelManager.getSingleCount() > 1 : mCameraGroupModelManager.getGroupCount() > 1;
    }

    /**
     * Token has expired, so request the camera list again
     * */
    @Override
    public void onTokenExpired() {
        getClient().doCameraListRequest(mAlarmApplication.getSelectedCustomerId(), mTag, true);
    }

    @Override
    public void keepScreenOn(boolean keepScreenOn) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.keepScreenOn(keepScreenOn);
    }

    @Override
    public boolean showOverlayedFullScreenButton() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.showOverlayedFullScreenButton();
    }

    @Override
    public boolean isFullscreen() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.isFullscreen();
    }

    @Override
    public boolean isTalkBackModeEnabled() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.isTalkBackModeEnabled();
    }

    @Override
    public void showGeneralOverlay(boolean show) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.showGeneralOverlay(show, showGridViewToggle());
    }

    @Override
    public boolean shouldDisplayCameraNameOverlay() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.shouldDisplayCameraNameOverlay();
    }

    @Override
    public boolean hasConnectivity() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.hasConnectivity();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        //noinspection ConstantConditions
        if (getView() == null) {
            return;
        }

        if (request instanceof GetCameraListRequest) {
            final GetCameraListResponse cachedResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse.class);

            //We have a cached response so show that instead of the no connectivity view.
            if (cachedResponse != null) {
                handleGetCameraListResponse(cachedResponse);
            }

        } else if (request instanceof GetNestPropertiesRequest) {
            showRetryButton();
        }

        // The base class handling still runs after the cached list or retry button.
        super.onNoConnection(request);
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.viewSupportsTwoWayAudio();
    }

    @Override
    public void setFullDuplexAudio() {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView != null) {
            multipleLiveVideoView.setFullDuplexAudio();
        }
    }

    @Override
    public void resetAudio() {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView != null) {
            multipleLiveVideoView.resetAudio();
        }
    }

    @Override
    public boolean hasExternalTalkButton() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return false;
        }

        return view.hasExternalTalkButton();
    }

    @Override
    public void showExternalTalkButton(LiveVideoView callingView, boolean show, TwoWayAudioType supportedTwoWayAudioType) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.showExternalTalkButton(callingView, show, supportedTwoWayAudioType);
    }

    @Override
    public void playButtonClicked() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        hasAttemptedToStream(view, true);
    }

    @Override
    public void onSpeakerEnabled(boolean isEnabled, final CameraMemberModel singleCamera) {
        BaseLogger.d(String.format("onSpeakerEnabled enabled: %b", isEnabled));

        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        boolean useSpeakerphone = multipleLiveVideoView.shouldUseSpeakerphone();
        if (isEnabled) {
            registerAudioFocus(singleCamera);

            // The speakerphone is switched only when the view asks for it.
            if (useSpeakerphone) {
                multipleLiveVideoView.setSpeakerphoneOn();
            }
        } else {
            unregisterAudioFocus();

            if (useSpeakerphone) {
                multipleLiveVideoView.setSpeakerphoneOff();
            }
        }
    }

    /**
     * Registers as the sole speaker. Called when a camera's speaker has been selected.
     *
     * @param singleCamera The camera that has selected its speaker.
     */
    private void registerAudioFocus(CameraMemberModel singleCamera) {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        // Focus is requested first. Every other visible camera is then muted, so only one speaker
        // plays at a time.
        multipleLiveVideoView.requestAudioFocus(singleCamera);

        // We just got audio focus. Disable everyone else.
        final List<LiveVideoView> liveVideoViews = multipleLiveVideoView.getVisibleViews();
        if (liveVideoViews == null) {
            return;
        }

        for (LiveVideoView liveVideoView : liveVideoViews) {
            final LiveVideoPresenter presenterForCamera = liveVideoView.getPresenter();
            if (!presenterForCamera.isHandlingCamera(singleCamera)) {
                presenterForCamera.setSpeakerEnabled(false);
            }
        }
    }

    @Override
    public void unregisterAudioFocus() {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }
        // We just lost audio focus. Check if any cameras have their speakers on and if not we need
        // to abandon audio focus so others can steal it.
        final List<LiveVideoView> liveVideoViews = multipleLiveVideoView.getVisibleViews();
        if (liveVideoViews == null) {
            return;
        }

        // Focus is kept while any visible camera still has its speaker on.
        for (LiveVideoView liveVideoView : liveVideoViews) {
            if (liveVideoView.getPresenter().isSpeakerEnabled()) {
            /* We've got another speaker we should listen to. Continue so
             * we don't abandon focus and prevent other android apps from
             * playing audio. */
                return;
            }
        }

        multipleLiveVideoView.abandonAudioFocus();
    }

    @Override
    public void requestRecordAudioPermission(LiveVideoView liveVideoView, int positionInCache) {
       final MultipleLiveVideoView view = getView();
       if (view == null) {
           return;
       }

       view.requestRecordAudioPermissions(liveVideoView, positionInCache);
    }

    @Override
    public boolean hasRecordAudioPermission() {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return false;
        }

        return multipleLiveVideoView.hasRecordAndAudioPermission();
    }


    @Override
    public DirectStreamResolutionEnum determineResolutionForAutoMode() {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            // MEDIUM is the fallback when there is no view to measure.
            return DirectStreamResolutionEnum.MEDIUM;
        }

        return multipleLiveVideoView.determineResolutionForAutoMode();
    }

    @Override
    public MultipleLiveVideoView getMultipleLiveVideoView() {
        return getView();
    }

    @Override
    public int getEnhancedModeAnimColor() {
        return mEnhancedModeAnimColor;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These registrations are paired with the unregistrations in onPause.
        mAlarmApplication.getNestPropertiesManager().registerAsNestPropertiesListener(this);
        mAlarmApplication.getGoogleSignInManager().registerAsGoogleManagerListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();

        mAlarmApplication.getNestPropertiesManager().unregisterFromNestPropertiesListener(this);
        mAlarmApplication.getGoogleSignInManager().unregisterFromGoogleManagerListener(this);

        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        for (LiveVideoView liveVideoView : multipleLiveVideoView.getVisibleViews()) {
                liveVideoView.onPause();
        }

        // Clearing this flag makes handleSeasonalDataOverlayResponse drop a response that arrives
        // after the pause.
        setProcessingRequest(false);
    }

    /**
     * Get the last camera group the user has selected
     * @param defaultGroup is the default camera group
     * @return The last selected camera, the camera that is currently visible on the screen
     */
    private CameraGroupModel getLastCameraGroupSelected(CameraGroupModel defaultGroup) {
        LocalCameraSettingsManager settings = mAlarmApplication.getLocalCameraSettingsManager();

        final long lastViewedCameraGroupId = settings.getLastViewedCameraGroupId(mSelectedCustomerId);
        final Map<Long, String> lastViewed = settings.getLastViewCameraModelForEachGroup(mSelectedCustomerId);
        final String macAddress = lastViewed.get(lastViewedCameraGroupId);

        // The MAC stored for the last viewed group is used. The default group's identifier is the
        // fallback when none is stored.
        String identifier = BaseStringUtils.isNullOrEmpty(macAddress) ? defaultGroup.getIdentifier() : macAddress;
        // An explicitly set MAC address overrides the stored selection.
        if (!BaseStringUtils.isNullOrEmpty(mMacAddress)) {
            identifier = BoundedCameraGroupModel.getIdentifierFromMacAddress(mMacAddress);
        }

        return mCameraGroupModelManager.getCameraGroupModel(identifier, lastViewedCameraGroupId, null);
    }

    /**
     * Persists the currently selected camera in the group
     * @param cameraMemberModel - model containing the camera that is currently selected
     */
    private void setLastCameraGroupFromCameraModel(CameraMemberModel cameraMemberModel) {
        if (cameraMemberModel == null) {
            return;
        }

        // In single view mode, the camera's group is built from the current single group id. In
        // grid mode, the current recycler item decides.
        if (mIsSingleViewMode) {
            // Set the last group in case we are coming back from the fullscreen screen, and the stream handoff helper
            // is holding on to a previously selected camera model
            setLastCameraGroupSelected(cameraMemberModel.toCameraGroup(mCameraGroupModelManager.getCurrentSingleGroupId()));
        } else {
            // We might be in the grid view here, if so, we want to use the default way to retrieve the
            // camera group of the recycler view
            setLastCameraGroupSelected();
        }
    }

    /**
     * Saves the currently selected camera in the group
     * */
    private void setLastCameraGroupSelected() {

        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        final int recyclerPosition = multipleLiveVideoView.getCurrentRecyclerIndex();

        // Save the currently selected cameraGroup
        final CameraGroupModel cameraGroupModel = isSingleViewMode() ? mCameraGroupModelManager.getSingleCameraGroupModel(recyclerPosition) : mCameraGroupModelManager.getGridCameraGroupModel(recyclerPosition);
        setLastCameraGroupSelected(cameraGroupModel);
    }

    /**
     * Saves the currently selected camera in the group
     * */
    private void setLastCameraGroupSelected(CameraGroupModel cameraGroupModel) {

        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        if (cameraGroupModel == null) {
            BaseLogger.w("Trying to save a null camera group.");
            return;
        }

        final LocalCameraSettingsManager localCameraSettingsManager = mAlarmApplication.getLocalCameraSettingsManager();

        BaseLogger.d("setLastCameraGroupSelected: " + cameraGroupModel + " identifier: " + cameraGroupModel.getIdentifier());

        // The camera MAC is stored only for groups holding one camera.
        if (cameraGroupModel.isSingleCameraGroup()) {
            localCameraSettingsManager.setLastLiveCameraSelectedMac(mSelectedCustomerId, cameraGroupModel.getIdentifier());
        }

        // Save this camera as the last selected
        localCameraSettingsManager.setLastLiveCameraGroupSelectedId(mSelectedCustomerId, cameraGroupModel.getIdentifier(), cameraGroupModel.isGridViewSubGroup());
        localCameraSettingsManager.setLastViewedCameraGroupId(mSelectedCustomerId, cameraGroupModel.getGroupId());
        // Read-modify-write of the per-group map. Each group id keeps only its latest identifier.
        final Map<Long, String> lastViewed = localCameraSettingsManager.getLastViewCameraModelForEachGroup(mSelectedCustomerId);

        lastViewed.put(cameraGroupModel.getGroupId(), cameraGroupModel.getIdentifier());

        localCameraSettingsManager.setLastViewCameraModelForEachGroup(mSelectedCustomerId, lastViewed);

    }

    /**
     * Get the last single camera selected
     * @param defaultCameraGroup - the default camera group
     * @return the last single camera group, or the first one if there is no last one
     */
    private CameraGroupModel getLastSingleCameraGroupSelected(CameraGroupModel defaultCameraGroup) {

        LocalCameraSettingsManager settings = mAlarmApplication.getLocalCameraSettingsManager();

        final String lastViewCameraMac = settings.getLastLiveCameraSelectedMac(mSelectedCustomerId, defaultCameraGroup.getIdentifier());
        final long lastViewedCameraGroupId = settings.getLastViewedCameraGroupId(mSelectedCustomerId);

        return mCameraGroupModelManager.getCameraGroupModel(lastViewCameraMac, lastViewedCameraGroupId, false);


    }

    @Override
    public int getLastSelectedSingleCameraPosition() {
        int lastSelectedPosition = -1;

        // To prevent from crashing when the API's sends back empty cameras list
        if (mCameraGroupModelManager.hasSingleCameraGroups()) {
            CameraGroupModel defaultCameraGroup = mCameraGroupModelManager.getDefaultSingleCameraGroupModel();
            CameraGroupModel cameraGroupModel = getLastSingleCameraGroupSelected(defaultCameraGroup);
            // A grid subgroup is mapped to its single group, since only single groups have single
            // positions.
            lastSelectedPosition = mCameraGroupModelManager.getSinglePosition(cameraGroupModel.isGridViewSubGroup() ? cameraGroupModel.getSingleGroup() : cameraGroupModel);
        }

        return lastSelectedPosition;
    }

    public void setShouldAutoStartWhenSwiping(boolean shouldAutoStartWhenSwiping) {
        mShouldAutoStartWhenSwiping = shouldAutoStartWhenSwiping;
    }

    @Override
    public boolean shouldAutoStartWhenSwiping() {
        // Fullscreen always autostarts and the Dashboard follows the stored flag. Any other tag
        // never autostarts.
        switch (mTag) {
            case "Fullscreen":
                return true;
            case "Dashboard":
                return mShouldAutoStartWhenSwiping;
            case "Feature Screen":
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean shouldAutoplayVideo() {
        // Autoplay applies only on Feature Screen and the Dashboard.
        if (!"Feature Screen".equals(mTag) && !"Dashboard".equals(mTag)) {
            return false;
        }

        return isAutoplayVideoEnabled();
    }

    private boolean isAutoplayVideoEnabled() {
        return mAutoplayVideoHelper.isAutoplayVideoEnabled(mAlarmApplication.getContext(), mMsaManager);
    }

    @Override
    public void gridViewToggleButtonClicked(final CameraMemberModel camera) {

        final MultipleLiveVideoView multipleLiveVideoView = getView();

        if (multipleLiveVideoView == null) {
            return;
        }

        // In single view mode, only a toggle without a camera is accepted.
        if (mIsSingleViewMode && camera != null) {
            return;
        }

        int currentRecyclerIndex = multipleLiveVideoView.getCurrentRecyclerIndex();

        // A negative index means the recycler has no current item.
        if (currentRecyclerIndex < 0) {
            return;
        }

        final int[] positions;
        final CameraGroupModel cameraGroupModel;

        // Going from single view to grid: the current camera's speaker is muted first. Its grid
        // position and its group's spinner position are then looked up.
        if (mIsSingleViewMode) {
            // Mute the current playing camera if its speaker is on
            muteDeviceAtPosition(currentRecyclerIndex);
            positions = getSpinnerRecyclerPositionsForGrid(currentRecyclerIndex);
            cameraGroupModel = mCameraGroupModelManager.getGridCameraGroupModel(positions[1]);
        } else {
            // Going from grid to single view: the spinner and the recycler both use the single
            // position. The tapped camera is used if given, otherwise the single group of the
            // current grid item.
            positions = new int[2];

            if (camera == null) {
                positions[1] = mCameraGroupModelManager.getSinglePosition(mCameraGroupModelManager.getGridCameraGroupModel(currentRecyclerIndex).getSingleGroup());
            } else {
                positions[1] = mCameraGroupModelManager.getSinglePosition(camera.toCameraGroup());
            }

            positions[0] = positions[1];
            cameraGroupModel = mCameraGroupModelManager.getSingleCameraGroupModel(positions[1]);
        }

        // This returns before the mode flips, so a failed lookup leaves the view mode unchanged.
        if (positions[0] < 0 || positions[1] < 0) {
            return;
        }

        // The mode flips only after both positions are valid. The selector and scrolling below
        // read the new mode.
        mIsSingleViewMode = !mIsSingleViewMode;

        updateCameraSelector(multipleLiveVideoView, cameraGroupModel);

        multipleLiveVideoView.setCameraGroupSpinnerPosition(positions[0], CameraSelectionOriginatedFrom.GRID_TOGGLE);

        // Visible streams are registered for handoff before the recycler data set is replaced.
        registerActiveStreams(multipleLiveVideoView);

        switchViewModeAndScrollRecyclerToPosition(multipleLiveVideoView, cameraGroupModel, positions[1], CameraSelectionOriginatedFrom.GRID_TOGGLE);

    }

    /**
     * Turns off the speaker of the camera at this position. Done before switching to grid mode.
     *
     * @param currentRecyclerIndex The recycler index indicating which camera to find presenter for
     */
    private void muteDeviceAtPosition(final int currentRecyclerIndex) {
        final CameraGroupModel singleCameraGroupModel = mCameraGroupModelManager.getSingleCameraGroupModel(currentRecyclerIndex);
        if (singleCameraGroupModel != null) {
            final LiveVideoPresenter cameraPresenter = getPresenterForCamera(singleCameraGroupModel.getSingleMember());
            if (cameraPresenter != null) {
                cameraPresenter.setSpeakerEnabled(false);
            }
        }
    }

    /**
     * Does the user have sufficient permissions to see the seasonal overlay icon and its response
     *
     * @return true if the user has permission to see the santa icon
     */
    @Override
    public boolean shouldShowSeasonalOverlay(final CameraMemberModel camera) {
        // The seasonal overlay needs permission and single view mode, is never shown in
        // Fullscreen, and requires a camera with seasonal content.
        return camera != null &&
                hasSufficientPermissions(new SeasonalOverlayReadPermissionChecker()) &&
                mIsSingleViewMode &&
                !"Fullscreen".equals(mTag) &&
                camera.supportsSeasonalContent();
    }

    /**
     * Request seasonal data to generate a system-specific overlay
     * @param macAddress The mac address of the current camera
     */
    @Override
    public void doSeasonalOverlayDataRequest(final String macAddress, final int deviceId) {
        ADCAnalyticsUtilsActions.feature("Seasonal Overlay", mTag, "SantaIconClicked");
        // Call the GetSeasonalOverlayDataRequest which will request seasonal data to overlay on the image
        final MultipleLiveVideoClient multipleLiveVideoClient = getClient();
        if (multipleLiveVideoClient != null) {
            // The pending flag is set before sending. The response handler or onPause clears it.
            setProcessingRequest(true);
            multipleLiveVideoClient.doGetSeasonalOverlayDataRequest(
                    mAlarmApplication.getSelectedCustomerId(),
                    macAddress,
                    deviceId,
                    mTag);
        }
    }

    @Override
    public PersistentStreamPlayer unregisterActiveStream(CameraMemberModel cameraMemberModel) {
        //noinspection ConstantConditions
        return mStreamHandoffHelper.unregisterActiveStream(cameraMemberModel.toIdentifier());
    }

    @Override
    public String unregisterNestMediaSessionId(Identifier identifier) {
        //noinspection ConstantConditions
        return mStreamHandoffHelper.unregisterNestMediaSessionId(identifier);
    }

    @Override
    public StreamHandoffHelper getStreamHandoffHelper() {
        return mStreamHandoffHelper;
    }

    @Override
    public void showItemDecoration(final boolean show) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.showItemDecoration(show);
    }

    @Override
    public void setDeviceId(final int deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public void setMacAddress(final String macAddress) {
        mMacAddress = macAddress;
    }

    @Override
    public void setLimitToOneCamera(final boolean limitToOneCamera) {
        mLimitToOneCamera = limitToOneCamera;
    }

    @Override
    public void presetDialogSelected(final String macAddress, final boolean isDPTZ, final PanTiltPreset item) {

        ADCAnalyticsUtilsActions.trackPanTiltPresetFeature(isDPTZ ? "DPTZ" : "Physical");
        getClient().doPanTiltPresetRequest(mAlarmApplication.getSelectedCustomerId(), macAddress, item, mTag);
    }

    private void trackStreamStart() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // An empty event source falls back to the screen tag.
        final String eventSource = view.getEventSource();
        ADCAnalyticsUtilsActions.trackStreamStart(
                "Video",
                BaseStringUtils.isNullOrEmpty(eventSource) ? mTag : eventSource);
    }

    @Override
    public boolean hasStreamingPermission() {
        return super.hasStreamingPermission();
    }

    @Override
    public boolean hasDirectStreamingPermissions() {
        return super.hasDirectStreamingPermissions();
    }

    @Override
    public void onBindViewHolder(LiveVideoView view, CameraGroupModel model) {
        view.onBindViewHolder(model);
        view.setHasGridViewToggle(shouldShowGridViewIcon());
    }

    @Override
    public void onViewDetachedFromWindow(LiveVideoView view) {
        view.onViewDetachedFromWindow();
    }

    @Override
    public void audioFocusLoss(final MultipleLiveVideoView multipleLiveVideoView) {
        for (final LiveVideoView liveVideoView : multipleLiveVideoView.getVisibleViews()) {
            liveVideoView.getPresenter().audioFocusChangedAudioFocusLoss();
        }
    }

    @Override
    public void onSpinnerItemSelected(final MultipleLiveVideoView multipleLiveVideoView, int position, CameraSelectionOriginatedFrom type) {
        // Only a selection made in the popup is handled. Programmatic spinner updates (UPDATE,
        // GRID_TOGGLE, SWIPE) would otherwise re-trigger a switch.
        if (type != CameraSelectionOriginatedFrom.SPINNER_POPUP) {
            return;
        }

        int recyclerPosition = position;
        final int currentRecyclerIndex = multipleLiveVideoView.getCurrentRecyclerIndex();

        if (currentRecyclerIndex < 0) {
            return;
        }

        // In grid mode the spinner position indexes a camera group, not a recycler page. The
        // manager is re-pointed at that group first.
        if (!mIsSingleViewMode) {
            mCameraGroupModelManager.setSingleAndGridGroups(position);
        }

        // In grid mode the recycler page is the grid position of the camera last viewed in the
        // chosen group. In single view mode the spinner and recycler positions are the same.
        if (!mIsSingleViewMode) {
            final LocalCameraSettingsManager cameraSettingsManager = mAlarmApplication.getLocalCameraSettingsManager();
            final Map<Long, String> lastViewed = cameraSettingsManager.getLastViewCameraModelForEachGroup(mSelectedCustomerId);
            final long groupIdAtPosition = mCameraGroupModelManager.getGroupIdAtPosition(position);
            final String identifier = lastViewed.get(groupIdAtPosition);

            final CameraGroupModel cameraGroupModel = mCameraGroupModelManager.getCameraGroupModel(identifier, groupIdAtPosition, true);
            recyclerPosition = mCameraGroupModelManager.getGridPosition(cameraGroupModel);
        }

        final CameraGroupModel cameraGroupModel = mIsSingleViewMode ? mCameraGroupModelManager.getSingleCameraGroupModel(recyclerPosition)
                : mCameraGroupModelManager.getGridCameraGroupModel(recyclerPosition);

        if (!mIsSingleViewMode) {
            // Stop all the streams before taking a grid look
            registerActiveStreams(multipleLiveVideoView);
        }

        updateCameraSelector(multipleLiveVideoView, cameraGroupModel);

        switchViewModeAndScrollRecyclerToPosition(multipleLiveVideoView, cameraGroupModel, recyclerPosition, CameraSelectionOriginatedFrom.SPINNER_POPUP);
    }

    private void switchViewModeAndScrollRecyclerToPosition(final MultipleLiveVideoView multipleLiveVideoView, final CameraGroupModel cameraGroupModel, final int position, CameraSelectionOriginatedFrom type) {
        if (position < 0) {
            AlarmLogger.r("Recycler view position for selected camera group is < 0");
            return;
        }

        if (cameraGroupModel == null) {
            AlarmLogger.r(String.format(Locale.ENGLISH, "Selected camera group is null. This should not happen. currentRecyclerIndex = %d, CameraSelectionOriginatedFrom = %s", position, type.name()));
            return;
        }

        // The selection is persisted before the data set is swapped, so the next updateView
        // restores this group.
        setLastCameraGroupSelected(cameraGroupModel);

        // Switch View Mode here
        if (cameraGroupModel.isSingleCameraGroup() && !cameraGroupModel.isGridViewSubGroup()) {
            notifyDataSetChanged(multipleLiveVideoView, mCameraGroupModelManager.getSingleCameraGroups());
            mIsSingleViewMode = true;
        } else {
            notifyDataSetChanged(multipleLiveVideoView, mCameraGroupModelManager.getGridCameraGroups());
            mIsSingleViewMode = false;
        }

        if (type == CameraSelectionOriginatedFrom.SPINNER_POPUP) {
            // Make at attempt to stream the camera automatically since its explicitly selected
            hasAttemptedToStream(multipleLiveVideoView, true);
        }
        // Save type so we can log ADC analytics
        mRecyclerEventTracker = type;

        multipleLiveVideoView.scrollRecyclerToPosition(position);
    }

    private void notifyDataSetChanged(final MultipleLiveVideoView multipleLiveVideoView, final List<CameraGroupModel> cameraGroupModels) {
        // Kept equal to the list last given to the recycler.
        mCachedCameraGroupModels = cameraGroupModels;
        multipleLiveVideoView.notifyDataSetChanged(cameraGroupModels);
    }

    @Override
    public void scrollStateChangedStateIdle(MultipleLiveVideoView multipleLiveVideoView) {
        // With a single page, swiping never toggles the page-swipe state.
        if (!shouldSwipe()) {
            return;
        }

        mIsSwiping = false;
        for (final LiveVideoView liveVideoView : multipleLiveVideoView.getVisibleViews()) {
            liveVideoView.onVideoPageSwipe(false);
        }
    }

    @Override
    public void scrollStateChangedStateDragging(MultipleLiveVideoView multipleLiveVideoView) {
        if (!shouldSwipe()) {
            return;
        }

        // onVideoPageSwipe(true) fires once per drag, not on every dragging callback.
        if (!mIsSwiping) {
            mIsSwiping = true;

            for (final LiveVideoView liveVideoView : multipleLiveVideoView.getVisibleViews()) {
                liveVideoView.onVideoPageSwipe(true);
            }
        }
    }

    @Override
    public void onDisplayList(MultipleLiveVideoView multipleLiveVideoView) {
        for (final LiveVideoView liveVideoView : multipleLiveVideoView.getVisibleViews()) {
            liveVideoView.cancelHideControls();
        }
    }

    /**
     * Log ADC Analytics for Swipe and Select Camera
     * @param type Type of event that originated the swipe of camera
     */
    private void logAdcAnalytics(CameraSelectionOriginatedFrom type) {
        if (type == CameraSelectionOriginatedFrom.SWIPE) {
            ADCAnalyticsUtilsActions.feature("Video", mTag, "Swipe Video");
        } else if (type == CameraSelectionOriginatedFrom.SPINNER_POPUP) {
            ADCAnalyticsUtilsActions.feature("Video", mTag, "Select Camera");
        }
    }

    @Override
    public void onPageSnapped(MultipleLiveVideoView multipleLiveVideoView, final int recyclerIndex) {
        onPageSnappedHelper(multipleLiveVideoView, recyclerIndex);
    }

    /**
     * Helper method that is called when the view page has been snapped
     *
     * @param multipleLiveVideoView The multipleLiveVideoView
     * @param recyclerIndex The recycler view index
     */
    private void onPageSnappedHelper(final MultipleLiveVideoView multipleLiveVideoView, final int recyclerIndex) {
        BaseLogger.d("onPageSnappedHelper");

        // The tracker is consumed here and reset to SWIPE at the end, so any later snap without a
        // new source counts as a swipe.
        CameraSelectionOriginatedFrom type = mRecyclerEventTracker;
        logAdcAnalytics(type);

        CameraGroupModel cameraModel = mIsSingleViewMode ? mCameraGroupModelManager.getSingleCameraGroupModel(recyclerIndex) : mCameraGroupModelManager.getGridCameraGroupModel(recyclerIndex);

        if (cameraModel == null) {
            BaseLogger.e(String.format(Locale.US, "Selected camera group is null at recycler position %d", recyclerIndex));
            return;
        }

        // UPDATE and CONTINUOUS_RECORDING_FRAGMENT snaps are not persisted as user choices.
        if (userSelectedCamera(type)) {
            // Save selection
            setLastCameraGroupSelected(cameraModel);

            // Only single view mode pages line up one-to-one with spinner entries, so the spinner
            // follows the swipe only there.
            if (mIsSingleViewMode) {
                // Update camera selector when its swiping
                multipleLiveVideoView.setCameraGroupSpinnerPosition(recyclerIndex, CameraSelectionOriginatedFrom.SWIPE);
            }
        }

        // A camera picked in the popup or reached from continuous recording starts playing even
        // when swipe autostart is off.
        final boolean isFullscreenMember = type == CameraSelectionOriginatedFrom.SPINNER_POPUP || type == CameraSelectionOriginatedFrom.CONTINUOUS_RECORDING_FRAGMENT;

        multipleLiveVideoView.cameraGroupChanged(cameraModel, shouldAutoStartWhenSwiping() || isFullscreenMember);

        mRecyclerEventTracker = CameraSelectionOriginatedFrom.SWIPE;
    }

    /**
     * Did the user select a camera
     * @param type type of event that originated the swipe of camera
     * @return Boolean whether or not the user selected a camera
     */
    private boolean userSelectedCamera(CameraSelectionOriginatedFrom type) {
        return type == CameraSelectionOriginatedFrom.SWIPE || type == CameraSelectionOriginatedFrom.GRID_TOGGLE || type == CameraSelectionOriginatedFrom.SPINNER_POPUP;
    }

    /**
     * This method is called when the continuous recording view has been snapped.
     * @param continuousRecordingMultipleLiveVideoView the continuous recording {@link MultipleLiveVideoView}
     * @param singleImageRecyclerIndex the recycler view's index of the current continuous group
     */
    private void onPageSnappedFromContinuousRecordingView(MultipleLiveVideoView continuousRecordingMultipleLiveVideoView, int singleImageRecyclerIndex) {
        mRecyclerEventTracker = CameraSelectionOriginatedFrom.CONTINUOUS_RECORDING_FRAGMENT;
        onPageSnappedHelper(continuousRecordingMultipleLiveVideoView, singleImageRecyclerIndex);
    }

    @Override
    public boolean initFullscreenButtonInsideVideoFrame() {
        return mTag.equals("Feature Screen");
    }

    @Override
    public void cardHeaderOuterButtonClicked(MultipleLiveVideoView multipleLiveVideoView) {
        // Stop all the streams before starting the new activity
        for (LiveVideoView liveVideoView : multipleLiveVideoView.getVisibleViews()) {
            final LiveVideoPresenter presenter = liveVideoView.getPresenter();

            // Only the first visible single, non-doorbell camera is registered for handoff.
            if (presenter.getSelectedCameraGroup().isSingleCameraGroup() && !presenter.getSelectedCameraGroup().getSingleMember().getCameraListItem().isDoorbellCamera()) {
                presenter.registerActiveStream(mStreamHandoffHelper);
                break;
            }
        }

        // Register for the stream handoff
        createMailboxDelegate("LIVE_STREAM_HANDOFF", mStreamHandoffHelper);

        setLastCameraGroupSelected();

    }

    @Override
    public void startDoorbellStream(int deviceId) {
        if (getView() != null) {
            getView().startDoorbellStream(deviceId);
        }
    }

    public boolean showGridViewToggle() {
        return hasMobileCameraGroupsPermission() && mCameraGroupModelManager.getHasMultipleCameras() && mIsSingleViewMode;
    }

    @Override
    public void playAllButtonClicked() {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        setShowPlayAllButton(false);

        // All bound holders hide the button, not only the visible ones.
        for (LiveVideoView liveVideoView : multipleLiveVideoView.getBoundViewHolders()) {
            liveVideoView.showPlayAllButton(false);
        }
    }

    /**
     * Set the camera to be in enhanced mode or not.
     *
     * @param macAddress The MAC address of the camera to update
     * @param isInEnhancedMode Whether that camera is in enhanced mode
     */
    private void setIsInEnhancedMode(String macAddress, boolean isInEnhancedMode) {
        // Skipped when there are no single camera groups to update.
        if (mCameraGroupModelManager.hasSingleCameraGroups()) {
            mCameraGroupModelManager.setIsInEnhancedMode(macAddress, isInEnhancedMode);
        }
    }

    /**
     * Handle the result from a EnhanceCamera request
     *
     * @param response Response
     * @param arguments arguments
     */
    private void handleEnhanceCameraResponse(final EnhanceCameraResponse response, Bundle arguments) {
        // The MAC is removed from the bundle as it is read.
        String macAddress = BundleUtils.getAndRemoveString(arguments, "ENHANCE_MAC_ADDRESS");
        // A status of 0 means success, and the stored enhanced flag is set to that result.
        final boolean enhanced = (response.getCameraRequestStatus() == 0);

        setIsInEnhancedMode(macAddress, enhanced);

        //noinspection ConstantConditions
        CameraEnhanceView enhanceView = getView();
        if (enhanceView == null) {
            return;
        }

        final CameraMemberModel camera = getCamera(macAddress);
        if (camera == null) {
            return;
        }

        enhanceView.updateEnhancedModeView(camera, enhanced, mEnhancedModeAnimColor);
    }

    private void handleUnenhanceCameraResponse(final UnenhanceCameraResponse response, Bundle arguments) {
        String macAddress = BundleUtils.getAndRemoveString(arguments, "UNENHANCE_MAC_ADDRESS");
        final boolean unenhanced = (response.getCameraRequestStatus() == 0);

        // iff successful, set to false; if unsuccessful result is true because the camera did not change mode.
        setIsInEnhancedMode(macAddress, !unenhanced);

        //noinspection ConstantConditions
        CameraEnhanceView enhanceView = getView();
        if (enhanceView == null) {
            return;
        }

        final CameraMemberModel camera = getCamera(macAddress);
        if (camera == null) {
            return;
        }

        enhanceView.updateUnenhancedModeView(camera, unenhanced);
    }

    @Override
    public void recordNowOkDialogButtonClicked(MultipleLiveVideoView view, String macAddress) {
        getClient().doRecordNowRequest(mAlarmApplication.getSelectedCustomerId(), macAddress);
        // The toast appears as soon as the request is sent, not when a response arrives.
        view.showVideoRecordingToast();
    }

    /**
     * Long pressed on the video screen
     *
     * @param x The x position of the press
     * @param y The y position of the press
     */
    @Override
    public void onLongPressed(CameraMemberModel camera, int x, int y) {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        multipleLiveVideoView.vibrate();
        // The center request uses the press coordinates as given.
        getClient().doCenterCameraRequest(mAlarmApplication.getSelectedCustomerId(), camera.getMacAddress(), x, y);
    }

    // Set the camera resolution
    @Override
    public void doCameraResolutionRequest(final SetCameraResolutionRequest request) {
        getClient().doCameraResolutionRequest(request);
    }

    @Override
    public void streamConnected(CameraMemberModel camera) {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        final LocalCameraSettingsManager localCameraSettingsManager = mAlarmApplication.getLocalCameraSettingsManager();
        boolean isSingleCameraGroup = mCameraGroupModelManager.isSingleCameraGroupInGrid(camera);

        // The seasonal instruction takes priority and is shown only once. The pan/tilt hint
        // applies only when one camera fills its page. Otherwise the tap-to-expand hint is shown.
        if (!localCameraSettingsManager.hasShownSeasonalOverlayInstructionDialog() && shouldShowSeasonalOverlay(camera)) {
            showSeasonalOverlayInstructionDialog(multipleLiveVideoView, localCameraSettingsManager);
        } else if (mIsSingleViewMode || isSingleCameraGroup) {
            if (cameraSupportsPantTiltAndCenter(camera)) {
                // Show pantilt instruction only when in single camera mode and the camera supports pan/tilt and center
                showPantiltInstructionDialogIfNeeded(multipleLiveVideoView, localCameraSettingsManager);
            }
        } else {
            // show single tap to expand instruction
            showSingleTapToExpandInstructionDialogIfNeeded(multipleLiveVideoView, localCameraSettingsManager);
        }

        // The streaming camera is saved as the last selection every time a stream connects.
        setLastCameraGroupFromCameraModel(camera);

        trackStreamStart();
    }

    private void showPantiltInstructionDialogIfNeeded(final MultipleLiveVideoView multipleLiveVideoView, final LocalCameraSettingsManager localCameraSettingsManager) {
        if (!localCameraSettingsManager.hasShownPantiltInstructionDialog()) {
            multipleLiveVideoView.showPanTiltInstructionDialog();
            localCameraSettingsManager.showedPantiltInstructionDialog();
        }
    }

    private void showSingleTapToExpandInstructionDialogIfNeeded(final MultipleLiveVideoView multipleLiveVideoView, final LocalCameraSettingsManager localCameraSettingsManager) {
        if (!localCameraSettingsManager.hasShownSingleTapToExpandInstructionDialog()) {
            multipleLiveVideoView.showSingleTapToExpandInstructionDialog();
            localCameraSettingsManager.showedSingleTapToExpandInstructionDialog();
        }
    }

    private void showSeasonalOverlayInstructionDialog(final MultipleLiveVideoView multipleLiveVideoView, final LocalCameraSettingsManager localCameraSettingsManager) {
        multipleLiveVideoView.showSeasonalOverlayInstructionDialog();
        localCameraSettingsManager.showedSeasonalOverlayInstructionDialog();
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel singleCameraMember) {
        MultipleLiveVideoView multipleLiveVideoView = getView();
        if (multipleLiveVideoView == null) {
            return;
        }

        multipleLiveVideoView.startTroubleshootView(singleCameraMember.getDeviceId());
    }

    @Override
    public void doUnenhanceCameraRequest(String macAddress, int deviceId) {
        ADCAnalyticsUtilsActions.trackEnhanceUnenhanceFeature("Unenhance");
        getClient().doUnenhanceCameraRequest(mAlarmApplication.getSelectedCustomerId(), macAddress, deviceId, mTag);
    }

    @Override
    public void doEnhanceCameraRequest(String macAddress, int deviceId, FloatTriplet settings) {
        ADCAnalyticsUtilsActions.trackEnhanceUnenhanceFeature("Enhance");
        getClient().doEnhanceCameraRequest(mAlarmApplication.getSelectedCustomerId(), macAddress, deviceId, settings, mTag);
    }

    @Override
    public void doGetOpenEyeStreamPropertiesRequest(final String macAddress, final int deviceId) {
        getClient().doGetOpenEyeStreamPropertiesRequest(mAlarmApplication.getSelectedCustomerId(), macAddress, deviceId, mTag);
    }

    @Override
    public void pttButtonPushed(final boolean isMicOn) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.lockMenus(isMicOn);
    }

    @Override
    public int getNumberOfCameras() {
        // Counts camera groups in the manager, the same count that enables the spinner in grid
        // mode.
        return mCameraGroupModelManager.getGroupCount();
    }

    @Override
    public void fullscreenButtonClicked(final CameraMemberModel singleCamera) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        startFullscreenLiveVideoView(view, singleCamera);
    }

    @Override
    public void fullscreenDoorbellButtonClicked(final CameraMemberModel singleCamera) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }
        registerActiveStreams(view);
        setLastCameraGroupFromCameraModel(singleCamera);
        cacheOpenEyeResponses();
        view.startDoorbellStream(singleCamera.getDeviceId());
    }

    // Uses the same mailbox key as cardHeaderOuterButtonClicked.
    private void cacheStreamHandoffHelper() {
        super.createMailboxDelegate("LIVE_STREAM_HANDOFF", mStreamHandoffHelper);
    }

    @Override
    public void recordNowButtonClicked(CameraMemberModel camera) {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.showRecordNowDialog(camera);
    }

    @Override
    public void presetsButtonClicked(CameraMemberModel camera) {
        // Cameras without pan/tilt never open the presets dialog.
        if (!camera.getSupportsPanTilt()) {
            return;
        }
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.showPresetsDialog(camera);
    }

    private boolean cameraSupportsPantTiltAndCenter(final CameraMemberModel camera) {
        return camera != null && camera.getSupportsPanTilt() && camera.getSupportsCenterCamera();
    }

    private void hasAttemptedToStream(MultipleLiveVideoView view, final boolean shouldAutoStart) {
        // Without streaming permission, every bound holder shows the no-permission text. Nothing
        // else changes, including the play-all state and the autostart flag.
        if (!hasStreamingPermission()) {

            for (LiveVideoView liveVideoView : view.getBoundViewHolders()) {
                liveVideoView.getPresenter().showNoStreamingPermissionsText(liveVideoView);
            }

            return;
        }

        if (shouldAutoStart) {
            setShowPlayAllButton(false);
        }

        // The flag is stored first and then read back through shouldAutoStartWhenSwiping, which
        // can override it by tag. On "Fullscreen" the result is always true and on "Feature
        // Screen" always false. Only "Dashboard" uses the value passed in here.
        setShouldAutoStartWhenSwiping(shouldAutoStart);

        final boolean shouldAutoStartPlayback = shouldAutoStartWhenSwiping();
        final List<LiveVideoView> visibleLiveVideoViews = view.getVisibleViews();

        // Every bound holder gets the same list of visible views. Each holder decides for itself
        // whether it is visible enough to start.
        for (LiveVideoView liveVideoView : view.getBoundViewHolders()) {
            liveVideoView.hasAttemptedToStream(visibleLiveVideoViews, shouldAutoStartPlayback);
        }
    }

    @Override
    public void updateRestartLayoutState(MultipleLiveVideoView view, boolean isFullscreen, boolean shouldAutoStartWhenSwiping) {
        Runnable runnable = () -> {
            String googleSignInToken = getGoogleSignInToken();
            // Only failure is handled here. With a token present the layout is left as it is.
            if (googleSignInToken.isEmpty()) {
                BaseLogger.d("The Google sign in task was not successful");
                view.showErrorMessage(R.string.gsi_generic_error);
                restartLayoutState(view, isFullscreen, shouldAutoStartWhenSwiping);
            }
        };

        mScheduledExecutor.execute(runnable);
    }

    private void showRetryButton() {
        final MultipleLiveVideoView multipleLiveVideoView = getView();
        // The retry button exists only when a single live video view is shown.
        if (multipleLiveVideoView == null || !multipleLiveVideoView.isSingleLiveVideoView()) {
            return;
        }

        final LiveVideoView liveVideoView = multipleLiveVideoView.getSingleLiveVideoView();
        final LiveVideoPresenter presenter = liveVideoView.getPresenter();
        presenter.showRetryButton(liveVideoView);
    }

    private void restartLayoutState(MultipleLiveVideoView view, boolean isFullscreen, boolean shouldAutoStartWhenSwiping) {
        // This is posted to the UI thread because it is called from executor threads.
        mUiThreadHandler.post(() -> {
            for (final LiveVideoView liveVideoView : view.getVisibleViews()) {
                final LiveVideoPresenter presenter = liveVideoView.getPresenter();
                final CameraGroupModel selectedCameraGroup = presenter.getSelectedCameraGroup();
                for (CameraMemberModel camera : selectedCameraGroup.getAllMembers()) {
                    presenter.updateRestartLayoutState(camera, isFullscreen, shouldAutoStartWhenSwiping);
                }
            }

            view.minimizeFullscreen();
        });
    }

    @Override
    public CameraMemberModel getLastCameraMemberModel() {
        CameraMemberModel cameraMemberModel = null;
        if (mCameraGroupModelManager.hasSingleCameraGroups()) {
            // The single group at the last selected position supplies the camera. The result is
            // null when there is none.
            final CameraGroupModel singleCameraGroupModel = mCameraGroupModelManager.getSingleCameraGroupModel(getLastSelectedSingleCameraPosition());
            if (singleCameraGroupModel != null) {
                cameraMemberModel = singleCameraGroupModel.getSingleMember();
            }
        }

        return cameraMemberModel;
    }

    /**
     * @return true if the camera spinner animation has been initiated.
     */
    @Override
    public boolean getCameraSpinnerAnimationState() {
        return mCameraSpinnerAnimationInitiated;
    }

    /**
     * Sets the new state of the camera spinner animation.
     *
     * @param state it the new state of the camera spinner animation state.
     */
    @Override
    public void setCameraSpinnerAnimationState(boolean state) {
        mCameraSpinnerAnimationInitiated = state;
    }

    /**
     * @return true if this presenter was created while returning to the ADT dashboard
     */
    @Override
    public boolean returningToAdtDashboard() {
        return mReturningToAdtDashboard;
    }

    @Override
    public void cardFullScreenButtonClicked(MultipleLiveVideoView view) {
        startFullscreenLiveVideoView(view, null);
    }


    /**
     * This is called when the view page has been snapped, and is the last step in processing
     * the stream handoff from fullscreen mode
     *
     * @param multipleLiveVideoView The multipleLiveVideoView
     */
    private void onPageSnappedFromStreamHandoff(final MultipleLiveVideoView multipleLiveVideoView) {
        for (LiveVideoView liveVideoView : multipleLiveVideoView.getVisibleViews()) {
            liveVideoView.getPresenter().onPageSnappedFromStreamHandoff();
        }
    }

    @Override
    public void onPageSwipeEnded(MultipleLiveVideoView singleImageLiveVideoView, int recyclerIndex, CameraSelectionOriginatedFrom recyclerEventTracker) {

        // Only continuous-recording and UPDATE (stream handoff) snaps are handled here. Other
        // sources are ignored by this callback.
        if (recyclerEventTracker == CameraSelectionOriginatedFrom.CONTINUOUS_RECORDING_FRAGMENT) {
            onPageSnappedFromContinuousRecordingView(singleImageLiveVideoView, recyclerIndex);
        } else if (recyclerEventTracker == UPDATE) {
            onPageSnappedFromStreamHandoff(singleImageLiveVideoView);
        }
    }

    @Override
    public void onOpenSettingsClicked() {
        final MultipleLiveVideoView view = getView();
        if (view == null) {
            return;
        }

        view.openAppSettings();
    }

    public void startFullscreenLiveVideoView(final MultipleLiveVideoView view, final CameraMemberModel singleCamera) {
        // Streams are registered and the selection saved before the new screen starts, so it can
        // take over both.
        registerActiveStreams(view);
        setLastCameraGroupFromCameraModel(singleCamera);
        cacheOpenEyeResponses();
        view.startFullscreenLiveVideoView(singleCamera);
    }

    private void registerActiveStreams(final MultipleLiveVideoView view) {
        // Stop all the streams before starting the new activity
        for (LiveVideoView liveVideoView : view.getVisibleViews()) {
            liveVideoView.getPresenter().registerActiveStream(mStreamHandoffHelper);
        }

        // The handoff helper is handed over after all visible streams are registered into it.
        cacheStreamHandoffHelper();
    }

    private void resetVideoPlayerViewStates() {
        //noinspection ConstantConditions
        if (getView() != null) {
            setShouldAutoStartWhenSwiping(false);
            // The autostart flag is turned off first. The layout is then restarted as not
            // fullscreen, with autostart true passed to each camera, and preview frames are
            // redrawn on every bound holder.
            restartLayoutState(getView(), false, true);

            for (final LiveVideoView liveVideoView : getView().getBoundViewHolders()) {
                liveVideoView.getPresenter().displayPreviewFrame();
            }
        }
    }

    @Override
    public void startGoogleSignInActivity(final CameraMemberModel camera) {
        if (getView() == null) {
            BaseLogger.e("The view is null in startGoogleSignInActivity");
            return;
        }

        // Only one Google sign-in activity is started at a time. Further requests are dropped
        // until onGoogleSignInActivityResult clears the flag, or the client-id lookup fails.
        if (mWasGoogleSignInShown.get()) {
            return;
        }

        // Keep the card from being refreshed while the Google Sign In activity is shown
        mShouldRefreshCard.set(false);

        // The flag and the camera are set before the asynchronous client-id lookup, so a second
        // tap during the lookup is also ignored.
        mWasGoogleSignInShown.set(true);
        // The result callbacks use this camera to find which presenter should resume or report
        // failure.
        cameraThatWasPlayedAndRequestedGSIToken = camera;
        Runnable errorRunnable = () -> {
            BaseLogger.e("Google client id is empty in startGoogleSignInActivity");
            LiveVideoPresenter cameraPresenter = getPresenterForCamera(camera);
            if (cameraPresenter != null) {
                // -1 is the error code given to the camera presenter when no client id is
                // available.
                final int googleSignInErrorCode = -1;
                cameraPresenter.onNestErrorReceived(camera, googleSignInErrorCode);
            }
        };

        // The client id is fetched on the executor, and the outcome is always posted back to the
        // UI thread.
        mScheduledExecutor.execute(() -> {
            String clientId = mAlarmApplication.getNestPropertiesManager().getClientIdAsync();
            if (clientId.isEmpty()) {
                mWasGoogleSignInShown.set(false);
                mShouldRefreshCard.set(true);
                mUiThreadHandler.post(errorRunnable);
            } else {
                mUiThreadHandler.post(() -> getView().startGoogleSignInActivity(clientId));
            }
        });
    }

    @Override
    public void onGoogleSignInActivityResult() {
        // The flag is cleared first, so a later request can show sign-in again whatever the
        // result.
        mWasGoogleSignInShown.set(false);
        mShouldRefreshCard.set(true);
        Runnable onGoogleSignInActivityResultSuccess = () -> {
            // The token is read on the executor. An empty token counts as failure, and the error
            // is shown only while a view exists.
            String googleSignInToken = getGoogleSignInToken();
            if (!googleSignInToken.isEmpty()) {
                onGoogleSignInActivitySuccess();
            } else {
                BaseLogger.e("Google Sign In task was not successful in onGoogleSignInActivityResult");
                if (getView() != null) {
                    onGoogleSignInActivityFailure();
                    getView().showErrorMessage(R.string.gsi_generic_error);
                }
            }
        };

        mScheduledExecutor.execute(onGoogleSignInActivityResultSuccess);
    }

    private void onGoogleSignInActivitySuccess() {
        mUiThreadHandler.post(() -> {
            // After a successful sign-in, swipe autostart is turned on so the stream resumes
            // without another tap.
            setShouldAutoStartWhenSwiping(true);
            LiveVideoPresenter cameraPresenter = getPresenterForCamera(cameraThatWasPlayedAndRequestedGSIToken);
            if (cameraPresenter != null ) {
                cameraPresenter.onGoogleSignInActivitySuccess(cameraThatWasPlayedAndRequestedGSIToken);
            }
        });
    }
    private void onGoogleSignInActivityFailure() {
        mUiThreadHandler.post(() -> {
            // On failure every player is reset before the camera's presenter is told.
            resetVideoPlayerViewStates();

            LiveVideoPresenter cameraPresenter = getPresenterForCamera(cameraThatWasPlayedAndRequestedGSIToken);
            if (cameraPresenter != null) {
                cameraPresenter.onGoogleSignInActivityFailure(cameraThatWasPlayedAndRequestedGSIToken);
            }
        });
    }

    private String getGoogleSignInToken() {
        // The client id is looked up again on every call and passed to the sign-in manager.
        String clientId = mAlarmApplication.getNestPropertiesManager().getClientIdAsync();
        return mAlarmApplication.getGoogleSignInManager().getGoogleSignInTokenAsync(clientId);
    }

    @Override
    public void showGoogleSignInErrorMessage(int messageResId) {
        if (getView() != null) {
            getView().showErrorMessage(messageResId);
        }
    }

    @Override
    public void onNestPropertiesNoConnection(BaseTokenRequest<GetNestPropertiesResponse> request) {
        // This goes through onNoConnection, which shows the retry button for a Nest properties
        // request.
        onNoConnection(request);
    }
}
