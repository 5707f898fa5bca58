/*
 * Holds the views of a screen whose root is a ScrollView: four AlarmTextViews and one AlarmButton.
 * inflate builds the tree from R.layout.ambient_care_giver_invite_info_fragment and hands it to
 * bind. bind resolves the five children in a fixed order and returns an instance only when all are
 * found, so callers can use every field without null checks. Because the root here is a
 * ScrollView, getRoot is typed as ScrollView rather than ConstraintLayout.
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
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class AmbientCareGiverInviteInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView ambientInviteInfoEmailSent;

  @NonNull
  public final AlarmTextView ambientInviteInfoTip1;

  @NonNull
  public final AlarmTextView ambientInviteInfoTip2;

  @NonNull
  public final AlarmTextView ambientInviteInfoTipsTitle;

  @NonNull
  public final AlarmButton backToDashboardButton;

  /**
   * Reachable only from bind. It stores the references and does not touch the views.
   */
  private AmbientCareGiverInviteInfoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView ambientInviteInfoEmailSent,
      @NonNull AlarmTextView ambientInviteInfoTip1, @NonNull AlarmTextView ambientInviteInfoTip2,
      @NonNull AlarmTextView ambientInviteInfoTipsTitle,
      @NonNull AlarmButton backToDashboardButton) {
    this.rootView = rootView;
    this.ambientInviteInfoEmailSent = ambientInviteInfoEmailSent;
    this.ambientInviteInfoTip1 = ambientInviteInfoTip1;
    this.ambientInviteInfoTip2 = ambientInviteInfoTip2;
    this.ambientInviteInfoTipsTitle = ambientInviteInfoTipsTitle;
    this.backToDashboardButton = backToDashboardButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverInviteInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own ScrollView. With true, LayoutInflater
    // would return parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.ambient_care_giver_invite_info_fragment, parent, false);
    // When attaching, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverInviteInfoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ambient_invite_info_email_sent;
      AlarmTextView ambientInviteInfoEmailSent = ViewBindings.findChildViewById(rootView, id);
      if (ambientInviteInfoEmailSent == null) {
        break missingId;
      }

      id = R.id.ambient_invite_info_tip1;
      AlarmTextView ambientInviteInfoTip1 = ViewBindings.findChildViewById(rootView, id);
      if (ambientInviteInfoTip1 == null) {
        break missingId;
      }

      id = R.id.ambient_invite_info_tip2;
      AlarmTextView ambientInviteInfoTip2 = ViewBindings.findChildViewById(rootView, id);
      if (ambientInviteInfoTip2 == null) {
        break missingId;
      }

      id = R.id.ambient_invite_info_tips_title;
      AlarmTextView ambientInviteInfoTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ambientInviteInfoTipsTitle == null) {
        break missingId;
      }

      id = R.id.back_to_dashboard_button;
      AlarmButton backToDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (backToDashboardButton == null) {
        break missingId;
      }

      // The cast happens last. A root that is not a ScrollView throws ClassCastException here even
      // though all five children were found.
      return new AmbientCareGiverInviteInfoFragmentBinding((ScrollView) rootView,
          ambientInviteInfoEmailSent, ambientInviteInfoTip1, ambientInviteInfoTip2,
          ambientInviteInfoTipsTitle, backToDashboardButton);
    }
    // getResourceName gives the full name of the id whose lookup failed, in the form
    // package:id/entry, for example ending in id/back_to_dashboard_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
