/*
 * Holds references to the views of the wellness base screen: the root LinearLayout, a branded tab
 * layout and a ViewPager2. inflate builds the layout and hands its root to bind. bind looks up the
 * two children by id and throws, naming the first one not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;

public final class WellnessFragmentBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root. bind fills it by casting rootView, so it is not a separate child.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final BrandedTabLayout slidingTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private WellnessFragmentBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull BrandedTabLayout slidingTabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static WellnessFragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wellness_fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WellnessFragmentBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast before any lookup. A root that is not a LinearLayout therefore
      // throws ClassCastException here instead of the missing-view error.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.sliding_tab_layout;
      BrandedTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when both the tab layout and the pager were found.
      return new WellnessFragmentBaseBinding((LinearLayout) rootView, fragmentContainer,
          slidingTabLayout, viewPager);
    }
    // id names whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
