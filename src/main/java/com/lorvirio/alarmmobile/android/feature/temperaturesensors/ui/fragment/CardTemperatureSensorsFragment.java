/*
 * Shows remote temperature sensors as a dashboard card. init binds the layout, sets up a
 * RecyclerView with a private adapter, and builds a CardTemperatureSensorsPresenterImpl around the
 * card that generateDashboardCard supplies. The card framework's refresh hooks are forwarded to
 * that presenter, which calls back through showHideCard or setTemperatureSensorsAdapter. The
 * presenter is created in init rather than through createPresenter, and it is detached in
 * onDestroyView, where the binding is also dropped.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.databinding.CardTemperatureSensorsBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenter;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.TemperatureSensorViewHolder;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardCard;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.ViewProperties;
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.util.ArrayList;
import java.util.Set;

public class CardTemperatureSensorsFragment extends AlarmCardFragment implements CardTemperatureSensorsView {
    private CardTemperatureSensorsBinding mViewBinding;
    private CardTemperatureSensorsPresenter mPresenter;
    private TemperatureSensorItemAdapter mTemperatureSensorItemAdapter;

    @Override
    protected void init(View root) {
        mViewBinding = CardTemperatureSensorsBinding.bind(root);

        final RecyclerView temperatureSensorRecyclerView = mViewBinding.temperatureSensorRecyclerView;
        Context context = getContext();
        temperatureSensorRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider needs a Context, so without one the list is still set up, just without
        // dividers.
        if (context != null) {
            temperatureSensorRecyclerView.addItemDecoration(new ListDividerNoLineAtLastItemDecorator(context));
        }
        // The adapter starts with no list and reports zero rows until the presenter supplies
        // sensors.
        mTemperatureSensorItemAdapter = new TemperatureSensorItemAdapter();
        temperatureSensorRecyclerView.setAdapter(mTemperatureSensorItemAdapter);

        // The cast holds when mDashboardCard is the one generateDashboardCard returns, which is
        // always a TemperatureSensorsDashboardCard.
        final CardTemperatureSensorsPresenterImpl presenter = new CardTemperatureSensorsPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), (TemperatureSensorsDashboardCard) mDashboardCard);
        mPresenter = presenter;

        // Without a context the presenter is built but no view is attached to it, so its refreshes
        // have nothing to draw on.
        if (context != null) {
            presenter.attachView(this, new ViewProperties(context));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view destroyed before init ever set the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }

        // Dropping the binding stops the fragment from holding the destroyed view hierarchy; init
        // must run again before the binding is used.
        mViewBinding = null;
    }

    @Override
    public void showHideCard(boolean showCard) {
        toggleCard(showCard);
    }

    @Override
    public void setTemperatureSensorsAdapter(ArrayList<RemoteTemperatureSensorItem> remoteTemperatureSensors) {
        // The adapter keeps the presenter's list itself, and notifyDataSetChanged then redraws
        // every row rather than working out which rows changed.
        mTemperatureSensorItemAdapter.setTemperatureSensorItems(remoteTemperatureSensors);
        mTemperatureSensorItemAdapter.notifyDataSetChanged();
    }

    @Override
    protected DashboardCard generateDashboardCard() {
        return new TemperatureSensorsDashboardCard();
    }

    @Override
    protected boolean shouldShowHeaderArrow() {
        return false;
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.card_temperature_sensors;
    }

    @Override
    protected boolean shouldRefreshCard() {
        // Assumes init has already run, since init is the only place mPresenter is set.
        return mPresenter.shouldRefreshCard();
    }

    @Override
    protected void doRefreshCard() {
        mPresenter.doRefreshCalled();
    }

    @Override
    protected boolean usesCardOverlay() {
        return false;
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
    }

    @Override
    public Set<Integer> getPollingIds() {
        // The sensor IDs to poll come from the application-wide polling manager, not from this
        // card's own list.
        return getApplicationInstance().getUberPollingManager().getPollingTemperatureSensorIds();
    }

    @Override
    public CardTemperatureSensorsPresenter createPresenter() {
        // Returns null because this card builds its presenter in init instead.
        return null;
    }

    @Override
    public String getPresenterKey() {
        // No presenter key is given, in line with createPresenter returning null.
        return null;
    }

    @Override
    public String getViewMetricLocation() {
        // Metrics for this card are reported under the fixed location "Dashboard".
        return "Dashboard";
    }

    private class TemperatureSensorItemAdapter extends RecyclerView.Adapter<TemperatureSensorViewHolder> {
        /**
         * Null until setTemperatureSensorItems first runs; the caller's list is held as is, not
         * copied.
         */
        private ArrayList<RemoteTemperatureSensorItem> mTemperatureSensorItems;

        public TemperatureSensorItemAdapter() {
        }

        public void setTemperatureSensorItems(ArrayList<RemoteTemperatureSensorItem> temperatureSensorItems) {
            mTemperatureSensorItems = temperatureSensorItems;
        }

        @Override
        public TemperatureSensorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a LinearLayout inflated without attaching it to the parent, because
            // RecyclerView attaches rows itself.
            LinearLayout viewHolder = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_temperature_sensor_view_holder, parent, false);

            return new TemperatureSensorViewHolder(viewHolder);
        }

        @Override
        public void onBindViewHolder(TemperatureSensorViewHolder viewHolder, int position) {
            // Every row is bound with the same two false flags, so rows differ only by their
            // sensor item.
            viewHolder.update(mTemperatureSensorItems.get(position), false, false);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no rows exist, and onBindViewHolder is never called,
            // before the first list arrives.
            return mTemperatureSensorItems != null ? mTemperatureSensorItems.size() : 0;
        }
    }
}
