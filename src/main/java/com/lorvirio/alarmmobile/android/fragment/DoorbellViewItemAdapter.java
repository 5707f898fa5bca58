package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;

/**
 * One page per camera item. DiffUtil compares successive lists so only changed pages are rebound.
 */
public class DoorbellViewItemAdapter extends CameraViewItemAdapter<DoorbellPageViewHolder, CameraListItem> {

    private final DoorbellPageViewHolder.DoorbellListener mDoorbellListener;

    DoorbellViewItemAdapter(final DoorbellPageViewHolder.DoorbellListener listener, int layout) {
        super(layout, new DiffUtil.ItemCallback<CameraListItem>() {
            /**
             * Override for checking if two objects represent the same item
             *
             * @param oldItem Old CameraListItem to be compared
             * @param newItem New CameraListItem to be compared
             * @return True if the two items represent the same object
             */
            @Override
            public boolean areItemsTheSame(@NonNull final CameraListItem oldItem, @NonNull final CameraListItem newItem) {
                // Identity is the device id. A camera whose other fields change keeps its page and
                // is rebound in place, and two items with the same id count as one.
                return oldItem.getDeviceId() == newItem.getDeviceId();
            }

            /**
             * Override for checking if two objects represent the same contents
             *
             * @param oldItem Old CameraListItem to be compared
             * @param newItem New CameraListItem to be compared
             * @return True if the two items have the same content
             */
            @Override
            public boolean areContentsTheSame(@NonNull final CameraListItem oldItem,
                                              @NonNull final CameraListItem newItem) {
                // Any difference CameraListItem.equals reports causes that page to be rebound.
                return oldItem.equals(newItem);
            }
        });
        mDoorbellListener = listener;
    }

    @Override
    public DoorbellPageViewHolder createViewHolder(@NonNull final ViewGroup parent, final int viewType,
                                                   @NonNull final LayoutInflater layoutInflater) {
        // The item layout comes from the constructor. attachToRoot is false because the
        // RecyclerView attaches the view itself.
        return new DoorbellPageViewHolder(layoutInflater.inflate(mLayout, parent, false), mDoorbellListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final DoorbellPageViewHolder holder, final int position) {
        final CameraListItem cameraListItem = getItem(position);
        // The default preview is applied on every bind, including rebinds after a content change.
        holder.showCameraPreviewDefault(cameraListItem);
    }
}
