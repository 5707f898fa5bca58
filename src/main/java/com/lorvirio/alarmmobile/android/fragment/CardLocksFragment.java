/*
 * Shows the customer's locks as a swipeable pager of device pages, or hides the card when there
 * are none. shouldRefreshCard compares the cached lock list response with the last one seen and
 * stores it. doRefreshCard then turns that stored response into presentables and either builds the
 * pager adapter or submits the new list to it. Tapping an enabled page opens an overlay, and its
 * lock button queues a lock or unlock request for that one device. Lock list responses trigger a
 * re-render, while lock or unlock responses that carry an error message open a dialog.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse;
import com.lorvirio.alarmmobile.android.listener.CardClickListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.CardLockOverlayAdapter;
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CardLocksFragment extends AlarmCardFragment {
    /**
     * Last lock list response taken from the cache by shouldRefreshCard. It is null until the
     * first response arrives, and doRefreshCard does nothing while it is null.
     */
    private GetLocksListResponse mLastResponse;
    /**
     * Rebuilt in place on every refresh and handed to the existing pager adapter through
     * submitList.
     */
    private ArrayList<LockPresentable> mLockItems;

    @Override
    protected DashboardCard generateDashboardCard() {
        return new LocksDashboardCard();
    }

    @Override
    protected void init(View containerView) {
        // These inherited pager fields must be set here, before doRefreshCard reads the adapter
        // from mViewPager2.
        mViewPager2 = containerView.findViewById(R.id.card_locks_pager);
        mPageIconLayout = containerView.findViewById(R.id.card_locks_page_indicator_layout);

        mLockItems = new ArrayList<>();
        // With this reset to null, the next shouldRefreshCard call counts as a first load and
        // returns true.
        mLastResponse = null;
    }

    @Override
    protected void setHeaderTalkBackActionDescription(View header) {
        AccessibilityExtensionsKt.setTalkBackActionDescription(
                header,
                getString(getCardTitleResource()),
                getString(R.string.accessibility_open_lock_options)
        );
    }

    @Override
    protected void onViewPagerSelected(View view) {
        // Moves TalkBack focus onto the page the user has just swiped to.
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    @Override
    protected boolean shouldRefreshCard() {
        // With no cached response this stays false, and mLastResponse keeps its previous value.
        boolean showSpinner = false;

        GetLocksListResponse locksListResponse = getCachedResponse(GetLocksListResponse.class);

        if (locksListResponse != null) {
            if (mLastResponse == null) {
                // First load.
                showSpinner = true;
                mLastResponse = locksListResponse;
            } else {
                // Relies on GetLocksListResponse.equals. If the same cached response is seen
                // again, the result is false and no spinner is shown.
                showSpinner = !mLastResponse.equals(locksListResponse);
                mLastResponse = locksListResponse;
            }
        }

        return showSpinner;
    }

    @Override
    protected void doRefreshCard() {
        if (mLastResponse != null) {
            // The permission result is used twice: in the presentable params and when choosing the
            // presentable list creator.
            boolean hasSufficientPermissions = hasSufficientPermissions(new LocksInAppWritePermissionsChecker());

            PresentableParams presentableParams = new PresentableParams(hasSufficientPermissions, ItemResourceUtils.getLockResources(getContext()));
            ArrayList<LockPresentable> deviceItems = PresentableFactoryUtils.getLockPresentableListCreator(getAlarmApplication(), hasSufficientPermissions)
                    .createPresentableList(mLastResponse.getLocksList(), presentableParams);

            // Clearing and refilling keeps the same list object instead of replacing the field.
            mLockItems.clear();
            for (LockPresentable deviceItem : deviceItems) {
                mLockItems.add(deviceItem);
            }

            // An empty result hides the card and leaves the pager adapter untouched.
            if (mLockItems.size() > 0) {

                Context context = getContext();

                // getContext() is null once the fragment is detached, and then the pager is not
                // updated.
                if (context != null) {
                    // The cast holds because this method is the only place shown that sets the
                    // pager's adapter.
                    LockPagerAdapter adapter = (LockPagerAdapter) mViewPager2.getAdapter();

                    // The first refresh with locks builds the adapter from deviceItems. Later
                    // refreshes pass the refilled mLockItems to submitList.
                    if (adapter == null) {
                        LockPagerAdapter lockPagerAdapter = new LockPagerAdapter(context, deviceItems);
                        initViewPager2(lockPagerAdapter);
                    } else {
                        adapter.submitList(context, mLockItems);
                    }
                }
            } else {
                toggleCard(false);
            }
        }
    }

    @Override
    public boolean isUpdateRelevant(String requestClass) {
        // Only the lock list request and the lock/unlock request are relevant. Updates for every
        // other request class are ignored.
        return LocksListRequest.class.getCanonicalName().equals(requestClass)
            || LockUnlockLocksRequest.class.getCanonicalName().equals(requestClass);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle previousInput) {
        if (response instanceof GetLocksListResponse) {
            // Re-renders from mLastResponse as stored by shouldRefreshCard, not from the response
            // argument.
            doRefreshCard();
        } else if (response instanceof LockUnlockLocksResponse) {
            final LockUnlockLocksResponse lockUnlockResponse = (LockUnlockLocksResponse) response;
            final String notSecurelyEnrolledMessage = lockUnlockResponse.getErrorMessage();

            // A null or empty error message shows nothing. Any other text is shown as-is in the
            // dialog.
            if (!BaseStringUtils.isNullOrEmpty(notSecurelyEnrolledMessage)) {
                showFragmentDialog(DialogFactory.buildLockNotSecurelyEnrolled(this, notSecurelyEnrolledMessage, 123));
            }
        }
    }

    @Override
    public void doHandlePollingStarted(Bundle input) {
        // Re-renders from the stored response as soon as polling starts.
        doRefreshCard();
    }

    @Override
    public Set<Integer> getPollingIds() {
        // The lock ids being polled come from the application's polling manager.
        return getApplicationInstance().getUberPollingManager().getPollingLockIds();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_locks_fragment;
    }

    @Override
    protected boolean usesCardOverlay() {
        return true;
    }

    /*
        These are private classes to encapsulate the presentable for each page with UI elements.
     */

    private class LockPresentableStateAdapter extends DevicePresentableStateAdapter<SimpleDeviceView, LockPresentable, Integer> {
        /**
         * Read from the item in the constructor and again whenever the page is refreshed with a new item.
         */
        private boolean mCanBeUnlatched;

        /**
         * Caches the unlatch flag from the initial item. LockPagerPage.refresh(item) overwrites it
         * later.
         */
        LockPresentableStateAdapter(SimpleDeviceView view, LockPresentable item) {
            super(view, item);
            mCanBeUnlatched = item.canBeUnlatched();
        }

        public boolean canBeUnlatched() {
            return mCanBeUnlatched;
        }
    }

    /**
     * One pager page per lock. It is both the card click listener for its device view and the
     * listener for the overlay it opens.
     */
    private class LockPagerPage implements CardPagerPage<LockPresentable>, CardClickListener<Integer>, CardLockOverlayAdapter.LockOverlayClickListener {
        private SimpleDeviceView mView;
        private LockPresentableStateAdapter mLockStateAdapter;
        private CardLockOverlayAdapter mLockOverlayAdapter;

        LockPagerPage(LockPresentable item) {
            mView = new SimpleDeviceView(getContext(), SimpleDeviceView.ViewStyle.CARD);
            mLockStateAdapter = new LockPresentableStateAdapter(mView, item);

            // The click listener is attached only when the state adapter reports the lock as
            // enabled, so a page that is not enabled never opens the overlay.
            if (mLockStateAdapter.isEnabled()) {
                mLockStateAdapter.setCardClickListener(this);
            }

            // Renders the initial item into the new view.
            mLockStateAdapter.updateView();
        }

        @Override
        public View getPage() {
            return mView;
        }

        @Override
        public void refresh() {
            mLockStateAdapter.updateView();
        }

        @Override
        public void refresh(LockPresentable item) {
            // Copies the unlatch flag from the new item. Without this, the overlay would keep the
            // value read in the constructor.
            mLockStateAdapter.mCanBeUnlatched = item.canBeUnlatched();
            mLockStateAdapter.setItemAndUpdate(item);
        }

        @Override
        public void cardClicked(Integer deviceId) {
            showOverlayOnClick();
        }

        private void showOverlayOnClick() {
            // A new overlay adapter is built on each click from the state adapter's current
            // values, so it reflects the latest refresh.
            mLockOverlayAdapter = new CardLockOverlayAdapter(
                    mCardOverlay,
                    getContext(),
                    mLockStateAdapter.getDeviceName(),
                    mLockStateAdapter.getDeviceStatus(),
                    mLockStateAdapter.getDeviceId(),
                    mLockStateAdapter.isDeviceInMalfunction(),
                    mLockStateAdapter.canBeUnlatched()
            );
            // The listener is set before update and showOverlay, so button and title clicks come
            // back to this page.
            mLockOverlayAdapter.setLockOverlayClickListener(this);

            mLockOverlayAdapter.update();

            showOverlay();
        }

        @Override
        public void onOverlayTitleClick() {
            hideOverlay();
        }

        /**
         * Sends the command for one device only. For example, lockDeviceId 7 gives deviceIds [7].
         */
        @Override
        public void onOverlayLockButtonClick(int lockDeviceId, int commandToSend, CharSequence contentDescriptionDeviceName) {
            // Command 2 is the lock command.
            ADCAnalyticsUtilsActions.feature("Locks", "Dashboard", (commandToSend == 2 ? "Lock" : "Unlock"));
            ArrayList<Integer> deviceIds = new ArrayList<>();
            deviceIds.add(lockDeviceId);
            LockUnlockLocksRequest mLockUnlockLocksRequest = new LockUnlockLocksRequest(getSelectedCustomerId(), deviceIds, commandToSend, true);
            mLockUnlockLocksRequest.setListener(new LockUnlockLocksRequestListener(
                    mLockUnlockLocksRequest,
                    getApplicationInstance(),
                    deviceIds,
                    commandToSend,
                    "Dashboard"));

            // isUpdateRelevant accepts LockUnlockLocksRequest, so the response to this request is
            // handled in doHandleUpdate.
            getApplicationInstance().getRequestProcessor().queueRequest(mLockUnlockLocksRequest);

            // Both announcement texts are formatted with the device's spoken name. speakOpenClose
            // receives the command so it can choose between them.
            speakOpenClose(commandToSend, String.format(getString(R.string.locks_unlock_command_sent_for), contentDescriptionDeviceName), String.format(getString(R.string.locks_lock_command_sent_for), contentDescriptionDeviceName));
            showProgressIndicator(false);
            hideOverlay();
        }
    }

    /**
     * Creates one LockPagerPage per LockPresentable in the list it is given.
     */
    private class LockPagerAdapter extends BaseCardAdapter<LockPagerPage, LockPresentable> {
        public LockPagerAdapter(Context context, List<LockPresentable> ds) {
            super(context, ds);
        }

        @Override
        public LockPagerPage getPageForItem(Context context, LockPresentable item) {
            return new LockPagerPage(item);
        }
    }
}
