/*
 * Binds a glyph-style menu row whose root is a LinearLayout holding a divider, a glyph image and a
 * highlight view. bind takes the inflated row and finds those three children by id. It returns
 * them as typed fields or throws, naming the first one absent, and getRoot returns the same row.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class SlidingMenuItemGlyphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View menuItemDivider;

  @NonNull
  public final ImageView menuItemGlyph;

  @NonNull
  public final View menuItemHighlight;

  private SlidingMenuItemGlyphBinding(@NonNull LinearLayout rootView,
      @NonNull View menuItemDivider, @NonNull ImageView menuItemGlyph,
      @NonNull View menuItemHighlight) {
    this.rootView = rootView;
    this.menuItemDivider = menuItemDivider;
    this.menuItemGlyph = menuItemGlyph;
    this.menuItemHighlight = menuItemHighlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuItemGlyphBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, glyph, highlight. The first that returns null stores its id and skips
    // the rest, including the constructor call.
    missingId: {
      View menuItemDivider = ViewBindings.findChildViewById(rootView, R.id.menu_item_divider);
      if (menuItemDivider == null) {
        id = R.id.menu_item_divider;
        break missingId;
      }

      ImageView menuItemGlyph = ViewBindings.findChildViewById(rootView, R.id.menu_item_glyph);
      if (menuItemGlyph == null) {
        id = R.id.menu_item_glyph;
        break missingId;
      }

      View menuItemHighlight = ViewBindings.findChildViewById(rootView, R.id.menu_item_highlight);
      if (menuItemHighlight == null) {
        id = R.id.menu_item_highlight;
        break missingId;
      }

      // The cast fails unless the root is a LinearLayout.
      return new SlidingMenuItemGlyphBinding((LinearLayout) rootView, menuItemDivider, menuItemGlyph,
          menuItemHighlight);
    }
    // The message carries the resource name of the stored id, for example
    // "...:id/menu_item_highlight".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
