/*
 * Binds the menu card layout: a MaterialCardView root holding a glyph ImageView and an
 * AlarmTextView title. inflate builds it from R.layout.menu_item_card and passes the new root to
 * bind. bind casts the root, finds the two children and constructs the immutable binding. Callers
 * with an existing view can call bind directly.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class MenuItemCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the private root, obtained by a cast in bind.
   */
  @NonNull
  public final MaterialCardView menuCard;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final AlarmTextView menuItemTitle;

  private MenuItemCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView menuCard, @NonNull ImageView menuItemGlyph,
      @NonNull AlarmTextView menuItemTitle) {
    this.rootView = rootView;
    this.menuCard = menuCard;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the returned root the card itself;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cast comes first here, so a root of the wrong type throws ClassCastException before any
    // ID is checked.
    missingId: {
      MaterialCardView menuCard = (MaterialCardView) rootView;

      // The glyph is checked before the title; if both are absent, the message names
      // menu_item_glyph.
      id = R.id.menu_item_glyph;
      ImageView menuItemGlyph = ViewBindings.findChildViewById(rootView, id);
      if (menuItemGlyph == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      AlarmTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      return new MenuItemCardBinding((MaterialCardView) rootView, menuCard, menuItemGlyph,
          menuItemTitle);
    }
    // id holds whichever lookup failed, and getResourceName gives its full package:id/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
