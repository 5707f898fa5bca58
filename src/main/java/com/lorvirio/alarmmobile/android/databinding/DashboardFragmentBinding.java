/*
 * Holds typed references into the dashboard_fragment layout, all found below a LinearLayout root:
 * two CardViews, a ViewStub, a LinearLayout, a custom scroll view, a custom swipe refresh layout
 * and an AlarmButton. inflate creates the hierarchy and hands it to bind. bind looks up each of
 * the seven ids in order and either returns a fully filled binding or throws a
 * NullPointerException naming the first id it could not find. Because the fields are final and set
 * once, a binding reflects the hierarchy as it was at bind time.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.DashboardScrollView;
import com.lorvirio.alarmmobile.android.view.DashboardSwipeRefreshLayout;

public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cancelVerifyMainLayout;

  /**
   * A placeholder for deferred content. After it is inflated it leaves the hierarchy, so this
   * field no longer points at anything on screen.
   */
  @NonNull
  public final ViewStub dashboardFooterContainer;

  @NonNull
  public final LinearLayout dashboardLinearLayout;

  @NonNull
  public final DashboardScrollView dashboardScrollView;

  @NonNull
  public final DashboardSwipeRefreshLayout dashboardSwipeRefreshView;

  @NonNull
  public final AlarmButton editDashboardButton;

  @NonNull
  public final CardView standalonePanicMessagesLayout;

  private DashboardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cancelVerifyMainLayout, @NonNull ViewStub dashboardFooterContainer,
      @NonNull LinearLayout dashboardLinearLayout, @NonNull DashboardScrollView dashboardScrollView,
      @NonNull DashboardSwipeRefreshLayout dashboardSwipeRefreshView,
      @NonNull AlarmButton editDashboardButton,
      @NonNull CardView standalonePanicMessagesLayout) {
    this.rootView = rootView;
    this.cancelVerifyMainLayout = cancelVerifyMainLayout;
    this.dashboardFooterContainer = dashboardFooterContainer;
    this.dashboardLinearLayout = dashboardLinearLayout;
    this.dashboardScrollView = dashboardScrollView;
    this.dashboardSwipeRefreshView = dashboardSwipeRefreshView;
    this.editDashboardButton = editDashboardButton;
    this.standalonePanicMessagesLayout = standalonePanicMessagesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent's layout params for the new view while making inflate return that
    // view, not parent. The manual addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw after it can still read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.cancel_verify_main_layout;
      CardView cancelVerifyMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelVerifyMainLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_footer_container;
      ViewStub dashboardFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFooterContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_linear_layout;
      LinearLayout dashboardLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLinearLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_scroll_view;
      DashboardScrollView dashboardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScrollView == null) {
        break missingId;
      }

      id = R.id.dashboard_swipe_refresh_view;
      // Each lookup searches every depth below the root, so these views may sit at any depth
      // rather than as direct children.
      DashboardSwipeRefreshLayout dashboardSwipeRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSwipeRefreshView == null) {
        break missingId;
      }

      id = R.id.edit_dashboard_button;
      AlarmButton editDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (editDashboardButton == null) {
        break missingId;
      }

      id = R.id.standalone_panic_messages_layout;
      CardView standalonePanicMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (standalonePanicMessagesLayout == null) {
        break missingId;
      }

      return new DashboardFragmentBinding((LinearLayout) rootView, cancelVerifyMainLayout,
          dashboardFooterContainer, dashboardLinearLayout, dashboardScrollView,
          dashboardSwipeRefreshView, editDashboardButton, standalonePanicMessagesLayout);
    }
    // With all seven found this is never reached. If, for example, only edit_dashboard_button is
    // absent, five lookups succeed and the message names edit_dashboard_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
