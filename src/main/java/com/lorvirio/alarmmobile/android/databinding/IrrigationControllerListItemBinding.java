/*
 * Binds the irrigation_controller_list_item layout: a LinearLayout root holding the controller
 * name text and two icon ImageViews, done and watering. inflate creates the item detached from
 * parent, adds it only when attachToParent is true, and hands the root to bind. bind searches
 * controller_name_text, done_icon_image_view and watering_icon_image_view in that order and throws
 * a NullPointerException naming the first that is absent, so a returned binding has all three
 * views set.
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
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class IrrigationControllerListItemBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; bind casts to it only after all three children have been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView controllerNameText;

  @NonNull
  public final ImageView doneIconImageView;

  @NonNull
  public final ImageView wateringIconImageView;

  private IrrigationControllerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView controllerNameText, @NonNull ImageView doneIconImageView,
      @NonNull ImageView wateringIconImageView) {
    this.rootView = rootView;
    this.controllerNameText = controllerNameText;
    this.doneIconImageView = doneIconImageView;
    this.wateringIconImageView = wateringIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, parent is only handed to the inflater.
   */
  @NonNull
  public static IrrigationControllerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.irrigation_controller_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IrrigationControllerListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // If only the watering icon is missing, the first two lookups pass and the message names
    // watering_icon_image_view.
    missingId: {
      id = R.id.controller_name_text;
      AlarmTextView controllerNameText = ViewBindings.findChildViewById(rootView, id);
      if (controllerNameText == null) {
        break missingId;
      }

      id = R.id.done_icon_image_view;
      ImageView doneIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (doneIconImageView == null) {
        break missingId;
      }

      id = R.id.watering_icon_image_view;
      ImageView wateringIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (wateringIconImageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new IrrigationControllerListItemBinding((LinearLayout) rootView, controllerNameText,
          doneIconImageView, wateringIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
