/*
 * Shows a car's trip history as a flat list of rows, one block per day. initElements turns each
 * day into a single collapsed row, or into a header row, one row per trip and a footer row when
 * the day is in the expanded list. Tapping a header calls toggleExpandedSection, which swaps that
 * header and inserts or removes the day's rows in place with fine-grained notifications. Each view
 * holder binds one row type, chosen by the layout resource id that the element reports. Tapping a
 * trip row hands the day list and the indices to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.AlarmTextAlignmentWrapper;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarCollapsedDayElement;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarDayFooterElement;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarDayHeaderElement;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarHistoryElement;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTripElement;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTripIndicatorsView;
import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CarHistoryAdapter extends RecyclerView.Adapter<CarHistoryAdapter.BaseViewHolder> {

    private Context mContext;
    /**
     * Flat row list that backs every position callback; an expanded day takes its trip count plus
     * two entries, a collapsed day takes one.
     */
    private List<CarHistoryElement> mDataset = new ArrayList<>();
    /**
     * Day list last passed to setAdapterItems, kept so that trip clicks can report the index of a
     * day.
     */
    private List<CarDayTrips> mCarDayTripsList;
    /**
     * Days currently expanded; membership is tested with contains, so it depends on how
     * CarDayTrips compares.
     */
    private List<CarDayTrips> mExpandedDataset = new ArrayList<>();
    private CarHistoryAdapterInterface mListener;
    /**
     * Captured when the adapter is attached; toggleExpandedSection reads its animator, so toggling
     * needs an attached adapter.
     */
    private RecyclerView mRecyclerView;

    public CarHistoryAdapter(Context context){
        mContext = context;
    }

    public void setListener(CarHistoryAdapterInterface listener){
        mListener = listener;
    }


    /**
     * Rebuilds rows from scratch using the current expanded set. A day with 2 trips that is
     * expanded yields header, trip, trip, footer; otherwise it yields one collapsed row. An empty
     * input gives an empty list.
     */
    private List<CarHistoryElement> initElements(List<CarDayTrips> carDayTripsList){
        List<CarHistoryElement> elements = new ArrayList<>();

        for (int position = 0; position < carDayTripsList.size(); position++) {
            CarDayTrips carDayTrips = carDayTripsList.get(position);

            if (!mExpandedDataset.contains(carDayTrips)) {

                elements.add(new CarCollapsedDayElement(carDayTrips));

            } else {

                elements.add(new CarDayHeaderElement(carDayTrips));

                for (TripItem tripItem : carDayTrips.getTripList()) {
                    elements.add(new CarTripElement(tripItem, carDayTrips));
                }

                elements.add(new CarDayFooterElement(carDayTrips));
            }
        }
        return elements;
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it is inflated directly.
        final View view =
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(viewType, parent, false);

        switch (viewType){
            case R.layout.car_history_collapsed:
                return new ViewHolderCollapsed(view);
            case R.layout.car_history_header:
                return new ViewHolderHeader(view);
            case R.layout.car_history_footer:
                return new ViewHolderFooter(view);
            case R.layout.car_history_item:
                return new ViewHolderItem(view);
        }

        // Reached when an element reports a view type other than the four row layouts.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure you're using types correctly");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mDataset.get(position).getViewType();
    }

    private CarHistoryElement getItem(int position) {
        return mDataset.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Expansion state is read during the rebuild, so call setExpandedDataset before this to
     * restore expanded days. The full refresh disables item animations for this change.
     */
    public void setAdapterItems(List<CarDayTrips> carDayTripsList){
        mDataset = initElements(carDayTripsList);
        mCarDayTripsList = carDayTripsList;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, which lets callers save the expansion state.
     */
    public List<CarDayTrips> getExpandedDataset() {
        return mExpandedDataset;
    }

    /**
     * Does not refresh the rows by itself; the change shows on the next setAdapterItems or toggle.
     */
    public void setExpandedDataset(List<CarDayTrips> expandedDataset) {
        mExpandedDataset = expandedDataset;
    }

    private void toggleExpandedSection(final int headerPosition, CarDayTrips carDayTrips){

        // Ignores taps while an item animation runs, so that a second toggle cannot shift indices
        // under rows that are still moving.
        if (isAnimationRunning()) {
            return;
        }

        int position;
        final boolean sectionIsExpanded = mExpandedDataset.contains(carDayTrips);
        // Collapsing removes the rows just below the header, always at index headerPosition + 1,
        // because each removal shifts the next row up. With a header at 4 and 3 trips, index 5 is
        // removed three times for the trips, then once more for the footer.
        if(sectionIsExpanded) {
            mExpandedDataset.remove(carDayTrips);
            //remove the elements
            for (position = 0; position < carDayTrips.getTripList().size(); position++) {
                mDataset.remove(headerPosition + 1);
                this.notifyItemRemoved(headerPosition + 1);
            }

            mDataset.remove(headerPosition + 1); //footer
            this.notifyItemRemoved(headerPosition + 1);

            // The header row becomes a collapsed row in place, so that position is notified as
            // changed rather than removed.
            mDataset.set(headerPosition, new CarCollapsedDayElement(carDayTrips));
            this.notifyItemChanged(headerPosition);

        } else {
            mDataset.set(headerPosition, new CarDayHeaderElement(carDayTrips));
            this.notifyItemChanged(headerPosition);

            // Expanding inserts trips at headerPosition + 1 onward. With the header at 4 and 3
            // trips, trips land at 5, 6 and 7, position ends at 3, and the footer goes to 4 + 3 +
            // 1 = 8.
            position = 0;

            for (TripItem tripItem : carDayTrips.getTripList()) {
                position++;
                mDataset.add(headerPosition + position, new CarTripElement(tripItem, carDayTrips));
                this.notifyItemInserted(headerPosition + position);
            }
            mDataset.add(headerPosition + position + 1, new CarDayFooterElement(carDayTrips));
            this.notifyItemInserted(headerPosition + position + 1);

            // Recorded last, after the rows exist; a later setAdapterItems rebuild will also show
            // this day expanded.
            mExpandedDataset.add(carDayTrips);
        }
    }

    private boolean isAnimationRunning() {
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        return animator != null && animator.isRunning();
    }

    /**
     * Common base that lets onBindViewHolder bind any row type through one call.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(CarHistoryElement element);
    }

    /**
     * Reuses the header binding for the date and indicators, then adds its own tap target, alert
     * icon and spoken description for the collapsed layout.
     */
    public class ViewHolderCollapsed extends ViewHolderHeader{

        private ImageView mAlertIcon;
        private ConstraintLayout mHeaderContainer;

        public ViewHolderCollapsed(View itemView){
            super(itemView);

            ImageView arrowExpand = itemView.findViewById(R.id.arrow_expand);
            mHeaderContainer = itemView.findViewById(R.id.header_collapsed);

            AccessibilityExtensionsKt
                    .setTalkBackActionDescription(mHeaderContainer,
                            mContext.getString(R.string.car_accessibility_expand));

            BaseBrandingUtils.setImageViewTint(arrowExpand,
                    ContextCompat.getColor(mContext, R.color.car_arrow_gray));

            mAlertIcon = itemView.findViewById(R.id.alert_icon);
            BaseBrandingUtils.setImageViewTint(mAlertIcon,
                    ContextCompat.getColor(mContext, R.color.car_alerts_red));
        }

        @Override
        public void bind(final CarHistoryElement element){
            // The parent bind fills in the date and indicators. It also wires the header container
            // only if the parent found one in this layout.
            super.bind(element);

            mHeaderContainer.setOnClickListener(v -> {
                // Looks up the row's current index when the tap happens, not at bind time, since
                // expanding or collapsing other days moves rows; -1 means the element is no longer
                // in the list.
                int headerPosition = mDataset.indexOf(element);
                if(headerPosition != -1){
                    toggleExpandedSection(headerPosition, element.getCarDayTrips());
                }
            });

            // The alert icon is made INVISIBLE rather than GONE, so the row layout keeps its
            // space.
            boolean hasAlert = element.getCarDayTrips().getAlerts() > 0;
            mAlertIcon.setVisibility(hasAlert ? View.VISIBLE : View.INVISIBLE);

            final Date date = element.getCarDayTrips().getDate();
            final SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The spoken text is weekday plus full date, with the driving-alerts phrase added only
            // when the day has alerts.
            AccessibilityExtensionsKt.appendWithSpace(ssb, getHeaderTalkBack(date));

            if(hasAlert)
                ssb.append(mContext.getString(R.string.car_accessibility_driving_alerts));

            mHeaderContainer.setContentDescription(ssb);
        }
    }

    public class ViewHolderHeader extends BaseViewHolder{

        private View mHeaderContainer;
        private AlarmTextView mHeaderDate;
        private CarTripIndicatorsView mIndicatorsView;

        /**
         * ViewHolderCollapsed runs this constructor too, so the arrow and header container may be
         * absent; null checks skip them.
         */
        public ViewHolderHeader(View itemView) {
            super(itemView);
            ImageView arrowCollapse = itemView.findViewById(R.id.arrow_collapse);

            if(arrowCollapse != null){
                BaseBrandingUtils.setImageViewTint(arrowCollapse,
                        ContextCompat.getColor(mContext, R.color.car_arrow_gray));
            }
            mHeaderContainer = itemView.findViewById(R.id.header);

            if(mHeaderContainer != null)
                AccessibilityExtensionsKt
                    .setTalkBackActionDescription(mHeaderContainer, mContext.getString(R.string.car_accessibility_collapse));

            mHeaderDate = itemView.findViewById(R.id.header_date);
            mIndicatorsView = itemView.findViewById(R.id.indicators);
        }

        @Override
        void bind(final CarHistoryElement element){
            final CarDayTrips carDayTrips = element.getCarDayTrips();
            String tripDate = CarUtils.getCarTripDateFormattedForTripsList(mContext, carDayTrips.getDate().getTime());

            mHeaderDate.setText(tripDate);

            if (mHeaderContainer != null) {
                mHeaderContainer.setOnClickListener(v -> {
                    int headerPosition = mDataset.indexOf(element);

                    if (headerPosition != -1) {
                        toggleExpandedSection(headerPosition, carDayTrips);
                    }
                });

                mHeaderContainer.setContentDescription(getHeaderTalkBack(carDayTrips.getDate()));
            }

            final SpannableStringBuilder ssb = new SpannableStringBuilder();
            final ArrayList<IndicatorItem> indicatorItems = new ArrayList<>();

            // Each indicator is added only when its value is not marked unknown, in this order:
            // duration, fuel, distance, efficiency. A matching spoken phrase goes into ssb at the
            // same time. The duration is widened to double to go through the same unknown check.
            if(!CarUtils.isUnknownInfo((double) carDayTrips.getDuration())){
                indicatorItems.add(new IndicatorItem(R.drawable.icn_timer,
                        mContext.getString(R.string.car_trip_duration),
                        AlarmDateUtils.getHoursAndMinutes(mContext, carDayTrips.getDuration())));
                
                final String tempDurationTalkBack = AlarmDateUtils.getTalkBackHoursAndMinutes(mContext, carDayTrips.getDuration());
                AccessibilityExtensionsKt.appendWithSpace(ssb, mContext.getString(R.string.car_accessibility_trip_duration, tempDurationTalkBack));
            }
            
            if(!CarUtils.isUnknownInfo(carDayTrips.getFuelConsumed())){
                final String fuelUsed = CarUtils.getCarFuelUsedDailyTrip(mContext, 
                        carDayTrips.getFuelConsumed(), carDayTrips.getDistanceUnit());
                indicatorItems.add(new IndicatorItem(R.drawable.icn_car_fuel, 
                        mContext.getString(R.string.car_fuel_used), fuelUsed));

                final String fuelUsedTalkBack = CarUtils.getCarFuelUsedTalkBack(mContext, 
                        carDayTrips.getFuelConsumed(), carDayTrips.getDistanceUnit());
                AccessibilityExtensionsKt.appendWithSpace(ssb, mContext.getString(R.string.car_accessibility_fuel_used, fuelUsedTalkBack));
            }
            
            if(!CarUtils.isUnknownInfo(carDayTrips.getDistance())){
                final String distance = CarUtils.getCarTripDistance(mContext, carDayTrips.getDistance(), carDayTrips.getDistanceUnit());
                indicatorItems.add(new IndicatorItem(R.drawable.icn_car_trip_distance, 
                        mContext.getString(R.string.car_distance),
                        distance));

                final String distanceTalkBack = CarUtils.getCarTripDistanceTalkBack(mContext, carDayTrips.getDistance(), carDayTrips.getDistanceUnit());
                AccessibilityExtensionsKt.appendWithSpace(ssb, mContext.getString(R.string.car_accessibility_distance, distanceTalkBack));
            }
            
            if(!CarUtils.isUnknownInfo(carDayTrips.getEfficiency())){
                final String efficiency = CarUtils.getCarEfficiency(mContext, carDayTrips.getEfficiency(), carDayTrips.getDistanceUnit());
                indicatorItems.add(new IndicatorItem(R.drawable.icn_car_efficiency,
                        mContext.getString(R.string.car_efficiency), efficiency));

                final String efficiencyTalkBack = CarUtils.getCarEfficiencyTalkBack(mContext, carDayTrips.getEfficiency(), carDayTrips.getDistanceUnit());
                AccessibilityExtensionsKt.appendWithSpace(ssb, mContext.getString(R.string.car_accessibility_efficiency, efficiencyTalkBack));
            }

            // Indicators and their combined spoken description are set only when this layout has
            // an indicators view.
            if(mIndicatorsView != null){
                mIndicatorsView.setElements(indicatorItems);
                mIndicatorsView.setContentDescription(ssb);
            }
        }
    }

    public class ViewHolderItem extends BaseViewHolder{

        private AlarmTextAlignmentWrapper mHistoryDate;
        private AlarmTextAlignmentWrapper mHistoryTimeDuration;
        private AlarmTextAlignmentWrapper mHistoryDistance;
        private ImageView mAlertIcon;
        private LinearLayout mRowContainer;

        public ViewHolderItem(View itemView){
            super(itemView);

            mHistoryDate = itemView.findViewById(R.id.history_date);
            mHistoryTimeDuration = itemView.findViewById(R.id.history_time_duration);
            mHistoryDistance = itemView.findViewById(R.id.history_distance);
            mRowContainer = itemView.findViewById(R.id.item);
            
            mAlertIcon = itemView.findViewById(R.id.alert_icon);
            BaseBrandingUtils.setImageViewTint(mAlertIcon,
                    ContextCompat.getColor(mContext, R.color.car_alerts_red));

            ImageView arrowTripDetails = itemView.findViewById(R.id.arrow_trip_details);
            BaseBrandingUtils.setImageViewTint(arrowTripDetails,
                    ContextCompat.getColor(mContext, R.color.car_arrow_gray));
        }

        @Override
        void bind(final CarHistoryElement element) {
            // Only CarTripElement rows use the item layout, so the cast relies on the element's
            // view type matching.
            TripItem tripItem = ((CarTripElement) element).getTripItem();

            final String tripDate = CarUtils.getCarTripTimeFormatted(mContext, tripItem.getStartTimeUTC());
            mHistoryDate.setText(tripDate);
            mHistoryTimeDuration.setText(AlarmDateUtils.getHoursAndMinutes(mContext, tripItem.getDuration()));
            final boolean hasItemAlert = tripItem.getTripAlertsList().size() > 0;
            // Visibility is set on every bind because recycled holders keep the previous row's
            // state.
            mAlertIcon.setVisibility(hasItemAlert ? View.VISIBLE : View.INVISIBLE);
            final String tripDistance = CarUtils.getCarTripDistance(mContext, tripItem.getDistance(), tripItem.getDistanceUnits());
            mHistoryDistance.setText(tripDistance);

            final SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Spoken order is start time, duration, distance, then the alerts phrase if the trip
            // has any alerts.
            AccessibilityExtensionsKt.appendWithSpace(ssb, CarUtils.getCarTripTimeTalkBack(mContext, tripItem.getStartTimeUTC(), tripDate));
            AccessibilityExtensionsKt.appendWithSpace(ssb, AlarmDateUtils.getTalkBackHoursAndMinutes(mContext, tripItem.getDuration()));
            AccessibilityExtensionsKt.appendWithSpace(ssb, CarUtils.getCarTripDistanceTalkBack(mContext, tripItem.getDistance(), tripItem.getDistanceUnits()));

            if(hasItemAlert) ssb.append(mContext.getString(R.string.car_accessibility_driving_alerts));

            final String action = mContext.getString(R.string.car_accessibility_history_trip_time_duration_distance_action);

            AccessibilityExtensionsKt.setTalkBackActionDescription(mRowContainer, ssb, action);

            mRowContainer.setOnClickListener(v -> {
                if(mListener != null){
                    // Passes the trip's index within its day and the day's index within the last
                    // list given to setAdapterItems. The cast needs that list to be an ArrayList.
                    int position = element.getCarDayTrips().getTripList().indexOf(((CarTripElement) element).getTripItem());
                    int selectedDay = mCarDayTripsList.indexOf(element.getCarDayTrips());
                    mListener.showTripDetails((ArrayList<CarDayTrips>) mCarDayTripsList, position, selectedDay);
                }
            });
        }
    }

    public class ViewHolderFooter extends BaseViewHolder{

        public ViewHolderFooter(View itemView){
            super(itemView);
        }

        @Override
        void bind(CarHistoryElement element) {

        }
    }

    /**
     * Builds the day's spoken label: the full weekday name in the device locale and the adapter's
     * time zone, then the date with the month written out.
     */
    private SpannableStringBuilder getHeaderTalkBack(Date date){
        Locale locale = mContext.getResources().getConfiguration().locale;
        final SimpleDateFormat df = new SimpleDateFormat("EEEE", locale);
        df.setTimeZone(AlarmDateUtils.getTimeZone());
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        AccessibilityExtensionsKt.appendWithSpace(ssb, df.format(date));
        AccessibilityExtensionsKt.appendWithSpace(ssb, CarUtils.getCarTripDateFormattedFullMonth(mContext, date.getTime()));
        return ssb;
    }
}
