/*
 * Binds a LinearLayout-rooted page made of an ImageView, two AlarmTextViews and an inner
 * LinearLayout. inflate creates tour_page_content, optionally attaches it, and always passes the
 * freshly inflated root to bind. bind looks up the four children by ID one after another and stops
 * at the first missing one, reporting it by resource name. Otherwise it stores all four, together
 * with the root, in the final fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class TourPageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tourPageContentImage;

  @NonNull
  public final AlarmTextView tourPageContentSubtitle;

  @NonNull
  public final LinearLayout tourPageContentText;

  @NonNull
  public final AlarmTextView tourPageContentTitle;

  private TourPageContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tourPageContentImage,
      @NonNull AlarmTextView tourPageContentSubtitle,
      @NonNull LinearLayout tourPageContentText,
      @NonNull AlarmTextView tourPageContentTitle) {
    this.rootView = rootView;
    this.tourPageContentImage = tourPageContentImage;
    this.tourPageContentSubtitle = tourPageContentSubtitle;
    this.tourPageContentText = tourPageContentText;
    this.tourPageContentTitle = tourPageContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourPageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards means bind always receives the layout root.
    // When attaching, inflate would instead return the parent.
    View root = inflater.inflate(R.layout.tour_page_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourPageContentBinding bind(@NonNull View rootView) {
    int id;
    // The block label lets every failed lookup jump to the single throw below. The order image,
    // subtitle, text, title decides which ID is reported when more than one is absent; for
    // example, a layout lacking both subtitle and title reports only the subtitle.
    missingId: {
      id = R.id.tour_page_content_image;
      ImageView tourPageContentImage = ViewBindings.findChildViewById(rootView, id);
      if (tourPageContentImage == null) {
        break missingId;
      }

      id = R.id.tour_page_content_subtitle;
      AlarmTextView tourPageContentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tourPageContentSubtitle == null) {
        break missingId;
      }

      id = R.id.tour_page_content_text;
      LinearLayout tourPageContentText = ViewBindings.findChildViewById(rootView, id);
      if (tourPageContentText == null) {
        break missingId;
      }

      id = R.id.tour_page_content_title;
      AlarmTextView tourPageContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourPageContentTitle == null) {
        break missingId;
      }

      return new TourPageContentBinding((LinearLayout) rootView, tourPageContentImage,
          tourPageContentSubtitle, tourPageContentText, tourPageContentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
