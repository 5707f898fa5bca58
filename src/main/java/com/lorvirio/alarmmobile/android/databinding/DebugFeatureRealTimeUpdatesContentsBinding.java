/*
 * Binds debug_feature_real_time_updates_contents, exposing a toggle switch and three text views
 * for a token, its title and its version. The one-argument inflate inflates with no parent and no
 * attaching. The three-argument form inflates and optionally adds the result to a parent. Both end
 * in bind, which finds the four children by id in order and builds the binding around the
 * ConstraintLayout root, or throws naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;

public final class DebugFeatureRealTimeUpdatesContentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedSwitch realTimeUpdatesToggle;

  @NonNull
  public final AlarmTextView realTimeUpdatesToken;

  @NonNull
  public final AlarmTextView realTimeUpdatesTokenTitle;

  @NonNull
  public final AlarmTextView realTimeUpdatesTokenVersion;

  private DebugFeatureRealTimeUpdatesContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedSwitch realTimeUpdatesToggle, @NonNull AlarmTextView realTimeUpdatesToken,
      @NonNull AlarmTextView realTimeUpdatesTokenTitle,
      @NonNull AlarmTextView realTimeUpdatesTokenVersion) {
    this.rootView = rootView;
    this.realTimeUpdatesToggle = realTimeUpdatesToggle;
    this.realTimeUpdatesToken = realTimeUpdatesToken;
    this.realTimeUpdatesTokenTitle = realTimeUpdatesTokenTitle;
    this.realTimeUpdatesTokenVersion = realTimeUpdatesTokenVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFeatureRealTimeUpdatesContentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugFeatureRealTimeUpdatesContentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater returns the new root rather than the parent. The manual
    // addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.debug_feature_real_time_updates_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFeatureRealTimeUpdatesContentsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null, so at the break id is the first absent view in toggle,
    // token, title, version order.
    missingId: {
      id = R.id.real_time_updates_toggle;
      BrandedSwitch realTimeUpdatesToggle = ViewBindings.findChildViewById(rootView, id);
      if (realTimeUpdatesToggle == null) {
        break missingId;
      }

      id = R.id.real_time_updates_token;
      AlarmTextView realTimeUpdatesToken = ViewBindings.findChildViewById(rootView, id);
      if (realTimeUpdatesToken == null) {
        break missingId;
      }

      id = R.id.real_time_updates_token_title;
      AlarmTextView realTimeUpdatesTokenTitle = ViewBindings.findChildViewById(rootView, id);
      if (realTimeUpdatesTokenTitle == null) {
        break missingId;
      }

      id = R.id.real_time_updates_token_version;
      AlarmTextView realTimeUpdatesTokenVersion = ViewBindings.findChildViewById(rootView, id);
      if (realTimeUpdatesTokenVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DebugFeatureRealTimeUpdatesContentsBinding((ConstraintLayout) rootView,
          realTimeUpdatesToggle, realTimeUpdatesToken, realTimeUpdatesTokenTitle,
          realTimeUpdatesTokenVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
