/*
 * Binds the empty-favorites layout, a ConstraintLayout root holding one AlarmTextView found under
 * audio_favorites_text. A missing text view raises a NullPointerException naming that id, and a
 * root of any other layout class fails at the cast.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AudioNoFavoritesBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final AlarmTextView audioFavoritesText;

   private AudioNoFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull AlarmTextView audioFavoritesText) {
      this.rootView = rootView;
      this.audioFavoritesText = audioFavoritesText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AudioNoFavoritesBinding bind(@NonNull View rootView) {
      int id = R.id.audio_favorites_text;
      AlarmTextView audioFavoritesText = ViewBindings.findChildViewById(rootView, id);
      if (audioFavoritesText == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      } else {
         // The root cast runs after the lookup, so a missing text view is reported before a wrong
         // root type.
         return new AudioNoFavoritesBinding((ConstraintLayout)rootView, audioFavoritesText);
      }
   }
}
