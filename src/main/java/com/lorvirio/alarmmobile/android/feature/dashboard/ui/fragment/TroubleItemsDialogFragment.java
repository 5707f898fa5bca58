/*
 * Shows the trouble items in the recyclable-items dialog and turns a row click into navigation.
 * Each click goes to the presenter through onItemClicked, and the view methods
 * goToPowerOutageMapFragment and goToTroubleShootFragment both funnel into dismiss(Executable,
 * Bundle). That stores a fragment initializer and its bundle in extra_args and closes the dialog
 * with result 4. A header press instead closes it with result 3 and stores no initializer.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.TroubleItemViewHolder;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.util.Executable;
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer;

public class TroubleItemsDialogFragment extends
        BaseRecyclableItemsDialogFragment<AlarmNoClient, TroubleItemsDialogView,
                TroubleItemsDialogPresenter, TroubleItemsDialogFragment.TroubleItemsAdapter, TroubleItemPresentable>
        implements TroubleItemsDialogView, OnRecyclerViewClickListener<TroubleItemPresentable> {
    @Override
    public TroubleItemsDialogPresenter createPresenter() {
        // A new MultiSystemAccessManager is created for each presenter rather than shared.
        return new TroubleItemsDialogPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager());
    }

    @Override
    protected void handleHeaderPress() {
        sendResultAndDismiss(3);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.card_issues_issues;
    }

    @Override
    public void goToPowerOutageMapFragment() {
        // No bundle is passed because PowerOutageMapFragmenInitializer ignores its arguments.
        dismiss(new PowerOutageMapFragmenInitializer(), null);
    }

    @Override
    public void goToTroubleShootFragment(int deviceId, int troubleType) {
        // These keys must match the ones TroubleshootWebViewFragmentInitializer reads back.
        Bundle bundle = new Bundle();
        bundle.putInt("DEVICE_ID", deviceId);
        bundle.putInt("TROUBLE_TYPE", troubleType);
        dismiss(new TroubleshootWebViewFragmentInitializer(), bundle);
    }

    @Override
    protected TroubleItemsAdapter getRecyclerViewAdapter() {
        return new TroubleItemsAdapter(this);
    }

    @Override
    public void onItemClicked(TroubleItemPresentable item) {
        getPresenter().onTroubleRowClicked(item);
    }

    public void dismiss(Executable launchFragmentInitializer, Bundle fragmentBundle) {
        // Extra args are written before sendResultAndDismiss(4), so they are already in place when
        // the result is sent.
        populateExtraArgs(launchFragmentInitializer, fragmentBundle);
        sendResultAndDismiss(4);
    }

    /**
     * Being static, the initializers hold no reference to the dialog fragment, so the stored
     * Executable does not carry it along. Absent keys read as 0.
     */
    public static class TroubleshootWebViewFragmentInitializer extends LazyFragmentInitializer {
        @Override
        public Fragment newFragment(Bundle extraArgs) {
            int deviceId = extraArgs.getInt("DEVICE_ID");
            int troubleType = extraArgs.getInt("TROUBLE_TYPE");

            return TroubleshootWebViewFragment.newInstance(deviceId, troubleType, true);
        }
    }

    public static class PowerOutageMapFragmenInitializer extends LazyFragmentInitializer {
        @Override
        public Fragment newFragment(Bundle extraArgs) {
            return new PowerOutageMapFragment();
        }
    }

    /**
     * Inner rather than static because onCreateViewHolder uses the enclosing fragment's context;
     * the fragment itself serves as the click listener.
     */
    public class TroubleItemsAdapter extends BaseRecyclableItemsAdapter<TroubleItemPresentable, TroubleItemViewHolder, OnRecyclerViewClickListener<TroubleItemPresentable>> {
        public TroubleItemsAdapter(OnRecyclerViewClickListener<TroubleItemPresentable> onClickListener) {
            super(onClickListener);
        }

        @Override
        public TroubleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            View view = LayoutInflater.from(TroubleItemsDialogFragment.this.getContext()).inflate(R.layout.trouble_item_row, parent, false);
            return new TroubleItemViewHolder(view);
        }
    }
}
