/*
 * Presenter contract for dialogs that show a recyclable list of items. It adds one hook to the
 * general alarm presenter, for sizing the dialog's list once its custom view exists.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface BaseRecyclableItemsDialogPresenter <V extends BaseRecyclableItemsDialogView, C extends AlarmClient> extends AlarmPresenter<V, C> {

    void onCustomViewCreate(final BaseRecyclableItemsDialogParams params);

}
