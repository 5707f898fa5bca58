/*
 * Backs a RecyclerView of scrubber cards, one per DSEvent, reading the caller's list in place.
 * Each event gets one of three view types, based on whether it has a media URL and whether its
 * type is "imageSensor". The view type fixes the card's aspect ratio when the holder is created. A
 * bind with payloads only refreshes progress. A full bind hands the event to the holder, which
 * also routes clicks to the shared OnItemClicked.
 */
package com.lorvirio.alarmmobile.dailysummary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.dailysummary.R;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlideRequestBuilderFactory;

import java.util.ArrayList;
import java.util.List;

public class DSScrubberAdapter extends RecyclerView.Adapter<DSScrubberViewHolder> {

    /**
     * Held by reference, so it reflects the caller's later changes once the adapter is notified;
     * getItemCount reads its size directly.
     */
    private final ArrayList<DSEvent> mEvents;
    private final OnItemClicked mItemClicked;
    private final GlideRequestBuilderFactory mGlideRequestBuilderFactory;

    public interface OnItemClicked {
        void onItemClick(int position);
    }

    public DSScrubberAdapter(ArrayList<DSEvent> events, OnItemClicked itemClicked,
                             GlideRequestBuilderFactory glideRequestBuilderFactory) {
        mEvents = events;
        mItemClicked = itemClicked;
        mGlideRequestBuilderFactory = glideRequestBuilderFactory;
    }

    @Override
    public int getItemViewType(int position) {
        DSEvent event = mEvents.get(position);
        if (event.getMediaUrl() == null) {
            return "imageSensor".equals(event.getType()) ? 2 : 0;
        }
        return 1;
    }

    @Override
    public DSScrubberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String constraintDimensionRatio;

        // Type 0 gets a tall 1:2 card, while types 1 and 2 share 5:4; any other value throws, so a
        // new type in getItemViewType needs a case here.
        switch (viewType) {
            case 0:
                constraintDimensionRatio = "1:2";
                break;
            case 1:
            case 2:
                constraintDimensionRatio = "5:4";
                break;

            default:
                throw new IllegalArgumentException("Unknown view type");
        }

        ConstraintLayout itemLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scrubber_card_layout, parent, false);

        // Clones the inflated layout's constraints, changes only card_view's ratio and writes them
        // back; since this runs at creation, a recycled holder keeps its view type's ratio.
        ConstraintSet set = new ConstraintSet();
        set.clone(itemLayout);
        set.setDimensionRatio(R.id.card_view, constraintDimensionRatio);
        set.applyTo(itemLayout);

        return new DSScrubberViewHolder(itemLayout, mItemClicked, mGlideRequestBuilderFactory);
    }

    @Override
    public void onBindViewHolder(DSScrubberViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; any payload at all only updates the progress
        // bar and keeps the bound thumbnail and click listener. Null events are skipped in both
        // paths.
        if (payloads.size() == 0) {
            onBindViewHolder(holder, position);
        } else {
            DSEvent event = mEvents.get(position);
            if (event != null) {
                holder.updateProgress(event);
            }
        }
    }

    @Override
    public void onBindViewHolder(DSScrubberViewHolder holder, int position) {
        DSEvent event = mEvents.get(position);
        if (event != null) {
            holder.bindEvent(event);
        }
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }
}
