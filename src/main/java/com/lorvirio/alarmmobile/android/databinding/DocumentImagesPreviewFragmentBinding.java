/*
 * Exposes the document image preview screen as typed references taken from a view tree the caller
 * already holds. Instances come only from bind, because the constructor is private. bind looks up
 * the delete and download rows, the image number text, the preview recycler and the image pager.
 * It throws a NullPointerException naming the first id it fails to find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class DocumentImagesPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout documentImagePreviewDeleteButton;

  @NonNull
  public final LinearLayout documentImagePreviewDownloadButton;

  /**
   * Typed as AlarmTextView, so a view of another class under this id throws ClassCastException
   * during bind.
   */
  @NonNull
  public final AlarmTextView documentImagesPreviewImageNumberTextView;

  @NonNull
  public final RecyclerView documentImagesPreviewRecyclerView;

  @NonNull
  public final ViewPager2 imageViewPager;

  /**
   * Private, and every argument has been checked for null by bind before this runs.
   */
  private DocumentImagesPreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout documentImagePreviewDeleteButton,
      @NonNull LinearLayout documentImagePreviewDownloadButton,
      @NonNull AlarmTextView documentImagesPreviewImageNumberTextView,
      @NonNull RecyclerView documentImagesPreviewRecyclerView, @NonNull ViewPager2 imageViewPager) {
    this.rootView = rootView;
    this.documentImagePreviewDeleteButton = documentImagePreviewDeleteButton;
    this.documentImagePreviewDownloadButton = documentImagePreviewDownloadButton;
    this.documentImagesPreviewImageNumberTextView = documentImagesPreviewImageNumberTextView;
    this.documentImagesPreviewRecyclerView = documentImagesPreviewRecyclerView;
    this.imageViewPager = imageViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * bind works on whatever root it is given; it checks only that these five ids exist beneath it
   * and that the root casts to ConstraintLayout.
   */
  @NonNull
  public static DocumentImagesPreviewFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id whose view was not
    // found.
    missingId: {
      id = R.id.document_image_preview_delete_button;
      LinearLayout documentImagePreviewDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (documentImagePreviewDeleteButton == null) {
        break missingId;
      }

      id = R.id.document_image_preview_download_button;
      LinearLayout documentImagePreviewDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (documentImagePreviewDownloadButton == null) {
        break missingId;
      }

      id = R.id.document_images_preview_image_number_text_view;
      AlarmTextView documentImagesPreviewImageNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPreviewImageNumberTextView == null) {
        break missingId;
      }

      id = R.id.document_images_preview_recycler_view;
      RecyclerView documentImagesPreviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentImagesPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast to ConstraintLayout is the last
      // check that can fail.
      return new DocumentImagesPreviewFragmentBinding((ConstraintLayout) rootView,
          documentImagePreviewDeleteButton, documentImagePreviewDownloadButton,
          documentImagesPreviewImageNumberTextView, documentImagesPreviewRecyclerView,
          imageViewPager);
    }
    // For example, if both delete and download rows are missing, only
    // document_image_preview_delete_button is named, since the lookup stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
