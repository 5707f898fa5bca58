package com.lorvirio.alarmmobile.android.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

import java.util.ArrayList;
import java.util.List;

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
        // members are equal by their cameras' ids; their settings are in their camera list items
        return oldItem.equals(newItem) && cameraListItems(oldItem).equals(cameraListItems(newItem));
    }

    private static List<CameraListItem> cameraListItems(CameraGroupModel group) {
        List<CameraListItem> items = new ArrayList<>();
        for (CameraMemberModel member : group.getAllMembers()) {
            items.add(member.getCameraListItem());
        }
        return items;
    }
}
