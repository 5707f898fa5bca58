/*
 * Shows a dashboard card with one swipeable page per thermostat and a footer that lists remote
 * temperature sensors. The cached GetThermostatsListResponse drives it: shouldRefreshCard records
 * and compares that response, then doRefreshCard either hides the card or passes the stored
 * response to handleGetThermostatsListResponse. Polled updates reach the same handler through
 * doHandleUpdate. That handler turns the thermostat list into presentables for the pager and
 * passes the sensor list to the footer. Each page owns a presenter keyed by its device id, and the
 * pager adapter creates, finds and tears down those pages. Opt-out dialog results come back
 * through onDialogFinished and are routed to the matching page by thermostat id.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapter;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenter;
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceView;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatsCardFooter;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.fragment.WebViewSetupWizardFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPCardContent;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.view.CardFooterLayout;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class CardThermostatsFragment extends AlarmCardFragment {

    private CardFooterLayout mCardFooterLayout;
    private ThermostatsCardFooter mThermostatsCardFooter;

    /**
     * Replaced only when the number of thermostats changes; otherwise its existing pages are
     * refreshed in place.
     */
    private ThermostatPagerAdapter mPagerAdapter;
    /**
     * The same list object is cleared and refilled on every update, and this object is what a new
     * adapter is built from.
     */
    private ArrayList<ThermostatPresentable> mThermostatItems;
    /**
     * The last cached response seen by shouldRefreshCard; it stays null until a cached response
     * exists and is reset by init, so a recreated view always refreshes on the first response.
     */
    private GetThermostatsListResponse mLastResponse;

    @Override
    protected void init(View theInflatedView) {
        mCardFooterLayout = new CardFooterLayout(getContext(), false);

        mViewPagerPage = theInflatedView.findViewById(R.id.card_thermostats_pager);
        mPageIconLayout = theInflatedView.findViewById(R.id.card_thermostats_page_indicator_layout);

        mThermostatsCardFooter = new ThermostatsCardFooter(getContext(), mCardFooterLayout.getFooterHeaderLayout());

        // Tapping the footer queues a ThermostatsListRequest for the selected customer, the same
        // request type that isUpdateRelevant accepts.
        mThermostatsCardFooter.setCardFooterListener(() -> {
            ThermostatsListRequest request = new ThermostatsListRequest(getSelectedCustomerId(), false, false);
            request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
            getApplicationInstance().getRequestProcessor().queueRequest(request);
        });

        mThermostatsCardFooter.setFooterHeaderContentDescription(getString(R.string.card_thermostat_temp_sensor_footer_closed));
        // Restores the footer tab remembered for this card class, or -1 (no tab) when there is no
        // footer controller.
        mCardFooterLayout.setUpWithFooter(mThermostatsCardFooter, footerController != null ? footerController.getSelectedTabbedFooterTab(getClass()) : -1);

        mCardFooterLayout.setFooterTabClickListener(new CardFooterLayout.FooterTabClickListener() {
            @Override
            public void onTabClick(int tab) {
                // Tapping the tab that is already selected closes it and forgets the selection;
                // tapping any other tab remembers it. The content description changes to match, so
                // accessibility services announce opened or closed. Nothing is stored when
                // footerController is null.
                final int selectedTab = getSelectedTab();

                if (footerController != null) {
                    if (selectedTab == tab) {
                        footerController.removeSelectedTabbedFooterTab(CardThermostatsFragment.this.getClass());
                        mThermostatsCardFooter.setFooterHeaderContentDescription(getString(R.string.card_thermostat_temp_sensor_footer_closed));
                    } else {
                        footerController.setSelectedTabbedFooterTab(CardThermostatsFragment.this.getClass(), tab);
                        mThermostatsCardFooter.setFooterHeaderContentDescription(getString(R.string.card_thermostat_temp_sensor_footer_opened));
                    }
                }
            }

            @Override
            public int getSelectedTab() {
                // Tab state lives in the footer controller per card class, not in this fragment,
                // so it survives the view being recreated.
                return footerController != null ? footerController.getSelectedTabbedFooterTab(CardThermostatsFragment.this.getClass()) : -1;
            }
        });

        // Adds the footer to the card container after the pager views have been looked up from the
        // inflated layout.
        mCardContainer.addView(mCardFooterLayout);

        mThermostatItems = new ArrayList<>();
        mLastResponse = null;

        // Registers the one-shot layout listener now, so the remembered footer tab can open once
        // the footer content has been measured.
        measureHeightsForAnimations();
    }

    @Override
    protected void onViewPagerPageChanged(int thePageNumber) {
        super.onViewPagerPageChanged(thePageNumber);
        // Saves the visible page index in session info; updateThermostats reads it back with
        // setCurrentItem after each rebuild or refresh.
        getApplicationInstance().getSessionInfoAdapter().setSelectedThermostat(thePageNumber);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void measureHeightsForAnimations() {
        mCardFooterLayout.getFooterContentLayout().getViewTreeObserver().addOnGlobalLayoutListener(mFooterContentLayoutListener);
    }

    /**
     * The null check covers the case where the view is destroyed before init has created the
     * footer layout.
     */
    private void removeFooterContentGlobalLayoutListener() {
        if (mCardFooterLayout != null) {
            mCardFooterLayout.getFooterContentLayout().getViewTreeObserver().removeOnGlobalLayoutListener(mFooterContentLayoutListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the layout listener and tears down every page's presenter before the base class
        // destroys the view.
        removeFooterContentGlobalLayoutListener();
        if (mPagerAdapter != null) {
            mPagerAdapter.tearDownAllPages();
        }
        super.onDestroyView();
    }

    /**
     * Removes itself first, so the footer is opened only on the first layout pass and later passes
     * leave the user's choice alone.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mFooterContentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            removeFooterContentGlobalLayoutListener();


            final int footerTab = getSelectedTabFooterHelper();
            // A negative tab, such as the -1 used when no controller exists, means no footer tab
            // is opened.
            if (footerTab >= 0) {
                mCardFooterLayout.openFooter(footerTab);
            }
        }
    };

    @Override
    protected DashboardCard generateDashboardCard() {
        return new ThermostatsDashboardCard();
    }

    /**
     * Trace: with no cached response the result is false. The first cached response is stored and
     * returns true. After that, the result is true only when the new response is not equal to the
     * stored one, and the stored response is replaced in both cases.
     */
    @Override
    protected boolean shouldRefreshCard() {
        GetThermostatsListResponse currentResponse = getCachedResponse(GetThermostatsListResponse.class);
        if (currentResponse == null) {
            return false;
        }

        if (mLastResponse == null) {
            mLastResponse = currentResponse;
            return true;
        }

        boolean shouldRefresh = !mLastResponse.equals(currentResponse);
        mLastResponse = currentResponse;

        return shouldRefresh;
    }

    @Override
    protected void doRefreshCard() {
        // If the dashboard response asks for the remote temperature sensor card, this card is
        // hidden instead of being filled. Otherwise it renders the response that shouldRefreshCard
        // stored.
        final GetDashboardResponse dashboardResponse = getCachedResponse(GetDashboardResponse.class);

        if (dashboardResponse != null && dashboardResponse.showRemoteTempSensorMobileAppCard()) {
            toggleCard(false);
        } else if (mLastResponse != null) {
            handleGetThermostatsListResponse(mLastResponse);
        }
    }

    @Override
    public void onDialogFinished(int theRequestCode, int theResultCode, Intent theData) {
        // Request code 0 is the code passed when showSetpointOptOutConfirmationView builds the
        // opt-out dialog.
        if (theRequestCode == 0) {
            final Bundle extraArgs = theData.getBundleExtra("extra_args");
            if (extraArgs != null) {
                ThermostatEventTransparencyCommand command = extraArgs.getParcelable("EXTRA_EVENT_TRANSPARENCY_COMMAND");
                if (command != null) {
                    ThermostatContentPagerPage page = mPagerAdapter.getPage(command.getThermostatId());
                    // The thermostat may have left the pager while the dialog was open; in that
                    // case the result is dropped.
                    if (page == null) {
                        return;
                    }
                    // A result code of 1 confirms the opt-out; any other code is treated as a
                    // cancel.
                    if (theResultCode == 1) {
                        page.onOptOutConfirmButtonPressed();
                    } else {
                        page.onOptOutCancelButtonPressed();
                    }
                }
            }
        }
    }

    public void updateThermostats(ArrayList<ThermostatPresentable> incomingItems) {
        // Only the counts are compared. Example: two thermostats replaced by two different ones
        // keeps the existing pages and calls refreshPages, while going from two to three tears
        // down the old pages and builds a new adapter.
        final boolean isNewSetOfThermostats = incomingItems.size() != mThermostatItems.size();

        mThermostatItems.clear();
        mThermostatItems.addAll(incomingItems);

        if (mThermostatItems.size() > 0) {
            if (isNewSetOfThermostats) {
                if (mPagerAdapter != null) {
                    mPagerAdapter.tearDownAllPages();
                }
                mPagerAdapter = new ThermostatPagerAdapter(mThermostatItems);
                initViewPager(mPagerAdapter);
            } else {
                if (mViewPagerPage.getAdapter() != null) {
                    ((ThermostatPagerAdapter) mViewPagerPage.getAdapter()).refreshPages(getContext(), mThermostatItems);
                }
            }
        } else {
            // An empty list hides the card, but setCurrentItem below still runs with the saved
            // index.
            toggleCard(false);
        }

        // Restores the page the user last viewed, as saved by onViewPagerPageChanged.
        mViewPagerPage.setCurrentItem(getApplicationInstance().getSessionInfoAdapter().getSelectedThermostat());
    }

    public void updateRemoteTempSensors(ArrayList<ThermostatItem> thermostatItems, ArrayList<RemoteTemperatureSensorItem> remoteSensorItems) {
        if (isActiveFragment()) {
            // The footer is hidden when there are no sensors or when the user lacks sensor read
            // permission. Nothing happens while the fragment is inactive.
            if ((remoteSensorItems == null) || (remoteSensorItems.size() == 0) || !hasPermissions(new RtsReadPermissionChecker())) {
                mCardFooterLayout.hideFooter();
            } else {
                mThermostatsCardFooter.updateUi(thermostatItems, remoteSensorItems);
            }
        }
    }

    @Override
    public boolean isUpdateRelevant(String theClassName) {
        // Matches on canonical class names, so only thermostat list and set-mode requests trigger
        // an update of this card.
        return theClassName.equals(ThermostatsListRequest.class.getCanonicalName()) || theClassName.equals(SetThermostatModeRequest.class.getCanonicalName());
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Polling ids come from the shared polling manager rather than from the thermostats shown
        // on this card.
        return getApplicationInstance().getUberPollingManager().getPollingThermostatIds();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T theResponse, Bundle theExtraArgs) {
        if (theResponse instanceof GetThermostatsListResponse) {
            handleGetThermostatsListResponse((GetThermostatsListResponse) theResponse);
        }
    }

    private void handleGetThermostatsListResponse(final GetThermostatsListResponse theResponse) {
        // Whether the user has write permission is passed to the presentable creator, so each page
        // is built knowing whether controls may be used.
        updateThermostats(PresentableFactoryUtils.getThermostatPresentableListCreator(getAlarmApplication(), hasPermissions(new ThermostatsWritePermissionChecker()))
                .createPresentableList(theResponse.getThermostatsList()));
        // Receives the raw thermostat items together with the sensors so the footer can relate
        // sensors to thermostats.
        updateRemoteTempSensors(theResponse.getThermostatsList(), theResponse.getRemoteTemperatureSensorsList());
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_thermostats_fragment;
    }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }


    /**
     * Inner class which represents a page in Card Thermostats Fragment View pager
     */
    private class ThermostatContentPagerPage extends AlarmMVPCardContent<ThermostatClient, ThermostatView, ThermostatPresenter>
            implements ThermostatPagerPage, ThermostatView, ThermostatStateAdapter.ThermostatStateChangeListener {

        /**
         * Used to key the presenter, to name the thermostat in the setup wizard arguments and to
         * look the page up in getPage.
         */
        private final int mDeviceId;
        private final ThermostatStateAdapter mmThermostatStateAdapter;

        public ThermostatContentPagerPage(AlarmApplication theAlarmApplication, BaseAlarmFragmentActivity theAlarmActivity, ThermostatPresentable thermostat) {
            super(theAlarmApplication, theAlarmActivity);

            mDeviceId = thermostat.getId();
            // The device view reports its user events back to this page, which acts as its
            // listener.
            ThermostatDeviceView thermostatView = new ThermostatDeviceView(CardThermostatsFragment.this.getContext(), CardThermostatsFragment.this.getAlarmApplication().getBrandingManager(), this);
            // Every later thermostat update passes through this state adapter via setThermostat.
            mmThermostatStateAdapter = new ThermostatStateAdapter(thermostatView, thermostat, CardThermostatsFragment.this.getAlarmApplication(), new MultiSystemAccessManager());
            // setup must run before getPresenter, because the presenter is created through
            // createPresenter using mDeviceId, which was assigned above.
            setup(CardThermostatsFragment.this.getContext(), thermostatView);

            getPresenter().onStart();
        }

        @Override
        public View getPage() {
            return mView;
        }

        @Override
        public ThermostatPresenter createPresenter() {
            return new ThermostatPresenterImpl(CardThermostatsFragment.this.getAlarmApplication(), mDeviceId, "Dashboard");
        }

        @Override
        public void onTempCommandFired(ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> statePair) {
            // Passes false to the fragment's progress indicator before the presenter handles the
            // temperature command.
            CardThermostatsFragment.this.showProgressIndicator(false);

            getPresenter().onTempCommandFired(statePair);
        }

        @Override
        public void onTargetTempButtonClicked(String theButtonText) {
            // Reads the button text aloud through the fragment.
            CardThermostatsFragment.this.speak(theButtonText);
        }

        @Override
        public void glyphIconPressed() {
            ADCAnalyticsUtilsActions.feature("Thermostats", "Dashboard", "Tapped On Icons");
            // Tapping the icon opens the full thermostats screen.
            startNewFragment(new ThermostatsFragment(), true, true);
        }

        @Override
        public void setupButtonPressed() {
            ADCAnalyticsUtilsActions.feature("Thermostats", "Dashboard", "Launch Dreamstat Setup Wizard");
            WebViewSetupWizardFragment setupFragment = new WebViewSetupWizardFragment();
            Bundle arguments = new Bundle();
            // The setup wizard receives the device id under the key THERMOSTAT_ID.
            arguments.putInt("THERMOSTAT_ID", mDeviceId);
            setupFragment.setArguments(arguments);
            startNewFragment(setupFragment, true, true);
        }

        @Override
        public void updateThermostatView(ThermostatPresentable thermostat) {
            mmThermostatStateAdapter.setThermostat(thermostat);
        }

        @Override
        public void onEventTransparencyDetailsClicked(ThermostatEventTransparencyItem item) {
            getPresenter().onEventTransparencyBannerClicked(item);
        }

        @Override
        public void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand eventTransparencyCommand) {
            getPresenter().onEventTransparencyOptOutCommandClicked(eventTransparencyCommand);
        }

        public void onOptOutConfirmButtonPressed() {
            getPresenter().onOptOutConfirmButtonPressed();
        }

        public void onOptOutCancelButtonPressed() {
            getPresenter().onOptOutCancelButtonPressed();
        }

        @Override
        public void refresh(ThermostatPresentable thermostat) {

        }

        @Override
        public void refresh() {

        }

        @Override
        public void onNoConnection(BaseTokenRequest theRequest) {
        }

        @Override
        public void showThermostatView() {
        }

        @Override
        public void dismiss() {
        }

        @Override
        public void onOptOutCommandConfirmed(ThermostatEventTransparencyCommand eventTransparencyCommand) {
            mmThermostatStateAdapter.optOutCommandConfirmed(eventTransparencyCommand);
        }

        @Override
        public void launchEventTransparencyDetailsFragment(ThermostatEventTransparencyItem eventTransparency) {
            startNewFragment(ThermostatEventTransparencyDetailsFragment.newInstance(eventTransparency), true, true);
        }

        @Override
        public void showSetpointOptOutConfirmationView(ThermostatEventTransparencyCommand eventTransparencyCommand) {
            // Uses request code 0 with the fragment as target, so the result reaches
            // onDialogFinished, which finds this page by the command's thermostat id.
            CardThermostatsFragment.this.showFragmentDialog(ThermostatUtils.buildThermostatOptOutEventTransparencySetpointDialog(CardThermostatsFragment.this, 0, eventTransparencyCommand));

        }

        @Override
        public String getPresenterKey() {
            // Adding the device id gives every thermostat page its own presenter instead of one
            // shared by all pages.
            return super.getPresenterKey() + mDeviceId;
        }

        @Override
        public String getViewMetricLocation() {
            return "Dashboard";
        }

        /**
         * Detaches the presenter before destroying it. Pages without a presenter manager are
         * skipped.
         */
        public void tearDown() {
            if (mPresenterManager != null) {
                mPresenterManager.detachFromView();
                mPresenterManager.destroy();
            }
        }

        private int getThermostatDeviceId() {
            return mDeviceId;
        }
    }

    /**
     * Adds teardown and id lookup on top of the base card pager adapter.
     */
    private class ThermostatPagerAdapter extends BaseCardPagerAdapter<ThermostatPagerPage, ThermostatPresentable> {


        ThermostatPagerAdapter(List<ThermostatPresentable> theThermostats) {
            super(theThermostats);
        }

        @Override
        public ThermostatPagerPage getPageForItem(Context theContext, ThermostatPresentable theItem) {
            // Every page this adapter creates is a ThermostatContentPagerPage, which is what makes
            // the casts in tearDownAllPages and getPage hold.
            return new ThermostatContentPagerPage(CardThermostatsFragment.this.getAlarmApplication(), CardThermostatsFragment.this.getAlarmActivity(), theItem);
        }

        public void tearDownAllPages() {
            for (ThermostatPagerPage pagerPage : mmPages) {
                ((ThermostatContentPagerPage) pagerPage).tearDown();
            }
        }

        /**
         * Linear search over the adapter's pages. It returns the first page with a matching device
         * id, or null when none matches, which onDialogFinished checks for.
         */
        public ThermostatContentPagerPage getPage(int thermostatId) {
            for (ThermostatPagerPage pagerPage : mmPages) {
                if (((ThermostatContentPagerPage) pagerPage).getThermostatDeviceId() == thermostatId) {
                    return (ThermostatContentPagerPage) pagerPage;
                }
            }
            return null;
        }
    }

    /**
     * Fixes the item type of card pager pages to ThermostatPresentable for this adapter.
     */
    interface ThermostatPagerPage extends CardPagerPage<ThermostatPresentable> {
    }
}
