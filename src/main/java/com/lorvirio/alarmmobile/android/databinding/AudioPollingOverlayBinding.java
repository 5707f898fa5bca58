/*
 * Wraps an overlay view that has no named children, so binding only checks for null and casts the
 * root to FrameLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AudioPollingOverlayBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   private AudioPollingOverlayBinding(@NonNull FrameLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AudioPollingOverlayBinding bind(@NonNull View rootView) {
      // Checks for null explicitly because a cast lets null through; without this check a null
      // root would be stored in a field marked NonNull.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new AudioPollingOverlayBinding((FrameLayout)rootView);
      }
   }
}
