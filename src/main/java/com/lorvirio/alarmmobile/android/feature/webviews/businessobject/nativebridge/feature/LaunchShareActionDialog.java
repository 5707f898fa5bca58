/*
 * Handles LAUNCH_SHARE_ACTION_DIALOG. It builds a plain-text share intent from the payload's
 * message, sets the payload's subject as the intent subject, and passes the intent to the feature
 * interface with a localized chooser title. It always reports success by returning null.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.IntentUtils;

import org.json.JSONObject;

public class LaunchShareActionDialog extends BaseNativeBridgeFeature {

    LaunchShareActionDialog() {
        super(NativeBridgeFeatureEnum.LAUNCH_SHARE_ACTION_DIALOG);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature featureInterface, JSONObject jsonData, WebViewPromiseCompletion promiseCompletion) {
        // Missing keys become empty strings. A payload without "subject" therefore shares with an
        // empty subject instead of failing.
        String emailSubject = jsonData.optString("subject");
        String emailMessage = jsonData.optString("message");

        Intent shareIntent = IntentUtils.createTextShareIntent(emailMessage);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        // The chooser title comes from an app string resource, not from the payload.
        String dialogTitle = featureInterface.getContext().getString(R.string.share_usercode_via);
        featureInterface.launchNativeAction(shareIntent, dialogTitle);

        return null;
    }
}
