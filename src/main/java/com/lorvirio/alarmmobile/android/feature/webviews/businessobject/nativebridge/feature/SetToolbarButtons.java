/*
 * Handles SET_TOOLBAR_BUTTONS by turning the payload's "backButtons" and "contextButtons" arrays
 * into a ToolbarCollection and passing it to the feature interface. Every parsed button gets a
 * click listener that runs its action path as JavaScript. Buttons are sorted by type: a back
 * button becomes the back Runnable and a cancel button becomes the cancel listener. An add button
 * among the context buttons becomes the add listener, and every other button becomes an ordinary
 * button. On missing data or a JSON error, an empty collection is still set, so the old toolbar is
 * cleared before the error response is returned.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import android.view.View;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetToolbarButtons extends BaseNativeBridgeFeature {

    SetToolbarButtons() {
        super(NativeBridgeFeatureEnum.SET_TOOLBAR_BUTTONS);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(final EmberClientFeature javaScriptInterface, JSONObject jsonData, WebViewPromiseCompletion promiseCompletion) {
        // The toolbar is cleared first, so stale buttons from an earlier page do not stay visible
        // when the page sends no data.
        if (jsonData == null) {
            javaScriptInterface.setToolbarButtons(new ToolbarCollection());
            return getErrorResponse("No toolbar collection data.");
        }

        try {
            // optJSONArray returns null for a missing key or a value that is not an array, so
            // either group may be absent.
            JSONArray backButtons = jsonData.optJSONArray("backButtons");
            JSONArray contextButtons = jsonData.optJSONArray("contextButtons");
            ArrayList<ToolbarButton> navigationBarButtons = new ArrayList<>();

            // Each assignment below overwrites the earlier one. If several back or cancel buttons
            // arrive, the last one processed wins.
            Runnable backButtonCall = null;
            View.OnClickListener cancelButtonOnClickListener = null;
            View.OnClickListener addItemOnClickListener = null;
            if (backButtons != null) {
                for (int i = 0; i < backButtons.length(); i++) {
                    // getJSONObject throws JSONException for an element that is not an object.
                    // That ends the whole parse in the catch block and leaves an empty toolbar.
                    JSONObject buttonJson = backButtons.getJSONObject(i);
                    if (buttonJson == null) {
                        BaseLogger.e("Back toolbar button not defined in an array.");
                        continue;
                    }

                    final ToolbarButton button = new ToolbarButton(buttonJson);
                    // The listener is attached before the type checks so the cancel branch can
                    // reuse it as the cancel listener.
                    button.setOnClickListener(getButtonOnClickListener(javaScriptInterface, button));
                    if (button.isBackType()) {
                        // An empty action path gives a null Runnable. For example, a later back
                        // button with "actionPath": "" also clears an earlier back call, and
                        // hasBackButtonCall is then false.
                        backButtonCall = (BaseStringUtils.isNullOrEmpty(button.getActionPath()))
                                ? null
                                : new Runnable() {
                                    @Override
                                    public void run() {

                                        javaScriptInterface.executeJavaScriptCode(button.getActionPath());
                                    }
                                };
                    }
                    else if (button.isCancelType()) {
                        cancelButtonOnClickListener = button.getOnClickListener();
                    }
                    else {
                        // A back-array button of any other type, such as "confirm" or untyped,
                        // joins the ordinary list ahead of every context button.
                        navigationBarButtons.add(button);
                    }
                }
            }
            if (contextButtons != null) {
                // Context buttons are processed from last to first and added in that reverse order.
                for (int i = (contextButtons.length() - 1); i >= 0; i--) {
                    // For a context array [A, B, C], the loop visits indexes 2, 1 and 0, so the
                    // ordinary list gains C, B, A after any leftovers from the back array.
                    JSONObject contextJson = contextButtons.getJSONObject(i);
                    if (contextJson == null) {
                        BaseLogger.e("Context toolbar button not defined in an array.");
                        continue;
                    }

                    final ToolbarButton navigationButton = new ToolbarButton(contextJson);
                    navigationButton.setOnClickListener(getButtonOnClickListener(javaScriptInterface, navigationButton));
                    // Only context buttons are checked for the add type. An add button in the back
                    // array becomes an ordinary button, and an add button here is kept out of the
                    // ordinary list.
                    if (navigationButton.isAddType()) {
                        addItemOnClickListener = navigationButton.getOnClickListener();
                    }
                    else {
                        navigationBarButtons.add(navigationButton);
                    }
                }
            }
            // The collection is built after both loops, so its has flags reflect the final values
            // of all three handlers and the full list.
            javaScriptInterface.setToolbarButtons(new ToolbarCollection(navigationBarButtons, backButtonCall, cancelButtonOnClickListener, addItemOnClickListener));
        }
        catch (JSONException e) {
            // Any partial results are discarded. The exception text is appended directly after the
            // period with no space.
            BaseLogger.e(e, "Error while setting up toolbar buttons.");
            javaScriptInterface.setToolbarButtons(new ToolbarCollection());
            return getErrorResponse("Error while setting up toolbar buttons." + e.getMessage());
        }

        return null;
    }

    /**
     * The listener keeps the button and reads its action path at click time. An empty action path
     * is still passed to executeJavaScriptCode.
     */
    private static View.OnClickListener getButtonOnClickListener(final EmberClientFeature javaScriptInterface, final ToolbarButton button) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                javaScriptInterface.executeJavaScriptCode(button.getActionPath());
            }
        };
    }
}
