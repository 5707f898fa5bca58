/*
 * Binds the audio_source_favorite_item layout, a LinearLayout row with a creator label, a glyph, a
 * more-button frame, a name label, play bars, a radio button and a divider, to public final
 * fields. inflate builds the row and defers to bind. bind looks up all seven children in a fixed
 * order and either builds the binding from them or throws on the first one missing. The private
 * constructor sets each field exactly once, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioPlayBarsView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;

/**
 * Interface to a `audio_source_favorite_item` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class AudioSourceFavoriteItemBinding implements ViewBinding {
    // Returned by getRoot. bind obtains it by casting the row it was given, so the layout's root
    // must be a LinearLayout.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView audioSourceFavoriteContentCreator;

    @NonNull
    public final ImageView audioSourceFavoriteGlyph;

    // A FrameLayout container bound from audio_source_favorite_more_button, not a Button subclass,
    // so callers work with it through the general View and ViewGroup APIs.
    @NonNull
    public final FrameLayout audioSourceFavoriteMoreButton;

    @NonNull
    public final AlarmTextView audioSourceFavoriteName;

    @NonNull
    public final AudioPlayBarsView audioSourceFavoritePlayBars;

    @NonNull
    public final BrandedRadioButton audioSourceFavoriteRadioButton;

    @NonNull
    public final View divider;

    private AudioSourceFavoriteItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull AlarmTextView audioSourceFavoriteContentCreator,
            @NonNull ImageView audioSourceFavoriteGlyph,
            @NonNull FrameLayout audioSourceFavoriteMoreButton,
            @NonNull AlarmTextView audioSourceFavoriteName,
            @NonNull AudioPlayBarsView audioSourceFavoritePlayBars,
            @NonNull BrandedRadioButton audioSourceFavoriteRadioButton,
            @NonNull View divider) {
        this.rootView = rootView;
        this.audioSourceFavoriteContentCreator = audioSourceFavoriteContentCreator;
        this.audioSourceFavoriteGlyph = audioSourceFavoriteGlyph;
        this.audioSourceFavoriteMoreButton = audioSourceFavoriteMoreButton;
        this.audioSourceFavoriteName = audioSourceFavoriteName;
        this.audioSourceFavoritePlayBars = audioSourceFavoritePlayBars;
        this.audioSourceFavoriteRadioButton = audioSourceFavoriteRadioButton;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSourceFavoriteItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used here only for layout params, because attachToRoot is false. The row
        // is added to the parent by hand below, which needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.audio_source_favorite_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated trees and trees the caller already holds both go through bind, so they pass the
        // same presence checks.
        return AudioSourceFavoriteItemBinding.bind(root);
    }

    @NonNull
    public static AudioSourceFavoriteItemBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // The checks run top to bottom and stop at the first gap, with id updated before each
        // lookup. If the name label is missing, id is left at audio_source_favorite_name and the
        // play bars, radio button and divider are never looked up.
        missingId: {
            id = R.id.audio_source_favorite_content_creator;
            AlarmTextView audioSourceFavoriteContentCreator = ViewBindings.findChildViewById(root, id);
            if (audioSourceFavoriteContentCreator == null) {
                break missingId;
            }

            id = R.id.audio_source_favorite_glyph;
            ImageView audioSourceFavoriteGlyph = ViewBindings.findChildViewById(root, id);
            if (audioSourceFavoriteGlyph == null) {
                break missingId;
            }

            id = R.id.audio_source_favorite_more_button;
            FrameLayout audioSourceFavoriteMoreButton = ViewBindings.findChildViewById(root, id);
            if (audioSourceFavoriteMoreButton == null) {
                break missingId;
            }

            id = R.id.audio_source_favorite_name;
            AlarmTextView audioSourceFavoriteName = ViewBindings.findChildViewById(root, id);
            if (audioSourceFavoriteName == null) {
                break missingId;
            }

            id = R.id.audio_source_favorite_play_bars;
            AudioPlayBarsView audioSourceFavoritePlayBars = ViewBindings.findChildViewById(root, id);
            if (audioSourceFavoritePlayBars == null) {
                break missingId;
            }

            id = R.id.audio_source_favorite_radio_button;
            BrandedRadioButton audioSourceFavoriteRadioButton = ViewBindings.findChildViewById(root, id);
            if (audioSourceFavoriteRadioButton == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            // Reached only when all seven lookups have returned non-null views, so every public
            // field of the new binding is set.
            return new AudioSourceFavoriteItemBinding((LinearLayout) root, audioSourceFavoriteContentCreator,
                    audioSourceFavoriteGlyph, audioSourceFavoriteMoreButton, audioSourceFavoriteName,
                    audioSourceFavoritePlayBars, audioSourceFavoriteRadioButton, divider);
        }
        // Converts the id left behind by the break into its resource name, so the error says which
        // view is absent rather than giving a number.
        String missingId = root.getResources().getResourceName(id);
        // A missing view ends binding with a NullPointerException; no partly filled binding is
        // ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
