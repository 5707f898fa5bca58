/*
 * Lists the zones of one audio controller, taken from the cached GetAudioControllersResponse.
 * loadZones fills mZones before the adapter is created, and ZonesAdapter reads that list for its
 * rows. Tapping a row records the zone's device id as the selected AudioZoneItem in deviceSelector
 * and closes the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.audio.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the zones (rooms) of one audio controller; the one tapped becomes the selected zone of the
 * audio screens. Given a zone id, the zone's own controller is listed; otherwise the id is the
 * controller's.
 */
public class SelectAudioZoneOrRoomFragment extends AlarmFragment {

    private static final String EXTRA_IS_ZONE_ID = "EXTRA_IS_ZONE_ID";
    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    /**
     * Filled by loadZones and read by ZonesAdapter; it does not change while the list is on
     * screen.
     */
    private final List<AudioZoneItem> mZones = new ArrayList<>();

    public static SelectAudioZoneOrRoomFragment newInstance(boolean isZoneId, int deviceId) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_ZONE_ID, isZoneId);
        args.putInt(EXTRA_DEVICE_ID, deviceId);
        SelectAudioZoneOrRoomFragment fragment = new SelectAudioZoneOrRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the adapter is attached so that getItemCount sees the loaded zones.
        loadZones();
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new ZonesAdapter());
        return recyclerView;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.audio_play_zones;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    private void loadZones() {
        // Cleared so that a recreated view does not add the same zones a second time.
        mZones.clear();
        List<AudioZoneItem> allZones = new ArrayList<>();
        // Only the zone list output is wanted, so the other outputs are passed as null.
        AudioUtils.initResponse(getCachedResponse(GetAudioControllersResponse.class), null, allZones, null);
        // With no arguments the id is 0.
        int deviceId = getArguments() != null ? getArguments().getInt(EXTRA_DEVICE_ID) : 0;
        // Starts as the given id, so when the argument is not a zone id it is used directly as the
        // controller id.
        int controllerId = deviceId;
        if (getArguments() != null && getArguments().getBoolean(EXTRA_IS_ZONE_ID)) {
            // There is no break, so the last matching zone wins. If no zone has this id,
            // controllerId keeps the zone id itself. Example: zone 12 on controller 5 gives
            // controllerId 5, and every zone of controller 5, including 12, is listed.
            for (AudioZoneItem zone : allZones) {
                if (zone.getDeviceId() == deviceId) {
                    controllerId = zone.getControllerDeviceId();
                }
            }
        }
        for (AudioZoneItem zone : allZones) {
            if (zone.getControllerDeviceId() == controllerId) {
                mZones.add(zone);
            }
        }
    }

    private void onZoneSelected(AudioZoneItem zone) {
        // With no deviceSelector nothing is recorded, but the fragment still closes.
        if (deviceSelector != null) {
            deviceSelector.setSelectedIndex(AudioZoneItem.class, zone.getDeviceId());
        }
        finishFragment();
    }

    /**
     * Uses the platform one-line list row; the ViewHolder is an empty anonymous subclass because
     * RecyclerView.ViewHolder is abstract.
     */
    private class ZonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AudioZoneItem zone = mZones.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(zone.getName());
            // The listener captures this row's zone, so a recycled row is given a new listener at
            // each bind.
            holder.itemView.setOnClickListener(v -> onZoneSelected(zone));
        }

        @Override
        public int getItemCount() {
            return mZones.size();
        }
    }
}
