/*
 * Binds the action set creation screen, whose CoordinatorLayout root contains a ScrollView and a
 * BrandedAnimatedFloatingActionButton. inflate, with or without a parent, creates the layout and
 * passes its root to bind. bind resolves the two children by id and either builds the binding or
 * throws an exception naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton;

/**
 * A view binding for create_action_set_layout_main_scrollable
 */
public final class CreateActionSetLayoutMainScrollableBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root itself rather
   * than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ScrollView createActionSetScrollView;

  @NonNull
  public final BrandedAnimatedFloatingActionButton fabButton;

  private CreateActionSetLayoutMainScrollableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ScrollView createActionSetScrollView,
      @NonNull BrandedAnimatedFloatingActionButton fabButton) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.createActionSetScrollView = createActionSetScrollView;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no layout parameters from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static CreateActionSetLayoutMainScrollableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static CreateActionSetLayoutMainScrollableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_action_set_layout_main_scrollable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateActionSetLayoutMainScrollableBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException at once, before any child id is checked.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Only two children are required: the scroll view is checked first and fabButton second.
    missingId: {
      id = R.id.create_action_set_scroll_view;
      ScrollView createActionSetScrollView = ViewBindings.findChildViewById(rootView, id);
      if (createActionSetScrollView == null) {
        break missingId;
      }

      id = R.id.fabButton;
      BrandedAnimatedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      // rootView, after its cast, and coordinatorLayout are passed as two arguments but are the
      // same object.
      return new CreateActionSetLayoutMainScrollableBinding((CoordinatorLayout) rootView,
          coordinatorLayout, createActionSetScrollView, fabButton);
    }
    // If the scroll view is present but fabButton is absent, id equals R.id.fabButton and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
