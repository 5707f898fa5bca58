/*
 * Binds the activity_history_media_fragment layout, which exposes no child views, so the binding
 * holds only its ConstraintLayout root.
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

import java.util.Objects;

public final class ActivityHistoryMediaFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityHistoryMediaFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_media_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With nothing to look up, bind only checks rootView with Objects.requireNonNull, which throws
   * NullPointerException with the message "rootView" for null. It then casts the root, and a root
   * that is not a ConstraintLayout throws ClassCastException.
   */
  @NonNull
  public static ActivityHistoryMediaFragmentBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityHistoryMediaFragmentBinding((ConstraintLayout) rootView);
  }
}
