/*
 * Binds an already inflated thermostat settings dropdown row: a title, a value item, an arrow
 * glyph inside its own layout, and a list layout. The class offers bind but no inflate, so callers
 * obtain the view themselves and pass its root. bind checks all five children in a fixed order and
 * throws with the first absent id, or otherwise returns the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/**
 * A generated class to provide strongly-typed references to the IDs from a layout resource.
 */
public final class ThermostatSettingsDropdownLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowGlyph;

  @NonNull
  public final LinearLayout arrowGlyphLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final AlarmTextView settingsTitle;

  @NonNull
  public final AlarmTextView valueItem;

  private ThermostatSettingsDropdownLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowGlyph, @NonNull LinearLayout arrowGlyphLayout,
      @NonNull LinearLayout listLayout, @NonNull AlarmTextView settingsTitle,
      @NonNull AlarmTextView valueItem) {
    this.rootView = rootView;
    this.arrowGlyph = arrowGlyph;
    this.arrowGlyphLayout = arrowGlyphLayout;
    this.listLayout = listLayout;
    this.settingsTitle = settingsTitle;
    this.valueItem = valueItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout with all five ids below it, because
   * findChildViewById searches only the root's descendants and never the root itself.
   */
  @NonNull
  public static ThermostatSettingsDropdownLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor, and id still holds the failed lookup's id
    // for the error message.
    missingId: {
      id = R.id.arrow_glyph;
      ImageView arrowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (arrowGlyph == null) {
        break missingId;
      }

      id = R.id.arrow_glyph_layout;
      LinearLayout arrowGlyphLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowGlyphLayout == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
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

      // The root is cast only after every lookup succeeds, so a wrong root type whose children are
      // all present surfaces as ClassCastException.
      return new ThermostatSettingsDropdownLayoutBinding((LinearLayout) rootView, arrowGlyph,
          arrowGlyphLayout, listLayout, settingsTitle, valueItem);
    }
    // A missing value_item, for example, is reported by its full resource name ending in
    // id/value_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
