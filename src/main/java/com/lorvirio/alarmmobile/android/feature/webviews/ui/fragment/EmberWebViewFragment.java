/*
 * Hosts a web page inside a web view and lets that page drive native behaviour through a bridge
 * object registered under "NativeBridge". The newInstance factories put all configuration into the
 * arguments bundle, and onCreate and getWebViewUrlRequest read it to build the URL request, which
 * also lists the bridge features this side supports. Bridge callbacks replace mToolbarCollection
 * and invalidate the options menu, so initOptionsMenu and setButtonProperties rebuild the toolbar,
 * cancel button and floating button from it. Contact import runs through several steps:
 * launchContactsPickerActivity, permission code 1111, picker code 121, onResume opening dialog
 * 321, and onDialogFinished resolving the stored promise. Callbacks that touch views are posted to
 * the main looper.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel;
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.ImportContactInfoDialog;
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberToolbarIconEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarButton;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.ToolbarCollection;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.NativeBridgeFeatureFactory;
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.menu.view.DynamicSystemMenuBottomSheet;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.CustomTabsIntentExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class EmberWebViewFragment extends WebViewBasicFragment implements EmberFragment {

    /**
     * Argument key for the system group id. It is written by newSystemGroupInstance and read in
     * onCreate.
     */
    private static String EXTRA_SYSTEM_GROUP_ID = "EXTRA_SYSTEM_GROUP_ID";

    /**
     * The page script sees the bridge under this name. Registration and removal both use it, so
     * the two stay paired.
     */
    private static String JAVASCRIPT_INTERFACE_NAME = "NativeBridge";

    /**
     * Promise stored while a contact pick is in progress. resolveImportContactPromise completes it
     * once and then clears it.
     */
    private WebViewPromiseCompletion mWebPromiseCompletion;

    /**
     * Stays -1 unless the arguments carry a system group id.
     */
    private int mSystemGroupId;
    /**
     * Created lazily by getWebViewClient and dropped in onDestroy, so a later call builds a new
     * client.
     */
    private AlarmWebViewClient mWebViewClient = null;

    private EmberJavaScriptInterface mJavaScriptInterface;
    /**
     * Toolbar layout supplied by the page. It is always replaced as a whole and reset to an empty
     * collection on view teardown, refresh and bridge errors.
     */
    private ToolbarCollection mToolbarCollection = new ToolbarCollection();

    /**
     * The fragment that opened this one through launchNewContext. After recreation it is found
     * again by the id saved in onSaveInstanceState.
     */
    private EmberWebViewFragment mParentWebViewFragment = null;

    /**
     * Bound to the main looper so that bridge callbacks can hop onto the UI thread.
     */
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * When false, onlyLoadUrlOnce returns true unless a native view transition is in progress.
     */
    private boolean mCanReloadUrl = true;
    private FloatingActionButton mFab;
    /**
     * The picked contact result is held here until onResume, which opens the import dialog once
     * and then clears it.
     */
    private Intent mPickedContactData;

    // Creates a fragment for a system group web view.
    public static EmberWebViewFragment newSystemGroupInstance(WebViewItemEnum webViewUrlEnum, int titleResId, int systemGroupId,
                                                              String spinnerViewTitle, boolean mShowSpinnerView) {
        // The back arrow is shown only when bottom navigation is active and the page is not
        // SYSTEM_GROUP_SUMMARY. getArguments is non-null here because newInstance always sets a
        // bundle.
        EmberWebViewFragment systemGroupFragment = EmberWebViewFragment.newInstance(webViewUrlEnum, titleResId,
                Utils.isBottomNavActive() && webViewUrlEnum != WebViewItemEnum.SYSTEM_GROUP_SUMMARY);
        systemGroupFragment.getArguments().putBoolean("EXTRA_SYSTEM_GROUP", true);
        systemGroupFragment.getArguments().putInt(EXTRA_SYSTEM_GROUP_ID, systemGroupId);
        // The spinner title and flag stored here drive showSpinnerView and getSpinnerViewTitle,
        // which switch the title, swipe and history behaviour.
        systemGroupFragment.getArguments().putString("EXTRA_SPINNER_VIEW_TITLE", spinnerViewTitle);
        systemGroupFragment.getArguments().putBoolean("EXTRA_SHOW_SPINNER_VIEW", mShowSpinnerView);

        return systemGroupFragment;
    }

    /**
     * Each overload funnels into the ten-argument factory with these defaults: specificId "",
     * titleString "", menuTitleResId -1, sendResultsOnFinish false, locksToPortrait false,
     * canReloadUrl true and requestExtras "". Where the back arrow is not given, it follows
     * Utils.isBottomNavActive().
     */
    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, int titleResId) {
        return newInstance(webViewUrlEnum, titleResId, Utils.isBottomNavActive());
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, int titleResId, int menuTitleResId) {
        return newInstance(webViewUrlEnum, "", titleResId, "", menuTitleResId, Utils.isBottomNavActive(), false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, int titleResId, boolean showBackArrow) {
        // Routes through the six-argument overload, which supplies menu title -1 and no portrait
        // lock.
        return newInstance(webViewUrlEnum, "", titleResId, "", showBackArrow, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, int titleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        return newInstance(webViewUrlEnum.getValue(), "", titleResId, "", -1, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, int titleResId, int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        return newInstance(webViewUrlEnum.getValue(), "", titleResId, "", menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, int titleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait, boolean canReloadUrl) {
        return newInstance(webViewUrlEnum.getValue(), "", titleResId, "", -1, showBackArrow, sendResultsOnFinish, locksToPortrait, canReloadUrl, "");
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrl, int menuTitleResId, boolean sendResultsOnFinish, boolean locksToPortrait, boolean canReloadUrl, String requestExtras) {
        // The title resource is the empty string, so only the menu title identifies this screen.
        return newInstance(webViewUrl.getValue(), "", R.string.empty_string, "", menuTitleResId, Utils.isBottomNavActive(), sendResultsOnFinish, locksToPortrait, canReloadUrl, requestExtras);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, int titleResId, boolean showBackArrow, boolean sendResultsOnFinish) {
        return newInstance(webViewUrlEnum, "", titleResId, "", showBackArrow, sendResultsOnFinish);
    }

    public static EmberWebViewFragment newInstance(int webViewUrlEnum, String titleString, boolean showBackButton) {
        // Takes the raw enum value and a literal title. titleResId -1 marks that no title resource
        // is used.
        return newInstance(webViewUrlEnum, "", -1, titleString, -1, showBackButton, false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, String specificId, int textId) {
        return newInstance(webViewUrlEnum.getValue(), specificId, textId, "", -1, Utils.isBottomNavActive(), false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, String specificId, int textId, boolean showBackArrow) {
        return newInstance(webViewUrlEnum.getValue(), specificId, textId, "", -1, showBackArrow, false, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, String specificId, int titleResId, String titleString,
                                                   boolean showBackArrow, boolean sendResultsOnFinish) {
        return newInstance(webViewUrlEnum.getValue(), specificId, titleResId, titleString, -1, showBackArrow, sendResultsOnFinish, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, String specificId, int titleResId, String titleString,
                                                   int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish) {
        return newInstance(webViewUrlEnum.getValue(), specificId, titleResId, titleString, menuTitleResId, showBackArrow, sendResultsOnFinish, false);
    }

    public static EmberWebViewFragment newInstance(WebViewItemEnum webViewUrlEnum, String specificId, int titleResId, String titleString,
                                                   int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {
        return newInstance(webViewUrlEnum.getValue(), specificId, titleResId, titleString, menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait);
    }

    protected static EmberWebViewFragment newInstance(int webViewUrlEnum, String specificId, int titleResId, String titleString,
                                                      int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait) {

        // Uses the defaults canReloadUrl true and no request extras.
        return newInstance(webViewUrlEnum, specificId, titleResId, titleString, menuTitleResId, showBackArrow, sendResultsOnFinish, locksToPortrait, true, "");
    }

    protected static EmberWebViewFragment newInstance(int webViewUrlEnum, String specificId, int titleResId, String titleString,
                                                      int menuTitleResId, boolean showBackArrow, boolean sendResultsOnFinish, boolean locksToPortrait,
                                                      boolean canReloadUrl, String requestExtras) {
        EmberWebViewFragment fragment = new EmberWebViewFragment();

        // All configuration lives in the arguments bundle, which the fragment manager keeps across
        // recreation. Later flags such as TRANSITIONING_TO_NATIVE_VIEW and SHOW_CLOSE_BUTTON are
        // added to this same bundle.
        Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", webViewUrlEnum);
        args.putString("SPECIFIC_ID", specificId);
        args.putInt("TITLE_RES_ID", titleResId);
        args.putString("TITLE_STRING", titleString);
        args.putInt("MENU_TITLE_RES_ID", menuTitleResId);
        args.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        args.putBoolean("SEND_RESULTS_ON_FINISH", sendResultsOnFinish);
        args.putBoolean("LOCKS_TO_PORTRAIT", locksToPortrait);
        args.putBoolean("CAN_RELOAD_URL", canReloadUrl);
        args.putString("WEB_VIEW_REQUEST_EXTRAS", requestExtras);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The parent is restored by fragment id through the activity. The cast assumes that
            // the fragment with that id is an EmberWebViewFragment.
            final int parentFragmentId = savedInstanceState.getInt("PARENT_FRAGMENT_ID", -1);
            if (parentFragmentId != -1) {
                mParentWebViewFragment = (EmberWebViewFragment) getAlarmActivity().getFragmentById(parentFragmentId);
            }
        }

        final Bundle args = getArguments();
        if (args != null) {
            // Reads -1 for fragments that were not built by newSystemGroupInstance.
            mSystemGroupId = args.getInt(EXTRA_SYSTEM_GROUP_ID, -1);
            mCanReloadUrl = args.getBoolean("CAN_RELOAD_URL", true);
        }
    }

    @Override
    public boolean isSecure() {
        final Bundle bundle = getArguments();
        // Only the LOGIN_INFORMATION page counts as secure. A missing key reads as -1 and so
        // yields false.
        return BundleUtils.getInt(bundle, "WEB_VIEW_URL_ENUM", -1) == WebViewItemEnum.LOGIN_INFORMATION.getValue();
    }

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.inflateWebView(inflater, container, savedInstanceState);

        // setButtonProperties dereferences mFab later, so the layout inflated by the base class
        // must contain fabButton.
        mFab = mRootView.findViewById(R.id.fabButton);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored result is cleared after showing the dialog, so a later resume does not open
        // it again.
        if (mPickedContactData != null) {
            showContactInfoDialog(mPickedContactData);
            mPickedContactData = null;
        }
    }

    @Override
    public void onWebViewFinishedLoading() {
        super.onWebViewFinishedLoading();

        // The flag set in transitionToNativeView is consumed here on the first load that finishes
        // afterwards.
        if (getTransitioningToNativeView()) {
            setTransitioningToNativeView(false);

            // We want to re-use this fragment when the user navigates back. If we don't set this to true, the current URL will reload again.
            mUrlLoadedOnce = true;
        }
    }

    @Override
    public boolean onlyLoadUrlOnce() {
        // The URL may reload only when the page locks to portrait, the device is in portrait and
        // reloading is allowed. Any transition to a native view also forces false. Example:
        // locked, portrait and canReload true give (false||false||false) && true = false, so it
        // reloads. In landscape the result is true.
        return (!locksToPortrait() || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT || !mCanReloadUrl)
                && !getTransitioningToNativeView();
    }

    @Override
    public boolean locksToCurrentOrientation() {

        // mWebViewUrlId identifies the page, and the enum value decides whether the orientation is
        // locked.
        return WebViewItemEnum.fromInt(mWebViewUrlId).shouldLockToCurrentOrientation();
    }

    @Override
    protected WebViewUrlRequest getWebViewUrlRequest() {
        final Context context = getContext();
        // Without a context no request is built, and the method returns null.
        if (context == null) {
            return null;
        }

        // System group pages use a request that carries the group id and whether the dark theme is
        // active. Other pages use the base request.
        final WebViewUrlRequest request = isSystemGroupWebView() ?
                new GetSystemGroupWebViewUrlRequest(mWebViewUrlId, mSystemGroupId, Utils.isDarkThemeActive(context.getResources())) :
                super.getWebViewUrlRequest();

        // Tells the server which bridge features and view transitions this app supports.
        request.setNativeBridgeFeatures(NativeBridgeFeatureFactory.getSupportedFeaturesJsonString(),
                NativeBridgeFeatureFactory.getSupportedViewTransitionsJsonString());

        final Bundle argBundle = getArguments();

        // Missing extras become an empty string.
        request.setWebViewExtras(BundleUtils.getString(argBundle, "WEB_VIEW_REQUEST_EXTRAS", ""));

        return request;
    }

    @Override
    protected void handleGetWebViewUrlResponse(GetWebViewUrlResponse response) {
        final String url = response.getWebViewUrl();
        // An empty URL switches to the NO_URL error state instead of loading.
        if (url.isEmpty()) {
            mErrorState = AlarmWebViewFragment.ErrorState.NO_URL;
            showErrorText();
        } else {
            doHandleUrl(url);
        }
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extraArgs) {
        // Once any error state is set, further updates are ignored.
        if (mErrorState == AlarmWebViewFragment.ErrorState.NONE) {
            super.doHandleUpdate(response, extraArgs);
        }
    }

    @Override
    public void onDestroyView() {
        // Get rid of any injected code.
        mToolbarCollection = new ToolbarCollection();

        // Unregisters and destroys the bridge before the base class tears down the view.
        disposeNativeBridgeInterface();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mWebViewClient = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mParentWebViewFragment != null) {
            // Only the parent's id is saved. onCreate uses it to look the fragment up again.
            outState.putInt("PARENT_FRAGMENT_ID", mParentWebViewFragment.getId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        // Created once and reused until onDestroy clears it.
        if (mWebViewClient == null) {
            mWebViewClient = new AlarmWebViewClient(this, this.mProgressBar);
        }
        return mWebViewClient;
    }

    @Override
    protected void setupJavascriptInterface() {
        // Disposing first means at most one bridge instance stays registered, and the previous one
        // is destroyed.
        disposeNativeBridgeInterface();
        mJavaScriptInterface = new EmberJavaScriptInterface(this, getContext());

        if (mWebView != null) {
            mWebView.addJavascriptInterface(mJavaScriptInterface, JAVASCRIPT_INTERFACE_NAME);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1111: read contacts permission request
        if (requestCode == 1111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startContactsActivity();
        }
    }

    private void startContactsActivity() {
        // The picker's result returns to onActivityResult under code 121.
        final Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickContactIntent, 121, null);
    }

    private void disposeNativeBridgeInterface() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(JAVASCRIPT_INTERFACE_NAME);
        }

        if (mJavaScriptInterface != null) {
            // destroy runs before the reference is cleared, so each interface is torn down at most
            // once.
            mJavaScriptInterface.destroy();
            mJavaScriptInterface = null;
        }
    }

    private String getGenericErrorText() {
        return getString(R.string.login_dialog_error);
    }

    @Override
    public boolean showHistory() {
        return showSpinnerView();
    }

    @Override
    public boolean showBackArrow() {
        // The back arrow shows when the page supplied a back action or the arguments asked for
        // one.
        return mToolbarCollection.hasBackButtonCall() || mShowBackArrow;
    }

    @Override
    public boolean handleBackButton() {
        // Priority order: a page-defined cancel action first, then the page's back action.
        // Returning false lets the host apply its default back handling.
        final FrameLayout toolbarCancelButton = getToolBarCancelButton();

        // Check if the caller has defined a cancel action.
        if (mToolbarCollection.hasCancelButtonOnClickListener() && toolbarCancelButton != null) {
            toolbarCancelButton.callOnClick();
            return true;
        }

        // Otherwise check to see if there is a back action.
        if (mToolbarCollection.hasBackButtonCall()) {
            mToolbarCollection.getBackButtonCall().run();
            return true;
        }

        // Otherwise just pass in the call up to the parent.
        return false;
    }

    @Override
    public boolean handleBackArrow() {
        return handleBackButton();
    }

    private void setButtonProperties() {

        // With bottom navigation the toolbar gets a 16dp content inset. It is reset to 0 below if
        // the cancel button turns out to be visible.
        if(Utils.isBottomNavActive()) {
            getAlarmActivity().updateToolbarContentInsets(
                ScreenUtils.dpToPixels(16.0f)
            );
        }

        final ActionBar actionBar = getAlarmActivity().getSupportActionBar();

        // Without bottom navigation, the up arrow is hidden only when the page set a cancel
        // listener but no back action. Example: cancel set and no back gives !true||false = false.
        if (actionBar != null && !Utils.isBottomNavActive()) {
            actionBar.setDisplayHomeAsUpEnabled(!mToolbarCollection.hasCancelButtonOnClickListener() ||
                    mToolbarCollection.hasBackButtonCall());
        }
        else {
            BaseLogger.e("getAlarmActivity().getSupportActionBar() returned null.");
        }

        if(!Utils.isBottomNavActive()) {
            // Without bottom navigation, the home button is enabled by the same back action or
            // argument flag that showBackArrow uses.
            getAlarmActivity().getSupportActionBar().setHomeButtonEnabled(mToolbarCollection.hasBackButtonCall() || mShowBackArrow);
        } else if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(mToolbarCollection.hasBackButtonCall() || mShowBackArrow);
        }

        final FrameLayout toolbarCancelButton = getToolBarCancelButton();

        // A close button overrides the page's cancel listener. It hides up and home and finishes
        // the fragment on tap.
        if (mShowCloseButton) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }

            toolbarCancelButton.setOnClickListener(v -> finishFragment());
        } else {
            // The page's cancel listener may be null, and then the button stays hidden below.
            toolbarCancelButton.setOnClickListener(mToolbarCollection.getCancelButtonOnClickListener());
        }

        // The cancel button is visible only when it has a listener. It then hides the logo and,
        // under bottom navigation, also the up arrow and the inset.
        if (toolbarCancelButton.hasOnClickListeners()) {
            toolbarCancelButton.setVisibility(View.VISIBLE);
            getAlarmActivity().hideToolBarLogoIcon();
            if (actionBar != null && Utils.isBottomNavActive()) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                getAlarmActivity().updateToolbarContentInsets(0);
            }
        } else {
            toolbarCancelButton.setVisibility(View.GONE);
        }

        // The floating button appears only when the page supplied an add-item action. Its
        // accessibility label is set only on the users management page.
        mFab.setOnClickListener(mToolbarCollection.getAddItemOnClickListener());
        mFab.setVisibility(mToolbarCollection.hasAddItemOnClickListener() ? View.VISIBLE : View.GONE);
        mFab.setContentDescription(mWebViewUrlId == WebViewItemEnum.USERS_MANAGEMENT.getValue() ?
                getString(R.string.accessibility_add_user) : "");

        // The activity is notified of the toggle state after every toolbar setting above has been
        // applied.
        updateBackButtonVisibility();
    }

    private void updateBackButtonVisibility() {
        // Only MainActivity hosts need to update the drawer or back toggle.
        if (getAlarmActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getAlarmActivity();
            if (mainActivity != null) {
                mainActivity.handleActionBarToggleChanged(this);
            }
        }
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {

        // Applies the toolbar state each time the menu is rebuilt, which refreshActionBarItems
        // triggers.
        setButtonProperties();

        if (mToolbarCollection.hasContextButtons()) {
            for (ToolbarButton button : mToolbarCollection.getContextButtons()) {
                MenuItem addItem;
                // A known icon name becomes a glyph item. An unknown or empty name falls back to a
                // text item.
                if (button.getIcon() != null && !button.getIcon().isEmpty()) {
                    BackendImagesEnum backendImage = EmberToolbarIconEnum.Companion.glyphByName(button.getIcon());

                    if (backendImage != null) {
                        addItem = addGlyphMenuItem(menu, backendImage.getValue(), button.getText(), backendImage.getImage(), -1);
                    } else {
                        addItem = addStringMenuItem(menu, button.getText());
                    }
                } else {
                    addItem = addStringMenuItem(menu, button.getText());
                }

                // A button whose promise is still pending shows a spinner as its action view.
                if (button.isPromisePending()) {
                    addItem.setActionView(R.layout.progressbar_spinner);
                }

                // Clicks are attached to the item's action view, not dispatched through
                // onOptionsItemSelected.
                addItem.getActionView().setOnClickListener(button.getOnClickListener());
            }
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);

        // 17: spinner view menu dialog
        if (requestCode == 17) {
            // Results from the spinner menu sheet opened in onTap go to the delegate together with
            // the base class's switchers, and this method returns early.
            new OnDialogFinishedDelegate().handleResultCode(
                    resultCode, data, systemSwitcher, systemGroupSwitcher, spinnerViewCollapser);
            return;
        }

        // Apart from code 17, each result is expected to carry an extra_args bundle.
        final Bundle extraArgs = data.getBundleExtra("extra_args");

        // 321: import contact dialog
        if (requestCode == 321 && extraArgs != null) {
            // After resolving the import promise, execution continues, so the script stored under
            // the result code also runs.
            resolveImportContactPromise((ImportContactInfoModel) extraArgs.getParcelable("IMPORTED_CONTACT_DATA_TO_WEBVIEW"));
        }

        if(extraArgs == null) {
            // Without the bundle there is no script to run, so the generic error is shown instead.
            showErrorText(getGenericErrorText());
            BaseLogger.e("Dialog finished without any extraArgs bundle. Unable to make a decision on what to do next, crashing.");
            return;
        }

        // The script is looked up by the result code as a string. For example, result code -1
        // reads the key "-1".
        executeJavaScriptCode(extraArgs.getString(String.valueOf(resultCode)));
    }

    @Override
    public void updateActionBarText(@NotNull String title) {
        // In spinner mode the spinner supplies the title, so titles sent by the page are ignored.
        if (showSpinnerView()) {
            return;
        }

        setActionBarText(title);
    }

    @Override
    public void refreshActionBarItems(@NotNull ToolbarCollection params) {
        // Replaces the toolbar description, and the invalidation makes initOptionsMenu rebuild the
        // menu from it.
        mToolbarCollection = params;
        getAlarmActivity().invalidateOptionsMenu();
    }

    @Override
    public void executeJavaScriptCode(String code) {
        // Posted to the main thread because bridge callbacks can arrive off the UI thread, and
        // evaluateJavascript must run on the UI thread. The null check runs when the message
        // executes, since the view may be gone by then.
        mUiThreadHandler.post(() -> {
            if (mWebView != null) {
                mWebView.evaluateJavascript(code, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 121: contact picker request
            case 121:
                if (resultCode == Activity.RESULT_OK) {
                    mPickedContactData = data;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showDialog(@NotNull AlarmDialogFragmentNew.Builder dialog) {
        showFragmentDialog(dialog.build());
    }

    @Override
    public void doGoBack() {
        finishFragment();
    }

    @Override
    public void doHandleEmberError() {
        // Clears the toolbar and shows the generic error on the UI thread, whichever thread the
        // callback arrived on.
        mUiThreadHandler.post(() -> {
            refreshActionBarItems(new ToolbarCollection());
            showErrorText(getGenericErrorText());
        });
    }

    @Override
    public void doRefreshWebView() {
        // The toolbar is reset at once on the calling thread. The reload flags are reset on the UI
        // thread, so doRefresh loads the URL again instead of keeping the loaded or restored
        // state.
        mToolbarCollection = new ToolbarCollection();
        mUiThreadHandler.post(() -> {
            mUrlLoadedOnce = false;
            mRestoredWebViewState = false;
            mCurrentUrl = "";
            doRefresh();
        });
    }

    @Override
    public void launchActivityIntent(@Nullable Intent intent, @NotNull String chooserTitle) {
        if(intent == null) {
            BaseLogger.w("The \'intent\' was null when trying to launch the Activity Intent.");
            return;
        }
        // The intent is wrapped in a chooser titled with chooserTitle.
        startActivity(Intent.createChooser(intent, chooserTitle));
    }

    @Override
    public void transitionToNativeView(@NotNull NativeViewInterface nativeView) {
        // The flag is set before the transition so that onlyLoadUrlOnce returns false and
        // onWebViewFinishedLoading can mark the page as loaded when the user comes back.
        setTransitioningToNativeView(true);
        nativeView.transition(getAlarmActivity());
    }

    private void setTransitioningToNativeView(boolean value) {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("TRANSITIONING_TO_NATIVE_VIEW", value);
        }
    }

    private boolean getTransitioningToNativeView() {
        final Bundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("TRANSITIONING_TO_NATIVE_VIEW", false);
    }

    @Override
    public void doCloseWebView() {
        // With an empty back stack the call only logs an error and the fragment stays open.
        if (getAlarmActivity().getSupportFragmentManager().getBackStackEntryCount() < 1) {
            BaseLogger.e("Attempting to close WebView with empty back stack");
            return;
        }

        // Callers that asked for results learn that the page was closed through its close action.
        if (mSendBackResultsOnFinish) {
            Bundle result = new Bundle();
            result.putBoolean("EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED", true);
            setFragmentResults(result);
        }
        finishFragment();
    }

    @Override
    public void launchBrowser(@NotNull String url) {
        // Opens the URL in a custom tab coloured with the branding toolbar colour.
        CustomTabsIntentExtensionsKt.launchUrl(
                new CustomTabsIntent.Builder(),
                getActivity(),
                url,
                getAlarmApplication().getBrandingManager().getToolbarColor()
        );
    }


    @Override
    public void launchContactsPickerActivity(@NotNull WebViewPromiseCompletion promiseCompletion) {
        final FragmentActivity activity = getActivity();
        // The promise is stored before the permission request or the picker starts, because both
        // complete asynchronously.
        setImportContactInfoCompletion(promiseCompletion);
        if (hasReadContactsPermission(activity)) {
            startContactsActivity();
        } else {
            // The answer arrives in onRequestPermissionsResult under code 1111.
            requestPermission(1111, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void launchNewContext(@NotNull Integer value, @Nullable String url) {
        mUiThreadHandler.post(() -> {
            // The child page has no title resource and shows a back arrow. Its parent link is set
            // directly on the new instance.
            EmberWebViewFragment emberView = newInstance(WebViewItemEnum.fromInt(value), R.string.empty_string, true);
            emberView.mParentWebViewFragment = this;
            final Bundle args = emberView.getArguments();
            if (args != null) {
                args.putBoolean("SHOW_CLOSE_BUTTON", true);
                // The close button and the relative URL go into the child's arguments.
                args.putString("WEB_VIEW_RELATIVE_URL", url);
                startNewFragment(emberView, true, false);
            } else {
                mErrorState = AlarmWebViewFragment.ErrorState.NO_URL;
                showErrorText();
            }
        });
    }

    private boolean hasReadContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void resolveImportContactPromise(ImportContactInfoModel info) {
        // On the UI thread the stored promise is completed and cleared, so any later result finds
        // no promise and is dropped.
        runOnUiThread(() -> {
            if (mWebPromiseCompletion != null) {
                mWebPromiseCompletion.onCompletion(NativeBridgeFeatureResponse.createDataResponse(info));
                setImportContactInfoCompletion(null);
            }
        });
    }

    public void showContactInfoDialog(final Intent data) {
        // Request code 321 and the listener tag send the dialog's result back to onDialogFinished.
        showFragmentDialog(ImportContactInfoDialog.newInstance(data.getData().toString(), 321, getListenerTag()));
    }

    public void setImportContactInfoCompletion(WebViewPromiseCompletion webPromiseCompletion) {
        mWebPromiseCompletion = webPromiseCompletion;
    }

    private boolean showSpinnerView() {
        final Bundle bundle = getArguments();
        // Only fragments built by newSystemGroupInstance can have this set. Otherwise it reads
        // false.
        return BundleUtils.getBoolean(bundle, "EXTRA_SHOW_SPINNER_VIEW", false);
    }

    private String getSpinnerViewTitle() {
        final Bundle bundle = getArguments();
        return BundleUtils.getString(bundle, "EXTRA_SPINNER_VIEW_TITLE", "");
    }

    @Override
    public EmberWebViewFragment getParentWebViewFragment() {
        return mParentWebViewFragment;
    }

    public void postMessageToJSInterface(String rawMessage, EmberJavaScriptInterface emberJavaScriptInterface) {
        // Hands the raw message to the currently registered bridge instance.
        mJavaScriptInterface.processMessage(rawMessage, emberJavaScriptInterface);
    }

    @Override
    public List<String> getListForSwipeSpinner() {
        // The swipe spinner always holds exactly one entry, the spinner title.
        List<String> itemList = new ArrayList<>();
        itemList.add(getSpinnerViewTitle());
        return itemList;
    }

    @Override
    public boolean hasFragmentActionBarSpinner() {
        return showSpinnerView();
    }

    @Override
    public boolean hasTitle() {
        return !showSpinnerView();
    }

    @Override
    public boolean supportsSwipe() {
        return showSpinnerView();
    }

    @Override
    public boolean isSpinnerDisabled() {
        return true;
    }

    @Override
    protected int getCacheMode() {
        // Page loads skip the web view cache.
        return WebSettings.LOAD_NO_CACHE;
    }

    @Override
    public void terminateAppSession(@Nullable String reason) {
        // A toast appears only for a non-empty reason, but logout happens in every case.
        if (!BaseStringUtils.isNullOrEmpty(reason)) {
            showToastFromBackground(reason, true, Toast.LENGTH_LONG);
        }

        getAlarmActivity().logout();
    }

    @Override
    public void onTap() {
        // Only in spinner mode does a tap open the system menu sheet. Its result returns under
        // code 17.
        if(showSpinnerView()) {
            showFragmentDialog(DynamicSystemMenuBottomSheet.Companion.newInstance(this, 17));
        }
    }
}
