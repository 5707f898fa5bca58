/*
 * Holds typed references to the views of the action_sets_action_item layout: a FrameLayout root
 * with a drag handle, a scene image inside its own RelativeLayout, a scene layout and a scene
 * name. Callers get an instance from inflate, which builds the layout and hands it to bind, or
 * from bind directly on an existing view tree. bind resolves each child once, so later access is a
 * plain field read. A missing child stops construction with a NullPointerException that names that
 * child's resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class ActionSetsActionItemBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;

    /**
     * Same object as rootView, exposed under the layout's root name; bind fills both from one
     * cast.
     */
    @NonNull public final FrameLayout container;

    @NonNull public final FrameLayout dragHandle;

    @NonNull public final ImageView sceneImage;

    @NonNull public final RelativeLayout sceneImageLayout;

    @NonNull public final RelativeLayout sceneLayout;

    @NonNull public final AlarmTextView sceneName;

    private ActionSetsActionItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull FrameLayout dragHandle, @NonNull ImageView sceneImage,
            @NonNull RelativeLayout sceneImageLayout, @NonNull RelativeLayout sceneLayout,
            @NonNull AlarmTextView sceneName) {
        this.rootView = rootView;
        this.container = container;
        this.dragHandle = dragHandle;
        this.sceneImage = sceneImage;
        this.sceneImageLayout = sceneImageLayout;
        this.sceneLayout = sceneLayout;
        this.sceneName = sceneName;
    }

    @Override
    @NonNull public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent even when not attaching lets the inflater build layout params for the root
     * from that parent. Any attaching happens afterwards through addView, so attachToParent true
     * requires a non-null parent.
     */
    @NonNull public static ActionSetsActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_sets_action_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException if a required child view is missing from {@code rootView}.
     */
    @NonNull public static ActionSetsActionItemBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup in progress. When a lookup fails and
        // control leaves the labelled block, the message below names exactly that view.
        int id;
        missingId: {
            // The root cast comes first, so a root that is not a FrameLayout fails with
            // ClassCastException before any child is looked up.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.drag_handle;
            FrameLayout dragHandle = ViewBindings.findChildViewById(rootView, R.id.drag_handle);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.scene_image;
            ImageView sceneImage = ViewBindings.findChildViewById(rootView, R.id.scene_image);
            if (sceneImage == null) {
                break missingId;
            }

            id = R.id.scene_image_layout;
            RelativeLayout sceneImageLayout = ViewBindings.findChildViewById(rootView, R.id.scene_image_layout);
            if (sceneImageLayout == null) {
                break missingId;
            }

            id = R.id.scene_layout;
            RelativeLayout sceneLayout = ViewBindings.findChildViewById(rootView, R.id.scene_layout);
            if (sceneLayout == null) {
                break missingId;
            }

            id = R.id.scene_name;
            AlarmTextView sceneName = ViewBindings.findChildViewById(rootView, R.id.scene_name);
            if (sceneName == null) {
                break missingId;
            }

            return new ActionSetsActionItemBinding((FrameLayout) rootView, container, dragHandle,
                    sceneImage, sceneImageLayout, sceneLayout, sceneName);
        }
        // Example: if scene_image is absent, id is R.id.scene_image and the message reads "Missing
        // required view with ID: <package>:id/scene_image", because getResourceName returns the
        // package, type and entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
