/*
 * Binds one two-part menu row: a ConstraintLayout root holding a main glyph and title, plus a
 * secondary container with its own glyph. bind receives a row view that has already been inflated
 * and collects the four children by id in field order. It returns them as typed fields, or throws
 * a NullPointerException naming the first id that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SlidingMenuItemDualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final AlarmTextView menuItemTitle;

  /**
   * The secondary glyph is looked up from rootView like every other child, not from inside this
   * container. It therefore only needs to lie somewhere in the row's subtree.
   */
  @NonNull
  public final FrameLayout secondaryMenuItemContainer;

  @NonNull
  public final ImageView secondaryMenuItemGlyph;

  private SlidingMenuItemDualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView menuItemGlyph, @NonNull AlarmTextView menuItemTitle,
      @NonNull FrameLayout secondaryMenuItemContainer,
      @NonNull ImageView secondaryMenuItemGlyph) {
    this.rootView = rootView;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemTitle = menuItemTitle;
    this.secondaryMenuItemContainer = secondaryMenuItemContainer;
    this.secondaryMenuItemGlyph = secondaryMenuItemGlyph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuItemDualBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup sets id and exits the block. If menu_item_title and
    // secondary_menu_item_glyph are both missing, only menu_item_title reaches the message.
    missingId: {
      ImageView menuItemGlyph = ViewBindings.findChildViewById(rootView, R.id.menu_item_glyph);
      if (menuItemGlyph == null) {
        id = R.id.menu_item_glyph;
        break missingId;
      }

      AlarmTextView menuItemTitle = ViewBindings.findChildViewById(rootView, R.id.menu_item_title);
      if (menuItemTitle == null) {
        id = R.id.menu_item_title;
        break missingId;
      }

      FrameLayout secondaryMenuItemContainer = ViewBindings.findChildViewById(rootView, R.id.secondary_menu_item_container);
      if (secondaryMenuItemContainer == null) {
        id = R.id.secondary_menu_item_container;
        break missingId;
      }

      ImageView secondaryMenuItemGlyph = ViewBindings.findChildViewById(rootView, R.id.secondary_menu_item_glyph);
      if (secondaryMenuItemGlyph == null) {
        id = R.id.secondary_menu_item_glyph;
        break missingId;
      }

      // All four views are non-null here. The cast requires a ConstraintLayout root.
      return new SlidingMenuItemDualBinding((ConstraintLayout) rootView, menuItemGlyph, menuItemTitle,
          secondaryMenuItemContainer, secondaryMenuItemGlyph);
    }
    // Builds the message from the full resource name of whichever id was recorded above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
