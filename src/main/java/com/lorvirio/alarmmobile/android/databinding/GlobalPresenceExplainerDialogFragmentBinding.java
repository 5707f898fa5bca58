/*
 * Gives typed access to the global presence explainer dialog layout: a ConstraintLayout root
 * holding a title and a description of type AlarmTextView, a Guideline and an ImageView. The
 * one-argument inflate delegates to the three-argument form with no parent and no attaching, and
 * that form inflates the layout and hands its root to bind. bind looks up the description, title,
 * guideline and image in that order and throws a NullPointerException naming the first that is
 * missing, so every field of a returned binding is non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class GlobalPresenceExplainerDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView globalPresenceExplainerDescription;

  @NonNull
  public final AlarmTextView globalPresenceExplainerTitle;

  /**
   * A Guideline is a layout-only helper view, but it is bound like the others, so the layout must
   * still give it this id.
   */
  @NonNull
  public final Guideline globalPresenceImageGuideline;

  @NonNull
  public final ImageView propertyStatusExplainerImage;

  private GlobalPresenceExplainerDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView globalPresenceExplainerDescription,
      @NonNull AlarmTextView globalPresenceExplainerTitle,
      @NonNull Guideline globalPresenceImageGuideline,
      @NonNull ImageView propertyStatusExplainerImage) {
    this.rootView = rootView;
    this.globalPresenceExplainerDescription = globalPresenceExplainerDescription;
    this.globalPresenceExplainerTitle = globalPresenceExplainerTitle;
    this.globalPresenceImageGuideline = globalPresenceImageGuideline;
    this.propertyStatusExplainerImage = propertyStatusExplainerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with false, so the tree is built detached and the null parent is never
   * dereferenced.
   */
  @NonNull
  public static GlobalPresenceExplainerDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalPresenceExplainerDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; attaching happens only through addView below,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.global_presence_explainer_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalPresenceExplainerDialogFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // id is set before each search, so a break leaves it on the view that was not found; e.g. a
    // missing guideline puts global_presence_image_guideline's full name in the message.
    missingId: {
      id = R.id.global_presence_explainer_description;
      AlarmTextView globalPresenceExplainerDescription = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceExplainerDescription == null) {
        break missingId;
      }

      id = R.id.global_presence_explainer_title;
      AlarmTextView globalPresenceExplainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceExplainerTitle == null) {
        break missingId;
      }

      id = R.id.global_presence_image_guideline;
      Guideline globalPresenceImageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (globalPresenceImageGuideline == null) {
        break missingId;
      }

      id = R.id.property_status_explainer_image;
      ImageView propertyStatusExplainerImage = ViewBindings.findChildViewById(rootView, id);
      if (propertyStatusExplainerImage == null) {
        break missingId;
      }

      // All four lookups succeeded; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new GlobalPresenceExplainerDialogFragmentBinding((ConstraintLayout) rootView,
          globalPresenceExplainerDescription, globalPresenceExplainerTitle,
          globalPresenceImageGuideline, propertyStatusExplainerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
