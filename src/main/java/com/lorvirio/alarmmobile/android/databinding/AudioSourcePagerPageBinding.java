/*
 * Binds the audio_source_pager_page layout, a LinearLayout root that holds an image, a text
 * container and two labels for a source's name and creator. Both entry points end in bind: inflate
 * creates the tree first, while bind on its own works on a tree that already exists. bind resolves
 * four children by id and returns a binding only when all of them are present.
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

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/**
 * Interface to a `audio_source_pager_page` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class AudioSourcePagerPageBinding implements ViewBinding {
    // Returned by getRoot. bind obtains it by casting the view passed in, so the layout's root
    // must be a LinearLayout.
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView audioSourceContentCreator;

    @NonNull
    public final ImageView audioSourceImage;

    @NonNull
    public final AlarmTextView audioSourceName;

    // A second LinearLayout, found by id, that is separate from the root.
    @NonNull
    public final LinearLayout audioTextContainer;

    private AudioSourcePagerPageBinding(
            @NonNull LinearLayout rootView,
            @NonNull AlarmTextView audioSourceContentCreator,
            @NonNull ImageView audioSourceImage,
            @NonNull AlarmTextView audioSourceName,
            @NonNull LinearLayout audioTextContainer) {
        this.rootView = rootView;
        this.audioSourceContentCreator = audioSourceContentCreator;
        this.audioSourceImage = audioSourceImage;
        this.audioSourceName = audioSourceName;
        this.audioTextContainer = audioTextContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AudioSourcePagerPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params. If attachToParent
        // is true, parent must be non-null because addView is called on it next.
        View root = inflater.inflate(R.layout.audio_source_pager_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AudioSourcePagerPageBinding.bind(root);
    }

    @NonNull
    public static AudioSourcePagerPageBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // id is set before each lookup and a break leaves it on the missing view. For instance,
        // when audio_source_image is absent, id stays R.id.audio_source_image and neither the name
        // label nor the container is looked up.
        missingId: {
            id = R.id.audio_source_content_creator;
            AlarmTextView audioSourceContentCreator = ViewBindings.findChildViewById(root, id);
            if (audioSourceContentCreator == null) {
                break missingId;
            }

            id = R.id.audio_source_image;
            ImageView audioSourceImage = ViewBindings.findChildViewById(root, id);
            if (audioSourceImage == null) {
                break missingId;
            }

            id = R.id.audio_source_name;
            AlarmTextView audioSourceName = ViewBindings.findChildViewById(root, id);
            if (audioSourceName == null) {
                break missingId;
            }

            // The lookup searches the whole tree under root, so it finds the views whether the
            // labels sit inside this container or directly under the root.
            id = R.id.audio_text_container;
            LinearLayout audioTextContainer = ViewBindings.findChildViewById(root, id);
            if (audioTextContainer == null) {
                break missingId;
            }

            return new AudioSourcePagerPageBinding((LinearLayout) root, audioSourceContentCreator, audioSourceImage,
                    audioSourceName, audioTextContainer);
        }
        // The id left by the break is mapped to its resource name for the error message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
