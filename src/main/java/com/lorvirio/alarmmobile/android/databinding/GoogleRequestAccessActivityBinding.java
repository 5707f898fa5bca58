/*
 * Binds the google_request_access_activity layout: a ConstraintLayout root with a logo container,
 * two logo images, title and body text, and two AlarmButton views, finish and gotoHomeButton. The
 * one-argument inflate forwards to the full inflate with a null parent and no attaching, and that
 * form inflates detached, adds the root to parent only when asked, then calls bind. bind searches
 * seven ids in a fixed order and either returns a binding whose fields are all non-null or throws
 * a NullPointerException naming the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class GoogleRequestAccessActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adtLogo;

  @NonNull
  public final AlarmTextView body;

  @NonNull
  public final ConstraintLayout containerLogo;

  @NonNull
  public final AlarmButton finish;

  @NonNull
  public final ImageView googleLogo;

  @NonNull
  public final AlarmButton gotoHomeButton;

  @NonNull
  public final AlarmTextView title;

  private GoogleRequestAccessActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adtLogo, @NonNull AlarmTextView body,
      @NonNull ConstraintLayout containerLogo, @NonNull AlarmButton finish,
      @NonNull ImageView googleLogo, @NonNull AlarmButton gotoHomeButton,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.adtLogo = adtLogo;
    this.body = body;
    this.containerLogo = containerLogo;
    this.finish = finish;
    this.googleLogo = googleLogo;
    this.gotoHomeButton = gotoHomeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing is attached here, and the null parent is never used because attachToParent is false.
   */
  @NonNull
  public static GoogleRequestAccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleRequestAccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root; with attach
    // true it would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.google_request_access_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleRequestAccessActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // The lookup order decides which id is reported: with body and finish both missing, the
    // exception names body.
    missingId: {
      id = R.id.adt_logo;
      ImageView adtLogo = ViewBindings.findChildViewById(rootView, id);
      if (adtLogo == null) {
        break missingId;
      }

      id = R.id.body;
      AlarmTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.container_logo;
      ConstraintLayout containerLogo = ViewBindings.findChildViewById(rootView, id);
      if (containerLogo == null) {
        break missingId;
      }

      id = R.id.finish;
      AlarmButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.google_logo;
      ImageView googleLogo = ViewBindings.findChildViewById(rootView, id);
      if (googleLogo == null) {
        break missingId;
      }

      id = R.id.goto_home_button;
      AlarmButton gotoHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoHomeButton == null) {
        break missingId;
      }

      // title is searched last, so it is reported only when the six views before it are all
      // present.
      id = com.flurry.android.analytics.sdk.R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // containerLogo is a separate ConstraintLayout found by id inside the tree; it is not the
      // root that is cast here.
      return new GoogleRequestAccessActivityBinding((ConstraintLayout) rootView, adtLogo, body,
          containerLogo, finish, googleLogo, gotoHomeButton, title);
    }
    // getResourceName gives the id in package:type/entry form, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
