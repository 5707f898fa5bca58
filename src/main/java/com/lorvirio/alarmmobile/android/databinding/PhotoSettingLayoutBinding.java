/*
 * Binds the views of a photo setting screen under a LinearLayout root: a title row with an arrow,
 * a ViewPager2 with an indicator and a progress bar, two no-images layouts, an empty-state image
 * and text, and an embedded required-setting warning. inflate creates the layout and passes it to
 * bind, or a caller can bind a view that already exists. bind looks up thirteen views in a fixed
 * order. For the warning it finds the included root by ID and hands it to
 * SettingRequiredWarningLayoutBinding.bind, so that nested lookup runs partway through this one. A
 * missing view throws a NullPointerException that names the first ID not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class PhotoSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This layout and noImagesLayoutEditMode are separate views with separate IDs, each found by its
   * own lookup in bind.
   */
  @NonNull
  public final LinearLayout noImagesLayout;

  @NonNull
  public final LinearLayout noImagesLayoutEditMode;

  @NonNull
  public final ImageView photoSettingEmptyImageView;

  @NonNull
  public final AlarmTextView photoSettingEmptyTextView;

  @NonNull
  public final AlarmTextView photoSettingIndicator;

  @NonNull
  public final AlarmTextView photoSettingNoImagesText;

  @NonNull
  public final ProgressBar photoSettingProgressBar;

  @NonNull
  public final TextView photoSettingTitleTextView;

  @NonNull
  public final ViewPager2 photoSettingViewpager;

  /**
   * Holds a nested binding and not a raw View, so the warning's child views are reached through
   * that binding.
   */
  @NonNull
  public final SettingRequiredWarningLayoutBinding requiredSettingWarningLayout;

  /**
   * Declared as the core RtlImageView, so the view under title_arrow must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final RtlImageView titleArrow;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LinearLayout viewpagerLayout;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private PhotoSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noImagesLayout, @NonNull LinearLayout noImagesLayoutEditMode,
      @NonNull ImageView photoSettingEmptyImageView,
      @NonNull AlarmTextView photoSettingEmptyTextView,
      @NonNull AlarmTextView photoSettingIndicator,
      @NonNull AlarmTextView photoSettingNoImagesText,
      @NonNull ProgressBar photoSettingProgressBar, @NonNull TextView photoSettingTitleTextView,
      @NonNull ViewPager2 photoSettingViewpager,
      @NonNull SettingRequiredWarningLayoutBinding requiredSettingWarningLayout,
      @NonNull RtlImageView titleArrow, @NonNull ConstraintLayout titleLayout,
      @NonNull LinearLayout viewpagerLayout) {
    this.rootView = rootView;
    this.noImagesLayout = noImagesLayout;
    this.noImagesLayoutEditMode = noImagesLayoutEditMode;
    this.photoSettingEmptyImageView = photoSettingEmptyImageView;
    this.photoSettingEmptyTextView = photoSettingEmptyTextView;
    this.photoSettingIndicator = photoSettingIndicator;
    this.photoSettingNoImagesText = photoSettingNoImagesText;
    this.photoSettingProgressBar = photoSettingProgressBar;
    this.photoSettingTitleTextView = photoSettingTitleTextView;
    this.photoSettingViewpager = photoSettingViewpager;
    this.requiredSettingWarningLayout = requiredSettingWarningLayout;
    this.titleArrow = titleArrow;
    this.titleLayout = titleLayout;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, root stays this layout's own LinearLayout for bind, and the
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.photo_setting_layout, parent, false);
    // addView is called on parent without a null check, so passing true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSettingLayoutBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.no_images_layout;
      LinearLayout noImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayout == null) {
        break missingId;
      }

      id = R.id.no_images_layout_edit_mode;
      LinearLayout noImagesLayoutEditMode = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayoutEditMode == null) {
        break missingId;
      }

      id = R.id.photo_setting_empty_image_view;
      ImageView photoSettingEmptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingEmptyImageView == null) {
        break missingId;
      }

      id = R.id.photo_setting_empty_text_view;
      AlarmTextView photoSettingEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingEmptyTextView == null) {
        break missingId;
      }

      id = R.id.photo_setting_indicator;
      AlarmTextView photoSettingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingIndicator == null) {
        break missingId;
      }

      id = R.id.photo_setting_no_images_text;
      AlarmTextView photoSettingNoImagesText = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingNoImagesText == null) {
        break missingId;
      }

      id = R.id.photo_setting_progress_bar;
      ProgressBar photoSettingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingProgressBar == null) {
        break missingId;
      }

      id = R.id.photo_setting_title_text_view;
      TextView photoSettingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingTitleTextView == null) {
        break missingId;
      }

      id = R.id.photo_setting_viewpager;
      ViewPager2 photoSettingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingViewpager == null) {
        break missingId;
      }

      id = R.id.required_setting_warning_layout;
      // Found here as a plain View, which is the root of the included warning layout; the typed
      // binding is built from it on the next step.
      View requiredSettingWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (requiredSettingWarningLayout == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind leaves this method at once, skipping the three
      // lookups below and this method's own missing-view message.
      SettingRequiredWarningLayoutBinding binding_requiredSettingWarningLayout = SettingRequiredWarningLayoutBinding.bind(requiredSettingWarningLayout);

      // The lookups after the warning use the same break path, so a missing title_arrow is
      // reported only after the warning binding has been built.
      id = R.id.title_arrow;
      RtlImageView titleArrow = ViewBindings.findChildViewById(rootView, id);
      if (titleArrow == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewpager_layout;
      LinearLayout viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // Passes the nested binding and not the raw warning view, to match the field's type; the
      // root cast needs a LinearLayout.
      return new PhotoSettingLayoutBinding((LinearLayout) rootView, noImagesLayout,
          noImagesLayoutEditMode, photoSettingEmptyImageView, photoSettingEmptyTextView,
          photoSettingIndicator, photoSettingNoImagesText, photoSettingProgressBar,
          photoSettingTitleTextView, photoSettingViewpager, binding_requiredSettingWarningLayout,
          titleArrow, titleLayout, viewpagerLayout);
    }
    // id holds the ID of the lookup that failed. For example, if only viewpager_layout is absent,
    // all twelve earlier lookups and the nested bind succeed and the message names
    // viewpager_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
