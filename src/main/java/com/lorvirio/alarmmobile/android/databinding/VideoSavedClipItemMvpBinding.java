/*
 * Connects one saved-clip list item layout to typed references for its root and fourteen child
 * views, so callers can reach them without looking each one up. A caller either inflates the
 * layout through inflate or passes an already inflated view to bind. Both routes end in bind,
 * which finds every child by id in a fixed order. Construction only succeeds when all fourteen
 * views are present, so every public field is set once and never null afterwards.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedCheckBox;

public final class VideoSavedClipItemMvpBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout of the item, which getRoot returns; bind gets it by casting the
   * view it was handed, not by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout checkboxHolder;

  @NonNull
  public final ImageView donatedGlyph;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final ImageView protectedGlyph;

  @NonNull
  public final AlarmTextView videoSavedClipCameraName;

  @NonNull
  public final BrandedCheckBox videoSavedClipCheckbox;

  @NonNull
  public final AlarmTextView videoSavedClipDescription;

  @NonNull
  public final RelativeLayout videoSavedClipLoadingLayout;

  @NonNull
  public final ImageView videoSavedClipPlayGlyph;

  @NonNull
  public final ImageView videoSavedClipThumbnail;

  @NonNull
  public final ViewFlipper videoSavedClipThumbnailAnimated;

  @NonNull
  public final FrameLayout videoSavedClipThumbnailWrapper;

  @NonNull
  public final AlarmTextView videoSavedClipTimestamp;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has returned a
   * non-null view, which keeps the NonNull promise on each field.
   */
  private VideoSavedClipItemMvpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout checkboxHolder, @NonNull ImageView donatedGlyph,
      @NonNull Guideline guideline, @NonNull ImageView placeholder,
      @NonNull ImageView protectedGlyph, @NonNull AlarmTextView videoSavedClipCameraName,
      @NonNull BrandedCheckBox videoSavedClipCheckbox,
      @NonNull AlarmTextView videoSavedClipDescription,
      @NonNull RelativeLayout videoSavedClipLoadingLayout,
      @NonNull ImageView videoSavedClipPlayGlyph, @NonNull ImageView videoSavedClipThumbnail,
      @NonNull ViewFlipper videoSavedClipThumbnailAnimated,
      @NonNull FrameLayout videoSavedClipThumbnailWrapper,
      @NonNull AlarmTextView videoSavedClipTimestamp) {
    this.rootView = rootView;
    this.checkboxHolder = checkboxHolder;
    this.donatedGlyph = donatedGlyph;
    this.guideline = guideline;
    this.placeholder = placeholder;
    this.protectedGlyph = protectedGlyph;
    this.videoSavedClipCameraName = videoSavedClipCameraName;
    this.videoSavedClipCheckbox = videoSavedClipCheckbox;
    this.videoSavedClipDescription = videoSavedClipDescription;
    this.videoSavedClipLoadingLayout = videoSavedClipLoadingLayout;
    this.videoSavedClipPlayGlyph = videoSavedClipPlayGlyph;
    this.videoSavedClipThumbnail = videoSavedClipThumbnail;
    this.videoSavedClipThumbnailAnimated = videoSavedClipThumbnailAnimated;
    this.videoSavedClipThumbnailWrapper = videoSavedClipThumbnailWrapper;
    this.videoSavedClipTimestamp = videoSavedClipTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind, so it is the view a caller adds to a
    // list or parent.
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the addView call dereferences
   * it; with false, parent may be null.
   */
  @NonNull
  public static VideoSavedClipItemMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated item root rather than parent, which bind
    // needs; a non-null parent still supplies the layout parameters for the root.
    View root = inflater.inflate(R.layout.video_saved_clip_item_mvp, parent, false);
    // Attaching here, after inflation, gives the same result as letting the inflater attach, while
    // root still refers to the item itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning null, so any binding a caller holds has every view present.
   */
  @NonNull
  public static VideoSavedClipItemMvpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id set.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the one view that
    // was missing. For example, if checkbox_holder is found but donated_glyph is not, the break
    // happens with id equal to R.id.donated_glyph and the message names that view. Lookups after
    // the first missing view never run.
    missingId: {
      id = R.id.checkbox_holder;
      LinearLayout checkboxHolder = ViewBindings.findChildViewById(rootView, id);
      if (checkboxHolder == null) {
        break missingId;
      }

      id = R.id.donated_glyph;
      ImageView donatedGlyph = ViewBindings.findChildViewById(rootView, id);
      if (donatedGlyph == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.protected_glyph;
      ImageView protectedGlyph = ViewBindings.findChildViewById(rootView, id);
      if (protectedGlyph == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_camera_name;
      AlarmTextView videoSavedClipCameraName = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipCameraName == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_checkbox;
      BrandedCheckBox videoSavedClipCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipCheckbox == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_description;
      AlarmTextView videoSavedClipDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipDescription == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_loading_layout;
      RelativeLayout videoSavedClipLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipLoadingLayout == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_play_glyph;
      ImageView videoSavedClipPlayGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipPlayGlyph == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_thumbnail;
      ImageView videoSavedClipThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipThumbnail == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_thumbnail_animated;
      ViewFlipper videoSavedClipThumbnailAnimated = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipThumbnailAnimated == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_thumbnail_wrapper;
      FrameLayout videoSavedClipThumbnailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipThumbnailWrapper == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_timestamp;
      AlarmTextView videoSavedClipTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipTimestamp == null) {
        break missingId;
      }

      // The cast is reached only after all fourteen lookups succeed; a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view
      // message.
      return new VideoSavedClipItemMvpBinding((ConstraintLayout) rootView, checkboxHolder,
          donatedGlyph, guideline, placeholder, protectedGlyph, videoSavedClipCameraName,
          videoSavedClipCheckbox, videoSavedClipDescription, videoSavedClipLoadingLayout,
          videoSavedClipPlayGlyph, videoSavedClipThumbnail, videoSavedClipThumbnailAnimated,
          videoSavedClipThumbnailWrapper, videoSavedClipTimestamp);
    }
    // Runs only when a break left the block, since a successful lookup returns on the line above.
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a checked exception, so a layout that lacks a
    // required id fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
