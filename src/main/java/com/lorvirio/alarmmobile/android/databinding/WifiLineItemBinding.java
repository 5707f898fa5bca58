/*
 * Binds an already inflated line-item view: it offers only bind, so the caller supplies a view
 * created elsewhere. bind finds the detail text, a divider, a guideline and a title text under the
 * root, wrapping the divider in its own HorizontalDividerLineBinding. A missing child ends binding
 * with a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class WifiLineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  /**
   * Binding of the included divider layout, not a plain view; its children are reached through
   * this object.
   */
  @NonNull
  public final HorizontalDividerLineBinding divider;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  private WifiLineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull HorizontalDividerLineBinding divider, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.detail = detail;
    this.divider = divider;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLineItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding, so the divider layout's own children
      // are resolved at this point as well.
      HorizontalDividerLineBinding binding_divider = HorizontalDividerLineBinding.bind(divider);

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // This id comes from a different R class than the other ids in this method, so the layout's
      // title view must carry that id for the lookup to succeed.
      id = com.flurry.android.analytics.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WifiLineItemBinding((ConstraintLayout) rootView, detail, binding_divider,
          startGuideline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
