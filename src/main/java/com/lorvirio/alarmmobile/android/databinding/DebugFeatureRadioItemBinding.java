/*
 * Binds debug_feature_radio_item to its radio group layout, reset text and title text. inflate
 * creates the tree, optionally adds it to a parent and delegates to bind. bind resolves the three
 * children by id in order and then either constructs the binding with the ConstraintLayout root or
 * throws, naming the first id not found. Fields are final and set once, so a binding stays tied to
 * the one view tree it was built from.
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

import com.lorvirio.alarmmobile.android.debug.DebugRadioButtonLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class DebugFeatureRadioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DebugRadioButtonLayout debugFeatureItemRadioLayout;

  @NonNull
  public final AlarmTextView debugFeatureItemReset;

  @NonNull
  public final AlarmTextView debugFeatureItemTitle;

  private DebugFeatureRadioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DebugRadioButtonLayout debugFeatureItemRadioLayout,
      @NonNull AlarmTextView debugFeatureItemReset, @NonNull AlarmTextView debugFeatureItemTitle) {
    this.rootView = rootView;
    this.debugFeatureItemRadioLayout = debugFeatureItemRadioLayout;
    this.debugFeatureItemReset = debugFeatureItemReset;
    this.debugFeatureItemTitle = debugFeatureItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFeatureRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated root, not the parent, is returned. With
    // attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.debug_feature_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFeatureRadioItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks to the error path below with id left at the failing view. For
    // example, a missing reset view reports debug_feature_item_reset even if the title is also
    // missing, because the title lookup never runs.
    missingId: {
      id = R.id.debug_feature_item_radio_layout;
      DebugRadioButtonLayout debugFeatureItemRadioLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureItemRadioLayout == null) {
        break missingId;
      }

      id = R.id.debug_feature_item_reset;
      AlarmTextView debugFeatureItemReset = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureItemReset == null) {
        break missingId;
      }

      id = R.id.debug_feature_item_title;
      AlarmTextView debugFeatureItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugFeatureItemTitle == null) {
        break missingId;
      }

      return new DebugFeatureRadioItemBinding((ConstraintLayout) rootView,
          debugFeatureItemRadioLayout, debugFeatureItemReset, debugFeatureItemTitle);
    }
    // Only reached through a break, so id names a view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
