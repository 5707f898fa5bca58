/*
 * Wraps a layout whose root view is itself a ConfirmHomeFenceCustomView, so binding needs no child
 * lookups. inflate builds the tree, and bind only checks for null and casts it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceCustomView;
import com.lorvirio.alarmmobile.android.moni.R;

public final class LayoutFragmentConfirmHomeFenceBinding implements ViewBinding {
  @NonNull
  private final ConfirmHomeFenceCustomView rootView;

  /**
   * Refers to the same object as rootView, since the layout's root is this view.
   */
  @NonNull
  public final ConfirmHomeFenceCustomView confirmHomeFence;

  private LayoutFragmentConfirmHomeFenceBinding(@NonNull ConfirmHomeFenceCustomView rootView,
      @NonNull ConfirmHomeFenceCustomView confirmHomeFence) {
    this.rootView = rootView;
    this.confirmHomeFence = confirmHomeFence;
  }

  @Override
  @NonNull
  public ConfirmHomeFenceCustomView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentConfirmHomeFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment_confirm_home_fence, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentConfirmHomeFenceBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard against a null root, and it
    // fires before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ConfirmHomeFenceCustomView.
    ConfirmHomeFenceCustomView confirmHomeFence = (ConfirmHomeFenceCustomView) rootView;

    return new LayoutFragmentConfirmHomeFenceBinding((ConfirmHomeFenceCustomView) rootView,
        confirmHomeFence);
  }
}
