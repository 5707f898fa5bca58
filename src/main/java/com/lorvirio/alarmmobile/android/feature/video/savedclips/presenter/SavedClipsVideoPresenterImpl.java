/*
 * Presenter for the saved video clips screen: it tracks which clips the user has selected, decides
 * which menu actions appear, sends protect, delete, donate and download requests through its
 * client, and handles the replies in onUpdate. Clip lists come from the repository manager through
 * onSavedClipsResponseComplete. They are kept in mLatestViewClipItems and mapped into
 * savedVideoClipItems, which feeds the adapter. Before fetching, triggerGoogleSignInFlow may run
 * Google sign-in work on the executor and post results back through mUiThreadHandler. Thumbnails
 * for non-alarm clips are also fetched on the executor, cached per clip id in bitmapCache, with
 * in-flight tasks tracked in bitmapFutures.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.LruCache;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper;
import com.lorvirio.alarmmobile.android.feature.video.databases.SavedVideoClipsPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SelectedUnselectedClipsSet;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.StorageWriteCode;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsType;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPresenterDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoView;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper.SavedClipVideoItemMapper;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.RepositoryManagerResponseListener;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.SavedClipsVideoRepositoryManager;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DonateSavedClipsResponseV2;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipUrlResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp;
import com.lorvirio.alarmmobile.android.util.BitmapUtils;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.FileUtils;
import com.lorvirio.alarmmobile.android.util.MVPHandler;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SavedClipsHistoryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteSavedClipsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryFiltersRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryFiltersResponse;
import com.lorvirio.alarmmobile.android.webservice.response.ProtectSavedClipsResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

public class SavedClipsVideoPresenterImpl extends BaseVideoPresenterMvp<SavedClipsVideoView, SavedClipsVideoClient>
        implements SavedClipsVideoPresenter, SelectedUnselectedClipsSet.OnSetStateChangedListener, RepositoryManagerResponseListener, GoogleSignInManagerErrorListener {

    /**
     * Static, so all instances share one reference, and each constructor overwrites it with the
     * provider's pool; sign-in, client-id and thumbnail work all run on it.
     */
    private static ThreadPoolExecutor executor;

    /**
     * Loaded from shared preferences by createClipFilter and null until onStartCalled runs;
     * handleGetSavedClipsHistoryFiltersResponse does nothing while it is null.
     */
    private SavedClipsFilter mSavedClipsFilter;

    /**
     * Built with this presenter as its state-change listener; its sub-sets (protected,
     * unprotected, Nest, donated) drive the menu button rules below.
     */
    private final SelectedUnselectedClipsSet mSelectedUnselectedClipSet;
    private final SavedVideoClipsPreferencesAdapter mPrefs;

    /**
     * Last list delivered by the repository, date header entries included; null until the first
     * delivery, and getSavedClips(false) redraws from it without a network call.
     */
    private List<BaseSavedClip> mLatestViewClipItems;

    /**
     * Cached result of isFiltered, refreshed in updateFilteredResultsView; onRecyclerViewScrolled
     * only touches the filtered-results banner while it is true.
     */
    private boolean mIsFiltered;
    /**
     * True after the user opens the terms from the donation dialog, so that returning to the
     * screen reopens the dialog instead of submitting the donation.
     */
    private boolean mShouldRestartDonateDialog;
    /**
     * Set once a filters response arrives; doRefreshCalled then fetches clips directly instead of
     * requesting filters again, and the filter button shows its check.
     */
    private boolean mFilterResponseReceived;

    /**
     * Items currently handed to the adapter; transformSavedClips rebuilds the list, thumbnail
     * updates replace single entries by index, and the adapter always receives a new ArrayList
     * built from it.
     */
    private final List<BaseSavedClipItem> savedVideoClipItems = new ArrayList<>();

    /**
     * Passed to DownloadSavedClipHelper.saveClipToGallery when a downloaded clip is copied to the
     * gallery.
     */
    private String internalStoragePath;
    /**
     * -1 means no clip is chosen for download, and handleDownloadSavedClipResponse ignores replies
     * in that state.
     */
    private long selectedClipId = -1L;

    /**
     * Set when the storage permission is denied and consumed on the next onResume, so the
     * explanation dialog appears once the screen is active again.
     */
    private boolean showPermissionsDeniedDialog;

    /**
     * Feedback and comments from the donation dialog are kept so the dialog can be shown again
     * with them, and they are sent with the donation; donateMenuItemClicked resets both.
     */
    private ClipQualityFeedbackEnum mClipQualityFeedbackEnum = ClipQualityFeedbackEnum.NONE;
    private String mClipQualityComments = "";
    /**
     * Visibility gates both the sign-in flow (shouldStartGoogleSignInFlow) and the repository
     * fetch (getSavedClipsFromRepository).
     */
    private boolean mIsFragmentVisibleToUser = false;

    private final SavedClipsVideoRepositoryManager repositoryManager;
    private final SavedClipsPresenterDependencyProvider savedClipsDependencyProvider;
    /**
     * Written on executor threads and read on the UI thread; a non-empty value is what
     * hasNestCamera treats as having such a camera.
     */
    private final AtomicReference<String> clientId = new AtomicReference<>(null);
    private final VideoEventTypeFilterEnum mVideoClipFilterType;
    /**
     * Both come from the dependency provider and are keyed by clip id: finished thumbnail lists in
     * the cache, and pending fetches in the map so a clip is not fetched twice at once.
     */
    private final LruCache<String, List<Bitmap>> bitmapCache;
    private final Map<String, Future<List<Bitmap>>> bitmapFutures;
    private final MVPHandler mUiThreadHandler;

    /**
     * True while an explicit user action (refresh, filter result, account change) is pending;
     * onSavedClipsResponseComplete clears it, and while it is false a visible fragment skips
     * repository fetches in getSavedClipsFromRepository.
     */
    private boolean userRequestedUIChanges = false;
    /**
     * Read from the start arguments, and cleared on refresh and on pause; while true,
     * shouldStartGoogleSignInFlow returns false.
     */
    private boolean didUserRefuseGoogleSignIn = false;
    /**
     * Last known Google sign-in state; didGoogleAccountStateChange compares it with the manager's
     * current state, and getClipsOrDismissProgressIndicator sets it from whether a token was
     * obtained.
     */
    private boolean googleSignInState = false;

    public SavedClipsVideoPresenterImpl(AlarmApplication alarmApplication,
                                        IMultiSystemAccessManager msaManager,
                                        VideoEventTypeFilterEnum filterClipsBy,
                                        SavedClipsVideoRepositoryManager repositoryManager,
                                        SavedClipsPresenterDependencyProvider savedClipsDependencyProvider,
                                        MVPHandler uiThreadHandler) {
        // The base presenter receives the application and multi-system access manager;
        // mAlarmApplication and mMsaManager used below come from it.
        super(alarmApplication, msaManager);
        this.savedClipsDependencyProvider = savedClipsDependencyProvider;
        mVideoClipFilterType = filterClipsBy;
        mSelectedUnselectedClipSet = new SelectedUnselectedClipsSet(this);
        mPrefs = new SavedVideoClipsPreferencesAdapter(mAlarmApplication.getContext());
        this.repositoryManager = repositoryManager;
        // Registered before any fetch so repository results reach onSavedClipsResponseComplete and
        // onNoInternetConnection on this presenter.
        this.repositoryManager.setRepositoryManagerListener(this);

        executor = this.savedClipsDependencyProvider.getThreadPoolExecutor();
        bitmapCache = this.savedClipsDependencyProvider.getBitmapCache();
        bitmapFutures = this.savedClipsDependencyProvider.getBitmapFutures();
        mUiThreadHandler = uiThreadHandler;

    }

    @Override
    protected SavedClipsVideoClient createClient() {
        // The client gets this presenter as its listener, which is how onUpdate and onNoConnection
        // receive replies.
        return new SavedClipsVideoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStartCalled(Bundle arguments) {

        // With no arguments, a fresh bundle is made and the filter-result flag is set only when no
        // filter exists yet, so only the first start requests filters; a later start falls through
        // to the cached-list branch.
        if (arguments == null) {
            arguments = new Bundle();

            if (mSavedClipsFilter == null) {
                createClipFilter();
                arguments.putBoolean("RESULT_SAVED_CLIP_FILTER", true);
            } else {
                arguments.putBoolean("RESULT_SAVED_CLIP_FILTER", false);
            }

        } else {
            // With caller arguments, the filter is reloaded from preferences every time and the
            // caller's own flags choose the branch below.
            createClipFilter();
        }

        didUserRefuseGoogleSignIn = arguments.getBoolean("GOOGLE_SIGN_IN_REFUSED");
        // didGoogleAccountStateChange also stores the new state, so a second start with no further
        // change gets false here.
        arguments.putBoolean("GOOGLE_ACCOUNT_STATE_CHANGED", didGoogleAccountStateChange());

        if (getView() != null) {
            getView().showProgressBar();
        }

        // Only the first true flag in this chain runs; for example, if both the filter-result and
        // clip-deleted flags are true, only the filter branch runs. It empties the selection and
        // the list, and clips are fetched later in handleGetSavedClipsHistoryFiltersResponse.
        if (arguments.getBoolean("RESULT_SAVED_CLIP_FILTER") && getClient() != null) {
            userRequestedUIChanges = true;
            mSelectedUnselectedClipSet.clear();
            updateUIWithNewListOfSavedClipsItems(Collections.<BaseSavedClipItem>emptyList());
            getClient().doGetSavedClipsHistoryFiltersRequest(mAlarmApplication.getSelectedCustomerId(), mVideoClipFilterType);
        } else if (arguments.getBoolean("GOOGLE_ACCOUNT_STATE_CHANGED")) {
            userRequestedUIChanges = true;
            getSavedClips(true);
        } else if (arguments.getBoolean("CLIP_DELETED")) {
            getSavedClips(true);
            cancelButtonClicked();
        } else if (arguments.getBoolean("MENU_ITEM")) {
            // Taken on return from the terms screen.
            handleAcceptingTerms();
        } else {
            // Normal start: redraw the cached list if there is one, and reopen the donation dialog
            // if the user left it to read the terms.
            getSavedClips(false);
            if (mShouldRestartDonateDialog) {
                showClipDonationDialog();
                mShouldRestartDonateDialog = false;
            }
        }
    }

    /**
     * If the user opened the terms from the dialog, the list is redrawn and the dialog reopened
     * with its stored feedback; otherwise the user reached the terms from the donate action and
     * the donation is submitted.
     */
    private void handleAcceptingTerms() {
        if (mShouldRestartDonateDialog) {
            getSavedClips(false);
            showClipDonationDialog();
        } else {
            submitClipsForDonation();
        }
    }

    private void showClipDonationDialog() {
        if (getView() != null) {
            // Passes the current selected count and the stored feedback and comments so a reopened
            // dialog shows its earlier state.
            getView().showClipDonationDialog(mSelectedUnselectedClipSet.getNumSelectedClips(), mClipQualityFeedbackEnum, mClipQualityComments);
        }
    }

    @Override
    public void doRefreshCalled() {
        userRequestedUIChanges = true;
        // Clearing the cached properties makes the next sign-in flow fetch them again.
        mAlarmApplication.getNestPropertiesManager().clearNestProperties();
        didUserRefuseGoogleSignIn = false;

        // Before any filters response arrives, refresh requests the filters, and the clip fetch
        // follows from that response handler.
        if (mFilterResponseReceived) {
            getSavedClips(true);
        } else if (getClient() != null) {
            getClient().doGetSavedClipsHistoryFiltersRequest(mAlarmApplication.getSelectedCustomerId(), mVideoClipFilterType);
        }
    }

    @Override
    public void filterMenuItemClicked() {
        if (getView() != null) {
            getView().showFilterPage();
        }
    }

    @Override
    public void settingsMenuItemClicked(SavedClipsVideoView view) {
        view.startSavedVideoSettingsView();
    }

    @Override
    public void deleteMenuItemClicked() {
        if (getView() != null) {
            getView().showDeleteDialog(mSelectedUnselectedClipSet.getNumSelectedClips(),
                    !mSelectedUnselectedClipSet.isEmptyProtectedSet());
        }
    }

    @Override
    public void protectMenuItemClicked(int dialogId) {

        if (getClient() != null) {
            // The ids go into the request bundle so the reply handler knows which clips to change;
            // the bundle is built before the selection is cleared below.
            final Bundle args = createProtectClipsBundle(mSelectedUnselectedClipSet.getSelectedUnprotectedItemSet().getWrappedSet(), true);
            getClient().doProtectSavedClipsRequest(dialogId,
                    mSelectedUnselectedClipSet.getSelectedUnprotectedItemSet().getWrappedSet(),
                    true, args);
            clearSelectedClipsAndInvalidateOptionsMenu();
        }
    }

    /**
     * Copies the ids into a long array in the set's iteration order, plus the direction flag; an
     * empty set gives a zero-length array, and the reply handler then changes nothing.
     */
    private Bundle createProtectClipsBundle(final Set<Long> clipIds, final boolean protect) {
        final Bundle args = new Bundle();
        final long[] selectedClipsArray = new long[clipIds.size()];
        int i = 0;
        for (Long clipId : clipIds) {
            selectedClipsArray[i] = clipId;
            i++;
        }
        args.putLongArray("EXTRA_CLIP_IDS", selectedClipsArray);
        args.putBoolean("EXTRA_PROTECT", protect);

        return args;
    }

    private Bundle createDonateClipsBundle() {
        final Bundle args = new Bundle();
        // If the donation set or its wrapped set is null, the id key is left out, and
        // handleDonateSavedClipsResponse then marks no clip as donated.
        if (mSelectedUnselectedClipSet.getSelectedItemsForDonation() != null &&
                mSelectedUnselectedClipSet.getSelectedItemsForDonation().getWrappedSet() != null) {
            final long[] selectedClipsArray = new long[mSelectedUnselectedClipSet.getSelectedItemsForDonation().getWrappedSet().size()];
            int i = 0;
            for (Long clipId : mSelectedUnselectedClipSet.getSelectedItemsForDonation().getWrappedSet()) {
                selectedClipsArray[i] = clipId;
                i++;
            }
            args.putLongArray("DONATE_CLIP_IDS", selectedClipsArray);
        }
        return args;
    }

    @Override
    public void unprotectMenuItemClicked(int dialogId) {

        if (getClient() != null) {
            // Same as protect, but with the selected protected clips and the flag false, so the
            // reply handler marks them unprotected.
            final Bundle args = createProtectClipsBundle(mSelectedUnselectedClipSet.getSelectedProtectedItemSet().getWrappedSet(), false);
            getClient().doProtectSavedClipsRequest(dialogId,
                    mSelectedUnselectedClipSet.getSelectedProtectedItemSet().getWrappedSet(),
                    false, args);
            clearSelectedClipsAndInvalidateOptionsMenu();
        }
    }

    @Override
    public void donateMenuItemClicked() {
        // Each new donation starts with no feedback and no comments.
        mClipQualityFeedbackEnum = ClipQualityFeedbackEnum.NONE;
        mClipQualityComments = "";
        showClipDonationDialog();
    }

    @Override
    public void onRecyclerViewScrolled(int dy, int previousDy) {
        // The banner only reacts to scrolling when a non-default filter is applied.
        if (!mIsFiltered) {
            return;
        }

        if (getView() == null) {
            return;
        }

        // A scroll delta of zero shows the banner; a larger delta than the previous one hides it.
        // For example, dy 12 after 5 hides it, and dy 3 after 5 leaves it unchanged.
        if (dy == 0) {
            getView().showFilteredResults(true);
        } else if (dy > previousDy) {
            getView().hideFilteredResults(true);
        }
    }

    @Override
    public void playMenuItemClicked() {
        if(getView() != null) {
            // The playback view receives the selected ids as strings, built by
            // getSelectedClipIdsArray.
            getView().startSavedClipPlaybackView(getSelectedClipIdsArray());
        }
    }

    @Override
    public void cancelButtonClicked() {
        clearSelectedClipsAndInvalidateOptionsMenu();
        // After clearing, the cached list is redrawn so every checkbox shows as unchecked.
        updateView(mLatestViewClipItems);
    }

    private ArrayList<String> getSelectedClipIdsArray() {
        final Set<Long> selectedClipsSet = mSelectedUnselectedClipSet.getSelectedClips();
        final ArrayList<String> selectedClipsArray = new ArrayList<>();
        for (Long clipId : selectedClipsSet) {
            selectedClipsArray.add(String.valueOf(clipId));
        }
        return selectedClipsArray;
    }

    @Override
    public void savedClipCheckBoxChanged(SavedClip clip, boolean isChecked) {
        if (isChecked) {
            // The protected flag and type are passed so the set can keep its protected,
            // unprotected and Nest sub-sets in step with the main selection.
            mSelectedUnselectedClipSet.add(clip.getEventIdString(), clip.isProtected(), clip.getType());
        } else {
            mSelectedUnselectedClipSet.remove(clip.getEventIdString(), clip.isProtected(), clip.getType());
        }
        getView().setFeedbackButtonDesc(mSelectedUnselectedClipSet.getNumSelectedClips());
        // Marks the matching adapter item too, so a later redraw from savedVideoClipItems keeps
        // the checkbox state.
        updateSelectedStateForItem(clip.getEventIdString(), isChecked);
    }

    private void updateSelectedStateForItem(String eventIdString, boolean isChecked) {
        BaseSavedClipItem.SavedClipVideoItem clipVideoItem = getSavedClipVideoItemById(eventIdString);
        if (clipVideoItem == null) {
            return;
        }

        clipVideoItem.setSelected(isChecked);
    }

    /**
     * Linear search by id; the first match is cast to a video item, and null is returned when the
     * id is not in the current list.
     */
    private BaseSavedClipItem.SavedClipVideoItem getSavedClipVideoItemById(String id) {
        for (BaseSavedClipItem clipItem : savedVideoClipItems) {
            if (clipItem.getId().equals(id)) {
                return (BaseSavedClipItem.SavedClipVideoItem) clipItem;
            }
        }

        return null;
    }

    @Override
    public void invalidateMenuOptions() {
        if (getView() != null) {
            getView().invalidateOptionsMenu();
        }
    }

    @Override
    public void savedClipItemClicked(SavedClip clip) {
        if (getView() != null) {
            // Alarm clips open the id-based playback view as a one-item list; other clips are
            // passed whole to their own player.
            if (clip.isAlarmSavedClip()) {
                getView().startSavedClipPlaybackView(new ArrayList<>(Collections.singletonList(clip.getEventIdString())));
            } else {
                getView().startNestSavedClipPlaybackView(clip);
            }
        }
    }

    /**
     * With false and a cached list, the list is only redrawn; otherwise the path goes through
     * triggerGoogleSignInFlow, which either starts sign-in or fetches from the repository.
     */
    public void getSavedClips(boolean ignoreSavedClips) {
        if (!ignoreSavedClips && mLatestViewClipItems != null) {
            updateView(mLatestViewClipItems);
            return;
        }

       triggerGoogleSignInFlow();
    }

    @Override
    public void deleteDialogDeleteButtonClicked(int dialogId) {
        if (getClient() != null) {
            // The selection is kept until the reply arrives, so handleDeleteSavedClipsResponse can
            // report how many clips were deleted.
            getClient().doDeleteSavedClipsRequest(dialogId, mSelectedUnselectedClipSet.getSelectedClips());
        }
    }

    private void donateDialogDonateButtonClicked() {

        // The terms response is cached by the application; when it is missing, it is fetched and
        // the flow continues in handleGetVATermsAndConditionsResponse.
        GetVATermsAndConditionsResponse termsAndConditionsResponse = mAlarmApplication.getCachedResponse(GetVATermsAndConditionsResponse.class);

        if (termsAndConditionsResponse == null) {
            if (getClient() != null) {
                showProgressIndicator();
                getClient().doGetVATermsAndConditionsRequest(mAlarmApplication.getSelectedCustomerId());
            }
        } else {
            continueDialogDonateButtonClicked();
        }
    }

    private void continueDialogDonateButtonClicked() {
        // Cleared so that returning from the agreement screen goes to submission in
        // handleAcceptingTerms, not back to the dialog.
        mShouldRestartDonateDialog = false;
        if (hasAcceptedVATerms()) {
            submitClipsForDonation();
        } else if (getView() != null) {
            getView().startReleaseAndWaiverAgreement(true);
        }
    }

    private void donateDialogTermsButtonClicked() {
        // Set so that the return from the terms screen reopens the dialog instead of submitting.
        mShouldRestartDonateDialog = true;
        if (getView() != null) {
            getView().startReleaseAndWaiverAgreement(false);
        }
    }

    @Override
    public void handleDonateDialogFinished(int which, ClipQualityFeedbackEnum feedback, String comments) {
        mClipQualityFeedbackEnum = feedback;
        mClipQualityComments =  comments;

        // 1 confirms the donation, 4 opens the terms
        if (which == 1) {
            donateDialogDonateButtonClicked();
        } else if (which == 4) {
            donateDialogTermsButtonClicked();
        }
    }

    private void clearSelectedClipsAndInvalidateOptionsMenu() {
        // The view's menu is invalidated so onCreateOptionsMenu runs again with the empty
        // selection.
        mSelectedUnselectedClipSet.clear();

        if (getView() != null) {
            getView().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateOptionsMenu() {
        final SavedClipsVideoView view = getView();
        if (view == null) {
            return;
        }

        // Browsing mode when nothing is selected: filter and settings buttons, no action buttons,
        // and pull-to-refresh enabled.
        if (mSelectedUnselectedClipSet.isEmpty()) {
            view.showFilterButtonWithCheck(mFilterResponseReceived);
            view.showSettingsButton();
            if (!hasViewChangeVideoSettingsPermission()) {
                view.disableSettingsButton();
            }
            view.hideProtectButton();
            view.hideUnprotectButton();
            view.hideDeleteButton();
            view.hidePlayButton();
            view.hideCancelButton();
            view.setSwipeRefreshEnabled(true);
            view.hideDonateButton();
        } else {
            // Selection mode: each action button is shown, hidden or disabled by the rules in the
            // helpers below, and pull-to-refresh is turned off.
            view.hideFilterButton();
            view.hideSettingsButton();
            view.showCancelButton();
            setPlayButtonVisibilityForSelectedClips();
            setDonateButtonVisibilityForSelectedClips();
            setProtectUnprotectButtonsVisibilityForSelectedClips();
            setDeleteButtonVisibilityForSelectedClips();
            view.setSwipeRefreshEnabled(false);
        }

    }

    private void setPlayButtonVisibilityForSelectedClips() {
        final SavedClipsVideoView view = getView();
        if (view == null) {
            return;
        }

        // Play is offered only when the selection holds no clip in the Nest set; otherwise it is
        // disabled.
        if (mSelectedUnselectedClipSet.isEmptyNestSet()) {
            view.showPlayButton();
        } else {
            view.disablePlayButton();
        }
    }

    private void setDonateButtonVisibilityForSelectedClips() {
        final SavedClipsVideoView view = getView();
        if (view == null) {
            return;
        }

        // Order matters: a missing permission hides the button, any Nest-set clip disables it, an
        // empty donated set hides it, and only otherwise is it shown.
        if (!hasDonateSavedClipsPermission()) {
            view.hideDonateButton();
        } else if (!mSelectedUnselectedClipSet.isEmptyNestSet()) {
            view.disableDonateButton();
        } else if (mSelectedUnselectedClipSet.isEmptyDonatedSet()){
            view.hideDonateButton();
        } else {
            view.showDonateButton();
        }
    }

    private void setDeleteButtonVisibilityForSelectedClips() {
        final SavedClipsVideoView view = getView();
        if (view == null) {
            return;
        }

        // Delete needs both a selection with no Nest-set clip and the delete permission; otherwise
        // the button is disabled.
        if (mSelectedUnselectedClipSet.isEmptyNestSet() && hasDeleteSavedVideoClipsPermission()) {
            view.showDeleteButton();
        } else {
            view.disableDeleteButton();
        }
    }

    private void setProtectUnprotectButtonsVisibilityForSelectedClips() {
        final SavedClipsVideoView view = getView();
        if (view == null) {
            return;
        }

        // Any Nest-set clip or a missing permission disables Protect and hides Unprotect, and the
        // rules below are skipped.
        if (!mSelectedUnselectedClipSet.isEmptyNestSet() || !hasNameAndProtectVideoClipsPermission()) {
            view.disableProtectButton();
            view.hideUnprotectButton();
            return;
        }

        // Both parts reduce to any unprotected clip being selected, and then Protect is shown; for
        // example, 2 protected and 1 unprotected shows Protect, and 2 protected with 0 unprotected
        // shows Unprotect. If both sets are empty, neither branch runs and the buttons keep their
        // state.
        if ((mSelectedUnselectedClipSet.isEmptyProtectedSet() && !mSelectedUnselectedClipSet.isEmptyUnprotectedSet())
                || (!mSelectedUnselectedClipSet.isEmptyProtectedSet() && !mSelectedUnselectedClipSet.isEmptyUnprotectedSet())) {
            view.hideUnprotectButton();
            view.showProtectButton();
        } else if(!mSelectedUnselectedClipSet.isEmptyProtectedSet() && mSelectedUnselectedClipSet.isEmptyUnprotectedSet()) {
            view.showUnprotectButton();
            view.hideProtectButton();
        }
    }

    public boolean isSelected(String eventId) {
        // Used while mapping clips so a rebuilt list keeps each clip's checkbox state.
        return mSelectedUnselectedClipSet.containsClip(eventId);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle originalRequestBundle) {
        // Dispatches on the reply type, and types not listed are ignored; the protect and donate
        // handlers get the original request bundle because it carries the clip ids.
        if (response instanceof ProtectSavedClipsResponse) {
            handleProtectSavedClipsResponse(originalRequestBundle);
        } else if (response instanceof DeleteSavedClipsResponse) {
            handleDeleteSavedClipsResponse();
        } else if (response instanceof DonateSavedClipsResponseV2) {
            handleDonateSavedClipsResponse(originalRequestBundle);
        } else if (response instanceof GetSavedClipsHistoryFiltersResponse) {
            handleGetSavedClipsHistoryFiltersResponse((GetSavedClipsHistoryFiltersResponse) response);
        } else if (response instanceof GetSavedClipUrlResponse) {
            handleGetSavedClipUrlResponse((GetSavedClipUrlResponse) response);
        } else if (response instanceof DownloadSavedClipResponse) {
            handleDownloadSavedClipResponse((DownloadSavedClipResponse) response);
        } else if (response instanceof GetVATermsAndConditionsResponse){
            handleGetVATermsAndConditionsResponse();
        }
    }

    private void handleGetVATermsAndConditionsResponse() {
        // Continues the donate flow now that the terms reply has been cached, so
        // hasAcceptedVATerms can read it.
        hideProgressIndicator();
        continueDialogDonateButtonClicked();
    }

    private void handleGetSavedClipsHistoryFiltersResponse(GetSavedClipsHistoryFiltersResponse response) {
        // Set before the view check so that a later refresh fetches clips directly, even if the
        // view was gone when this arrived.
        mFilterResponseReceived = true;

        if (getView() == null) {
            return;
        }

        if (mSavedClipsFilter == null) {
            return;
        }

        getView().showFilterButtonWithCheck(mFilterResponseReceived);
        // Fills the default filter options if the user has none, then forces a clip fetch that
        // uses them.
        updateClipFilterOptions(response);
        getSavedClips(true);
    }

    private void updateView(List<BaseSavedClip> response) {
        if (getView() == null) {
            return;
        }

        // A null list means nothing has loaded yet, and the view is left unchanged.
        if (response == null) {
            return;
        }

        if (response.isEmpty()) {
            // For an empty list, when a client id is known but the user is not signed into Google,
            // the message asks them to link the account; otherwise it says no clips were found.
            if(hasNestCamera() && !mAlarmApplication.getGoogleSignInManager().isSignedIntoGoogleAccount()) {
                getView().showNoClipsFound(R.string.saved_video_link_account_to_view_nest_clips);
            } else {
                getView().showNoClipsFound(R.string.saved_video_no_clips_found);
            }
        } else {
            getView().showClipItemsContainer();
            updateSavedClips(response);
        }
    }

    private void handleDonateSavedClipsResponse(Bundle originalRequestBundle) {
        if (getView() != null && mLatestViewClipItems != null && originalRequestBundle != null) {
            // A missing id array leaves the list empty, so no clip is marked; only alarm clips are
            // checked, by event id.
            final long[] clipIds = originalRequestBundle.getLongArray("DONATE_CLIP_IDS");
            final ArrayList<Long> donatedClipIds = new ArrayList<>();
            if (clipIds != null) {
                for (long clipId : clipIds) {
                    donatedClipIds.add(clipId);
                }
            }

            getView().showClipsWereDonated();

            for (BaseSavedClip baseSavedClip : mLatestViewClipItems) {
                if (baseSavedClip.isAlarmSavedClip()) {
                    SavedClipsHistoryItem clipItem = (SavedClipsHistoryItem) baseSavedClip;
                    if (donatedClipIds.contains(clipItem.getEventId())) {
                        clipItem.setIsDonated(true);
                    }
                }
            }

            // Items are rebuilt from the updated cached clips so the donated state shows in the
            // list.
            updateSavedClips(mLatestViewClipItems);
            getView().showClipItemsContainer();
        }
    }

    private void updateSavedClips(List<BaseSavedClip> response) {
        if (getView() == null) {
            return;
        }

        // Mapping needs the view's context to format the date headers.
        List<BaseSavedClipItem> transformedList = transformSavedClips(response, getView().getViewContext());
        updateUIWithNewListOfSavedClipsItems(transformedList);
        updateFilteredResultsView();
    }

    private void updateUIWithNewListOfSavedClipsItems(List<BaseSavedClipItem> transformedList) {
        if (getView() != null) {
            getView().setSavedClipsAdapter(transformedList);
        }
    }

    private List<BaseSavedClipItem> transformSavedClips(List<BaseSavedClip> clips, Context context) {
        // The shared list is cleared and refilled; the permission check is done once per call, and
        // date entries become header items with a formatted date.
        savedVideoClipItems.clear();
        boolean hasSufficientContactAndProtectionPermissions = mMsaManager.hasSufficientPermissions(new ViewSavedClipsPermissionsChecker());
        SavedClipVideoItemMapper savedClipVideoItemMapper;
        for (BaseSavedClip clip : clips) {
            if (clip.getType() == SavedClipsType.DATE_ITEM) {
                savedVideoClipItems.add(new BaseSavedClipItem.SavedClipDateItem(clip.getStringClipDate(), StringUtils.getHistoryDateFormatted(context, clip.getClipDateParsed().getTime())));
            } else {
                savedClipVideoItemMapper =  new SavedClipVideoItemMapper();
                SavedClip savedClip = (SavedClip) clip;
                // Each video item is built with its current selection state, so a rebuild keeps
                // the checkboxes.
                savedVideoClipItems.add(savedClipVideoItemMapper.map(savedClip, isSelected(savedClip.getEventIdString()), hasSufficientContactAndProtectionPermissions));
            }
        }
        // Thumbnails already cached for these ids are attached again, so a rebuild does not lose
        // them; a copy is returned so later in-place replacements do not change the list the
        // adapter holds.
        addBitmapsIfExists();
        return new ArrayList<>(savedVideoClipItems);
    }

    private void addBitmapsIfExists() {
        if (bitmapCache == null) {
            return;
        }

        for (BaseSavedClipItem item : savedVideoClipItems) {
            // Items are looked up by id, and any item with a non-empty cached list is cast to a
            // video item.
            List<Bitmap> bitmaps = bitmapCache.get(item.getId());
            if (bitmaps != null && !bitmaps.isEmpty()) {
                ((BaseSavedClipItem.SavedClipVideoItem) item).setBitmapThumbnails(bitmaps);
            }

        }
    }

    public void updateFilteredResultsView() {
        if (getView() != null) {
            // Refreshes the cached flag, then shows or hides the banner, passing false where
            // scroll handling passes true.
            mIsFiltered = isFiltered();

            if (mIsFiltered) {
                getView().showFilteredResults(false);
            } else {
                getView().hideFilteredResults(false);
            }
        }
    }

    private void handleProtectSavedClipsResponse(Bundle originalRequestBundle) {
        if (getView() != null && mLatestViewClipItems != null && originalRequestBundle != null) {
            final long[] clipIds = originalRequestBundle.getLongArray("EXTRA_CLIP_IDS");
            // Reads the direction from the bundle; alarm clips whose event id is in the bundle are
            // set to that protected state, and the list is rebuilt from the cached clips.
            final boolean protect = originalRequestBundle.getBoolean("EXTRA_PROTECT");
            final ArrayList<Long> protectedClipIds = new ArrayList<>();
            if (clipIds != null) {
                for (long clipId : clipIds) {
                    protectedClipIds.add(clipId);
                }
            }
            if (protect) {
                getView().showClipsWereProtected();
            } else {
                getView().showClipsWereUnprotected();
            }
            for (BaseSavedClip baseSavedClip : mLatestViewClipItems) {
                if (baseSavedClip.isAlarmSavedClip()) {
                    SavedClipsHistoryItem clipItem = (SavedClipsHistoryItem) baseSavedClip;
                    if (protectedClipIds.contains(clipItem.getEventId())) {
                        clipItem.setIsProtected(protect);
                    }
                }
            }
            updateSavedClips(mLatestViewClipItems);
        }
    }

    public void handleDeleteSavedClipsResponse() {
        if (getView() == null) {
            return;
        }

        // The count is read before the selection is cleared, so the toast reports the number of
        // clips deleted; the view then reloads the history.
        getView().showClipsWereDeletedToast(mSelectedUnselectedClipSet.getNumSelectedClips());
        clearSelectedClipsAndInvalidateOptionsMenu();
        getView().refreshClipHistory();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T requestObject) {
        if (getView() == null) {
            return;
        }

        // Only clip-list, filter, camera-list and properties requests, and only after a retry,
        // fall back to an empty list with the indicator dismissed; base handling runs in every
        // case.
        if ((requestObject instanceof SavedClipsHistoryRequest
                || requestObject instanceof GetSavedClipsHistoryFiltersRequest
                || requestObject instanceof GetCameraListRequest
                || requestObject instanceof GetDoorbellCameraListRequest
                || requestObject instanceof GetNestPropertiesRequest)
                && requestObject.hasRetried()) {
            updateSavedClips(new ArrayList<BaseSavedClip>());
            getView().dismissProgressIndicator();
        }
        super.onNoConnection(requestObject);
    }

    @Override
    public boolean isFiltered() {
        // Without a filter or a cached filters response, the list counts as unfiltered.
        if (mSavedClipsFilter == null) {
            return false;
        }

        GetSavedClipsHistoryFiltersResponse response = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class);

        if (response == null) {
            return false;
        }

        // The defaults depend on whether a client id is known, because updateClipFilterOptions
        // clears the options in that case.
        return !mSavedClipsFilter.areDefaultFilters(response.getAllFilterOptions(), hasNestCamera());
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisible) {
        mIsFragmentVisibleToUser = isVisible;

        // Becoming visible without a pending user action starts the sign-in or fetch path again.
        if (isVisible && !userRequestedUIChanges) {
            triggerGoogleSignInFlow();
        }

    }

    @Override
    public void welcomeDialogDismissed() {
        mPrefs.putHasSeenWelcomeDialog();
    }

    protected boolean shouldShowWelcomeDialog(boolean userIsVisibleToFragment) {
        // Requires the donate permission, a welcome dialog not yet seen, an attached view and a
        // visible fragment.
        return hasDonateSavedClipsPermission() && !mPrefs.hasSeenWelcomeDialog() && getView() != null && userIsVisibleToFragment;
    }

    private void createClipFilter() {
        // Loads the saved filter for this screen's filter type, then fills the defaults from any
        // cached filters response.
        mSavedClipsFilter = VideoSharedPreferenceHelper.loadClipFilter(mAlarmApplication.getContext(), mVideoClipFilterType);
        updateClipFilterOptions(mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class));
    }

    private boolean hasNestCamera() {
        return !BaseStringUtils.isNullOrEmpty(clientId.get());
    }

    private void updateClipFilterOptions(GetSavedClipsHistoryFiltersResponse response) {
        // With a client id known, the options are set to an empty list; otherwise the defaults are
        // applied only when the user has no options and a response exists, so saved choices are
        // kept.
        if (hasNestCamera()) {
            mSavedClipsFilter.setFilterOptionsFromIdList(new ArrayList<>());
        } else if (mSavedClipsFilter.getFilterOptions().isEmpty() && response != null) {
            mSavedClipsFilter.setFilterOptionsFromIdList(response.getDefaultFilterOptions());
        }
    }

    private boolean hasAcceptedVATerms() {

        GetVATermsAndConditionsResponse termsAndConditionsResponse = mAlarmApplication.getCachedResponse(GetVATermsAndConditionsResponse.class);

        if (termsAndConditionsResponse == null) {
            // With no cached terms reply, the terms count as not accepted.
            return false;
        } else {
            return termsAndConditionsResponse.getHasAcceptedTerms();
        }
    }

    private void submitClipsForDonation() {
        // The bundle is built before the selection is cleared below; the selection is cleared and
        // the thank-you dialog shown even when there is no client.
        final Bundle args = createDonateClipsBundle();

        if (getClient() != null) {
            getClient().doDonateSavedClipsRequest(mAlarmApplication.getSelectedCustomerId(),
                    mSelectedUnselectedClipSet.getSelectedItemsForDonation().getWrappedSet(), mClipQualityFeedbackEnum, mClipQualityComments, args);
        }
        clearSelectedClipsAndInvalidateOptionsMenu();

        if (getView() != null) {
            getView().showThankYouDialog();
        }
    }

    @Override
    public void setInternalStoragePath(String path) {
        internalStoragePath = path;
    }

    @Override
    public void setCurrentlySavedClipId(long id) {
        selectedClipId = id;
    }

    public void handleDownloadSavedClipResponse(DownloadSavedClipResponse response) {
        // Replies that arrive while no clip is chosen are dropped.
        if (selectedClipId == -1) {
            return;
        }

        // The chosen clip is looked up by id in the cached list, and the reply's bytes are written
        // to disk for it.
        SavedClipsHistoryItem clip = DownloadSavedClipHelper.getCurrentSelectedSavedClip(mLatestViewClipItems, selectedClipId);
        StorageWriteCode code = DownloadSavedClipHelper.writeResponseBytesToDisk(response, clip,  mAlarmApplication.getContext());

        // A successful write continues to the gallery copy; an NPE code shows nothing, a
        // file-not-found I/O code shows a loading error, and any other code says the clip was not
        // found.
        if (code == StorageWriteCode.SUCCESS && clip != null) {
            saveClipToGallery(clip);
        } else if (code != StorageWriteCode.NPE) {
            if (getView() != null) {
                int message = code == StorageWriteCode.IO_FNF_EXCEPTION ? R.string.saved_video_loading_error_message :
                        R.string.saved_video_clip_not_found_message;

                getView().showSnackBarMessage(message);
            }
        }
    }

    private void saveClipToGallery(SavedClipsHistoryItem clip) {
        // The Android 10 flag and the external storage mount state are passed to the helper, and
        // only the first value of its pair is used as the result code.
        boolean isAndroidq = BaseVersionUtils.isVersionAtLeast10();

        final boolean isSDCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        int result = DownloadSavedClipHelper.saveClipToGallery(mAlarmApplication.getContext(), clip, internalStoragePath, isAndroidq, isSDCardMounted).getFirst();

        if (getView() == null) {
            return;
        }

        // 0: saved, 1: storage full, 2: write can be retried
        if (result == 0) {
            getView().showDownloadSuccessSnackBar(FileUtils.getGalleryDestination(mAlarmApplication.getContext(),  clip));
        } else if (result == 1) {
            getView().showSnackBarMessage(R.string.saved_video_clip_download_storage_full);
        } else if (result == 2) {
            getView().showDownloadRetrySnackBar();
        } else if(result == StorageWriteCode.GALLERY_WRITE_FAILED.getResultCode()) {
            getView().showSnackBarMessage(R.string.saved_video_clip_download_failed);
        } else if (result == StorageWriteCode.GALLERY_FILE_DOES_NOT_EXIST.getResultCode()) {
            getView().showSnackBarMessage(R.string.saved_video_clip_download_started);
            if (getClient() != null) {
                getClient().doGetSavedClipUrlRequest(mAlarmApplication.getSelectedCustomerId(), clip.getEventId());
            }
        }

    }

    @Override
    public void onDownloadPermissionGranted() {
        // Retries the gallery copy for the chosen clip now that the permission is granted.
        SavedClipsHistoryItem clip = DownloadSavedClipHelper.getCurrentSelectedSavedClip(mLatestViewClipItems, selectedClipId);
        if (clip != null) {
            saveClipToGallery(clip);
        } else {
            if (getView() != null) {
                getView().showSnackBarMessage(R.string.saved_video_clip_not_found_from_event_history_message);
            }
        }

    }

    @Override
    public void onDownloadPermissionDenied() {
        showPermissionsDeniedDialog = true;
    }

    @Override
    public void onPermissionPositiveClicked() {
        if (getView() != null) {
            getView().launchApplicationSettings();
        }
    }

    @Override
    public void onResume() {
        // The sign-in listener is registered only while the screen is resumed, and a pending
        // denied-permission dialog is shown.
        super.onResume();
        mAlarmApplication.getGoogleSignInManager().registerAsGoogleManagerListener(this);
        showPermissionDeniedDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the refusal here lets shouldStartGoogleSignInFlow start the flow again after
        // the next resume.
        mAlarmApplication.getGoogleSignInManager().unregisterFromGoogleManagerListener(this);
        didUserRefuseGoogleSignIn = false;
    }

    private void showPermissionDeniedDialog() {
        if (showPermissionsDeniedDialog) {
            showPermissionsDeniedDialog = false;
            if (getView() != null) {
                getView().showPermissionDeniedDialog();
            }
        }
    }

    private void handleGetSavedClipUrlResponse(GetSavedClipUrlResponse response) {

        SavedClipsHistoryItem clip = DownloadSavedClipHelper.getCurrentSelectedSavedClip(mLatestViewClipItems, selectedClipId);

        // A clip missing on the server or no longer in the cached list stops the download with a
        // not-found message; otherwise the returned URL is downloaded.
        if (!response.getSavedClipFound() || clip == null) {
            if (getView() != null) {
                getView().showSnackBarMessage(R.string.saved_video_clip_not_found_message);
            }
        } else {
            if (getClient() != null) {
                getClient().doDownloadSavedClipRequest(mAlarmApplication.getSelectedCustomerId(), response.getClipUrl());
            }
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The repository delegate is tied to the view's lifetime and removed again in
        // onDestroyView.
        repositoryManager.registerAsDelegate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        repositoryManager.unregisterFromDelegates();
    }

    @Override
    public void onSavedClipsResponseComplete(List<? extends BaseSavedClip> savedClips) {
        // The same list object is kept and refilled, so references taken from mLatestViewClipItems
        // see the new contents.
        if (mLatestViewClipItems == null) {
            mLatestViewClipItems = new ArrayList<>();
        }

        mLatestViewClipItems.clear();
        mLatestViewClipItems.addAll(savedClips);

        hideProgressIndicator();
        updateFilteredResultsView();
        updateView(mLatestViewClipItems);
        // Cleared last, so later visibility changes go through the sign-in flow again instead of
        // forcing a fetch.
        userRequestedUIChanges = false;
    }

    @Override
    public void onNoInternetConnection(BaseTokenRequest<?> tokenRequest) {
        onNoConnection(tokenRequest);
    }

    public void triggerGoogleSignInFlow() {
        // When not signed in, visible and not refused, properties are fetched on the executor and
        // handled on the UI thread; otherwise the repository fetch is tried directly.
        if (shouldStartGoogleSignInFlow()) {
            executor.execute(() -> {
                final GetNestPropertiesResponse response = mAlarmApplication.getNestPropertiesManager().getNestPropertiesAsync();
                mUiThreadHandler.post(() -> handleGetNestProperties(response));
            });
        } else {
            getSavedClipsFromRepository();
        }
    }

    public void getSavedClipsFromRepository() {
        // Fetches when the fragment is hidden or a user action is pending; a visible fragment with
        // no pending action skips the fetch.
        if (!mIsFragmentVisibleToUser || userRequestedUIChanges) {
            repositoryManager.getSavedClips(mSavedClipsFilter);
        }
    }

    public void handleGetNestProperties(GetNestPropertiesResponse response) {
         // A missing or failed properties reply means there is no client id, so the welcome dialog
         // check runs and clips are fetched without Google.
         if (response == null || !response.isSuccess()) {
             handleWelcomeDialog();
             getSavedClipsFromRepository();
        } else {
            clientId.set(response.getClientId());
            // With the client id now set, the filter options are reset, and a visible screen
            // either launches sign-in with that id or goes straight to the token step.
            updateClipFilterOptions(mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse.class));
             final SavedClipsVideoView view = getView();
            if (view != null && mIsFragmentVisibleToUser) {
                if (!mAlarmApplication.getGoogleSignInManager().isSignedIntoGoogleAccount()) {
                    view.startGoogleSignInActivity(clientId.get());
                } else {
                    handleGoogleSignIn();
                }
            }
        }
    }

    private void handleWelcomeDialog() {
        final SavedClipsVideoView view = getView();
        if (view != null && shouldShowWelcomeDialog(mIsFragmentVisibleToUser)) {
            view.showWelcomeDialog();
        }
    }

    private void showProgressIndicator() {
        final SavedClipsVideoView view = getView();
        if (view == null) {

            return;
        }

        view.showProgressIndicator();
    }


    private void hideProgressIndicator() {
        final SavedClipsVideoView view = getView();
        if (view == null) {
            return;
        }

        view.dismissProgressIndicator();

    }


    @Override
    public void onGoogleSignInResult() {
        handleGoogleSignIn();
    }

    @Override
    public void showGoogleSignInErrorMessage(int errorMessageResId) {
        if (getView() != null) {
            getView().showGoogleSignInToastError(errorMessageResId);
        }
    }

    public void handleGoogleSignIn() {
        final SavedClipsVideoView view = getView();
        if (view == null) {
            return;
        }

        // The welcome dialog check runs first; the token is then fetched on the executor.
        handleWelcomeDialog();
        executor.execute(this::getGoogleSignInTokenAsync);
    }

        /**
         * Runs on the executor: the client id and the token are fetched in turn, and the result is
         * posted back to the UI thread.
         */
        private void getGoogleSignInTokenAsync () {
            clientId.set(mAlarmApplication.getNestPropertiesManager().getClientIdAsync());
            final String tokenId = mAlarmApplication.getGoogleSignInManager().getGoogleSignInTokenAsync(clientId.get());
            mUiThreadHandler.post(() -> getClipsOrDismissProgressIndicator(tokenId));
        }

        public void getClipsOrDismissProgressIndicator (String tokenId){
            final SavedClipsVideoView view = getView();

            if (view == null) {
                return;
            }

            view.showProgressBar();

            // An empty token marks the user as signed out; a pending user action still fetches
            // clips, otherwise an error toast shows and the cached list is redrawn.
            if (tokenId.isEmpty()) {
                googleSignInState = false;
                if (userRequestedUIChanges) {
                    repositoryManager.getSavedClips(mSavedClipsFilter);
                } else {
                    view.dismissProgressIndicator();
                    view.showGoogleSignInToastError(R.string.gsi_generic_error);
                    updateView(mLatestViewClipItems);
                }
            } else {
                // A token marks the user as signed in before the fetch, so
                // didGoogleAccountStateChange compares against this state.
                googleSignInState = true;
                repositoryManager.getSavedClips(mSavedClipsFilter);
            }
        }


    @Override
    public void generateThumbnailUrlForNestSavedClip(final BaseSavedClipItem.SavedClipVideoItem clip, final int dimension) {

        final SavedClipsVideoView view = getView();
        if (view== null) {
            return;
        }

        // A non-empty cached thumbnail is shown without a fetch; when offline, the placeholder is
        // shown instead of fetching.
        final boolean isSet = canShowNestThumbnailFromCache(clip);
        if (isSet) {
            return;
        }

        if (!Connectivity.isConnected(view.getViewContext())) {
            showThumbnailPlaceholder(clip);
            return;
        }

        tryGetNewNestThumbnail(clip, dimension);
    }

    private boolean canShowNestThumbnailFromCache(final BaseSavedClipItem.SavedClipVideoItem clip) {
        // Empty cached lists are evicted, so the next call fetches again.
        List<Bitmap> bitmaps = bitmapCache.get(clip.getId());

        boolean isSet = false;
        if (bitmaps != null && !bitmaps.isEmpty()) {
            isSet = true;
            displayNestThumbnailIfSavedClipStillExists(clip, bitmaps);
        } else {
            bitmapCache.remove(clip.getId());
        }

        return isSet;
    }

    /**
     * Allows at most one pending fetch per clip id. The entry is removed on the UI thread once the
     * task finishes, so a later request can fetch again.
     */
    private void tryGetNewNestThumbnail(final BaseSavedClipItem.SavedClipVideoItem clip, int dimension) {
        if (bitmapFutures.get(clip.getId()) != null) {
            return;
        }


        // Runs on the executor: the image at the clip's thumbnail URL is resized to the given
        // dimension, and the cache, the item and the pending entry are updated on the UI thread;
        // empty results are not cached.
        final Future<List<Bitmap>> future = executor.submit(() -> {
            final List<Bitmap> bitmaps = BitmapUtils.createResizedBitmaps(savedClipsDependencyProvider.provideNestThumbnail()
                    .getThumbnail(mAlarmApplication, clip.getThumbnailUrl()), dimension);

            mUiThreadHandler.post(() -> {
                if (bitmaps.isEmpty()) {
                        showThumbnailPlaceholder(clip);
                } else {
                    bitmapCache.put(clip.getId(), bitmaps);
                    displayNestThumbnailIfSavedClipStillExists(clip, bitmaps);
                }

                bitmapFutures.remove(clip.getId());
            });

            return bitmaps;
        });

        bitmapFutures.put(clip.getId(), future);
    }

    private void showThumbnailPlaceholder(BaseSavedClipItem.SavedClipVideoItem clip) {
        // A null bitmap list keeps the item's current thumbnails and only sets the placeholder
        // flag.
        updateSavedClipItemIfExists(clip, true, null);
    }

    private void displayNestThumbnailIfSavedClipStillExists(BaseSavedClipItem.SavedClipVideoItem clip, List<Bitmap> bitmaps) {
        // An empty list means a placeholder.
        final boolean hasPlaceholder = bitmaps.isEmpty();
        updateSavedClipItemIfExists(clip, hasPlaceholder, bitmaps);
    }

    private void updateSavedClipItemIfExists(BaseSavedClipItem.SavedClipVideoItem clip, boolean hasPlaceholder, List<Bitmap> bitmaps) {

        final SavedClipsVideoView view = getView();

        if (view == null) {
            return;
        }

        // The item is found by indexOf, so a match depends on the item's equals; a copy replaces
        // it so the adapter receives a different object for the changed row.
        int index = savedVideoClipItems.indexOf(clip);
        if (index != -1) {

            BaseSavedClipItem.SavedClipVideoItem updatedClip = clip.copyItem();
            if(bitmaps != null) {
                updatedClip.setBitmapThumbnails(bitmaps);
            }
            updatedClip.setHasPlaceholder(hasPlaceholder);

            replaceSavedClipItemFromList(index, updatedClip);
        }

        // The adapter gets a fresh copy even when the clip is no longer listed.
        updateUIWithNewListOfSavedClipsItems(new ArrayList<>(savedVideoClipItems));
    }

    private void replaceSavedClipItemFromList (int index, BaseSavedClipItem.SavedClipVideoItem item) {
        // Removing then adding at the same index keeps the item's position in the list.
        savedVideoClipItems.remove(index);
        savedVideoClipItems.add(index, item);
    }

    private boolean shouldStartGoogleSignInFlow() {
        // The flow starts only when not signed in, the fragment is visible and the user has not
        // refused sign-in.
        return !mAlarmApplication.getGoogleSignInManager().isSignedIntoGoogleAccount()
                && mIsFragmentVisibleToUser
                && !didUserRefuseGoogleSignIn;
    }

    private boolean didGoogleAccountStateChange() {

        boolean didStateChange = false;
        // Reports a change and stores the new state; for example, stored false and now signed in
        // returns true and stores true, so the next call returns false.
        if (googleSignInState != mAlarmApplication.getGoogleSignInManager().isSignedIntoGoogleAccount()) {
            didStateChange = true;
            googleSignInState = mAlarmApplication.getGoogleSignInManager().isSignedIntoGoogleAccount();
        }
       return didStateChange;
    }
}
