/*
 * Binds the ambient_card_single_care_recipient layout, whose only tracked child is a nested
 * user-info card. bind finds that card's root by id and hands it to
 * AmbientCardCareGiverUserInfoBinding.bind, so this binding exposes the card's eight views through
 * one nested field.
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

public final class AmbientCardSingleCareRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmbientCardCareGiverUserInfoBinding userInfoContainer;

  private AmbientCardSingleCareRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull AmbientCardCareGiverUserInfoBinding userInfoContainer) {
    this.rootView = rootView;
    this.userInfoContainer = userInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCardSingleCareRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, reaches bind because attachToRoot is false. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ambient_card_single_care_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCardSingleCareRecipientBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.user_info_container;
      View userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }
      // A missing view inside the card makes the nested bind throw its own NullPointerException,
      // which names that inner id rather than user_info_container.
      AmbientCardCareGiverUserInfoBinding binding_userInfoContainer = AmbientCardCareGiverUserInfoBinding.bind(userInfoContainer);

      return new AmbientCardSingleCareRecipientBinding((ConstraintLayout) rootView,
          binding_userInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
