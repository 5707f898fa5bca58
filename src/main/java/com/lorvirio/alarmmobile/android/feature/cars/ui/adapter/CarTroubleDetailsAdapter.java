/*
 * Lists the error codes of one car issue, one row each, all using the same layout and holder. Each
 * row shows the formatted code, an optional detail line and a formatted date, and its learn-more
 * link hands the error code to the listener's searchInBrowser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTroubleDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initial list is replaced in the constructor by the caller's list, which is used
     * directly rather than copied.
     */
    private List<CarErrorCodeItem> mItems = new ArrayList<>();
    private Context mContext;
    private CarErrorAdapterInterface mListener;


    public CarTroubleDetailsAdapter(Context context, List<CarErrorCodeItem> items, CarErrorAdapterInterface listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    /**
     * Inflates the row used for every error code item.
     *
     * @param viewGroup ViewGroup container for the item
     * @param viewType  type of view to be inflated
     * @return viewHolder to be inflated
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.car_trouble_detail_item, viewGroup, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // ViewHolderItem is the only holder onCreateViewHolder creates, so the cast below always
        // holds.
        final CarErrorCodeItem itemAtPosition = getItem(position);

        ((ViewHolderItem) viewHolder).bind(itemAtPosition);

    }

    private CarErrorCodeItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class ViewHolderItem extends RecyclerView.ViewHolder {
        private TextView mErrorDescription;
        private TextView mErrorDetail;
        private TextView mErrorDate;
        private TextView mLearnMore;

        public ViewHolderItem(View view) {
            super(view);

            mErrorDescription = (TextView) view.findViewById(R.id.error_description);
            mErrorDetail = (TextView) view.findViewById(R.id.error_detail);
            mErrorDate = (TextView) view.findViewById(R.id.error_date);
            mLearnMore = (TextView) view.findViewById(R.id.error_learn_more);

        }

        public void bind(CarErrorCodeItem dataItem) {
            mErrorDescription.setText(mContext.getString(R.string.cars_error_code, dataItem.getErrorCode()));
            // The detail line is hidden when details are null or empty and shown again otherwise,
            // so recycled rows never keep a previous item's visibility or text.
            if(BaseStringUtils.isNullOrEmpty(dataItem.getErrorDetails())) {
                mErrorDetail.setVisibility(View.GONE);
            } else {
                mErrorDetail.setVisibility(View.VISIBLE);
                mErrorDetail.setText(dataItem.getErrorDetails());
            }
            // Uses the same date and time formatting helper as the car issue rows in the trouble
            // conditions list.
            mErrorDate.setText(CarUtils.getCarTroubleDetailDateAndTimeFormatted(mContext, dataItem.getErrorDateUtc()));

            // The listener is replaced on each bind, so a tap searches for the code of the item
            // currently bound to this row.
            mLearnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.searchInBrowser(dataItem.getErrorCode());
                }
            });
        }
    }

}
