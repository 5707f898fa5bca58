/*
 * Binds one video settings row layout, whose root is a LinearLayout, to fields for its camera name
 * text, its glyph and its setting text. inflate inflates the row and delegates to bind, which
 * resolves the three ids in order and throws on the first one absent, so a returned binding has
 * all three fields set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

@SuppressWarnings("all")
public final class VideoSettingsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView rowCameraName;

    @NonNull
    public final RtlImageView rowGlyph;

    @NonNull
    public final AlarmTextView rowSetting;

    private VideoSettingsItemBinding(@NonNull LinearLayout rootView,
            @NonNull AlarmTextView rowCameraName, @NonNull RtlImageView rowGlyph,
            @NonNull AlarmTextView rowSetting) {
        this.rootView = rootView;
        this.rowCameraName = rowCameraName;
        this.rowGlyph = rowGlyph;
        this.rowSetting = rowSetting;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the row root itself; parent, if given, still shapes
        // the layout params, and attachToParent true needs a non-null parent for the addView
        // below.
        View root = inflater.inflate(R.layout.video_settings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSettingsItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set before each lookup, so a break carries the failing id to the error below; a
        // row lacking row_glyph fails naming row_glyph even if row_setting is also absent, since
        // row_glyph is checked first.
        missingId: {
            id = R.id.row_camera_name;
            AlarmTextView rowCameraName = ViewBindings.findChildViewById(rootView, id);
            if (rowCameraName == null) {
                break missingId;
            }
            id = R.id.row_glyph;
            RtlImageView rowGlyph = ViewBindings.findChildViewById(rootView, id);
            if (rowGlyph == null) {
                break missingId;
            }
            id = R.id.row_setting;
            AlarmTextView rowSetting = ViewBindings.findChildViewById(rootView, id);
            if (rowSetting == null) {
                break missingId;
            }

            // The root cast to LinearLayout happens only after all three children are found, so a
            // layout whose root is another type fails here with ClassCastException.
            return new VideoSettingsItemBinding((LinearLayout) rootView, rowCameraName, rowGlyph,
                    rowSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
