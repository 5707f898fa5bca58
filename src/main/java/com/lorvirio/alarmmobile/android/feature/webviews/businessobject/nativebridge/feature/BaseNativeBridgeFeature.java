/*
 * Base type for every bridge command handler. It ties a handler to its enum constant and forwards
 * requiresNonNullData and isSupported to that constant's flags, so those flags are set in the enum
 * and not in subclasses. Subclasses implement performAction, where returning null means success
 * and a response object carries an error.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;

import org.json.JSONObject;

public abstract class BaseNativeBridgeFeature  {

    private NativeBridgeFeatureEnum mFeatureEnum;

    protected BaseNativeBridgeFeature(NativeBridgeFeatureEnum featureEnum) {
        mFeatureEnum = featureEnum;
    }

    public NativeBridgeFeatureEnum getFeatureEnum() {
        return mFeatureEnum;
    }

    public boolean requiresNonNullData() {
        return mFeatureEnum.doesRequiresNonNullData();
    }

    public boolean isSupported() {
        return mFeatureEnum.isSupported();
    }

    /**
     * Performs this feature's action.
     * @param featureInterface
     * @param jsonData
     * @param promiseCompletion
     * @return null on success, otherwise a NativeBridgeFeatureResponse describing the error.
     */
    public abstract NativeBridgeFeatureResponse performAction(EmberClientFeature featureInterface, JSONObject jsonData, WebViewPromiseCompletion promiseCompletion);

    /**
     * Appends the constant's name to the message. For example, "No toolbar collection data."
     * becomes "No toolbar collection data. in featureEnum=SET_TOOLBAR_BUTTONS".
     */
    NativeBridgeFeatureResponse getErrorResponse(String errorMessage) {
        return NativeBridgeFeatureResponse.CreateErrorResponse(errorMessage + " in featureEnum=" + getFeatureEnum());
    }
}
