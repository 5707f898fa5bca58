/*
 * Supplies the trouble dialog with one presentable per trouble item from the cached current-status
 * response, and routes row taps to the matching screen. The base presenter calls getItemList when
 * the presenter starts and passes the result to the view. The only client this presenter needs is
 * the AlarmNoClient it creates.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentStatusNewResponse;

import java.util.ArrayList;

/**
 * Implementation of TroubleItemsDialogPresenter.
 */
public class TroubleItemsDialogPresenterImpl
        extends BaseRecyclableItemsDialogPresenterImpl<TroubleItemsDialogView, AlarmNoClient,
                TroubleItemPresentable> implements TroubleItemsDialogPresenter {

    public TroubleItemsDialogPresenterImpl(final AlarmApplication alarmApplication,
                                           final IMultiSystemAccessManager multiSystemAccessManager) {
        super(alarmApplication, multiSystemAccessManager);
    }

    @Override
    protected AlarmNoClient createClient() {
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public ArrayList<TroubleItemPresentable> getItemList() {
        final ArrayList<TroubleItemPresentable> troublePresentables = new ArrayList<TroubleItemPresentable>();

        // Only the cached status is read; nothing is fetched here. If no status is cached or no
        // view is attached, the list comes back empty rather than null.
        final GetCurrentStatusNewResponse statusResponse = mAlarmApplication.getCachedResponse(GetCurrentStatusNewResponse.class);
        if (statusResponse != null && getView() != null) {
            for (TroubleItem troubleItem : statusResponse.getTroubleItems()) {
                troublePresentables.add(new TroubleItemPresentable(troubleItem));
            }
        }
        return troublePresentables;
    }

    @Override
    public void onTroubleRowClicked(TroubleItemPresentable troubleItemPresentable) {
        // An AC-failure trouble opens the power outage map even when it is also actionable. A
        // trouble that is neither leaves the tap with no effect.
        if (troubleItemPresentable.isACFailure()) {
            getView().goToPowerOutageMapFragment();
        } else if (troubleItemPresentable.isActionable()) {
            getView().goToTroubleShootFragment(troubleItemPresentable.getDeviceId(), troubleItemPresentable.getTroubleType());
        }
    }
}
