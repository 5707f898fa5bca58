/*
 * Binds the system_menu_item layout, whose ConstraintLayout root holds a glyph image and a title
 * text. bind looks up those two by id and reuses the root itself as systemUnitItem, so only those
 * two ids can be reported missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class SystemMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final TextView menuItemTitle;

  /**
   * The same object as rootView, exposed under a public name.
   */
  @NonNull
  public final ConstraintLayout systemUnitItem;

  private SystemMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView menuItemGlyph,
      @NonNull TextView menuItemTitle, @NonNull ConstraintLayout systemUnitItem) {
    this.rootView = rootView;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemTitle = menuItemTitle;
    this.systemUnitItem = systemUnitItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives root suitable layout params without attaching; the addView
    // below attaches it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.system_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMenuItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.menu_item_glyph;
      ImageView menuItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (menuItemGlyph == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      TextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so the root is cast and reused rather than
      // looked up; this entry can never trigger the missing-view error.
      ConstraintLayout systemUnitItem = (ConstraintLayout) rootView;

      // rootView and systemUnitItem receive the same cast object, so both refer to one
      // ConstraintLayout.
      return new SystemMenuItemBinding((ConstraintLayout) rootView, menuItemGlyph, menuItemTitle,
          systemUnitItem);
    }
    // id here is menu_item_glyph or menu_item_title, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
