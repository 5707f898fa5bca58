/*
 * Binds one stored Wi-Fi row. inflate builds R.layout.stored_wifi_row and passes its
 * ConstraintLayout root to bind. bind finds the included divider and two text views by id. The
 * divider include is wrapped in a ListDividerBinding built from the included view. Only the
 * three-argument inflate exists here, so every caller chooses a parent and whether to attach.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class StoredWifiRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the nested binding for the included divider, not the raw included view.
     */
    @NonNull
    public final ListDividerBinding include2;

    @NonNull
    public final TextView storedWifiCameraNameSubText;

    @NonNull
    public final TextView storedWifiMainText;

    /**
     * Private, so instances come only from bind, once the divider and both text views have been
     * found.
     */
    private StoredWifiRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull ListDividerBinding include2, @NonNull TextView storedWifiCameraNameSubText,
            @NonNull TextView storedWifiMainText) {
        this.rootView = rootView;
        this.include2 = include2;
        this.storedWifiCameraNameSubText = storedWifiCameraNameSubText;
        this.storedWifiMainText = storedWifiMainText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoredWifiRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the row layout params that suit that
        // parent. Attaching, if requested, is a separate addView call, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.stored_wifi_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoredWifiRowBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            // ListDividerBinding.bind receives the included view as its root, so its own lookups
            // start there. It runs before the two text lookups below.
            ListDividerBinding binding_include2 = ListDividerBinding.bind(include2);

            id = R.id.stored_wifi_camera_name_sub_text;
            TextView storedWifiCameraNameSubText = ViewBindings.findChildViewById(rootView, id);
            if (storedWifiCameraNameSubText == null) {
                break missingId;
            }

            id = R.id.stored_wifi_main_text;
            TextView storedWifiMainText = ViewBindings.findChildViewById(rootView, id);
            if (storedWifiMainText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every lookup succeeds, so a missing
            // view is reported before a wrong root type.
            return new StoredWifiRowBinding((ConstraintLayout) rootView, binding_include2,
                    storedWifiCameraNameSubText, storedWifiMainText);
        }
        // For example, if stored_wifi_main_text is absent, id holds R.id.stored_wifi_main_text
        // here, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
