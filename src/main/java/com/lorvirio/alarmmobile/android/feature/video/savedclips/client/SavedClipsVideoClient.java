/*
 * Declares the saved-clip operations a presenter can start: protect, delete, donate, fetch history
 * filters, fetch terms and conditions, fetch a clip URL and download a clip. Each takes a request
 * code chosen by the caller, and protect and donate also take a Bundle of extras.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

import java.util.Set;

public interface SavedClipsVideoClient extends AlarmClient
{
    /**
     * The protect flag selects between protecting and unprotecting the given clip ids.
     */
    void doProtectSavedClipsRequest(int requestCode, Set<Long> savedClipIds, boolean protect, Bundle requestExtras);
    void doDeleteSavedClipsRequest(int requestCode, Set<Long> savedClipIds);
    void doDonateSavedClipsRequest(int requestCode, Set<Long> savedClipIds, ClipQualityFeedbackEnum clipFeedback,
                                   String feedbackComments, Bundle requestExtras);
    void doGetSavedClipsHistoryFiltersRequest(int requestCode, VideoEventTypeFilterEnum videoEventFilterType);
    void doGetVATermsAndConditionsRequest(int requestCode);
    void doGetSavedClipUrlRequest(int requestCode, long savedClipId);
    /**
     * The download is addressed by a URL string, not by a clip id.
     */
    void doDownloadSavedClipRequest(int requestCode, String savedClipUrl);
}
