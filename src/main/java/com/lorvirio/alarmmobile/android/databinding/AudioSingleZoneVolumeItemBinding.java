/*
 * Binds the audio_single_zone_volume_item layout, a LinearLayout that holds an AudioVolumeView and
 * a divider, to typed final fields. Callers either call inflate, which builds the view tree and
 * then hands it to bind, or call bind directly on a tree they already hold. In both cases bind is
 * the one place where each required child is looked up and checked.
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

import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioVolumeView;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Interface to a `audio_single_zone_volume_item` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class AudioSingleZoneVolumeItemBinding implements ViewBinding {
    // Returned by getRoot. bind fills it by casting the view it was given, so a root that is not a
    // LinearLayout fails with a ClassCastException.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AudioVolumeView audioVolumeView;

    @NonNull
    public final View divider;

    private AudioSingleZoneVolumeItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull AudioVolumeView audioVolumeView,
            @NonNull View divider) {
        this.rootView = rootView;
        this.audioVolumeView = audioVolumeView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSingleZoneVolumeItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so it only supplies layout params.
        // Attaching is done by hand on the next lines, which requires parent to be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.audio_single_zone_volume_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AudioSingleZoneVolumeItemBinding.bind(root);
    }

    @NonNull
    public static AudioSingleZoneVolumeItemBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // id always holds the id being looked up, so a break leaves it on the missing view. For
        // example, if audio_volume_view is found but divider is not, id is R.id.divider and the
        // exception names the divider.
        missingId: {
            id = R.id.audio_volume_view;
            AudioVolumeView audioVolumeView = ViewBindings.findChildViewById(root, id);
            if (audioVolumeView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            return new AudioSingleZoneVolumeItemBinding((LinearLayout) root, audioVolumeView, divider);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view instead of showing a bare integer.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
