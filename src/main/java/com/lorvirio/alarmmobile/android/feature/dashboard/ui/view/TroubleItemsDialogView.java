/*
 * The trouble list dialog, bound to TroubleItemsDialogPresenter with TroubleItemPresentable rows.
 * It has two ways out: the power outage map, or troubleshooting for a given device id and trouble
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;

/**
 * Dialog listing the system's trouble conditions.
 */
public interface TroubleItemsDialogView extends BaseRecyclableItemsDialogView<TroubleItemsDialogPresenter, TroubleItemPresentable> {

    void goToPowerOutageMapFragment();

    void goToTroubleShootFragment(int deviceId, int troubleType);
}
