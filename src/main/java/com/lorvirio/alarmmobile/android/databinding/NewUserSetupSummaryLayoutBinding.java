/*
 * Gives typed access to the seven required child views of new_user_setup_summary_layout, whose
 * root is a ConstraintLayout. inflate creates the view tree and delegates to bind. bind checks the
 * children one by one in a fixed order and, once every one is present, builds the binding through
 * the private constructor. The fields are final, so a binding keeps the views it was built with
 * even if the hierarchy later changes.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.AspectRatioImageViewNew;

public final class NewUserSetupSummaryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton newUserSetupLoadDashboardButton;

  @NonNull
  public final AlarmTextView newUserSetupSetupDescriptionText;

  @NonNull
  public final ImageView newUserSetupSuccessImage;

  @NonNull
  public final AspectRatioImageViewNew newUserSetupSummaryIcon;

  @NonNull
  public final ImageView newUserSummaryWhiteGradient;

  @NonNull
  public final AlarmTextView userEngagementPageHeader;

  @NonNull
  public final LinearLayout userEngagementTitleDescContainer;

  /**
   * Receives views that bind has already located, and stores them without checks of its own.
   */
  private NewUserSetupSummaryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton newUserSetupLoadDashboardButton,
      @NonNull AlarmTextView newUserSetupSetupDescriptionText,
      @NonNull ImageView newUserSetupSuccessImage,
      @NonNull AspectRatioImageViewNew newUserSetupSummaryIcon,
      @NonNull ImageView newUserSummaryWhiteGradient,
      @NonNull AlarmTextView userEngagementPageHeader,
      @NonNull LinearLayout userEngagementTitleDescContainer) {
    this.rootView = rootView;
    this.newUserSetupLoadDashboardButton = newUserSetupLoadDashboardButton;
    this.newUserSetupSetupDescriptionText = newUserSetupSetupDescriptionText;
    this.newUserSetupSuccessImage = newUserSetupSuccessImage;
    this.newUserSetupSummaryIcon = newUserSetupSummaryIcon;
    this.newUserSummaryWhiteGradient = newUserSummaryWhiteGradient;
    this.userEngagementPageHeader = userEngagementPageHeader;
    this.userEngagementTitleDescContainer = userEngagementTitleDescContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserSetupSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but attachToParent false gives the root layout parameters
    // that match the parent's type. The choice to attach is left to the following lines.
    View root = inflater.inflate(R.layout.new_user_setup_summary_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupSummaryLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies exactly the view that was
    // missing. Later IDs are never tried.
    int id;
    // Lookups run in a fixed order, so when two views are missing the error always reports the one
    // checked first.
    missingId: {
      id = R.id.new_user_setup_load_dashboard_button;
      // Searches the root's descendants for the ID. A null result means the layout has no such
      // view and triggers the break.
      ActionButton newUserSetupLoadDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupLoadDashboardButton == null) {
        break missingId;
      }

      id = R.id.new_user_setup_setup_description_text;
      AlarmTextView newUserSetupSetupDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupSetupDescriptionText == null) {
        break missingId;
      }

      id = R.id.new_user_setup_success_image;
      ImageView newUserSetupSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupSuccessImage == null) {
        break missingId;
      }

      id = R.id.new_user_setup_summary_icon;
      // The assignment casts the found view to AspectRatioImageViewNew, so a plain ImageView under
      // this ID would throw ClassCastException.
      AspectRatioImageViewNew newUserSetupSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupSummaryIcon == null) {
        break missingId;
      }

      id = R.id.new_user_summary_white_gradient;
      ImageView newUserSummaryWhiteGradient = ViewBindings.findChildViewById(rootView, id);
      if (newUserSummaryWhiteGradient == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_header;
      AlarmTextView userEngagementPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_title_desc_container;
      // A container view is bound like any leaf view, by its own ID.
      LinearLayout userEngagementTitleDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementTitleDescContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is anything other than a
      // ConstraintLayout.
      return new NewUserSetupSummaryLayoutBinding((ConstraintLayout) rootView,
          newUserSetupLoadDashboardButton, newUserSetupSetupDescriptionText,
          newUserSetupSuccessImage, newUserSetupSummaryIcon, newUserSummaryWhiteGradient,
          userEngagementPageHeader, userEngagementTitleDescContainer);
    }
    // Turns the stored int ID into its resource name, so the exception message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
