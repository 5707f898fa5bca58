/*
 * Binds the views of a care-recipient info card whose root is a ConstraintLayout: nickname text, a
 * profile photo inside a CardView, and wellness status and flag indicators with their texts. Only
 * bind is offered, not inflate, so the root view comes from elsewhere;
 * AmbientCardSingleCareRecipientBinding finds it by id and passes it in. bind checks eight
 * children in order and either returns a complete binding or throws a NullPointerException naming
 * the first missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCardCareGiverUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView careReceiverNickname;

  @NonNull
  public final RtlImageView profilePhoto;

  /**
   * Holds the card that wraps profilePhoto. Both are looked up directly under the root, not
   * through each other.
   */
  @NonNull
  public final CardView profilePhotoContainer;

  @NonNull
  public final RtlImageView wellnessFlagIndicator;

  @NonNull
  public final AlarmTextView wellnessIndicatorFlagsCount;

  @NonNull
  public final AlarmTextView wellnessStatusDescription;

  @NonNull
  public final RtlImageView wellnessStatusIndicator;

  @NonNull
  public final AlarmTextView wellnessStatusTitle;

  private AmbientCardCareGiverUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView careReceiverNickname, @NonNull RtlImageView profilePhoto,
      @NonNull CardView profilePhotoContainer, @NonNull RtlImageView wellnessFlagIndicator,
      @NonNull AlarmTextView wellnessIndicatorFlagsCount,
      @NonNull AlarmTextView wellnessStatusDescription,
      @NonNull RtlImageView wellnessStatusIndicator, @NonNull AlarmTextView wellnessStatusTitle) {
    this.rootView = rootView;
    this.careReceiverNickname = careReceiverNickname;
    this.profilePhoto = profilePhoto;
    this.profilePhotoContainer = profilePhotoContainer;
    this.wellnessFlagIndicator = wellnessFlagIndicator;
    this.wellnessIndicatorFlagsCount = wellnessIndicatorFlagsCount;
    this.wellnessStatusDescription = wellnessStatusDescription;
    this.wellnessStatusIndicator = wellnessStatusIndicator;
    this.wellnessStatusTitle = wellnessStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass the card's own root view. The lookups search only the views under it, so matching
   * ids elsewhere on screen are not found here.
   */
  @NonNull
  public static AmbientCardCareGiverUserInfoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    // Order matters only for the error. With the nickname, photo and container present but
    // wellness_flag_indicator absent, id holds R.id.wellness_flag_indicator when the block exits
    // and the last four lookups never run.
    missingId: {
      id = R.id.care_receiver_nickname;
      AlarmTextView careReceiverNickname = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverNickname == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      // findChildViewById is generic, so the type check happens at this assignment: a view with
      // this id that is not an RtlImageView throws ClassCastException here rather than breaking
      // out.
      RtlImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo_container;
      CardView profilePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.wellness_flag_indicator;
      RtlImageView wellnessFlagIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wellnessFlagIndicator == null) {
        break missingId;
      }

      id = R.id.wellness_indicator_flags_count;
      AlarmTextView wellnessIndicatorFlagsCount = ViewBindings.findChildViewById(rootView, id);
      if (wellnessIndicatorFlagsCount == null) {
        break missingId;
      }

      id = R.id.wellness_status_description;
      AlarmTextView wellnessStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusDescription == null) {
        break missingId;
      }

      id = R.id.wellness_status_indicator;
      RtlImageView wellnessStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusIndicator == null) {
        break missingId;
      }

      id = R.id.wellness_status_title;
      AlarmTextView wellnessStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (wellnessStatusTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check. A root of another type passes every lookup
      // above and then throws ClassCastException here.
      return new AmbientCardCareGiverUserInfoBinding((ConstraintLayout) rootView,
          careReceiverNickname, profilePhoto, profilePhotoContainer, wellnessFlagIndicator,
          wellnessIndicatorFlagsCount, wellnessStatusDescription, wellnessStatusIndicator,
          wellnessStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
