package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * A request for the URL a web view loads. The token request returned is the one queued.
 */
public interface WebViewUrlRequest<T extends BaseResponse>
{
    BaseTokenRequest<T> getTokenRequest();

    void setWebViewExtras(String extras);

    void setNativeBridgeFeatures(String nativeBridgeFeatures, String supportedViewTransitions);
}
