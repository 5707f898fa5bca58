/*
 * Binds the expanded form of the audio sheet: a FrameLayout root holding a change-source image and
 * a polling overlay view. bind checks the image first, then the overlay, wraps the overlay in its
 * own binding, and casts the root last.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class AudioContentExpandedBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final ImageView audioChangeSourceButton;
   /**
    * The nested binding for the view found under audio_polling_overlay_expanded; that view must be
    * a FrameLayout, as AudioPollingOverlayBinding.bind requires.
    */
   @NonNull
   public final AudioPollingOverlayBinding audioPollingOverlayExpanded;

   private AudioContentExpandedBinding(@NonNull FrameLayout rootView, @NonNull ImageView audioChangeSourceButton, @NonNull AudioPollingOverlayBinding audioPollingOverlayExpanded) {
      this.rootView = rootView;
      this.audioChangeSourceButton = audioChangeSourceButton;
      this.audioPollingOverlayExpanded = audioPollingOverlayExpanded;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AudioContentExpandedBinding bind(@NonNull View rootView) {
      int id = R.id.audio_change_source_button;
      ImageView audioChangeSourceButton = ViewBindings.findChildViewById(rootView, id);
      if (audioChangeSourceButton == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      } else {
         id = R.id.audio_polling_overlay_expanded;
         View audioPollingOverlayExpanded = ViewBindings.findChildViewById(rootView, id);
         if (audioPollingOverlayExpanded == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
         } else {
            // The overlay binding is built before the root is cast, so a wrong overlay type is
            // reported before a wrong root type.
            AudioPollingOverlayBinding audioPollingOverlayExpandedBinding = AudioPollingOverlayBinding.bind(audioPollingOverlayExpanded);
            return new AudioContentExpandedBinding((FrameLayout)rootView, audioChangeSourceButton, audioPollingOverlayExpandedBinding);
         }
      }
   }
}
