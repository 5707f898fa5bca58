/*
 * Binds the thermostats fragment layout, whose root is a FrameLayout, to three required child
 * views: a no-thermostats text, a page indicator layout and an AlarmRTLViewPager. inflate builds
 * the layout and passes its root to bind. bind looks up each child in order, throws on the first
 * one it does not find, and otherwise constructs the binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class ThermostatsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmTextView thermostatsNoThermostatsFoundText;

  @NonNull
  public final LinearLayout thermostatsPageIndicatorLayout;

  /**
   * Like the other two fields, it is set once and is non-null, because bind checks it before the
   * private constructor runs.
   */
  @NonNull
  public final AlarmRTLViewPager thermostatsPager;

  private ThermostatsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmTextView thermostatsNoThermostatsFoundText,
      @NonNull LinearLayout thermostatsPageIndicatorLayout,
      @NonNull AlarmRTLViewPager thermostatsPager) {
    this.rootView = rootView;
    this.thermostatsNoThermostatsFoundText = thermostatsNoThermostatsFoundText;
    this.thermostatsPageIndicatorLayout = thermostatsPageIndicatorLayout;
    this.thermostatsPager = thermostatsPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; if attachToParent is true, parent must be
    // non-null, because it is then used directly in addView.
    View root = inflater.inflate(R.layout.thermostats_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThermostatsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in the order text, indicator, pager, so when several views are absent the message
    // names only the earliest.
    missingId: {
      id = R.id.thermostats_no_thermostats_found_text;
      AlarmTextView thermostatsNoThermostatsFoundText = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsNoThermostatsFoundText == null) {
        break missingId;
      }

      id = R.id.thermostats_page_indicator_layout;
      LinearLayout thermostatsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.thermostats_pager;
      AlarmRTLViewPager thermostatsPager = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout makes this line
      // throw ClassCastException after all three lookups succeed.
      return new ThermostatsFragmentBinding((FrameLayout) rootView,
          thermostatsNoThermostatsFoundText, thermostatsPageIndicatorLayout, thermostatsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
