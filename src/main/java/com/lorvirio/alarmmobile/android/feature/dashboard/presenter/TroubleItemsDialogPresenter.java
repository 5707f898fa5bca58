package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;

/**
 * Presenter for {@link com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView}.
 */
public interface TroubleItemsDialogPresenter extends BaseRecyclableItemsDialogPresenter<TroubleItemsDialogView, AlarmNoClient> {

    /**
     * Notify Presenter that an actionable trouble was clicked
     *
     * @param troubleItemPresentable The trouble presentable that was clicked.
     */
    void onTroubleRowClicked(TroubleItemPresentable troubleItemPresentable);

}
