/*
 * Declares the calls the saved clips screen must accept from its presenter. They cover filling the
 * clip list, controlling the action buttons, showing progress and messages, opening dialogs, and
 * moving to other screens such as playback, settings, sign-in and the filter page. Each action
 * button has paired show and hide calls, and most also have a disable call, so the presenter can
 * set each one on its own. The filter button is the exception: it is shown with a checked flag
 * instead of having a separate disable call. Every method returns void, so the presenter gets user
 * responses back through its own callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment;

import android.net.Uri;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument ties this view to SavedClipsVideoPresenter, whose interface names this view in
 * turn, so each side of the pair is typed against the other.
 */
public interface SavedClipsVideoView extends AlarmView<SavedClipsVideoPresenter> {

    void setSavedClipsAdapter(List<BaseSavedClipItem> items);

    void disablePlayButton();

    void disableDeleteButton();

    void disableProtectButton();

    void disableDonateButton();

    void disableSettingsButton();

    void hidePlayButton();

    void hideDeleteButton();

    void hideProtectButton();

    void hideUnprotectButton();

    void hideDonateButton();

    void hideSettingsButton();

    void hideFilteredResults(boolean requestProcessing);

    void showPlayButton();

    void showDeleteButton();

    void showProtectButton();

    void showUnprotectButton();

    void showDonateButton();

    void showSettingsButton();

    void showFilterButtonWithCheck(boolean filtered);

    void hideFilterButton();

    void showProgressIndicator();

    void dismissProgressIndicator();

    void showProgressBar();

    void showSnackBarMessage(int message);

    void showNoClipsFound(int message);

    void showWelcomeDialog();

    void showThankYouDialog();

    void startGoogleSignInActivity(String googleToken);

    void showGoogleSignInToastError(int stringResourceId);

    void showClipDonationDialog(int clipCount, ClipQualityFeedbackEnum clipQuality, String comment);

    void showDeleteDialog(int clipCount, boolean hasProtectedClips);

    void launchApplicationSettings();

    void startReleaseAndWaiverAgreement(boolean acceptAgreement);

    void invalidateOptionsMenu();

    /**
     * Playback takes a list of clip URL strings, while the Nest variant below takes a whole
     * SavedClip, so the two playback paths need different inputs from the presenter.
     */
    void startSavedClipPlaybackView(ArrayList<String> clipUrls);

    void startNestSavedClipPlaybackView(SavedClip savedClip);

    void showFilteredResults(boolean hasDynamicFilters);

    void setFeedbackButtonDesc(int resId);

    void setSwipeRefreshEnabled(boolean isEnabled);

    void showDownloadSuccessSnackBar(Uri downloadUri);

    void showClipsWereDeletedToast(int clipCount);

    void showClipsWereDonated();

    void showClipsWereProtected();

    void showClipsWereUnprotected();

    void showDownloadRetrySnackBar();

    void showFilterPage();

    void startSavedVideoSettingsView();

    void showPermissionDeniedDialog();

    void refreshClipHistory();

    void showClipItemsContainer();

    void showCancelButton();

    void hideCancelButton();
}
