/*
 * Wraps the debug_feature_item layout, whose root view is itself the toggle switch, so one
 * BrandedSwitch serves as both the root and featureToggle. inflate builds the view under an
 * optional parent and passes it to bind, which does no child lookups.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;

public final class DebugFeatureItemBinding implements ViewBinding {
  @NonNull
  private final BrandedSwitch rootView;

  @NonNull
  public final BrandedSwitch featureToggle;

  private DebugFeatureItemBinding(@NonNull BrandedSwitch rootView,
      @NonNull BrandedSwitch featureToggle) {
    this.rootView = rootView;
    this.featureToggle = featureToggle;
  }

  @Override
  @NonNull
  public BrandedSwitch getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFeatureItemBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming the parameter instead of failing
    // later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is made, and the cast throws ClassCastException if the root is not a
    // BrandedSwitch.
    BrandedSwitch featureToggle = (BrandedSwitch) rootView;

    return new DebugFeatureItemBinding((BrandedSwitch) rootView, featureToggle);
  }
}
