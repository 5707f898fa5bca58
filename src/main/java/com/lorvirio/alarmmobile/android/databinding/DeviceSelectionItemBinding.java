/*
 * Binds device_selection_item, a LinearLayout row with a nested settings layout, a glyph image and
 * a title text. inflate builds the row, optionally adds it to a parent and calls bind. bind looks
 * up the three children by id in order. All three must be present for a binding to be returned;
 * otherwise a NullPointerException names the first absent id.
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

public final class DeviceSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceSettingsLayout;

  @NonNull
  public final ImageView settingsGlyph;

  @NonNull
  public final AlarmTextView settingsTitle;

  private DeviceSelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceSettingsLayout, @NonNull ImageView settingsGlyph,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.deviceSettingsLayout = deviceSettingsLayout;
    this.settingsGlyph = settingsGlyph;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens after inflation and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.device_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSelectionItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookup order is layout, glyph, title. If the glyph is absent, id points at settings_glyph
    // when the block is left, and the title is never searched for.
    missingId: {
      id = R.id.device_settings_layout;
      LinearLayout deviceSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_glyph;
      ImageView settingsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (settingsGlyph == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new DeviceSelectionItemBinding((LinearLayout) rootView, deviceSettingsLayout,
          settingsGlyph, settingsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
