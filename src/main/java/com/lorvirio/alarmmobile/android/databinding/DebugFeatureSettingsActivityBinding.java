/*
 * Binds debug_feature_settings_activity, a LinearLayout holding one RecyclerView. The no-parent
 * inflate delegates to the three-argument one, which inflates, optionally attaches the result to a
 * parent and calls bind. bind finds the recycler by id and either returns the binding or throws
 * with the id's resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class DebugFeatureSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView debugFeatureSettingsRecycler;

  private DebugFeatureSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView debugFeatureSettingsRecycler) {
    this.rootView = rootView;
    this.debugFeatureSettingsRecycler = debugFeatureSettingsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFeatureSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the caller responsible for placing getRoot()
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugFeatureSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.debug_feature_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFeatureSettingsActivityBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Only one lookup guards this block, so a break always means the recycler id is missing from
    // the inflated tree.
    missingId: {
      id = R.id.debug_feature_settings_recycler;
      RecyclerView debugFeatureSettingsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureSettingsRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DebugFeatureSettingsActivityBinding((LinearLayout) rootView,
          debugFeatureSettingsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
