/*
 * Inflates the create_action_set_main_layout resource, or takes a tree that is already inflated,
 * and resolves seven child views into final public fields so callers can use them without looking
 * them up again. Both inflate overloads end in bind. bind looks up each id in a fixed order and
 * either builds the binding or throws with the name of the first id it could not find. The root
 * must be a LinearLayout, because bind casts it without checking.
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
import com.lorvirio.alarmmobile.android.view.BrandedEditText;

public final class CreateActionSetMainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionSetDevicesLinearLayoutMain;

  @NonNull
  public final AlarmTextView actionSetNoDevices;

  @NonNull
  public final AlarmTextView changeIcon;

  @NonNull
  public final LinearLayout changeIconLinearLayout;

  @NonNull
  public final BrandedEditText editActionName;

  @NonNull
  public final ImageView sceneImage;

  @NonNull
  public final AlarmTextView sceneRuleWarning;

  private CreateActionSetMainLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionSetDevicesLinearLayoutMain,
      @NonNull AlarmTextView actionSetNoDevices, @NonNull AlarmTextView changeIcon,
      @NonNull LinearLayout changeIconLinearLayout, @NonNull BrandedEditText editActionName,
      @NonNull ImageView sceneImage, @NonNull AlarmTextView sceneRuleWarning) {
    // Only bind calls this private constructor, and only after every lookup has returned non-null,
    // so each field stays non-null for the life of the binding.
    this.rootView = rootView;
    this.actionSetDevicesLinearLayoutMain = actionSetDevicesLinearLayoutMain;
    this.actionSetNoDevices = actionSetNoDevices;
    this.changeIcon = changeIcon;
    this.changeIconLinearLayout = changeIconLinearLayout;
    this.editActionName = editActionName;
    this.sceneImage = sceneImage;
    this.sceneRuleWarning = sceneRuleWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateActionSetMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateActionSetMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the LinearLayout itself
    // rather than the parent. bind needs that view for its cast, and the parent, if given, only
    // supplies the LayoutParams.
    View root = inflater.inflate(R.layout.create_action_set_main_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateActionSetMainLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If both change_icon and scene_image are absent, the block exits at change_icon because it is
    // looked up first, and only that id is named.
    missingId: {
      id = R.id.action_set_devices_linear_layout_main;
      LinearLayout actionSetDevicesLinearLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (actionSetDevicesLinearLayoutMain == null) {
        break missingId;
      }

      id = R.id.action_set_no_devices;
      AlarmTextView actionSetNoDevices = ViewBindings.findChildViewById(rootView, id);
      if (actionSetNoDevices == null) {
        break missingId;
      }

      id = R.id.change_icon;
      AlarmTextView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.change_icon_linear_layout;
      LinearLayout changeIconLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeIconLinearLayout == null) {
        break missingId;
      }

      id = R.id.edit_action_name;
      BrandedEditText editActionName = ViewBindings.findChildViewById(rootView, id);
      if (editActionName == null) {
        break missingId;
      }

      id = R.id.scene_image;
      ImageView sceneImage = ViewBindings.findChildViewById(rootView, id);
      if (sceneImage == null) {
        break missingId;
      }

      id = R.id.scene_rule_warning;
      AlarmTextView sceneRuleWarning = ViewBindings.findChildViewById(rootView, id);
      if (sceneRuleWarning == null) {
        break missingId;
      }

      // A root of any other type ends in a ClassCastException here, after all seven lookups have
      // passed.
      return new CreateActionSetMainLayoutBinding((LinearLayout) rootView,
          actionSetDevicesLinearLayoutMain, actionSetNoDevices, changeIcon, changeIconLinearLayout,
          editActionName, sceneImage, sceneRuleWarning);
    }
    // Each step assigns id before it searches, so id still holds the failed lookup's value, and
    // getResourceName turns it into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
