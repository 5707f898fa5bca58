/*
 * Handles SHOW_CONFIRMATION_DIALOG by building a dialog that cannot be cancelled from the
 * payload's title, message and buttons. It then passes the builder to the feature interface to
 * show. Title and message are parsed as HTML. Each button goes to the negative, positive or
 * neutral slot by its type, and its action path is stored in a Bundle keyed by that slot's tag. A
 * malformed button returns an error before anything is shown.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Displays a confirmation dialog to the user.
 */
public class ShowConfirmationDialog extends BaseNativeBridgeFeature{

    ShowConfirmationDialog() {
        super(NativeBridgeFeatureEnum.SHOW_CONFIRMATION_DIALOG);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature featureInterface, JSONObject jsonData, WebViewPromiseCompletion promiseCompletion) {
        // jsonData is read without a null check; the enum marks this command as needing non-null
        // data.
        JSONArray buttons = jsonData.optJSONArray("buttons");
        // The dialog is not cancelable, so without buttons it could never be dismissed.
        if (buttons == null)
            return getErrorResponse("No buttons defined for confirmation modal; cannot show native modal because it would block UI.");

        String title = jsonData.optString("title");
        String message = jsonData.optString("message");

        new TextView(featureInterface.getContext()).setText(Html.fromHtml(message));

        // Html.fromHtml returns styled text, so tags such as <b> in the title or message render as
        // formatting and are not shown as raw text.
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(featureInterface.getDialogListenerTag(), 0)
                .title(Html.fromHtml(title))
                .message(Html.fromHtml(message))
                .cancelable(false);

        // Holds action paths under the string keys "0", "1" and "2", one for each button slot.
        Bundle extraArgs = new Bundle();
        for (int i =  0; i < buttons.length(); i++) {
            // optJSONObject returns null for an element that is not an object, such as a string.
            // One bad entry discards the whole builder, even after earlier buttons were added.
            JSONObject buttonJsonObject = buttons.optJSONObject(i);
            if (buttonJsonObject == null)
                return getErrorResponse("Confirmation modal button was not defined properly; cannot show native modal because it would hinder functionality.");

            ToolbarButton button = new ToolbarButton(buttonJsonObject);
            // Action paths are stored by button tag: 0 = negative, 1 = positive, 2 = neutral.
            int buttonTag;
            // For example, "cancel" goes to the negative slot under key "0" and "confirm" goes to
            // the positive slot under "1". Any other type, including none, goes to the neutral
            // slot under "2".
            if (button.isCancelType()) {
                builder.negativeButton(button.getText());
                buttonTag = 0;
            } else if (button.isConfirmType()) {
                builder.positiveButton(button.getText());
                buttonTag = 1;
            } else {
                builder.neutralButton(button.getText());
                buttonTag = 2;
            }

            // putString overwrites an existing key, so with two cancel buttons only the second
            // one's action path stays in the Bundle.
            extraArgs.putString(String.valueOf(buttonTag), button.getActionPath());
        }

        // The extras are attached after the loop, so they hold every button's entry.
        builder.extraArgs(extraArgs);

        featureInterface.showConfirmationDialog(builder);

        // Null here means only that the dialog was handed to the feature interface, not that the
        // user has chosen a button.
        return null;
    }
}
