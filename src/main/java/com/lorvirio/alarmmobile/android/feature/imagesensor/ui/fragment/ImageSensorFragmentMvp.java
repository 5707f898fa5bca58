/*
 * Shows the image uploads from the cached dashboard response as a two-column grid, filtered by a
 * time frame kept in default shared preferences. loadItems rebuilds the shared mItems list in
 * place on every onStart, after the filter dialog returns an in-range choice, and whenever a
 * dashboard response arrives. The inner GalleryAdapter reads mItems by position. It shows each
 * upload's first frame, and a tap opens that event's details fragment. The filter dialog is
 * preselected from the stored time frame, and the new choice is saved before the list is reloaded,
 * so the reload sees it.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.BaseImageSensorPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.BaseImageSensorPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog.ImageSensorFilterDialog;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageGalleryAdapterItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageRecyclerViewHolder;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The images screen: the latest image sensor uploads as a grid (within the chosen time frame),
 * with peek-in and the time frame filter in the menu; a picture opens its event's details.
 */
public class ImageSensorFragmentMvp extends BaseImageSensorFragment<BaseImageSensorClient, BaseImageSensorView, BaseImageSensorPresenter> {

    /**
     * The chosen filter is saved under this key as the decimal string of the filter's int value,
     * not as an int preference.
     */
    private static final String FILTER_PREFERENCE = "gallery_time_frame_filter";

    /**
     * Final and refilled in place, so the adapter always reads the same list instance that
     * loadItems clears and fills.
     */
    private final List<ImageGalleryAdapterItem> mItems = new ArrayList<>();
    /**
     * Created in onCreateView; until then loadItems fills mItems but skips the adapter refresh.
     */
    private GalleryAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is not used; the screen's whole content is the
        // RecyclerView built below.
        super.onCreateView(inflater, container, savedInstanceState);
        // Needed for this fragment's options menu items to be shown.
        setHasOptionsMenu(true);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        mAdapter = new GalleryAdapter();
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start picks up a filter or cached dashboard that changed while the
        // screen was stopped.
        loadItems();
    }

    @Override
    public BaseImageSensorPresenter createPresenter() {
        return new BaseImageSensorPresenterImpl(getAlarmApplication());
    }

    @Override
    public boolean isPageFragment() {
        return false;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.menu_images);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void showFilterDialog() {
        // Stays 0 when the stored time frame matches no filter. The loop has no break, so if two
        // filters share a value, the last one wins; a stored value equal to FILTERS[2].getValue()
        // selects index 2.
        int selectedIndex = 0;
        int timeFrame = ImageSensorUtils.getTimeFrameTypeFromSharedPref(requireContext());
        for (int i = 0; i < ImageSensorFilterDialog.FILTERS.length; i++) {
            if (ImageSensorFilterDialog.FILTERS[i].getValue() == timeFrame) {
                selectedIndex = i;
            }
        }
        // The listener tag routes the dialog's result back to onDialogFinished.
        showFragmentDialog(DialogFactory.buildImageSensorFilterDialog(R.string.image_sensor_gallery_filters, getListenerTag(), selectedIndex));
    }

    @Override
    public void onDialogFinished(int dialogID, int resultCode, Intent data) {
        // The filter and the peek-in dialogs both use request code 0; only the filter answers with a
        // single choice.
        if (dialogID == 0 && data != null && data.hasExtra("selected_single_choice_item") && resultCode == 1
                && !data.hasExtra("selected_multi_choice_items")) {
            int index = data.getIntExtra("selected_single_choice_item", 0);
            // An index outside FILTERS, such as -1, leaves the preference unchanged and skips the
            // reload, but still returns below.
            if (index >= 0 && index < ImageSensorFilterDialog.FILTERS.length) {
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the loadItems call right after already sees the new time frame.
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putString(FILTER_PREFERENCE, Integer.toString(ImageSensorFilterDialog.FILTERS[index].getValue())).apply();
                loadItems();
            }
            // Returning keeps a handled filter result from also reaching the base class.
            return;
        }
        // Every other dialog result goes to the base class.
        super.onDialogFinished(dialogID, resultCode, data);
    }

    @Override
    public boolean isUpdateRelevant(String requestClass) {
        // a dashboard answered while the screen shows brings its latest uploads
        return DashboardRequest.class.getCanonicalName().equals(requestClass);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        // Only dashboard responses change the grid; other updates are ignored.
        if (response instanceof GetDashboardResponse) {
            loadItems();
        }
    }

    /**
     * The dashboard's latest uploads, newest first, kept to the chosen time frame.
     */
    private void loadItems() {
        // Clearing first means a missing dashboard or a null upload list leaves the grid empty,
        // not stale.
        mItems.clear();
        GetDashboardResponse dashboard = getCachedResponse(GetDashboardResponse.class);
        ArrayList<EventHistoryItem> uploads = dashboard != null ? dashboard.getLastImageUploads() : null;
        if (uploads != null) {
            TimeFrameFilterEnum filter = TimeFrameFilterEnum.fromInt(ImageSensorUtils.getTimeFrameTypeFromSharedPref(requireContext()));
            // LAST_50_EVENTS caps at 50 and LAST_20_EVENTS at 20. Every other filter, including
            // the time-based ones, caps at 25, so TODAY shows at most 25 of today's uploads.
            int maxEvents = filter == TimeFrameFilterEnum.LAST_50_EVENTS ? 50 : filter == TimeFrameFilterEnum.LAST_20_EVENTS ? 20 : 25;
            for (EventHistoryItem item : uploads) {
                // Keeps the first maxEvents matching items in the list's own order. Later items
                // are still visited but skipped once the cap is reached.
                if (mItems.size() < maxEvents && isInTimeFrame(item, filter)) {
                    mItems.add(new ImageGalleryAdapterItem(item));
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Windows are measured from local midnight today, using the default time zone of
     * Calendar.getInstance().
     */
    private static boolean isInTimeFrame(EventHistoryItem item, TimeFrameFilterEnum filter) {
        Calendar startOfToday = Calendar.getInstance();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        // Each item needs a parsed event date, because getTime() is called on it directly.
        long eventTime = item.getEventDateParsed().getTime();
        long dayStart = startOfToday.getTimeInMillis();
        long oneDay = 24L * 60 * 60 * 1000;
        switch (filter) {
            case TODAY:
                // Anything from midnight onward matches, including times later than now.
                return eventTime >= dayStart;
            case YESTERDAY:
                // From midnight yesterday up to, but not including, midnight today.
                return eventTime >= dayStart - oneDay && eventTime < dayStart;
            case LAST_SEVEN_DAYS:
                // Today plus the six days before it: on a Wednesday the window starts at the
                // previous Thursday's midnight.
                return eventTime >= dayStart - 6 * oneDay;
            default:
                // The count-based filters and any other value match every time, leaving only the
                // cap in loadItems.
                return true;
        }
    }

    private class GalleryAdapter extends RecyclerView.Adapter<ImageRecyclerViewHolder> {

        @NonNull
        @Override
        public ImageRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_thumbnail, parent, false);
            // Thumbnails fill their cell and are center-cropped.
            return new ImageRecyclerViewHolder(view, ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageRecyclerViewHolder holder, int position) {
            EventHistoryItem event = mItems.get(position).getEventHistoryItem();
            int[] frames = event.getUploadedFrames();
            // Uses the event's first uploaded frame, or frame 1 when none are listed; the final
            // true loads it as a thumbnail.
            holder.loadImage(ImageSensorFragmentMvp.this, event.getCorrelatedId(), frames.length > 0 ? frames[0] : 1, true);
            holder.itemView.setOnClickListener(v -> startNewFragment(ImageSensorDetailsFragmentMvp.newInstance(event, requireContext()), true));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
