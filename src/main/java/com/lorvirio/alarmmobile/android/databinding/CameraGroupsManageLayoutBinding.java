/*
 * Binds a ConstraintLayout that holds a text view for the empty state, a RecyclerView and an
 * animated floating action button. There is no inflate method, so callers pass in a root view
 * obtained elsewhere. bind resolves the three children in order and either returns a binding with
 * all fields set or throws a NullPointerException naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton;

public final class CameraGroupsManageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView cameraGroupNoGroups;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BrandedAnimatedFloatingActionButton saveCameraGroupAdd;

  private CameraGroupsManageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView cameraGroupNoGroups, @NonNull RecyclerView recyclerView,
      @NonNull BrandedAnimatedFloatingActionButton saveCameraGroupAdd) {
    this.rootView = rootView;
    this.cameraGroupNoGroups = cameraGroupNoGroups;
    this.recyclerView = recyclerView;
    this.saveCameraGroupAdd = saveCameraGroupAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGroupsManageLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // The empty-state text view is looked up first, so if it and the list are both missing, the
      // error names this id.
      id = R.id.camera_group_no_groups;
      AlarmTextView cameraGroupNoGroups = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroupNoGroups == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_camera_group_add;
      // The floating button has a custom type. A view with this id of any other class fails the
      // assignment with ClassCastException instead of taking the missing-view path.
      BrandedAnimatedFloatingActionButton saveCameraGroupAdd = ViewBindings.findChildViewById(rootView, id);
      if (saveCameraGroupAdd == null) {
        break missingId;
      }

      return new CameraGroupsManageLayoutBinding((ConstraintLayout) rootView, cameraGroupNoGroups,
          recyclerView, saveCameraGroupAdd);
    }
    // This line is reached only through a break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
