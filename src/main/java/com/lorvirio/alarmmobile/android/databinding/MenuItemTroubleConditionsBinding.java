/*
 * Wraps an inflated menu_item_trouble_conditions layout in an object that holds typed references
 * to its FrameLayout root, a number TextView and an ImageView. Both inflate overloads end in bind,
 * and a caller with an existing view can call bind directly. bind looks each child up once, so
 * later access needs no further view lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class MenuItemTroubleConditionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout menuItemTroubleConditions;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final ImageView troubleImage;

    private MenuItemTroubleConditionsBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout menuItemTroubleConditions, @NonNull TextView numberText,
            @NonNull ImageView troubleImage) {
        this.rootView = rootView;
        // Holds the same object as rootView, because bind passes the root, cast to FrameLayout,
        // for both arguments.
        this.menuItemTroubleConditions = menuItemTroubleConditions;
        this.numberText = numberText;
        this.troubleImage = troubleImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuItemTroubleConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuItemTroubleConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout params, and passing false returns the inflated
        // root rather than the parent; the addView below does the attaching. A true attachToParent
        // needs a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.menu_item_trouble_conditions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuItemTroubleConditionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast is unchecked, so a root that is not a FrameLayout throws ClassCastException
            // before any child is looked up.
            FrameLayout menuItemTroubleConditions = (FrameLayout) rootView;

            // id is set before each lookup so that a break leaves it naming the view that was not
            // found. If both children are absent, the message names numberText, because it is
            // checked first.
            id = R.id.numberText;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.troubleImage;
            ImageView troubleImage = ViewBindings.findChildViewById(rootView, id);
            if (troubleImage == null) {
                break missingId;
            }

            return new MenuItemTroubleConditionsBinding((FrameLayout) rootView,
                    menuItemTroubleConditions, numberText, troubleImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
