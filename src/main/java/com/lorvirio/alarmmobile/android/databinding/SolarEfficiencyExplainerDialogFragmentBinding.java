/*
 * Holds typed references to a dialog layout under a ConstraintLayout root: a title, body text, a
 * list title and a RecyclerView. The inflate overloads build the view tree from the
 * solar_efficiency_explainer_dialog_fragment layout and pass it to bind. bind checks the four
 * children in order, throws naming the first absent id, and otherwise builds the instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SolarEfficiencyExplainerDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only looked up here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AlarmTextView solarDialogBody;

  @NonNull
  public final AlarmTextView solarDialogTitle;

  @NonNull
  public final AlarmTextView solarRecyclerViewTitle;

  private SolarEfficiencyExplainerDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AlarmTextView solarDialogBody,
      @NonNull AlarmTextView solarDialogTitle, @NonNull AlarmTextView solarRecyclerViewTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.solarDialogBody = solarDialogBody;
    this.solarDialogTitle = solarDialogTitle;
    this.solarRecyclerViewTitle = solarRecyclerViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarEfficiencyExplainerDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The no-parent form: the view is inflated without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolarEfficiencyExplainerDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent without adding the view. The view is then added by hand, so the returned
    // root is always the inflated layout itself. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.solar_efficiency_explainer_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarEfficiencyExplainerDialogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.solar_dialog_body;
      AlarmTextView solarDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (solarDialogBody == null) {
        break missingId;
      }

      id = R.id.solar_dialog_title;
      AlarmTextView solarDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (solarDialogTitle == null) {
        break missingId;
      }

      id = R.id.solar_recycler_view_title;
      AlarmTextView solarRecyclerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (solarRecyclerViewTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. Casting the root last means a wrong root type
      // surfaces as ClassCastException, not as a missing-view error.
      return new SolarEfficiencyExplainerDialogFragmentBinding((ConstraintLayout) rootView,
          recyclerView, solarDialogBody, solarDialogTitle, solarRecyclerViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
