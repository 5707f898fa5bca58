/*
 * Exposes the wifi card fragment's root LinearLayout, its page indicator layout and a ViewPager2.
 * Only bind is provided, so the caller must inflate the view. bind resolves the indicator, then
 * the pager, and throws if either is absent, naming the first id not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;

public final class CardWifiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardWifiPageIndicatorLayout;

  @NonNull
  public final ViewPager2 cardWifiPager;

  private CardWifiFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardWifiPageIndicatorLayout, @NonNull ViewPager2 cardWifiPager) {
    this.rootView = rootView;
    this.cardWifiPageIndicatorLayout = cardWifiPageIndicatorLayout;
    this.cardWifiPager = cardWifiPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWifiFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control leaves the block with id still set to the resource just
    // searched, and getResourceName turns it into a readable name for the exception. For example,
    // with no card_wifi_pager child, the message ends with that resource's package-qualified name.
    missingId: {
      id = R.id.card_wifi_page_indicator_layout;
      LinearLayout cardWifiPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardWifiPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_wifi_pager;
      ViewPager2 cardWifiPager = ViewBindings.findChildViewById(rootView, id);
      if (cardWifiPager == null) {
        break missingId;
      }

      return new CardWifiFragmentBinding((LinearLayout) rootView, cardWifiPageIndicatorLayout,
          cardWifiPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
