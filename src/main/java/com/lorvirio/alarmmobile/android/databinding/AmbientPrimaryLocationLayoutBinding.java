/*
 * Binds the primary-location layout, made up of a list of fences, a link to places, an instruction
 * text and a progress bar, to typed fields on a ConstraintLayout root. inflate creates the layout,
 * attaches it only when asked, and passes the root to bind. bind resolves four children in order,
 * builds the holder only if all are present, and otherwise throws naming the first missing one.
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
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

/**
 * Each public field points to a view inside the tree that getRoot returns; the holder does not
 * create or configure those views.
 */
public final class AmbientPrimaryLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fencesRecyclerView;

  @NonNull
  public final AlarmTextView goToPlacesLink;

  @NonNull
  public final AlarmTextView selectInstructionText;

  @NonNull
  public final BrandedProgressBar selectionChangeProgressBar;

  /**
   * The argument order is the same as the lookup order in bind, and both must change together when
   * a view is added.
   */
  private AmbientPrimaryLocationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fencesRecyclerView, @NonNull AlarmTextView goToPlacesLink,
      @NonNull AlarmTextView selectInstructionText,
      @NonNull BrandedProgressBar selectionChangeProgressBar) {
    this.rootView = rootView;
    this.fencesRecyclerView = fencesRecyclerView;
    this.goToPlacesLink = goToPlacesLink;
    this.selectInstructionText = selectInstructionText;
    this.selectionChangeProgressBar = selectionChangeProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientPrimaryLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which is what bind searches; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.ambient_primary_location_layout, parent, false);
    // This branch requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientPrimaryLocationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup ends the block at once. For example, if go_to_places_link is missing,
    // fences_recycler_view has already been found, the remaining two are skipped, and id stays at
    // R.id.go_to_places_link.
    missingId: {
      id = R.id.fences_recycler_view;
      RecyclerView fencesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fencesRecyclerView == null) {
        break missingId;
      }

      id = R.id.go_to_places_link;
      AlarmTextView goToPlacesLink = ViewBindings.findChildViewById(rootView, id);
      if (goToPlacesLink == null) {
        break missingId;
      }

      id = R.id.select_instruction_text;
      AlarmTextView selectInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (selectInstructionText == null) {
        break missingId;
      }

      // This last check guards the progress bar; a layout that has the list and texts but no
      // progress bar still fails to bind.
      id = R.id.selection_change_progress_bar;
      BrandedProgressBar selectionChangeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionChangeProgressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a different root
      // type throws a ClassCastException here.
      return new AmbientPrimaryLocationLayoutBinding((ConstraintLayout) rootView,
          fencesRecyclerView, goToPlacesLink, selectInstructionText, selectionChangeProgressBar);
    }
    // getResourceName turns the saved integer into a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
