package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.ArrayList;

public abstract class BaseRecyclableItemsDialogPresenterImpl<V extends BaseRecyclableItemsDialogView, C extends AlarmClient, I> extends AlarmPresenterImpl<V, C> implements BaseRecyclableItemsDialogPresenter<V, C> {

    public BaseRecyclableItemsDialogPresenterImpl(final AlarmApplication alarmApplication,
                                                  final IMultiSystemAccessManager multiSystemAccessManager) {
        super(alarmApplication, multiSystemAccessManager);
    }

    @Override
    public void onStart() {
        // The list is rebuilt on every start. It is dropped if no view is attached yet.
        updateDialogItemList(getItemList());
    }

    /**
     * @return The list of presentables to be shown to user in this view.
     */
    protected abstract ArrayList<I> getItemList();

    /**
     * Sends list of presentables to view.
     *
     * @param itemList List of presentables to send to view.
     */
    protected void updateDialogItemList(ArrayList<I> itemList) {
        if (getView() != null) {
            getView().setItemList(itemList);
        }
    }

    @Override
    public void onCustomViewCreate(final BaseRecyclableItemsDialogParams params) {
        final int screenHeight = params.mScreenHeight;
        // Percentages use integer math and truncate. For example, a 1920 screen at 30% and 80%
        // gives 576 and 1536.
        final int minFragHeightFromScreenPixels = params.mMinHeightPct * screenHeight / 100;
        final int maxFragHeightFromScreenPixels = screenHeight * params.mMaxHeightPct / 100;
        final int fragHeight = params.mFragmentHeight;

        // A fragment between the minimum and the maximum keeps its own height.
        int newFrameHeight = minFragHeightFromScreenPixels;

        if (fragHeight > maxFragHeightFromScreenPixels) {
            // Should not be larger than the maximum share of the screen's height
            newFrameHeight = maxFragHeightFromScreenPixels;
        } else if (fragHeight > minFragHeightFromScreenPixels) {
            return;
        }

        // Skipped when the target height is zero or less, such as when the screen height is zero.
        if (newFrameHeight > 0) {
            // Take the difference between Y axis points of the frame/recycler
            final int deltaY = fragHeight - params.mRecyclerViewHeight;
            // Space in the fragment outside the recycler is subtracted so the whole frame fits.
            // For example, 1600 - 1400 = 200, and 1536 - 200 = 1336.
            newFrameHeight = newFrameHeight - deltaY;
            // Unlike updateDialogItemList, this needs an attached view.
            getView().adjustRecyclerViewHeight(newFrameHeight);
        }
    }

}
