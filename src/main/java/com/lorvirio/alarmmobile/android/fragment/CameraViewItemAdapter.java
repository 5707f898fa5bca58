package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages of a camera pager (live video, doorbells): one page per item, each inflated from the
 * given layout. Only pages whose item changed are rebound when a new list is submitted.
 */
public abstract class CameraViewItemAdapter<VH extends RecyclerView.ViewHolder, M> extends ListAdapter<M, VH> {

    protected final int mLayout;

    protected CameraViewItemAdapter(int layout, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        mLayout = layout;
    }

    public abstract VH createViewHolder(@NonNull ViewGroup parent, int viewType, LayoutInflater inflater);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType, LayoutInflater.from(parent.getContext()));
    }
}
