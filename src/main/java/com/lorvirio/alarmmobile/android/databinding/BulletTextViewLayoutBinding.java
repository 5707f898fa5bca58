/*
 * Inflates or wraps a LinearLayout that holds two TextViews, finding each by id once so callers
 * read fields instead of searching the tree. inflate builds the view and hands it to bind. bind
 * either returns a complete binding or throws, naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class BulletTextViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bulletTextView;

  @NonNull
  public final TextView text;

  private BulletTextViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bulletTextView, @NonNull TextView text) {
    this.rootView = rootView;
    this.bulletTextView = bulletTextView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletTextViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Adding happens only on request, below.
    View root = inflater.inflate(R.layout.bullet_text_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletTextViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.bullet_text_view;
      TextView bulletTextView = ViewBindings.findChildViewById(rootView, id);
      if (bulletTextView == null) {
        break missingId;
      }

      // This id is read from the Flurry analytics SDK's R class rather than the app's own R, and
      // is then looked up like any other.
      id = com.flurry.android.analytics.sdk.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new BulletTextViewLayoutBinding((LinearLayout) rootView, bulletTextView, text);
    }
    // For example, if the bullet view is found but the text view is not, id still holds the text
    // id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
