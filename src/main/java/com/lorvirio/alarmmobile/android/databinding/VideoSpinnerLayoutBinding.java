/*
 * Binds the video spinner layout, rooted at a ConstraintLayout, to fields for an anchor view, a
 * camera label, a chevron image and a group name with its header. Callers obtain it through
 * inflate, which inflates unattached and then binds, or through bind on an existing hierarchy;
 * bind checks the five ids in a fixed order and throws on the first that is missing, so every
 * field of a returned binding is non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

@SuppressWarnings("all")
public final class VideoSpinnerLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so any view class placed under the anchor id is accepted; bind
     * applies no narrower type to it.
     */
    @NonNull
    public final View anchor;

    @NonNull
    public final TextView camera;

    @NonNull
    public final ImageView chevronDown;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final TextView groupNameHeader;

    private VideoSpinnerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
            @NonNull TextView camera, @NonNull ImageView chevronDown, @NonNull TextView groupName,
            @NonNull TextView groupNameHeader) {
        this.rootView = rootView;
        this.anchor = anchor;
        this.camera = camera;
        this.chevronDown = chevronDown;
        this.groupName = groupName;
        this.groupNameHeader = groupNameHeader;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself; attaching, when
        // asked, happens afterwards through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.video_spinner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSpinnerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup writes id first, so a break lands on the error path with the id that failed;
        // with camera and group_name both absent, the message names camera, the earlier check.
        missingId: {
            id = R.id.anchor;
            View anchor = ViewBindings.findChildViewById(rootView, id);
            if (anchor == null) {
                break missingId;
            }
            id = R.id.camera;
            TextView camera = ViewBindings.findChildViewById(rootView, id);
            if (camera == null) {
                break missingId;
            }
            id = R.id.chevron_down;
            ImageView chevronDown = ViewBindings.findChildViewById(rootView, id);
            if (chevronDown == null) {
                break missingId;
            }
            id = R.id.group_name;
            TextView groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }
            id = R.id.group_name_header;
            TextView groupNameHeader = ViewBindings.findChildViewById(rootView, id);
            if (groupNameHeader == null) {
                break missingId;
            }

            return new VideoSpinnerLayoutBinding((ConstraintLayout) rootView, anchor, camera,
                    chevronDown, groupName, groupNameHeader);
        }
        // Only the break path reaches this; the id becomes its full resource name for the message
        // of the NullPointerException thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
