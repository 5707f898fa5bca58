/*
 * Gives typed access to the views of new_user_setup_notification_subscription_layout. inflate
 * builds the layout and passes its root to bind, which can also be called on an existing view.
 * bind finds each required child by ID and hands the children to the private constructor, which
 * only stores them. getRoot returns the same root that bind received.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class NewUserSetupNotificationSubscriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView newUserSetupNotificationList;

  @NonNull
  public final AlarmTextView newUserSetupPageHeader;

  @NonNull
  public final ActionButton userEngagementContinueButton;

  @NonNull
  public final TextView userEngagementPageDescription;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private NewUserSetupNotificationSubscriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView newUserSetupNotificationList,
      @NonNull AlarmTextView newUserSetupPageHeader,
      @NonNull ActionButton userEngagementContinueButton,
      @NonNull TextView userEngagementPageDescription) {
    this.rootView = rootView;
    this.newUserSetupNotificationList = newUserSetupNotificationList;
    this.newUserSetupPageHeader = newUserSetupPageHeader;
    this.userEngagementContinueButton = userEngagementContinueButton;
    this.userEngagementPageDescription = userEngagementPageDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewUserSetupNotificationSubscriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attaching is done by
    // the explicit addView below, so the view is never attached twice.
    View root = inflater.inflate(R.layout.new_user_setup_notification_subscription_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewUserSetupNotificationSubscriptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path. Reaching the return
    // means all four views were found.
    missingId: {
      id = R.id.new_user_setup_notification_list;
      // The generic result is cast to RecyclerView on assignment. A view of another type under
      // this ID therefore throws ClassCastException instead of breaking out.
      RecyclerView newUserSetupNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupNotificationList == null) {
        break missingId;
      }

      id = R.id.new_user_setup_page_header;
      AlarmTextView newUserSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
      if (newUserSetupPageHeader == null) {
        break missingId;
      }

      id = R.id.user_engagement_continue_button;
      ActionButton userEngagementContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementContinueButton == null) {
        break missingId;
      }

      id = R.id.user_engagement_page_description;
      TextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
      if (userEngagementPageDescription == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new NewUserSetupNotificationSubscriptionLayoutBinding((LinearLayout) rootView,
          newUserSetupNotificationList, newUserSetupPageHeader, userEngagementContinueButton,
          userEngagementPageDescription);
    }
    // id still holds the first lookup that failed, so the message names that view. For example, it
    // names new_user_setup_page_header when the list was found but the header was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
