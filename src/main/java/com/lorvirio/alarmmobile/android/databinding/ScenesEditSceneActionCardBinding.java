/*
 * Binds a layout whose root is a LinearLayout holding a CardView and a content LinearLayout, and
 * can also inflate that layout. Both inflate overloads end in bind, which checks the two IDs in
 * order and throws, naming the first one that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;

public final class ScenesEditSceneActionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scenesActionContent;

  @NonNull
  public final CardView scenesCardView;

  private ScenesEditSceneActionCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scenesActionContent, @NonNull CardView scenesCardView) {
    this.rootView = rootView;
    this.scenesActionContent = scenesActionContent;
    this.scenesCardView = scenesCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesEditSceneActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params derived from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenesEditSceneActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself below. The parent is still
    // passed so that the root's layout params are created for it.
    View root = inflater.inflate(R.layout.scenes_edit_scene_action_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws
      // NullPointerException. The view is attached before bind checks its children, so a failing
      // bind leaves it already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenesEditSceneActionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scenes_action_content;
      LinearLayout scenesActionContent = ViewBindings.findChildViewById(rootView, id);
      if (scenesActionContent == null) {
        break missingId;
      }

      id = R.id.scenes_card_view;
      CardView scenesCardView = ViewBindings.findChildViewById(rootView, id);
      if (scenesCardView == null) {
        break missingId;
      }

      return new ScenesEditSceneActionCardBinding((LinearLayout) rootView, scenesActionContent,
          scenesCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
