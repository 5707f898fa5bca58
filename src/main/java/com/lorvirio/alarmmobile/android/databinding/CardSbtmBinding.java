/*
 * Gives typed access to a card whose ConstraintLayout root holds one RecyclerView,
 * sbtmsRecyclerView. The bind method finds that list by id and builds the binding only when it
 * exists; otherwise it throws with the resource name, so the public field is never null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardSbtmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sbtmsRecyclerView;

  private CardSbtmBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sbtmsRecyclerView) {
    this.rootView = rootView;
    this.sbtmsRecyclerView = sbtmsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSbtmBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup skip the return below and fall through to the error
    // path with id still set.
    missingId: {
      id = R.id.sbtms_recycler_view;
      RecyclerView sbtmsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sbtmsRecyclerView == null) {
        break missingId;
      }

      return new CardSbtmBinding((ConstraintLayout) rootView, sbtmsRecyclerView);
    }
    // For example, when the list is absent, id equals R.id.sbtms_recycler_view, and the exception
    // message shows that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
