/*
 * Base class for dashboard card fragments. The dashboard first calls inflate to build the card's
 * root frame and store it in mContainer; onCreateView then wires that frame's header, title, icon,
 * arrow, progress bar and optional overlay, inflates the subclass content and passes it to init.
 * Refreshes go through doRefresh, which applies any pending web view result, hides reorderable
 * cards that are deselected in the cached dashboard card settings, and otherwise delegates to
 * doRefreshCard. Subclasses with paged content call initViewPager or initViewPager2, which rebuild
 * a row of page dots, plus previous and next buttons that are shown only while accessibility
 * services are enabled.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.analytics.FirebaseAnalyticsLogger;
import com.lorvirio.alarmmobile.android.analytics.FirebaseAnalyticsUtils;
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawCallback;
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawListener;
import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.android.databinding.CardHeaderIconBinding;
import com.lorvirio.alarmmobile.android.databinding.DashboardCardHeaderBinding;
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.feature.dashboard.analytics.DashboardPerformanceLogger;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.CardOverlay;
import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView;
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

public abstract class AlarmCardFragment extends AlarmFragment implements WebViewResultTarget {
    protected LinearLayout mCardContainer;
    protected IndeterminateProgressBarView mProgressBarView;
    // Main header layer of card that contains the Card Title, and the Card Overlay's arrow
    protected LinearLayout mMainHeaderLayer;
    // Frame layout that holds the card content and the card overlay
    protected FrameLayout mHeaderAndContentLayout;
    protected LinearLayout mPageIconLayout;
    protected Animation mAnimExpand;
    protected Animation mAnimCollapse;
    // The outermost layout that holds all views of the dashboard card
    protected ViewGroup mContainer;
    protected ViewPager mViewPagerPage;
    protected ViewPager2 mViewPager2;
    protected ImageView[] mPageIcons;

    /**
     * Built once in the constructor and never replaced. It supplies the listener tag, container
     * ids, title resource and the fragment the header opens.
     */
    protected final DashboardCard mDashboardCard;
    /**
     * Set by onWebViewResult and cleared by doRefresh after handleReturningFromWebView has acted
     * on the stored app code.
     */
    protected boolean mReturningFromWebView;
    protected WebViewAppCodeEnum mWebViewAppCode;
    protected String mWebViewAppMessage;
    //Border of the card
    protected MaterialCardView mCardBorder;
    /**
     * Holds the hosting MainActivity from onAttach until onDetach; it stays null under any other
     * host, and showOverlay and hideOverlay then do nothing.
     */
    private ActiveOverlayCardSetter activeOverlayCardSetter;
    private RtlImageView mPrevPageBtn;
    private RtlImageView mNextPageBtn;
    /**
     * Kept so that initViewPager2 and onDestroyView can unregister the callback they registered,
     * instead of stacking a new one on each call.
     */
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;
    private AccessibilityManager mAccessibilityManager;
    /**
     * Paired with mAccessibilityManager so that removeAccessibilityStateChangeListener can detach
     * the listener added by initializePageIcons.
     */
    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;
    protected CardOverlay mCardOverlay;
    protected DashboardCardHeaderBinding baseCardHeaderBinding;
    protected CardHeaderIconBinding cardHeaderIconBinding;

    // Dashboard fragment load trace instance
    private Trace mFragmentLoadTrace;
    // Tag to use with trace names
    private final String mTraceTag;

    protected AlarmCardFragment() {
        // generateDashboardCard runs while the base constructor is executing, before any subclass
        // field initializers, so implementations cannot rely on subclass instance fields being
        // set.
        mDashboardCard = generateDashboardCard();
        // Uses the concrete subclass name, so each card type gets its own trace names.
        mTraceTag = this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The load trace is started again on every attach, so a fragment that is re-attached
        // measures a fresh load.
        mFragmentLoadTrace = DashboardPerformanceLogger.INSTANCE.startLoadTrace(mTraceTag);

        // Only a MainActivity host can track which card has its overlay open.
        if (context instanceof MainActivity) {
            activeOverlayCardSetter = (MainActivity) context;
        }
    }

    @Override
    public String getListenerTag() {
        return mDashboardCard.getTag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This trace is stopped on both return paths below, so it measures only this method.
        final Trace inflateViewTrace = DashboardPerformanceLogger.INSTANCE.startOnCreateViewTrace(mTraceTag);
        super.onCreateView(inflater, container, savedInstanceState);

        // mContainer is non-null only after inflate has run; without it there is no card frame to
        // wire up.
        if (mContainer != null) {
            mProgressBarView = (IndeterminateProgressBarView) mContainer.findViewById(R.id.card_progress_bar);

            // Cards that opt out of the spinner have it removed from layout rather than merely
            // hidden.
            if (!hasProgressBar()) {
                mProgressBarView.setVisibility(View.GONE);
            }

            mCardContainer = (LinearLayout) mContainer.findViewById(R.id.card_container);

            mAnimExpand = AnimationUtils.loadAnimation(getAlarmActivity(), R.anim.expand);
            mAnimCollapse = AnimationUtils.loadAnimation(getAlarmActivity(), R.anim.collapse);

            mMainHeaderLayer = mContainer.findViewById(R.id.card_main_layer);
            baseCardHeaderBinding = DashboardCardHeaderBinding.bind(mMainHeaderLayer);

            // hideCardShadow changes elevation only when the root frame is a MaterialCardView.
            if (shouldHideCardShadow()) {
                hideCardShadow();
            }

            if (shouldShowCardHeader()) {
                TextView titleView = mContainer.findViewById(R.id.card_text);

                if (titleView != null) {
                    // When the title is shown, the header also gets a TalkBack action description
                    // that names the card.
                    if (shouldShowCardTitle()) {
                        titleView.setText(getCardTitleResource());
                        titleView.setVisibility(View.VISIBLE);
                        setHeaderTalkBackActionDescription(mMainHeaderLayer);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }
                // Captured once when the view is created; the click handler re-reads the card's
                // target and falls back to this value if the card now returns null.
                final AlarmFragment fragmentToLaunch = mDashboardCard.getFragmentToLaunch();

                if (fragmentToLaunch != null) {
                    // Both analytics events are logged on every tap, including taps that the
                    // canClick gate below ignores.
                    mMainHeaderLayer.setOnClickListener(v -> {
                        // Firebase analytics
                        FirebaseAnalyticsLogger.INSTANCE.logOpenFeatureScreenFromCardEvent(
                                FirebaseAnalyticsUtils.INSTANCE.getFeatureScreen(fragmentToLaunch));
                        // ADC analytics
                        ADCAnalyticsUtilsActions.feature(
                                getString(getCardTitleResource()),
                                "Dashboard",
                                "Header Click");

                        // The activity-wide canClick flag is cleared before navigating, so a
                        // second tap during the transition cannot launch the screen twice.
                        if (getAlarmActivity().getCanClick()) {
                            getAlarmActivity().setCanClick(false);
                            onCardHeaderOuterButtonClicked();


                            AlarmFragment fragmentForClick = mDashboardCard.getFragmentToLaunch();
                            startNewFragment(fragmentForClick != null ? fragmentForClick : fragmentToLaunch, true);
                        }
                    });
                } else {
                    // Without a target screen the header is made non-clickable, so it neither
                    // reacts to taps nor reports a click action.
                    mMainHeaderLayer.setClickable(false);
                }

                if (hasCardIcon()) {
                    // Making a ViewStub visible inflates it synchronously and fires this listener
                    // first, so cardHeaderIconBinding is bound before the next lines use it.
                    baseCardHeaderBinding.stubImportHeaderIcon.setOnInflateListener((stub, inflated) -> cardHeaderIconBinding = CardHeaderIconBinding.bind(inflated));
                    baseCardHeaderBinding.stubImportHeaderIcon.setVisibility(View.VISIBLE);
                    cardHeaderIconBinding.cardHeaderIcon.setImageResource(getCardIcon());
                    BaseBrandingUtils.setImageViewTint(cardHeaderIconBinding.cardHeaderIcon,
                            getApplicationInstance().getBrandingManager().getAccentColor());
                }
            } else {
                mMainHeaderLayer.setVisibility(View.GONE);
            }

            // The arrow is hidden whenever the subclass asks, whether or not the header itself is
            // shown.
            if (!shouldShowHeaderArrow()) {
                mMainHeaderLayer.findViewById(R.id.card_arrow).setVisibility(View.GONE);
            }

            mHeaderAndContentLayout = (FrameLayout) mContainer.findViewById(R.id.card_frame_layout);

            // The overlay is added last to the FrameLayout so it is drawn above the card content;
            // it starts GONE until showOverlay.
            if (usesCardOverlay()) {
                initCardOverlay();
            }

            View inflatedView = inflater.inflate(getContentLayoutResource(), container, false);

            // init receives the subclass content view and is responsible for placing its views
            // inside the card frame.
            init(inflatedView); // initialize this fragment and add views from its layout

            inflateViewTrace.stop();
            return inflatedView;
        } else {
            // With no card frame, only cards built from child fragments inflate their content
            // layout; the others return null, which leaves the fragment without a view of its own.
            final View inflatedView = isComposedWithChildFragments()
                    ? inflater.inflate(getContentLayoutResource(), container, false)
                    : null;
            inflateViewTrace.stop();
            return inflatedView;
        }
    }

    @Override
    public void onDestroyView() {
        // Children are removed and the view references are dropped, so the fragment does not keep
        // the destroyed view hierarchy alive after its view is gone.
        if (mCardContainer != null) {
            mCardContainer.removeAllViews();
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
        }

        cardHeaderIconBinding = null;
        mCardContainer = null;
        mContainer = null;
        mProgressBarView = null;
        mMainHeaderLayer = null;
        mHeaderAndContentLayout = null;

        // Unregisters the callback added by initViewPager2 so it does not keep firing into a
        // fragment whose views have been released.
        if (mViewPager2 != null && mOnPageChangeCallback != null) {
            mViewPager2.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }

        // Detaches the accessibility listener, which would otherwise keep toggling the page
        // buttons of the destroyed view.
        removeAccessibilityStateChangeListener();

        mViewPagerPage = null;
        mPageIconLayout = null;
        baseCardHeaderBinding = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference taken in onAttach so a detached card cannot set itself as
        // the active overlay card.
        activeOverlayCardSetter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the view first draws, the callback receives the load trace that was started in
        // onAttach.
        FirstDrawListener.Companion.registerFirstDrawListener(
                view,
                new FirstDrawCallback(mFragmentLoadTrace)
        );
    }
    /**
     * @return Cards unique container ID.
     */
    @IdRes
    public final int getContainerId() {
        return mDashboardCard.getContainerId();
    }

    @StringRes
    public final int getCardTitleResource() {
        return mDashboardCard.getCardTitleResource();
    }

    public final int getContainerParentId() {
        return mDashboardCard.getContainerParentId();
    }

    /**
     * The spoken description combines the generic open-options string with this card's own title.
     */
    protected void setHeaderTalkBackActionDescription(View headerLayout) {
        AccessibilityExtensionsKt.setTalkBackActionDescription(headerLayout,
                getResources().getString(R.string.open_full_list_of_options_and_actions, 
                        getResources().getString(getCardTitleResource())));
    }

    /**
     * Initializes card overlay & attaches it to the layout base.
     */
    private void initCardOverlay() {
        mCardOverlay = new CardOverlay(getContext());
        mCardOverlay.setVisibility(View.GONE);

        mHeaderAndContentLayout.addView(mCardOverlay);
    }

    /**
     * Looks up the card's type in the cached dashboard card settings and returns the first
     * matching entry's selected flag. It returns false when nothing is cached or no entry matches;
     * for example, with entries [A unselected, B selected], a card of type B gets true and a card
     * of type C gets false.
     */
    public boolean shouldShowCard(ReorderableCard card) {
        boolean shouldShowCard = false;

        GetDashboardCardSettingsResponse lastResponse = getCachedResponse(GetDashboardCardSettingsResponse.class);

        if (lastResponse == null) {
            return false;
        }

        ArrayList<DashboardCardListItem> dashboardCardSettingsList = lastResponse.getDashboardCardSettingsList();

        for (int i = 0; i < dashboardCardSettingsList.size(); i++) {
            if (dashboardCardSettingsList.get(i).getCardType() == card.getCardTypeEnum()) {
                shouldShowCard = dashboardCardSettingsList.get(i).isSelected();
                break;
            }
        }

        return shouldShowCard;
    }

    @Override
    public boolean isActiveFragment() {
        boolean activeFragment = false;

        try {
            // Active only while attached and while the activity's content fragment is the
            // dashboard; any exception thrown by this check is swallowed and counts as not active.
            activeFragment = isAdded() && getAlarmActivity().getActiveContentFragment() instanceof DashboardFragment;
        } catch (Exception ignored) {
        }

        return activeFragment;
    }

    /**
     * Show progress bar.
     *
     * @param showProgress Show or hide the spinner.
     */
    @Override
    public void showProgressIndicator(boolean showProgress) {
        if (mProgressBarView != null) {
            mProgressBarView.startAnimation(showProgress);
        }
    }

    @Override
    public void doRefresh() {
        // Refresh work runs only when the subclass asks for it or while polling; otherwise the
        // card keeps its current state and visibility.
        if (shouldRefreshCard() || isPolling()) {
            final Trace bindDataTrace = DashboardPerformanceLogger.INSTANCE.startDoRefreshTrace(mTraceTag);

            // A web view result recorded by onWebViewResult is handled once, here, and the flag is
            // then cleared so the next refresh does not repeat it.
            if (mReturningFromWebView) {
                handleReturningFromWebView();

                mReturningFromWebView = false;
            }

            // Cards that are not reorderable are always shown; reorderable cards follow the user's
            // settings, and hidden cards skip doRefreshCard entirely.
            if (!(mDashboardCard instanceof ReorderableCard) ||
                    shouldShowCard((ReorderableCard) mDashboardCard)) {
                toggleCard(true);
                doRefreshCard();
            } else {
                toggleCard(false);
            }

            bindDataTrace.stop();
        }
    }

    protected void hideCardShadow() {
        if (mContainer != null && mContainer instanceof MaterialCardView) {
            ((MaterialCardView) mContainer).setCardElevation(0);
        }
    }

    protected void toggleCard(boolean visible) {
        if (mContainer != null) {
            mContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public View getContainer() {
        return mContainer;
    }

    @Override
    public void showOverlay() {
        // only show overlay if currently active fragment AND there's an instance of the overlay
        if (isActiveFragment() && mCardOverlay != null && activeOverlayCardSetter != null) {
            activeOverlayCardSetter.setActiveOverlayCard(this);
            mCardOverlay.show();
            enableAccessibilityFlags(false);
            shouldDisableSwipe(true);
        }
    }

    @Override
    public void hideOverlay() {
        // only hide overlay if currently active fragment AND there's an instance of the overlay
        if (isActiveFragment() && mCardOverlay != null && activeOverlayCardSetter != null) {
            activeOverlayCardSetter.setActiveOverlayCard(null);
            mCardOverlay.hide();
            enableAccessibilityFlags(true);
            shouldDisableSwipe(false);
        }
    }

    /* Disable or enable swiping on the card's view pagers while the overlay is shown */
    public void shouldDisableSwipe(boolean disableSwipe) {
        // The classic pager is cast to AlarmRTLViewPager for its swipe switch, while ViewPager2
        // uses its built-in user input flag.
        if (mViewPagerPage != null) {
            if (disableSwipe) {
                ((AlarmRTLViewPager) mViewPagerPage).disableSwipe();
            } else {
                ((AlarmRTLViewPager) mViewPagerPage).enableSwipe();
            }
        }
        if (mViewPager2 != null) {
            mViewPager2.setUserInputEnabled(!disableSwipe);
        }
    }

    /**
     * Enable accessibility flags on card container (view hierarchy)
     */
    private void enableAccessibilityFlags(boolean enable) {
        if (mContainer != null && mMainHeaderLayer != null) {
            // NO_HIDE_DESCENDANTS hides the header and card content together with their whole
            // subtrees from accessibility services while the overlay is open.
            int accessibilityImportantForFlag = (enable) ?
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES :
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;

            mMainHeaderLayer.setImportantForAccessibility(accessibilityImportantForFlag);

            View cardContent = mContainer.findViewById(R.id.card_fragment_parent_container);

            if (cardContent != null) {
                cardContent.setImportantForAccessibility(accessibilityImportantForFlag);
            }
        }
    }

    protected void initViewPager(PagerAdapter adapter) {
        // The page icons are rebuilt from the adapter's count and the current item every time a
        // new adapter is set.
        mViewPagerPage.setAdapter(adapter);

        // Rebuild the page indicator icons
        initializePageIcons(adapter.getCount());

        // With zero or one page there is nothing to page through, so the pager's click description
        // is removed from TalkBack.
        if (adapter.getCount() <= 1) {
            AccessibilityExtensionsKt.removeClickTalkBackDescription(mViewPagerPage);
        }

        mViewPagerPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NO-OP
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the dot highlight, then hands the page view carrying this position as its
                // accessibility tag to onViewPagerSelected.
                onViewPagerPageChanged(position);

                View pagerView = AccessibilityExtensionsKt.findViewWithAccessibilityTag(mViewPagerPage, position);

                if (pagerView != null) {
                    onViewPagerSelected(pagerView);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // NO-OP
            }
        });
    }

    protected void initViewPager2(RecyclerView.Adapter<?> adapter) {
        mViewPager2.setAdapter(adapter);
        // ViewPager2 rejects a limit below 1, so max guards the empty and single-page cases; with
        // 4 pages the limit is 3, which keeps every page attached.
        mViewPager2.setOffscreenPageLimit(Math.max(1, adapter.getItemCount() - 1));

        // Rebuild the page indicator icons
        initializePageIcons(adapter.getItemCount());

        if (adapter.getItemCount() <= 1) {
            AccessibilityExtensionsKt.removeClickTalkBackDescription(mViewPager2);
        }

        // Any callback from an earlier call is removed first, so re-initialising does not deliver
        // each page change twice.
        if (mOnPageChangeCallback != null) {
            mViewPager2.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }

        mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                onViewPagerPageChanged(position);

                View pagerView = AccessibilityExtensionsKt.findViewWithAccessibilityTag(mViewPager2, position);

                if (pagerView != null) {
                    onViewPagerSelected(pagerView);
                    // The wrap call runs only when a page view with the matching accessibility tag
                    // is found.
                    ViewExtensionsKt.wrapViewPager(mViewPager2, adapter);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };

        mViewPager2.registerOnPageChangeCallback(mOnPageChangeCallback);
    }

    /**
     * Returns the selected tab of this card class in the footer, or -1 when there is no footer
     * controller.
     */
    protected int getSelectedTabFooterHelper() {
        if (footerController != null) {
            return footerController.getSelectedTabbedFooterTab(getClass());
        } else {
            return -1;
        }
    }

    /**
     * Rebuilds the indicator row as a previous button, one dot per page and a next button. Fewer
     * than two pages hides the row and sets mPageIcons to null, which turns
     * setCurrentPageIndicators into a no-op.
     */
    public void initializePageIcons(int numItems) {
        mPageIconLayout.removeAllViews();
        // Any listener left from an earlier build is detached before a new one may be added below.
        removeAccessibilityStateChangeListener();
        if (numItems < 2) {
            mPageIconLayout.setVisibility(View.GONE);
            mPageIcons = null;
        } else {
            mPageIconLayout.setVisibility(View.VISIBLE);
            mPageIcons = new ImageView[numItems];

            // We want to make sure these are the same size independent of the screen resolution.
            final int padding = Math.round( (getResources().getDisplayMetrics().density) * 8);
            AccessibilityManager accessibilityManager = null;
            if (getActivity() != null) {
                accessibilityManager = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
            }

            // Add previous button
            mPrevPageBtn = new RtlImageView(getAlarmActivity());
            mPrevPageBtn.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.glyph_size_small), (int) getResources().getDimension(R.dimen.glyph_size_small)));
            mPrevPageBtn.setImageResource(R.drawable.icn_chevron_left);
            mPrevPageBtn.setColorFilter(ContextCompat.getColor(requireContext(), R.color.card_arrow_color));
            AccessibilityExtensionsKt.setTalkBackActionDescription(mPrevPageBtn,
                    getString(R.string.accessibility_previous_page),
                    getString(R.string.accessibility_go_to_previous_page));
            mPrevPageBtn.setOnClickListener(v -> {
                // ViewPager2 is used when it has an adapter with more than one page; otherwise the
                // classic pager is tried. setEnabledAndAlpha keeps this button enabled only past
                // the first page.
                if (mViewPager2 != null && mViewPager2.getAdapter() != null && mViewPager2.getAdapter().getItemCount() > 1 ) {
                    mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() - 1, true);
                } else if (mViewPagerPage != null && mViewPagerPage.getAdapter() != null && mViewPagerPage.getAdapter().getCount() > 1) {
                    mViewPagerPage.setCurrentItem(mViewPagerPage.getCurrentItem() - 1, true);
                }
            });
            // Previous and next buttons are shown only while an accessibility service is enabled,
            // giving TalkBack users a way to page without swiping.
            ViewExtensionsKt.setVisibilityVisibleOrGone(mPrevPageBtn, accessibilityManager != null && accessibilityManager.isEnabled());
            mPageIconLayout.addView(mPrevPageBtn);

            // Add page indicator icons
            for (int i = 0; i < numItems; i++) {
                final ImageView imageView = new ImageView(getAlarmActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setPaddingRelative(padding, padding, padding, padding);
                imageView.setImageResource(R.drawable.page_circle_inactive);
                mPageIconLayout.addView(imageView);
                mPageIcons[i] = imageView;
            }

            // Add next button
            mNextPageBtn = new RtlImageView(getAlarmActivity());
            mNextPageBtn.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.glyph_size_small), (int) getResources().getDimension(R.dimen.glyph_size_small)));
            mNextPageBtn.setImageResource(R.drawable.icn_chevron_right);
            mNextPageBtn.setColorFilter(ContextCompat.getColor(requireContext(), R.color.card_arrow_color));
            AccessibilityExtensionsKt.setTalkBackActionDescription(mNextPageBtn,
                    getString(R.string.accessibility_next_page),
                    getString(R.string.accessibility_go_to_next_page));
            mNextPageBtn.setOnClickListener(v -> {
                // The explicit upper-bound check means a tap on the last page does nothing.
                if (mViewPager2 != null && mViewPager2.getAdapter() != null
                        && mViewPager2.getCurrentItem() < mViewPager2.getAdapter().getItemCount() - 1) {
                    mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + 1, true);
                } else if (mViewPagerPage != null && mViewPagerPage.getAdapter() != null
                        && mViewPagerPage.getCurrentItem() < mViewPagerPage.getAdapter().getCount() - 1) {
                    mViewPagerPage.setCurrentItem(mViewPagerPage.getCurrentItem() + 1, true);
                }
            });
            ViewExtensionsKt.setVisibilityVisibleOrGone(mNextPageBtn, accessibilityManager != null && accessibilityManager.isEnabled());
            mPageIconLayout.addView(mNextPageBtn);

            if (accessibilityManager != null) {
                mAccessibilityManager = accessibilityManager;
                // Keeps both buttons in step with the accessibility state as it changes, until
                // removeAccessibilityStateChangeListener runs.
                mAccessibilityStateChangeListener = enabled -> {
                    ViewExtensionsKt.setVisibilityVisibleOrGone(mPrevPageBtn, enabled);
                    ViewExtensionsKt.setVisibilityVisibleOrGone(mNextPageBtn, enabled);
                };
                accessibilityManager.addAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
            }

            // refresh based on previous view states.
            final int viewPagerIndex = mViewPagerPage != null ? mViewPagerPage.getCurrentItem() : mViewPager2.getCurrentItem();
            // If the pager now has fewer pages than its old index, the highlight falls back to the
            // first dot; for example, index 3 with 2 dots selects dot 0.
            setCurrentPageIndicators(viewPagerIndex < mPageIcons.length ? viewPagerIndex : 0);
        }
    }

    private void removeAccessibilityStateChangeListener() {
        if (mAccessibilityManager != null && mAccessibilityStateChangeListener != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityManager = null;
        mAccessibilityStateChangeListener = null;
    }

    protected void onViewPagerPageChanged(int currentPage) {
        setCurrentPageIndicators(currentPage);
    }

    protected void onViewPagerSelected(View selectedView) {
        // To be overridden by subclasses if needed
    }

    /**
     * Highlights only the dot at currentPage. With 3 pages and currentPage 0, dot 0 is active,
     * previous is disabled and next is enabled; at currentPage 2 next is disabled instead.
     */
    private void setCurrentPageIndicators(int currentPage) {
        if (mPageIcons != null) {
            for (int i = 0; i < mPageIcons.length; i++) {
                mPageIcons[i].setImageResource(currentPage == i ? R.drawable.page_circle_active : R.drawable.page_circle_inactive);
            }
            if (mPageIcons.length > 1) {
                ViewExtensionsKt.setEnabledAndAlpha(mPrevPageBtn, currentPage > 0);
                ViewExtensionsKt.setEnabledAndAlpha(mNextPageBtn, currentPage < mPageIcons.length - 1);
            }
        }
    }

    public View getOverlay() {
        return mCardOverlay;
    }

    /**
     * Builds the card frame and must run before onCreateView, which takes the card branch only
     * when mContainer is set.
     */
    public View inflate(LayoutInflater inflater, ViewGroup container) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(getRootLayoutResId(), container, false);

        rootView.addView(inflateContents(inflater));

        // The ids come from DashboardCard, so each card gets a distinct parent id and fragment
        // container id within the dashboard.
        rootView.setId(getContainerParentId());
        rootView.findViewById(R.id.card_fragment_container).setId(getContainerId());

        rootView.setVisibility(View.VISIBLE);
        // Storing the root here is what onCreateView, toggleCard, addBorder and the overlay code
        // all use as the card frame.
        mContainer = rootView;

        return rootView;
    }

    protected int getCardIcon() {
        return 0;
    }

    protected boolean hasCardIcon() {
        return false;
    }

    protected boolean isComposedWithChildFragments() {
        return false;
    }

    protected int getRootLayoutResId() {
        return R.layout.dashboard_card_root_default;
    }

    protected View inflateContents(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dashboard_card_stub, null, false);
    }

    @Override
    public void onWebViewResult(WebViewAppCodeEnum appCode, String appMessage) {
        mReturningFromWebView = true;
        mWebViewAppCode = appCode;
        mWebViewAppMessage = appMessage;
    }

    protected boolean shouldShowActionSheet() {
        return DebugFeatureFlags.getUseActionSheets();
    }

    private void handleReturningFromWebView() {
        // Codes other than CLOSE_ON_ERROR and CLOSE trigger no handler.
        if (mWebViewAppCode == WebViewAppCodeEnum.CLOSE_ON_ERROR) {
            doHandleWebViewClosedOnError();
        } else if (mWebViewAppCode == WebViewAppCodeEnum.CLOSE) {
            doHandleWebViewClosed();
        }
    }

    @Override
    protected boolean usesLoadingBar() {
        return true;
    }

    @Override
    protected boolean usesOptionsMenu() {
        return false;
    }

    @Override
    protected boolean shouldUpdateForProperties() {
        return false;
    }

    public void onDashboardRefresh() {

    }

    /**
     * Adds a colored (based on param) border to the card.
     *
     * @param colorResId ID of the Android color to apply to the cards border.
     */
    protected void addBorder(@ColorRes int colorResId) {
        // The border is applied only when the root frame is a MaterialCardView; the instance is
        // then also kept in mCardBorder.
        if (mContainer instanceof MaterialCardView) {
            mCardBorder = (MaterialCardView) mContainer;
            mCardBorder.setStrokeColor(getColor(colorResId));
            mCardBorder.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.stroke_width_rounded_rectangle));
        }
    }

    /**
     * Hook run after a header tap passes the canClick gate and before the target screen is
     * started.
     */
    protected void onCardHeaderOuterButtonClicked() {
    };

    protected boolean shouldHideCardShadow() {
        return false;
    }

    protected boolean shouldShowCardHeader() {
        return true;
    }

    protected boolean shouldShowCardTitle() {
        return true;
    }

    /**
     * Show or hide the header arrow from the mainHeaderLayer.
     *
     * @return Boolean to show the header arrow or not.
     */
    protected boolean shouldShowHeaderArrow() {
        return true;
    }

    protected boolean hasProgressBar() {
        return true;
    }

    /**
     * Called from the constructor, so implementations run before subclass fields are initialised.
     */
    protected abstract DashboardCard generateDashboardCard();
    /**
     * Together with polling, this decides whether doRefresh does any work.
     */
    protected abstract boolean shouldRefreshCard();
    protected abstract int getContentLayoutResource();
    protected abstract void init(View view);
    protected abstract void doRefreshCard();
    /**
     * Checked once in onCreateView; when it returns false, mCardOverlay stays null and showOverlay
     * and hideOverlay do nothing.
     */
    protected abstract boolean usesCardOverlay();

    public void doHandleWebViewClosed() {
    }

    public void doHandleWebViewClosedOnError() {
    }
}
