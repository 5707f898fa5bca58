/*
 * Wraps an already inflated weather card view and exposes its root LinearLayout, a page indicator
 * LinearLayout and a WrappedViewPager. Only bind is offered, so the caller must supply a view tree
 * inflated elsewhere. bind checks the indicator layout first and then the pager. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.WrappedViewPager;

public final class CardWeatherFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardWeatherPageIndicatorLayout;

  @NonNull
  public final WrappedViewPager cardWeatherPager;

  private CardWeatherFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardWeatherPageIndicatorLayout,
      @NonNull WrappedViewPager cardWeatherPager) {
    this.rootView = rootView;
    this.cardWeatherPageIndicatorLayout = cardWeatherPageIndicatorLayout;
    this.cardWeatherPager = cardWeatherPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_weather_page_indicator_layout;
      LinearLayout cardWeatherPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.card_weather_pager;
      WrappedViewPager cardWeatherPager = ViewBindings.findChildViewById(rootView, id);
      if (cardWeatherPager == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout fails here with
      // ClassCastException rather than with the id-naming exception below.
      return new CardWeatherFragmentBinding((LinearLayout) rootView, cardWeatherPageIndicatorLayout,
          cardWeatherPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
