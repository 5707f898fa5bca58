/*
 * Binds a setting row that offers two choices under a title. bind looks up first_item, second_item
 * and settings_title under the given root and stores them in public final fields, while the root
 * stays private behind getRoot. A binding is built only when all three are found. Otherwise bind
 * throws a NullPointerException carrying the resource name of the first one missing, so callers
 * never get a partly filled binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class ThermostatSettingsTwoChoiceToggleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView firstItem;

  @NonNull
  public final AlarmTextView secondItem;

  @NonNull
  public final AlarmTextView settingsTitle;

  private ThermostatSettingsTwoChoiceToggleItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView firstItem, @NonNull AlarmTextView secondItem,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsTwoChoiceToggleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of lookups decides the message: if both second_item and settings_title are absent,
    // the break at second_item fires first and the error names second_item.
    missingId: {
      id = R.id.first_item;
      AlarmTextView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.second_item;
      AlarmTextView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // All three views exist at this point, and the root itself must be a LinearLayout for this
      // cast to succeed.
      return new ThermostatSettingsTwoChoiceToggleItemBinding((LinearLayout) rootView, firstItem,
          secondItem, settingsTitle);
    }
    // This line is reached only through a break, so id never refers to a view that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
