/*
 * One adapter serves both the large picture pages and the thumbnail strip; the layout id, scale
 * type and isThumbnail flag set which one. Each position binds frame mFrames[position] of event
 * mCorrelationId through the parent fragment. The selection is kept twice: as the index
 * mSelectedImage, which binding uses, and as the holder mSelectedHolder, which a later click
 * unhighlights. Taps change the selection only when a listener is given.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

/**
 * The uploaded pictures (frames) of one image sensor event, as pager pages or as thumbnails; the
 * selected thumbnail is highlighted.
 */
public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewHolder> {

    public interface OnThumbnailClickedListener {
        void onImageClicked(ImageRecyclerViewHolder holder);
    }

    private final int mLayoutId;
    private final ImageView.ScaleType mScaleType;
    private final boolean mIsThumbnail;
    private final long mCorrelationId;
    private final AlarmFragment mParent;
    private final int[] mFrames;
    private int mSelectedImage;
    private ImageRecyclerViewHolder mSelectedHolder;
    private final OnThumbnailClickedListener mListener;

    public ImageRecyclerViewAdapter(int layoutId, ImageView.ScaleType scaleType, boolean isThumbnail, long correlationId, AlarmFragment parent,
                                    int[] frames, int selectedImage, OnThumbnailClickedListener listener) {
        mLayoutId = layoutId;
        mScaleType = scaleType;
        mIsThumbnail = isThumbnail;
        mCorrelationId = correlationId;
        mParent = parent;
        // A null frame array becomes empty, so getItemCount returns 0 and binding never reads from
        // null.
        mFrames = frames != null ? frames : new int[0];
        mSelectedImage = selectedImage;
        mListener = listener;
    }

    @Override
    public ImageRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ImageRecyclerViewHolder(view, mScaleType);
    }

    @Override
    public void onBindViewHolder(ImageRecyclerViewHolder holder, int position) {
        holder.loadImage(mParent, mCorrelationId, mFrames[position], mIsThumbnail);
        // Holders are recycled, so each bind sets the highlight on or off, and the holder at the
        // selected index becomes mSelectedHolder.
        if (position == mSelectedImage) {
            holder.setToSelectedState();
            mSelectedHolder = holder;
        } else {
            holder.setToInitialState();
        }
        holder.itemView.setOnClickListener(v -> {
            // Without a listener, a tap neither moves the highlight nor reports anything.
            if (mListener != null) {
                setSelectedItem(holder);
                mListener.onImageClicked(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFrames.length;
    }

    /**
     * Moves the highlight to the given holder's picture.
     */
    public void setSelectedItem(ImageRecyclerViewHolder holder) {
        if (mSelectedHolder != null && mSelectedHolder != holder) {
            mSelectedHolder.setToInitialState();
        }
        // getBindingAdapterPosition returns NO_POSITION (-1) for a holder no longer bound. Later
        // binds then match no position, and no picture is highlighted.
        mSelectedImage = holder.getBindingAdapterPosition();
        mSelectedHolder = holder;
        holder.setToSelectedState();
    }
}
