/*
 * Gives typed access to the views of the thermostat_actions_setpoint_dialog layout: a lower-bound
 * and an upper-bound row, each with down and up buttons, a mode glyph and mode text, plus the
 * target-temperature readout with its hyphen and two help texts. Callers either inflate the layout
 * through an inflate method or pass an already inflated view to bind. Both paths end in bind,
 * which looks up every required child and throws with the first absent id, or otherwise builds the
 * binding through the private constructor. All fields are final, so a binding stays tied to the
 * view tree it was built from.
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

/**
 * A generated class to provide strongly-typed references to the IDs from a layout resource.
 */
public final class ThermostatActionsSetpointDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lowerBoundDownButton;

  @NonNull
  public final LinearLayout lowerBoundLayout;

  @NonNull
  public final ImageView lowerBoundModeGlyph;

  @NonNull
  public final AlarmTextView lowerBoundModeText;

  @NonNull
  public final ImageView lowerBoundUpButton;

  @NonNull
  public final AlarmTextView thermostatHelpTextBottom;

  @NonNull
  public final AlarmTextView thermostatHelpTextTop;

  @NonNull
  public final AlarmTextView thermostatPageTargetTempHyphen;

  /**
   * Refers to the same object as rootView, because bind takes this view from the root itself
   * rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout thermostatPageTargetTempLayout;

  @NonNull
  public final AlarmTextView thermostatPageTargetTempLowerBound;

  @NonNull
  public final AlarmTextView thermostatPageTargetTempUpperBound;

  @NonNull
  public final ImageView upperBoundDownButton;

  @NonNull
  public final LinearLayout upperBoundLayout;

  @NonNull
  public final ImageView upperBoundModeGlyph;

  @NonNull
  public final AlarmTextView upperBoundModeText;

  @NonNull
  public final ImageView upperBoundUpButton;

  /**
   * Private, so instances are created only by bind, which passes views it has already checked for
   * null.
   */
  private ThermostatActionsSetpointDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lowerBoundDownButton, @NonNull LinearLayout lowerBoundLayout,
      @NonNull ImageView lowerBoundModeGlyph, @NonNull AlarmTextView lowerBoundModeText,
      @NonNull ImageView lowerBoundUpButton, @NonNull AlarmTextView thermostatHelpTextBottom,
      @NonNull AlarmTextView thermostatHelpTextTop,
      @NonNull AlarmTextView thermostatPageTargetTempHyphen,
      @NonNull LinearLayout thermostatPageTargetTempLayout,
      @NonNull AlarmTextView thermostatPageTargetTempLowerBound,
      @NonNull AlarmTextView thermostatPageTargetTempUpperBound,
      @NonNull ImageView upperBoundDownButton, @NonNull LinearLayout upperBoundLayout,
      @NonNull ImageView upperBoundModeGlyph, @NonNull AlarmTextView upperBoundModeText,
      @NonNull ImageView upperBoundUpButton) {
    this.rootView = rootView;
    this.lowerBoundDownButton = lowerBoundDownButton;
    this.lowerBoundLayout = lowerBoundLayout;
    this.lowerBoundModeGlyph = lowerBoundModeGlyph;
    this.lowerBoundModeText = lowerBoundModeText;
    this.lowerBoundUpButton = lowerBoundUpButton;
    this.thermostatHelpTextBottom = thermostatHelpTextBottom;
    this.thermostatHelpTextTop = thermostatHelpTextTop;
    this.thermostatPageTargetTempHyphen = thermostatPageTargetTempHyphen;
    this.thermostatPageTargetTempLayout = thermostatPageTargetTempLayout;
    this.thermostatPageTargetTempLowerBound = thermostatPageTargetTempLowerBound;
    this.thermostatPageTargetTempUpperBound = thermostatPageTargetTempUpperBound;
    this.upperBoundDownButton = upperBoundDownButton;
    this.upperBoundLayout = upperBoundLayout;
    this.upperBoundModeGlyph = upperBoundModeGlyph;
    this.upperBoundModeText = upperBoundModeText;
    this.upperBoundUpButton = upperBoundUpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant LinearLayout return type lets callers use the root as a LinearLayout without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ThermostatActionsSetpointDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params, so
    // layout_* attributes on the root are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThermostatActionsSetpointDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params of the parent's type;
    // attachToRoot stays false because passing true would make inflate return the parent, and bind
    // needs the layout root itself.
    View root = inflater.inflate(R.layout.thermostat_actions_setpoint_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatActionsSetpointDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a lookup fails and the block is left, id
    // still names that view for the error message.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw; views are checked in this fixed order, so the first absent one is the
    // one reported.
    missingId: {
      id = R.id.lower_bound_down_button;
      ImageView lowerBoundDownButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundDownButton == null) {
        break missingId;
      }

      id = R.id.lower_bound_layout;
      LinearLayout lowerBoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundLayout == null) {
        break missingId;
      }

      id = R.id.lower_bound_mode_glyph;
      ImageView lowerBoundModeGlyph = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundModeGlyph == null) {
        break missingId;
      }

      id = R.id.lower_bound_mode_text;
      AlarmTextView lowerBoundModeText = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundModeText == null) {
        break missingId;
      }

      id = R.id.lower_bound_up_button;
      ImageView lowerBoundUpButton = ViewBindings.findChildViewById(rootView, id);
      if (lowerBoundUpButton == null) {
        break missingId;
      }

      id = R.id.thermostat_help_text_bottom;
      AlarmTextView thermostatHelpTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHelpTextBottom == null) {
        break missingId;
      }

      id = R.id.thermostat_help_text_top;
      AlarmTextView thermostatHelpTextTop = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHelpTextTop == null) {
        break missingId;
      }

      id = R.id.thermostat_page_target_temp_hyphen;
      AlarmTextView thermostatPageTargetTempHyphen = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageTargetTempHyphen == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only below the root and this view is the
      // root itself; a root of another ViewGroup type fails here with ClassCastException instead
      // of the missing-view error.
      LinearLayout thermostatPageTargetTempLayout = (LinearLayout) rootView;

      id = R.id.thermostat_page_target_temp_lower_bound;
      AlarmTextView thermostatPageTargetTempLowerBound = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageTargetTempLowerBound == null) {
        break missingId;
      }

      id = R.id.thermostat_page_target_temp_upper_bound;
      AlarmTextView thermostatPageTargetTempUpperBound = ViewBindings.findChildViewById(rootView, id);
      if (thermostatPageTargetTempUpperBound == null) {
        break missingId;
      }

      id = R.id.upper_bound_down_button;
      ImageView upperBoundDownButton = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundDownButton == null) {
        break missingId;
      }

      id = R.id.upper_bound_layout;
      LinearLayout upperBoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundLayout == null) {
        break missingId;
      }

      id = R.id.upper_bound_mode_glyph;
      ImageView upperBoundModeGlyph = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundModeGlyph == null) {
        break missingId;
      }

      id = R.id.upper_bound_mode_text;
      AlarmTextView upperBoundModeText = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundModeText == null) {
        break missingId;
      }

      id = R.id.upper_bound_up_button;
      ImageView upperBoundUpButton = ViewBindings.findChildViewById(rootView, id);
      if (upperBoundUpButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView, so rootView
      // and thermostatPageTargetTempLayout hold the same reference.
      return new ThermostatActionsSetpointDialogBinding((LinearLayout) rootView,
          lowerBoundDownButton, lowerBoundLayout, lowerBoundModeGlyph, lowerBoundModeText,
          lowerBoundUpButton, thermostatHelpTextBottom, thermostatHelpTextTop,
          thermostatPageTargetTempHyphen, thermostatPageTargetTempLayout,
          thermostatPageTargetTempLowerBound, thermostatPageTargetTempUpperBound,
          upperBoundDownButton, upperBoundLayout, upperBoundModeGlyph, upperBoundModeText,
          upperBoundUpButton);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, e.g. one
    // ending in id/upper_bound_up_button; it throws Resources.NotFoundException for an id the
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of bind, so a layout mismatch surfaces at bind time
    // rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
