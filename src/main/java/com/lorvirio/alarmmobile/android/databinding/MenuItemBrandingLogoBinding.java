/*
 * Binds the branding-logo menu item layout. Its root LinearLayout is exposed through getRoot and
 * also as menuCard, and its single required child is the ImageView under R.id.branding_image_view.
 * inflate creates the view from R.layout.menu_item_branding_logo and always ends in bind; bind can
 * also be called directly on a view inflated elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class MenuItemBrandingLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brandingImageView;

  /**
   * The root itself, assigned by a cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout menuCard;

  private MenuItemBrandingLogoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView brandingImageView, @NonNull LinearLayout menuCard) {
    this.rootView = rootView;
    this.brandingImageView = brandingImageView;
    this.menuCard = menuCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBrandingLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating, so bind sees the new root and not the parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item_branding_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBrandingLogoBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so the message can only name branding_image_view; a root that is
    // not a LinearLayout fails with ClassCastException instead.
    missingId: {
      id = R.id.branding_image_view;
      ImageView brandingImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandingImageView == null) {
        break missingId;
      }

      LinearLayout menuCard = (LinearLayout) rootView;

      return new MenuItemBrandingLogoBinding((LinearLayout) rootView, brandingImageView, menuCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
