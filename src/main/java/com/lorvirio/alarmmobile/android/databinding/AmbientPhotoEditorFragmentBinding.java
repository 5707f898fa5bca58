/*
 * Binds the photo editor layout, which includes a profile photo, its circular border, their
 * container and a save button, to typed fields. inflate produces the layout, attaches it only if
 * asked, and hands the root to bind. bind resolves four children by id and then reuses the root
 * itself as the scrollView field, so only the children can be reported as missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;

/**
 * Only the four children are looked up by id; the scrollView field is the root under a second
 * name.
 */
public final class AmbientPhotoEditorFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView profilePhoto;

  @NonNull
  public final ImageView profilePhotoCircleBorder;

  @NonNull
  public final FrameLayout profilePictureContainer;

  @NonNull
  public final ActionButton saveButton;

  /**
   * This is the same object that getRoot returns; bind takes it from the root by cast, not from a
   * lookup by id.
   */
  @NonNull
  public final ScrollView scrollView;

  private AmbientPhotoEditorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView profilePhoto, @NonNull ImageView profilePhotoCircleBorder,
      @NonNull FrameLayout profilePictureContainer, @NonNull ActionButton saveButton,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.profilePhoto = profilePhoto;
    this.profilePhotoCircleBorder = profilePhotoCircleBorder;
    this.profilePictureContainer = profilePictureContainer;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientPhotoEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that bind receives the layout root and not the parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.ambient_photo_editor_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientPhotoEditorFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookup order decides what gets reported: if both profile_photo and save_button are absent,
    // the message names profile_photo because it is tried first.
    missingId: {
      id = R.id.profile_photo;
      ImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.profile_photo_circle_border;
      ImageView profilePhotoCircleBorder = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoCircleBorder == null) {
        break missingId;
      }

      id = R.id.profile_picture_container;
      FrameLayout profilePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      ActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root itself is the scroll view.
      ScrollView scrollView = (ScrollView) rootView;

      // rootView and scrollView receive the same instance, so code that uses either one acts on a
      // single view.
      return new AmbientPhotoEditorFragmentBinding((ScrollView) rootView, profilePhoto,
          profilePhotoCircleBorder, profilePictureContainer, saveButton, scrollView);
    }
    // id still holds the value from the failed step, and getResourceName converts it to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
