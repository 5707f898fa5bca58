/*
 * Holds references to the views of one wellness pager page: an average layout, a chart container,
 * and text views for the page title, the average and the no-data case. inflate builds the layout
 * and passes its root to bind. bind finds each child by id in order and either returns the binding
 * or throws, naming the first view not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class WellnessPagerPageBinding implements ViewBinding {
  /**
   * Root of the page, returned by getRoot. bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout averageLayout;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final AlarmTextView wellnessAverageText;

  @NonNull
  public final AlarmTextView wellnessNoDataText;

  @NonNull
  public final AlarmTextView wellnessPageTitle;

  private WellnessPagerPageBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout averageLayout, @NonNull FrameLayout chartContainer,
      @NonNull AlarmTextView wellnessAverageText, @NonNull AlarmTextView wellnessNoDataText,
      @NonNull AlarmTextView wellnessPageTitle) {
    this.rootView = rootView;
    this.averageLayout = averageLayout;
    this.chartContainer = chartContainer;
    this.wellnessAverageText = wellnessAverageText;
    this.wellnessNoDataText = wellnessNoDataText;
    this.wellnessPageTitle = wellnessPageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static WellnessPagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the page root rather than the parent.
    View root = inflater.inflate(R.layout.wellness_pager_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All five children must be present below rootView with matching types. The root itself is not
   * looked up, only cast at the end.
   */
  @NonNull
  public static WellnessPagerPageBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw can name the view that was not found.
    int id;
    // Any break jumps past the return to the throw, so the block completes only when every lookup
    // succeeds.
    missingId: {
      id = R.id.average_layout;
      // findChildViewById searches only the root's descendants and returns null when none has this
      // id.
      RelativeLayout averageLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageLayout == null) {
        break missingId;
      }

      id = R.id.chart_container;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.wellness_average_text;
      AlarmTextView wellnessAverageText = ViewBindings.findChildViewById(rootView, id);
      if (wellnessAverageText == null) {
        break missingId;
      }

      id = R.id.wellness_no_data_text;
      AlarmTextView wellnessNoDataText = ViewBindings.findChildViewById(rootView, id);
      if (wellnessNoDataText == null) {
        break missingId;
      }

      id = R.id.wellness_page_title;
      AlarmTextView wellnessPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (wellnessPageTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the page root is not a FrameLayout.
      return new WellnessPagerPageBinding((FrameLayout) rootView, averageLayout, chartContainer,
          wellnessAverageText, wellnessNoDataText, wellnessPageTitle);
    }
    // For example, if the no-data text is missing, id holds R.id.wellness_no_data_text after three
    // views were found, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
