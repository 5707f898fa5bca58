/*
 * Binds a selector row: a ConstraintLayout root with an arrow image and a text label beneath it.
 * The root is exposed twice, through getRoot and as audioItemContainer, because a child-only
 * lookup cannot match the root's own id. bind stops with a NullPointerException at the first
 * missing child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AudioSelectorBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView audioItemArrow;
   /**
    * The same object as the root, cast from the view passed to bind rather than found by id.
    */
   @NonNull
   public final ConstraintLayout audioItemContainer;
   @NonNull
   public final AlarmTextView audioItemText;

   private AudioSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioItemArrow, @NonNull ConstraintLayout audioItemContainer, @NonNull AlarmTextView audioItemText) {
      this.rootView = rootView;
      this.audioItemArrow = audioItemArrow;
      this.audioItemContainer = audioItemContainer;
      this.audioItemText = audioItemText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AudioSelectorBinding bind(@NonNull View rootView) {
      int id = R.id.audio_item_arrow;
      ImageView audioItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (audioItemArrow == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      } else {
         // Cast before the text lookup, so a root that is not a ConstraintLayout throws
         // ClassCastException even when audio_item_text would also be missing.
         ConstraintLayout audioItemContainer = (ConstraintLayout)rootView;
         id = R.id.audio_item_text;
         AlarmTextView audioItemText = ViewBindings.findChildViewById(rootView, id);
         if (audioItemText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
         } else {
            return new AudioSelectorBinding((ConstraintLayout)rootView, audioItemArrow, audioItemContainer, audioItemText);
         }
      }
   }
}
