/*
 * Binds the welcome screen of ambient onboarding, which consists of six text views and a continue
 * button, to typed fields. inflate builds the layout without attaching it, attaches it when asked,
 * and then runs bind on the root. bind checks the seven children one by one in the listed order,
 * builds the holder only when all are present, and otherwise throws naming the first one that is
 * absent. The holder stores references only, and none of them change after construction.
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

/**
 * getRoot returns the ScrollView at the top of the tree, while each public field refers to one
 * descendant found by id.
 */
public final class AmbientOnboardingWelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView ambientDescriptionMessage;

  @NonNull
  public final AlarmTextView ambientSecurityPrivacy;

  @NonNull
  public final ActionButton continueButton;

  @NonNull
  public final AlarmTextView howDoesItWork;

  @NonNull
  public final AlarmTextView privacyDescription;

  @NonNull
  public final AlarmTextView sharedInfoTitle;

  @NonNull
  public final AlarmTextView title;

  /**
   * Seven children are received in the same order that bind searches for them; both sequences must
   * change together if a view is added to the layout.
   */
  private AmbientOnboardingWelcomeLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView ambientDescriptionMessage,
      @NonNull AlarmTextView ambientSecurityPrivacy, @NonNull ActionButton continueButton,
      @NonNull AlarmTextView howDoesItWork, @NonNull AlarmTextView privacyDescription,
      @NonNull AlarmTextView sharedInfoTitle, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.ambientDescriptionMessage = ambientDescriptionMessage;
    this.ambientSecurityPrivacy = ambientSecurityPrivacy;
    this.continueButton = continueButton;
    this.howDoesItWork = howDoesItWork;
    this.privacyDescription = privacyDescription;
    this.sharedInfoTitle = sharedInfoTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientOnboardingWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which lets bind search
    // the right tree.
    View root = inflater.inflate(R.layout.ambient_onboarding_welcome_layout, parent, false);
    // If this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientOnboardingWelcomeLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Only one id variable is shared by every step, so after a break it holds the last id tried.
    // For example, if how_does_it_work is missing, the three earlier views have already been found
    // and the last three are never searched for.
    missingId: {
      id = R.id.ambient_description_message;
      AlarmTextView ambientDescriptionMessage = ViewBindings.findChildViewById(rootView, id);
      if (ambientDescriptionMessage == null) {
        break missingId;
      }

      id = R.id.ambient_security_privacy;
      AlarmTextView ambientSecurityPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ambientSecurityPrivacy == null) {
        break missingId;
      }

      id = R.id.continue_button;
      ActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.how_does_it_work;
      AlarmTextView howDoesItWork = ViewBindings.findChildViewById(rootView, id);
      if (howDoesItWork == null) {
        break missingId;
      }

      id = R.id.privacy_description;
      AlarmTextView privacyDescription = ViewBindings.findChildViewById(rootView, id);
      if (privacyDescription == null) {
        break missingId;
      }

      id = R.id.shared_info_title;
      AlarmTextView sharedInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedInfoTitle == null) {
        break missingId;
      }

      // Unlike the previous six ids, this one is taken from another package's R class, and it
      // matches any view in the tree that has that integer id.
      id = com.flurry.android.analytics.sdk.R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups succeed, so a root that is not a ScrollView
      // causes a ClassCastException, not the missing-view exception.
      return new AmbientOnboardingWelcomeLayoutBinding((ScrollView) rootView,
          ambientDescriptionMessage, ambientSecurityPrivacy, continueButton, howDoesItWork,
          privacyDescription, sharedInfoTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose message ends with the resource name of the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
