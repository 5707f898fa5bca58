/*
 * Holds one thumbnail row for a RecyclerView: an ImageView with the scale type chosen by the
 * caller, an optional card whose background marks selection, and a progress bar. loadImage hands
 * the image view and progress bar to ImageSensorUtils.loadImage, then sets the spoken description
 * and the TalkBack action text for that image number.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

/**
 * Holds the Image ImageView for a recycler view
 */

public class ImageRecyclerViewHolder extends RecyclerView.ViewHolder {

    // region Member Variables
    private ImageView mThumbnailImageView;
    /**
     * Found by id and possibly null, so both state methods check it before tinting.
     */
    private CardView mImageThumbnailHolder;
    private BrandedProgressBar mProgressBar;

    // endregion

    public ImageRecyclerViewHolder(View itemView, ImageView.ScaleType scaleType) {
        super(itemView);
        mThumbnailImageView = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        mThumbnailImageView.setScaleType(scaleType);
        mImageThumbnailHolder = (CardView) itemView.findViewById(R.id.image_thumbnail_holder);
        mProgressBar = (BrandedProgressBar) itemView.findViewById(R.id.thumbnail_progress_bar);
    }

    public ImageView getImage() {
        return mThumbnailImageView;
    }

    /**
     * Restores the surface color; call it when rebinding so a recycled holder does not keep the
     * selected tint.
     */
    public void setToInitialState() {
        if (mImageThumbnailHolder != null) {
            mImageThumbnailHolder.setCardBackgroundColor(ContextCompat.getColor(mImageThumbnailHolder.getContext(), R.color.background_surface));
        }
    }

    public void setToSelectedState() {
        if (mImageThumbnailHolder != null) {
            // Reads the accent color through itemView's context, which belongs to the same view
            // tree as the card.
            mImageThumbnailHolder.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.adc_accent_blue));
        }
    }

    public BrandedProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void loadImage(AlarmFragment parent, long imageId, int imageNumber, boolean shouldCacheCloudStorage) {
        // The progress bar and image view are handed over together so the loader can drive both
        // for this row.
        ImageSensorUtils.loadImage(parent, imageId, imageNumber, getProgressBar(), getImage(), shouldCacheCloudStorage);

        Resources resources = itemView.getResources();
        // imageNumber fills the string's placeholder, so 3 yields the description for image 3.
        mThumbnailImageView.setContentDescription(resources.getString(R.string.accessibility_image_n_from_sensor, imageNumber));
        AccessibilityExtensionsKt.setTalkBackActionDescription(mThumbnailImageView, resources.getString(R.string.accessibility_view_the_image));
    }
}
