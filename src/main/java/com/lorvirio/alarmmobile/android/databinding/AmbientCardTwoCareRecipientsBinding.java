/*
 * Gives typed access to a card whose ConstraintLayout root holds two included user-info sections,
 * one on the left and one on the right. inflate builds the view tree from the layout resource and
 * passes it to bind. bind finds each section by ID, wraps it in its own
 * AmbientCardCareGiverUserInfoBinding, and stores both with the root. If either section is
 * missing, binding ends with an exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class AmbientCardTwoCareRecipientsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientCardCareGiverUserInfoBinding leftUserInfoContainer;

  @NonNull
  public final AmbientCardCareGiverUserInfoBinding rightUserInfoContainer;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private AmbientCardTwoCareRecipientsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientCardCareGiverUserInfoBinding leftUserInfoContainer,
      @NonNull AmbientCardCareGiverUserInfoBinding rightUserInfoContainer) {
    this.rootView = rootView;
    this.leftUserInfoContainer = leftUserInfoContainer;
    this.rightUserInfoContainer = rightUserInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCardTwoCareRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's XML layout params have no parent to be
    // resolved against, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmbientCardTwoCareRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps the root detached, and attachment happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_card_two_care_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCardTwoCareRecipientsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break lets the exception name the
    // first view not found. For example, a root that holds only the left container breaks at the
    // second check and reports right_user_info_container.
    missingId: {
      id = R.id.left_user_info_container;
      View leftUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftUserInfoContainer == null) {
        break missingId;
      }
      // The nested bind can throw its own exception if a view inside the left section is missing.
      AmbientCardCareGiverUserInfoBinding binding_leftUserInfoContainer = AmbientCardCareGiverUserInfoBinding.bind(leftUserInfoContainer);

      id = R.id.right_user_info_container;
      View rightUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightUserInfoContainer == null) {
        break missingId;
      }
      AmbientCardCareGiverUserInfoBinding binding_rightUserInfoContainer = AmbientCardCareGiverUserInfoBinding.bind(rightUserInfoContainer);

      return new AmbientCardTwoCareRecipientsBinding((ConstraintLayout) rootView,
          binding_leftUserInfoContainer, binding_rightUserInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
