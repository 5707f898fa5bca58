/*
 * Binds an already-inflated layout with a ConstraintLayout root to typed fields for an info icon,
 * a title, a description and an included container. There is no inflate method, so bind is the
 * only entry point and callers inflate the layout themselves. bind finds four ids under the root
 * in a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class FragmentEnterMacBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included layout, not its raw root view, so its children are
   * reached through this object.
   */
  @NonNull
  public final ViewEnterMacBinding enterMacContainer;

  @NonNull
  public final ImageView ivEnterMacInfo;

  @NonNull
  public final TextView tvEnterMacDescription;

  @NonNull
  public final TextView tvEnterMacTitle;

  private FragmentEnterMacBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewEnterMacBinding enterMacContainer, @NonNull ImageView ivEnterMacInfo,
      @NonNull TextView tvEnterMacDescription, @NonNull TextView tvEnterMacTitle) {
    this.rootView = rootView;
    this.enterMacContainer = enterMacContainer;
    this.ivEnterMacInfo = ivEnterMacInfo;
    this.tvEnterMacDescription = tvEnterMacDescription;
    this.tvEnterMacTitle = tvEnterMacTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterMacBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.enter_mac_container;
      View enterMacContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterMacContainer == null) {
        break missingId;
      }
      // The included layout's root is passed to ViewEnterMacBinding.bind as soon as it is found,
      // before the remaining three lookups run.
      ViewEnterMacBinding binding_enterMacContainer = ViewEnterMacBinding.bind(enterMacContainer);

      id = R.id.iv_enter_mac_info;
      ImageView ivEnterMacInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterMacInfo == null) {
        break missingId;
      }

      id = R.id.tv_enter_mac_description;
      TextView tvEnterMacDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterMacDescription == null) {
        break missingId;
      }

      id = R.id.tv_enter_mac_title;
      TextView tvEnterMacTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterMacTitle == null) {
        break missingId;
      }

      return new FragmentEnterMacBinding((ConstraintLayout) rootView, binding_enterMacContainer,
          ivEnterMacInfo, tvEnterMacDescription, tvEnterMacTitle);
    }
    // Reached only through a break, so id is the first absent required view, in the order the
    // block checks them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
