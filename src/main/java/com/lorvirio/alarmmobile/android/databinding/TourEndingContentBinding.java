/*
 * Binds a ScrollView-rooted layout with an AlarmButton, an ActionButton and a LinearLayout
 * container. inflate creates tour_ending_content and forwards the root to bind. bind looks up the
 * three views by ID in a fixed order and builds the binding only when every one is found;
 * otherwise it throws a NullPointerException with the missing resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmButton;

public final class TourEndingContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmButton tourBackToLogin;

  @NonNull
  public final ActionButton tourFindADealer;

  @NonNull
  public final LinearLayout tourPageContentText;

  private TourEndingContentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmButton tourBackToLogin, @NonNull ActionButton tourFindADealer,
      @NonNull LinearLayout tourPageContentText) {
    this.rootView = rootView;
    this.tourBackToLogin = tourBackToLogin;
    this.tourFindADealer = tourFindADealer;
    this.tourPageContentText = tourPageContentText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TourEndingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tour_ending_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourEndingContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tour_back_to_login;
      AlarmButton tourBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tourBackToLogin == null) {
        break missingId;
      }

      id = R.id.tour_find_a_dealer;
      ActionButton tourFindADealer = ViewBindings.findChildViewById(rootView, id);
      if (tourFindADealer == null) {
        break missingId;
      }

      id = R.id.tour_page_content_text;
      LinearLayout tourPageContentText = ViewBindings.findChildViewById(rootView, id);
      if (tourPageContentText == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The root is cast to ScrollView,
      // which throws ClassCastException for any other root type.
      return new TourEndingContentBinding((ScrollView) rootView, tourBackToLogin, tourFindADealer,
          tourPageContentText);
    }
    // Only reached via break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
