/*
 * Declares what the hosting fragment must provide to EmberJavaScriptInterface, which delegates to
 * it under other names: setTitle goes to updateActionBarText, setToolbarButtons to
 * refreshActionBarItems, and doHandleApplicationError to doHandleEmberError.
 * getParentWebViewFragment is read once at construction, and that parent receives messages once
 * the interface is disposed.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;

public interface EmberFragment {

    EmberWebViewFragment getParentWebViewFragment();

    void updateActionBarText(String title);

    void refreshActionBarItems(ToolbarCollection toolbarCollection);

    void showDialog(AlarmDialogFragmentNew.Builder builder);

    String getListenerTag();

    /**
     * EmberJavaScriptInterface also runs each promise resolution through this method, and it keeps
     * doing so after doCloseWebView.
     */
    void executeJavaScriptCode(String js);

    void doGoBack();

    void doHandleEmberError();

    void doRefreshWebView();

    void launchActivityIntent(Intent intent, String requestCode);

    void transitionToNativeView(NativeViewInterface nativeView);

    void doCloseWebView();

    void launchNewContext(Integer contextTypeId, String contextId);

    void launchContactsPickerActivity(WebViewPromiseCompletion webViewPromiseCompletion);

    void launchBrowser(String url);

    void terminateAppSession(String errorMessage);
}
