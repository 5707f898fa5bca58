/*
 * Binds the disarm command timeout view, rooted at a LinearLayout, to its header and body text
 * views. Only bind is offered, with no inflate, so callers pass a hierarchy inflated elsewhere;
 * bind checks the body id before the header id and throws on the first one missing, so both fields
 * of a returned binding are non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

@SuppressWarnings("all")
public final class ViewDisarmCommandTimeoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView commandTimeoutBody;

    @NonNull
    public final TextView commandTimeoutHeader;

    private ViewDisarmCommandTimeoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView commandTimeoutBody, @NonNull TextView commandTimeoutHeader) {
        this.rootView = rootView;
        this.commandTimeoutBody = commandTimeoutBody;
        this.commandTimeoutHeader = commandTimeoutHeader;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDisarmCommandTimeoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Body is looked up before header, so a view missing both is reported by its
        // commandTimeoutBody id, and the header check runs only once the body is found.
        missingId: {
            id = R.id.commandTimeoutBody;
            TextView commandTimeoutBody = ViewBindings.findChildViewById(rootView, id);
            if (commandTimeoutBody == null) {
                break missingId;
            }
            id = R.id.commandTimeoutHeader;
            TextView commandTimeoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (commandTimeoutHeader == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs only after both text views are found, so a
            // missing child is reported before a wrong root type.
            return new ViewDisarmCommandTimeoutBinding((LinearLayout) rootView, commandTimeoutBody,
                    commandTimeoutHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
