package com.lorvirio.alarmmobile.android.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;

/**
 * Live video pages are the same page when they show the same group (or single camera); a page is
 * rebound when its group's members or settings changed.
 */
public class LiveVideoDiffCallback extends DiffUtil.ItemCallback<CameraGroupModel> {

    @Override
    public boolean areItemsTheSame(@NonNull CameraGroupModel oldItem, @NonNull CameraGroupModel newItem) {
        return oldItem.getIdentifier().equals(newItem.getIdentifier());
    }

    @Override
    public boolean areContentsTheSame(@NonNull CameraGroupModel oldItem, @NonNull CameraGroupModel newItem) {
        return oldItem.equals(newItem);
    }
}
