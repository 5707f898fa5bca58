/*
 * Binds the device settings layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds each required child by id and passes them
 * to the private constructor, which only stores final fields. Callers then reach the two
 * recyclers, the progress bar, the text views and the layouts without further lookups. If a layout
 * edit drops or renames any of these views, binding fails at once with a NullPointerException that
 * names the id, instead of failing later when the view is used.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class DeviceSettingsLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as contentLayout, because bind passes the root view for both, so changes
   * made through either field act on one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomItemsRecycler;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateUpdated;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView settingDescription;

  @NonNull
  public final RecyclerView settingItemsRecycler;

  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final TextView warningText;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null before calling it.
   */
  private DeviceSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bottomItemsRecycler, @NonNull LinearLayout contentLayout,
      @NonNull TextView dateUpdated, @NonNull TextView errorTextView,
      @NonNull LinearLayout mainContent, @NonNull LinearLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView settingDescription,
      @NonNull RecyclerView settingItemsRecycler, @NonNull LinearLayout warningLayout,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.bottomItemsRecycler = bottomItemsRecycler;
    this.contentLayout = contentLayout;
    this.dateUpdated = dateUpdated;
    this.errorTextView = errorTextView;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.settingDescription = settingDescription;
    this.settingItemsRecycler = settingItemsRecycler;
    this.warningLayout = warningLayout;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view yet; the add happens just below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.device_settings_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSettingsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this block with id still set to the id just tried, so the code
    // after the block can name that view; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.bottom_items_recycler;
      RecyclerView bottomItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemsRecycler == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a looked-up child, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.date_updated;
      TextView dateUpdated = ViewBindings.findChildViewById(rootView, id);
      if (dateUpdated == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setting_description;
      TextView settingDescription = ViewBindings.findChildViewById(rootView, id);
      if (settingDescription == null) {
        break missingId;
      }

      id = R.id.setting_items_recycler;
      RecyclerView settingItemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (settingItemsRecycler == null) {
        break missingId;
      }

      id = R.id.warning_layout;
      LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // All ten children are known to be non-null here; the root is cast to LinearLayout a second
      // time for the rootView field.
      return new DeviceSettingsLayoutBinding((LinearLayout) rootView, bottomItemsRecycler,
          contentLayout, dateUpdated, errorTextView, mainContent, mainLayout, progressBar,
          settingDescription, settingItemsRecycler, warningLayout, warningText);
    }
    // Worked case: if both date_updated and warning_text were absent, the lookup stops at
    // date_updated, so its full resource name (package, type and entry) goes into the message and
    // warning_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
