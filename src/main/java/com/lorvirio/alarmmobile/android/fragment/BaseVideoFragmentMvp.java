package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.util.MVPHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the video screen (live, saved clips, SVR, continuous recording). It is told when it
 * becomes the visible tab and when it stops being it, and it can fill the toolbar spinner with
 * camera names.
 */
public abstract class BaseVideoFragmentMvp<C extends AlarmClient, V extends AlarmView<P>,
        P extends AlarmPresenter<V, C>> extends AlarmMvpFragment<C, V, P> {

    private static final String EXTRA_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW";

    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts to the main thread, e.g. for the page-snapped listeners of the camera pagers.
     */
    protected final MVPHandler mUiThreadHandler = new MVPHandler() {
        @Override
        public boolean post(Runnable runnable) {
            return mMainThreadHandler.post(runnable);
        }

        @Override
        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return mMainThreadHandler.postDelayed(runnable, delayMillis);
        }

        @Override
        public void removeCallbacks(Runnable runnable) {
            mMainThreadHandler.removeCallbacks(runnable);
        }
    };

    private final List<String> mCameraItems = new ArrayList<>();
    private int mSelectedCameraPosition;
    private boolean mIsFirstVisibleFragment;
    private boolean mIsFragmentVisible;

    public BaseVideoFragmentMvp() {
        super();
    }

    public BaseVideoFragmentMvp(int layoutId) {
        super(layoutId);
    }

    /**
     * Marks this as the tab shown first when the video screen opens.
     */
    public void setFirstVisibleFragment() {
        mIsFirstVisibleFragment = true;
    }

    public boolean isFirstVisibleFragment() {
        return mIsFirstVisibleFragment;
    }

    public void setShowBackArrow(boolean showBackArrow) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            if (!isStateSaved()) {
                setArguments(args);
            }
        }
        args.putBoolean(EXTRA_SHOW_BACK_ARROW, showBackArrow);
    }

    @Override
    protected boolean checkForShowBackArrowInArgs() {
        return true;
    }

    /**
     * A tab is a page of its parent's pager: it is active while the parent is.
     */
    @Override
    public boolean isPageFragment() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setFragmentVisible(true);
    }

    @Override
    public void onPause() {
        setFragmentVisible(false);
        super.onPause();
    }

    private void setFragmentVisible(boolean visible) {
        if (mIsFragmentVisible != visible) {
            mIsFragmentVisible = visible;
            onFragmentVisibilityChanged(visible);
        }
    }

    public boolean isFragmentVisible() {
        return mIsFragmentVisible;
    }

    /**
     * Called when this tab becomes the one shown (true) or stops being it (false).
     */
    protected void onFragmentVisibilityChanged(boolean isVisible) {
    }

    /**
     * Shows the camera names in the toolbar spinner with the given one selected.
     */
    protected void setCameraItems(List<String> cameraNames, int selectedPosition) {
        mCameraItems.clear();
        if (cameraNames != null) {
            mCameraItems.addAll(cameraNames);
        }
        mSelectedCameraPosition = selectedPosition;
        if (mIsFragmentVisible && getAlarmActivity() != null && hasFragmentActionBarSpinner()) {
            getAlarmActivity().updateSpinner(new ArrayList<>(mCameraItems), selectedPosition);
        }
    }

    @Override
    public List<String> getListForSwipeSpinner() {
        return new ArrayList<>(mCameraItems);
    }

    @Override
    public int getSelectedItemInListForSwipeSpinner() {
        return mSelectedCameraPosition;
    }
}
