package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;

import java.util.ArrayList;

/**
 * Base interface for presentable item List Dialogs
 */

public interface BaseRecyclableItemsDialogView<
        P extends BaseRecyclableItemsDialogPresenter,
        I> extends AlarmView<P> {

    //Height in Pixels.
    void adjustRecyclerViewHeight(int recyclerViewHeight);
    void setItemList(ArrayList<I> items);

}
