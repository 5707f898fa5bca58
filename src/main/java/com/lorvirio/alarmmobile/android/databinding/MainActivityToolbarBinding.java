/*
 * Gives typed access to a layout whose root is a Toolbar. It combines plain view references with
 * nested bindings for the branding image, branding subtitle, branding text and search bar
 * subtrees. Only bind creates instances: it finds each child by ID, wraps the four subtrees in
 * their own bindings, and passes everything to the private constructor. There is no inflate
 * method, so the caller must supply a view that is already inflated.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.common.view.ActionBarItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;

public final class MainActivityToolbarBinding implements ViewBinding {
  /**
   * The Toolbar root; the public toolbar field holds this same object.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final BrandingImageViewBinding brandingImageView;

  @NonNull
  public final BrandingSubtitleTextViewBinding brandingSubtitleTextView;

  @NonNull
  public final BrandingTextViewBinding brandingTextView;

  @NonNull
  public final ActionBarItem cancelButton;

  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final SpinnerSwipeView spinnerSwipeView;

  /**
   * Set from the root by a cast in bind, so it always equals getRoot.
   */
  @NonNull
  public final Toolbar toolbar;

  private MainActivityToolbarBinding(@NonNull Toolbar rootView,
      @NonNull BrandingImageViewBinding brandingImageView,
      @NonNull BrandingSubtitleTextViewBinding brandingSubtitleTextView,
      @NonNull BrandingTextViewBinding brandingTextView, @NonNull ActionBarItem cancelButton,
      @NonNull SearchBarBinding searchBar, @NonNull SpinnerSwipeView spinnerSwipeView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.brandingImageView = brandingImageView;
    this.brandingSubtitleTextView = brandingSubtitleTextView;
    this.brandingTextView = brandingTextView;
    this.cancelButton = cancelButton;
    this.searchBar = searchBar;
    this.spinnerSwipeView = spinnerSwipeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * Resolves children in this order: branding image, subtitle, text, cancel button, search bar,
   * spinner swipe view. The first one absent decides which ID the thrown message names. rootView
   * must be a Toolbar, or the cast throws ClassCastException.
   */
  @NonNull
  public static MainActivityToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.branding_image_view;
      View brandingImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandingImageView == null) {
        break missingId;
      }
      // A nested bind may throw its own NullPointerException for a view missing inside the
      // branding image subtree, before the remaining IDs here are checked.
      BrandingImageViewBinding binding_brandingImageView = BrandingImageViewBinding.bind(brandingImageView);

      id = R.id.branding_subtitle_text_view;
      View brandingSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingSubtitleTextView == null) {
        break missingId;
      }
      BrandingSubtitleTextViewBinding binding_brandingSubtitleTextView = BrandingSubtitleTextViewBinding.bind(brandingSubtitleTextView);

      id = R.id.branding_text_view;
      View brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }
      BrandingTextViewBinding binding_brandingTextView = BrandingTextViewBinding.bind(brandingTextView);

      id = R.id.cancel_button;
      ActionBarItem cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      id = R.id.spinner_swipe_view;
      SpinnerSwipeView spinnerSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSwipeView == null) {
        break missingId;
      }

      // Cast instead of looked up, since the child search does not match the root view.
      Toolbar toolbar = (Toolbar) rootView;

      return new MainActivityToolbarBinding((Toolbar) rootView, binding_brandingImageView,
          binding_brandingSubtitleTextView, binding_brandingTextView, cancelButton, binding_searchBar,
          spinnerSwipeView, toolbar);
    }
    // id still holds the failed lookup's value, so the message names that resource; for example,
    // it ends in id/cancel_button when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
