/*
 * Shows the customer's garage doors as a swipeable dashboard card, with one pager page per door.
 * shouldRefreshCard compares the cached GetGarageDoorsListResponse with the last one seen.
 * doRefreshCard then builds presentables from that stored response and either rebuilds the pager
 * adapter or refreshes the existing pages in place. Tapping an enabled page opens either an action
 * sheet covering all doors or a card overlay for that one door, and the overlay's buttons queue an
 * OpenCloseGarageDoorsRequest. mLastResponse is shared by the refresh path and the click handlers,
 * so a tap acts on the same door list the card last drew.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable;
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.GarageActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.GarageActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClient;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.ui.view.CardGarageDoorOverlayAdapter;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.listener.CardClickListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CardGarageDoorsFragment extends AlarmCardFragment {

    /**
     * Presentables behind the pager pages. doRefreshCard clears and refills this list, and its
     * size before the refill decides whether the pager is rebuilt.
     */
    private ArrayList<GaragePresentable> mGarageDoorItems;
    /**
     * The last cached list response seen by shouldRefreshCard. doRefreshCard and the action sheet
     * read the door list from it.
     */
    private GetGarageDoorsListResponse mLastResponse;


    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_garage_doors_fragment;
    }

    @Override
    protected void init(View cardView) {
        mViewPagerPage = (ViewPager) cardView.findViewById(R.id.card_garage_doors_pager);
        mPageIconLayout = (LinearLayout) cardView.findViewById(R.id.card_garage_doors_page_indicator_layout);

        mGarageDoorItems = new ArrayList<>();
        // Starting with no response makes the next non-null cached response count as a change.
        mLastResponse = null;
    }

    @Override
    protected void setHeaderTalkBackActionDescription(View headerView) {
        AccessibilityExtensionsKt.setTalkBackActionDescription(headerView,
                                     getString(getCardTitleResource()),
                                     getString(R.string.accessibility_open_garage_door_options));
    }

    @Override
    protected void onViewPagerSelected(View page) {
        page.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    @Override
    protected boolean usesCardOverlay() {
        return true;
    }

    @Override
    protected DashboardCard generateDashboardCard() {
        return new GarageDoorsDashboardCard();
    }

    @Override
    protected boolean shouldRefreshCard() {

        // Returns whether the cached list differs from the last one seen, and updates
        // mLastResponse as a side effect. With nothing cached it returns false and keeps the old
        // value. The first cached response returns true. After that, a response equal by equals
        // returns false: two polls with identical door data leave the card untouched.
        GetGarageDoorsListResponse response = getCachedResponse(GetGarageDoorsListResponse.class);

        if (response == null) {
            return false;
        }

        if (mLastResponse == null) {
            mLastResponse = response;
            return true;
        }

        boolean shouldRefresh = !mLastResponse.equals(response);
        mLastResponse = response;

        return shouldRefresh;
    }

    @Override
    protected void doRefreshCard() {
        if (mLastResponse != null) {

            // The params combine whether the user holds garage write permission with the garage
            // resources from ItemResourceUtils.
            final PresentableParams params
                    = new PresentableParams(hasSufficientPermissions(new GarageDoorsWritePermissionChecker()),
                                            ItemResourceUtils.getGarageResources(getContext()));

            List<GaragePresentable> updatedGarageDoors
                    = PresentableFactoryUtils.getGaragePresentableListCreator(getAlarmApplication(),
                                                                              hasSufficientPermissions(new GarageDoorsWritePermissionChecker()))
                                                                              .createPresentableList(mLastResponse.getGarageDoorsList(), params);

            // The count must be compared before the list is cleared. Because init starts with an
            // empty list, the first non-empty result always differs in count, so a
            // GarageDoorPagerAdapter is installed before the in-place branch casts the adapter.
            // For example, going from 2 doors to 3 rebuilds the pager, while 2 then 2 only
            // refreshes the existing pages.
            boolean itemCountDifferent = updatedGarageDoors.size() != mGarageDoorItems.size();
            mGarageDoorItems.clear();
            for (GaragePresentable gp : updatedGarageDoors) {
                mGarageDoorItems.add(gp);
            }

            if (mGarageDoorItems.size() > 0) {
                if (itemCountDifferent) {
                    initViewPager(new GarageDoorPagerAdapter(mGarageDoorItems));
                } else {
                    ((GarageDoorPagerAdapter) mViewPagerPage.getAdapter()).refreshPages(
                            getContext(),
                            mGarageDoorItems);
                }
            } else {
                // When there are no doors, the card is toggled off instead of being given an empty
                // pager.
                toggleCard(false);
            }
        }
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean isUpdateRelevant(String messageType) {
        // Compares the update's message type with the canonical class names of the list request
        // and the open/close request, so results of either request reach doHandleUpdate.
        return GarageDoorsListRequest.class.getCanonicalName().equals(messageType) ||
                OpenCloseGarageDoorsRequest.class.getCanonicalName().equals(messageType);
    }

    @Override
    public void doHandlePollingStarted(Bundle data) {
        // Redraws from the mLastResponse already stored and does not read the cache again.
        doRefreshCard();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        // Only list responses trigger a redraw; other response types pass without one.
        if (response instanceof GetGarageDoorsListResponse) {
            doRefreshCard();
        }
    }

    @Override
    public Set<Integer> getPollingIds() {
        // The polled garage door IDs come from the application's polling manager.
        return getApplicationInstance().getUberPollingManager().getPollingGarageDoorIds();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent extras) {
        super.onDialogFinished(requestCode, resultCode, extras);

        // 10002 is the code handed to GarageActionSheetFactory in cardClicked, so this branch
        // handles only that action sheet's result. When resultCode is 0 and the page extra is
        // present, the pager moves to the page the sheet reports.
        if (requestCode == 10002) {
            if (resultCode == 0) {

                if (extras.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE")) {
                    mViewPagerPage.setCurrentItem(extras.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0));
                }
            }
        }
    }

    /**
     * Creates one GarageDoorPagerPage for each presentable in the card's pager.
     */
    private class GarageDoorPagerAdapter extends BaseCardPagerAdapter<GarageDoorPagerPage, GaragePresentable> {

        GarageDoorPagerAdapter(List<GaragePresentable> devices) {
            super(devices);
        }

        @Override
        public GarageDoorPagerPage getPageForItem(Context context, GaragePresentable device) {
            return new GarageDoorPagerPage(device);
        }
    }

    /**
     * A pager page for a single door. It draws the door through a SimpleDeviceView and handles
     * both the card tap and that door's overlay buttons.
     */
    private class GarageDoorPagerPage implements CardPagerPage<GaragePresentable>, CardClickListener<Integer>, CardGarageDoorOverlayAdapter.GarageDoorOverlayClickListener {

        private SimpleDeviceView mView;
        private DevicePresentableStateAdapter<SimpleDeviceView, GaragePresentable, Integer> mGarageDoorStateAdapter;
        private CardGarageDoorOverlayAdapter mGarageDoorOverlayAdapter;

        GarageDoorPagerPage(final GaragePresentable garageDoor) {
            mView = new SimpleDeviceView(getContext(), SimpleDeviceView.ViewStyle.CARD);
            mGarageDoorStateAdapter = new DevicePresentableStateAdapter<>(mView, garageDoor);

            // The click listener is registered only for enabled doors, so the page of a disabled
            // door ignores taps.
            if (mGarageDoorStateAdapter.isEnabled()) {
                mGarageDoorStateAdapter.setCardClickListener(this);
            }

            mGarageDoorStateAdapter.updateView();
        }

        @Override
        public View getPage() {
            return mView;
        }

        @Override
        public void refresh() {
            mGarageDoorStateAdapter.updateView();
        }

        @Override
        public void refresh(GaragePresentable item) {
            // Swaps in a new presentable and redraws, reusing this page's existing view.
            mGarageDoorStateAdapter.setItemAndUpdate(item);
        }

        @Override
        public void cardClicked(Integer garageDoorId) {
            // On the action sheet path, the presenter gets the full door list from mLastResponse
            // and the current pager index. Request code 10002 routes its result back to
            // onDialogFinished.
            if (shouldShowActionSheet()) {
                AlarmApplication app = getAlarmApplication();

                ActionSheetFactory<GarageClient> factory = new GarageActionSheetFactory(app, getListenerTag(), 10002);

                showFragmentDialog(factory.getActionSheetDialog(
                        new GarageActionSheetPresenter(app,
                                new MultiSystemAccessManager(),
                                mLastResponse.getGarageDoorsList(),
                                mViewPagerPage.getCurrentItem())));
            } else {
                // Otherwise a new overlay adapter is built for this page's door from the state
                // adapter's name, status and ID, and this page becomes its click listener.
                mGarageDoorOverlayAdapter = new CardGarageDoorOverlayAdapter(mCardOverlay,
                        getContext(),
                        mGarageDoorStateAdapter.getDeviceName(),
                        mGarageDoorStateAdapter.getDeviceStatus().intValue(),
                        mGarageDoorStateAdapter.getDeviceId());
                mGarageDoorOverlayAdapter.setGarageDoorOverlayClickListener(this);
                mGarageDoorOverlayAdapter.update();
                showOverlay();
            }
        }

        @Override
        public void onOverlayTitleClick() {
            hideOverlay();
        }

        @Override
        public void onOverlayGarageDoorButtonClick(final int garageDoorId, final int desiredState, final CharSequence deviceName) {
            // Analytics labels desired state 2 as "Close" and any other value as "Open".
            ADCAnalyticsUtilsActions.feature("Garage Doors", "Dashboard", (desiredState == 2) ? "Close" : "Open");
            // The request takes a list of IDs, so the single door is wrapped in a one-element list
            // that the listener also receives.
            ArrayList<Integer> garageDoorIdList = new ArrayList<>();
            garageDoorIdList.add(garageDoorId);
            final OpenCloseGarageDoorsRequest request = new OpenCloseGarageDoorsRequest(
                    getSelectedCustomerId(), garageDoorIdList, desiredState, true);
            request.setListener(new OpenCloseGarageDoorsRequestListener(request, getApplicationInstance(),
                    garageDoorIdList, desiredState, "Dashboard"));
            // The request is queued rather than sent directly; the listener, tagged "Dashboard",
            // handles the reply.
            getApplicationInstance().getRequestProcessor().queueRequest(request);
            // Both announcement strings are formatted with the door's name and passed to
            // speakOpenClose together with the desired state.
            speakOpenClose(desiredState, String.format(getString(R.string.garage_doors_open_command_sent_for), deviceName),
                    String.format(getString(R.string.garage_doors_close_command_sent_for), deviceName));
            showProgressIndicator(false);
            hideOverlay();
        }
    }
}
