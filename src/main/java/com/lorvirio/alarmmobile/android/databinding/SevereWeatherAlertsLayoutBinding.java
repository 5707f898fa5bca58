/*
 * Binds the six named children of the severe weather alerts layout, whose root is a
 * ConstraintLayout, to typed fields. inflate builds the layout from its resource and passes the
 * result to bind. bind finds each child by id and either builds the binding or throws, naming the
 * first missing id. bind can also be called directly on an already inflated root, and getRoot
 * returns that root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.DefaultButton;

public final class SevereWeatherAlertsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView panelStatusText;

  @NonNull
  public final ActionButton primaryAlertButton;

  @NonNull
  public final DefaultButton secondaryAlertButton;

  @NonNull
  public final AlarmTextView swaDescription;

  @NonNull
  public final ScrollView swaDescriptionContainer;

  @NonNull
  public final AlarmTextView swaTitle;

  private SevereWeatherAlertsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView panelStatusText, @NonNull ActionButton primaryAlertButton,
      @NonNull DefaultButton secondaryAlertButton, @NonNull AlarmTextView swaDescription,
      @NonNull ScrollView swaDescriptionContainer, @NonNull AlarmTextView swaTitle) {
    this.rootView = rootView;
    this.panelStatusText = panelStatusText;
    this.primaryAlertButton = primaryAlertButton;
    this.secondaryAlertButton = secondaryAlertButton;
    this.swaDescription = swaDescription;
    this.swaDescriptionContainer = swaDescriptionContainer;
    this.swaTitle = swaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SevereWeatherAlertsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create the root's layout params from it. Keeping attach
    // false makes inflate return the layout's own root rather than the parent, which is the view
    // bind needs. Attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.severe_weather_alerts_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SevereWeatherAlertsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and the first failure leaves the block. If both panel_status_text
    // and swa_title are absent, only panel_status_text is named.
    missingId: {
      AlarmTextView panelStatusText = ViewBindings.findChildViewById(rootView, R.id.panel_status_text);
      if (panelStatusText == null) {
        id = R.id.panel_status_text;
        break missingId;
      }

      ActionButton primaryAlertButton = ViewBindings.findChildViewById(rootView, R.id.primary_alert_button);
      if (primaryAlertButton == null) {
        id = R.id.primary_alert_button;
        break missingId;
      }

      DefaultButton secondaryAlertButton = ViewBindings.findChildViewById(rootView, R.id.secondary_alert_button);
      if (secondaryAlertButton == null) {
        id = R.id.secondary_alert_button;
        break missingId;
      }

      AlarmTextView swaDescription = ViewBindings.findChildViewById(rootView, R.id.swa_description);
      if (swaDescription == null) {
        id = R.id.swa_description;
        break missingId;
      }

      ScrollView swaDescriptionContainer = ViewBindings.findChildViewById(rootView, R.id.swa_description_container);
      if (swaDescriptionContainer == null) {
        id = R.id.swa_description_container;
        break missingId;
      }

      AlarmTextView swaTitle = ViewBindings.findChildViewById(rootView, R.id.swa_title);
      if (swaTitle == null) {
        id = R.id.swa_title;
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast needs the root to be a
      // ConstraintLayout.
      return new SevereWeatherAlertsLayoutBinding((ConstraintLayout) rootView, panelStatusText,
          primaryAlertButton, secondaryAlertButton, swaDescription, swaDescriptionContainer,
          swaTitle);
    }
    // getResourceName turns the int id into its full resource name. The message then reads like
    // "Missing required view with ID: ...:id/swa_title" instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
