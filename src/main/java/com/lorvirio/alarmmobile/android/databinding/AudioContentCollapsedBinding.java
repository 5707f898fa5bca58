/*
 * Binds the collapsed form of the audio sheet, whose root must be a FrameLayout, to a play button,
 * its glyph, a source image, a source name and a nested polling overlay binding. bind looks the
 * children up in a fixed order, stops with a NullPointerException naming the first id it cannot
 * find, and casts the root only when it builds the instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class AudioContentCollapsedBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final FrameLayout audioPlayButtonCollapsed;
   @NonNull
   public final TintableImageView audioPlayButtonGlyphCollapsed;
   /**
    * A nested binding whose root is the view found under audio_polling_overlay_collapsed; that
    * view must itself be a FrameLayout for AudioPollingOverlayBinding.bind to succeed.
    */
   @NonNull
   public final AudioPollingOverlayBinding audioPollingOverlayCollapsed;
   @NonNull
   public final ImageView audioSourceImageCollapsed;
   @NonNull
   public final AlarmTextView audioSourceNameCollapsed;

   private AudioContentCollapsedBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout audioPlayButtonCollapsed, @NonNull TintableImageView audioPlayButtonGlyphCollapsed, @NonNull AudioPollingOverlayBinding audioPollingOverlayCollapsed, @NonNull ImageView audioSourceImageCollapsed, @NonNull AlarmTextView audioSourceNameCollapsed) {
      this.rootView = rootView;
      this.audioPlayButtonCollapsed = audioPlayButtonCollapsed;
      this.audioPlayButtonGlyphCollapsed = audioPlayButtonGlyphCollapsed;
      this.audioPollingOverlayCollapsed = audioPollingOverlayCollapsed;
      this.audioSourceImageCollapsed = audioSourceImageCollapsed;
      this.audioSourceNameCollapsed = audioSourceNameCollapsed;
   }

   /**
    * Narrows the ViewBinding return type to FrameLayout, which holds because bind casts the root
    * before storing it.
    */
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   /**
    * Searches only the descendants of rootView; the root itself is never matched against these
    * ids. A root that is not a FrameLayout passes every lookup and then fails with
    * ClassCastException at the final cast.
    */
   @NonNull
   public static AudioContentCollapsedBinding bind(@NonNull View rootView) {
      int id = R.id.audio_play_button_collapsed;
      FrameLayout audioPlayButtonCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButtonCollapsed == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      } else {
         id = R.id.audio_play_button_glyph_collapsed;
         TintableImageView audioPlayButtonGlyphCollapsed = ViewBindings.findChildViewById(rootView, id);
         if (audioPlayButtonGlyphCollapsed == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
         } else {
            id = R.id.audio_polling_overlay_collapsed;
            // Typed as plain View here because only the nested binding built from it is stored.
            View audioPollingOverlayCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (audioPollingOverlayCollapsed == null) {
               throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            } else {
               // Bound before the source image and name are checked, so a ClassCastException from
               // a non-FrameLayout overlay is raised ahead of any missing-view error for the later
               // ids.
               AudioPollingOverlayBinding audioPollingOverlayCollapsedBinding = AudioPollingOverlayBinding.bind(audioPollingOverlayCollapsed);
               id = R.id.audio_source_image_collapsed;
               ImageView audioSourceImageCollapsed = ViewBindings.findChildViewById(rootView, id);
               if (audioSourceImageCollapsed == null) {
                  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
               } else {
                  id = R.id.audio_source_name_collapsed;
                  AlarmTextView audioSourceNameCollapsed = ViewBindings.findChildViewById(rootView, id);
                  if (audioSourceNameCollapsed == null) {
                     throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                  } else {
                     // The root cast happens only after all five lookups succeed, so a missing
                     // child is always reported before a wrong root type.
                     return new AudioContentCollapsedBinding((FrameLayout)rootView, audioPlayButtonCollapsed, audioPlayButtonGlyphCollapsed, audioPollingOverlayCollapsedBinding, audioSourceImageCollapsed, audioSourceNameCollapsed);
                  }
               }
            }
         }
      }
   }
}
