/*
 * Shows the customer's shades on a dashboard card, one pager page each, and sends an open or close
 * command when a page is tapped. shouldRefreshCard takes the cached shade list and keeps it in
 * mLastResponse; doRefreshCard turns that response into presentables and then rebuilds the pager,
 * refreshes its pages in place, or hides the card. A tap goes from ShadePagerPage.cardClicked to
 * sendShadeCommand, which queues a one-shade SetShadesStateRequest whose listener starts polling
 * that shade.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable;
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.shades.util.ShadeItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.listener.SetShadesStateRequestListener;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SetShadesStateRequest;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SingleShadeCommand;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.fragment.ShadesDashboardCard;
import com.lorvirio.alarmmobile.android.listener.CardClickListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Dashboard card with one pager page per shade. Tapping a shade opens a closed one and closes an
 * open one (an unknown state is opened).
 */
public class CardShadesFragment extends AlarmCardFragment {

    /**
     * Presentables currently on the pager; the same list object is handed to the adapter and
     * refilled in place on each redraw.
     */
    private ArrayList<ShadePresentable> mShadeItems;
    /**
     * Last cached shade list seen by shouldRefreshCard and the only source doRefreshCard draws
     * from; null until a cached response exists.
     */
    private GetShadesListResponse mLastResponse;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_shades_fragment;
    }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }

    @Override
    protected void init(View cardView) {
        mViewPagerPage = (ViewPager) cardView.findViewById(R.id.card_shades_pager);
        mPageIconLayout = (LinearLayout) cardView.findViewById(R.id.card_shades_page_indicator_layout);

        mShadeItems = new ArrayList<>();
        // Resetting it to null makes the first shouldRefreshCard after init report a change as
        // soon as any cached list exists.
        mLastResponse = null;
    }

    @Override
    protected void onViewPagerSelected(View page) {
        // Moves accessibility focus onto the newly selected page so a screen reader announces that
        // shade.
        page.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    @Override
    protected DashboardCard generateDashboardCard() {
        return new ShadesDashboardCard();
    }

    /**
     * Stores the current cached response; true when it differs from the one drawn last.
     */
    @Override
    protected boolean shouldRefreshCard() {
        GetShadesListResponse response = getCachedResponse(GetShadesListResponse.class);

        // With nothing cached, the last drawn list is kept and no redraw is asked for.
        if (response == null) {
            return false;
        }

        // Equality goes through GetShadesListResponse.equals, which compares the two shade lists
        // item by item.
        boolean shouldRefresh = mLastResponse == null || !mLastResponse.equals(response);
        mLastResponse = response;
        return shouldRefresh;
    }

    @Override
    protected void doRefreshCard() {
        // Nothing has been cached yet, so there is nothing to draw.
        if (mLastResponse == null) {
            return;
        }

        boolean hasWritePermission = hasSufficientPermissions(new ShadesWritePermissionChecker());
        PresentableParams params = new PresentableParams(hasWritePermission, new ShadeItemResourcesCollection(getContext()));
        List<ShadePresentable> updatedShades = PresentableFactoryUtils.getShadePresentableListCreator(getAlarmApplication(), hasWritePermission)
                .createPresentableList(mLastResponse.getShadesList(), params);

        // The count is compared before the list is replaced; on the first call the old list is
        // empty, so any non-empty result counts as a change.
        boolean itemCountDifferent = updatedShades.size() != mShadeItems.size();
        mShadeItems.clear();
        mShadeItems.addAll(updatedShades);

        // Example: 3 shades before and 3 now reuse the adapter and refresh its pages; 3 then 4
        // rebuild the pager; 0 hides the card.
        if (mShadeItems.size() > 0) {
            // The cast in the else branch relies on mViewPagerPage still holding the
            // ShadePagerAdapter set up by an earlier initViewPager call.
            if (itemCountDifferent) {
                initViewPager(new ShadePagerAdapter(mShadeItems));
            } else {
                ((ShadePagerAdapter) mViewPagerPage.getAdapter()).refreshPages(getContext(), mShadeItems);
            }
        } else {
            // With no shades the card is hidden instead of showing an empty pager.
            toggleCard(false);
        }
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean isUpdateRelevant(String messageType) {
        // Only shade list reads and shade commands concern this card; other request types are
        // ignored.
        return ShadesListRequest.class.getCanonicalName().equals(messageType) ||
                SetShadesStateRequest.class.getCanonicalName().equals(messageType);
    }

    @Override
    public void doHandlePollingStarted(Bundle data) {
        doRefreshCard();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        if (response instanceof GetShadesListResponse) {
            doRefreshCard();
        }
    }

    @Override
    public Set<Integer> getPollingIds() {
        return getApplicationInstance().getUberPollingManager().getPollingShadesIds();
    }

    private void sendShadeCommand(int shadeId, int desiredState, CharSequence shadeName) {
        // The analytics label is "Close" for state 2 and "Open" for anything else.
        ADCAnalyticsUtilsActions.feature("Shades", "Dashboard", desiredState == 2 ? "Close" : "Open");

        ArrayList<Integer> shadeIds = new ArrayList<>();
        shadeIds.add(shadeId);
        // Open (3) drives the level to 100 and close (2) to 0, the same values ShadesFragment
        // sends.
        int desiredLevel = desiredState == 3 ? 100 : 0;
        // The command list carries the same state and level, so the listener later polls for
        // exactly this shade and target.
        ArrayList<SingleShadeCommand> commands = new ArrayList<>();
        commands.add(new SingleShadeCommand(shadeId, desiredState, desiredLevel));

        SetShadesStateRequest request = new SetShadesStateRequest(getSelectedCustomerId(), shadeIds, desiredState, desiredLevel);
        request.setListener(new SetShadesStateRequestListener(request, getApplicationInstance(), commands, "Dashboard"));
        getApplicationInstance().getRequestProcessor().queueRequest(request);

        speakOpenClose(desiredState, getString(R.string.shades_open_command_sent), getString(R.string.shades_close_command_sent));
        showProgressIndicator(false);
    }

    /**
     * Builds one ShadePagerPage for each presentable handed to the base class.
     */
    private class ShadePagerAdapter extends BaseCardPagerAdapter<ShadePagerPage, ShadePresentable> {

        ShadePagerAdapter(List<ShadePresentable> shades) {
            super(shades);
        }

        @Override
        public ShadePagerPage getPageForItem(Context context, ShadePresentable shade) {
            return new ShadePagerPage(shade);
        }
    }

    /**
     * One pager page: a card-style SimpleDeviceView bound to one shade through a
     * DevicePresentableStateAdapter, which also passes taps back to cardClicked.
     */
    private class ShadePagerPage implements CardPagerPage<ShadePresentable>, CardClickListener<Integer> {

        private final SimpleDeviceView mView;
        private final DevicePresentableStateAdapter<SimpleDeviceView, ShadePresentable, Integer> mShadeStateAdapter;

        ShadePagerPage(final ShadePresentable shade) {
            mView = new SimpleDeviceView(getContext(), SimpleDeviceView.ViewStyle.CARD);
            mShadeStateAdapter = new DevicePresentableStateAdapter<>(mView, shade);

            // A shade that cannot be controlled ignores taps.
            if (mShadeStateAdapter.isEnabled()) {
                mShadeStateAdapter.setCardClickListener(this);
            }

            mShadeStateAdapter.updateView();
        }

        @Override
        public View getPage() {
            return mView;
        }

        @Override
        public void refresh() {
            // Redraws from the presentable already held; refresh(item) below swaps in a new one
            // first.
            mShadeStateAdapter.updateView();
        }

        @Override
        public void refresh(ShadePresentable item) {
            mShadeStateAdapter.setItemAndUpdate(item);
        }

        @Override
        public void cardClicked(Integer shadeId) {
            // The state and id come from the adapter's current presentable, not from the tapped id
            // argument.
            int currentState = mShadeStateAdapter.getDeviceStatus().intValue();
            // Example: status 3 sends 2, closing to level 0; status 2 or 0 sends 3, opening to
            // level 100.
            int desiredState = currentState == 3 ? 2 : 3;
            sendShadeCommand(mShadeStateAdapter.getDeviceId(), desiredState, mShadeStateAdapter.getDeviceName());
        }
    }
}
