/*
 * Holds one scrubber card's thumbnail and progress bar and fills them from a DSEvent. bindEvent
 * picks the thumbnail in order: a bitmap already on the event, then a Glide load built by the
 * shared factory when the thumb URL is valid, and otherwise a plain default_black fill.
 * updateProgress is the light path used for progress-only rebinds.
 */
package com.lorvirio.alarmmobile.dailysummary.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.dailysummary.R;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlideRequestBuilderFactory;
import com.lorvirio.alarmmobile.dailysummary.view.DSProgressBar;
import com.bumptech.glide.Glide;

class DSScrubberViewHolder extends RecyclerView.ViewHolder {
    private final ImageView mThumbnail;
    private final DSProgressBar mProgressBar;
    private final DSScrubberAdapter.OnItemClicked mItemClicked;
    private final GlideRequestBuilderFactory mGlideRequestBuilderFactory;

    DSScrubberViewHolder(View itemView,
                         DSScrubberAdapter.OnItemClicked itemClicked,
                         GlideRequestBuilderFactory glideRequestBuilderFactory) {
        super(itemView);
        mThumbnail = (ImageView) itemView.findViewById(R.id.thumbNail);
        mProgressBar = (DSProgressBar) itemView.findViewById(R.id.progressBar);
        mItemClicked = itemClicked;
        mGlideRequestBuilderFactory = glideRequestBuilderFactory;

    }

    void updateProgress(DSEvent event) {
        mProgressBar.setProgress(event.getProgress());
    }

    void bindEvent(DSEvent event) {
        // Cancels any Glide load still pending for this recycled view, so an earlier event's image
        // cannot arrive later and overwrite this one.
        Glide.with(itemView.getContext()).clear(mThumbnail);
        if (event.getThumbBitmap() == null) {
            if (URLUtil.isValidUrl(event.getThumbUrl())) {
                mGlideRequestBuilderFactory.makeGlideRequestBuilder(Glide.with(itemView.getContext()), event.getThumbUrl())
                        .into(mThumbnail);
            } else {
                mThumbnail.setImageDrawable(new ColorDrawable(ContextCompat.getColor(itemView.getContext(), R.color.default_black)));
            }
        } else {
            mThumbnail.setImageBitmap(event.getThumbBitmap());
        }
        mProgressBar.setProgress(event.getProgress());

        // A new listener is set on each bind. It reads getAdapterPosition at click time, so the
        // index follows later moves of the item; the value is RecyclerView.NO_POSITION if the item
        // was removed before the next layout.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClicked.onItemClick(getAdapterPosition());
            }
        });
    }
}
