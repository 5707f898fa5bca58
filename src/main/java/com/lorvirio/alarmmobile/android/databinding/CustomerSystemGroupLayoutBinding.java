/*
 * Binds a ConstraintLayout root to typed references. An arrow image, a divider, a ConstraintLayout
 * Group and a header text are found among its descendants, and the root itself is exposed under a
 * second name. bind looks each child up by resource id in a fixed order and stores the results in
 * final fields. getRoot returns the same view that was passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CustomerSystemGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowExpand;

  @NonNull
  public final ConstraintLayout systemGroupContent;

  @NonNull
  public final View systemGroupDivider;

  /**
   * A ConstraintLayout helper that applies its visibility to the views it references. It is not a
   * container of them.
   */
  @NonNull
  public final Group systemGroupElements;

  @NonNull
  public final TextView systemGroupHeader;

  private CustomerSystemGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowExpand, @NonNull ConstraintLayout systemGroupContent,
      @NonNull View systemGroupDivider, @NonNull Group systemGroupElements,
      @NonNull TextView systemGroupHeader) {
    this.rootView = rootView;
    this.arrowExpand = arrowExpand;
    this.systemGroupContent = systemGroupContent;
    this.systemGroupDivider = systemGroupDivider;
    this.systemGroupElements = systemGroupElements;
    this.systemGroupHeader = systemGroupHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSystemGroupLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after any break it names the view that was
    // missing. The first absent id in the order below is the one reported: with divider and header
    // both absent, the message names the divider.
    int id;
    missingId: {
      id = R.id.arrow_expand;
      ImageView arrowExpand = ViewBindings.findChildViewById(rootView, id);
      if (arrowExpand == null) {
        break missingId;
      }

      // The root is cast rather than searched because findChildViewById only looks below rootView,
      // never at rootView itself.
      ConstraintLayout systemGroupContent = (ConstraintLayout) rootView;

      id = R.id.system_group_divider;
      View systemGroupDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemGroupDivider == null) {
        break missingId;
      }

      id = R.id.system_group_elements;
      Group systemGroupElements = ViewBindings.findChildViewById(rootView, id);
      if (systemGroupElements == null) {
        break missingId;
      }

      id = R.id.system_group_header;
      TextView systemGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (systemGroupHeader == null) {
        break missingId;
      }

      return new CustomerSystemGroupLayoutBinding((ConstraintLayout) rootView, arrowExpand,
          systemGroupContent, systemGroupDivider, systemGroupElements, systemGroupHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
