/*
 * Binds base_action_sheet, a ConstraintLayout sheet with a handle image, a powered-by icon and two
 * sections, header and main content, that each get a binding of their own. bind looks up the
 * children in order. For each section it finds the section's root view by id and passes it to
 * BaseActionSheetHeaderBinding.bind or BaseActionSheetMainContentBinding.bind, so the inner views
 * are reached through header and mainContent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Interface to a `base_action_sheet` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class BaseActionSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView handle;

    // A nested binding rather than a View. Its getRoot gives the header's ConstraintLayout, and
    // its fields give the arrow and title.
    @NonNull
    public final BaseActionSheetHeaderBinding header;

    @NonNull
    public final BaseActionSheetMainContentBinding mainContent;

    @NonNull
    public final ImageView poweredByIcon;

    private BaseActionSheetBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView handle,
            @NonNull BaseActionSheetHeaderBinding header,
            @NonNull BaseActionSheetMainContentBinding mainContent,
            @NonNull ImageView poweredByIcon) {
        this.rootView = rootView;
        this.handle = handle;
        this.header = header;
        this.mainContent = mainContent;
        this.poweredByIcon = poweredByIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActionSheetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Adding the sheet to it is done by hand,
        // which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.base_action_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BaseActionSheetBinding.bind(root);
    }

    @NonNull
    public static BaseActionSheetBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.handle;
            ImageView handle = ViewBindings.findChildViewById(root, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.header;
            // Fetched as a plain View because only the section root is needed here. The typed
            // lookups of the arrow and title happen inside the nested bind.
            View header = ViewBindings.findChildViewById(root, id);
            if (header == null) {
                break missingId;
            }
            // The nested bind runs before the later checks, so a title missing inside the header
            // throws from this call and names the title, even if powered_by_icon is missing too.
            BaseActionSheetHeaderBinding bindingHeader = BaseActionSheetHeaderBinding.bind(header);

            id = R.id.main_content;
            View mainContent = ViewBindings.findChildViewById(root, id);
            if (mainContent == null) {
                break missingId;
            }
            // Like the header, the main content is bound at once. A missing view_pager inside it
            // throws from this call, before poweredByIcon is checked.
            BaseActionSheetMainContentBinding bindingMainContent = BaseActionSheetMainContentBinding.bind(mainContent);

            id = R.id.powered_by_icon;
            ImageView poweredByIcon = ViewBindings.findChildViewById(root, id);
            if (poweredByIcon == null) {
                break missingId;
            }

            // Reached only when the handle, both sections and the icon have all been found and
            // both nested binds have returned.
            return new BaseActionSheetBinding((ConstraintLayout) root, handle, bindingHeader, bindingMainContent,
                    poweredByIcon);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
