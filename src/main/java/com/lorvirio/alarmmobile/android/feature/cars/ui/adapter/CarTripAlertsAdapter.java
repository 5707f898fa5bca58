/*
 * Lists a trip's alerts, one row each, showing a description, optional details, a formatted time
 * and an icon chosen from the alert type. Every row uses the same layout and a single view holder
 * that caches its views.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTripAlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TripAlertItem> mItems = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it need a notify call
     * to appear.
     */
    public CarTripAlertsAdapter(Context context, List<TripAlertItem> tripItemAlerts){
        mContext = context;
        mItems = tripItemAlerts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.car_trip_alert_item, parent, false);

        return new ViewHolderItem(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final TripAlertItem alertItem = getItem(i);
        final ViewHolderItem holderItem = (ViewHolderItem) viewHolder;
        holderItem.mAlertDescription.setText(alertItem.getAlertDesc());
        // Details are hidden with GONE when null or empty, so the row shrinks. The VISIBLE branch
        // resets recycled rows that hid them before.
        if(BaseStringUtils.isNullOrEmpty(alertItem.getAlertDetails())) {
            holderItem.mAlertDetail.setVisibility(View.GONE);
        } else {
            holderItem.mAlertDetail.setVisibility(View.VISIBLE);
            holderItem.mAlertDetail.setText(alertItem.getAlertDetails());
        }

        holderItem.mAlertDate.setText(CarUtils.getCarTroubleConditionsTimeFormatted(mContext, alertItem.getAlertDate()));
        // The icon resource comes from the alert type id, then it is tinted with the card text
        // color.
        holderItem.mAlertIcon.setImageDrawable(ContextCompat.getDrawable(mContext, CarUtils.getAlertIcon(alertItem.getAlertTypeId())));
        BaseBrandingUtils.setImageViewTint(holderItem.mAlertIcon, ContextCompat.getColor(mContext, R.color.card_text_color));
    }

    private TripAlertItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Caches the row's views once so that onBindViewHolder avoids repeated lookups.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder{

        private TextView mAlertDescription;
        private TextView mAlertDetail;
        private TextView mAlertDate;
        private ImageView mAlertIcon;

        public ViewHolderItem(View itemView){
            super(itemView);
            mAlertDescription = itemView.findViewById(R.id.alert_description);
            mAlertDetail = itemView.findViewById(R.id.alert_detail);
            mAlertDate = itemView.findViewById(R.id.alert_date);
            mAlertIcon = itemView.findViewById(R.id.alert_icon);
        }
    }
}
