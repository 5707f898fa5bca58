/*
 * Holds typed references to the tile layout's root ConstraintLayout and its icon container, icon
 * image and title text, so callers need no repeated id lookups. inflate builds the view tree from
 * card_tile_item and hands it to bind. bind looks up the three children by id in a fixed order. It
 * constructs the holder only when all are found; otherwise it throws, naming the first id not
 * found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class CardTileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tileIconContainer;

  @NonNull
  public final ImageView tileIconView;

  @NonNull
  public final AlarmTextView tileTitle;

  private CardTileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tileIconContainer, @NonNull ImageView tileIconView,
      @NonNull AlarmTextView tileTitle) {
    this.rootView = rootView;
    this.tileIconContainer = tileIconContainer;
    this.tileIconView = tileIconView;
    this.tileTitle = tileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from the
    // parent without adding the view. The addView below attaches only when asked, so the root
    // passed to bind is always the inflated view itself.
    View root = inflater.inflate(R.layout.card_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTileItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the identifier just searched. For example, if tile_icon_view is absent, id stays at
    // R.id.tile_icon_view and the message names that resource.
    missingId: {
      id = R.id.tile_icon_container;
      LinearLayout tileIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileIconContainer == null) {
        break missingId;
      }

      id = R.id.tile_icon_view;
      ImageView tileIconView = ViewBindings.findChildViewById(rootView, id);
      if (tileIconView == null) {
        break missingId;
      }

      id = R.id.tile_title;
      AlarmTextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      return new CardTileItemBinding((ConstraintLayout) rootView, tileIconContainer, tileIconView,
          tileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
