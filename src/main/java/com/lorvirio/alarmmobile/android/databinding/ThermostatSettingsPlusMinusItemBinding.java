/*
 * Ties the views of a thermostat setting row (minus, value and plus entries, a divider and a
 * title) to typed fields, so callers can reach them without repeated lookups. The static bind
 * method is the only way to build one. It finds five views under an already inflated row and hands
 * them to the private constructor. The fields are final, so a binding stays tied to the row it was
 * built from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class ThermostatSettingsPlusMinusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView minusItem;

  @NonNull
  public final AlarmTextView plusItem;

  @NonNull
  public final View plusMinusDivider;

  @NonNull
  public final AlarmTextView settingsTitle;

  @NonNull
  public final AlarmTextView valueItem;

  private ThermostatSettingsPlusMinusItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView minusItem, @NonNull AlarmTextView plusItem,
      @NonNull View plusMinusDivider, @NonNull AlarmTextView settingsTitle,
      @NonNull AlarmTextView valueItem) {
    this.rootView = rootView;
    this.minusItem = minusItem;
    this.plusItem = plusItem;
    this.plusMinusDivider = plusMinusDivider;
    this.settingsTitle = settingsTitle;
    this.valueItem = valueItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsPlusMinusItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is left early by the first lookup that returns null, so later views are
    // not searched and id still holds the missing one. For example, if plus_item and value_item
    // are both absent, the exception names plus_item.
    missingId: {
      id = R.id.minus_item;
      AlarmTextView minusItem = ViewBindings.findChildViewById(rootView, id);
      if (minusItem == null) {
        break missingId;
      }

      id = R.id.plus_item;
      AlarmTextView plusItem = ViewBindings.findChildViewById(rootView, id);
      if (plusItem == null) {
        break missingId;
      }

      id = R.id.plus_minus_divider;
      View plusMinusDivider = ViewBindings.findChildViewById(rootView, id);
      if (plusMinusDivider == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.value_item;
      AlarmTextView valueItem = ViewBindings.findChildViewById(rootView, id);
      if (valueItem == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded. The cast requires the passed root
      // itself to be a LinearLayout and throws ClassCastException otherwise.
      return new ThermostatSettingsPlusMinusItemBinding((LinearLayout) rootView, minusItem,
          plusItem, plusMinusDivider, settingsTitle, valueItem);
    }
    // This line is reached only through a break, so id is the resource id of the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
