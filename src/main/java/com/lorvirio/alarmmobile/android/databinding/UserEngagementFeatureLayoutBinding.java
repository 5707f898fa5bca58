/*
 * Binds a ConstraintLayout-rooted screen made of nine views: a BrandedProgressBar, three
 * ImageViews, an AlarmButton, two AlarmTextViews, a LinearLayout container and an ActionButton.
 * inflate creates user_engagement_feature_layout, attaches it to parent when asked, and passes the
 * root to bind. bind looks up the nine views by ID in field order and constructs the binding only
 * if every lookup succeeds, so callers can rely on each public field being non-null. A single
 * missing view makes bind throw a NullPointerException naming that view's resource.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class UserEngagementFeatureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ImageView userEngagementCenterImage;

  @NonNull
  public final ImageView userEngagementFeatureImage;

  @NonNull
  public final ImageView userEngagementGradient;

  @NonNull
  public final AlarmButton userEngagementNoThanksButton;

  @NonNull
  public final AlarmTextView userEngagementPageDescription;

  @NonNull
  public final AlarmTextView userEngagementPageHeader;

  @NonNull
  public final LinearLayout userEngagementTitleDescContainer;

  @NonNull
  public final ActionButton userEngagementTurnOnButton;

  /**
   * Private, so bind is the only way to construct the binding and its null checks cannot be
   * skipped.
   */
  private UserEngagementFeatureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar progressBar, @NonNull ImageView userEngagementCenterImage,
      @NonNull ImageView userEngagementFeatureImage, @NonNull ImageView userEngagementGradient,
      @NonNull AlarmButton userEngagementNoThanksButton,
      @NonNull AlarmTextView userEngagementPageDescription,
      @NonNull AlarmTextView userEngagementPageHeader,
      @NonNull LinearLayout userEngagementTitleDescContainer,
      @NonNull ActionButton userEngagementTurnOnButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.userEngagementCenterImage = userEngagementCenterImage;
    this.userEngagementFeatureImage = userEngagementFeatureImage;
    this.userEngagementGradient = userEngagementGradient;
    this.userEngagementNoThanksButton = userEngagementNoThanksButton;
    this.userEngagementPageDescription = userEngagementPageDescription;
    this.userEngagementPageHeader = userEngagementPageHeader;
    this.userEngagementTitleDescContainer = userEngagementTitleDescContainer;
    this.userEngagementTurnOnButton = userEngagementTurnOnButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEngagementFeatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, while parent is still used
    // to build layout parameters. addView is called separately, only when attachToParent is true.
    // Because parent is NonNull here, both branches have a parent to use.
    View root = inflater.inflate(R.layout.user_engagement_feature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserEngagementFeatureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and never after a failed one, so at the throw it
    // identifies the first missing view. For example, if the no-thanks button is absent but the
    // progress bar and three images are present, the block breaks on the fifth lookup and the
    // message names R.id.user_engagement_no_thanks_button.
    missingId: {
      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_engagement_center_image;
      ImageView userEngagementCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementCenterImage == null) {
        break missingId;
      }

      id = R.id.user_engagement_feature_image;
      ImageView userEngagementFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementFeatureImage == null) {
        break missingId;
      }

      id = R.id.user_engagement_gradient;
      ImageView userEngagementGradient = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementGradient == null) {
        break missingId;
      }

      id = R.id.user_engagement_no_thanks_button;
      AlarmButton userEngagementNoThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementNoThanksButton == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      AlarmTextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_header;
      AlarmTextView userEngagementPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_title_desc_container;
      LinearLayout userEngagementTitleDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementTitleDescContainer == null) {
        break missingId;
      }

      id = R.id.user_engagement_turn_on_button;
      ActionButton userEngagementTurnOnButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementTurnOnButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind was given a view of another
      // type, even when every child was found.
      return new UserEngagementFeatureLayoutBinding((ConstraintLayout) rootView, progressBar,
          userEngagementCenterImage, userEngagementFeatureImage, userEngagementGradient,
          userEngagementNoThanksButton, userEngagementPageDescription, userEngagementPageHeader,
          userEngagementTitleDescContainer, userEngagementTurnOnButton);
    }
    // Only reached through a break. getResourceName converts the failing integer ID into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
