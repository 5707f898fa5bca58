/*
 * Binds the movable_list_item layout: a ConstraintLayout root holding an inner item layout, a
 * title, a type icon, a drag handle and an add/remove icon inside a FrameLayout. inflate builds
 * the tree detached, optionally attaches it, and calls bind. bind looks up all six children in a
 * fixed order and throws on the first one it cannot find, so the returned object never has null
 * fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class MovableListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView addRemoveIcon;

    /**
     * A FrameLayout container around addRemoveIcon, bound separately so callers can reach the
     * container and the icon independently.
     */
    @NonNull
    public final FrameLayout addRemoveIconButton;

    @NonNull
    public final ImageView dragHandle;

    /**
     * A ConstraintLayout found below the root. It is a different object from rootView, which
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final AlarmTextView title;

    @NonNull
    public final ImageView typeIcon;

    private MovableListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView addRemoveIcon, @NonNull FrameLayout addRemoveIconButton,
            @NonNull ImageView dragHandle, @NonNull ConstraintLayout itemLayout,
            @NonNull AlarmTextView title, @NonNull ImageView typeIcon) {
        this.rootView = rootView;
        this.addRemoveIcon = addRemoveIcon;
        this.addRemoveIconButton = addRemoveIconButton;
        this.dragHandle = dragHandle;
        this.itemLayout = itemLayout;
        this.title = title;
        this.typeIcon = typeIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MovableListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and the inflated root is what gets returned and
        // bound. A true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.movable_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MovableListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each required lookup sets id before searching, and a break skips straight to the throw
        // after this block. id still names the child that was not found.
        missingId: {
            // The order here decides which id is reported when several are missing. With both the
            // drag handle and the type icon absent, only drag_handle is named.
            id = R.id.add_remove_icon;
            ImageView addRemoveIcon = ViewBindings.findChildViewById(rootView, id);
            if (addRemoveIcon == null) {
                break missingId;
            }

            id = R.id.add_remove_icon_button;
            FrameLayout addRemoveIconButton = ViewBindings.findChildViewById(rootView, id);
            if (addRemoveIconButton == null) {
                break missingId;
            }

            id = R.id.drag_handle;
            ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.item_layout;
            ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            id = com.flurry.android.analytics.sdk.R.id.title;
            AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.type_icon;
            ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all six lookups succeed. A root of
            // another type throws ClassCastException rather than the missing-view exception.
            return new MovableListItemBinding((ConstraintLayout) rootView, addRemoveIcon,
                    addRemoveIconButton, dragHandle, itemLayout, title, typeIcon);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
