/*
 * Binds an overlay layout whose ConstraintLayout root has no child views referenced here, so the
 * binding holds only that root; inflate builds the tree and passes it to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;

public final class LiveVideoOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveVideoOverlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_video_overlay, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOverlayBinding bind(@NonNull View rootView) {
    // Without child lookups, this is the only check before the cast; a root that is not a
    // ConstraintLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LiveVideoOverlayBinding((ConstraintLayout) rootView);
  }
}
