/*
 * Drives the dashboard security card, which shows a pager with one page per partition and a footer
 * of sensor and optional local-panic tabs, built from the cached security-system list and sensor
 * status responses. shouldRefreshCard copies the latest pair of cached responses into
 * mLastSecuritySystemListResponse and mLastSensorListResponse, and updateUi reads only those
 * stored fields, so nothing is drawn until both responses are cached and shouldRefreshCard has
 * run. Tapping a page either opens an action sheet or fills the card overlay with arming buttons.
 * An overlay choice either queues an arming command for that partition or, when sensors must be
 * picked for bypass, opens the bypass sensors screen. Two one-shot global layout listeners are
 * attached in onStart and detached in onStop: one works out how many panic buttons fit per row,
 * and the other reopens the footer tab the footer controller remembers.
 */
package com.lorvirio.alarmmobile.android.feature.security.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.security.actionsheet.SecurityActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.security.actionsheet.SecurityActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.security.adapter.BypassOptionsButtonViewClickLogic;
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.bypasssensors.BypassSensorsFragment;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.SensorsForBypassFragmentLogic;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.fragment.PanicAlarmCountDownFragment;
import com.lorvirio.alarmmobile.android.listener.CardClickListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.LocalPanicReadPermissionChecker;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.CardFooter;
import com.lorvirio.alarmmobile.android.view.CardFooterLayout;
import com.lorvirio.alarmmobile.android.view.LocalPanicCardFooter;
import com.lorvirio.alarmmobile.android.view.PartitionPresentableStateAdapter;
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CardSecurityFragment extends AlarmCardFragment implements SensorsSecurityCardFooter.BypassOptionsButtonFooterClickListener{

    /**
     * Turns each PartitionPresentable into a SecurityPagerPage. updateUi either builds a new
     * adapter when the item counts change or submits the new list to the existing one.
     */
    private class SecurityPagerAdapter extends BaseCardAdapter<SecurityPagerPage, PartitionPresentable> {

        SecurityPagerAdapter(@NonNull Context context, @NonNull List<PartitionPresentable> cardContentItems) {
            super(context, cardContentItems);
        }

        @Override
        public SecurityPagerPage getPageForItem(@NonNull Context context, @NonNull PartitionPresentable item) {
            return new SecurityPagerPage(item);
        }
    }

    /**
     * One pager page per partition: a card-style SimpleDeviceView drawn by a
     * PartitionPresentableStateAdapter. The page also answers card taps and the overlay's title
     * and arming-button taps for its partition.
     */
    private class SecurityPagerPage implements CardPagerPage<PartitionPresentable>, CardClickListener<Integer>, CardSecurityOverlayAdapter.SecurityOverlayClickListener {

        private final SimpleDeviceView mView;
        private final PartitionPresentableStateAdapter mSecurityStateAdapter;

        SecurityPagerPage(@NonNull PartitionPresentable item) {
            mView = new SimpleDeviceView(getContext(), SimpleDeviceView.ViewStyle.CARD);
            mSecurityStateAdapter = new PartitionPresentableStateAdapter(mView, item);
            // The click listener is registered only when the state adapter reports itself enabled,
            // so a disabled partition's page ignores taps. updateView runs in both cases, so the
            // page is drawn either way.
            if (mSecurityStateAdapter.isEnabled()) {
                mSecurityStateAdapter.setCardClickListener(this);
            }
            mSecurityStateAdapter.updateView();
        }

        @NonNull
        @Override
        public View getPage() {
            return mView;
        }

        @Override
        public void refresh() {
            mSecurityStateAdapter.updateView();
        }

        @Override
        public void refresh(@NonNull PartitionPresentable item) {
            // Replaces the presentable and redraws. The no-argument refresh only redraws the item
            // the page already holds.
            mSecurityStateAdapter.setItemAndUpdate(item);
        }

        // This is for consideration.
        // Who is the component that determines if the user can perform an action or not?
        // Does it pass in an object that should be a child of PresentableBase?
        // In other words, this could be a whole new breed of presentable.
        @Override
        public void cardClicked(Integer armingStateValue) {
            // The action sheet gets every arming item and sensor from the stored responses, plus
            // the current page index. Its cancel result comes back through onDialogFinished under
            // ACTION_SHEET_REQUEST_CODE. Pages exist only after updateUi has run, and updateUi
            // needs both stored responses to be non-null.
            if (shouldShowActionSheet()) {
                final AlarmApplication application = getAlarmApplication();
                final ActionSheetFactory<ArmingClient> actionSheetFactory = new SecurityActionSheetFactory(application, getListenerTag(), ACTION_SHEET_REQUEST_CODE);
                final SecurityActionSheetPresenter presenter = new SecurityActionSheetPresenter(application, new MultiSystemAccessManager(),
                        mLastSecuritySystemListResponse.getArmingStateItems(), mLastSensorListResponse.getSensors(), mViewPager2.getCurrentItem());
                showFragmentDialog(actionSheetFactory.getActionSheetDialog(presenter));
            } else {
                // Otherwise the card's shared overlay is filled for this page's partition and the
                // tapped arming state. The page registers as the overlay's listener so that title
                // and button taps return to the two methods below.
                CardSecurityOverlayAdapter overlayAdapter = new CardSecurityOverlayAdapter(mCardOverlay, getContext(),
                    mSecurityStateAdapter, ArmingStateEnum.fromInt(armingStateValue));
                overlayAdapter.setSecurityOverlayClickListener(this);
                overlayAdapter.update();
                showOverlay();
            }
        }

        @Override
        public void onOverlayTitleClick() {
            hideOverlay();
        }

        @Override
        public void onOverlayArmingStateButtonClick(int partitionId, ArmingStateEnum desiredState, final Set<ArmingOptionEnum> armingOptions) {
            // The command targets only the partition whose overlay button was tapped, so the id
            // list always has exactly one entry.
            final ArrayList<Integer> armingStateItemIds = new ArrayList<>();
            armingStateItemIds.add(partitionId);

            // When selective bypass is requested, no command is sent from here. The bypass sensors
            // screen receives the desired state, the options as int values and the current page's
            // arming item, and the choice continues there.
            if (armingOptions.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)) {

                // The array is sized to the option set and filled in the set's iteration order.
                // For example, two options give a two-element array of their getValue() results in
                // iterator order.
                int[] stayOptionsArray = new int[armingOptions.size()];
                int counter = 0;
                for (ArmingOptionEnum armingOption : armingOptions) {
                    stayOptionsArray[counter] = armingOption.getValue();
                    counter++;
                }
                ArrayList<ArmingStateItem> armingStateItems = new ArrayList<>();
                // The arming item is taken from the page currently shown in the pager, not looked
                // up by partitionId.
                armingStateItems.add(mArmingStateItems.get(mViewPager2.getCurrentItem()).getItem());

                // Use a fresh sensor list from the cache.
                final GetSensorStatusItemListResponse cachedResponse = getCachedResponse(GetSensorStatusItemListResponse.class);
                // If no sensor response is cached, nothing is started and the overlay stays open.
                if (cachedResponse != null) {
                    startNewFragment(BypassSensorsFragment.Factory.newInstance(
                        false,
                        desiredState,
                    SensorsForBypassFragmentLogic.INSTANCE.getSensorsForBypassSensorsFragment(
                        cachedResponse.getSensors(), false),
                        armingStateItems,
                        stayOptionsArray
                    ), true);
                }


            } else {
                // We will know this worked when the system changes to the desired ArmingState
                final SendArmingCommandForPartitionsRequest request = new SendArmingCommandForPartitionsRequest(
                        getSelectedCustomerId(), armingStateItemIds, desiredState, armingOptions);

                // The request carries desiredState and armingOptions unchanged. The state derived
                // from both is what the response listener, the analytics event and the spoken
                // confirmation receive.
                final ArmingStateEnum requestDesiredState = ArmingUtils.getDesiredStateForStateAndOptions(desiredState, armingOptions);
                request.setListener(new SendArmingCommandForPartitionsRequestListener(request,
                    getApplicationInstance(), armingStateItemIds, requestDesiredState, "Dashboard"));
                queueRequest(request);
                // The overlay is hidden right after the request is queued; success shows up later
                // when a polled arming state changes.
                showProgressIndicator(false);

                hideOverlay();

                ArmingUtils.flurrySendArmingCommand(requestDesiredState, armingOptions, "Dashboard");
                speakArmingCommand(requestDesiredState);
            }
        }
    }

    /**
     * Tags the action sheet dialog so onDialogFinished can tell its result apart from other
     * dialogs.
     */
    protected static final int ACTION_SHEET_REQUEST_CODE = 10001;

    /**
     * Stays at 4 until mContainerListener sees a laid-out container with a non-zero width.
     */
    private int mMaxPanicButtonsPerRow = 4;

    /**
     * Array of cached security system data.
     */
    private ArrayList<PartitionPresentable> mArmingStateItems;
    /**
     * Sensor list as of the last updateUi. Only its size is used, compared with the next list to
     * decide whether the pager adapter must be rebuilt.
     */
    private ArrayList<SensorStatusItem> mSensorStatusItems;

    /**
     * Decides whether the bypass options button may open the bypass sensors screen, given the
     * cached sensors and arming items.
     */
    private BypassOptionsButtonViewClickLogic mBypassOptionsClickLogic;

    /**
     * Card footers for local panic and sensors.
     */
    private LocalPanicCardFooter mLocalPanicCardFooter;
    /**
     * Always created in init. mLocalPanicCardFooter, by contrast, stays null without local panic
     * read permission, so code that uses it must null-check.
     */
    private SensorsSecurityCardFooter mSensorsFooter;

    /**
     * The last cached responses seen by shouldRefreshCard. updateUi and the action sheet read
     * these fields rather than the cache. Both are null until both responses have been cached at
     * the same time.
     */
    private GetSecuritySystemListResponse mLastSecuritySystemListResponse;
    private GetSensorStatusItemListResponse mLastSensorListResponse;

    /**
     * Shown, tinted and wired per current partition by setupSmartArming, or hidden.
     */
    private ImageView mSmartArmingButton;

    /**
     * Card footers.
     */
    private CardFooterLayout mCardFooterLayout;

    /**
     * Fires once: it unregisters itself on the first layout pass and then reopens the footer tab
     * stored for this card class. -1, which is also the value when there is no controller, leaves
     * every tab closed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mFooterContentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            removeFooterContentGlobalLayoutListener();
            int selectedFooterIndex = -1;
            if (footerController != null) {
                selectedFooterIndex = footerController.getSelectedTabbedFooterTab(CardSecurityFragment.class);
            }

            if (selectedFooterIndex >= 0) {
                // make sure to set up the proper UI
                mCardFooterLayout.openFooter(selectedFooterIndex);
            }
        }
    };

    /**
     * Keeps listening through zero-width passes and unregisters only after a real width is seen.
     * The width is divided by 84dp in pixels using integer division. For example, if 84dp is
     * 252px, a 1080px container gives 1080 / 252 = 4 buttons per row (4.28 truncated). The new
     * value takes effect on the next doRefreshCard.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mContainerListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            if (mContainer != null && mContainer.getWidth() > 0) {
                // We might want to take card padding into account as well
                mMaxPanicButtonsPerRow = mContainer.getWidth() / ScreenUtils.dpToPixels(84);
                removeContainerOnGlobalLayoutListener();
            }
        }
    };

    @Override
    protected DashboardCard generateDashboardCard() {
        return new SecurityDashboardCard();
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_security_fragment;
    }

    @Override
    protected void init(View cardView) {
        // The footer layout is created first, because the sensors and panic footers below need its
        // header layout.
        mCardFooterLayout = new CardFooterLayout(getContext(), false);

        // mViewPager2 and mPageIconLayout are inherited fields, bound here to this card's layout.
        mViewPager2 = cardView.findViewById(R.id.card_security_pager);
        mPageIconLayout = cardView.findViewById(R.id.card_security_page_indicator_layout);

        // Resetting the stored responses to null makes the first shouldRefreshCard that finds both
        // responses cached return true.
        mArmingStateItems = new ArrayList<>();
        mSensorStatusItems = new ArrayList<>();
        mLastSecuritySystemListResponse = null;
        mLastSensorListResponse = null;

        mSensorsFooter = new SensorsSecurityCardFooter(getAlarmActivity(), mCardFooterLayout.getFooterHeaderLayout());
        mSensorsFooter.setTheOnBypassOptionsClickListener(this);

        mBypassOptionsClickLogic = new BypassOptionsButtonViewClickLogic(getAlarmApplication().getUberPollingManager());

        mSmartArmingButton = cardView.findViewById(R.id.smart_arming_icon);

        final List<CardFooter> footerList = new ArrayList<>();
        footerList.add(mSensorsFooter);

        // Show panic context card if user has sufficient permissions.
        if (hasSufficientPermissions(new LocalPanicReadPermissionChecker())){
            mLocalPanicCardFooter = new LocalPanicCardFooter(getContext(), mCardFooterLayout.getFooterHeaderLayout());
            // When a panic button's progress animation ends, the countdown screen starts for the
            // partition on the current page. It also gets that partition's description and whether
            // the card has more than one partition.
            mLocalPanicCardFooter.setPanicProgressBarAnimEndListener((PanicItem selectedPanicItem) -> {
                int currentPageNum = mViewPager2.getCurrentItem();
                PartitionPresentable partition = mArmingStateItems.get(currentPageNum);
                int partitionId = partition.getId();
                String systemName = partition.getDeviceDescription();
                startNewFragment(PanicAlarmCountDownFragment.newInstance(
                        selectedPanicItem, partitionId, systemName, mArmingStateItems.size() > 1, false), true);
            });
            footerList.add(mLocalPanicCardFooter);
            // Sets TalkBack order so the sensors footer content is read before the panic tab
            // header.
            mSensorsFooter.getContent().setAccessibilityTraversalBefore(R.id.panic_tab_header);
        }

        // Restores the remembered open tab, or -1 when none is stored or there is no footer
        // controller.
        int selectedFooter = -1;
        if (footerController != null) {
            selectedFooter = footerController.getSelectedTabbedFooterTab(getClass());
        }

        mCardFooterLayout.setUpWithFooters(footerList, selectedFooter);
        // Only the remembered selection changes here. Tapping the tab that is already remembered
        // forgets it, and tapping any other tab stores that tab's id for this card class.
        mCardFooterLayout.setFooterTabClickListener(new CardFooterLayout.FooterTabClickListener() {
            @Override
            public void onTabClick(int footerId) {
                int currentFooterOpened = getSelectedTab();
                if (footerController != null) {
                    if (currentFooterOpened == footerId) {
                        footerController.removeSelectedTabbedFooterTab(CardSecurityFragment.this.getClass());
                    } else {
                        footerController.setSelectedTabbedFooterTab(CardSecurityFragment.this.getClass(), footerId);
                    }
                }
            }

            @Override
            public int getSelectedTab() {
                int selectedTab = -1;
                if (footerController != null) {
                   selectedTab = footerController.getSelectedTabbedFooterTab(CardSecurityFragment.this.getClass());
                }

                return selectedTab;
            }
        });

        // The footer layout is added to the card container below the views inflated from the
        // content layout.
        mCardContainer.addView(mCardFooterLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both layout listeners are attached each time the card starts. onStop detaches them in
        // case no layout pass has fired yet.
        measureHeightsForAnimations();
        setContainerOnGlobalLayoutListener();
    }

    @Override
    public void onStop() {
        removeContainerOnGlobalLayoutListener();
        removeFooterContentGlobalLayoutListener();
        super.onStop();
    }

    /**
     * When the action sheet dialog closes, update the view pager to the proper position.
     * @param targetTag Tag for the target of the request.
     * @param resultCode Result code from the dialog.
     * @param params Additional parameters from the dialog.
     */
    @Override
    public void onDialogFinished(int targetTag, int resultCode, Intent params) {
        // Handles only a cancelled action sheet. The sheet may have moved to another partition, so
        // the pager jumps to the page index passed back in the extra.
        super.onDialogFinished(targetTag, resultCode, params);

        if (targetTag == ACTION_SHEET_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (params.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE")) {
                    mViewPager2.setCurrentItem(params.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0));
                }
            }
        }
    }

    /**
     * Removing first keeps repeated onStart calls from registering the same listener twice.
     */
    private void setContainerOnGlobalLayoutListener() {
        if (mContainer == null) {
            return;
        }

        removeContainerOnGlobalLayoutListener();

        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(mContainerListener);
    }

    private void removeContainerOnGlobalLayoutListener() {
        if (mContainer == null) {
            return;
        }

        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mContainerListener);
    }


    /**
     * Re-arms the one-shot footer listener, so the remembered tab is reopened after the next
     * layout pass. It does nothing until init has created the footer layout.
     */
    public void measureHeightsForAnimations() {
        if (mCardFooterLayout == null || mCardFooterLayout.getFooterContentLayout() == null) {
            return;
        }

        removeFooterContentGlobalLayoutListener();
        mCardFooterLayout.getFooterContentLayout().getViewTreeObserver().addOnGlobalLayoutListener(mFooterContentLayoutListener);

    }

    private void removeFooterContentGlobalLayoutListener() {
        if (mCardFooterLayout == null || mCardFooterLayout.getFooterContentLayout() == null) {
            return;
        }

        mCardFooterLayout.getFooterContentLayout().getViewTreeObserver().removeOnGlobalLayoutListener(mFooterContentLayoutListener);
    }

    @Override
    protected boolean usesCardOverlay() {
        return true;
    }

    @Override
    protected void setHeaderTalkBackActionDescription(@NonNull View header) {
        AccessibilityExtensionsKt.setTalkBackActionDescription(
                header,
                getString(getCardTitleResource()),
                getString(R.string.accessibility_open_system_options)
        );
    }

    @Override
    protected void onViewPagerSelected(View view) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    /**
     * Returns true only when both responses are cached and either nothing is stored yet or either
     * one differs by equals from the stored one. Both cached responses are then stored even when
     * they are equal. If either is missing, it returns false and the stored pair is kept. For
     * example, on the first call with both cached it returns true, and on an unchanged second call
     * it returns false.
     */
    @Override
    protected boolean shouldRefreshCard() {
        final GetSecuritySystemListResponse securitySystemListResponse = getCachedResponse(GetSecuritySystemListResponse.class);
        final GetSensorStatusItemListResponse sensorStatusItemListResponse = getCachedResponse(GetSensorStatusItemListResponse.class);

        // if both security and sensor responses are not null, and there is a difference between last known response and new one
        boolean shouldRefresh = false;
        if (securitySystemListResponse != null && sensorStatusItemListResponse != null) {

            if (mLastSecuritySystemListResponse == null || mLastSensorListResponse == null ||
                !mLastSecuritySystemListResponse.equals(securitySystemListResponse) || !mLastSensorListResponse.equals(sensorStatusItemListResponse)) {
                shouldRefresh = true;
            }

            mLastSecuritySystemListResponse = securitySystemListResponse;
            mLastSensorListResponse = sensorStatusItemListResponse;
        }

        return shouldRefresh;
    }

    @Override
    protected void doRefreshCard() {
        // if user is leaving fragment while callback is made return now
        if (!isAdded()) {
            return;
        }

        // The UI update runs on the main thread. The panic footer gets the cached panic list, the
        // measured per-row count and the selected unit's description.
        runOnUiThread(() -> {
            updateUi();
            if (mLocalPanicCardFooter != null) {
                mLocalPanicCardFooter.updateUi(
                            getCachedResponse(PanicItemListResponse.class),
                            mMaxPanicButtonsPerRow,
                            getSelectedUnitDescription());
            }
        });
    }

    @Override
    public boolean isUpdateRelevant(@NonNull String requestId) {
        // Only security list, arming command and sensor status requests concern this card.
        return SecuritySystemListRequest.class.getCanonicalName().equals(requestId)
            || SendArmingCommandForPartitionsRequest.class.getCanonicalName().equals(requestId)
            || GetSensorStatusItemListRequest.class.getCanonicalName().equals(requestId);
    }

    @Override
    public void doHandlePollingStarted(@Nullable Bundle extras) {
        updateUi();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(@Nullable T response, @Nullable Bundle extras) {
        // Redraws from the stored response pair; the response passed in is only used to decide
        // whether to redraw. Other response types, including arming command responses, are ignored
        // here.
        if (response instanceof GetSecuritySystemListResponse
            || response instanceof GetSensorStatusItemListResponse) {
            updateUi();
        }
    }

    /**
     * Does nothing unless the fragment is active and both stored responses are set. Presentables
     * are built with the arming write permission. The adapter is rebuilt when either the partition
     * count or the sensor count changed, and otherwise gets the new list. For example, going from
     * 2 to 3 partitions rebuilds the pager and its indicator dots. An empty partition list hides
     * the card.
     */
    public void updateUi() {
        if (isActiveFragment() && mLastSecuritySystemListResponse != null && mLastSensorListResponse != null) {

            final PresentableParams presentableParams = new PresentableParams(
                hasSufficientPermissions(new ArmingWritePermissionChecker()),
                null,
                null,
                null,
                ItemResourceUtils.getArmingResources(getContext()),
                false,
                null,
                    false
            );

            final ArrayList<PartitionPresentable> armingStateItems = PresentableFactoryUtils.getPartitionPresentableListCreator(
                    getAlarmApplication(),
                    hasSufficientPermissions(new ArmingWritePermissionChecker()),
                    mLastSecuritySystemListResponse.getArmingStateItems().size())
                    .createPresentableList(mLastSecuritySystemListResponse.getArmingStateItems(), presentableParams);

            final List<SensorStatusItem> sensorStatusItems = mLastSensorListResponse.getSensors();
            // The sensors footer gets a copy of the open/closed and SAM-enabled sensors, plus all
            // arming items so it can relate sensors to partitions.
            mSensorsFooter.setupFooter(new ArrayList<SensorStatusItem>(mLastSensorListResponse.getOpenClosedAndSAMEnabledSensors(true)), mLastSecuritySystemListResponse.getArmingStateItems());

            // Computed before the stored lists are replaced, so it compares the new sizes with the
            // previous ones.
            boolean createNewPageAdapter  = (armingStateItems.size() != mArmingStateItems.size() ||
                    sensorStatusItems.size() != mSensorStatusItems.size());

            mArmingStateItems.clear();
            mArmingStateItems.addAll(armingStateItems);
            mSensorStatusItems.clear();
            mSensorStatusItems.addAll(sensorStatusItems);

            // We need to determine whether to add the cards or update the content
            if (mArmingStateItems.size() > 0) {

                // We need completely recreate the viewpager adapter and indicator dots
                if (createNewPageAdapter) {
                    final Context context = getContext();
                    if (context != null) {
                        // Without a context the adapter is not rebuilt, even though the stored
                        // lists were already replaced above.
                        initViewPager2(new SecurityPagerAdapter(context, mArmingStateItems));
                    }
                } else {
                    SecurityPagerAdapter pagerAdapter = ((SecurityPagerAdapter) mViewPager2.getAdapter());

                    if (pagerAdapter != null && getContext() != null) {
                        pagerAdapter.submitList(getContext(), mArmingStateItems);
                    }
                }

                // The smart arming icon follows the partition on the currently shown page.
                setupSmartArming(mArmingStateItems.get(mViewPager2.getCurrentItem()));
            } else {
                toggleCard(false);
            }
        }
    }

    @NonNull
    @Override
    public Set<Integer> getPollingIds() {
        // The card polls for the partition ids the polling manager is tracking.
        return getApplicationInstance().getUberPollingManager().getPollingPartitionIds();
    }

    private void speakArmingCommand(ArmingStateEnum desiredState) {
        if (isAccessibilityEnabled()) {
            // Spoken only when accessibility is on. Night arming reuses the stay message, and any
            // other state says nothing.
            switch (desiredState) {
                case ARM_AWAY:
                    speak(getString(R.string.arming_arm_away_command_sent));
                    break;
                case ARM_STAY:
                case ARM_NIGHT:
                    speak(getString(R.string.arming_arm_stay_command_sent));
                    break;
                case DISARM:
                    speak(getString(R.string.arming_disarm_command_sent));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBypassOptionsClick() {
        // Both responses are read from the cache for the selected customer's requests. If either
        // is missing, the tap does nothing.
        final GetSecuritySystemListResponse cachedArmingStateResponse
                = getCachedResponse(GetSecuritySystemListResponse.class, new SecuritySystemListRequest(getSelectedCustomerId()));

        final GetSensorStatusItemListResponse cachedSensorStatusResponse
                = getCachedResponse(GetSensorStatusItemListResponse.class, new GetSensorStatusItemListRequest(getSelectedCustomerId()));

        if (cachedArmingStateResponse != null && cachedSensorStatusResponse != null) {
            if (mBypassOptionsClickLogic.canStartBypassFragment(cachedSensorStatusResponse.getSensors(),
                    cachedArmingStateResponse.getArmingStateItems())) {

                // Opens the bypass screen in the mode flagged true, with the bypass-eligible
                // sensors and all arming items. When the logic refuses, a toast is shown instead.
                startNewFragment(BypassSensorsFragment.Factory.newInstance(
                        true,
                        SensorsForBypassFragmentLogic.INSTANCE.getSensorsForBypassSensorsFragment(
                                cachedSensorStatusResponse.getSensors(), true),
                        cachedArmingStateResponse.getArmingStateItems()), true);

            } else {
                showToastFromBackground(R.string.you_cannot_bypass_at_this_time_text);
            }
        }
    }

    private void setupSmartArming(@NonNull PartitionPresentable presentable) {
        final SmartArmingStateModel smartArmingStateModel
                = presentable.getItem().getSmartArmingStateModel();

        // The icon is shown when the partition has a smart arming model and either the model asks
        // for it or the smart arming UI flag is on. Without a model it is always hidden.
        if (smartArmingStateModel != null
                && (smartArmingStateModel.getShouldShowSmartArming() || Utils.isSmartArmingUIEnabled())) {
            mSmartArmingButton.setImageDrawable(getDrawable(smartArmingStateModel.getEditIcon().getImage()));
            mSmartArmingButton.setVisibility(View.VISIBLE);
            mSmartArmingButton.setOnClickListener(v -> startNewFragment(SmartArmingFragment.newInstance(smartArmingStateModel.getTitle()), true));
            setButtonFade(mSmartArmingButton);

            // The tint and content description follow whether the feature is on, so TalkBack
            // announces the same on or off state that the colour shows.
            if (presentable.getItem().getSmartArmingStateModel().isFeatureEnabled()) {
                BaseBrandingUtils.setImageViewTint(mSmartArmingButton, ContextCompat.getColor(requireContext(), R.color.schedule_on));
                mSmartArmingButton.setContentDescription(getString(R.string.smart_arming_status_on));
            } else {
                BaseBrandingUtils.setImageViewTint(mSmartArmingButton, ContextCompat.getColor(requireContext(), R.color.schedule_off));
                mSmartArmingButton.setContentDescription(getString(R.string.smart_arming_status_off));
            }
        } else {
            mSmartArmingButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canRefresh() {
        // The card always allows refreshing.
        return true;
    }
}
