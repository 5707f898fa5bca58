/*
 * Carries a WebView URL, an error message and a success code from the web service. The error
 * message getter and setter override the base class ones and keep the value in this class's own
 * field.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * The web service response container that has the WebView url for the body.
 */
public class GetWebViewUrlResponse extends BaseResponse {
    private String mWebViewUrl;
    private String mErrorMessage;
    private int mSuccess;

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setSuccess(int success) {
        mSuccess = success;
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    public void setWebViewUrl(final String webViewUrl) {
        mWebViewUrl = webViewUrl;
    }
}
