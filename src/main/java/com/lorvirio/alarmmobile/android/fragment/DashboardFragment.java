package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawCallback;
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawListener;
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager;
import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.android.databinding.DashboardFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CardCancelVerifyAlarm;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CardCancelVerifyAlarmContent;
import com.lorvirio.alarmmobile.android.feature.dashboard.analytics.DashboardPerformanceLogger;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardViewUtils;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemManagerWrapper;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemInfo;
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment.PanicMessageDashboardCard;
import com.lorvirio.alarmmobile.android.menu.view.DynamicSystemMenuBottomSheet;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmCard;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.CollectionUtils;
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.ScrollViewListener;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the dashboard. Card fragments go into dashboardLinearLayout, panic cards into
 * standalonePanicMessagesLayout, and the legacy cancel/verify AlarmCard into
 * cancelVerifyMainLayout. The card list is built once per fragment instance in onCreate and
 * re-inflated every time the view is rebuilt.
 */
public class DashboardFragment extends AlarmFragment implements ScrollViewListener
{
    // region Instance Variables
    private static final String EXTRA_REQUEST_MADE = "EXTRA_REQUEST_MADE";

    /**
     * Cards that passed both the permission check and shouldShowCard, in the order they were
     * added. refreshDashboardView inflates them in this order.
     */
    private ArrayList<DashboardCard> mDashboardCards;
    /**
     * Number of fixed cards added to dashboardLinearLayout. putCardsInOrder leaves this many
     * leading children in place, so fixed cards must come before reorderable ones in
     * mDashboardCards.
     */
    private int mIndexOfFirstReorderableCard = 0;

    @Deprecated
    private ArrayList<AlarmCard> mAlarmCardList;

    //a flag set in addCardsToDashboardIfShould(), used in doRefresh() to tell it whether to reorder cards or not
    private boolean mCardsReordered;
    /**
     * Limits doRefresh to at most one automatic dashboard request. onStop clears it, and
     * doHandleUpdate sets it once a response arrives.
     */
    private boolean mRequestMade;
    private boolean mViewRefreshed;
    /**
     * True only after the saved scroll position has been restored. By then mScrollViewHeight comes
     * from a child with positive height, which makes the division in cleanUpCards meaningful.
     */
    private boolean mFullyRendered;
    private MultiSystemManagerWrapper mMultiSystemManagerWrapper;
    private MultiSystemAccessManager mMultiSystemAccessManager;

    //Trace started in onAttach and stopped when the fragment first draws its view
    private Trace mFragmentLoadTrace;

    //Tag used for the performance traces of this fragment
    private final String mTraceTag = getClass().getSimpleName();

    // View binding for the dashboard layout
    private DashboardFragmentBinding mViewBinding;

    // Performs dashboard requests; set while attached to MainActivity
    private DashboardRequestExecutor dashboardRequestExecutor;

    //Keeps the height of the dashboard scroll view used to save and restore the scrolling position
    private int mScrollViewHeight = 0;
    //endregion

    /**
     * Creates a new instance of this.
     *
     * @param pRequestMade A flag indicating whether or not a request has been made to the server for this account.
     *
     * @return A newly created fragment with state initialized to the parameter provided.
     */
    public static DashboardFragment newInstance(boolean pRequestMade)
    {
        Bundle lArgs = new Bundle();
        // onStop overwrites this flag, so a recreated instance reads whether the previous one was
        // active when it stopped.
        lArgs.putBoolean(EXTRA_REQUEST_MADE, pRequestMade);

        DashboardFragment lFragment = new DashboardFragment();
        lFragment.setArguments(lArgs);

        return lFragment;
    }

    //region Lifecycle Overrides

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stopped by the FirstDrawCallback registered in onViewCreated, so the trace spans from
        // attach to first draw.
        mFragmentLoadTrace = DashboardPerformanceLogger.INSTANCE.startLoadTrace(mTraceTag);

        // With any other host the executor stays null, and every request call below is skipped.
        if (context instanceof MainActivity) {
            dashboardRequestExecutor = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Assumes arguments are set, so the fragment must be created through newInstance.
        mRequestMade = getArguments().getBoolean(EXTRA_REQUEST_MADE, false);
        mMultiSystemAccessManager = new MultiSystemAccessManager();
        mMultiSystemManagerWrapper = new MultiSystemManagerWrapper(mMultiSystemAccessManager);

        addCardsToDashboardIfShould();
    }

    private void addCardsToDashboardIfShould()
    {
        // Resets everything so a second call cannot duplicate cards.
        mCardsReordered = false;
        mDashboardCards = new ArrayList<>();
        mAlarmCardList = new ArrayList<>();
        // The application's reorderable list is rebuilt below, so it is cleared first to avoid
        // stale or repeated entries.
        getAlarmApplication().clearReorderableCards();

        new MultiSystemAccessManager().execWithPermissionsManager(pPermissionsManager -> {

            for (DashboardCard lDashboardCard : DashboardFragmentUtils.getDashboardCards())
            {
                addCardIfShould(lDashboardCard, pPermissionsManager);
            }

            // Added after the regular cards. refreshDashboardView routes it to its own layout, so
            // it never shifts the reorderable indices.
            addCardIfShould(new PanicMessageDashboardCard(), pPermissionsManager);

            addAlarmCardIfYouShould(new CardCancelVerifyAlarm(null, new CardCancelVerifyAlarmContent(getAlarmApplication(), getAlarmActivity()), null), pPermissionsManager);

            return null;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with this request code are forwarded. Every card fragment found by tag
        // receives them; cards without an attached fragment are logged and skipped.
        if (requestCode == 777) {
            for (DashboardCard dashboardCard : mDashboardCards) {
                AlarmCardFragment dashboardCardFragment = (AlarmCardFragment) getChildFragmentManager().findFragmentByTag(dashboardCard.getTag());
                if (dashboardCardFragment == null) {
                    BaseLogger.w("AlarmCardFragment not found while attempting to forward activity result: " + dashboardCard.getTag());
                    continue;
                }
                dashboardCardFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pGroup, Bundle pSavedInstanceState)
    {
        // Times view creation, including the initial card inflation in refreshDashboardView.
        Trace lTrace = DashboardPerformanceLogger.INSTANCE.startOnCreateViewTrace(mTraceTag);
        super.onCreateView(pInflater, pGroup, pSavedInstanceState);
        showLoadingBar();

        // Not attached to the parent here; the fragment manager adds the returned root.
        mViewBinding = DashboardFragmentBinding.inflate(pInflater, pGroup, false);

        // Hide the dashboard on show. It will be revealed in doRefresh() once cached data is available
        setDashboardVisibility(View.INVISIBLE);

        // Set the swipe view's inner scroll view before the views are set.
        mViewBinding.dashboardSwipeRefreshView.setDashboardScrollView(mViewBinding.dashboardScrollView);
        // Both ScrollViewListener callbacks are empty.
        mViewBinding.dashboardScrollView.setOnScrollViewListener(this);

        // Cards are inflated only when returning to the dashboard; otherwise the layouts stay
        // empty.
        refreshDashboardView();
        lTrace.stop();
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Register a callback that will stop the trace when the fragment first draws its view to
        //screen
        FirstDrawListener.Companion.registerFirstDrawListener(view, new FirstDrawCallback(mFragmentLoadTrace));
    }

    //endregion

    /**
     * Used to add an AlarmCard it the user has sufficient permissions.
     *
     * @param pAlarmCard         The alarm card under test.
     * @param pPermissionsManager Interface used to determine whether the user has sufficient permissions.
     */
    @Deprecated
    public void addAlarmCardIfYouShould(AlarmCard pAlarmCard, PermissionsManager pPermissionsManager)
    {
        // Unlike addCardIfShould, this applies no shouldShowCard check.
        if (pAlarmCard.getPermissionsChecker().hasSufficientPermissions(pPermissionsManager))
        {
            mAlarmCardList.add(pAlarmCard);
        }
    }

    /**
     * Removes any existing views and resets all views to the initial pre-set state
     */
    private void clearDashboardView() {
        // doRefresh sets the views back to VISIBLE once a cached dashboard response exists.
        setDashboardVisibility(View.GONE);
        mViewBinding.dashboardLinearLayout.removeAllViews();
        // refreshDashboardView recounts fixed cards while re-adding them. Without this reset the
        // index would grow on every rebuild, and putCardsInOrder would leave reorderable cards
        // untouched.
        mIndexOfFirstReorderableCard = 0;
    }

    /**
     * Sets the visibility of the dashboard views to the specified toggle
     *
     * @param toggleState the toggle state to apply to the dashboard views
     */
    private void setDashboardVisibility(int toggleState) {
        mViewBinding.dashboardLinearLayout.setVisibility(toggleState);
        mViewBinding.standalonePanicMessagesLayout.setVisibility(toggleState);
    }

    /**
     * Determine if the user is returning to the dashboard while this fragment is the active one.
     *
     * @return {@code true} if this fragment is active and the activity reports a return to the dashboard, {@code false} otherwise
     */
    private boolean isReturningToDashboard() {
        // Needs a MainActivity host. The cast runs only when isActiveFragment() is true.
        return isActiveFragment()
                && ((MainActivity) getActivity()).isReturningToDashboard();
    }

    /**
     * This method manages the initialization of the DashboardFragment view. The dashboard view is
     * cleaned and re-initialized whenever a user is coming back to the dashboard, and the recorded
     * scroll position is restored.
     */
    private void refreshDashboardView() {
        mViewRefreshed = true;
        // Keeps cleanUpCards from saving a scroll position before it has been restored on a
        // laid-out view.
        mFullyRendered = false;

        LayoutInflater lInflater = getLayoutInflater();

        if (isReturningToDashboard()) {
            clearDashboardView();

            for (DashboardCard dashboardCard : mDashboardCards) {
                // Panic cards sit outside dashboardLinearLayout, so they are neither counted as
                // fixed nor reordered.
                ViewGroup targetParent = dashboardCard instanceof PanicMessageDashboardCard ? mViewBinding.standalonePanicMessagesLayout : mViewBinding.dashboardLinearLayout;
                // The counter grows only for fixed cards that were actually added.
                if(DashboardViewUtils.addCardToLayoutIfShould(dashboardCard, lInflater, targetParent,
                        getChildFragmentManager()) && isCardFixedCard(dashboardCard.getContainerId())) {
                    mIndexOfFirstReorderableCard++;
                }
            }

            for (AlarmCard alarmCard : mAlarmCardList) {
                // Only the cancel/verify card is attached, and always to its own layout.
                if(alarmCard instanceof CardCancelVerifyAlarm) {
                    alarmCard.createAndAttachView(getContext(), lInflater, mViewBinding.cancelVerifyMainLayout);
                    ((CardCancelVerifyAlarmContent) alarmCard.getContent()).setOuterMostParentView(mViewBinding.cancelVerifyMainLayout);
                }
            }

            if (spinnerViewCollapser != null) {
                //set the hide spinner swipe view so that it will not block the scrolling view.
                spinnerViewCollapser.collapseSpinnerSwipeView(true);
            }

            // Bind onGlobalLayoutListener and restore the dashboard view's recorded scrolling position
            mViewBinding.dashboardScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // Check to see if the view binding exists yet, if not then return
                    if (mViewBinding == null)
                    {
                        return;
                    }

                    View lScrollViewChild = mViewBinding.dashboardScrollView.getChildAt(0);
                    // With zero height or no activity, nothing happens and the next layout pass
                    // tries again.
                    if (lScrollViewChild.getHeight() > 0 && getActivity() != null)
                    {
                        mScrollViewHeight = lScrollViewChild.getMeasuredHeight();
                        float dashboardPosition = getAlarmApplication().getSessionInfoAdapter().getDashboardPosition();
                        // The position is saved as a fraction of the content height. For example,
                        // height 2000 and fraction 0.25 give a scroll of 500.
                        int scrollPosition = (int) (mScrollViewHeight * dashboardPosition);

                        mViewBinding.dashboardScrollView.scrollTo(0, scrollPosition);
                        mFullyRendered = true;

                        mViewBinding.dashboardScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // allow the cards to be put in order again on the next refresh
        mCardsReordered = false;
        // Web view results are delivered before the refresh, so the card fragments see them first.
        passWebViewResultsToCards();
        doRefresh();

        getAlarmApplication().getAlarmRingtoneManager().updateRingtoneSettingsOnDashboardStart();
    }

    @Override
    public List<String> getListForSwipeSpinner() {
        //If were showing the system group, the header of the swipe spinner should be the name
        //of the system group. If were showing an individual system (non group), the header
        //should be the unitDescription of the system with the selected id.
        if(mMultiSystemAccessManager.canShowSystemGroups()){
            String groupName;

            if(mMultiSystemAccessManager.isSystemGroupSelected()){
                groupName = mMultiSystemAccessManager.getGroupName(mMultiSystemAccessManager.getSelectedSystemGroupId());
            }
            else{
                groupName = mMultiSystemAccessManager.getSelectedCustomerUnitDescription();
            }

            ArrayList<String> lSingleName = new ArrayList<String>(1);
            lSingleName.add(groupName);

            return lSingleName;
        }
        else {
            return mMultiSystemAccessManager.getAvailableSystemsUnitDescriptions();
        }
    }


    @Override
    public int getSelectedItemInListForSwipeSpinner() {
        // if it is showing showing system groups we don't want the selected id. We want to return the zeroth position because
        // only one entry is shown in the list from getListForSwipeSpinner
        if(mMultiSystemAccessManager.canShowSystemGroups()){
            return 0;
        }

        return mMultiSystemAccessManager.getSelectedCustomerPosition();
    }

    @Override
    public boolean enabledSwipeForSwipeSpinner() {
        // Swiping between systems is turned off when more than 8 systems are available.
        return super.enabledSwipeForSwipeSpinner() && mMultiSystemManagerWrapper.getAvailableSystems().size() <= 8;
    }


    @Override
    public void onStop()
    {
        super.onStop();

        // If this fragment was active, a recreated instance starts with mRequestMade true and
        // skips its first automatic request.
        getArguments().putBoolean(EXTRA_REQUEST_MADE, isActiveFragment());
        // The next onStart's doRefresh may then issue a new automatic request.
        mRequestMade = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        mViewBinding.dashboardScrollView.setOnTouchListener(null);
        // Must run before the binding is released, because it reads the scroll view.
        cleanUpCards();

        // Remove the dashboard's child views before passing the action back to the superclass.
        mViewBinding.getRoot().removeAllViews();
        super.onDestroyView();

        // Release the view binding
        mViewBinding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so no dashboard request is sent through a detached host.
        dashboardRequestExecutor = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Legacy views are destroyed here as well, since cleanUpCards skips them when the activity
        // is finishing or its configuration is changing.
        cleanUpAlarmCards();
    }

    private void cleanUpCards(){

        // If the fragment is fully rendered set the dashboard position
        if (getActivity() != null && mFullyRendered)
        {
            // Stored as a fraction of mScrollViewHeight. For example, scrollY 500 over height 2000
            // saves 0.25, and float division avoids truncating to 0.
            float y = mViewBinding.dashboardScrollView.getScrollY();
            y = y / mScrollViewHeight;
            getAlarmApplication().getSessionInfoAdapter().setDashboardPosition(y);
        }

        //Shouldn't try to clean it if activity is null, finishing, or on configuration changing
        if (getActivity() != null && !getActivity().isFinishing() && configurationProvider != null && !configurationProvider.isConfigurationChanging())
        {
            AlarmCardFragment fragment;
            if (mDashboardCards != null)
            {
                for (DashboardCard dashboardCard : mDashboardCards) {
                    fragment = (AlarmCardFragment)getChildFragmentManager().findFragmentByTag(dashboardCard.getTag());
                    if (fragment == null) {
                        BaseLogger.w("AlarmCardFragment not found while cleaning up: " + dashboardCard.getTag());
                        continue;
                    }
                    // State loss is allowed because onDestroyView can run after the state has been
                    // saved, when a plain commit would throw.
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }

            cleanUpAlarmCards();
        }
    }

    private void cleanUpAlarmCards()
    {
        if (mAlarmCardList != null)
        {
            for (AlarmCard alarmCard : mAlarmCardList)
            {
                alarmCard.destroyView();
            }
        }
    }

    @Override
    public void onRefresh()
    {
        // The executor is null when the host isn't MainActivity or after detach. The spinner is
        // still shown and the cards are still notified.
        if (dashboardRequestExecutor != null) {
            // manual refresh, started by swipe to refresh
            dashboardRequestExecutor.performDashboardRequestWithSource(1, 2);
        }

        // Enable the swipe to refresh spinner
        mViewBinding.dashboardSwipeRefreshView.setRefreshing(true);

        AlarmCardFragment fragment;
        for (DashboardCard dashboardCard : mDashboardCards) {
            fragment = (AlarmCardFragment)getChildFragmentManager().findFragmentByTag(dashboardCard.getTag());
            if (fragment == null) {
                BaseLogger.w("AlarmCardFragment not found in onRefresh: " + dashboardCard.getTag());
                continue;
            }
            fragment.onDashboardRefresh();
        }
    }

    /**
     * This method refreshes the data on the dashboard view if available.
     * We use the cached response here to loop through the card fragments and update those.
     */
    @Override
    public void doRefresh() {

        Trace trace = DashboardPerformanceLogger.INSTANCE.startDoRefreshTrace(mTraceTag);

        // With no cached response the dashboard stays hidden and the loading bar stays up; only
        // the automatic request below can happen.
        GetDashboardResponse lDashboardSettings = getCachedResponse(GetDashboardResponse.class);

        // If there is no dashboard response yet pre-cached, a request has not been made or no cache exists yet.
        if (lDashboardSettings != null) {

            GetDashboardCardSettingsResponse lDashboardCardList = getCachedResponse(GetDashboardCardSettingsResponse.class);

            // Reordering happens once per start. Both onStart and addCardsToDashboardIfShould
            // clear the flag.
            if (lDashboardCardList != null && !mCardsReordered) {
                mCardsReordered = true;
                putCardsInOrder(lDashboardCardList);

            }

            // Card fragments are refreshed only when the user is returning to the dashboard.
            if(isReturningToDashboard()) {
                // Refresh each card fragment from the cached responses.
                AlarmCardFragment fragment;
                for (DashboardCard dashboardCard : mDashboardCards) {
                    fragment = (AlarmCardFragment)getChildFragmentManager().findFragmentByTag(dashboardCard.getTag());
                    if (fragment == null) {
                        BaseLogger.w("Attempting to refresh card failed, fragment not found: " + dashboardCard.getTag());
                        continue;
                    }
                    fragment.doRefresh();
                }

                for (AlarmCard lAlarmCard : mAlarmCardList) {
                    lAlarmCard.update();
                }

                //If we are pulling cards and everything is up to refresh then we can clear the animation.
                clearRefreshing();
            }

            setDashboardVisibility(View.VISIBLE);

            if (Utils.isBottomNavActive()) {
                // show the "Edit Dashboard" button only with bottom navigation
                mViewBinding.editDashboardButton.setVisibility(View.VISIBLE);
                // The listener is reassigned on every refresh, replacing the previous one.
                mViewBinding.editDashboardButton.setOnClickListener((View view) -> startNewFragment(new NewEditDashboardFragment(), true));
                if (Utils.shouldShowPoweredByFooter(getAlarmApplication().getBrandingManager().getPoweredByFooterState())) {
                    mViewBinding.dashboardFooterContainer.setLayoutResource(R.layout.dashboard_footer);
                    mViewBinding.dashboardFooterContainer.setVisibility(View.VISIBLE);
                }
            }
            hideLoadingBar();
        }

        // At most one automatic request until mRequestMade is cleared again.
        if (!mRequestMade && isReturningToDashboard() && dashboardRequestExecutor != null) {
            // automatic refresh
            dashboardRequestExecutor.performDashboardRequest(0);
            mRequestMade = true;
        }

        mViewRefreshed = false;

        trace.stop();
    }

    @Override
    public SwipeRefreshLayout getRefreshableView()
    {
        return mViewBinding.dashboardSwipeRefreshView;
    }

    /**
     * @param updateKey The name of the message received (really the class names)
     *
     * @return Whether or not DashboardFragment cares about the update message
     */
    @Override
    public boolean isUpdateRelevant(String updateKey) {
        // Updates are matched by the canonical class name of DashboardRequest.
        return DashboardRequest.class.getCanonicalName().equals(updateKey);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras)
    {
        if (response instanceof GetDashboardResponse)
        {
            // Set before doRefresh so handling this response doesn't trigger another automatic
            // request.
            mRequestMade = true;

            doRefresh();

            hideProgressIndicator();

            // 0 is an automatic refresh, 1 a manual one
            int lRefreshType = 0;

            if (extras != null) {
                // getInt returns 0 when the key is missing, so a missing reason counts as an
                // automatic refresh.
                lRefreshType = extras.getInt("EXTRA_DASHBOARD_REFRESH_REASON");
            }

            // Reports the number of permitted cards, which can include cards that were not
            // inflated.
            ADCAnalyticsUtilsActions.endTimeEventForDashboardRequest(lRefreshType == 1, true, mDashboardCards.size());
        }
    }

    //region ScrollViewListener Overrides
    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY)
    {
    }

    @Override
    public void onScrollStopped()
    {
    }
    //endregion

    private boolean isCardFixedCard(int id) {
        int[] fixedCardArray = DashboardCard.getFixedCardContainerIds();

        for(int fixedCard : fixedCardArray){
            if(id == Integer.valueOf(fixedCard))
                return true;
        }

        return false;
    }

    /**
     * Used to add a DashboardCard it the user has sufficient permissions.
     *
     * @param dashboardCard The dashboard card under test.
     * @param permissionsManager Interface used to determine whether the user has sufficient permissions.
     */
    private void addCardIfShould(DashboardCard dashboardCard, PermissionsManager permissionsManager)
    {
        // Reorderable cards are registered with the application before any permission check, so
        // that list also holds cards the user doesn't see.
        if (dashboardCard instanceof ReorderableCard)
        {
            getAlarmApplication().addReorderableCard((ReorderableCard) dashboardCard);
        }

        if (dashboardCard.getPermissionsChecker().hasSufficientPermissions(permissionsManager)
                && dashboardCard.shouldShowCard(getAlarmApplication()))
        {
            mDashboardCards.add(dashboardCard);
        }
    }

    /**
     * Passes the results of web view card fragments onto the card fragments.
     */
    private void passWebViewResultsToCards()
    {
        // Returns without clearing the fragment results, as it also does when no target card type
        // is given.
        if(CollectionUtils.isNullOrEmpty(mDashboardCards)) {
            //No need to continue if we have no dashboard cards
            return;
        }

        Bundle fragmentResults = getFragmentResults();
        if(fragmentResults != null) {
            String targetCard = fragmentResults.getString("EXTRA_WEBVIEW_TARGET_CARDTYPE");
            // -1 is passed to WebViewAppCodeEnum.fromInt when no app code was sent.
            int appCode = fragmentResults.getInt("EXTRA_WEBVIEW_APPCODE", -1);
            String appMessage = fragmentResults.getString("EXTRA_WEBVIEW_APPMESG");

            if(targetCard != null) {
                WebViewResultTarget resultTarget;
                for (DashboardCard dashboardCard : mDashboardCards) {
                    // The target is matched against the card's tag, which is also its fragment
                    // tag.
                    if(!targetCard.equals(dashboardCard.getTag())) {
                        continue;
                    }
                    resultTarget = (AlarmCardFragment)getChildFragmentManager().findFragmentByTag(dashboardCard.getTag());
                    if (resultTarget == null) {
                        BaseLogger.w("Attempting to pass web view results to card fragment failed: " + dashboardCard.getTag());
                        continue;
                    }

                    resultTarget.onWebViewResult(WebViewAppCodeEnum.fromInt(appCode), appMessage);
                }

                // Cleared after one delivery attempt, even if no fragment was found, so a result
                // is delivered at most once.
                clearFragmentResults();
            }
        }
    }

    /**
     * Method for putting cards in the correct order. Only the cards after the fixed cards
     * can be rearranged. To move a card, we:
     * -take the cards and their current position
     * -remove the views from their current position
     * -re-add the views in the desired order
     *
     * @param dashboardSettingsCardList the response holding the desired card order
     */
    private void putCardsInOrder(GetDashboardCardSettingsResponse dashboardSettingsCardList) {

        ArrayList<DashboardCardListItem> cardsInOrder = dashboardSettingsCardList.getDashboardCardSettingsList();
        SparseArray<View> cardsAtPosition = new SparseArray<>();

        // Save positions and remove views
        while (mViewBinding.dashboardLinearLayout.getChildCount() > mIndexOfFirstReorderableCard) {
            View reorderableCard = mViewBinding.dashboardLinearLayout.getChildAt(mIndexOfFirstReorderableCard);
            cardsAtPosition.put(reorderableCard.getId(), reorderableCard);
            mViewBinding.dashboardLinearLayout.removeViewAt(mIndexOfFirstReorderableCard);
        }

        // Re-add the views in the desired order
        for (DashboardCardListItem card : cardsInOrder) {
            //Map the card type to a dashboard card
            DashboardCard dashboardCard = getAlarmApplication().getDashboardCardFragment(card.getCardType());
            if (dashboardCard != null) {
                int containerParentId = dashboardCard.getContainerParentId();
                // A card's container parent id must equal its view id to be found here.
                View cardView = cardsAtPosition.get(containerParentId);
                if (cardView != null) {
                    mViewBinding.dashboardLinearLayout.addView(cardView);
                }
                // Deleted so a card type listed twice is added only once, and the loop below sees
                // only unlisted views.
                cardsAtPosition.delete(containerParentId);
            }
        }

        // Add any remaining views that didn't appear in the API response
        for (int i = 0; i < cardsAtPosition.size(); i++) {
            View view = cardsAtPosition.valueAt(i);
            mViewBinding.dashboardLinearLayout.addView(view);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Card fragments are nested, so permission results are passed on to each one explicitly.
        forwardRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void forwardRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        AlarmCardFragment fragment;
        for (DashboardCard dashboardCard : mDashboardCards) {
            fragment = (AlarmCardFragment)getChildFragmentManager().findFragmentByTag(dashboardCard.getTag());
            if (fragment == null) {
                BaseLogger.w("AlarmCardFragment not found while attempting to forward permission results: " + dashboardCard.getTag());
                continue;
            }
            fragment.onNestedRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean usesLoadingBar()
    {
        return true;
    }

    // region Action Bar

    @Override
    public boolean hasFragmentActionBarSpinner() {
        return mMultiSystemManagerWrapper.hasActionBarSpinner();
    }

    @Override
    public boolean isSpinnerDisabled() {
        return true;
    }

    @Override
    public void onItemSelected(int position, boolean isFromSwipe, boolean isUserInteraction) {

        if (isFromSwipe && isUserInteraction)
        {
            ADCAnalyticsUtilsActions.feature("Multi_System_Access", "Dashboard", "Switch_Systems_Swipe");
        }

        if (systemSwitcher != null)
        {
            // The position indexes getAvailableSystems, the same list whose size limits swiping.
            SystemInfo selectedSystem = mMultiSystemManagerWrapper.getAvailableSystems().get(position);
            systemSwitcher.switchSystem(selectedSystem.getCustomerId(), BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.ACTION_BAR_MENU));
        }
    }



    @Override
    public void onTap() {
        // Request code 17 is matched in onDialogFinished.
        DynamicSystemMenuBottomSheet menu = DynamicSystemMenuBottomSheet.Companion.newInstance(this, 17);

        showFragmentDialog(menu);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data)
    {
        super.onDialogFinished(requestCode, resultCode, data);

        // Only results from the menu opened in onTap are handed to the delegate.
        if(requestCode == 17)
        {
            OnDialogFinishedDelegate delegate = new OnDialogFinishedDelegate();
            delegate.handleResultCode(resultCode, data, systemSwitcher, systemGroupSwitcher, spinnerViewCollapser);
        }

    }


    @Override
    public void scrollToTop() {

        mViewBinding.dashboardScrollView.smoothScrollTo(0,0);
    }

    @Override
    public boolean canRefresh()
    {
        return true;
    }

    @Override
    public boolean supportsSwipe() {
        return true;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.menu_home;
    }

    @Override
    public boolean showBackArrow() {
        return false;
    }

    // endregion
}
