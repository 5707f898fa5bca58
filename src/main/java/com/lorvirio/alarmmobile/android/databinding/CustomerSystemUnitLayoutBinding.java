/*
 * Binds a ConstraintLayout root that is exposed twice, as the root and as systemUnitContainer. A
 * divider, an icon image, a name text and a ConstraintLayout Group are found by id beneath it.
 * bind throws a NullPointerException naming the first missing id, so a returned binding always has
 * every field set.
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

public final class CustomerSystemUnitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout systemUnitContainer;

  @NonNull
  public final View systemUnitDivider;

  @NonNull
  public final ImageView systemUnitIcon;

  @NonNull
  public final TextView systemUnitName;

  /**
   * ConstraintLayout applies visibility set on this Group to each view the Group references.
   */
  @NonNull
  public final Group unitElementsGroup;

  private CustomerSystemUnitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout systemUnitContainer, @NonNull View systemUnitDivider,
      @NonNull ImageView systemUnitIcon, @NonNull TextView systemUnitName,
      @NonNull Group unitElementsGroup) {
    this.rootView = rootView;
    this.systemUnitContainer = systemUnitContainer;
    this.systemUnitDivider = systemUnitDivider;
    this.systemUnitIcon = systemUnitIcon;
    this.systemUnitName = systemUnitName;
    this.unitElementsGroup = unitElementsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSystemUnitLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of the wrong class fails with ClassCastException before any
      // lookup. The cast sits inside the labeled block but cannot lead to the missing-id path.
      ConstraintLayout systemUnitContainer = (ConstraintLayout) rootView;

      id = R.id.system_unit_divider;
      View systemUnitDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemUnitDivider == null) {
        break missingId;
      }

      id = R.id.system_unit_icon;
      ImageView systemUnitIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemUnitIcon == null) {
        break missingId;
      }

      id = R.id.system_unit_name;
      TextView systemUnitName = ViewBindings.findChildViewById(rootView, id);
      if (systemUnitName == null) {
        break missingId;
      }

      id = R.id.unit_elements_group;
      Group unitElementsGroup = ViewBindings.findChildViewById(rootView, id);
      if (unitElementsGroup == null) {
        break missingId;
      }

      return new CustomerSystemUnitLayoutBinding((ConstraintLayout) rootView,
          systemUnitContainer, systemUnitDivider, systemUnitIcon, systemUnitName,
          unitElementsGroup);
    }
    // Resolves the numeric id to its full resource name for the message. The exception then reads
    // in package:id/system_unit_name form rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
