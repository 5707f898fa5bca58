/*
 * Binds the welcome dialog layout's description text, image and title to typed fields. inflate
 * turns the layout resource into a view tree and passes the root to bind. bind looks up the three
 * children in a fixed order and stops at the first one missing, so only that id appears in the
 * exception. On success the root must be a ConstraintLayout for the cast to pass.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class DonationClipsWelcomeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView donationClipsWelcomeDesc;

  @NonNull
  public final ImageView donationClipsWelcomeGif;

  @NonNull
  public final TextView donationClipsWelcomeTitle;

  private DonationClipsWelcomeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView donationClipsWelcomeDesc, @NonNull ImageView donationClipsWelcomeGif,
      @NonNull TextView donationClipsWelcomeTitle) {
    this.rootView = rootView;
    this.donationClipsWelcomeDesc = donationClipsWelcomeDesc;
    this.donationClipsWelcomeGif = donationClipsWelcomeGif;
    this.donationClipsWelcomeTitle = donationClipsWelcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonationClipsWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no parent-derived layout params and is
    // not attached anywhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DonationClipsWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always the layout root. When
    // attachToParent is true the root is added by hand, which means parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.donation_clips_welcome_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonationClipsWelcomeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.donation_clips_welcome_desc;
      TextView donationClipsWelcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (donationClipsWelcomeDesc == null) {
        break missingId;
      }

      // Reached only when the description was found. For example, if the image is absent the
      // exception names donation_clips_welcome_gif and the title is never looked up.
      id = R.id.donation_clips_welcome_gif;
      ImageView donationClipsWelcomeGif = ViewBindings.findChildViewById(rootView, id);
      if (donationClipsWelcomeGif == null) {
        break missingId;
      }

      id = R.id.donation_clips_welcome_title;
      TextView donationClipsWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (donationClipsWelcomeTitle == null) {
        break missingId;
      }

      return new DonationClipsWelcomeDialogBinding((ConstraintLayout) rootView,
          donationClipsWelcomeDesc, donationClipsWelcomeGif, donationClipsWelcomeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
