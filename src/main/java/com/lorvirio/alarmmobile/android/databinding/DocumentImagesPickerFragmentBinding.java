/*
 * Gives typed access to the document image picker screen. inflate creates the view tree from its
 * layout and passes the root to bind, which looks up eight required children by id and builds the
 * binding through the private constructor. The capture row, the two image grids and the permission
 * prompt texts are then held as final fields for the caller. The root must be a ConstraintLayout.
 * Any child missing beneath it makes bind throw a NullPointerException that names the id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AutofitGridRecyclerView;

public final class DocumentImagesPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under this id, but callers get only View
   * methods through this field.
   */
  @NonNull
  public final View captureImagesClickable;

  @NonNull
  public final ImageView captureImagesGlyph;

  @NonNull
  public final TextView captureImagesTitle;

  /**
   * Both grids are typed as AutofitGridRecyclerView; a view of another class under these ids fails
   * with ClassCastException when bind assigns it, not with the missing-view error.
   */
  @NonNull
  public final AutofitGridRecyclerView localImagesRecyclerView;

  @NonNull
  public final TextView localImagesTitle;

  @NonNull
  public final TextView permissionPromptText;

  @NonNull
  public final TextView permissionPromptTextButton;

  @NonNull
  public final AutofitGridRecyclerView selectedPicturesRecyclerView;

  /**
   * Private; bind is the only caller, after each child has been found.
   */
  private DocumentImagesPickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View captureImagesClickable, @NonNull ImageView captureImagesGlyph,
      @NonNull TextView captureImagesTitle, @NonNull AutofitGridRecyclerView localImagesRecyclerView,
      @NonNull TextView localImagesTitle, @NonNull TextView permissionPromptText,
      @NonNull TextView permissionPromptTextButton,
      @NonNull AutofitGridRecyclerView selectedPicturesRecyclerView) {
    this.rootView = rootView;
    this.captureImagesClickable = captureImagesClickable;
    this.captureImagesGlyph = captureImagesGlyph;
    this.captureImagesTitle = captureImagesTitle;
    this.localImagesRecyclerView = localImagesRecyclerView;
    this.localImagesTitle = localImagesTitle;
    this.permissionPromptText = permissionPromptText;
    this.permissionPromptTextButton = permissionPromptTextButton;
    this.selectedPicturesRecyclerView = selectedPicturesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentImagesPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; attaching is decided by
    // the flag below.
    View root = inflater.inflate(R.layout.document_images_picker_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so both must be given together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentImagesPickerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // Each break leaves id holding the id that was just tried; falling out of the block therefore
    // always means one lookup failed.
    missingId: {
      id = R.id.capture_images_clickable;
      View captureImagesClickable = ViewBindings.findChildViewById(rootView, id);
      if (captureImagesClickable == null) {
        break missingId;
      }

      id = R.id.capture_images_glyph;
      ImageView captureImagesGlyph = ViewBindings.findChildViewById(rootView, id);
      if (captureImagesGlyph == null) {
        break missingId;
      }

      id = R.id.capture_images_title;
      TextView captureImagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (captureImagesTitle == null) {
        break missingId;
      }

      id = R.id.local_images_recycler_view;
      AutofitGridRecyclerView localImagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (localImagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.local_images_title;
      TextView localImagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (localImagesTitle == null) {
        break missingId;
      }

      id = R.id.permission_prompt_text;
      TextView permissionPromptText = ViewBindings.findChildViewById(rootView, id);
      if (permissionPromptText == null) {
        break missingId;
      }

      id = R.id.permission_prompt_text_button;
      TextView permissionPromptTextButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionPromptTextButton == null) {
        break missingId;
      }

      id = R.id.selected_pictures_recycler_view;
      AutofitGridRecyclerView selectedPicturesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPicturesRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new DocumentImagesPickerFragmentBinding((ConstraintLayout) rootView,
          captureImagesClickable, captureImagesGlyph, captureImagesTitle, localImagesRecyclerView,
          localImagesTitle, permissionPromptText, permissionPromptTextButton,
          selectedPicturesRecyclerView);
    }
    // Example: if capture_images_glyph is absent, id still holds R.id.capture_images_glyph when
    // the break runs, its resource name ends up in the message, and the later ids are not looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
