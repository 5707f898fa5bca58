/*
 * Binds the audio_zone_checkbox_item layout, a LinearLayout zone row with a volume selector, a
 * checkbox and its container, a zone name, a warning glyph and a card divider. inflate builds the
 * row and passes it to bind. bind resolves the six children in order and either returns a binding
 * holding all of them or throws a NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioVolumeView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedCheckBox;

/**
 * Interface to a `audio_zone_checkbox_item` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class AudioZoneCheckboxItemBinding implements ViewBinding {
    // Returned by getRoot. It comes from casting the bound view, so the layout's root must be a
    // LinearLayout.
    @NonNull
    private final LinearLayout rootView;

    // The same AudioVolumeView class used by AudioSingleZoneVolumeItemBinding, but bound here from
    // the id audio_volume_selector instead of audio_volume_view.
    @NonNull
    public final AudioVolumeView audioVolumeSelector;

    @NonNull
    public final BrandedCheckBox audioZoneCheckbox;

    // A LinearLayout found by id, separate from the root row.
    @NonNull
    public final LinearLayout audioZoneCheckboxContainer;

    @NonNull
    public final AlarmTextView audioZoneName;

    @NonNull
    public final ImageView audioZoneWarningGlyph;

    // Bound from card_divider, whereas the other item layouts in this package use the id divider.
    @NonNull
    public final View cardDivider;

    private AudioZoneCheckboxItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull AudioVolumeView audioVolumeSelector,
            @NonNull BrandedCheckBox audioZoneCheckbox,
            @NonNull LinearLayout audioZoneCheckboxContainer,
            @NonNull AlarmTextView audioZoneName,
            @NonNull ImageView audioZoneWarningGlyph,
            @NonNull View cardDivider) {
        this.rootView = rootView;
        this.audioVolumeSelector = audioVolumeSelector;
        this.audioZoneCheckbox = audioZoneCheckbox;
        this.audioZoneCheckboxContainer = audioZoneCheckboxContainer;
        this.audioZoneName = audioZoneName;
        this.audioZoneWarningGlyph = audioZoneWarningGlyph;
        this.cardDivider = cardDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioZoneCheckboxItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the parent only provides layout params. When attachToParent is
        // true, the row is added by hand and parent must be non-null.
        View root = inflater.inflate(R.layout.audio_zone_checkbox_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AudioZoneCheckboxItemBinding.bind(root);
    }

    @NonNull
    public static AudioZoneCheckboxItemBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // Each check writes its id before looking it up, so a break reports the right view. If the
        // checkbox is missing, id stays R.id.audio_zone_checkbox and the five later lookups never
        // run.
        missingId: {
            id = R.id.audio_volume_selector;
            AudioVolumeView audioVolumeSelector = ViewBindings.findChildViewById(root, id);
            if (audioVolumeSelector == null) {
                break missingId;
            }

            id = R.id.audio_zone_checkbox;
            BrandedCheckBox audioZoneCheckbox = ViewBindings.findChildViewById(root, id);
            if (audioZoneCheckbox == null) {
                break missingId;
            }

            id = R.id.audio_zone_checkbox_container;
            LinearLayout audioZoneCheckboxContainer = ViewBindings.findChildViewById(root, id);
            if (audioZoneCheckboxContainer == null) {
                break missingId;
            }

            id = R.id.audio_zone_name;
            AlarmTextView audioZoneName = ViewBindings.findChildViewById(root, id);
            if (audioZoneName == null) {
                break missingId;
            }

            id = R.id.audio_zone_warning_glyph;
            ImageView audioZoneWarningGlyph = ViewBindings.findChildViewById(root, id);
            if (audioZoneWarningGlyph == null) {
                break missingId;
            }

            id = R.id.card_divider;
            View cardDivider = ViewBindings.findChildViewById(root, id);
            if (cardDivider == null) {
                break missingId;
            }

            // Reached only after all six lookups have succeeded. The root is cast again here to
            // build the binding.
            return new AudioZoneCheckboxItemBinding((LinearLayout) root, audioVolumeSelector, audioZoneCheckbox,
                    audioZoneCheckboxContainer, audioZoneName, audioZoneWarningGlyph, cardDivider);
        }
        // Turns the id left by the break into its resource name, so the error points at the
        // missing view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
