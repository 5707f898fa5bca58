/*
 * Holds the views of the select-camera screen so callers can use them without repeated lookups.
 * inflate builds the tree from R.layout.select_camera_fragment and passes its root to bind. bind
 * finds eight required views below that root and returns an immutable holder with one final field
 * per view. Two of those views are included sub-layouts, and they are stored as
 * ViewEnterMacBinding and CameraInstallationsHeaderBinding objects rather than as plain views. The
 * holder keeps no other state, so it can be rebuilt from the same root at any time.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SelectCameraFragmentBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout, and getRoot hands
   * it back unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  /**
   * This is the binding for the included enter-MAC layout, not the include's View, so reach that
   * sub-layout through this object.
   */
  @NonNull
  public final ViewEnterMacBinding enterMacContainer;

  @NonNull
  public final CameraInstallationsHeaderBinding include;

  @NonNull
  public final CardView macIsSearching;

  @NonNull
  public final LinearLayout macSearchingWrapper;

  @NonNull
  public final AlarmTextView searchingText;

  @NonNull
  public final RecyclerView selectCameraRecyclerView;

  @NonNull
  public final AlarmTextView showAllDevices;

  /**
   * The constructor is private, so instances come only from bind, which passes it a non-null value
   * for every field.
   */
  private SelectCameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraImage, @NonNull ViewEnterMacBinding enterMacContainer,
      @NonNull CameraInstallationsHeaderBinding include, @NonNull CardView macIsSearching,
      @NonNull LinearLayout macSearchingWrapper, @NonNull AlarmTextView searchingText,
      @NonNull RecyclerView selectCameraRecyclerView, @NonNull AlarmTextView showAllDevices) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.enterMacContainer = enterMacContainer;
    this.include = include;
    this.macIsSearching = macIsSearching;
    this.macSearchingWrapper = macSearchingWrapper;
    this.searchingText = searchingText;
    this.selectCameraRecyclerView = selectCameraRecyclerView;
    this.showAllDevices = showAllDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, and parent only
    // supplies layout params. When attachToParent is true, the root is added on the next line, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.select_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCameraFragmentBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if camera_image is found but enter_mac_container is not, id is
    // R.id.enter_mac_container and the later lookups are skipped.
    missingId: {
      id = R.id.camera_image;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when no view matches.
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.enter_mac_container;
      View enterMacContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterMacContainer == null) {
        break missingId;
      }
      // The view found for the include is handed to the nested binding's bind, and that binding,
      // not the view, is what gets stored.
      ViewEnterMacBinding binding_enterMacContainer = ViewEnterMacBinding.bind(enterMacContainer);

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      CameraInstallationsHeaderBinding binding_include = CameraInstallationsHeaderBinding.bind(include);

      id = R.id.mac_is_searching;
      CardView macIsSearching = ViewBindings.findChildViewById(rootView, id);
      if (macIsSearching == null) {
        break missingId;
      }

      id = R.id.mac_searching_wrapper;
      LinearLayout macSearchingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (macSearchingWrapper == null) {
        break missingId;
      }

      id = R.id.searching_text;
      AlarmTextView searchingText = ViewBindings.findChildViewById(rootView, id);
      if (searchingText == null) {
        break missingId;
      }

      id = R.id.select_camera_recycler_view;
      RecyclerView selectCameraRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectCameraRecyclerView == null) {
        break missingId;
      }

      id = R.id.show_all_devices;
      AlarmTextView showAllDevices = ViewBindings.findChildViewById(rootView, id);
      if (showAllDevices == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new SelectCameraFragmentBinding((ConstraintLayout) rootView, cameraImage,
          binding_enterMacContainer, binding_include, macIsSearching, macSearchingWrapper,
          searchingText, selectCameraRecyclerView, showAllDevices);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
