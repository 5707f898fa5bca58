/*
 * Wraps a layout made of a LinearLayout that holds a BrandedTabLayout and an AlarmRTLViewPager.
 * inflate builds the layout without attaching it, attaches it to the parent only when asked, and
 * then calls bind. bind finds both views by id and returns them together, or throws naming the
 * missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;

public final class CameraInstallationsSetupNetworkFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedTabLayout slidingTabLayout;

  @NonNull
  public final AlarmRTLViewPager viewPager;

  private CameraInstallationsSetupNetworkFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedTabLayout slidingTabLayout, @NonNull AlarmRTLViewPager viewPager) {
    this.rootView = rootView;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallationsSetupNetworkFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps inflation and attachment
    // separate. With attachToParent false, the caller gets a view that is not in the parent at
    // all.
    View root = inflater.inflate(R.layout.camera_installations_setup_network_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraInstallationsSetupNetworkFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      // The tab layout is checked before the pager, so when both are missing the message names
      // sliding_tab_layout.
      id = R.id.sliding_tab_layout;
      BrandedTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AlarmRTLViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only when both lookups returned non-null views.
      return new CameraInstallationsSetupNetworkFragmentBinding((LinearLayout) rootView,
          slidingTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
