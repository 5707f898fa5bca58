/*
 * Shows a configurable web page inside the app. The static factories pack the page enum, an
 * optional specific id, title settings and result-return settings into the arguments bundle, and
 * onCreate copies them into fields. On start it refreshes unless a subclass skips it or the error
 * text is showing; getWebViewUrlRequest builds the request from those fields, and a matching
 * response's URL is loaded. Downloads started in the page are enqueued with the system download
 * manager into the public Downloads folder, after the storage permission is granted if needed, and
 * the file is opened once its completion broadcast arrives. On finish the app code and message can
 * be handed back as fragment results.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupWebViewUrlResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.FileUtils;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.File;

public class WebViewBasicFragment extends AlarmWebViewFragment {

    /**
     * Destination in the public Downloads folder for the latest download started in the page; set
     * in onDownloadStart and cleared only when openDownloadedFileAndResetVariable hands it to a
     * viewer, so a second download before then replaces it.
     */
    private File mDownloadedFile;
    /**
     * Request built in onDownloadStart and held while the storage permission prompt is open;
     * prepareDownloadRequest nulls it after use.
     */
    private DownloadManager.Request mDownloadManagerRequest;
    /**
     * ID returned by enqueue and matched against the ID in each download-complete broadcast; it
     * stays 0 until the first enqueue.
     */
    private long mFileDownloadID;

    /**
     * Sent only when mSpecificId is empty; see getWebViewUrlRequest.
     */
    protected String mRelativeUrl;
    protected String mSpecificId;
    /**
     * -1 marks no title resource, which hasTitle reports as false.
     */
    protected int mTitleResId;
    protected String mTitleString;
    protected int mWebViewUrlId;
    protected int mMenuTitleResId;
    protected boolean mShowBackArrow;
    protected boolean mShowCloseButton;
    protected boolean mSendBackResultsOnFinish;
    protected String mTargetCardForResults;
    protected boolean mLocksToPortrait;

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    protected boolean allowDomStorage() {
        return true;
    }

    @Override
    protected boolean allowZoom() {
        return true;
    }

    @Override
    protected boolean allowJavaScriptCanOpenWindowsAutomatically() {
        return true;
    }

    /**
     * Subclasses return true to stop onStart from refreshing and from installing the download
     * listener.
     */
    protected boolean shouldSkipRefreshHook() {
        return false;
    }

    /**
     * Constructs an instance of the Basic WebView Fragment.
     *
     * @param webViewUrlId The web view enum.<br />
     * See <code>WebViewItemEnum<code> for more info.
     *
     * @param titleResId The title resource id in the string resources file.
     */
    public static WebViewBasicFragment newInstance(final WebViewItemEnum webViewUrlId, final int titleResId) {
        // An empty specific id makes getWebViewUrlRequest take the relative-URL branch.
        return newInstance(webViewUrlId, "", titleResId);
    }

    /**
     * Constructs an instance of the Basic WebView Fragment without a back arrow, that can send its results back on finish.
     *
     * @param webViewUrlId The web view enum.<br />
     * See <code>WebViewItemEnum<code> for more info.
     *
     * @param titleResId The title resource id in the string resources file.
     *
     * @param sendBackResultsOnFinish Whether to send back the data when finished.
     *
     * @param targetCard What fragment should this result be returned to, if any.
     */
    public static WebViewBasicFragment newInstance(final WebViewItemEnum webViewUrlId, final int titleResId, boolean sendBackResultsOnFinish, String targetCard) {

        // Passes an empty title string, so getTitleString falls back to the parent's title, and no
        // back arrow.
        return newInstance(webViewUrlId, "", titleResId, "", false, sendBackResultsOnFinish, targetCard);
    }

    /**
     * Constructs an instance of the Basic WebView Fragment that supports a specific id integer.
     *
     * @param webViewUrlId The web view enum.<br />
     * See <code>WebViewItemEnum<code> for more info.
     *
     * @param specificId The Specific ID integer in String format.
     *
     * @param titleResId The title resource id in the string resources file.
     */
    public static WebViewBasicFragment newInstance(final WebViewItemEnum webViewUrlId, final String specificId, final int titleResId) {
        // The back arrow shows only when bottom navigation is active, and no results are sent back
        // on finish.
        return newInstance(webViewUrlId, specificId, titleResId, "", Utils.isBottomNavActive(), false, null);
    }

    /**
     * Constructs an instance of the Basic WebView Fragment.
     *
     * @param webViewUrlId The web view enum.<br />
     * See <code>WebViewItemEnum<code> for more info.
     *
     * @param specificId The Specific ID integer in String format.
     *
     * @param titleResId The title resource id in the string resources file.
     *
     * @param titleString The custom title string, to use instead of title resource id.
     *
     * @param showBackArrow Whether to show the back arrow within the title bar.
     *
     * @param sendBackResultsOnFinish Whether to send back the data when finished.
     *
     * @param targetCardForResults What card the results should be sent back to, if any.
     */
    public static <T extends AlarmCardFragment> WebViewBasicFragment newInstance(final WebViewItemEnum webViewUrlId, final String specificId, final int titleResId,
                                                                                 String titleString, boolean showBackArrow, boolean sendBackResultsOnFinish, String targetCardForResults) {
        // Every other factory funnels here; the fields are filled from this bundle in onCreate,
        // not set on the instance directly.
        WebViewBasicFragment fragment = new WebViewBasicFragment();

        final Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", webViewUrlId.getValue());
        args.putString("SPECIFIC_ID", specificId);
        args.putInt("TITLE_RES_ID", titleResId);
        args.putString("TITLE_STRING", titleString);
        args.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        args.putBoolean("SEND_RESULTS_ON_FINISH", sendBackResultsOnFinish);
        // Leaving the key out makes onCreate read null, which finish treats the same as an empty
        // target card.
        if(targetCardForResults != null) {
            args.putString("TARGET_CARD", targetCardForResults);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean locksToPortrait() {
        return mLocksToPortrait;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        if (args != null) {
            // Defaults cover keys a caller did not put: -1 for the enum and resource ids, empty
            // strings for text and false for flags.
            mWebViewUrlId = args.getInt("WEB_VIEW_URL_ENUM", -1);
            mRelativeUrl = args.getString("WEB_VIEW_RELATIVE_URL", "");
            mSpecificId = args.getString("SPECIFIC_ID", "");
            mTitleResId = args.getInt("TITLE_RES_ID", -1);
            mTitleString = args.getString("TITLE_STRING", "");
            // The relative URL, menu title, close button and portrait-lock keys are never put by
            // the factories here, so instances built by them keep these defaults.
            mMenuTitleResId = args.getInt("MENU_TITLE_RES_ID", -1);
            mShowBackArrow = args.getBoolean("SHOW_BACK_ARROW");
            mShowCloseButton = args.getBoolean("SHOW_CLOSE_BUTTON");
            mSendBackResultsOnFinish = args.getBoolean("SEND_RESULTS_ON_FINISH");
            mTargetCardForResults = args.getString("TARGET_CARD");
            mLocksToPortrait = args.getBoolean("LOCKS_TO_PORTRAIT");
        }
        // Registered per instance and unregistered in onDestroy; it must be in place before any
        // download this fragment enqueues can complete.
        getContext().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Check if derived classes should skip refresh, then process normal refresh logic.
        if (shouldSkipRefreshHook()) {
            // Returning here also skips setting the download listener below, so a subclass that
            // skips the refresh gets no download handling from this class.
            return;
        }
        // No refresh while the error text is showing, but the download listener is still set.
        if(!shouldShowErrorText()) {
            doRefresh();
        }

        mWebView.setDownloadListener(this::onDownloadStart);

    }

    @Override
    protected AlarmWebViewClient getWebViewClient(){
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    public boolean hasTitle() {
        // Relies on the -1 default from onCreate, so an instance built without a title resource
        // reports no title.
        return mTitleResId != -1;
    }

    @Override
    public boolean showBackArrow() {
        return mShowBackArrow;
    }

    @Override
    public boolean handleBackButton() {
        boolean handled;

        // Steps back through the page history first; returning false once there is none lets the
        // caller apply its own back handling.
        if (mWebView.canGoBack()) {
        	mWebView.goBack();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public int getTitleResource() {
        return mTitleResId;
    }

    @Override
    public String getTitleString(){
        // A non-empty custom string wins; null or empty falls back to the parent's title.
        return BaseStringUtils.isNullOrEmpty(mTitleString) ? super.getTitleString() : mTitleString;
    }

    public int getWebViewUrlId() {
        return mWebViewUrlId;
    }

    @Override
    public int getMenuTitleResource() {
        // -1 means no menu title was passed in the arguments, so the parent's value is used.
        return mMenuTitleResId == -1 ? super.getMenuTitleResource() : mMenuTitleResId;
    }

    @Override
    protected WebViewUrlRequest getWebViewUrlRequest() {
        Context context = getContext();
        // Returns null when the fragment is detached, because the dark-theme flag needs the
        // context's resources.
        if (context == null) {
            return null;
        }
        final WebViewUrlRequest request;

        // A specific id selects the id-based request; otherwise the relative URL is sent, which is
        // empty for factory-built instances.
        if (!BaseStringUtils.isNullOrEmpty(mSpecificId)) {
            request = new GetWebViewUrlRequest(getSelectedCustomerId(), mWebViewUrlId, mSpecificId, Utils.isDarkThemeActive(context.getResources()));
        } else {
            request = new GetWebViewUrlRequest(getSelectedCustomerId(), mWebViewUrlId, Utils.isDarkThemeActive(context.getResources()), mRelativeUrl);
        }

        return request;
    }

    @Override
    public boolean isUpdateRelevant(final String className) {
        final Class webViewUrlRequest;

        // The EXTRA_SYSTEM_GROUP argument picks which request's canonical class name is compared
        // with className.
        if (isSystemGroupWebView()) {
            webViewUrlRequest = GetSystemGroupWebViewUrlRequest.class;
        } else {
            webViewUrlRequest = GetWebViewUrlRequest.class;
        }

        return className.equals(webViewUrlRequest.getCanonicalName());
    }

    protected boolean isSystemGroupWebView() {
        final Bundle args = getArguments();

        // Falls back to false, per the default passed here.
        return BundleUtils.getBoolean(args, "EXTRA_SYSTEM_GROUP", false);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle updateData) {
        // Both response kinds end in loading a URL: the regular one through the parent's handler,
        // the system-group one by passing its URL straight to doHandleUrl; any other response is
        // ignored.
        if (response instanceof GetWebViewUrlResponse) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse)response);
        } else if (response instanceof GetSystemGroupWebViewUrlResponse) {
            final GetSystemGroupWebViewUrlResponse getWebViewUrlResponse = (GetSystemGroupWebViewUrlResponse)response;
            doHandleUrl(getWebViewUrlResponse.getWebViewUrl());
        }
    }

    @Override
    public void finish(WebViewAppCodeEnum appCode, String appMesg) {
        if (mSendBackResultsOnFinish) {
            Bundle bundle = new Bundle();
            // The target card and message are bundled only when a target card was named; the app
            // code goes in whenever results are sent.
            if (mTargetCardForResults != null && !mTargetCardForResults.isEmpty()) {
                bundle.putString("EXTRA_WEBVIEW_TARGET_CARDTYPE", mTargetCardForResults);
                bundle.putString("EXTRA_WEBVIEW_APPMESG", appMesg);
            }
            bundle.putInt("EXTRA_WEBVIEW_APPCODE", appCode.getValue());
            setFragmentResults(bundle);
        }

        // Results are set before the parent's finish runs.
        super.finish(appCode, appMesg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        getContext().unregisterReceiver(onDownloadComplete);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 19991 is the code onDownloadStart uses for the storage prompt; on a grant the saved file
        // and request resume, while a denial leaves them pending and nothing is downloaded.
        if (requestCode == 19991 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prepareDownloadRequest(mDownloadedFile, mDownloadManagerRequest);
            openDownloadedFileAndResetVariable();
        }
    }

    private void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype,
            final long contentLength) {

        // The name comes from the URL, content-disposition header and MIME type, and also names
        // the local file below.
        final String fileName = WebViewUtilsKt.extractFileName(url, contentDisposition, mimetype);

        mDownloadedFile = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);

        try {
            mDownloadManagerRequest = WebViewUtilsKt.createDownloadRequest(fileName, url, userAgent, mimetype, getDownloadDescription(mDownloadedFile));

            // Without write permission the saved request waits for onRequestPermissionsResult;
            // otherwise it runs now.
            if (!hasSystemPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermission(19991, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                prepareDownloadRequest(mDownloadedFile, mDownloadManagerRequest);
                // If the file already existed it opens at once; if it was just enqueued it is not
                // on disk yet, so this does nothing and the completion broadcast opens it later.
                openDownloadedFileAndResetVariable();
            }
        } catch (IllegalArgumentException ae) {
            BaseLogger.e("Error while downloading file: " + ae.getMessage());
            showToastFromBackground(R.string.generic_unexpected_error);
        }
    }

    private String getDownloadDescription(File downloadedFile) {
        // A PDF extension picks the billing message, any other extension the generic downloading
        // text.
        return getResources().getString(FileUtils.isPdfExtension(FileUtils.getFileExtension(downloadedFile)) ? R.string.billing_pdf_download_dialog_message : R.string.downloading_file);
    }

    private void prepareDownloadRequest(File downloadedFile, DownloadManager.Request downloadManagerRequest) {
        // An existing file with the same name skips the download entirely, and no toast is shown.
        if (!downloadedFile.exists()) {
            DownloadManager downloadManager = (DownloadManager)getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            mFileDownloadID = downloadManager.enqueue(downloadManagerRequest);

            int toastTextResId = FileUtils.isPdfExtension(FileUtils.getFileExtension(downloadedFile)) ? R.string.billing_pdf_download_dialog_message : R.string.downloading_file;
            showToastFromBackground(toastTextResId);
        }
        // Cleared whether or not anything was enqueued.
        mDownloadManagerRequest = null;
    }

    /**
     * Reacts to every download-complete broadcast while registered; broadcasts carrying other IDs
     * are ignored.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // get the refid from the download manager
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Let's make sure the download finished before attempting to open the file.
            if (mFileDownloadID == referenceId) {
                openDownloadedFileAndResetVariable();
            }

        }
    };

    private void openDownloadedFileAndResetVariable() {

        Context context = getContext();

        // Opens only when attached and the file is on disk; otherwise the field is kept so a later
        // call can try again.
        if (context != null && mDownloadedFile != null && mDownloadedFile.exists()) {
            final File downloadedFile = mDownloadedFile;
            // Clearing the field before opening keeps a repeated broadcast or call for the same
            // download from opening it twice.
            mDownloadedFile = null;
            IntentUtils.openFileOrPromptToInstallApp(downloadedFile, context);
        }
    }
}
