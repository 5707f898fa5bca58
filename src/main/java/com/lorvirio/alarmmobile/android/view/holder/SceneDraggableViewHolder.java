/*
 * Holds the icon and name views of a draggable scene row. The base constructor resolves the
 * container and drag handle through the two overrides and sets the handle's reorder accessibility
 * text, so both ids must exist in the row layout.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Viewholder for draggable Scenes - both edit and default draggable scenes
 */
public class SceneDraggableViewHolder extends AlarmBaseDraggableItemViewHolder {

    public ImageView mSceneIcon;
    public TextView mSceneName;


    public SceneDraggableViewHolder(View v) {
        super(v);
        mSceneIcon = (ImageView) v.findViewById(R.id.scene_image);
        mSceneName = (TextView) v.findViewById(R.id.scene_name);
    }

    @Override
    protected int getDragHandleResourceId() {
        return R.id.drag_handle;
    }

    @Override
    protected int getContainerResourceId() {
        return R.id.container;
    }
}
