package com.lorvirio.alarmmobile.android.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.BaseActivity;
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.animation.PulseAnimator;
import com.lorvirio.alarmmobile.android.businessobject.SnackbarController;
import com.lorvirio.alarmmobile.android.feature.common.view.ActionBarItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.PollingIdProvider;
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.util.WindowExtensionsKt;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.view.ToolbarTextView;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.android.material.transition.MaterialFadeThrough;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Base fragment for the app's screens. Almost every call that reaches the host activity, the
 * response cache or a dialog is gated by isActiveFragment(), so a fragment on the back stack or
 * behind another screen drops those calls instead of acting on a UI it does not own.
 */
public abstract class AlarmFragment extends Fragment implements DrawerLayout.DrawerListener,
        ModelDelegate, DialogShower, DialogListener,
        SwipeRefreshLayout.OnRefreshListener, PollingIdProvider, SpinnerSwipeView.OnEventListener, SnackbarController {

    /**
     * Set by hideButtonsFromMenu and cleared by showButtonsFromMenu before the menu is rebuilt, so
     * menu building can read it.
     */
    protected boolean isFragmentWaitingResponseFromServer;

    /**
     * Saved and restored under EXTRA_DRAWER_STATE, so the value survives recreation of the
     * fragment.
     */
    protected int mDrawerState;

    /**
     * True from onSaveInstanceState until the next onResume.
     */
    protected boolean mIsDestroyedBySystem;

    private boolean mUseFadeThroughTransition = false;

    protected PulseAnimator mPulseAnimator;

    protected SystemSwitcher systemSwitcher;
    protected SystemGroupSwitcher systemGroupSwitcher;
    protected SpinnerSwipeViewCollapser spinnerViewCollapser;
    protected DrawerController drawerController;
    protected BrandingProvider brandingProvider;
    protected ConfigurationProvider configurationProvider;
    protected FooterController footerController;
    protected DeviceSelector deviceSelector;
    protected BackStackController backStackController;

    public AlarmFragment() {
    }

    /**
     * Passing a layout id lets Fragment inflate that layout in onCreateView; without one the
     * default view is null.
     */
    public AlarmFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The collaborator fields are filled only when hosted by MainActivity; under any other
        // host they stay null and must be null-checked before use.
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            systemSwitcher = mainActivity;
            systemGroupSwitcher = mainActivity;
            spinnerViewCollapser = mainActivity;
            drawerController = mainActivity;
            brandingProvider = mainActivity;
            configurationProvider = mainActivity;
            footerController = mainActivity;
            deviceSelector = mainActivity;
            backStackController = mainActivity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the menu is built; fragments that return false from usesOptionsMenu()
        // never receive onCreateOptionsMenu.
        setHasOptionsMenu(usesOptionsMenu());
        // Pull data from arguments
        Bundle args = getArguments();
        if (args != null) {
            mUseFadeThroughTransition = args.getBoolean("EXTRA_USE_FADE_THROUGH_TRANSITION", false);
        }

        if (savedInstanceState != null) {
            mDrawerState = savedInstanceState.getInt("EXTRA_DRAWER_STATE");
        }

        // Created here, so registerAnimation, startAnimations and the other animation calls must
        // not run before onCreate or they fail on a null animator.
        mPulseAnimator = new PulseAnimator(this);

        // Fade-through is applied only when the arguments ask for it, bottom navigation is active
        // and the fragment is already active at creation; otherwise the default transition is
        // kept.
        if (mUseFadeThroughTransition && Utils.isBottomNavActive() && isActiveFragment()) {
            setEnterTransition(new MaterialFadeThrough());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registers with the application for model updates; paired with removeDelegate in
        // onDestroyView, so the fragment receives updates only while it has a view.
        addDelegate(this);

        // Set whether this fragment is secure
        if (getActivity() != null) {
            // Applied each time a view is created, so the window's secure setting follows
            // whichever fragment created its view most recently.
            WindowExtensionsKt.setSecure(getActivity().getWindow(), isSecure());
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The history item is hidden here, before initOptionsMenu runs, so a subclass may still
        // show it again.
        if (!showHistory()) {
            showHistoryItem(menu, false);
        }

        if (isActiveFragment()) {
            // Only the active fragment adds its own items, so nested or background fragments do
            // not add duplicate buttons to the shared toolbar.
            initOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getAlarmActivity().setCanClick(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts the analytics session when trackFlurrySession() is true; onStop ends it, so each
        // start has exactly one matching end.
        toggleFlurrySessionIfNeeded(true);

        if (shouldUpdateForProperties()) {
            getAlarmActivity().updateForFragmentProperties(this);
        }

        // Expects hidden until otherwise specified
        if (!usesLoadingBar()) {
            hideLoadingBar();
        }

        // The refresh listener is attached only for fragments that both support refresh and return
        // a view.
        if (canRefresh() && getRefreshableView() != null) {
            getRefreshableView().setOnRefreshListener(this);
        }

        // Paired with stopAnimations() in onStop, so registered animations run only while the
        // fragment is started.
        startAnimations();
    }

    private void toggleFlurrySessionIfNeeded(boolean isSessionStarting) {
        if (trackFlurrySession()) {
            if (isSessionStarting) {
                ADCAnalyticsUtils.startTrackingSession(getActivity());
            } else {
                ADCAnalyticsUtils.endTrackingSession(getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume, so mIsDestroyedBySystem is true only between onSaveInstanceState and
        // the next onResume.
        mIsDestroyedBySystem = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        toggleFlurrySessionIfNeeded(false);

        stopAnimations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        removeDelegate(this);

        if (getRefreshableView() != null) {
            // Stops any refresh still showing, so the spinner is not left running when the view is
            // torn down mid-refresh.
            getRefreshableView().setRefreshing(false);
            getRefreshableView().destroyDrawingCache();
            getRefreshableView().clearAnimation();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment holds no reference to the activity after it is detached.
        systemSwitcher = null;
        systemGroupSwitcher = null;
        spinnerViewCollapser = null;
        drawerController = null;
        brandingProvider = null;
        configurationProvider = null;
        footerController = null;
        deviceSelector = null;
        backStackController = null;
    }

    protected void refreshBranding() {
        getAlarmActivity().refreshBranding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("EXTRA_DRAWER_STATE", mDrawerState);
        // Marks that the system may destroy and later recreate this fragment; cleared again in
        // onResume.
        mIsDestroyedBySystem = true;
    }

    /**
     * Called when user causes a pull to refresh.
     * Shows the refresh indicator if supported, then calls doRefresh(), which subclasses override.
     */
    @Override
    public void onRefresh() {

        // The analytics timing event starts before the spinner is shown; clearRefreshing ends it
        // only if the spinner was actually refreshing, so the start and end pair up.
        if (shouldSendAnalyticsStartTimeEventFeatureScreenRefresh())
            ADCAnalyticsUtilsActions.startTimeEventFeatureScreenRefresh(getTitleString(), getActivity());

        if (canRefresh() && getRefreshableView() != null) {
            getRefreshableView().setRefreshing(true);
        }
        // doRefresh runs even when the fragment cannot show the refresh spinner.
        doRefresh();
    }

    public void doRefresh() {
    }

    public void onKeyboardChanged(boolean isKeyboardOpen) {
        // Do Nothing
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mDrawerState = DrawerLayout.STATE_DRAGGING;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Do Nothing
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Do Nothing
    }

    /**
     * Used only to interrupt the back arrow event. Application Logo Clicks are handled separately
     *
     * @return true if the event has been handled and should not cause other updates.
     */
    public boolean handleBackArrow() {
        return false;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mDrawerState = DrawerLayout.STATE_IDLE;
    }

    /**
     * Override this method to make any updates to the menu that might affect
     * items not initialized by the base class before the header bar is displayed.
     */
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * @return true to use normal hardware back behavior
     */
    public boolean handleBackButton() {
        return false;
    }

    public boolean handleNavigationReselected() {
        return false;
    }

    @Override
    public void onRetryDialogConfirmed(String dialogTag) {
    }

    @Override
    public void onRetryDialogCanceled(String dialogTag) {
    }

    /**
     * Creates a divider using the standard values for the system
     *
     * @return The divider
     */
    public View createDivider() {
        return ViewUtils.createDivider(getContext());
    }

    /**
     * A page fragment is also active while its parent fragment is active.
     *
     * @return true if this can receive dialogs and view related messages
     */
    public boolean isActiveFragment() {
        if (isPageFragment()) {
            // The cast requires the parent of a page fragment to be an AlarmFragment; any other
            // parent type throws ClassCastException. A page fragment with no parent falls through
            // to the plain check.
            AlarmFragment parent = (AlarmFragment) getParentFragment();

            if (parent != null) {
                return isActiveFragmentInner() || parent.isActiveFragment();
            }
        }

        return isActiveFragmentInner();
    }

    /**
     * Answers only for this fragment itself: true when it is added and is the activity's active
     * content fragment, its menu fragment or its history fragment. Any exception thrown while
     * asking the activity, such as a ClassCastException from a host that is not a
     * BaseAlarmFragmentActivity, is swallowed and reported as false.
     */
    private boolean isActiveFragmentInner() {
        boolean isValid = false;
        try {
            if (isAdded()) {
                isValid = this.equals(getAlarmActivity().getActiveContentFragment())
                        || this.equals(getAlarmActivity().getFragmentById(R.id.fragment_menu))
                        || this.equals(getAlarmActivity().getFragmentById(R.id.fragment_history));
            }
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * @return true if this represents a page in a PagerAdapter.
     */
    public boolean isPageFragment() {
        return false;
    }

    /**
     * @return The activity hosting this fragment
     */
    public BaseAlarmFragmentActivity getAlarmActivity() {
        return ((BaseAlarmFragmentActivity) this.getActivity());
    }

    /**
     * Please do NOT override this. This is used when we need to grab information at a really top level.
     */
    public AlarmMobile getApplicationInstance() {
        return AlarmMobile.getApplicationInstance();
    }

    public AlarmApplication getAlarmApplication() {
        return AlarmMobile.getApplicationInstance();
    }

    public int getSelectedCustomerId() {
        if (isActiveFragment()) {
            // Returns -1 when the fragment is inactive; callers must treat -1 as no selected
            // customer.
            return new MultiSystemAccessManager().getSelectedCustomerId();
        } else {
            BaseLogger.w("An error occurred while getting customer ID");
            return -1;
        }
    }

    protected String getSelectedUnitDescription() {
        if (isActiveFragment()) {
            // Returns an empty string, not null, when the fragment is inactive.
            return new MultiSystemAccessManager().getSelectedCustomerUnitDescription();
        } else {
            BaseLogger.w("An error occurred while getting Unit Description");
            return "";
        }
    }

    public UberPollingManager getUberPollingManager() {
        return getAlarmApplication().getUberPollingManager();
    }

    public boolean hasPermissions(PermissionsChecker permissionsChecker) {
        return new MultiSystemAccessManager().hasSufficientPermissions(permissionsChecker);
    }

    public boolean hasSufficientPermissions(PermissionsChecker permissionsChecker) {
        return new MultiSystemAccessManager().hasSufficientPermissions(permissionsChecker);
    }

    public void startNewFragment(AlarmFragment alarmFragment, boolean allowBackNavigation) {
        startNewFragment(alarmFragment, allowBackNavigation, true);
    }

    protected void startNewFragment(AlarmFragment alarmFragment, boolean allowBackNavigation, boolean animate) {
        if (isActiveFragment()) {
            getAlarmActivity().attachFragment(alarmFragment, allowBackNavigation, animate);
        }
    }

    protected void startNewFragment(AlarmFragment alarmFragment, int containerViewId, boolean allowBackNavigation) {
        if (isActiveFragment()) {
            getAlarmActivity().attachFragment(alarmFragment, containerViewId, allowBackNavigation, true);
        }
    }

    protected void replaceFragment(AlarmFragment alarmFragment) {
        if (isActiveFragment()) {
            getAlarmActivity().replaceFragment(alarmFragment);
        }
    }

    @Override
    public void showFragmentDialog(DialogFragment dialogFragment) {
        if (isActiveFragment()) {
            getAlarmActivity().showFragmentDialog(dialogFragment);
        }
    }


    /**
     * Dismiss the currently showing dialog
     */
    protected void dismissActiveDialog() {
        if (isActiveFragment()) {
            getAlarmActivity().dismissActiveDialog();
            getAlarmActivity().setCanClick(true);
        }
    }

    protected void showGenericFragmentDialog(int messageID) {
        if (isActiveFragment()) {
            getAlarmActivity().showGenericFragmentDialog(messageID);
        }
    }

    protected void showGenericFragmentDialog(String messageText) {
        if (isActiveFragment()) {
            getAlarmActivity().showGenericFragmentDialog(messageText);
        }
    }

    protected void showGenericFragmentDialog(int titleID, int messageID) {
        if (isActiveFragment()) {
            getAlarmActivity().showGenericFragmentDialog(titleID, messageID);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        if (isActiveFragment()) {
            // When the fragment is inactive the runnable is silently dropped and never runs.
            getActivity().runOnUiThread(runnable);
        }
    }

    @Deprecated
    public void showToastFromBackground(int messageID) {
        if (isActiveFragment()) {
            getAlarmActivity().showToastFromBackground(messageID);
        }
    }

    @Deprecated
    public void showToastFromBackground(String message) {
        if (isActiveFragment()) {
            getAlarmActivity().showToastFromBackground(message);
        }
    }

    @Deprecated
    protected void showToastFromBackground(int messageID, boolean isDurationLong) {
        if (isActiveFragment()) {
            getAlarmActivity().showToastFromBackground(messageID, isDurationLong);
        }
    }

    protected void showToastFromBackground(String message, boolean isDurationLong, int icon) {
        if (isActiveFragment()) {
            getAlarmActivity().showToastFromBackground(message, isDurationLong, icon);
        }
    }

    @Override
    public void showSnackbar(int messageId) {
        if (isActiveFragment()) {
            getAlarmActivity().showSnackbar(messageId);
        }
    }

    @Override
    public void showSnackbar(String message) {
        if (isActiveFragment()) {
            getAlarmActivity().showSnackbar(message);
        }
    }

    public void showSnackbar(int messageId, int actionText, View.OnClickListener clickListener) {
        if (isActiveFragment()) {
            getAlarmActivity().showSnackbar(messageId, actionText, clickListener);
        }
    }

    public void dismissSnackbar() {
        // Not gated by isActiveFragment(), unlike the other snackbar calls, so it needs an
        // attached activity.
        getAlarmActivity().dismissSnackbar();
    }

    public <T extends BaseResponse> T getCachedResponse(Class<T> classOfT) {
        if (isActiveFragment()) {
            // Returns null when inactive, so callers must handle a null response even when one is
            // cached.
            return getApplicationInstance().getCachedResponse(classOfT);
        } else {
            return null;
        }
    }

    public <T extends BaseResponse, U extends BaseResponse, V extends BaseTokenRequest<U>> T getCachedResponse(Class<T> classOfT, V request) {
        if (isActiveFragment()) {
            return getApplicationInstance().getCachedResponse(classOfT, request);
        } else {
            return null;
        }
    }

    public <T extends BaseResponse> void clearCachedResponse(Class<T> classOfT) {
        if (isActiveFragment()) {
            getApplicationInstance().clearCachedResponse(classOfT);
        }
    }

    protected <T extends BaseResponse> boolean shouldRefreshCachedResponse(Class<T> classOfT) {
        if (isActiveFragment()) {
            return getApplicationInstance().shouldRefreshCachedResponse(classOfT);
        } else {
            return false;
        }
    }

    /**
     * @param id int ID from request.
     * @return true if this is the type that is being polled for
     */
    @Override
    public boolean isPollingForId(int id) {
        // With the default empty set from getPollingIds(), this is always false and isPolling() is
        // false.
        return getPollingIds().contains(id);
    }

    public void doHandlePollingStarted(Bundle responseExtras) {
    }

    /**
     * Called with an update while this fragment is active.
     */
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle responseExtras) {
    }

    public <T extends BaseResponse> void doUberPollingSucceeded(T response, Bundle responseExtras) {
    }

    public <T extends BaseResponse> void doUberPollingTimedOut(T response, Bundle responseExtras) {
    }

    @Override
    public final void handlePollingStarted(Bundle responseExtras) {
        if (isActiveFragment()) {
            doHandlePollingStarted(responseExtras);
        }
    }

    @Override
    public final <T extends BaseResponse> void handleUpdate(T response, Bundle responseExtras) {
        if (isActiveFragment()) {
            doHandleUpdate(response, responseExtras);
        }
    }

    @Override
    public final <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle responseExtras) {
        if (isActiveFragment()) {
            doUberPollingSucceeded(response, responseExtras);
        }
    }

    @Override
    public final <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle responseExtras) {
        if (isActiveFragment()) {
            doUberPollingTimedOut(response, responseExtras);
        }
    }

    /**
     * Called after the fragment has handled received data and handled updates from the Application.
     */
    @Override
    public void doRequestFinished(Bundle responseExtras) {
        // Subclasses that override this should call super, or the progress indicator stays up
        // after the request finishes.
        hideProgressIndicator();
    }

    /**
     * Passes a request that could not reach the server on to the activity.
     *
     * @param queryToRetry The queryResponse that failed
     */
    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T queryToRetry) {
        // Gated by isAdded() rather than isActiveFragment(), so a failed request is still handed
        // to the activity for retry even when this fragment is attached but no longer on top.
        if (isAdded()) {
            getAlarmActivity().handleNoConnection(queryToRetry);
        }
    }

    public void addDelegate(ModelDelegate delegate) {
        getApplicationInstance().addModelDelegate(delegate);
    }

    public void removeDelegate(ModelDelegate delegate) {
        getApplicationInstance().removeModelDelegate(delegate);
    }

    public boolean isAccessibilityEnabled() {
        Activity activity = getAlarmActivity();
        if (activity == null) {
            return false;
        }
        // Checks touch exploration only, not whether any accessibility service is on; speak() and
        // swipe enabling depend on this.
        return ((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled();
    }

    public void speak(String text) {
        if (isAccessibilityEnabled()) {
            getAlarmActivity().speak(text);
        }
    }

    public void speakOpenClose(int state, String stateThreeText, String stateTwoText) {
        // Only states 2 and 3 are spoken; any other value says nothing. The text for state 3 is
        // the second argument and the text for state 2 is the third.
        if (state == 2) {
            speak(stateTwoText);
        } else if (state == 3) {
            speak(stateThreeText);
        }
    }

    public void showProgressIndicator(boolean allowDismiss) {
        if (isActiveFragment()) {
            getAlarmActivity().showProgressIndicator(allowDismiss);
        }
    }

    protected void hideProgressIndicator() {
        if (isActiveFragment()) {
            getAlarmActivity().hideProgressIndicator();
        }
    }

    protected void showLoadingBar() {
        if (isActiveFragment()) {
            ((BaseAlarmFragmentActivity) getActivity()).showLoadingBar();
        }
    }

    protected void hideLoadingBar() {
        if (isActiveFragment()) {
            getAlarmActivity().hideLoadingBar();
        }
    }

    protected Bundle getFragmentResults() {
        if (isActiveFragment()) {
            return getAlarmActivity().getFragmentResults();
        } else {
            return null;
        }
    }

    protected void setFragmentResults(Bundle fragmentResults) {
        if (isActiveFragment()) {
            getAlarmActivity().setFragmentResults(fragmentResults);
        }
    }

    /**
     * Remove the results bundle from the cache
     */
    protected void clearFragmentResults() {
        if (isActiveFragment()) {
            getAlarmActivity().clearFragmentResults();
        }
    }

    /**
     * Adds a new animation to your fragments animation registry
     * The registry allows you to control all animations during fragment lifecycle events
     * For example: start/stop on start/stop
     * All animations are started and stopped together automatically when calling startAnimations and
     * stopAnimations
     */
    protected void registerAnimation(int viewId, ProgressPulseAnimation progressPulseAnimation) {
        registerAnimation(viewId, progressPulseAnimation, true);
    }

    /**
     * Adds a new animation to your fragments animation registry
     * The registry allows you to control all animations during fragment lifecycle events
     * For example: start/stop on start/stop
     * All animations are started and stopped together automatically when calling startAnimations and
     * stopAnimations
     *
     * Also allows you to add the view which you are animating to the 'stoppedAlpha' list, so when
     * animations are stopped it will automatically be reset to the global 'stoppedAlpha'
     */
    protected void registerAnimation(int viewId, ProgressPulseAnimation progressPulseAnimation, boolean addToStoppedAlphaList) {
        mPulseAnimator.registerAnimation(viewId, progressPulseAnimation, addToStoppedAlphaList);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // A new empty set on every call; subclasses return the request ids they poll for.
        return new HashSet<>();
    }

    @Override
    public boolean isPolling() {
        return (getPollingIds().size() > 0);
    }

    /**
     * Enabled all registered animations
     */
    public void startAnimations() {
        mPulseAnimator.startAnimations();
    }

    /**
     * Enable a registered animation
     *
     * @param viewId Must match viewId used when adding to animation list
     */
    public void startAnimation(int viewId) {
        mPulseAnimator.startAnimation(viewId);
    }

    /**
     * Disable all registered animations with animation
     */
    public void stopAnimations() {
        stopAnimations(true);
    }

    /**
     * Disable all registered animations
     *
     * @param withAnimation Should the animation be abruptly stopped or pause smoothly
     */
    public void stopAnimations(boolean withAnimation) {
        mPulseAnimator.stopAnimations(withAnimation);
    }

    /**
     * Disable a registered animation
     *
     * @param viewId Must match viewId used when adding to animation list
     */
    public void stopAnimation(int viewId) {
        stopAnimation(viewId, true);
    }

    /**
     * Disable a registered animations
     *
     * @param viewId        Must match viewId used when adding to animation list
     * @param withAnimation Should the animation be abruptly stopped or pause smoothly
     */
    public void stopAnimation(int viewId, boolean withAnimation) {
        mPulseAnimator.stopAnimation(viewId, withAnimation);
    }

    public void clearRefreshing() {
        if (getRefreshableView() != null) {
            // Ends the timing event only when a refresh was showing, which avoids an end without a
            // matching start.
            if (getRefreshableView().isRefreshing()) {
                ADCAnalyticsUtilsActions.endTimeEventRefresh();
            }
            getRefreshableView().setRefreshing(false);
            hideProgressIndicator();
        }
    }

    public void finishFragment() {
        try {
            if (isActiveFragment()) {
                getAlarmActivity().finishFragment();
            }
        } catch (IllegalStateException e) {
            BaseLogger.w("Attempting to pop back stack after onSaveInstanceState");
        }
    }

    public void finishFragment(int resultCode) {
        try {
            if (isActiveFragment()) {
                getAlarmActivity().finishFragment(resultCode);
            }
        } catch (IllegalStateException e) {
            BaseLogger.w("Attempting to pop back stack after onSaveInstanceState");
        }
    }

    /**
     * @return The resource id for the name of the section.
     * 0 for nothing, otherwise the res id of the title.
     */
    public int getTitleResource() {
        return 0;
    }

    /**
     * @return The resource id for the subtitle of the section.
     * 0 for nothing, otherwise the res id of the subtitle.
     */
    public int getSubtitleResource() {
        return 0;
    }

    /**
     * @return The resource id for the name of the section shown in the SlidingMenu.
     */
    public int getMenuTitleResource() {
        return getTitleResource();
    }

    /**
     * @return String the Title.  Only intended for setting the title as a fragment Argument
     */
    public String getTitleString() {
        // 0 (or -1) for nothing: an empty title
        return getTitleResource() > 0 ? getResources().getString(getTitleResource()) : "";
    }

    /**
     * @return String the Subtitle.  Only intended for setting the Sbutitle as a fragment Argument
     */
    public String getSubtitleString() {
        return getSubtitleResource() > 0 ? getResources().getString(getSubtitleResource()) : "";
    }

    /**
     * @return true if this page is displayed fullscreen.
     */
    public boolean isFullscreen() {
        return false;
    }

    /**
     * @return true if this page should hide the footer bar
     */
    public boolean hidesFooter() {
        return Utils.isBottomNavActive();
    }

    /**
     * Sets the action bar text
     */
    protected void setActionBarText(String text) {
        getAlarmActivity().setActionBarText(text);
    }

    /**
     * @return true if the window should be marked secure while this fragment is shown.
     */
    public boolean isSecure() {
        return false;
    }

    /**
     * @return true if the history section should be added and displayed in the actionbar on the right side of the actionbar
     */
    public boolean showHistory() {
        return !Utils.isBottomNavActive();
    }

    public boolean hasSubtitle() {
        return false;
    }

    public boolean hasTitle() {
        return false;
    }

    public boolean hasActionBarShadow() {
        return true;
    }

    public boolean hasFragmentActionBarSpinner() {
        return false;
    }

    protected boolean usesOptionsMenu() {
        return true;
    }

    /**
     * @return A view for displaying a pull to refresh, or null if no refreshable view.
     */
    public SwipeRefreshLayout getRefreshableView() {
        return null;
    }

    /**
     * @return true if this supports the pull to refresh mechanism.
     */
    public boolean canRefresh() {
        return false;
    }

    /**
     * @return true if this fragment should display the loading bar.
     */
    protected boolean usesLoadingBar() {
        return false;
    }

    /**
     * @return false if the activity should not update itself for this fragment's properties on start.
     */
    protected boolean shouldUpdateForProperties() {
        return true;
    }

    protected boolean trackFlurrySession() {
        return false;
    }

    /**
     * @return Should the back arrow show in the logo
     */
    public boolean showBackArrow() {
        // Bottom navigation always shows the back arrow. Otherwise a subclass must both override
        // checkForShowBackArrowInArgs() to return true and pass EXTRA_SHOW_BACK_ARROW set to true
        // in its arguments.
        if (Utils.isBottomNavActive()) {
            return true;
        }
        boolean hasArg = checkForShowBackArrowInArgs();

        return hasArg && getArguments() != null && getArguments().getBoolean("EXTRA_SHOW_BACK_ARROW");
    }

    /**
     * Called if the fragment wants to indicate that it needs to show a back arrow
     * to the user
     *
     * @return True if should be showing up arrow
     */
    protected boolean checkForShowBackArrowInArgs() {
        return false;
    }

    /**
     * @return true if the title can be clicked.
     */
    public boolean canClickTitle() {
        return false;
    }

    /**
     * @return A click listener when the title is clicked
     */
    public View.OnClickListener getTitleOnClickListener() {
        return null;
    }

    /**
     * Add a menu item with the resource R.layout.toolbar_action_text as the action view
     *
     * @param menu Menu
     * @param id   Id of the menu item
     * @param name Name string resource id
     * @return The action view for this item.  Will be a TextView.
     */
    protected TextView addMenuItem(final Menu menu, final int id, final int name) {
        MenuItem menuItem = menu.add(0, id, 0, name);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Inflated with no parent, so the view is attached only through setActionView.
        ToolbarTextView actionTextView = (ToolbarTextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.toolbar_action_text, null, false);
        actionTextView.setText(getResources().getString(name));
        menuItem.setActionView(actionTextView);
        // Every helper that adds a menu item also hides the history item, so a screen with its own
        // toolbar buttons never shows history beside them.
        showHistoryItem(menu, false);
        return actionTextView;
    }

    /**
     * Add a menu item with an ActionBarItem as the action view
     *
     * @param menu Menu
     * @param id   Id of the menu item
     * @param name Name string resource id
     * @param icon icon drawable resource id
     * @return The action view for this item.  Will be an ActionBarItem.
     */
    protected View addMenuItem(final Menu menu, final int id, final int name, final int icon) {
        return addGlyphMenuItem(menu, id, name, icon).getActionView();
    }

    /**
     * Does the same thing as {@link #addGlyphMenuItem(Menu, int, int, int)},
     * but takes an additional param, <code>tintColor</code>.
     */
    protected MenuItem addGlyphMenuItem(Menu menu, int id, int name, int icon, int tintColor) {
        MenuItem menuItem = menu.add(0, id, 0, name);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        ActionBarItem glyphButton = new ActionBarItem(getContext());
        glyphButton.setContentDescription(getString(name));
        glyphButton.setImageResource(icon);
        menuItem.setIcon(icon);
        menuItem.setActionView(glyphButton);
        showHistoryItem(menu, false);
        return menuItem;
    }

    protected MenuItem addGlyphMenuItem(Menu menu, int id, String name, int icon, int tintColor) {
        MenuItem menuItem = menu.add(0, id, 0, name);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        ActionBarItem glyphButton = new ActionBarItem(getContext());
        glyphButton.setContentDescription(name);
        glyphButton.setImageResource(icon);
        menuItem.setIcon(icon);
        menuItem.setActionView(glyphButton);
        showHistoryItem(menu, false);
        return menuItem;
    }


    /**
     * Does the same thing as {@link #addGlyphMenuItem(Menu, int, int, int, int)},
     * but as a default, it passes the branding manager's toolbar text color.
     */
    protected MenuItem addGlyphMenuItem(Menu menu, int id, int name, int icon) {
        int color = getApplicationInstance().getBrandingManager().getToolbarTextColor();
        return addGlyphMenuItem(menu, id, name, icon, color);
    }

    protected MenuItem addStringMenuItem(final Menu menu, final int id, final int name, int color) {
        final MenuItem menuItem = menu.add(0, id, 0, name);
        String titleString = getString(name);
        return addStringMenuItem(menu, menuItem, titleString, color);
    }

    /**
     * Does the same thing as {@link #addStringMenuItem(Menu, int, int, int)},
     * but sets the default color as the branding manager's toolbar text color
     */
    protected MenuItem addStringMenuItem(final Menu menu, final int id, final int name) {
        int color = getApplicationInstance().getBrandingManager().getToolbarTextColor();
        return addStringMenuItem(menu, id, name, color);
    }

    public void setGlyphTintColor(ImageView imageView, int color){
        BaseBrandingUtils.setImageViewTint(imageView, color);
    }

    protected MenuItem addStringMenuItem(final Menu menu, final String name) {
        final MenuItem menuItem = menu.add(name);
        return addStringMenuItem(menu, menuItem, name, getAlarmApplication().getBrandingManager().getToolbarTextColor());
    }

    protected MenuItem addStringMenuItem(final Menu menu, final MenuItem menuItem, final String name, int color) {
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        ToolbarTextView actionTextView = (ToolbarTextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.toolbar_action_text, null, false);
        actionTextView.setText(name);
        actionTextView.setTextColor(color);
        menuItem.setActionView(actionTextView);
        actionTextView.requestLayout();
        showHistoryItem(menu, false);

        return menuItem;
    }

    /**
     * The view that should be set up with the cancel button
     *
     * @return A View to add the cancelled button implementation to
     */
    protected ActionBarItem getToolBarCancelButton() {
        return getAlarmActivity().getToolBarCancelButton();
    }

    protected void setButtonFade(View root) {
        setButtonFade(root, root);
    }

    protected void setButtonFade(View root, View trigger) {
        BrandingUtils.setButtonFade(root, new View[]{trigger}, false, this);
    }

    protected void setButtonDim(final View root) {
        // A default color of 0 is fully transparent, so the background clears on release.
        setButtonDim(root, 0);
    }

    protected void setButtonDim(final View root, final int defaultColor) {
        setButtonDim(root, getColor(requireContext(), R.color.touch_highlight_color), defaultColor);
    }

    protected void setButtonDim(final View root, final int downColor, final int defaultColor) {
        // Returns false so the touch still reaches the view's click handling. Only clickable views
        // change color. ACTION_CANCEL restores the default color, so a gesture taken over by a
        // parent does not leave the pressed color behind.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.isClickable()) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            view.setBackgroundColor(downColor);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            view.setBackgroundColor(defaultColor);
                            break;
                    }
                }
                return false;
            }
        });
    }

    protected void setMenuItemEnabled(MenuItem menuItem, boolean isEnabled) {
        // Disabled items are drawn at half opacity, for example alpha 0.5 instead of 1.
        setMenuItemEnabled(menuItem, isEnabled, isEnabled ? 1f : 0.5f);
    }

    private void setMenuItemEnabled(MenuItem menuItem, boolean isEnabled, float alpha) {
        // The action view handles its own clicks, so it is disabled separately from the menu item;
        // this requires the item to have an action view.
        menuItem.getActionView().setEnabled(isEnabled);
        menuItem.getActionView().setAlpha(alpha);
        menuItem.setEnabled(isEnabled);
    }

    protected void showHistoryItem(Menu menu, boolean shouldShow) {
        // 51 is the id of the history menu item
        showMenuItem(menu, 51, shouldShow);
    }

    protected void showMenuItem(Menu menu, int menuItemId, boolean isShowing) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(menuItemId);

            if (menuItem != null) {
                menuItem.setVisible(isShowing);
            }
        }
    }

    protected void hideButtonsFromMenu() {
        isFragmentWaitingResponseFromServer = true;
        // The flag is set before the menu is invalidated so the rebuilt menu sees the new value.
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    protected void showButtonsFromMenu() {
        isFragmentWaitingResponseFromServer = false;
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int identifierId, int toastResourceId, int drawableResId, int showAsAction,
                                                 View.OnClickListener onClickListener) {
        return initializeMenuGlyphButton(menu, menuItemId, identifierId, toastResourceId, drawableResId, true, showAsAction, onClickListener);
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int identifierId, int toastResourceId, int drawableResId, boolean isVisible,
                                                 View.OnClickListener onClickListener) {
        return initializeMenuGlyphButton(menu, menuItemId, identifierId, toastResourceId, drawableResId, isVisible, MenuItem.SHOW_AS_ACTION_ALWAYS, onClickListener);
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int identifierId, int toastResourceId, int drawableResId,
                                                 boolean isVisible, int showAsAction, View.OnClickListener onClickListener) {
        return initializeMenuGlyphButton(menu, menuItemId, identifierId, getString(toastResourceId), drawableResId, isVisible, showAsAction, onClickListener);
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int identifierId, String contentDescription, int drawableResId,
                                                 boolean isVisible, int showAsAction, View.OnClickListener onClickListener) {
        // identifierId is used as the item's title resource. The content description set below
        // replaces the one that addGlyphMenuItem derives from that title.
        MenuItem menuItem = addGlyphMenuItem(menu, menuItemId, identifierId, drawableResId);
        menuItem.setVisible(isVisible);

        menuItem.getActionView().setOnClickListener(onClickListener);
        menuItem.getActionView().setContentDescription(contentDescription);
        // Overrides the SHOW_AS_ACTION_ALWAYS set by addGlyphMenuItem.
        menuItem.setShowAsAction(showAsAction);

        AccessibilityExtensionsKt.setTalkBackRole(menuItem.getActionView(), getString(R.string.accessibility_role_button));

        return menuItem;
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int identifierId, int toastResourceId, int drawableResId, View.OnClickListener onClickListener) {
        return initializeMenuGlyphButton(menu, menuItemId, identifierId, toastResourceId, drawableResId, true, MenuItem.SHOW_AS_ACTION_ALWAYS, onClickListener);
    }

    /**
     * Initialize the glyph menu button and assign visibility and usability based on permissions
     * @return the menu item
     */
    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int identifierId, int toastResourceId, int drawableResId,
                                                 PermissionsChecker visibilityOrUsabilityChecker, PermissionsChecker enabledChecker, View.OnClickListener onClickListener) {
        MenuItem menuItem;
        // Enabled state is read before the item is built and visibility after; an item can be
        // visible but disabled, in which case its click listener is removed and it is dimmed.
        boolean isEnabled = hasPermissions(enabledChecker);

        menuItem = initializeMenuGlyphButton(menu, menuItemId, identifierId, toastResourceId, drawableResId, onClickListener);

        boolean isVisible = hasPermissions(visibilityOrUsabilityChecker);
        menuItem.setVisible(isVisible);
        if (!isEnabled) {
            menuItem.getActionView().setOnClickListener(null);
            setMenuItemEnabled(menuItem, false);
        }

        return menuItem;
    }

    /**
     * @return true to show the left nav menu
     */
    public boolean allowsSlidingMenu() {
        return !Utils.isBottomNavActive();
    }

    /**
     * @return An ArrayList of strings to add to the spinner portion of this fragment
     */
    public List<String> getListForSwipeSpinner() {
        return new ArrayList<>();
    }

    /**
     * Convenience method for enabling swipe on fragments with SwipeSpinnerView
     *
     * @return True if swiping the spinner is ok, false if not
     */
    public boolean enabledSwipeForSwipeSpinner() {
        // Swiping is turned off while touch exploration is on.
        return !isAccessibilityEnabled();
    }

    @Override
    public void onItemSelected(int position, boolean isSwipe, boolean isClicked) {
        // Do Nothing
    }

    public SpinnerSwipeView.OnEventListener getSwipeSpinnerOnEventListener() {
        return this;
    }

    public boolean supportsSwipe() {
        return false;
    }

    /**
     * Indicates that the spinner should be disabled on this view
     *
     * @return True if swiping of the spinner should be disabled
     */
    @Override
    public boolean isSpinnerDisabled() {
        return false;
    }

    @Override
    public boolean isUpdateRelevant(String tag) {
        return false;
    }

    protected boolean hasSystemPermission(final String requestedPermission) {
        return getAlarmActivity().hasSystemPermission(requestedPermission);
    }

    public boolean showBottomNavigationView() {
        return true;
    }

    public int getSelectedItemInListForSwipeSpinner() {
        return 0;
    }

    public void scrollToTop() {
    }

    /**
     * Convenience method with encapsulates looking up locale.
     *
     * @return Locale, which can be used as a parameter to format functions.
     */
    protected Locale getLocale() {
        return getResources().getConfiguration().locale;
    }

    protected void launchDirectionsActivity(double lat, double lng, String locationName) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri.Builder uriBuilder = Uri.parse("https://maps.google.com/maps").buildUpon();
            // The destination is latitude, longitude and label; for example 30.1, -97.7 and "Home"
            // give "30.1,-97.7(Home)". appendQueryParameter encodes the value.
            uriBuilder.appendQueryParameter("daddr", lat + "," + lng + "(" + locationName + ")");
            uriBuilder.appendQueryParameter("mode", "driving");
            intent.setData(uriBuilder.build());
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseLogger.w(e, "Failed to find app to open map.");
        }
    }

    /**
     * Shows the cancel button in the toolbar.
     */
    public void showToolBarCancelButton(boolean shouldCollapse) {
        getAlarmActivity().showToolBarCancelButton(shouldCollapse, showBackArrow());
    }

    /**
     * Shows the cancel button in the toolbar along with the title.
     */
    public void showToolBarCancelButtonWithTitle(boolean shouldExpand) {
        getAlarmActivity().showToolBarCancelButtonWithTitle(shouldExpand);
    }

    /**
     * @return true if this fragment locks the device to portrait "high" mode.
     */
    public boolean locksToPortrait() {
        return false;
    }

    /**
     * @return true if this fragment locks the device to landscape "high" mode.
     */
    public boolean locksToLandscape() {
        return false;
    }

    /**
     * @return true if this fragment locks the device to the current orientation.
     */
    public boolean locksToCurrentOrientation() {
        return false;
    }

    /**
     * Keeps screen on as long as this fragment is visible
     *
     * @param keepOn true to keep screen on
     */
    protected void keepScreenOn(boolean keepOn) {
        if (getActivity() != null) {
            if (keepOn) {
                // Keyed by the canonical class name, so two instances of the same class share one
                // key. Anonymous classes have a null canonical name.
                getAlarmActivity().setKeepScreenOn(this.getClass().getCanonicalName());
            } else {
                getAlarmActivity().clearKeepScreenOn(this.getClass().getCanonicalName());
            }
        }
    }

    /**
     * @param requestCode The request of the original permissions requests
     * @param permissions The summary of all permissions that were requested.
     * @param results     The results of each requested permission.
     */
    public void onNestedRequestPermissionsResult(int requestCode, String permissions[],
                                                 int[] results) {
    }

    public void onNestedActivityResult(int requestCode, int resultCode, Intent data) {
        BaseLogger.d("onNestedActivityResult");
    }

    protected boolean isDirectlyAttachedToActivity() {
        // True only when this fragment has no parent fragment.
        return getParentFragment() == null;
    }

    @Override
    public void showOverlay() {

        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showOverlay();
            }
        }
    }

    @Override
    public void hideOverlay() {

        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).hideOverlay();
            }
        }
    }

    /**
     * Base class implementation does nothing. If an implementation wants to handle
     * click events itself from the SpinnerSwipeView, it should override this method to do so.
     */
    @Override
    public void onTap() {
        // Do Nothing
    }

    @Override
    public void onDialogFinished(int result, int responseCode, Intent data) {
    }

    @Override
    public String getListenerTag() {
        // Keyed by the canonical class name, so all instances of one class share the same tag.
        return this.getClass().getCanonicalName();
    }

    /**
     *
     * @param request Request to queue
     * @param <T> Response type
     */
    protected <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request) {
        queueBaseModelRequest(request, new Bundle());
    }

    protected <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request, Bundle responseExtras) {
        // A null request is ignored. A request that already has a listener throws, so a request
        // object can go through this path only once and cannot be given two listeners.
        if (request == null) {
            return;
        }
        if (request.getListener() != null) {
            throw new RuntimeException("Listener already set on request");
        }
        // The listener is attached before queueing so no response can arrive without it. With the
        // one-argument overload, responseExtras is an empty Bundle.
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance(), responseExtras));
        queueRequest(request);
    }

    protected void queueRequest(BaseTokenRequest request) {
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    /**
     * Hides any software keyboard open for this Activity.
     */
    protected void hideKeyboard() {
        getAlarmActivity().hideKeyboard();
    }

    protected void requestPermissions(int requestCode, String[] permissions) {
        if (isActiveFragment()) {
            getAlarmActivity().requestAndroidPermissions(requestCode, permissions);
        }
    }

    protected void requestPermission(int requestCode, String permission) {
        requestPermissions(requestCode, new String[]{permission});
    }

    protected boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        return BaseActivity.didGrantPermission(permissions, grantResults, permission);
    }

    /**
     * Bypasses the deprecated call of Resources.getColor, which does not take a theme parameter.
     * Using this method is the safe way to handle color resources below API 23.
     */
    protected int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    protected int getColor(int resId) {
        return ContextCompat.getColor(requireContext(), resId);
    }

    protected Drawable getDrawable(int resId) {
        // Uses the context theme when attached, so theme attributes in the drawable resolve.
        Context context = getContext();
        if (context != null) {
            return ResourcesCompat.getDrawable(
                    getResources(),
                    resId,
                    context.getTheme());
        } else {
            return ResourcesCompat.getDrawable(
                    getResources(),
                    resId,
                    null);
        }
    }

    protected boolean shouldSendAnalyticsStartTimeEventFeatureScreenRefresh() {
        return true;
    }
}
