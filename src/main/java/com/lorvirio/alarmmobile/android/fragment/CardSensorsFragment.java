/*
 * Shows sensor statuses on a dashboard card: the first three sorted sensors appear in the card
 * body and the rest in an expandable footer. shouldRefreshCard caches both the security system
 * list and the sensor list, and updateUi only renders once both are present. Which footer tab is
 * open is stored in footerController, keyed by this class. A one-shot global layout listener
 * reopens that tab after the footer's first layout. The listener is also removed in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.view.CardFooterLayout;
import com.lorvirio.alarmmobile.android.view.SensorsCardFooter;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class CardSensorsFragment extends AlarmCardFragment {
    /**
     * The content view itself; init casts the inflated container to this type.
     */
    private SensorStatusView mContentSensors;
    private CardFooterLayout mCardFooterLayout;
    private SensorsCardFooter mSensorsCardFooter;

    private GetSecuritySystemListResponse mLastSecuritySystemListResponse;
    private GetSensorStatusItemListResponse mLastSensorListResponse;

    /**
     * Runs only once, because it removes itself before doing anything. It then reopens the saved
     * tab if there is one, and -1 means none.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mFooterContentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            removeFooterContentGlobalLayoutListener();

            int selectedTab = getSelectedTabFooterHelper();
            if (selectedTab >= 0) {
                mCardFooterLayout.openFooter(selectedTab);
            }
        }
    };

    @Override
    protected void init(View containerView) {
        mContentSensors = (SensorStatusView) containerView;

        // mContainer may be null, in which case the arrow and, later, the title are left alone.
        if (mContainer != null) {
            // Remove the arrow, not needed for this dashboard card.
            mContainer.findViewById(R.id.card_arrow).setVisibility(View.GONE);
        }

        // Init responses.
        mLastSecuritySystemListResponse = null;
        mLastSensorListResponse = null;

        // Init footer.
        mCardFooterLayout = new CardFooterLayout(getContext(), true);
        mSensorsCardFooter = new SensorsCardFooter(getContext(), mCardFooterLayout.getFooterHeaderLayout());
        // Restores the tab saved for this class. Without a footerController, -1 is passed.
        mCardFooterLayout.setUpWithFooter(mSensorsCardFooter, footerController != null ? footerController.getSelectedTabbedFooterTab(getClass()) : -1);


        // Handle open/close.
        mCardFooterLayout.setFooterTabClickListener(new CardFooterLayout.FooterTabClickListener() {
            @Override
            public void onTabClick(int tab) {
                int selectedTab = getSelectedTab();
                if (footerController != null) {
                    // Tapping the tab that is already open clears the saved tab. Tapping any other
                    // tab saves that one instead.
                    if (selectedTab == tab) {
                        footerController.removeSelectedTabbedFooterTab(CardSensorsFragment.this.getClass());
                    } else {
                        footerController.setSelectedTabbedFooterTab(CardSensorsFragment.this.getClass(), tab);
                    }
                }
            }

            @Override
            public int getSelectedTab() {
                return footerController != null ? footerController.getSelectedTabbedFooterTab(CardSensorsFragment.this.getClass()) : -1;
            }
        });
        // Adds the footer below the sensor content inside the card container.
        mCardContainer.addView(mCardFooterLayout);

        // Show the footer so the card has the correct dimensions for measuring.
        mCardFooterLayout.showFooter();

        // Set up handling for when the view hierarchy changes, trigger the first one.
        measureHeightsForAnimations();
    }

    @Override
    protected boolean shouldRefreshCard() {
        boolean shouldShowSpinner = false;

        GetSecuritySystemListResponse securitySystemListResponse = getCachedResponse(GetSecuritySystemListResponse.class);
        GetSensorStatusItemListResponse sensorListResponse = getCachedResponse(GetSensorStatusItemListResponse.class);
        if ((securitySystemListResponse != null) && (sensorListResponse != null)) {
            // The spinner shows if either response is new or has changed. For example, an
            // unchanged sensor list with a changed security system response returns true. If
            // either cached response is missing, it returns false and the stored responses stay as
            // they were.
            shouldShowSpinner = mLastSecuritySystemListResponse == null ||
                                mLastSensorListResponse == null ||
                                !mLastSecuritySystemListResponse.equals(securitySystemListResponse) ||
                                !mLastSensorListResponse.equals(sensorListResponse);

            mLastSecuritySystemListResponse = securitySystemListResponse;
            mLastSensorListResponse = sensorListResponse;
        }

        return shouldShowSpinner;
    }

    private void measureHeightsForAnimations() {
            // Adds the shared listener, which later removes itself in onGlobalLayout or here in
            // onDestroyView.
            mCardFooterLayout.getFooterContentLayout().getViewTreeObserver().addOnGlobalLayoutListener(mFooterContentLayoutListener);
    }

    private void removeFooterContentGlobalLayoutListener() {
        // Guards against init never having run, which leaves the footer layout null.
        if (mCardFooterLayout != null) {
            mCardFooterLayout.getFooterContentLayout().getViewTreeObserver().removeOnGlobalLayoutListener(mFooterContentLayoutListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView while the footer views are still reachable.
        removeFooterContentGlobalLayoutListener();

        super.onDestroyView();
    }

    @Override
    protected DashboardCard generateDashboardCard() {
        return new SensorsDashboardCard();
    }

    @Override
    protected void doRefreshCard() {
        // Hide the card if there is no sensor response or its list is empty.
        if (mLastSensorListResponse == null || mLastSensorListResponse.getSensors().size() <= 0)
        {
            // The card is hidden here, but execution continues, and updateUi below hides it again
            // for an empty sensor list.
            toggleCard(false);
        }

        // Skip the UI update if the fragment is not added.
        if (!isAdded()) {
            // A fragment that is not added gets no UI work.
            return;
        }

        // updateUi touches views, so it is posted to the UI thread.
        runOnUiThread(this::updateUi);
    }

    public void updateUi() {
        // Bail if we don't have the responses loaded.
        if (mLastSecuritySystemListResponse == null || mLastSensorListResponse == null) {
            // Both responses are needed: sensors come from one and arming state items from the
            // other.
            toggleCard(false);
            return;
        }

        // This order decides which three sensors appear on the card body.
        List<SensorStatusItem> allSortedSensors = mLastSensorListResponse.getOpenClosedAndSAMEnabledSensors(false);
        // Kotlin's all returns true for an empty list, so an empty list selects the flex title.
        // That case then hides the card below.
        final boolean areAllFlexSensors = CollectionsKt.all(allSortedSensors, SensorStatusItem::isFlexSensor);

        if (mContainer != null) {
            // Update title.
            TextView mCardNameText = mContainer.findViewById(R.id.card_text);
            mCardNameText.setText(areAllFlexSensors ? R.string.flex_sensors_card_title : R.string.security_sensors);
        }

        // Set data on each UI element.
        if (allSortedSensors.size() > 0) {
            ArrayList<SensorStatusItem> mostImportantSensors = new ArrayList<>();
            ArrayList<SensorStatusItem> lessImportantSensors = new ArrayList<>();

            // The first three sensors go on the card, the rest into the footer.
            int sensorNum = 0;
            // For example, 5 sensors put the first 3 in mostImportantSensors and the other 2 in
            // lessImportantSensors.
            for (SensorStatusItem sensor : allSortedSensors) {

                if (sensorNum < 3) {
                    mostImportantSensors.add(sensor);
                    sensorNum++;
                } else {
                    lessImportantSensors.add(sensor);
                }
            }

            // Update most important sensors.
            mContentSensors.setSensorsUI(AdtArmingViewUtils.getSensorStatusPresentables(mostImportantSensors, getAlarmApplication().getUberPollingManager()), mLastSecuritySystemListResponse.getArmingStateItems(), null);

            // Show/hide footer based on whether or not there are any sensors there.
            if (lessImportantSensors.size() == 0) {
                // With three or fewer sensors the footer has nothing to show and is hidden.
                mCardFooterLayout.hideFooter();
            } else {
                // Update the footer.
                mCardFooterLayout.showFooter();

                // The footer receives the same arming state items as the card body.
                mSensorsCardFooter.updateUi(AdtArmingViewUtils.getSensorStatusPresentables(lessImportantSensors, getAlarmApplication().getUberPollingManager()), mLastSecuritySystemListResponse.getArmingStateItems());
            }
        } else {
            toggleCard(false);
        }
    }

    @Override
    public boolean isUpdateRelevant(String requestClass) {
        // Only the sensor list request is relevant, so security system updates alone do not
        // refresh this card.
        return requestClass.equals(GetSensorStatusItemListRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle previousInput) {
        // Re-renders from the cached fields, not from the response argument.
        doRefreshCard();
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_sensors;
    }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }
}
