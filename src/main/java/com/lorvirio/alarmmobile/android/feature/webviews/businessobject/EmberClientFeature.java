/*
 * Declares the native actions a web client running in a WebView can ask of the app: toolbar title
 * and buttons, dialogs, navigation, refresh, launching intents and native views, the contacts
 * picker and the browser, and ending the session. EmberJavaScriptInterface implements it, passes
 * itself to each bridge feature's performAction, and forwards most calls to an EmberFragment.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject;

import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;

/**
 * Description: Interface to define properties and actions available for a large range of
 * native app features from the EmberJS web client.
 */
public interface EmberClientFeature {

    /**
     * In EmberJavaScriptInterface the path is JavaScript code in which every occurrence of the
     * template text is replaced by the promise result JSON before it runs.
     */
    void initializeBridgeProperties(String promiseResolvePath, String promiseResolveDataReplaceTemplate);

    void setTitle(String title);

    void setToolbarButtons(ToolbarCollection toolbarCollection);

    void showConfirmationDialog(AlarmDialogFragmentNew.Builder builder);

    Context getContext();

    String getDialogListenerTag();

    void executeJavaScriptCode(String js);

    void doGoBack();

    void doHandleApplicationError();

    void doRefresh();

    void launchNativeAction(Intent intent, String requestCode);

    void transitionToNativeView(NativeViewInterface nativeView);

    void doCloseWebView();

    void launchNewContext(Integer contextTypeId, String contextId);

    /**
     * The given completion, not a return value, carries the picking result back to the page's
     * promise.
     */
    void launchContactsPicker(WebViewPromiseCompletion webViewPromiseCompletion);

    void launchBrowser(String url);

    void terminateAppSession(String errorMessage);
}
