/*
 * Keeps one shared handler instance per enum constant, built lazily on first use, and answers
 * handler lookups and capability queries from the page. ensureFeatures fills a local map and
 * publishes it through the volatile field in one assignment, so other threads never see a partly
 * filled map. Handlers are shared by every caller, so they must not keep per-call state. The two
 * JSON helpers return arrays of integer codes for supported bridge commands and supported native
 * views.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class NativeBridgeFeatureFactory {

    private static Gson gson = new Gson();

    /**
     * The field is volatile because the first null check in ensureFeatures reads it outside the
     * lock. The map is never modified after it is published.
     */
    private static volatile HashMap<NativeBridgeFeatureEnum, BaseNativeBridgeFeature> features = null;

    private static final Object lockObject = new Object();

    /**
     * Feature classes must be Thread-safe for this type of implementation.
     */
    private static void ensureFeatures() {
        if (features == null) {
            synchronized (lockObject) {
                // This second check is needed because another thread may have built the map while
                // this one waited for the lock. Without it, the handlers would be created twice.
                if (features != null)
                    return;
                HashMap<NativeBridgeFeatureEnum, BaseNativeBridgeFeature> tmpFeatures = new HashMap<>();

                for (NativeBridgeFeatureEnum featureEnum : NativeBridgeFeatureEnum.values()) {
                    BaseNativeBridgeFeature feature = createFeatureForEnum(featureEnum);
                    // A constant with no case in createFeatureForEnum gives null and is left out
                    // of the map, so getFeatureForEnum returns null for it.
                    if (feature != null)
                        tmpFeatures.put(featureEnum, feature);
                }
                features = tmpFeatures;
            }
        }
    }

    /**
     * Every current constant has a case. A constant added later without one falls through to the
     * log line and returns null.
     */
    @SuppressWarnings("incomplete-switch")
    private static BaseNativeBridgeFeature createFeatureForEnum(NativeBridgeFeatureEnum featureEnum) {
        switch (featureEnum) {
            case NO_ACTION:
                return new NoAction();
            case INITIALIZE:
                return new InitializeBridge();
            case SET_TITLE:
                return new SetTitle();
            case SET_TOOLBAR_BUTTONS:
                return new SetToolbarButtons();
            case SHOW_CONFIRMATION_DIALOG:
                return new ShowConfirmationDialog();
            case GO_BACK:
                return new GoBack();
            case HANDLE_APPLICATION_ERROR:
                return new HandleApplicationError();
            case REFRESH_WEBVIEW:
                return new RefreshWebView();
            case RELOAD_ASSOCIATED_SYSTEMS:
                return new ReloadAssociatedSystems();
            case LAUNCH_SHARE_ACTION_DIALOG:
                return new LaunchShareActionDialog();
            case TRANSITION_TO_NATIVE_VIEW:
                return new TransitionToNativeView();
            case CLOSE_WEB_VIEW:
                return new CloseWebView();
            case LAUNCH_CONTACTS_PICKER_SCREEN:
                return new LaunchContactsPicker();
            case LAUNCH_BROWSER:
                return new LaunchBrowser();
            case CLOSE_WEB_VIEW_V2:
                return new CloseWebViewV2();
            case LAUNCH_NEW_CONTEXT:
                return new LaunchNewContext();
            case TERMINATE_APP_SESSION:
                return new TerminateAppSession();
        }
        BaseLogger.e("Unknown feature class for featureEnum=" + featureEnum);
        return null;
    }

    static public BaseNativeBridgeFeature getFeatureForEnum(NativeBridgeFeatureEnum featureEnum) {
        ensureFeatures();

        // Returns null for a constant without a handler. NO_ACTION does have one, so the fallback
        // of fromInt always resolves to a handler.
        if (!features.containsKey(featureEnum))
            return null;

        return features.get(featureEnum);
    }

    static public String getSupportedFeaturesJsonString() {
        ensureFeatures();

        ArrayList<Integer> availableFeatures = new ArrayList<>();
        // HashMap iteration order is unspecified, so the codes are not in numeric order and should
        // be read as a set. With the current flags, the codes are 1 to 7, 9 to 11 and 13 to 16; 0,
        // 8 and 12 are left out.
        for (BaseNativeBridgeFeature feature : features.values()) {
            if (feature.isSupported())
                availableFeatures.add(feature.getFeatureEnum().getValue());
        }

        // Gson writes the list as a JSON array of numbers, such as [1,2,3].
        return gson.toJson(availableFeatures);
    }

    /**
     * Skips ensureFeatures because it reads only NativeViewEnum. The codes follow that enum's
     * declaration order.
     */
    static public String getSupportedViewTransitionsJsonString() {
        ArrayList<Integer> availableViews = new ArrayList<>();

        for (NativeViewEnum view : NativeViewEnum.values()) {
            if (view.isSupported())
                availableViews.add(view.getValue());
        }

        return gson.toJson(availableViews);
    }

}
