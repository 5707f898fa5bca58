/*
 * Inflates credentials_action_required, or binds a tree that already exists, and resolves five
 * child views into final fields: two text views, two buttons and an icon. inflate hands off to
 * bind. bind looks up the ids in a fixed order and throws with the name of the first absent one
 * instead of returning a partial binding. The root is cast to ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.DefaultButton;

public final class CredentialsActionRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView accessSubtitle;

  @NonNull
  public final AlarmTextView accessTitle;

  @NonNull
  public final ActionButton enableButton;

  @NonNull
  public final ImageView iconActionRequired;

  @NonNull
  public final DefaultButton launchLoginButton;

  /**
   * Private, and called only from bind after all five lookups succeed, so no field is ever null.
   */
  private CredentialsActionRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView accessSubtitle, @NonNull AlarmTextView accessTitle,
      @NonNull ActionButton enableButton, @NonNull ImageView iconActionRequired,
      @NonNull DefaultButton launchLoginButton) {
    this.rootView = rootView;
    this.accessSubtitle = accessSubtitle;
    this.accessTitle = accessTitle;
    this.enableButton = enableButton;
    this.iconActionRequired = iconActionRequired;
    this.launchLoginButton = launchLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredentialsActionRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root instead of the parent,
    // while the parent, when given, still sets the root's LayoutParams.
    View root = inflater.inflate(R.layout.credentials_action_required, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CredentialsActionRequiredBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The lookup order decides which id is reported. With access_title and launch_login_button
    // both absent, the message names access_title.
    missingId: {
      id = R.id.access_subtitle;
      AlarmTextView accessSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accessSubtitle == null) {
        break missingId;
      }

      id = R.id.access_title;
      AlarmTextView accessTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessTitle == null) {
        break missingId;
      }

      id = R.id.enable_button;
      // The generic result is cast when assigned, so a view with this id but another class throws
      // ClassCastException rather than taking the missing-id path.
      ActionButton enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.icon_action_required;
      ImageView iconActionRequired = ViewBindings.findChildViewById(rootView, id);
      if (iconActionRequired == null) {
        break missingId;
      }

      id = R.id.launch_login_button;
      DefaultButton launchLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (launchLoginButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is another type, even though
      // every child was found.
      return new CredentialsActionRequiredBinding((ConstraintLayout) rootView, accessSubtitle,
          accessTitle, enableButton, iconActionRequired, launchLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
