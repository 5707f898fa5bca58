/*
 * Binds the debug_feature_button_item layout: a ConstraintLayout root with two AlarmTextView
 * children named as a button and a title. inflate creates the view and passes it to bind, which
 * looks up both children by id and throws a NullPointerException naming whichever is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class DebugFeatureButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView debugFeatureItemButton;

  @NonNull
  public final AlarmTextView debugFeatureItemTitle;

  private DebugFeatureButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView debugFeatureItemButton,
      @NonNull AlarmTextView debugFeatureItemTitle) {
    this.rootView = rootView;
    this.debugFeatureItemButton = debugFeatureItemButton;
    this.debugFeatureItemTitle = debugFeatureItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFeatureButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's own root, which bind's cast needs.
    // addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.debug_feature_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFeatureButtonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up first, so if both children are absent the message names
      // debug_feature_item_button.
      id = R.id.debug_feature_item_button;
      AlarmTextView debugFeatureItemButton = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureItemButton == null) {
        break missingId;
      }

      id = R.id.debug_feature_item_title;
      AlarmTextView debugFeatureItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureItemTitle == null) {
        break missingId;
      }

      // Only reached after both lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-id error.
      return new DebugFeatureButtonItemBinding((ConstraintLayout) rootView, debugFeatureItemButton,
          debugFeatureItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
