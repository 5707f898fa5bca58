/*
 * Binds the views of the setup-complete onboarding layout to typed fields, so callers can use them
 * without looking them up one by one. inflate builds the layout and passes its root to bind, and
 * bind can also be called on a tree that is already inflated. bind finds four required children in
 * a fixed order and then either builds the holder or throws.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * All fields are final and set only by the private constructor, so a holder exists only for a tree
 * in which bind found every child.
 */
public final class AmbientOnboardingSetupCompleteFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton continueButton;

  @NonNull
  public final AlarmTextView firstBodyMessage;

  @NonNull
  public final RtlImageView image;

  @NonNull
  public final AlarmTextView title;

  private AmbientOnboardingSetupCompleteFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton continueButton, @NonNull AlarmTextView firstBodyMessage,
      @NonNull RtlImageView image, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.firstBodyMessage = firstBodyMessage;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientOnboardingSetupCompleteFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can take layout params from it without
    // attaching; if attachment happened here, inflate would return the parent instead of the
    // layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.ambient_onboarding_setup_complete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientOnboardingSetupCompleteFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break on the first null lookup leaves the block with id still holding the missing view's
    // id; reaching the return means all four lookups succeeded.
    missingId: {
      id = R.id.continue_button;
      ActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.first_body_message;
      AlarmTextView firstBodyMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstBodyMessage == null) {
        break missingId;
      }

      id = R.id.image;
      RtlImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This id comes from another package's R class instead of the app's own, and the lookup
      // matches whichever descendant carries that integer.
      id = com.flurry.android.analytics.sdk.R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child is found, so a root of another type
      // throws a ClassCastException here, not a missing-view error.
      return new AmbientOnboardingSetupCompleteFragmentBinding((ScrollView) rootView, continueButton,
          firstBodyMessage, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
