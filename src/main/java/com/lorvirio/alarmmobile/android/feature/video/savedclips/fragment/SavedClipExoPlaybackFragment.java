/*
 * Plays a list of saved video clips with ExoPlayer and lets the user delete, rename, protect,
 * download, share and donate the clip being shown. The clip list is held by a
 * SavedClipsPlayerCollectionManager, and mCurrentIndex picks the current clip. Most actions read
 * that clip back through getCurrentSavedClip. Playback starts in startSelectedClip: clips with
 * isAlarmSavedClip first fetch a playlist URL through the request processor, and the responses
 * come back through isUpdateRelevant and doHandleUpdate. Clips with isNestSavedClip need a Google
 * sign-in and may first be looked up through the repository callback; playClip then builds a DASH
 * or HLS source on a worker thread. The player is created and released in step with the fragment
 * lifecycle, and dialog results return through onDialogFinished, keyed by listener id.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.databinding.SavedClipExoPlaybackFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.HistoryItemClickedListener;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipExoPlayerHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipsVideoDownloadListener;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.StorageWriteCode;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPlayerDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.manager.SavedClipsPlayerCollectionManager;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.BaseSavedClipsVideoRepository;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.NestResponseReceivedListener;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.NestSavedClipsRepositoryImpl;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.RepositoryDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.AlarmPlayerView;
import com.lorvirio.alarmmobile.android.feature.video.webservice.listener.DownloadSavedClipRequestListener;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DonateSavedClipsRequestV2;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipUrlRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipsPlaylistRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetShareableLinkForClipRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetVATermsAndConditionsRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DonateSavedClipsResponseV2;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipUrlResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsPlaylistResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetShareableLinkForClipResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.DeleteSavedVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.DonateSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.NameProtectVideoClipsPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DateExtensionsKt;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.FileUtils;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.view.HistoryItem;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteSavedClipsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ProtectSavedClipsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.RenameSavedClipRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SavedClipsHistoryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteSavedClipsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.ProtectSavedClipsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.RenameSavedClipResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens for saved-clip taps in the history list, for repository results on isNestSavedClip
 * clips, and for sign-in errors. The history and sign-in listeners are registered in onResume and
 * removed in onPause. The repository delegate is registered in onCreateView and removed in
 * onDestroy.
 */
public class SavedClipExoPlaybackFragment extends AlarmFragment
        implements HistoryItemClickedListener, NestResponseReceivedListener, GoogleSignInManagerErrorListener {

    /**
     * Holds the selected clips and the clip ids chosen for donation. It is built in the
     * constructor, so it already exists when onCreate restores the donation ids into it.
     */
    private final SavedClipsPlayerCollectionManager collectionManager;
    /**
     * Null before initializePlayer and after releasePlayer. Callers such as pauseClip, startClip
     * and the block posted by playClip check it for null before use.
     */
    private SimpleExoPlayer mExoPlayer;
    private AlarmPlayerView mExoPlayerView;

    /**
     * Index of the current clip in the manager's selected list. nextClip and prevClip move it one
     * step; startSelectedClip pulls it back from one past the end and finishes the fragment when
     * it drops below zero.
     */
    private int mCurrentIndex = 0;
    /**
     * Position in milliseconds at which the next clip load starts. Zero means unset:
     * getCurrentSavedClip then fills it from the clip's start offset, and playClip clears it after
     * seeking.
     */
    private long mStartTime = 0;
    private boolean mFullscreen;
    /**
     * True while a dialog or a permission prompt is up. Through shouldPlayWhenReady and startClip
     * it keeps playback from starting or resuming behind the dialog.
     */
    private boolean mDialogShowing;
    /**
     * Play state that pauseClip records before a dialog opens, so that startClip resumes only a
     * clip that was playing at that moment.
     */
    private boolean mWasVideoPlaying;
    /**
     * Set when the donation terms screen opens from the feedback dialog. On the way back, onResume
     * reopens that dialog instead of resuming playback, and onStart does not submit a donation
     * while the flag is set.
     */
    private boolean mFeedbackDialogShowing;

    private SavedClipExoPlaybackFragmentBinding mSavedClipBinding;

    /**
     * The six menu items stay null until initOptionsMenu runs, which is why hideMenuButtons checks
     * each one before touching it.
     */
    private MenuItem mDeleteButton;
    private MenuItem mDownloadButton;
    private MenuItem mProtectButton;
    private MenuItem mUnprotectButton;
    private MenuItem mDonateButton;
    private MenuItem mShareButton;
    /**
     * Becomes true once initOptionsMenu has created the menu items;
     * handleGetSavedClipsHistoryResponse refreshes the menu only after that.
     */
    private boolean mMenuInitialized;
    /**
     * Set when a download needs the clip file fetched first; handleDownloadSavedClipResponse then
     * saves the written file to the gallery.
     */
    private boolean mDownloadRequested;
    /**
     * True from a share request until the share completes; shouldEnableShareButton reads it to
     * disable the share item in the meantime.
     */
    private boolean mShareRequested;

    /**
     * Feedback carried into and out of the donation dialog (listener id 4) and kept across
     * recreation, so a reopened dialog shows what the user already entered.
     */
    private ClipQualityFeedbackEnum mClipQuality;
    private String mClipComments;

    private SavedClipsVideoDownloadListener mSavedClipsDownloadListener;

    private BaseSavedClipsVideoRepository nestSavedClipsRepository;

    /**
     * Play-when-ready state to restore. onPause records it from the live player,
     * onSaveInstanceState persists it, and playClip sets it back to true after preparing a new
     * source.
     */
    private boolean mShouldPlayWhenReady = true;

    /**
     * Directory of the app's internal files, set in onCreateView. shareClip and saveClipToGallery
     * look there for downloaded clip files. Because the field is static, the fragment that last
     * created its view sets it for every instance.
     */
    private static String FILE_PATH;

    /**
     * True while saveClipToGallery waits for the clip file to be fetched;
     * passBackCurrentlySavedClipId reports the current clip id only while it is set.
     */
    private boolean isSavedClipDownloading = false;

    /**
     * Set when the storage permission is denied, so that onResume can show the go-to-settings
     * dialog once the permission prompt has closed.
     */
    private boolean mShowPermissionsDeniedDialog;

    private NestPropertiesManager nestPropertiesManager;

    /**
     * Worker pool for playClip and the sign-in start, which keeps that work off the UI thread. It
     * is shut down in onDestroy, so nothing may be submitted after that.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);

    /**
     * Opens the player on the given clip ids, using a cached history response when one exists.
     */
    public static SavedClipExoPlaybackFragment newInstance(ArrayList<String> clipIds, String eventSource) {
        return newInstance(clipIds, false, null, eventSource);
    }

    public static SavedClipExoPlaybackFragment newInstance(ArrayList<String> clipIds, boolean shouldSkipCache, String eventSource) {
        return newInstance(clipIds, shouldSkipCache, null, eventSource);
    }

    /**
     * Opens the player on a single clip that is already loaded; there is no id list, and the clip
     * is stored under NEST_CLIP.
     */
    public static SavedClipExoPlaybackFragment newInstance(SavedClip savedClip, String eventSource) {
        return newInstance(null, false, savedClip, eventSource);
    }

    /**
     * Packs the arguments that onCreateView reads back. When nestSavedClip is not null, clipIds is
     * ignored there and replaced by a one-item list holding that clip's event id string.
     */
    public static SavedClipExoPlaybackFragment newInstance(ArrayList<String> clipIds, boolean shouldSkipCache,
                                                           SavedClip nestSavedClip, String eventSource) {
        Bundle args = new Bundle();
        args.putStringArrayList("CLIP_IDS", clipIds);
        args.putBoolean("SHOULD_SKIP_CACHE", shouldSkipCache);
        args.putParcelable("NEST_CLIP", nestSavedClip);
        args.putString("EVENT_SOURCE", eventSource);
        SavedClipExoPlaybackFragment fragment = new SavedClipExoPlaybackFragment();
        fragment.setArguments(args);
        return fragment;

    }

    public SavedClipExoPlaybackFragment() {
        collectionManager = new SavedClipsPlayerDependencyProvider()
                .provideSavedClipsCollectionManager();
    }

    /**
     * Creates the repository with this fragment as its listener and restores playback, dialog and
     * donation state. With no saved state the index, start time and flags keep their field
     * defaults. mClipQuality and mClipComments then stay null until a reset or the donation dialog
     * sets them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String eventSource = getEventSource();
        // A null or empty event source is tracked as "Feature Screen".
        ADCAnalyticsUtilsActions.trackVideoClipFeature(BaseStringUtils.isNullOrEmpty(eventSource)
                ? "Feature Screen" : eventSource);

        nestPropertiesManager = getAlarmApplication().getNestPropertiesManager();
        nestSavedClipsRepository = new NestSavedClipsRepositoryImpl(getAlarmApplication(),
                this, new RepositoryDependencyProvider());

        mDialogShowing = false;
        mWasVideoPlaying = false;
        if(savedInstanceState != null){
            mCurrentIndex = savedInstanceState.getInt("CURRENT_CLIP_INDEX");
            mShouldPlayWhenReady = savedInstanceState.getBoolean("SHOULD_PLAY_WHEN_READY");

            mStartTime = savedInstanceState.getLong("CURRENT_CLIP_TIME");
            mFeedbackDialogShowing = savedInstanceState.getBoolean("SHOW_DONATE_DIALOG", false);
            mClipComments = savedInstanceState.getString("CLIP_COMMENTS", "");
            // Restored with getSerializable, which gives null when the key is absent, so the next
            // lines fall back to NONE.
            mClipQuality = (ClipQualityFeedbackEnum) savedInstanceState.getSerializable("CLIP_FEEDBACK");
            if(mClipQuality == null){
                mClipQuality = ClipQualityFeedbackEnum.NONE;
            }


            // The donation selection lives in the collection manager, not in a field here, so it
            // is pushed back into the manager.
            collectionManager.updateDonationClipIds(savedInstanceState.getStringArrayList("CLIPS_TO_DONATE"));

            mDialogShowing = savedInstanceState.getBoolean("DIALOG_SHOWING", false);
            mWasVideoPlaying = savedInstanceState.getBoolean("WAS_PLAYING", false);
        }
    }

    /**
     * Builds the view, wires the player controls and loads the clip list. The list comes from the
     * clip argument, from a cached history response, or from a new history request that is
     * answered in handleGetSavedClipsHistoryResponse. With no clip ids at all the fragment
     * finishes. mExoPlayerView is assigned only when ids exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Fullscreen only in landscape on a configuration that is not tablet landscape. A null
        // configurationProvider gives false.
        mFullscreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && configurationProvider != null && !configurationProvider.isTabletLandscapeMode();
        mDownloadRequested = false;
        mShareRequested = false;

        mSavedClipBinding = SavedClipExoPlaybackFragmentBinding.inflate(inflater, container, false);

        // Without name-and-protect permission the edit button gets no click listener at all;
        // refreshSavedClipDetails also hides it.
        if (hasSufficientPermissions(new NameProtectVideoClipsPermissionChecker())) {
            mSavedClipBinding.savedClipDescEditButton.setOnClickListener(view -> {
                SavedClip clip = getCurrentSavedClip();
                if (clip != null){
                    pauseClip();
                    mDialogShowing = true;
                    showFragmentDialog(createRenameClipDialog(clip));
                } else {
                    updateUiForMissingSavedClip();
                }
            });
        }

        ArrayList<String> ids = null;
        boolean shouldSkipCache = false;
        SavedClip nestClip = null;
        if(getArguments() != null){
            ids = getArguments().getStringArrayList("CLIP_IDS");
            shouldSkipCache = getArguments().getBoolean("SHOULD_SKIP_CACHE");
            nestClip = getArguments().getParcelable("NEST_CLIP");

            // A passed clip takes the place of any id list, so the list always matches the single
            // clip that forceAddNestClip inserts below.
            if(nestClip != null){
                ids = new ArrayList<>();
                ids.add(nestClip.getEventIdString());
            }
        }

        // Registered before any repository query can be made, so results reach
        // onNestSavedClipsResponseReceived.
        nestSavedClipsRepository.registerAsDelegate();

        if(ids == null){
            finishFragment();
        } else {
            mExoPlayerView = mSavedClipBinding.savedClipPlaybackView;
            // Prev and next controls are wired only when more than one clip is selected;
            // updatePrevNextButtonEnabled follows the same rule.
            if (ids.size() > 1) {
                ADCAnalyticsUtilsActions.trackVideoClipFeature("Multiple Clips");
                mExoPlayerView.setPrevNextOnClickListeners(view -> prevClip(), view -> nextClip());
            }

            // Clip details follow the player controller: they are shown with the controls and
            // hidden with them, though hideClipDetailsContainer keeps them visible while playback
            // is paused.
            mExoPlayerView.setControllerVisibilityListener(visibility -> {
                if(visibility == View.VISIBLE){
                    showClipDetailsContainer();
                } else {
                    hideClipDetailsContainer();
                }
            });
            // Replay always restarts from the first clip, whichever clip was shown last.
            mExoPlayerView.setReplayButtonOnClickListener(view -> {
                mCurrentIndex = 0;
                updateMenuItems();
                startSelectedClip();
            });
            // Clears the earlier feedback and restores the donation selection to the initial clip
            // set before the dialog opens. The donate menu item, by contrast, selects only the
            // current clip.
            mExoPlayerView.setFeedbackButtonOnClickListener(view -> {
                resetClipQualityFeedback();
                collectionManager.resetDonationClipIdsToInitialSelection();
                showSubmitClipsDialog();
            });
            // The feedback button is hidden for a passed clip with isNestSavedClip; otherwise the
            // donate permission decides.
            mExoPlayerView.setFeedbackButtonVisibility(shouldShowFeedbackButton(nestClip) ? View.VISIBLE : View.GONE);
        }

        if (nestClip != null) {
            collectionManager.forceAddNestClip(nestClip);
        } else {
            GetSavedClipsHistoryResponse response = getCachedResponse(GetSavedClipsHistoryResponse.class);
            // SHOULD_SKIP_CACHE forces a new request even when a cached history response exists.
            // handleGetSavedClipsHistoryResponse removes that flag, so a later view creation can
            // use the cache.
            if(response != null && !shouldSkipCache){
                addSavedClipsItems(response.getSavedClipsHistoryItems(), ids);
            } else {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
                // The time frame is stored as a string preference; when it is unset, the
                // LAST_25_EVENTS value is used.
                int pickerValue = Integer.parseInt(pref.getString("event_history_time_frame",
                        Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue())));

                SavedClipsFilter filter = new SavedClipsFilter(VideoEventTypeFilterEnum.ALL_DEVICES, "", TimeFrameFilterEnum.fromInt(pickerValue),
                        null, null, "", false, new HashSet<>());
                SavedClipsHistoryRequest request = new SavedClipsHistoryRequest(getSelectedCustomerId(), filter);
                // The clip ids travel with the request in this bundle and come back as the input
                // of doHandleUpdate, so the response handler knows which clips to select.
                Bundle savedClipIds = new Bundle();
                savedClipIds.putStringArrayList("CLIP_IDS", ids);

                request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance(), savedClipIds));
                getApplicationInstance().getRequestProcessor().queueRequest(request);
            }
        }

        // Set before any share or download can run, because both build file paths from it.
        FILE_PATH = getAlarmActivity().getFilesDir().getPath();

        // Starts sign-in when the current clip needs it; the boolean result is not needed here.
        showGoogleSignInIfNecessary();

        return mSavedClipBinding.getRoot();
    }

    /**
     * On API levels above 23 the player is created here and released in onStop. On 23 and below,
     * onResume and onPause do this instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }

        // A MENU_ITEM result of true from the fragment opened on top submits the donation. It is
        // skipped while the feedback dialog is to be reopened.
        if(getFragmentResults() != null && getFragmentResults().getBoolean("MENU_ITEM")
                && !mFeedbackDialogShowing){
            submitClipsForDonation();
        }

        // Results are cleared every time, so one result triggers at most one submission.
        clearFragmentResults();
    }

    /**
     * The order matters. A pending permissions-denied dialog comes first. A feedback dialog to
     * reopen comes next and returns before the player is touched, so playback stays paused behind
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAlarmApplication().getGoogleSignInManager().registerAsGoogleManagerListener(this);

        HistoryItem.addOnHistoryItemClickListener(HistoryItem.HistoryItemClickType.SAVED_CLIP, this);

        if(mShowPermissionsDeniedDialog){
            mShowPermissionsDeniedDialog = false;
            mDialogShowing = true;
            showFragmentDialog(createRequirePermissionsDialog());
        } else if(mFeedbackDialogShowing) {
            mFeedbackDialogShowing = false;
            showSubmitClipsDialog();
            return;
        }

        // On old API levels the player is always rebuilt here, and on newer ones only when onStart
        // did not create one. An existing player simply resumes according to shouldPlayWhenReady.
        if (Util.SDK_INT <= 23 || mExoPlayer == null) {
            initializePlayer();
        } else {
            mExoPlayer.setPlayWhenReady(shouldPlayWhenReady());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getAlarmApplication().getGoogleSignInManager().unregisterFromGoogleManagerListener(this);

        HistoryItem.removeOnHistoryItemClickedListener(HistoryItem.HistoryItemClickType.SAVED_CLIP);

        // Captured before the player is released or paused, so onResume and a recreated fragment
        // restore the same play state. The player is missing when onResume returned early to
        // reopen the feedback dialog.
        if (mExoPlayer != null) {
            mShouldPlayWhenReady = mExoPlayer.getPlayWhenReady();

            if (Util.SDK_INT <= 23) {
                releasePlayer();
            } else {
                mExoPlayer.setPlayWhenReady(false);
            }
        }

        // Sent on every pause, so the download listener learns whether a download is still running
        // when the user leaves.
        passBackCurrentlySavedClipId();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * The binding is dropped here; the player view reference remains only long enough to detach
     * its visibility listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSavedClipBinding = null;
        mExoPlayerView.setControllerVisibilityListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes registerAsDelegate from onCreateView. Shutting the executor stops it from taking
        // new tasks, so nothing may call mExecutor after this point.
        nestSavedClipsRepository.unregisterFromDelegates();
        mExecutor.shutdown();
    }

    /**
     * Reports the current clip's event id to the download listener while isSavedClipDownloading is
     * set. It reports -1 when no download is running or when no current clip exists.
     */
    private void passBackCurrentlySavedClipId() {
        long clipId = -1;
        if (isSavedClipDownloading) {
            SavedClip clip = getCurrentSavedClip();
            if (clip != null) {
                clipId = clip.getEventId();
            }
        }

        if(mSavedClipsDownloadListener != null) {
            mSavedClipsDownloadListener.onSavedClipVideoDownload(clipId);
        }
    }


    /**
     * Saves the live player position when a player exists, and otherwise the position that
     * releasePlayer last stored in mStartTime.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("CURRENT_CLIP_INDEX", mCurrentIndex);
        outState.putLong("CURRENT_CLIP_TIME", mExoPlayer == null
                ? mStartTime
                : mExoPlayer.getCurrentPosition());
        outState.putBoolean("SHOW_DONATE_DIALOG", mFeedbackDialogShowing);
        outState.putString("CLIP_COMMENTS", mClipComments);
        outState.putSerializable("CLIP_FEEDBACK", mClipQuality);
        outState.putStringArrayList("CLIPS_TO_DONATE", collectionManager.getDonateClipIds());
        outState.putBoolean("DIALOG_SHOWING", mDialogShowing);
        outState.putBoolean("WAS_PLAYING", mWasVideoPlaying);
        outState.putBoolean("SHOULD_PLAY_WHEN_READY", mShouldPlayWhenReady);

        super.onSaveInstanceState(outState);
    }

    /**
     * Creates the six glyph menu items with click handlers, marks the menu as ready and sets each
     * item's visibility and enabled state for the current clip.
     */
    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        mDonateButton = initializeMenuGlyphButton(menu, R.id.donate_menu_item, R.string.donate,
                R.string.accessibility_leave_feedback_video_clip, R.drawable.icn_donate_clip, MenuItem.SHOW_AS_ACTION_IF_ROOM,
                view -> {
                    if (getCurrentSavedClip() != null) {
                        resetClipQualityFeedback();
                        // Donating from the menu covers only the current clip, which replaces any
                        // earlier donation selection.
                        collectionManager.updateDonationClipIds(new ArrayList<>(Collections.singletonList(getCurrentSavedClip().getEventIdString())));
                        showSubmitClipsDialog();
                    } else {
                        updateUiForMissingSavedClip();
                    }
                });

        mDownloadButton = initializeMenuGlyphButton(menu, R.id.download_menu_item, R.string.saved_video_context_menu_download,
                R.string.saved_video_context_menu_download, R.drawable.icn_download, MenuItem.SHOW_AS_ACTION_IF_ROOM,
                view -> {
                    ADCAnalyticsUtilsActions.trackDownloadOrShareFeature("Download");
                    downloadMenuItemClicked();
                });

        mShareButton = initializeMenuGlyphButton(menu, R.id.share_menu_item, R.string.saved_video_context_menu_share,
                R.string.saved_video_context_menu_share, R.drawable.icn_share, MenuItem.SHOW_AS_ACTION_IF_ROOM,
                view -> {
                    ADCAnalyticsUtilsActions.trackDownloadOrShareFeature("Share");
                    shareMenuItemClicked();
                });

        // Protect and unprotect share one handler: protectClip sends the opposite of the clip's
        // current protected state.
        mProtectButton = initializeMenuGlyphButton(menu, R.id.protect_menu_item, R.string.protect,
                R.string.protect_selected_video_clips, R.drawable.icn_lock_locked, MenuItem.SHOW_AS_ACTION_IF_ROOM,
                view -> {
                    if (getCurrentSavedClip() != null) {
                        protectClip(getCurrentSavedClip());
                    } else {
                        updateUiForMissingSavedClip();
                    }
                });


        mUnprotectButton = initializeMenuGlyphButton(menu, R.id.unprotect_menu_item, R.string.unprotect,
                R.string.unprotect_selected_video_clips, R.drawable.icn_lock_unlocked, MenuItem.SHOW_AS_ACTION_IF_ROOM,
                view -> {
                    if (getCurrentSavedClip() != null) {
                        protectClip(getCurrentSavedClip());
                    } else {
                        updateUiForMissingSavedClip();
                    }
                });

        mDeleteButton = initializeMenuGlyphButton(menu, R.id.delete_menu_item, R.string.saved_video_context_menu_delete,
                R.string.saved_video_context_menu_delete, R.drawable.icn_trash, MenuItem.SHOW_AS_ACTION_IF_ROOM,
                view -> deleteMenuItemClicked());

        mMenuInitialized = true;

        updateMenuItems();
    }

    /**
     * Reads the EVENT_SOURCE argument through BundleUtils.getAndRemoveString.
     */
    private String getEventSource() {
        return BundleUtils.getAndRemoveString(getArguments(), "EVENT_SOURCE");
    }

    /**
     * Pauses first, because the permission prompt or the snackbars that follow would otherwise
     * appear over a playing clip.
     */
    private void downloadMenuItemClicked() {
        if (getCurrentSavedClip() != null) {
            pauseClip();
            requestPermissionForDownload(getCurrentSavedClip());
        } else {
            updateUiForMissingSavedClip();
        }
    }

    private void shareMenuItemClicked() {
        if (getCurrentSavedClip() != null) {
            pauseClip();
            shareClip(getCurrentSavedClip());
        } else {
            updateUiForMissingSavedClip();
        }
    }

    /**
     * Dialog listener id 1; onDialogFinished deletes the clip when this dialog reports result 1.
     */
    private void deleteMenuItemClicked() {
        pauseClip();
        mDialogShowing = true;
        showFragmentDialog(createDeleteClipsDialog());
    }

    /**
     * Opens the donation terms web view. With allowAccept the page carries a check-mark menu item;
     * otherwise it opens without one, which is how the feedback dialog's result code 4 opens it.
     */
    private void showTermsAndConditions(boolean allowAccept) {
        ParcelableMenuItem acceptMenuItem = null;

        if(allowAccept) {
            acceptMenuItem = new ParcelableMenuItem(R.id.check_mark_menu_item,
                    R.string.agree_string, R.string.agree_string, R.drawable.icn_check,
                    MenuItem.SHOW_AS_ACTION_ALWAYS, false);
        }
        String selectedSiteName = new MultiSystemAccessManager().getSelectedCustomerUnitDescription();

        CustomizableMenuWebViewFragment webViewFragment = CustomizableMenuWebViewFragment.newInstance(R.string.menu_video,
                selectedSiteName, acceptMenuItem, WebViewItemEnum.getClipDonationWebViewId(), false);

        startNewFragment(webViewFragment, true);
    }

    /**
     * Handles the same ids as the glyph buttons, with two differences: download calls
     * saveClipToGallery directly, and no current clip hides the menu before anything else. It
     * returns false on every path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SavedClip savedClip = getCurrentSavedClip();
        if (savedClip == null) {
            updateUiForMissingSavedClip();
            return false;
        }

        int id = item.getItemId();
        if (id == R.id.download_menu_item) {
            saveClipToGallery(savedClip);
        } else if (id == R.id.share_menu_item) {
            shareClip(savedClip);
        } else if (id == R.id.delete_menu_item) {
            deleteMenuItemClicked();
        } else if (id == R.id.donate_menu_item){
            collectionManager.updateDonationClipIds(new ArrayList<>(Collections.singletonList(getCurrentSavedClip().getEventIdString())));
            showSubmitClipsDialog();
        } else if (id == R.id.protect_menu_item || id == R.id.unprotect_menu_item) {
            protectClip(savedClip);
        }

        return false;
    }

    @Override
    protected boolean trackFlurrySession() {
        return true;
    }

    @Override
    public int getMenuTitleResource() {
        // The menu title comes from the MENU_TITLE_RESOURCE argument when present, with menu_video
        // as the default.
        return BundleUtils.getInt(getArguments(), "MENU_TITLE_RESOURCE", R.string.menu_video);
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBottomNavigationView() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * Creates the player once and attaches its listener and view, then loads the current clip. A
     * clip that still needs a Google sign-in is not loaded; after sign-in, onActivityResult starts
     * it.
     */
    private void initializePlayer() {
        if (mExoPlayer == null) {
            Context context = getAlarmApplication().getContext();
            mExoPlayer = new SimpleExoPlayer.Builder(context).build();
            mExoPlayer.setPlayWhenReady(shouldPlayWhenReady());

            mExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    // The first ready state clears the loading spinner and the end overlay set by
                    // startSelectedClip or by a finished list.
                    if (state == Player.STATE_READY) {
                        mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.GONE);
                        mExoPlayerView.setPlayerOverlayVisibility(View.GONE);
                    } else if (state == Player.STATE_ENDED) {
                        if (mCurrentIndex >= collectionManager.getSelectedSavedClipsCount() - 1) {
                            mExoPlayerView.setPlayerOverlayVisibility(View.VISIBLE);
                        }

                        if (collectionManager.getSelectedSavedClipsCount() > 0) {
                            nextClip();
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    BaseLogger.e(error, error.getMessage());

                    boolean isConnected = Connectivity.isConnected(getAlarmActivity());

                    if(error.type == ExoPlaybackException.TYPE_SOURCE && isConnected){
                        Exception sourceException = error.getSourceException();
                        if(sourceException != null && sourceException.getCause() instanceof FileNotFoundException){
                            startSelectedClip();
                        }
                    } else if (!isConnected){
                        onNoInternetConnection(null);
                    } else {
                        showToastFromBackground(R.string.saved_video_loading_error_message);
                        nextClip();
                    }
                }
            });

            mExoPlayerView.setPlayer(mExoPlayer);
        }

        if(needsToLoginToGoogleAccount()){
            return;
        }

        startSelectedClip();
    }

    /**
     * Playback starts only when no dialog is open and the last recorded play state allowed it.
     */
    private boolean shouldPlayWhenReady(){
        return !mDialogShowing && mShouldPlayWhenReady;
    }

    /**
     * True only for a current clip with isNestSavedClip when no Google account is signed in; a
     * missing clip gives false.
     */
    private boolean needsToLoginToGoogleAccount() {
        BaseSavedClip currentSavedClip = getCurrentSavedClip();
        return currentSavedClip != null && currentSavedClip.isNestSavedClip() && !getAlarmApplication().getGoogleSignInManager().isSignedIntoGoogleAccount();
    }

    /**
     * Keeps the position in mStartTime so that the next initializePlayer resumes there. The caller
     * must make sure a player exists, because the player is dereferenced without a check.
     */
    private void releasePlayer() {
        mStartTime = mExoPlayer.getCurrentPosition();
        mExoPlayer.release();
        mExoPlayer = null;
    }

    private void addSavedClipsItems(List<SavedClipsHistoryItem> savedClipsHistoryItems, ArrayList<String> clipIds) {
        collectionManager.updateSavedClipsList(savedClipsHistoryItems, clipIds);
    }

    /**
     * Turns the boxed ids into a long array for the bundle, for example the list [42] becomes
     * {42}. The bundle comes back as the input of handleProtectSavedClipsResponse.
     */
    private Bundle createProtectClipsBundle(ArrayList<Long> savedClipIds, boolean shouldProtect) {
        Bundle input = new Bundle();
        long[] defaultSelectedLongArray = new long[savedClipIds.size()];
        for (int i = 0; i < savedClipIds.size(); i++) {
            defaultSelectedLongArray[i] = savedClipIds.get(i);
        }
        input.putLongArray("EXTRA_CLIP_IDS", defaultSelectedLongArray);
        input.putBoolean("EXTRA_PROTECT", shouldProtect);
        return input;
    }

    /**
     * Besides returning the clip, it fills an unset mStartTime from the clip's start offset. A
     * clip that starts at 12 seconds with mStartTime at 0 sets it to 12000 ms. A nonzero value,
     * such as a restored position, is left as it is.
     */
    private SavedClip getCurrentSavedClip() {
        SavedClip clip = collectionManager.getCurrentSelectedSavedClip(mCurrentIndex);
        if(clip != null && mStartTime == 0){
            mStartTime = clip.getStartClipAtSeconds() * 1000L;
        }
        return clip;
    }

    /**
     * In fullscreen the details stay hidden so they do not cover the video.
     */
    private void showClipDetailsContainer(){
        if(!isFullscreen())
            mSavedClipBinding.savedClipDetailsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Details hide only while the player is set to play, so they stay visible while paused.
     */
    private void hideClipDetailsContainer(){
        if(mExoPlayer != null && mExoPlayer.getPlayWhenReady())
            mSavedClipBinding.savedClipDetailsContainer.setVisibility(View.GONE);
    }

    /**
     * Fills the timestamp, camera name and description for the clip. The edit button appears only
     * for clips with isAlarmSavedClip when the name-and-protect permission is held.
     */
    private void refreshSavedClipDetails(SavedClip currentSavedClip){
        mSavedClipBinding.savedClipTimestamp.setText(StringUtils.getSavedClipDetailDateTimeFormatted(getAlarmApplication().getContext(),
                currentSavedClip.getClipDateParsed().getTime()));
        mSavedClipBinding.savedClipCameraName.setText(currentSavedClip.getCameraName());
        mSavedClipBinding.savedClipDesc.setText(currentSavedClip.getClipDescription());
        if (hasSufficientPermissions(new NameProtectVideoClipsPermissionChecker()) && currentSavedClip.isAlarmSavedClip()) {
            mSavedClipBinding.savedClipDescEditButton.setVisibility(View.VISIBLE);
        } else {
            mSavedClipBinding.savedClipDescEditButton.setVisibility(View.GONE);
        }

        showClipDetailsContainer();
    }

    private boolean shouldShowDonateButton(){
        return hasSufficientPermissions(new DonateSavedClipsPermissionsChecker());
    }

    /**
     * Clips with isNestSavedClip never get the feedback button; any other clip, or none, depends
     * on the donate permission.
     */
    private boolean shouldShowFeedbackButton(SavedClip clip) {
        if(clip != null && clip.isNestSavedClip()) {
            return false;
        }
        return shouldShowDonateButton();
    }

    private boolean shouldEnableShareButton() {
        return !mShareRequested;
    }

    /**
     * Loads the clip at mCurrentIndex. An index below zero finishes the fragment. An index past
     * the end steps back one and returns without loading, unless it is zero. With permission, a
     * clip not yet in the list is requested by id, an isAlarmSavedClip clip fetches its playlist,
     * and any other clip goes through the sign-in check. Without permission, a notice replaces the
     * controls.
     */
    private void startSelectedClip() {
        if (mCurrentIndex < 0) {
            finishFragment();
        } else {
            if (mCurrentIndex >= collectionManager.getSelectedSavedClipsCount()) {
                // Moved past the last clip: step back onto it and stay there
                if (mCurrentIndex != 0) {
                    mCurrentIndex--;
                    return;
                }
            }

            // An empty selection with index 0 falls through to here and loads nothing, as happens
            // before the history response arrives.
            if (!collectionManager.hasSelectedSavedClips()) {
                return;
            }

            MultiSystemAccessManager mManager = new MultiSystemAccessManager();
            if (mManager.hasSufficientPermissions(new ViewSavedClipsPermissionsChecker())) {
                mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.VISIBLE);
                mExoPlayerView.setPlayerOverlayVisibility(View.GONE);

                SavedClip currentSavedClip = getCurrentSavedClip();
                if (currentSavedClip == null) {
                    mSavedClipBinding.savedClipDescEditButton.setVisibility(View.GONE);
                    doGetSavedClipsPlaylistRequest(collectionManager.getCurrentSelectedSavedClipId(mCurrentIndex));
                    return;
                }

                refreshSavedClipDetails(currentSavedClip);

                if (currentSavedClip.isAlarmSavedClip()) {
                    doGetSavedClipsPlaylistRequest(currentSavedClip.getEventId());
                } else {
                    handleGoogleSignIn();
                }
            } else {
                mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.INVISIBLE);
                mSavedClipBinding.videoNoVideoPermissionsTextView.setVisibility(View.VISIBLE);
                mExoPlayerView.setUseController(false);
            }
        }
    }

    /**
     * Clears mStartTime so the next clip starts from its own offset and not from where the
     * previous one stopped.
     */
    private void nextClip() {
        mCurrentIndex++;
        mStartTime = 0;
        updateMenuItems();
        startSelectedClip();
    }

    private void prevClip() {
        mCurrentIndex--;
        mStartTime = 0;
        updateMenuItems();
        startSelectedClip();
    }

    /**
     * Runs on the executor thread and builds the media source there, then posts the player calls
     * to the UI thread. isNestSavedClip clips get a DASH source built with the sign-in token and
     * session. Every other clip, including the null passed from the playlist response, gets an HLS
     * source. Any exception shows the loading error.
     */
    private void playClip(final Uri uri, SavedClip nestClip) {
        try {
            MediaSource mediaSource;
            if (nestClip != null && nestClip.isNestSavedClip()) {
                String accessToken = getAlarmApplication().getGoogleSignInManager()
                        .getGoogleSignInTokenAsync(nestPropertiesManager.getClientIdAsync());

                String session = nestPropertiesManager.getOauth2TokenAsync();

                // An empty sign-in token stops here with an error, before any data source is
                // built.
                if(accessToken.isEmpty()) {
                    showError(R.string.gsi_generic_error);
                    return;
                }

                MediaItem mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .setMimeType(MimeTypes.APPLICATION_MPD)
                        .build();

                DataSource.Factory dataSourceFactory = SavedClipExoPlayerHelper.buildNestDataSourceFactory(getAlarmApplication().getContext(),
                        session, accessToken);
                if(dataSourceFactory == null)
                    return;

                mediaSource = new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            } else {
                MediaItem mediaItem = new MediaItem.Builder()
                        .setUri(uri)
                        .build();
                AlarmBuildConfig buildConfig = new AlarmBuildConfig();
                DataSource.Factory dataSourceFactory = SavedClipExoPlayerHelper.buildDataSourceFactory(getAlarmApplication().getContext(), buildConfig);

                if(dataSourceFactory == null)
                    return;

                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            }

            runOnUiThread(() -> {
                if (mExoPlayer != null) {
                    // Starts half a second early, clamped at zero: a 12000 ms start seeks to
                    // 11500, and 300 seeks to 0.
                    mExoPlayer.seekTo(Math.max(mStartTime - 500, 0));
                    mStartTime = 0;

                    // Seeking before the media source is set works because the second argument,
                    // false, keeps the seek position instead of resetting it.
                    mExoPlayer.setMediaSource(mediaSource, false);
                    mExoPlayer.prepare();
                    mShouldPlayWhenReady = true;
                }

                updatePrevNextButtonEnabled();
            });
        } catch (Exception e){
            showError(R.string.saved_video_loading_error_message);
            BaseLogger.e(e, e.getMessage());
        }
    }

    /**
     * Records whether the clip was playing so that startClip can restore it after the dialog or
     * prompt.
     */
    private void pauseClip() {
        if (mExoPlayer != null) {
            mWasVideoPlaying = mExoPlayer.getPlayWhenReady();
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Resumes only when no dialog is open and pauseClip found the clip playing.
     */
    private void startClip() {
        if (mExoPlayer != null){
            if (!mDialogShowing && mWasVideoPlaying)
                mExoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * With 3 clips, index 0 disables prev, index 2 disables next, and index 1 enables both. With
     * one clip nothing changes.
     */
    private void updatePrevNextButtonEnabled() {
        if (collectionManager.getSelectedSavedClipsCount() > 1) {
            mExoPlayerView.setPrevButtonEnabled(mCurrentIndex != 0);
            mExoPlayerView.setNextButtonEnabled(mCurrentIndex != collectionManager.getSelectedSavedClipsCount() - 1);
        }
    }

    /**
     * Starts by hiding every item, then shows and enables the items for an isAlarmSavedClip clip
     * inside the list. A missing clip, a clip with isNestSavedClip, or an index past the end
     * leaves the menu hidden.
     */
    protected void updateMenuItems() {
        hideMenuButtons();

        SavedClip currentSavedClip = getCurrentSavedClip();
        if (currentSavedClip == null || currentSavedClip.isNestSavedClip() || mCurrentIndex >= collectionManager.getSelectedSavedClipsCount()) {
            return;
        }

        showMenuItemsForAlarmClip();

        boolean hasDeletePermission = hasSufficientPermissions(new DeleteSavedVideoClipsPermissionChecker());
        super.setMenuItemEnabled(mDeleteButton, hasDeletePermission);
        // Download and share depend on the delete permission; share is also disabled while a share
        // request is pending.
        super.setMenuItemEnabled(mDownloadButton, hasDeletePermission);
        super.setMenuItemEnabled(mShareButton, hasDeletePermission && shouldEnableShareButton());

        if (hasSufficientPermissions(new NameProtectVideoClipsPermissionChecker())) {
            mSavedClipBinding.savedClipDescEditButton.setVisibility(View.VISIBLE);
            super.setMenuItemEnabled(mProtectButton, true);
            super.setMenuItemEnabled(mUnprotectButton, true);
            boolean isProtected = currentSavedClip.isProtected();
            // Only one of protect and unprotect is shown, matching the clip's current state.
            mUnprotectButton.setVisible(isProtected);
            mProtectButton.setVisible(!isProtected);
        } else {
            super.setMenuItemEnabled(mProtectButton, false);
            mUnprotectButton.setVisible(false);
        }

        super.setMenuItemEnabled(mDonateButton, true);

    }

    private void showMenuItemsForAlarmClip() {
        mDeleteButton.setVisible(true);
        mDownloadButton.setVisible(true);
        mShareButton.setVisible(true);
        mProtectButton.setVisible(true);
        mUnprotectButton.setVisible(true);
        mDonateButton.setVisible(shouldShowDonateButton());
    }

    /**
     * The tags are the canonical names of the request classes whose responses doHandleUpdate
     * handles.
     */
    @Override
    public boolean isUpdateRelevant(String tag) {
        return (tag.equals(GetSavedClipUrlRequest.class.getCanonicalName()) ||
                tag.equals(DeleteSavedClipsRequest.class.getCanonicalName()) ||
                tag.equals(RenameSavedClipRequest.class.getCanonicalName()) ||
                tag.equals(ProtectSavedClipsRequest.class.getCanonicalName()) ||
                tag.equals(SavedClipsHistoryRequest.class.getCanonicalName()) ||
                tag.equals(DonateSavedClipsRequestV2.class.getCanonicalName()) ||
                tag.equals(GetShareableLinkForClipRequest.class.getCanonicalName()) ||
                tag.equals(GetSavedClipsPlaylistRequest.class.getCanonicalName()) ||
                tag.equals(DownloadSavedClipRequest.class.getCanonicalName()));
    }

    /**
     * Routes each response type to its handler. The input bundle is the one attached to the
     * request listener, such as the clip ids, protect flags or share clip id.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle input) {
        if (response instanceof GetSavedClipUrlResponse) {
            handleSavedClipUrlResponse((GetSavedClipUrlResponse) response);
        } else if (response instanceof DeleteSavedClipsResponse) {
            handleDeleteSavedClipsResponse();
        } else if (response instanceof ProtectSavedClipsResponse) {
            handleProtectSavedClipsResponse(input);
        } else if (response instanceof RenameSavedClipResponse) {
            handleRenameSavedClipsResponse((RenameSavedClipResponse) response);
        } else if (response instanceof GetSavedClipsHistoryResponse) {
            handleGetSavedClipsHistoryResponse((GetSavedClipsHistoryResponse) response, input);
        } else if (response instanceof DonateSavedClipsResponseV2) {
            handleDonateSavedClipsResponse((DonateSavedClipsResponseV2) response, input);
        } else if (response instanceof GetShareableLinkForClipResponse) {
            handleGetShareableLinkForClipResponse((GetShareableLinkForClipResponse) response, input);
        } else if (response instanceof GetSavedClipsPlaylistResponse){
            handleGetSavedClipsPlaylistResponse((GetSavedClipsPlaylistResponse) response);
        } else if (response instanceof DownloadSavedClipResponse){
            handleDownloadSavedClipResponse((DownloadSavedClipResponse) response);
        }
    }

    /**
     * Writes the fetched bytes to disk for the current clip and then finishes whichever of
     * download and share was requested. An NPE result code shows nothing, IO_FNF_EXCEPTION shows
     * the loading error, and any other failure shows clip-not-found.
     */
    private void handleDownloadSavedClipResponse(DownloadSavedClipResponse response) {
        SavedClip clip = getCurrentSavedClip();
        StorageWriteCode resultCode = DownloadSavedClipHelper.writeResponseBytesToDisk(response, clip,
                getAlarmApplication().getContext());

        if(resultCode == StorageWriteCode.SUCCESS && clip != null){
            if(mDownloadRequested){
                saveClipToGallery(clip);
            }
            if(mShareRequested){
                shareClip(clip);
            }
        } else if (resultCode != StorageWriteCode.NPE) {
            showSnackbar(resultCode == StorageWriteCode.IO_FNF_EXCEPTION
                    ? R.string.saved_video_loading_error_message
                    : R.string.saved_video_clip_not_found_message);
        }
    }

    /**
     * Second step of a fetch: a found URL is downloaded, and the bytes come back in
     * handleDownloadSavedClipResponse.
     */
    private void handleSavedClipUrlResponse(GetSavedClipUrlResponse response) {
        SavedClip clip = getCurrentSavedClip();
        if (response.getSavedClipFound() && clip != null) {
            DownloadSavedClipRequest downloadClipRequest = new DownloadSavedClipRequest(
                    response.getClipUrl(), getSelectedCustomerId());
            downloadClipRequest.setListener(new DownloadSavedClipRequestListener(getAlarmApplication(), downloadClipRequest));

            getAlarmApplication().getRequestProcessor().queueRequest(downloadClipRequest);
        } else {
            showSnackbar(R.string.saved_video_clip_not_found_message);
        }
    }

    /**
     * Sets the CLIP_DELETED result for the fragment underneath before moving on or closing.
     */
    private void handleDeleteSavedClipsResponse() {
        Bundle results = new Bundle();
        results.putBoolean("CLIP_DELETED", true);
        setFragmentResults(results);

        showToastFromBackground(R.string.saved_video_clip_toast_deleted_playback);

        // move on to the next clip, or close the player if this was the last one
        if (mCurrentIndex < collectionManager.getSelectedSavedClipsCount() - 1) {
            nextClip();
        } else {
            finishFragment();
        }
    }

    /**
     * Only the first id in the bundle is used, because protectClip always sends one clip. The
     * local clip's protected flag is updated and the menu redrawn, but only for clips without
     * isNestSavedClip.
     */
    private void handleProtectSavedClipsResponse(Bundle input) {
        long[] savedClipIds = input.getLongArray("EXTRA_CLIP_IDS");
        boolean shouldProtect = input.getBoolean("EXTRA_PROTECT");
        if (savedClipIds != null && savedClipIds.length > 0) {
            long savedClipId = savedClipIds[0];

            BaseSavedClip clip = collectionManager.getSelectedSavedClipById(String.valueOf(savedClipId));

            if (clip != null) {
                if(!clip.isNestSavedClip()) {
                    int toastStringRes = shouldProtect ?
                            R.string.saved_video_clip_toast_protected_single :
                            R.string.saved_video_clip_toast_unprotected_single;

                    showToastFromBackground(toastStringRes);

                    ((SavedClipsHistoryItem)clip).setIsProtected(shouldProtect);

                    updateMenuItems();
                }
            }
        }
    }

    /**
     * Success needs both a found clip and a non-empty donation bundle; only then does the manager
     * process the bundle and the menu refresh.
     */
    private void handleDonateSavedClipsResponse(DonateSavedClipsResponseV2 response, Bundle input) {
        if (response.getSavedClipFound() && !collectionManager.isEmptyDonateBundle(input)) {
            showToastFromBackground(R.string.donate_toast_message_single_clip);
            collectionManager.handleDonationBundle(input);
            updateMenuItems();
        } else {
            showToastFromBackground(R.string.donate_selected_video_clips_error);
        }
        clearFragmentResults();
    }

    private void handleRenameSavedClipsResponse(RenameSavedClipResponse response) {
        int toastStringRes = response.getSavedClipFound() ?
                R.string.saved_video_clip_toast_desc_saved :
                R.string.saved_video_clip_not_found_message;

        showToastFromBackground(toastStringRes);
    }

    /**
     * Removing SHOULD_SKIP_CACHE lets a later view creation use the cached response. If the
     * current clip is still missing, startSelectedClip runs anyway, which may request it by id.
     * Otherwise the menu refreshes once it exists, and the clip loads once a player exists.
     */
    private void handleGetSavedClipsHistoryResponse(GetSavedClipsHistoryResponse response, Bundle input) {
        getArguments().remove("SHOULD_SKIP_CACHE");

        addSavedClipsItems(response.getSavedClipsHistoryItems(), input.getStringArrayList("CLIP_IDS"));
        if (getCurrentSavedClip() == null) {
            startSelectedClip();
        } else {
            if(mMenuInitialized) {
                updateMenuItems();
            }

            if (mExoPlayer != null) {
                startSelectedClip();
            }
        }
    }

    /**
     * The shared text is the branding header, a line break and the access URL, with the header
     * also used as the subject. The clip's protected flag is updated from the response, since
     * sharing may change it.
     */
    private void handleGetShareableLinkForClipResponse(GetShareableLinkForClipResponse response, Bundle input) {
        long savedClipId = input.getLong("EXTRA_SHARE_CLIP_ID");
        BaseSavedClip clip = collectionManager.getSelectedSavedClipById(String.valueOf(savedClipId));

        if (clip != null && !clip.isNestSavedClip()) {
            ((SavedClipsHistoryItem)clip).setIsProtected(response.isProtected());
            Intent shareIntent = IntentUtils.createTextShareIntent(String.format("%s\n%s", response.getDealerBrandingMessageHeader(),
                    response.getAccessUrl()));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, response.getDealerBrandingMessageHeader());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.saved_video_clip_share_with)));

            mShareRequested = false;

            updateMenuItems();
        } else {
            showSnackbar(R.string.saved_video_clip_share_failed);
        }
    }

    /**
     * Hides the whole menu and tells the user the clip is no longer in the event history.
     */
    private void updateUiForMissingSavedClip() {
        hideMenuButtons();
        showToastFromBackground(R.string.saved_video_clip_not_found_from_event_history_message);
    }

    /**
     * Also hides the description edit button, so the binding must still exist when this runs.
     */
    private void hideMenuButtons() {
        if (mDownloadButton != null) {
            mDownloadButton.setVisible(false);
            super.setMenuItemEnabled(mDownloadButton, false);
        }

        if (mShareButton != null) {
            mShareButton.setVisible(false);
            super.setMenuItemEnabled(mShareButton, false);
        }

        if (mDeleteButton != null) {
            mDeleteButton.setVisible(false);
            super.setMenuItemEnabled(mDeleteButton, false);
        }

        if (mProtectButton != null) {
            mProtectButton.setVisible(false);
            super.setMenuItemEnabled(mProtectButton, false);
        }

        if (mUnprotectButton != null) {
            mUnprotectButton.setVisible(false);
            super.setMenuItemEnabled(mUnprotectButton, false);
        }

        if (mDonateButton != null) {
            mDonateButton.setVisible(false);
            super.setMenuItemEnabled(mDonateButton, false);
        }

        mSavedClipBinding.savedClipDescEditButton.setVisibility(View.GONE);
    }

    /**
     * With the storage permission already granted, it saves at once. Otherwise it marks a dialog
     * as showing and asks with request code 1004, which onRequestPermissionsResult handles.
     */
    private void requestPermissionForDownload(SavedClip savedClip) {
        if (ContextCompat.checkSelfPermission(getAlarmActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveClipToGallery(savedClip);
        } else {
            mDialogShowing = true;
            requestPermission(1004, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * On grant it clears the dialog flag, saves the current clip and resumes playback. On denial
     * the explanatory dialog waits for onResume, because the permission prompt is still closing at
     * this point.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1004) {
            if (isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (getCurrentSavedClip() != null){
                    mDialogShowing = false;
                    saveClipToGallery(getCurrentSavedClip());

                    startClip();
                } else {
                    updateUiForMissingSavedClip();
                }
            } else {
                mShowPermissionsDeniedDialog = true;
            }
        }
    }

    /**
     * Requests a download URL for the clip; the answer arrives in handleSavedClipUrlResponse.
     */
    private void doGetSavedClipUrlRequest(SavedClip savedClip) {
        GetSavedClipUrlRequest request = new GetSavedClipUrlRequest(getSelectedCustomerId(), savedClip.getEventId());

        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    /**
     * Reuses a clip file already in FILE_PATH. Otherwise it queues the shareable link request (a
     * Nest clip: the URL request) and sets mShareRequested, which disables the share item until the
     * link or the file arrives and is shared.
     */
    private void shareClip(SavedClip savedClip) {
        File file = new File(FILE_PATH, DownloadSavedClipHelper.generateFileName(savedClip));
        if (file.exists()) {
            Intent videoIntent = FileUtils.getShareFileIntent(getAlarmApplication().getContext(), file);
            if (videoIntent != null) {
                startActivity(Intent.createChooser(videoIntent, getString(R.string.saved_video_clip_share_with)));
            } else {
                showSnackbar(R.string.saved_video_clip_share_failed);
            }

            mShareRequested = false;
        } else if (savedClip.isAlarmSavedClip()) {
            Bundle shareInput = new Bundle();
            shareInput.putLong("EXTRA_SHARE_CLIP_ID", savedClip.getEventId());
            queueBaseModelRequest(new GetShareableLinkForClipRequest(getSelectedCustomerId(), savedClip.getEventId()), shareInput);

            mShareRequested = true;
            showSnackbar(R.string.saved_video_clip_share_preparing);
        } else {
            doGetSavedClipUrlRequest(savedClip);

            mShareRequested = true;
            showSnackbar(R.string.saved_video_clip_share_preparing);
        }
        updateMenuItems();
    }

    private void showDownloadRetrySnackBar(SavedClip savedClip) {
        showSnackbar(R.string.saved_video_clip_download_failed, R.string.retry, view -> requestPermissionForDownload(savedClip));
    }

    /**
     * Asks DownloadSavedClipHelper to copy the clip from FILE_PATH into the gallery and shows a
     * snackbar for each result code. Code 0 shows the success snackbar, 1 storage full, and 2 a
     * retry action. When the file is not on disk yet, the URL request starts and
     * isSavedClipDownloading stays true until the fetched file is saved.
     */
    private void saveClipToGallery(SavedClip savedClip) {
        isSavedClipDownloading = true;
        int resultCode = DownloadSavedClipHelper.saveClipToGallery(getContext(), savedClip,
                FILE_PATH, BaseVersionUtils.isVersionAtLeast10(),
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                .getFirst();

        if (resultCode == 0) {
            BaseAlarmFragmentActivity activity = getAlarmActivity();
            DownloadSavedClipHelper.showDownloadSuccessSnackBar(activity,
                    FileUtils.getGalleryDestination(activity, savedClip));
        } else if (resultCode == 1) {
            showSnackbar(R.string.saved_video_clip_download_storage_full);
        } else if (resultCode == 2) {
            showDownloadRetrySnackBar(savedClip);
        } else if (resultCode == StorageWriteCode.GALLERY_WRITE_FAILED.getResultCode()) {
            showSnackbar(R.string.saved_video_clip_download_failed);
        } else if (resultCode == StorageWriteCode.GALLERY_FILE_DOES_NOT_EXIST.getResultCode()) {
            // Fetching the file first; mDownloadRequested makes handleDownloadSavedClipResponse
            // call this method again once the bytes are written.
            doGetSavedClipUrlRequest(savedClip);
            mDownloadRequested = true;
            showSnackbar(R.string.saved_video_clip_download_started);
            return;
        }

        isSavedClipDownloading = false;
    }

    /**
     * Deletes the single current clip on the server; the progress indicator stays until
     * handleDeleteSavedClipsResponse moves on or closes.
     */
    private void deleteClip(SavedClip savedClip) {
        ADCAnalyticsUtilsActions.feature("Video", "Carousel Screen", "Delete Saved Video");

        ArrayList<Long> savedClipIds = new ArrayList<>();
        savedClipIds.add(savedClip.getEventId());

        DeleteSavedClipsRequest deleteSavedClipsRequest = new DeleteSavedClipsRequest(getSelectedCustomerId(), savedClipIds);
        deleteSavedClipsRequest.setListener(new BaseModelRequestListener<>(deleteSavedClipsRequest, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(deleteSavedClipsRequest);

        showProgressIndicator(false);
    }

    /**
     * Requests the opposite of the clip's current protected state, for example true for an
     * unprotected clip. The same flag goes into the bundle so that the response handler can set
     * the local state and pick the toast.
     */
    private void protectClip(SavedClip savedClip) {
        ADCAnalyticsUtilsActions.feature("Video", "Carousel Screen", "Protect Saved Video");

        ArrayList<Long> savedClipIds = new ArrayList<>();
        savedClipIds.add(savedClip.getEventId());

        ProtectSavedClipsRequest protectSavedClipsRequest = new ProtectSavedClipsRequest(getSelectedCustomerId(), savedClipIds, !savedClip.isProtected());
        Bundle protectInput = createProtectClipsBundle(savedClipIds, !savedClip.isProtected());
        protectSavedClipsRequest.setListener(new BaseModelRequestListener<>(protectSavedClipsRequest, getApplicationInstance(), protectInput));
        getApplicationInstance().getRequestProcessor().queueRequest(protectSavedClipsRequest);

        showProgressIndicator(false);
    }

    /**
     * Dispatches on listener id: 1 delete, 2 rename, 3 permission settings, 4 donation feedback.
     * Ids 1 to 3 act only on result 1, while id 4 passes any result on. Every path then clears
     * mDialogShowing and resumes a clip that was playing.
     */
    @Override
    public void onDialogFinished(int listenerId, int resultCode, Intent data) {
        switch (listenerId) {
            case 1:
                if (resultCode == 1) {
                    SavedClip savedClip = getCurrentSavedClip();
                    if (savedClip == null) {
                        updateUiForMissingSavedClip();
                    } else {
                        deleteClip(savedClip);
                    }
                }
                break;
            case 2:
                if (resultCode == 1) {
                    ADCAnalyticsUtilsActions.feature("Video", "Carousel Screen", "Rename Saved Video");
                    String desc = data.getStringExtra("text_input");
                    SavedClip currentSavedClip = getCurrentSavedClip();

                    if (currentSavedClip == null) {
                        updateUiForMissingSavedClip();
                        break;
                    }

                    // An empty description is rejected with a toast, and an unchanged one sends
                    // nothing. A change updates the local clip and the label at once, without
                    // waiting for handleRenameSavedClipsResponse.
                    if (desc.length() > 0) {
                        if(!desc.equals(currentSavedClip.getClipDescription())){
                            RenameSavedClipRequest request = new RenameSavedClipRequest(getSelectedCustomerId(), currentSavedClip.getEventId(), desc);
                            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
                            getApplicationInstance().getRequestProcessor().queueRequest(request);
                            ((SavedClipsHistoryItem) currentSavedClip).setClipDescription(desc);
                            mSavedClipBinding.savedClipDesc.setText(desc);
                        }
                    } else {
                        showToastFromBackground(R.string.saved_video_clip_toast_no_desc);
                    }
                }
                break;
            case 3:
                if (resultCode == 1) {
                    startActivity(IntentUtils.createOpenSettingsIntent(getAlarmApplication().getContext()));
                }
                break;
            case 4:
                startPostDonateDialogProcess(data, resultCode);
                break;
        }
        mDialogShowing = false;
        startClip();
    }

    /**
     * Uses the cached terms response when present. Otherwise it fetches the terms, then continues
     * on the UI thread from the request-finished callback by reading the cache again.
     */
    private void startPostDonateDialogProcess(Intent data, int resultCode) {
        GetVATermsAndConditionsResponse termsResponse = getCachedResponse(GetVATermsAndConditionsResponse.class);

        if(termsResponse == null){
            showProgressIndicator(true);
            GetVATermsAndConditionsRequest request = new GetVATermsAndConditionsRequest(getSelectedCustomerId());
            request.setListener(new BaseModelRequestListener<GetVATermsAndConditionsResponse>(request, getApplicationInstance(), new Bundle()){
                @Override
                protected void doRequestFinished() {
                    super.doRequestFinished();
                    // Request callbacks run off the UI thread; the dialogs and the indicator need it.
                    runOnUiThread(() -> {
                        hideProgressIndicator();
                        finishDonateProcess(data, resultCode, getCachedResponse(GetVATermsAndConditionsResponse.class));
                    });
                }
            });
            queueRequest(request);
        } else {
            finishDonateProcess(data, resultCode, termsResponse);
        }
    }

    /**
     * Stores the feedback from the dialog's extra_args. Result 1 submits at once if the terms were
     * accepted, and otherwise opens the terms page with an accept action. Result 4 opens the terms
     * read-only and marks the dialog for reopening. Other results only keep the feedback.
     */
    private void finishDonateProcess(Intent data, int resultCode, GetVATermsAndConditionsResponse termsResponse) {
        Bundle input = data.getBundleExtra("extra_args");
        mClipQuality = BundleUtils.getSerializable(input, "CLIP_QUALITY_FEEDBACK", ClipQualityFeedbackEnum.NONE);
        mClipComments = BundleUtils.getString(input, "CLIP_QUALITY_COMMENTS", "");
        if (resultCode == 1) {
            if (termsResponse.getHasAcceptedTerms()) {
                submitClipsForDonation();
            } else {
                showTermsAndConditions(true);
            }
        } else if (resultCode == 4) {
            mFeedbackDialogShowing = true;
            showTermsAndConditions(false);
        }
    }

    /**
     * Also clears the donation selection; callers set a new one afterwards.
     */
    private void resetClipQualityFeedback(){
        mClipComments = "";
        mClipQuality = ClipQualityFeedbackEnum.NONE;
        collectionManager.updateDonationClipIds(new ArrayList<>());
    }

    /**
     * Pauses the clip and shows the feedback dialog with the current clip count and feedback;
     * listener id 4 routes its result to startPostDonateDialogProcess.
     */
    private void showSubmitClipsDialog(){
        pauseClip();
        mDialogShowing = true;
        AlarmDialogFragmentNew dialog = DialogFactory.buildSubmitDonationClipsDialog(getListenerTag(), 4,
                collectionManager.getDonationClipCount(),
                mClipQuality,
                mClipComments);
        showFragmentDialog(dialog);
    }

    /**
     * Sends the selected ids with the feedback and shows the thank-you dialog at once, before the
     * response arrives in handleDonateSavedClipsResponse.
     */
    private void submitClipsForDonation(){
        DonateSavedClipsRequestV2 request = new DonateSavedClipsRequestV2(getSelectedCustomerId(),
                collectionManager.getDonateClipIdsAsLongArray(), mClipQuality, mClipComments);
        queueBaseModelRequest(request, collectionManager.createDonationBundle());
        showProgressIndicator(false);
        DialogFragment successDialogFragment = DialogFactory.buildThankYouDialogFragment();
        showFragmentDialog(successDialogFragment);
    }

    /**
     * A protected current clip gets a different confirmation message.
     */
    private AlarmDialogFragmentNew createDeleteClipsDialog() {
        SavedClip savedClip = getCurrentSavedClip();
        String message;

        int deleteClipDialog = R.string.saved_video_clip_dialog_delete_message;
        if(savedClip != null && savedClip.isProtected()){
            deleteClipDialog = R.string.saved_video_clip_dialog_delete_protected_message;
        }

        message = getString(deleteClipDialog);

        return new AlarmDialogFragmentNew.Builder(this, 1)
                .title(R.string.saved_video_clip_dialog_delete_title)
                .message(message)
                .positiveButton(R.string.saved_video_clip_dialog_delete_confirm)
                .negativeButton(R.string.cancel)
                .build();
    }

    private AlarmDialogFragmentNew createRenameClipDialog(SavedClip clip) {
        return new AlarmDialogFragmentNew.Builder(this, 2)
                .input(clip.getClipDescription())
                .positiveButton(R.string.okay)
                .negativeButton(R.string.cancel)
                .build();
    }

    private AlarmDialogFragmentNew createRequirePermissionsDialog() {
        return new AlarmDialogFragmentNew.Builder(this, 3)
                .message(R.string.saved_video_clip_need_storage_permission)
                .positiveButton(R.string.permission_go_to_settings)
                .negativeButton(R.string.close)
                .build();
    }

    /**
     * Switches the player to the tapped clips, starting at the first, and selects them for
     * donation too. Nothing happens while the clip being shown still needs a Google sign-in; in
     * that case the sign-in starts instead.
     */
    @Override
    public void onHistoryItemClicked(Bundle input) {
        if (shouldPlayClip()) {
            mCurrentIndex = 0;
            ArrayList<String> clipIdsStrings = input.getStringArrayList("CLIP_IDS");
            collectionManager.updateSavedClipSelection(clipIdsStrings);
            collectionManager.updateDonationClipIds(clipIdsStrings);

            getAlarmActivity().updateForFragmentProperties(this);
            startSelectedClip();
        }
    }

    private boolean shouldPlayClip() {
        return !showGoogleSignInIfNecessary();
    }

    /**
     * Asks for the playlist of one event; the answer arrives in
     * handleGetSavedClipsPlaylistResponse.
     */
    private void doGetSavedClipsPlaylistRequest(long eventId) {
        GetSavedClipsPlaylistRequest request = new GetSavedClipsPlaylistRequest(getSelectedCustomerId(), new long[]{eventId});

        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    /**
     * Passing null as the clip makes playClip build an HLS source. A failed request skips to the
     * next clip.
     */
    private void handleGetSavedClipsPlaylistResponse(GetSavedClipsPlaylistResponse response){
        if(response.isSuccess()){
            mExecutor.execute(() -> playClip(Uri.parse(response.getPlaylistUrl()), null));
        } else {
            showToastFromBackground(R.string.saved_video_loading_error_message);
            nextClip();
        }
    }

    public void setSavedClipsDownloadListener(SavedClipsVideoDownloadListener mListener) {
        mSavedClipsDownloadListener = mListener;
    }

    /**
     * Starts sign-in on the executor, which reads the client id there, and returns true when
     * sign-in was needed.
     */
    private boolean showGoogleSignInIfNecessary() {
        if (needsToLoginToGoogleAccount()) {
            mExecutor.execute(() -> {
                String clientId = nestPropertiesManager.getClientIdAsync();
                getAlarmApplication().getGoogleSignInManager()
                        .startGoogleSignInActivity(getAlarmActivity(), clientId);
            });
            return true;
        }

        return false;
    }

    /**
     * Only a signed-in user can play a clip with isNestSavedClip; otherwise an error replaces
     * playback.
     */
    private void handleGoogleSignIn() {
        if(!getAlarmApplication().getGoogleSignInManager().isSignedIntoGoogleAccount()){
            showError(R.string.gsi_error_saved_clips);
        } else {
            playNestClipWithTokens();
        }
    }

    /**
     * Safe to call from the executor thread, because the view changes are posted to the UI thread.
     */
    private void showError(int errString){
        showToastFromBackground(errString);
        runOnUiThread(() -> {
            mExoPlayerView.setPlayerOverlayVisibility(View.VISIBLE);
            mSavedClipBinding.savedClipPlaybackProgress.setVisibility(View.GONE);
        });
    }

    /**
     * A clip without a play URL is looked up in a two-minute window around its time, from one
     * minute before to one minute after, and the result arrives in
     * onNestSavedClipsResponseReceived. A clip with a URL plays on the executor.
     */
    private void playNestClipWithTokens() {
        SavedClip currentSavedClip = getCurrentSavedClip();
        if (currentSavedClip != null && currentSavedClip.isNestSavedClip()){
            if(!isValidNestClip(currentSavedClip)){
                getNestSaveClips(DateExtensionsKt.add(currentSavedClip.getClipDateParsed(), Calendar.MINUTE, -1),
                        DateExtensionsKt.add(currentSavedClip.getClipDateParsed(), Calendar.MINUTE, 1));
            } else {
                mExecutor.execute(() -> playClip(Uri.parse(currentSavedClip.getPlayClipUrl()), currentSavedClip));
            }
        }
    }

    private boolean isValidNestClip(SavedClip clip){
        return !BaseStringUtils.isNullOrEmpty(clip.getPlayClipUrl());
    }

    /**
     * Request code 777 is the sign-in result; on success the current clip plays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 777){
            if(!getAlarmApplication().getGoogleSignInManager().isSignedIntoGoogleAccount()){
                showError(R.string.gsi_error_saved_clips);
            } else {
                playNestClipWithTokens();
            }
        }
    }

    @Override
    public void onNestSavedClipsResponseReceived(List<? extends SavedClip> savedClips, boolean pagingAvailable) {
        runOnUiThread(() -> {
            SavedClip nestClip = collectionManager.getSelectedNestClip();
            if(nestClip == null){
                showError(R.string.saved_video_loading_error_message);
                return;
            }
            for(SavedClip clip: savedClips){
                if(clip != null && clip.getEventIdString().equals(nestClip.getEventIdString())){
                    mStartTime = clip.getStartClipAtSeconds() * 1000L;
                    collectionManager.forceAddNestClip(clip);
                    refreshSavedClipDetails(clip);

                    if(getArguments() != null)
                        getArguments().putParcelable("NEST_CLIP", clip);

                    playNestClipWithTokens();

                    return;
                }
            }

            if(pagingAvailable){
                getNestSaveClips(DateExtensionsKt.add(nestClip.getClipDateParsed(), Calendar.MINUTE, -1),
                        savedClips.get(savedClips.size() - 1).getClipDateParsed());
            } else {
                showError(R.string.saved_video_loading_error_message);
            }
        });
    }

    /**
     * Queries the repository for clips between the two dates; results come back through
     * onNestSavedClipsResponseReceived.
     */
    private void getNestSaveClips(Date startDate, Date endDate) {
        SavedClipsFilter savedClipsFilter = new SavedClipsFilter();

        savedClipsFilter.setStartDate(startDate);
        savedClipsFilter.setEndDate(endDate);

        nestSavedClipsRepository.getSavedClips(savedClipsFilter);
    }

    /**
     * Also reached from onPlayerError when the device is offline, which passes a null request.
     */
    @Override
    public void onNoInternetConnection(BaseTokenRequest<?> request) {
        showError(R.string.alert_dialog_no_connection);
    }

    @Override
    public void onNestRequestError() {
        showError(R.string.saved_video_loading_error_message);
    }

    @Override
    public void onNonNestAccount() {
        showError(R.string.gsi_error_saved_clips);
    }

    @Override
    public void showGoogleSignInErrorMessage(int messageId) {
        showError(messageId);
    }
}
