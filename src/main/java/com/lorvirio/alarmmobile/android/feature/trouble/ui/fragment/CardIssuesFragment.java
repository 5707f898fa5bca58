/*
 * Dashboard card that lists trouble issues. It merges trouble items from the cached
 * security-system list with local trouble items and renders them either as a single header row or
 * as a summary header over a collapsible list, plus an optional trouble-beeps settings row.
 * shouldRefreshCard compares the cached status response and the local items against the last pair
 * it saw, doRefreshCard hands off to the presenter, and updateIssues rebuilds every view. init
 * must run first because it creates the helper and inflater the other methods use. Tapping an
 * actionable issue starts a fragment or activity, and the beeps row opens either an acknowledge
 * dialog or the settings page.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.devicesettings.builder.DeviceSettingFrameworkBuilder;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice.AcknowledgeTroubleBeepRequest;
import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.LocalTroubleItem;
import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.LocalTroubleItemHelper;
import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClient;
import com.lorvirio.alarmmobile.android.feature.trouble.permission.CanAckTroubleBeepsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.trouble.permission.CanSilenceTroubleBeepsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.trouble.permission.CanSilenceTroubleBeepsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.trouble.permission.TroubleBeepsPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.trouble.presenter.CardIssuesPresenter;
import com.lorvirio.alarmmobile.android.feature.trouble.presenter.CardIssuesPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.view.CardIssuesView;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentStatusNewResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CardIssuesFragment extends AlarmMvpCardFragment<CardIssuesClient, CardIssuesView, CardIssuesPresenter> implements CardIssuesView {

    /**
     * Last status response seen. shouldRefreshCard and updateIssues both overwrite it, and
     * canAddTroubleBeepsRow reads its show-row flag.
     */
    private GetCurrentStatusNewResponse mLastResponse;
    private List<TroubleItem> mLastLocalIssues;

    private LinearLayout mRoot;
    private LinearLayout mTroubleBeepsSettingsRow;

    private LayoutInflater mInflater;
    /**
     * Created only in setHeaderDropdown, so it stays null until a render with more than one issue;
     * expandIssues does nothing while it is null.
     */
    private SlideUpDownAnimationHelper mAnimationHelper;

    private LocalTroubleItemHelper mLocalTroubleItemHelper;

    @Override
    protected void init(View view) {
        mLocalTroubleItemHelper = new LocalTroubleItemHelper(getAlarmApplication(), new MultiSystemAccessManager());
        if (mContainer != null) {
            mContainer.findViewById(R.id.card_progress_bar).setVisibility(View.GONE);
        }
        mRoot = (LinearLayout) view.findViewById(R.id.card_issues_root);

        mTroubleBeepsSettingsRow = (LinearLayout) view.findViewById(R.id.trouble_beeps_row);
        AccessibilityExtensionsKt.setTalkBackActionDescription(mTroubleBeepsSettingsRow, getString(R.string.accessibility_trouble_beeps_change_trouble_beeps_settings));
        mInflater = LayoutInflater.from(getAlarmActivity());
        // Cleared so that the first shouldRefreshCard after init always reports a refresh.
        mLastResponse = null;
    }

    @Override
    protected boolean shouldRefreshCard() {
        GetCurrentStatusNewResponse response = getCachedResponse(GetCurrentStatusNewResponse.class);
        List<TroubleItem> localTroubleItemList = mLocalTroubleItemHelper.getLocalTroubleItems();

        // With no cached status there is never a refresh, even if local items changed.
        if (response == null) {
            return false;
        }

        // First call after init: record the pair and force a refresh.
        if (mLastResponse == null) {
            mLastResponse = response;
            mLastLocalIssues = localTroubleItemList;
            return true;
        }

        // Refresh when either part differs, e.g. an equal response plus one new local item gives
        // true. The local lists are compared with List.equals, so element order counts.
        boolean refresh = !(mLastResponse.equals(response) && mLastLocalIssues.equals(localTroubleItemList));

        // The new pair is stored on every call, so the next call compares against the latest data
        // rather than the first.
        mLastResponse = response;
        mLastLocalIssues = localTroubleItemList;

        return refresh;
    }

    @Override
    protected void doRefreshCard() {
        super.doRefreshCard();
        getPresenter().doRefreshCalled();
    }

    /** If the user clicks trouble beeps settings row, create and show a dialog if they
     * have the appropriate permissions (the CanSilenceTroubleBeeps_Write permission and sufficient ack permissions)
     * or navigate to the settings page so they can change if they have any perms that allow them to view trouble beeps
     */
    private void handleTroubleBeepsSettingsRowClick() {
        // Write permission plus sufficient ack permissions opens the acknowledge dialog.
        // Otherwise, view permissions open the settings page. With neither, the click does
        // nothing.
        if (hasPermissions(new CanSilenceTroubleBeepsWritePermissionChecker()) && hasSufficientPermissions(new CanAckTroubleBeepsPermissionChecker())) {
            showFragmentDialog(createAckTroubleBeepsDialog());
        } else if (canViewTroubleBeeps()) {
            startNewFragment(DeviceSettingFrameworkBuilder.newIndividualTroubleBeepSettingInstance(getResources()), true);
        }
    }

    private boolean canViewTroubleBeeps() {
        // Uses a fresh MultiSystemAccessManager instead of the fragment's own permission helpers.
        return new MultiSystemAccessManager().hasSufficientPermissions(new TroubleBeepsPermissionsChecker());
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_issues_fragment;
    }

    public void expandIssues() {
        if (mAnimationHelper != null) {
            mAnimationHelper.performAnimation(0f);
            LinearLayout issueLayout = mRoot.findViewById(R.id.card_issue_item_all);
            // The description and the hide action are updated only when the cached security list
            // has trouble items; otherwise the layout keeps its earlier text.
            GetSecuritySystemListResponse response = getCachedResponse(GetSecuritySystemListResponse.class);
            if (issueLayout != null) {
                if (response != null && response.getTroubleItems() != null) {
                    issueLayout.setContentDescription(setIssueAccessibilityDescription(response.getTroubleItems().size()));
                    AccessibilityExtensionsKt.setTalkBackActionDescription(issueLayout, getString(R.string.accessibility_issue_list_hide));
                }
            }

            ADCAnalyticsUtilsActions.feature("Home", "Dashboard", "Expand Issues");
        }
    }

    /**
     * Returns false when no status response is cached.
     */
    private boolean canAddTroubleBeepsRow(boolean hasPartitionWithBell) {
        // All four conditions must hold. hasPartitionWithBell is true when any shown issue is a
        // beeper trouble condition.
        return hasPermissions(new CanSilenceTroubleBeepsReadPermissionChecker())
               && hasPartitionWithBell
               && mLastResponse != null
               && mLastResponse.getShouldShowTroubleBeepsRow();
    }

    @Override
    public void updateIssues() {
        // Reads the cache again here, so this method does not depend on shouldRefreshCard having
        // run.
        mLastResponse = getCachedResponse(GetCurrentStatusNewResponse.class);
        mLastLocalIssues = mLocalTroubleItemHelper.getLocalTroubleItems();

        mMainHeaderLayer.removeAllViews();
        mRoot.removeAllViews();
        // mLastLocalIssues must be non-null here. The card is hidden at this point only when there
        // is no status and there are no local issues; an empty merged list hides it further down.
        if (mLastResponse == null && mLastLocalIssues.isEmpty()) {
            toggleCard(false);
        } else {
            List<TroubleItem> issues;
            List<TroubleItem> securityIssues;
            boolean shouldShowTroubleBeepsRow = false;

            GetSecuritySystemListResponse getSecuritySystemListResponse = getCachedResponse(GetSecuritySystemListResponse.class);
            if (getSecuritySystemListResponse != null && getSecuritySystemListResponse.getTroubleItems() != null) {
                securityIssues = getSecuritySystemListResponse.getTroubleItems();
            } else {
                securityIssues = new ArrayList<>();
            }

            issues = new LinkedList<>();
            // Security issues come first and local issues after, which fixes the row order.
            issues.addAll(securityIssues);
            issues.addAll(mLastLocalIssues);

            if (issues.size() > 0) {
                // With two or more issues a summary header comes first, then every issue becomes a
                // row, e.g. 3 issues gives a header of "3" followed by the string resource and
                // three rows in mRoot. With exactly one issue, that issue is itself the header.
                if (issues.size() > 1) {
                    addIssue(issues.size() + getString(R.string.card_issues_issues), null, true, issues);
                }

                for (int i = 0; i < issues.size(); i++) {
                    TroubleItem item = issues.get(i);
                    addIssue(null, item, issues.size() == 1, issues);

                    // Latches true once any item is a beeper trouble condition; it later decides
                    // whether the beeps row can appear.
                    if (item.isBeeperTroubleCondition() && !shouldShowTroubleBeepsRow) {
                        shouldShowTroubleBeepsRow = true;
                    }
                }

                if (canAddTroubleBeepsRow(shouldShowTroubleBeepsRow)) {
                    mTroubleBeepsSettingsRow.setVisibility(View.VISIBLE);
                    mTroubleBeepsSettingsRow.setOnClickListener(v -> handleTroubleBeepsSettingsRowClick());
                } else {
                    mTroubleBeepsSettingsRow.setVisibility(View.GONE);
                }

                // After the next layout pass the list is collapsed, then reopened if the footer
                // was left open for this card class, which carries the expanded state across
                // refreshes. The listener removes itself, so it runs once per update.
                mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mRoot.setVisibility(View.GONE);
                        if (footerController != null && footerController.getFooterOpen(CardIssuesFragment.class)) {
                            expandIssues();
                        }
                    }
                });

                toggleCard(true);
            } else {
                toggleCard(false);
            }
        }
    }

    /**
     * When item is non-null its description is used and message is ignored; message is used only
     * for the summary header. isOnlyItem picks both the layout and the parent: the header layer or
     * mRoot.
     */
    private void addIssue(String message, TroubleItem item, boolean isOnlyItem, final List<TroubleItem> issues) {
        View issueView;
        int layoutId;

        if (isOnlyItem) {
            layoutId = R.layout.card_issue_item;
        } else {
            layoutId = R.layout.card_issue_row;
        }

        issueView = mInflater.inflate(layoutId, mRoot, false);
        final LinearLayout layout = (LinearLayout) issueView.findViewById(R.id.card_issue_item_all);
        TextView text = (TextView) issueView.findViewById(R.id.card_text);
        final RtlImageView arrow = (RtlImageView) issueView.findViewById(R.id.card_arrow);

        if (item != null) {
            text.setText(item.getTroubleDescription());
            // Only item rows get click handling; the summary header gets its dropdown behaviour
            // from setHeaderDropdown instead.
            setIssueClickListener(item, layout, arrow);
        } else if (message != null) {
            text.setText(message);
        }

        if (isOnlyItem) {
            mMainHeaderLayer.addView(issueView);
            text.setTextColor(getColor(R.color.header_text_color));
            mMainHeaderLayer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A header with more than one issue can only be the summary header, so only it becomes
            // a dropdown. A single-issue header keeps whatever arrow setIssueClickListener set.
            if (issues.size() > 1) {
                setHeaderDropdown(arrow, layout, issues.size());
            }
        } else {
            mRoot.addView(issueView);
        }
    }

    /** Sets up card header for multiple status items
     * Sets the layout to expand or collapse windows on click and creates animations for them
     * @param view the dropdown icon beside the item on the multi-item card
     * @param layout full issue card header sub-view
     * @param itemCount for multi items
     */
    private void setHeaderDropdown(ImageView view, LinearLayout layout, int itemCount) {
        view.setImageResource(R.drawable.icn_chevron_down);
        BaseBrandingUtils.setImageViewTint(view, getColor(R.color.card_arrow_color));

        Animation.AnimationListener openAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mContainer != null) {
                    mContainer.announceForAccessibility(getString(R.string.accessibility_issue_list_displayed));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }
        };

        Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mContainer != null) {
                    mContainer.announceForAccessibility(getString(R.string.accessibility_issue_list_hidden));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }
        };

        // Replaces any earlier helper on each multi-issue render; it slides mRoot using the header
        // layout and arrow.
        mAnimationHelper = new SlideUpDownAnimationHelper(mRoot, layout, view);
        mAnimationHelper.setOpenAnimationListener(openAnimationListener);
        mAnimationHelper.setCloseAnimationListener(closeAnimationListener);

        layout.setContentDescription(setIssueAccessibilityDescription(itemCount));
        // The TalkBack action text matches the helper's current state when the header is built.
        AccessibilityExtensionsKt.setTalkBackActionDescription(layout, getString(mAnimationHelper.isExpanded() ?
                R.string.accessibility_issue_list_hide :
                R.string.accessibility_issue_list_display
        ));
        View.OnClickListener clickListener = v -> {
            // Toggles the list, then branches on isExpanded to decide which footer state to store
            // through footerController. The layout listener in updateIssues reads that state back.
            mAnimationHelper.performAnimation();
            if (mAnimationHelper.isExpanded() && footerController != null) {
                footerController.setFooterOpen(CardIssuesFragment.class, false);
                AccessibilityExtensionsKt.setTalkBackActionDescription(layout, getString(R.string.accessibility_issue_list_display));

            } else if (footerController != null) {
                footerController.setFooterOpen(CardIssuesFragment.class, true);
                AccessibilityExtensionsKt.setTalkBackActionDescription(layout, getString(R.string.accessibility_issue_list_hide));
            }
        };

        layout.setOnClickListener(clickListener);
    }

    // Sets plurals for the items based on the quantity var for issue cards
    private String setIssueAccessibilityDescription(int quantity) {
        // quantity is passed twice: once to choose the plural form and once as the format
        // argument, e.g. 3 picks the plural text and fills in 3.
        return getResources().getQuantityString(R.plurals.trouble_condition_issues, quantity, quantity);
    }

    private void setIssueClickListener(TroubleItem item, LinearLayout clickableArrow, ImageView arrowImage) {
        AlarmFragment fragmentToLaunch = null;
        Intent intentToLaunch = null;

        // An AC failure always opens the outage map, whether or not the item is actionable.
        if (item.isACFailureTroubleCondition()) {
            fragmentToLaunch = new PowerOutageMapFragment();
        } else if (item.isActionable()) {
            // Local items supply their own intent and fragment, and both may be set; the tag below
            // prefers the fragment.
            if (item instanceof LocalTroubleItem) {
                LocalTroubleItem localItem = (LocalTroubleItem) item;
                intentToLaunch = localItem.getIntent();
                fragmentToLaunch = localItem.getFragmentToLaunch();
            } else {
                // Other actionable items open the troubleshooting web page with a back arrow.
                fragmentToLaunch = TroubleshootWebViewFragment.newInstance(item.getDeviceId(), item.getTroubleConditionType(), true);
            }
        }

        // Items with nothing to launch get no arrow change, description or click listener.
        if (fragmentToLaunch != null || intentToLaunch != null) {
            String description = item.getTroubleDescription();
            if (item instanceof LocalTroubleItem) {
                LocalTroubleItem localItem = (LocalTroubleItem) item;
                // A non-empty custom content description on a local item replaces the trouble
                // description for accessibility.
                if (!BaseStringUtils.isNullOrEmpty(localItem.getContentDescription())) {
                    description = localItem.getContentDescription();
                }
            }

            clickableArrow.setContentDescription(description);
            AccessibilityExtensionsKt.setTalkBackActionDescription(clickableArrow, getString(R.string.accessibility_actionable_issue_activation));
            arrowImage.setImageResource(R.drawable.icn_chevron_right);
            BaseBrandingUtils.setImageViewTint(arrowImage, getColor(R.color.card_arrow_color));

            // At least one of the two is non-null here, so when the fragment is null the tag is
            // always the intent.
            clickableArrow.setTag(fragmentToLaunch == null ? intentToLaunch : fragmentToLaunch);
            clickableArrow.setOnClickListener(v -> {
                // getCanClick gates repeated taps; only fragment launches clear it here.
                if (getAlarmActivity().getCanClick()) {
                    Object tag = v.getTag();
                    if (tag instanceof AlarmFragment) {
                        getAlarmActivity().setCanClick(false);
                        startNewFragment((AlarmFragment) tag, true);
                    } else {
                        startActivity((Intent) tag);
                    }
                }
            });
        }
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected DashboardCard generateDashboardCard() {
        return new IssuesDashboardCard();
    }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }

    /**
     * Request code 0 is what onDialogFinished matches to acknowledge beeps.
     */
    AlarmDialogFragmentNew createAckTroubleBeepsDialog() {
        return new AlarmDialogFragmentNew.Builder(this, 0)
                .title(R.string.card_issues_trouble_beeps_row)
                .message(R.string.card_issues_trouble_beeps_dialog_description)
                .positiveButton(R.string.okay)
                .negativeButton(R.string.cancel)
                .build();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Dialog 0 is the acknowledge trouble beeps dialog; result 1 is the positive button
        if (requestCode == 0 && resultCode == 1) {
            // The customer id is read when the dialog closes, not when it was opened.
            queueBaseModelRequest(new AcknowledgeTroubleBeepRequest(getSelectedCustomerId()));
        }
    }

    @Override
    public CardIssuesPresenter createPresenter() {
        // Each presenter gets its own MultiSystemAccessManager.
        return new CardIssuesPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager());
    }

}
