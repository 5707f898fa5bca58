/*
 * Binds the new_edit_dashboard_fragment layout, whose one required child is a RecyclerView, to a
 * typed holder with a ConstraintLayout root. Both inflate and bind end in bind, which builds the
 * holder only when that child is found. Otherwise it throws a NullPointerException naming the
 * missing id.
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

public final class NewEditDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewDashboardCards;

  private NewEditDashboardFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewDashboardCards) {
    this.rootView = rootView;
    this.recyclerViewDashboardCards = recyclerViewDashboardCards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewEditDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only for layout params; the view is attached through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.new_edit_dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEditDashboardFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the error path is
    // R.id.recycler_view_dashboard_cards.
    missingId: {
      id = R.id.recycler_view_dashboard_cards;
      RecyclerView recyclerViewDashboardCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDashboardCards == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new NewEditDashboardFragmentBinding((ConstraintLayout) rootView,
          recyclerViewDashboardCards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
