/*
 * Serves as the bridge object a WebView's JavaScript calls. postMessage takes a JSON message
 * holding a feature number, an optional data object and a returnPromiseId. processMessage looks up
 * the feature through NativeBridgeFeatureFactory, runs it with this object as the target, and
 * answers by running JavaScript built from the promise path template. Title and toolbar changes
 * are debounced: the setters record pending state under a lock, and a single runnable applies that
 * state on the main thread 50 ms after the last change. After doCloseWebView or destroy, most
 * calls do nothing and incoming messages go to the parent fragment.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.BaseNativeBridgeFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.NativeBridgeFeatureFactory;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class EmberJavaScriptInterface implements EmberClientFeature {

    /**
     * Milliseconds, as Handler.postDelayed expects. For example, if setTitle and then
     * setToolbarButtons arrive 20 ms apart, one run 50 ms after the second call applies both.
     */
    private static final int UI_UPDATE_DEBOUNCE_DELAY = 50;
    private static Gson gson = new Gson();
    /**
     * Guards mTitle, mToolbarCollection, both update flags and the destroy teardown, so the
     * runnable never applies a half-written change or reads a nulled fragment.
     */
    private final Object mToolbarUiUpdateLock = new Object();
    private EmberFragment mWebViewFragment;
    private Context mContext;
    private Handler mHandler;
    private Runnable mUpdateUiRunnable;
    private String mTitle;
    private Boolean mShouldUpdateButtons = false;
    private Boolean mShouldUpdateTitle = false;
    private ToolbarCollection mToolbarCollection;
    private String mPromiseResolvePath = "";
    private String mPromiseResolveDataReplaceTemplate = "";
    /**
     * Captured at construction so that postMessage can still forward messages after destroy nulls
     * mWebViewFragment.
     */
    private EmberWebViewFragment mParentWebViewFragment;

    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread and read
     * this flag without taking the lock.
     */
    private volatile boolean mIsDisposed = false;

    public EmberJavaScriptInterface(EmberFragment webViewFragment, Context context) {
        mWebViewFragment = webViewFragment;
        mContext = context;

        // Bound to the main looper, so UI updates run on the main thread whichever thread
        // scheduled them.
        mHandler = new Handler(Looper.getMainLooper());
        mParentWebViewFragment = webViewFragment.getParentWebViewFragment();

        // Applies only the parts flagged as pending and then clears both flags. Holding the lock
        // stops a setter from changing state between applying and clearing.
        mUpdateUiRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (mToolbarUiUpdateLock) {
                    // destroy sets this flag under the same lock before it nulls the fragment, so
                    // passing this check means the fragment is still present.
                    if (mIsDisposed) {
                        return;
                    }

                    if (mShouldUpdateTitle) {
                        mWebViewFragment.updateActionBarText(mTitle);
                    }

                    if (mShouldUpdateButtons) {
                        mWebViewFragment.refreshActionBarItems(mToolbarCollection);
                    }

                    mShouldUpdateButtons = false;
                    mShouldUpdateTitle = false;
                }
            }
        };
    }

    private void clearPendingTimers() {
        mHandler.removeCallbacks(mUpdateUiRunnable);
    }

    /**
     * Each call cancels the pending run and starts a new 50 ms wait, so a burst of changes
     * produces only one UI update.
     */
    private void scheduleUiUpdate() {
        if (mIsDisposed) {
            return;
        }

        clearPendingTimers();

        mHandler.postDelayed(mUpdateUiRunnable, UI_UPDATE_DEBOUNCE_DELAY);
    }

    /**
     * Takes the lock so that a runnable already in progress finishes before the fields are nulled.
     */
    public void destroy() {
        synchronized (mToolbarUiUpdateLock) {
            mIsDisposed = true;

            clearPendingTimers();

            mWebViewFragment = null;
            mContext = null;
            mHandler = null;
        }

        // Object.finalize declares Throwable, so any failure is logged here instead of being
        // thrown to the caller.
        try {
            finalize();
        } catch (Throwable throwable) {
            BaseLogger.e(throwable, "Finalize failed while trying to destroy class.");
        }
    }

    /**
     * Builds {promiseId, data, error} and inserts it into the path template. Because org.json
     * removes a key whose value is put as null, promiseId "7" with no response produces
     * {"promiseId":"7"}.
     */
    private void resolvePromise(String returnPromiseId, NativeBridgeFeatureResponse response, String messageData) {
        // Without a promise id the page can't be answered, so nothing is run.
        if (BaseStringUtils.isNullOrEmpty(returnPromiseId)) {
            BaseLogger.e("No promiseId defined for resolving promise to WebView.");
            return;
        }

        Object data = null;
        String error = null;
        // A null response leaves both data and error null, which resolves the promise with
        // neither.
        if (response != null) {
            data = response.getData();
            error = response.getErrorMessage();
        }


        // For example, error "Bad" becomes "Native App: Bad; messageData=" followed by the raw
        // message.
        if (!BaseStringUtils.isNullOrEmpty(error)) {
            BaseLogger.e(error);
            // include the requested message data in the error
            error = "Native App: " + error + "; messageData=" + messageData;
        }

        JSONObject jsonedData = new JSONObject();
        try {
            jsonedData.put("promiseId", returnPromiseId);
            // Gson turns the data into a JSON string, so the page gets data as a string value, not
            // as a nested object.
            jsonedData.put("data", data != null ? gson.toJson(data) : null);
            jsonedData.put("error", error);

            // The page closing this bridge still awaits its promises, so only a destroyed bridge,
            // with no fragment left, drops the resolution.
            EmberFragment webViewFragment = mWebViewFragment;
            if (webViewFragment != null) {
                webViewFragment.executeJavaScriptCode(mPromiseResolvePath.replace(mPromiseResolveDataReplaceTemplate, jsonedData.toString()));
            }
        } catch (JSONException e) {
            BaseLogger.e(e.getMessage());
        }
    }

    /**
     * Exposed to page JavaScript by the WebView, which calls it on its own background thread.
     */
    @JavascriptInterface
    @SuppressLint("unused")
    public void postMessage(String messageData) {
        // While the bridge is open the message is handled here, with replies going through this
        // instance.
        if (!mIsDisposed) {
            processMessage(messageData, null);
        } else if (mParentWebViewFragment != null) {
            // once disposed, forward the message to the parent fragment for handling
            mParentWebViewFragment.postMessageToJSInterface(messageData, this);
        }
    }

    /**
     * The finally block resolves exactly one promise per call, except a successful contacts picker
     * call, whose promise the completion resolves later. It uses either the feature's returned
     * response or an error response built from any exception.
     */
    public void processMessage(String messageData, EmberJavaScriptInterface forwardOwner) {
        // Declared before the try so the finally block can use whatever was parsed before a
        // failure.
        NativeBridgeFeatureEnum feature = null;
        String dataString;
        String promiseId = null;
        NativeBridgeFeatureResponse response = null;
        JSONObject data = null;

        if (mIsDisposed) {
            return;
        }

        try {
            if (BaseStringUtils.isNullOrEmpty(messageData)) {
                throw new Exception("Null or empty Json passed to NativeBridge.");
            }

            JSONObject json = new JSONObject(messageData);

            // A missing feature key reads as 0 before fromInt maps it, and NO_ACTION is rejected
            // just below.
            feature = NativeBridgeFeatureEnum.fromInt(json.optInt("feature", 0));
            dataString = json.optString("data");
            // optString gives "" when the key is missing, and resolvePromise then logs and skips
            // the reply.
            promiseId = json.optString("returnPromiseId");

            if (feature == NativeBridgeFeatureEnum.NO_ACTION) {
                throw new Exception("No feature defined in message.");
            }

            // Data is optional, but data text that isn't a JSON object becomes a generic parse
            // error for the page.
            if (!BaseStringUtils.isNullOrEmpty(dataString)) {
                try {
                    data = new JSONObject(dataString);
                } catch (Exception e) {
                    BaseLogger.e(e, e.getMessage());
                    throw new Exception("Error while parsing data passed to App.");
                }
            }

            BaseLogger.d("Attempting to execute feature=" + feature);

            BaseNativeBridgeFeature baseNativeBridgeFeature = NativeBridgeFeatureFactory.getFeatureForEnum(feature);
            if (baseNativeBridgeFeature != null) {
                // A feature can demand data. If data is absent, the failure goes to the page as an
                // error.
                if (baseNativeBridgeFeature.requiresNonNullData() && data == null) {
                    throw new Exception("No data defined for feature that requires it, featureEnum=" + feature);
                }

                // promiseId is reassigned above, so the lambda needs this final copy.
                final String returnPromiseId = promiseId;
                // The completion resolves through this instance, even when the message was
                // forwarded from a disposed owner.
                WebViewPromiseCompletion completion =
                        featureResponse -> resolvePromise(returnPromiseId, featureResponse, messageData);

                // A null result is treated as a later resolution only for the contacts picker. For
                // any other feature, the finally block resolves the promise with no data or error.
                response = baseNativeBridgeFeature.performAction(this, data, completion);
            } else {
                throw new Exception("No feature defined for featureEnum=" + feature);
            }
        } catch (Exception e) {
            // The exception message becomes the promise error. It is logged here only when no
            // promise can carry it.
            response = NativeBridgeFeatureResponse.CreateErrorResponse(e.getMessage());
            // without a promiseId the error can't be returned to the page, so log it
            if (BaseStringUtils.isNullOrEmpty(promiseId)) {
                BaseLogger.e(e, "Error while processing NativeBridge data.");
            }
        } finally {
            // An empty branch, so the promise stays open for the completion.
            if (response == null && feature == NativeBridgeFeatureEnum.LAUNCH_CONTACTS_PICKER_SCREEN) {
                // the contacts picker resolves the promise later through the completion
            } else if (forwardOwner != null) {
                // allow for the forwarding to return values on our behalf
                forwardOwner.resolvePromise(promiseId, response, messageData);
            } else {
                resolvePromise(promiseId, response, messageData);
            }
        }
    }

    @Override
    public void initializeBridgeProperties(String promiseResolvePath, String promiseResolveDataReplaceTemplate) {
        // Until this runs, replies use the empty defaults set above.
        mPromiseResolvePath = promiseResolvePath;
        mPromiseResolveDataReplaceTemplate = promiseResolveDataReplaceTemplate;
    }

    @Override
    public void setTitle(String title) {
        // Skips empty titles and a title equal to the current one, so calling setTitle("Home")
        // twice schedules only one update.
        if (BaseStringUtils.isNullOrEmpty(title)
                || (!BaseStringUtils.isNullOrEmpty(mTitle) && mTitle.equals(title))) {
            return;
        }

        synchronized (mToolbarUiUpdateLock) {
            mTitle = title;
            mShouldUpdateTitle = true;
            scheduleUiUpdate();
        }
    }

    /**
     * The final reference to mToolbarCollection will be the only one that is committed and handled.
     */
    @Override
    public void setToolbarButtons(ToolbarCollection toolbarCollection) {

        // Only the last collection set within the debounce window reaches the fragment.
        synchronized (mToolbarUiUpdateLock) {
            mToolbarCollection = toolbarCollection;
            mShouldUpdateButtons = true;
            scheduleUiUpdate();
        }
    }

    @Override
    public void showConfirmationDialog(AlarmDialogFragmentNew.Builder builder) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.showDialog(builder);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getDialogListenerTag() {
        return mWebViewFragment.getListenerTag();
    }

    @Override
    public void executeJavaScriptCode(String js) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.executeJavaScriptCode(js);
    }

    @Override
    public void doGoBack() {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.doGoBack();
    }

    @Override
    public void doHandleApplicationError() {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.doHandleEmberError();
    }

    @Override
    public void doRefresh() {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.doRefreshWebView();
    }

    @Override
    public void launchNativeAction(Intent intent, String requestCode) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.launchActivityIntent(intent, requestCode);
    }

    @Override
    public void transitionToNativeView(NativeViewInterface nativeView) {
        if (mIsDisposed) {
            return;
        }

        mWebViewFragment.transitionToNativeView(nativeView);
    }

    @Override
    public void doCloseWebView() {
        if (mIsDisposed) {
            return;
        }

        // Marked before closing so the pending runnable skips and later messages go to the parent.
        // The fragment reference stays set, so promise replies still reach the page.
        mIsDisposed = true;

        mWebViewFragment.doCloseWebView();
    }

    @Override
    public void launchNewContext(Integer contextTypeId, String contextId) {
        // Unlike the methods above, this forwards without checking mIsDisposed, so it still
        // reaches the fragment after doCloseWebView.
        mWebViewFragment.launchNewContext(contextTypeId, contextId);
    }

    @Override
    public void launchContactsPicker(WebViewPromiseCompletion webViewPromiseCompletion) {
        // Its completion settles the page's promise later, because processMessage skips its own
        // reply when this feature returns null.
        mWebViewFragment.launchContactsPickerActivity(webViewPromiseCompletion);
    }

    @Override
    public void launchBrowser(String url) {
        mWebViewFragment.launchBrowser(url);
    }

    @Override
    public void terminateAppSession(String errorMessage) {
        // Logged before delegating, so each termination request is recorded in the log.
        BaseLogger.d("NativeBridge.TerminateAppSession called");
        mWebViewFragment.terminateAppSession(errorMessage);
    }
}
