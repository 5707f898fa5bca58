/*
 * Shows the account's door readers on a swipeable dashboard card, one page per reader.
 * shouldRefreshCard compares the cached reader list response with the last one seen. doRefreshCard
 * rebuilds the presentables and either installs a new pager adapter when the reader count changes,
 * refreshes the existing pages in place, or hides the card when there are no readers. Tapping a
 * page checks permissions and buzz-open polling, then opens either an action sheet or an overlay.
 * Overlay buttons queue a buzz open or a lock/unlock request for that one reader, log analytics
 * and speak a message. Polling start and reader list updates both trigger a refresh.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet.AccessControlActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet.AccessControlActionSheetPresenter;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapters.CardReaderOverlayAdapter;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.actionsheet.ActionSheetFactory;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.listener.CardClickListener;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.android.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Set;

public class CardAccessControlFragment extends AlarmCardFragment {

    /**
     * Keeps one ReaderPagerPage per reader and uses the page objects themselves as the pager's
     * item keys.
     */
    private class ReaderPagerAdapter extends PagerAdapter {

        private ArrayList<ReaderPagerPage> pages = new ArrayList<ReaderPagerPage>();

        /**
         * Pages are created once here, in list order; later data reaches them only through
         * refreshPages.
         */
        public ReaderPagerAdapter(ArrayList<ReaderPresentable> tstatItems) {
            for (ReaderPresentable tstat : tstatItems) {
                pages.add(new ReaderPagerPage(tstat));
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page object as the key, so a view matches only if it is
            // that page's view.
            return view == ((ReaderPagerPage) object).getPage();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ReaderPagerPage item = pages.get(position);

            // The same view is reused on each instantiation, because a page holds one view for its
            // whole life.
            container.addView(item.getPage(), 0);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // Only detaches the view; the page stays in the list, so it can be added again if its
            // position comes back.
            container.removeView(((ReaderPagerPage) obj).getPage());
        }

        /**
         * Updates the pages without destroying them
         */
        public void refreshPages(ArrayList<ReaderPresentable> newPages) {
            // Pairs pages with newPages by index, so newPages must hold at least pages.size()
            // items. doRefreshCard calls this only when the count has not changed.
            for (int i=0; i < pages.size(); i++) {
                pages.get(i).refresh(newPages.get(i));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager, on any data-set change, that no item keeps its
            // position, so items are removed and instantiated again.
            return POSITION_NONE;
        }

    }

    /**
     * Wraps one reader's card view and its state adapter, and handles taps on the card and on the
     * overlay it opens.
     */
    private class ReaderPagerPage implements CardClickListener<Integer>,
            CardReaderOverlayAdapter.ReaderOverlayClickListener {

        private SimpleDeviceView mView;
        private DevicePresentableStateAdapter<SimpleDeviceView, ReaderPresentable, Integer> mReaderStateAdapter;

        public ReaderPagerPage(ReaderPresentable readerItem) {
            mView = new SimpleDeviceView(getContext(), SimpleDeviceView.ViewStyle.CARD);
            mReaderStateAdapter = new DevicePresentableStateAdapter<>(mView, readerItem);

            // Only enabled readers get a click listener, so taps on a disabled card never reach
            // cardClicked.
            if(mReaderStateAdapter.isEnabled()) {
                mReaderStateAdapter.setCardClickListener(this);
            }

            // Draws the initial state right away, so the page is filled before the pager adds it.
            mReaderStateAdapter.updateView();
        }

        public View getPage() {
            return mView;
        }

        public void refresh(ReaderPresentable item) {
            // Swaps in the new presentable and redraws the same view, so the page stays the same
            // object in the pager.
            mReaderStateAdapter.setItemAndUpdate(item);
        }

        private boolean hasPermissionsToClickCard(Integer controlPosition) {
            boolean hasPermissions;

            // Position 2 needs the write and doors-read checks, and position 3 needs the write and
            // doors-write checks. Any other position is refused, so the tap is ignored.
            switch(controlPosition) {
                case 2:
                    hasPermissions = hasSufficientPermissions(new AccessControlWritePermissionChecker()) &&
                            hasSufficientPermissions(new AccessControlDoorsReadPermissionChecker());
                    break;

                case 3:
                    hasPermissions = hasSufficientPermissions(new AccessControlWritePermissionChecker()) &&
                            hasSufficientPermissions(new AccessControlDoorsWritePermissionChecker());
                    break;

                default:
                    hasPermissions = false;
                    break;
            }

            return hasPermissions;
        }

        @Override
        public void cardClicked(Integer controlPosition) {
            if (!hasPermissionsToClickCard(controlPosition)) {
                return;
            }

            // A tap does nothing while this reader's id is in the buzz-open polling set.
            if (AccessControlUtils.isPollingForBuzzOpen(getApplicationInstance().getUberPollingManager(), mReaderStateAdapter.getDeviceId())) {
                return;
            }

            if (shouldShowActionSheet()) {
                AlarmApplication alarmApplication = getAlarmApplication();
                // The action sheet gets request code 10003, which onDialogFinished checks before
                // it moves the pager to the page the sheet returns.
                ActionSheetFactory<ReaderClient> factory = new AccessControlActionSheetFactory(alarmApplication, getListenerTag(), 10003);

                // The presenter gets the whole reader list from mLastResponse and the current
                // pager index, not just this page's reader.
                showFragmentDialog(factory.getActionSheetDialog(new AccessControlActionSheetPresenter(alarmApplication,
                        new MultiSystemAccessManager(), mLastResponse.getReaderItems(), mViewPagerPage.getCurrentItem())));
            } else {

                // Otherwise the overlay is built from this page's current name, status and id, as
                // set by the latest refresh.
                CardReaderOverlayAdapter overlayAdapter = new CardReaderOverlayAdapter(mCardOverlay, getContext(),
                        mReaderStateAdapter.getDeviceName(), mReaderStateAdapter.getDeviceStatus(), mReaderStateAdapter.getDeviceId()
                );
                overlayAdapter.setReaderOverlayClickListener(this);
                overlayAdapter.update();
                showOverlay();
            }
        }

        @Override
        public void onOverlayTitleClick() {
            hideOverlay();
        }

        @Override
        public void onReaderOverlayButtonClick(int buttonId, int desiredState, CharSequence readerName, boolean buzzOpen) {
            // The overlay reports the reader through buttonId, which both send methods take as the
            // reader id. The overlay is hidden after either request is queued.
            if (buzzOpen) {
                sendBuzzOpen(buttonId, readerName);
            } else {
                sendOpenClose(buttonId, readerName, desiredState);
            }

            showProgressIndicator(false);
            hideOverlay();
        }
    }

    /**
     * The list object is kept for the card's lifetime; refreshes replace its contents in place.
     */
    private ArrayList<ReaderPresentable> mReaderItems;
    /**
     * Last reader list response stored by shouldRefreshCard; it is used for change detection and
     * as the action sheet's reader list.
     */
    private GetReadersListResponse mLastResponse;

    @Override
    protected DashboardCard generateDashboardCard() {
        return new AccessControlDashboardCard();
    }

    @Override
    protected void init(View v) {
        mReaderItems = new ArrayList<ReaderPresentable>();

        mPageIconLayout = (LinearLayout) v.findViewById(R.id.device_item_indicator_layout);
        mViewPagerPage = (ViewPager) v.findViewById(R.id.device_item_pager);

        mViewPagerPage.setContentDescription(getString(R.string.menu_access_control));

        // Clearing it makes the first cached response after init count as a change.
        mLastResponse = null;
    }

    @Override
    protected boolean shouldRefreshCard() {
        // Example: with nothing cached the result is false; the first response is stored and gives
        // true. After that the result is true only when the new response is not equal to the
        // stored one, and the new one is stored either way.
        GetReadersListResponse response = getCachedResponse(GetReadersListResponse.class);
        if (response == null) {
            return false;
        }

        if (mLastResponse == null) {
            mLastResponse = response;
            return true;
        } else {
            boolean result = !mLastResponse.equals(response);
            mLastResponse = response;
            return result;
        }
    }

    @Override
    protected void doRefreshCard() {
        GetReadersListResponse response = getCachedResponse(GetReadersListResponse.class);
        // With no cached response the list creator is given null instead of reader items.
        ArrayList<ReaderPresentable> newReaderItems = PresentableFactoryUtils.getReaderPresentableListCreator(getAlarmApplication(),
                hasSufficientPermissions(new AccessControlWritePermissionChecker()))
                .createPresentableList(response != null ? response.getReaderItems() : null);

        // This is here to control if we replace (or update) the current ViewPagerAdapter based on
        // if the number of items has changed
        boolean itemCountChanged = (newReaderItems.size() != mReaderItems.size()) ? true : false;

        // mReaderItems is updated before the pager is touched, so both branches below work on the
        // new items.
        mReaderItems.clear();
        mReaderItems.addAll(newReaderItems);

        if (mReaderItems.size() > 0) {
            // Example: the first refresh with 2 readers builds a new adapter, since the list
            // starts empty; 2 to 2 refreshes the existing pages; 2 to 0 hides the card through
            // toggleCard(false) and leaves the old adapter in place. The in-place branch casts the
            // current adapter to ReaderPagerAdapter.
            if (itemCountChanged) {
                initViewPager(new ReaderPagerAdapter(mReaderItems));
            } else {
                ((ReaderPagerAdapter) mViewPagerPage.getAdapter()).refreshPages(mReaderItems);
            }
        } else {
            toggleCard(false);
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // The parent handles the result first; this override only adds the action sheet case.
        super.onDialogFinished(requestCode, resultCode, data);

        // The pager moves only for request code 10003 with result code 0 and a page extra; any
        // other result leaves it where it is.
        if (requestCode == 10003) {
            if (resultCode == 0) {
                if (data.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE")) {
                    mViewPagerPage.setCurrentItem(data.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0));
                }
            }
        }
    }

    private void sendBuzzOpen(int readerId, CharSequence readerName) {
        // Sends a buzz open for one reader with "Dashboard" as the source label, then speaks a
        // message with the reader's name formatted in.
        BuzzOpenReaderRequest readerRequest = new BuzzOpenReaderRequest(getSelectedCustomerId(), readerId);

        readerRequest.setListener(new BuzzOpenRequestListener(readerRequest, getApplicationInstance(), readerId, "Dashboard"));
        getApplicationInstance().getRequestProcessor().queueRequest(readerRequest);

        ADCAnalyticsUtilsActions.feature("Access Control", "Dashboard", "Buzz Open");

        String message = String.format(getString(R.string.reader_buzz_open_command_sent), readerName);
        speak(message);
    }

    private void sendOpenClose(int readerId, CharSequence readerName, int desiredState) {
        ArrayList<Integer> readerIds = new ArrayList<>();
        // The single id is wrapped in a list because OpenCloseReaderRequest takes a list of ids;
        // the same list goes to the listener.
        readerIds.add(Integer.valueOf(readerId));

        OpenCloseReaderRequest readerRequest = new OpenCloseReaderRequest(getSelectedCustomerId(), readerIds, desiredState, true);
        readerRequest.setListener(new OpenCloseReaderRequestListener(readerRequest, getApplicationInstance(), readerIds, desiredState, "Dashboard"));
        getApplicationInstance().getRequestProcessor().queueRequest(readerRequest);


        // State 2 is logged as "AC Lock" and any other state as "AC Unlock".
        ADCAnalyticsUtilsActions.feature("Access Control", "Dashboard",
                (desiredState == 2) ? "AC Lock" : "AC Unlock");

        // Speak proper message for locking/unlocking
        String unlockSpeak = String.format(getString(R.string.reader_unlock_command_sent), readerName);
        String lockSpeak = String.format(getString(R.string.reader_lock_command_sent), readerName);
        // Both messages are formatted with the reader name first, then speakOpenClose picks one by
        // desiredState.
        speakOpenClose(desiredState, unlockSpeak, lockSpeak);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Requests are matched by canonical class name: reader list, lock/unlock and buzz open
        // updates are relevant.
        return ReadersListRequest.class.getCanonicalName().equals(requestName) ||
                OpenCloseReaderRequest.class.getCanonicalName().equals(requestName) ||
                BuzzOpenReaderRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_device_container_fragment;
    }

    @Override
    protected boolean usesCardOverlay() {
        return true;
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Covers both reader polling ids and buzz-open polling ids, merged into one set.
        return AccessControlUtils.getPollingIds(getAlarmApplication().getUberPollingManager());
    }

    @Override
    public void doHandlePollingStarted(Bundle data) {
        // Refreshes from the cached response rather than waiting for a new one.
        doRefreshCard();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T cachedResponse, Bundle data) {
        // Other response types are ignored. A reader list update refreshes from the cache, not
        // from cachedResponse itself, and it does not update mLastResponse.
        if (cachedResponse instanceof GetReadersListResponse) {
            doRefreshCard();
        }
    }
}
