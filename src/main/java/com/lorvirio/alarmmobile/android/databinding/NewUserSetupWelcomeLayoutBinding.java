/*
 * Exposes the five required views of new_user_setup_welcome_layout, whose root is a LinearLayout,
 * as typed final fields. Callers get an instance from inflate, which inflates the resource and
 * forwards the root to bind. They can also call bind directly on a view inflated elsewhere. bind
 * fails fast with an exception naming the first absent view instead of returning a partial
 * binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class NewUserSetupWelcomeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView newUserSetupFeatureImage;

  @NonNull
  public final AlarmTextView newUserSetupPageDescription;

  @NonNull
  public final AlarmTextView newUserSetupPageHeader;

  @NonNull
  public final ActionButton newUserSetupStartButton;

  @NonNull
  public final ImageView newUserSetupWelcomeWhiteGradient;

  /**
   * Only bind calls this, so every argument has already been found non-null.
   */
  private NewUserSetupWelcomeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView newUserSetupFeatureImage,
      @NonNull AlarmTextView newUserSetupPageDescription,
      @NonNull AlarmTextView newUserSetupPageHeader, @NonNull ActionButton newUserSetupStartButton,
      @NonNull ImageView newUserSetupWelcomeWhiteGradient) {
    this.rootView = rootView;
    this.newUserSetupFeatureImage = newUserSetupFeatureImage;
    this.newUserSetupPageDescription = newUserSetupPageDescription;
    this.newUserSetupPageHeader = newUserSetupPageHeader;
    this.newUserSetupStartButton = newUserSetupStartButton;
    this.newUserSetupWelcomeWhiteGradient = newUserSetupWelcomeWhiteGradient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserSetupWelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, the root is added on the next
    // line, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.new_user_setup_welcome_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupWelcomeLayoutBinding bind(@NonNull View rootView) {
    // The last ID tried, read by the error path after a break.
    int id;
    // Each of the five lookups leaves through break missingId on null, so the constructor is
    // reached only when all five views exist.
    missingId: {
      id = R.id.new_user_setup_feature_image;
      ImageView newUserSetupFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupFeatureImage == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_description;
      // The description and header are both AlarmTextViews and are told apart only by their IDs.
      // Swapping these IDs in the layout would swap the fields without any error.
      AlarmTextView newUserSetupPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageDescription == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_header;
      AlarmTextView newUserSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageHeader == null) {
        break missingId;
      }

      id = R.id.new_user_setup_start_button;
      ActionButton newUserSetupStartButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupStartButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_welcome_white_gradient;
      ImageView newUserSetupWelcomeWhiteGradient = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupWelcomeWhiteGradient == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new NewUserSetupWelcomeLayoutBinding((LinearLayout) rootView,
          newUserSetupFeatureImage, newUserSetupPageDescription, newUserSetupPageHeader,
          newUserSetupStartButton, newUserSetupWelcomeWhiteGradient);
    }
    // For example, a layout without the start button reaches here with id set to
    // R.id.new_user_setup_start_button, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
