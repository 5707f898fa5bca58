/*
 * Declares what the saved clips screen reports to its presenter. This covers scrolling, clip taps
 * and checkbox changes, menu actions (play, delete, protect, unprotect, donate, settings, filter),
 * dialog results, download permission outcomes, Google sign-in results and fragment visibility.
 * The interface is typed with SavedClipsVideoView and SavedClipsVideoClient, so it pairs with that
 * view's interface and with a client dedicated to saved clips. Lifecycle hooks such as
 * onStartCalled and onCreateOptionsMenu sit alongside the user events.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClipItem;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface SavedClipsVideoPresenter extends AlarmPresenter<SavedClipsVideoView, SavedClipsVideoClient> {

    void onRecyclerViewScrolled(int dx, int dy);

    void savedClipItemClicked(SavedClip savedClip);

    void savedClipCheckBoxChanged(SavedClip savedClip, boolean isChecked);

    /**
     * This method takes a long id, while the protect, unprotect and delete callbacks below take
     * int ids.
     */
    void setCurrentlySavedClipId(long dbId);

    void onCreateOptionsMenu();

    void onStartCalled(Bundle savedInstanceState);

    boolean isFiltered();

    void playMenuItemClicked();

    void deleteMenuItemClicked();

    void protectMenuItemClicked(int dbId);

    void unprotectMenuItemClicked(int dbId);

    void donateMenuItemClicked();

    /**
     * Unlike the other menu callbacks, this one receives the view as a parameter.
     */
    void settingsMenuItemClicked(SavedClipsVideoView view);

    void filterMenuItemClicked();

    void onDownloadPermissionDenied();

    void onDownloadPermissionGranted();

    void setInternalStoragePath(String externalStoragePrivatePath);

    void welcomeDialogDismissed();

    void onPermissionPositiveClicked();

    void handleDonateDialogFinished(int resultCode, ClipQualityFeedbackEnum resultType, String comment);

    void deleteDialogDeleteButtonClicked(int dbId);

    void onGoogleSignInResult();

    void generateThumbnailUrlForNestSavedClip(BaseSavedClipItem.SavedClipVideoItem savedClipVideoItem, int height);

    void onFragmentVisibilityChanged(boolean isFragmentVisible);

    void cancelButtonClicked();
}
