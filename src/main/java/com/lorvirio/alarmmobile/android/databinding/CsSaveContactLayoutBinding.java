/*
 * Inflates cs_save_contact_layout, or binds a tree that already exists, and resolves five child
 * views into final fields under a ScrollView root. inflate defers to bind. bind looks up the ids
 * in declaration order and throws with the name of the first absent one rather than returning a
 * partial binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class CsSaveContactLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView monitoringStationName;

  @NonNull
  public final ImageView saveContactBanner;

  @NonNull
  public final ActionButton saveContactButton;

  @NonNull
  public final AlarmTextView saveContactHelpText;

  @NonNull
  public final AlarmTextView saveContactInfo;

  /**
   * Private, and reached only through bind once all five views are found, so no field can be null.
   */
  private CsSaveContactLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView monitoringStationName, @NonNull ImageView saveContactBanner,
      @NonNull ActionButton saveContactButton, @NonNull AlarmTextView saveContactHelpText,
      @NonNull AlarmTextView saveContactInfo) {
    this.rootView = rootView;
    this.monitoringStationName = monitoringStationName;
    this.saveContactBanner = saveContactBanner;
    this.saveContactButton = saveContactButton;
    this.saveContactHelpText = saveContactHelpText;
    this.saveContactInfo = saveContactInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsSaveContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ScrollView itself comes back for bind's cast, while a given
    // parent still sets its LayoutParams.
    View root = inflater.inflate(R.layout.cs_save_contact_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly. The root is
    // then attached even if bind goes on to throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsSaveContactLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If save_contact_banner and save_contact_info are both absent, the message names
    // save_contact_banner, because it is looked up earlier.
    missingId: {
      id = R.id.monitoring_station_name;
      AlarmTextView monitoringStationName = ViewBindings.findChildViewById(rootView, id);
      if (monitoringStationName == null) {
        break missingId;
      }

      id = R.id.save_contact_banner;
      ImageView saveContactBanner = ViewBindings.findChildViewById(rootView, id);
      if (saveContactBanner == null) {
        break missingId;
      }

      id = R.id.save_contact_button;
      // A view with this id that is not an ActionButton throws ClassCastException at the
      // assignment instead of reaching the missing-id message.
      ActionButton saveContactButton = ViewBindings.findChildViewById(rootView, id);
      if (saveContactButton == null) {
        break missingId;
      }

      // The constant keeps the id's mixed case, so it has to match the layout's id exactly,
      // capital letter included.
      id = R.id.save_contact_helpText;
      AlarmTextView saveContactHelpText = ViewBindings.findChildViewById(rootView, id);
      if (saveContactHelpText == null) {
        break missingId;
      }

      id = R.id.save_contact_info;
      AlarmTextView saveContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (saveContactInfo == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails here with ClassCastException after all five lookups
      // have passed.
      return new CsSaveContactLayoutBinding((ScrollView) rootView, monitoringStationName,
          saveContactBanner, saveContactButton, saveContactHelpText, saveContactInfo);
    }
    // id still holds the value assigned before the failed search, so the message names that view's
    // package:type/entry resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
