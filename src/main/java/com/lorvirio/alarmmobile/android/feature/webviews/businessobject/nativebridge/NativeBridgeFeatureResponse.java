package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

/**
 * What a bridge feature hands back to the page: data (serialized to JSON) or an error message.
 */
public class NativeBridgeFeatureResponse {

    private final Object mData;
    private final String mErrorMessage;

    private NativeBridgeFeatureResponse(Object data, String errorMessage) {
        mData = data;
        mErrorMessage = errorMessage;
    }

    public static NativeBridgeFeatureResponse CreateErrorResponse(String errorMessage) {
        return new NativeBridgeFeatureResponse(null, errorMessage);
    }

    public static NativeBridgeFeatureResponse createDataResponse(Object data) {
        return new NativeBridgeFeatureResponse(data, null);
    }

    public Object getData() {
        return mData;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
