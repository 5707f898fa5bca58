/*
 * Holds typed references to a section under a LinearLayout root with two titles, two TwoValueView
 * widgets and two divider views. bind finds the six children in a fixed order and throws on the
 * first absent id; otherwise it casts the root and builds the instance. There is no inflate
 * method, and SolarPastDayPageBinding.bind applies this binding to its included content layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.solar.ui.views.TwoValueView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SolarContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so callers get no subclass API; bind only checks that a view with
   * this id exists.
   */
  @NonNull
  public final View currentBottomHorizontalDivider;

  @NonNull
  public final AlarmTextView savingsTitle;

  @NonNull
  public final TwoValueView savingsTwoValueView;

  @NonNull
  public final View totalBottomHorizontalDivider;

  @NonNull
  public final AlarmTextView totalTitle;

  @NonNull
  public final TwoValueView totalTwoValueView;

  private SolarContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View currentBottomHorizontalDivider, @NonNull AlarmTextView savingsTitle,
      @NonNull TwoValueView savingsTwoValueView, @NonNull View totalBottomHorizontalDivider,
      @NonNull AlarmTextView totalTitle, @NonNull TwoValueView totalTwoValueView) {
    this.rootView = rootView;
    this.currentBottomHorizontalDivider = currentBottomHorizontalDivider;
    this.savingsTitle = savingsTitle;
    this.savingsTwoValueView = savingsTwoValueView;
    this.totalBottomHorizontalDivider = totalBottomHorizontalDivider;
    this.totalTitle = totalTitle;
    this.totalTwoValueView = totalTwoValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarContentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // id is reassigned before every lookup so a break leaves it naming the failed view. For
    // example, if savings_title is missing, total_title is never looked up and the message reports
    // savings_title.
    missingId: {
      id = R.id.current_bottom_horizontal_divider;
      View currentBottomHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (currentBottomHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.savings_title;
      AlarmTextView savingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (savingsTitle == null) {
        break missingId;
      }

      id = R.id.savings_two_value_view;
      TwoValueView savingsTwoValueView = ViewBindings.findChildViewById(rootView, id);
      if (savingsTwoValueView == null) {
        break missingId;
      }

      id = R.id.total_bottom_horizontal_divider;
      View totalBottomHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalBottomHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.total_title;
      AlarmTextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      id = R.id.total_two_value_view;
      TwoValueView totalTwoValueView = ViewBindings.findChildViewById(rootView, id);
      if (totalTwoValueView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six children are found, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new SolarContentLayoutBinding((LinearLayout) rootView,
          currentBottomHorizontalDivider, savingsTitle, savingsTwoValueView,
          totalBottomHorizontalDivider, totalTitle, totalTwoValueView);
    }
    // getResourceName converts the id to a readable package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
