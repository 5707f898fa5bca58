/*
 * Binds a card-wrapped dual menu item. The MaterialCardView root, also exposed as menuCard,
 * contains a child under R.id.content, and that subtree is handed to SlidingMenuItemDualBinding.
 * inflate uses R.layout.menu_item_dual_card and ends in bind, which performs the single lookup and
 * nested bind before constructing the immutable result.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.google.android.material.card.MaterialCardView;

public final class MenuItemDualCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A nested binding, so callers reach the inner views through content's own fields.
   */
  @NonNull
  public final SlidingMenuItemDualBinding content;

  @NonNull
  public final MaterialCardView menuCard;

  private MenuItemDualCardBinding(@NonNull MaterialCardView rootView,
      @NonNull SlidingMenuItemDualBinding content, @NonNull MaterialCardView menuCard) {
    this.rootView = rootView;
    this.content = content;
    this.menuCard = menuCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemDualCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating, so bind receives the card root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_dual_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemDualCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup done here; views missing deeper in the content subtree are
      // reported by SlidingMenuItemDualBinding.bind as its own NullPointerException.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      SlidingMenuItemDualBinding binding_content = SlidingMenuItemDualBinding.bind(content);

      // The cast follows the lookup, so a root of the wrong type is detected only after content
      // has been bound.
      MaterialCardView menuCard = (MaterialCardView) rootView;

      return new MenuItemDualCardBinding((MaterialCardView) rootView, binding_content, menuCard);
    }
    // The only ID that can reach this path is R.id.content, so the message always ends in
    // id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
