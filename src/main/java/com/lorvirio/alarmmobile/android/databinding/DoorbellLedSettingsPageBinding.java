/*
 * Binds the doorbell LED settings page: a color picker, three toggles, an options container and an
 * intensity row that comes from an included layout. inflate builds the tree and passes its root to
 * bind, which resolves the six children in a fixed order and throws for the first missing id. The
 * intensity row is found as a plain View and wrapped by SeekbarSettingsLayoutBinding, so callers
 * reach its inner views through that nested binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BasicSettingToggleLayout;
import com.lorvirio.alarmmobile.android.view.GradientView;

public final class DoorbellLedSettingsPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientView colorPicker;

  @NonNull
  public final BasicSettingToggleLayout deviceLedToggle;

  @NonNull
  public final BasicSettingToggleLayout irLedToggle;

  /**
   * Holds a nested binding rather than a view, built from the child found under
   * led_intensity_layout.
   */
  @NonNull
  public final SeekbarSettingsLayoutBinding ledIntensityLayout;

  @NonNull
  public final LinearLayout ledOptionsLayout;

  @NonNull
  public final BasicSettingToggleLayout pirLedToggle;

  private DoorbellLedSettingsPageBinding(@NonNull LinearLayout rootView,
      @NonNull GradientView colorPicker, @NonNull BasicSettingToggleLayout deviceLedToggle,
      @NonNull BasicSettingToggleLayout irLedToggle,
      @NonNull SeekbarSettingsLayoutBinding ledIntensityLayout,
      @NonNull LinearLayout ledOptionsLayout, @NonNull BasicSettingToggleLayout pirLedToggle) {
    this.rootView = rootView;
    this.colorPicker = colorPicker;
    this.deviceLedToggle = deviceLedToggle;
    this.irLedToggle = irLedToggle;
    this.ledIntensityLayout = ledIntensityLayout;
    this.ledOptionsLayout = ledOptionsLayout;
    this.pirLedToggle = pirLedToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorbellLedSettingsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent, which bind needs. Attaching
    // happens by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.doorbell_led_settings_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorbellLedSettingsPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.color_picker;
      GradientView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.device_led_toggle;
      BasicSettingToggleLayout deviceLedToggle = ViewBindings.findChildViewById(rootView, id);
      if (deviceLedToggle == null) {
        break missingId;
      }

      id = R.id.ir_led_toggle;
      BasicSettingToggleLayout irLedToggle = ViewBindings.findChildViewById(rootView, id);
      if (irLedToggle == null) {
        break missingId;
      }

      id = R.id.led_intensity_layout;
      // Found as a plain View because it is only a handle for the nested binding class on the next
      // line.
      View ledIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledIntensityLayout == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null. If it throws, the
      // failure comes from that bind rather than the missingId path here, and led_options_layout
      // and pir_led_toggle are never looked up.
      SeekbarSettingsLayoutBinding binding_ledIntensityLayout = SeekbarSettingsLayoutBinding.bind(ledIntensityLayout);

      id = R.id.led_options_layout;
      LinearLayout ledOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ledOptionsLayout == null) {
        break missingId;
      }

      id = R.id.pir_led_toggle;
      BasicSettingToggleLayout pirLedToggle = ViewBindings.findChildViewById(rootView, id);
      if (pirLedToggle == null) {
        break missingId;
      }

      // The cast assumes the page's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new DoorbellLedSettingsPageBinding((LinearLayout) rootView, colorPicker,
          deviceLedToggle, irLedToggle, binding_ledIntensityLayout, ledOptionsLayout, pirLedToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
