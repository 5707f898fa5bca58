/*
 * Binds the section-header menu card: a MaterialCardView root, also exposed as menuCard, holding a
 * single AlarmTextView title. inflate builds it from R.layout.menu_item_section_header_card and
 * passes the new root to bind. bind casts the root, finds the title and constructs the immutable
 * binding.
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
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class MenuItemSectionHeaderCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the private root, obtained by a cast in bind rather than by ID.
   */
  @NonNull
  public final MaterialCardView menuCard;

  @NonNull
  public final AlarmTextView menuItemTitle;

  private MenuItemSectionHeaderCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView menuCard, @NonNull AlarmTextView menuItemTitle) {
    this.rootView = rootView;
    this.menuCard = menuCard;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemSectionHeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the returned root the card itself;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_section_header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemSectionHeaderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a MaterialCardView throws
      // ClassCastException before the title is checked.
      MaterialCardView menuCard = (MaterialCardView) rootView;

      id = R.id.menu_item_title;
      AlarmTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      return new MenuItemSectionHeaderCardBinding((MaterialCardView) rootView, menuCard,
          menuItemTitle);
    }
    // Only the title lookup can fail, so the message always names menu_item_title in its full
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
