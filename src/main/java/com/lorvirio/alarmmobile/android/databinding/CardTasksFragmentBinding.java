/*
 * Binds a tasks card whose root is a LinearLayout holding one RecyclerView. The bind method looks
 * up that list by id and throws with its resource name if it is absent, so tasksRecyclerView is
 * never null in a built instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardTasksFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  private CardTasksFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tasksRecyclerView) {
    this.rootView = rootView;
    this.tasksRecyclerView = tasksRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTasksFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the error path
    // with id already set.
    missingId: {
      id = R.id.tasks_recycler_view;
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      return new CardTasksFragmentBinding((LinearLayout) rootView, tasksRecyclerView);
    }
    // The resource name is used only in this failure path; on success no name lookup is made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
