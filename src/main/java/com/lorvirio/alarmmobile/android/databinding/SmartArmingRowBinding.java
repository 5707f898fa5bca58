/*
 * Binds one smart arming rule row, rooted at a ConstraintLayout, to twelve typed child fields.
 * bind is given an already inflated row; SmartArmingFragmentBinding calls it once per row. It
 * looks children up by id only below that row, so two rows with identical ids stay separate. It
 * either returns a binding with every field non-null or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedSwitch;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SmartArmingRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultButton createButton;

  @NonNull
  public final View divider;

  @NonNull
  public final RtlImageView gotoRuleCaret;

  @NonNull
  public final AlarmTextView ruleDescription;

  @NonNull
  public final RtlImageView ruleIcon;

  /**
   * Not a child: it is the same ConstraintLayout as rootView, exposed publicly because rootView is
   * private.
   */
  @NonNull
  public final ConstraintLayout ruleLayout;

  @NonNull
  public final AlarmTextView ruleSensorDescription;

  @NonNull
  public final RtlImageView ruleSensorIcon;

  @NonNull
  public final AlarmTextView ruleTitle;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references in the layout
   * together, so toggling this one field shows or hides that set at once. sensorBasedViewsGroup
   * works the same way for its own referenced views.
   */
  @NonNull
  public final Group scheduledViewsGroup;

  @NonNull
  public final Group sensorBasedViewsGroup;

  @NonNull
  public final BrandedSwitch switchButton;

  private SmartArmingRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultButton createButton, @NonNull View divider,
      @NonNull RtlImageView gotoRuleCaret, @NonNull AlarmTextView ruleDescription,
      @NonNull RtlImageView ruleIcon, @NonNull ConstraintLayout ruleLayout,
      @NonNull AlarmTextView ruleSensorDescription, @NonNull RtlImageView ruleSensorIcon,
      @NonNull AlarmTextView ruleTitle, @NonNull Group scheduledViewsGroup,
      @NonNull Group sensorBasedViewsGroup, @NonNull BrandedSwitch switchButton) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.divider = divider;
    this.gotoRuleCaret = gotoRuleCaret;
    this.ruleDescription = ruleDescription;
    this.ruleIcon = ruleIcon;
    this.ruleLayout = ruleLayout;
    this.ruleSensorDescription = ruleSensorDescription;
    this.ruleSensorIcon = ruleSensorIcon;
    this.ruleTitle = ruleTitle;
    this.scheduledViewsGroup = scheduledViewsGroup;
    this.sensorBasedViewsGroup = sensorBasedViewsGroup;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartArmingRowBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups and one cast run in field order. The first lookup that returns null stores
    // its id and jumps past the constructor, so with both divider and switch_button absent, only
    // divider is reported.
    missingId: {
      DefaultButton createButton = ViewBindings.findChildViewById(rootView, R.id.create_button);
      if (createButton == null) {
        id = R.id.create_button;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      RtlImageView gotoRuleCaret = ViewBindings.findChildViewById(rootView, R.id.goto_rule_caret);
      if (gotoRuleCaret == null) {
        id = R.id.goto_rule_caret;
        break missingId;
      }

      AlarmTextView ruleDescription = ViewBindings.findChildViewById(rootView, R.id.rule_description);
      if (ruleDescription == null) {
        id = R.id.rule_description;
        break missingId;
      }

      RtlImageView ruleIcon = ViewBindings.findChildViewById(rootView, R.id.rule_icon);
      if (ruleIcon == null) {
        id = R.id.rule_icon;
        break missingId;
      }

      // findChildViewById searches only descendants, so the root itself would never be found by
      // id. It is cast instead, which also means no missing-id check is made for it.
      ConstraintLayout ruleLayout = (ConstraintLayout) rootView;

      AlarmTextView ruleSensorDescription = ViewBindings.findChildViewById(rootView, R.id.rule_sensor_description);
      if (ruleSensorDescription == null) {
        id = R.id.rule_sensor_description;
        break missingId;
      }

      RtlImageView ruleSensorIcon = ViewBindings.findChildViewById(rootView, R.id.rule_sensor_icon);
      if (ruleSensorIcon == null) {
        id = R.id.rule_sensor_icon;
        break missingId;
      }

      AlarmTextView ruleTitle = ViewBindings.findChildViewById(rootView, R.id.rule_title);
      if (ruleTitle == null) {
        id = R.id.rule_title;
        break missingId;
      }

      Group scheduledViewsGroup = ViewBindings.findChildViewById(rootView, R.id.scheduled_views_group);
      if (scheduledViewsGroup == null) {
        id = R.id.scheduled_views_group;
        break missingId;
      }

      Group sensorBasedViewsGroup = ViewBindings.findChildViewById(rootView, R.id.sensor_based_views_group);
      if (sensorBasedViewsGroup == null) {
        id = R.id.sensor_based_views_group;
        break missingId;
      }

      BrandedSwitch switchButton = ViewBindings.findChildViewById(rootView, R.id.switch_button);
      if (switchButton == null) {
        id = R.id.switch_button;
        break missingId;
      }

      // ruleLayout and the cast root are the same view, so changes made through either affect the
      // whole row.
      return new SmartArmingRowBinding((ConstraintLayout) rootView, createButton, divider,
          gotoRuleCaret, ruleDescription, ruleIcon, ruleLayout, ruleSensorDescription,
          ruleSensorIcon, ruleTitle, scheduledViewsGroup, sensorBasedViewsGroup, switchButton);
    }
    // Converts the stored int id to its resource name, such as "...:id/rule_title", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
