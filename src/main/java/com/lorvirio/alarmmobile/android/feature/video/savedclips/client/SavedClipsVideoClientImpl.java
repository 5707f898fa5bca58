/*
 * Implements the saved-clip client on top of AlarmClientImpl. Each do method builds one web
 * service request object from its arguments and hands it to queueBaseModelRequest, the inherited
 * queue. Protect and donate use the overload that also takes the caller's Bundle of extras; the
 * other five queue without extras. isUpdateRelevant names the same seven request classes, one for
 * each do method, so a request type added here is not matched until it is listed there too.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DonateSavedClipsRequestV2;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipUrlRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetVATermsAndConditionsRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteSavedClipsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ProtectSavedClipsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryFiltersRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.Set;

public class SavedClipsVideoClientImpl extends AlarmClientImpl implements SavedClipsVideoClient
{
    public SavedClipsVideoClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener)
    {
        super(application, requestProcessor, listener);
    }


    @Override
    public void doProtectSavedClipsRequest(int requestCode, Set<Long> savedClipIds, boolean protect, Bundle requestExtras)
    {
        // The requestExtras Bundle is queued with the request and not read here.
        ProtectSavedClipsRequest request = new ProtectSavedClipsRequest(requestCode, savedClipIds, protect);
        queueBaseModelRequest(request, requestExtras);
    }
    @Override
    public void doDeleteSavedClipsRequest(int requestCode, Set<Long> savedClipIds)
    {
        DeleteSavedClipsRequest request = new DeleteSavedClipsRequest(requestCode, savedClipIds);
        // Delete carries no extras, so it uses the single-argument queue call.
        queueBaseModelRequest(request);
    }

    @Override
    public void doDonateSavedClipsRequest(final int requestCode, final Set<Long> savedClipIds,
                                          final ClipQualityFeedbackEnum clipFeedback, final String feedbackComments, final Bundle requestData)
    {
        // Feedback and comments go to the V2 donate request; the Bundle travels with it unread.
        DonateSavedClipsRequestV2 request = new DonateSavedClipsRequestV2(requestCode, savedClipIds, clipFeedback, feedbackComments);
        queueBaseModelRequest(request, requestData);
    }

    @Override
    public void doGetSavedClipsHistoryFiltersRequest(final int requestCode, final VideoEventTypeFilterEnum videoEventFilterType)
    {
        // The filter enum is reduced to its getValue result before it goes into the request.
        GetSavedClipsHistoryFiltersRequest request = new GetSavedClipsHistoryFiltersRequest(requestCode,
                videoEventFilterType.getValue());
        queueBaseModelRequest(request);
    }

    @Override
    public void doGetVATermsAndConditionsRequest(int requestCode)
    {
        GetVATermsAndConditionsRequest request = new GetVATermsAndConditionsRequest(requestCode);
        queueBaseModelRequest(request);
    }

    @Override
    public void doGetSavedClipUrlRequest(final int requestCode, final long savedClipId)
    {
        GetSavedClipUrlRequest request = new GetSavedClipUrlRequest(requestCode, savedClipId);
        queueBaseModelRequest(request);
    }

    @Override
    public void doDownloadSavedClipRequest(int requestCode, String savedClipUrl)
    {
        // This constructor takes the URL first and the request code second, the reverse of the
        // other requests built here.
        DownloadSavedClipRequest request = new DownloadSavedClipRequest(savedClipUrl, requestCode);
        queueBaseModelRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(String className)
    {
        // Matching is by exact canonical class name, so a subclass of one of these requests does
        // not match, and a null className throws NullPointerException.
        return className.equals(ProtectSavedClipsRequest.class.getCanonicalName())
                || className.equals(DeleteSavedClipsRequest.class.getCanonicalName())
                || className.equals(DonateSavedClipsRequestV2.class.getCanonicalName())
                || className.equals(GetSavedClipsHistoryFiltersRequest.class.getCanonicalName())
                || className.equals(GetSavedClipUrlRequest.class.getCanonicalName())
                || className.equals(DownloadSavedClipRequest.class.getCanonicalName())
                || className.equals(GetVATermsAndConditionsRequest.class.getCanonicalName());
    }
}
