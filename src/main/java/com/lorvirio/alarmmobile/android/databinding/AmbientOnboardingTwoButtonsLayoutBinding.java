/*
 * Binds the onboarding layout that has both a continue button and a skip button, along with its
 * progress bar, to typed fields. inflate creates the layout detached, attaches it only on request,
 * and then passes the root to bind. bind resolves six children in a fixed order and builds the
 * holder only when every one of them is present; otherwise it throws before any holder exists. The
 * fields never change once the holder is built.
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
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientOnboardingTwoButtonsLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionButton continueButton;

  @NonNull
  public final AlarmTextView firstBodyMessage;

  @NonNull
  public final RtlImageView image;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final AlarmButton skipButton;

  @NonNull
  public final AlarmTextView title;

  /**
   * The parameter order matches the order of bind's lookups, and each argument is stored
   * unchanged.
   */
  private AmbientOnboardingTwoButtonsLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ActionButton continueButton, @NonNull AlarmTextView firstBodyMessage,
      @NonNull RtlImageView image, @NonNull BrandedProgressBar progressBar,
      @NonNull AlarmButton skipButton, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.firstBodyMessage = firstBodyMessage;
    this.image = image;
    this.progressBar = progressBar;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientOnboardingTwoButtonsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here means the returned view is the layout root and not the parent, which bind
    // depends on; when attachToParent is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.ambient_onboarding_two_buttons_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientOnboardingTwoButtonsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The lookups stop at the first absent view. For example, if progress_bar is found but
    // skip_button is not, the break leaves id at R.id.skip_button, title is never searched for,
    // and the message names skip_button.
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

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skip_button;
      AlarmButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The title id is read from another package's R class, not from the app's R like the other
      // five.
      id = com.flurry.android.analytics.sdk.R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ScrollView requires the root of the layout to be a ScrollView; any other root
      // type fails here once all six children are found.
      return new AmbientOnboardingTwoButtonsLayoutBinding((ScrollView) rootView, continueButton,
          firstBodyMessage, image, progressBar, skipButton, title);
    }
    // getResourceName converts the saved integer id into its full resource name, so the message
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
