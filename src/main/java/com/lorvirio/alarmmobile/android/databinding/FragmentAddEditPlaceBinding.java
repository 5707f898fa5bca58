/*
 * Wraps the add/edit place layout, whose root is a ConstraintLayout, in an object with typed
 * references to its map, fence pin and circle, radius controls, name field, address search and
 * progress container. Callers either use inflate, which inflates the layout and hands the root to
 * bind, or call bind on a view they already have. bind looks up each id in a fixed order and
 * passes every view to the private constructor, which only stores them in final fields. The two
 * guidelines are the only lookups allowed to come back null. Any other missing id stops binding
 * with a NullPointerException that names that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;
import com.lorvirio.alarmmobile.android.view.SquareLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddEditPlaceBinding implements ViewBinding {
  /**
   * Root of the layout; it stays private and is exposed only through getRoot, which is what the
   * ViewBinding interface asks for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView addressSearchView;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final FloatingActionButton currentLocation;

  @NonNull
  public final AlarmTextView decreaseRadiusButton;

  @NonNull
  public final AlarmTextView deletePlace;

  @NonNull
  public final SquareLayout fenceCircle;

  @NonNull
  public final BrandedEditText fenceNameBet;

  @NonNull
  public final TextInputLayout fenceNameTil;

  @NonNull
  public final ImageView fencePin;

  @NonNull
  public final ImageView fencePinOutline;

  /**
   * Nullable because bind does not require this guideline, so code that uses it or
   * guidelineMiddleVertical must check for null first.
   */
  @Nullable
  public final Guideline guidelineMiddleHorizontal;

  @Nullable
  public final Guideline guidelineMiddleVertical;

  @NonNull
  public final AlarmTextView increaseRadiusButton;

  @NonNull
  public final FrameLayout layoutMap;

  @NonNull
  public final AlarmMapView mapView;

  @NonNull
  public final AlarmTextView pageDescription;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final AlarmTextView propertyGeoFence;

  @NonNull
  public final EditText radiusText;

  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final View shadow;

  /**
   * Private, so instances come only from bind, which has already checked every argument except the
   * two guidelines; the constructor itself checks nothing.
   */
  private FragmentAddEditPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView addressSearchView, @NonNull LinearLayout containerInfo,
      @NonNull FloatingActionButton currentLocation, @NonNull AlarmTextView decreaseRadiusButton,
      @NonNull AlarmTextView deletePlace, @NonNull SquareLayout fenceCircle,
      @NonNull BrandedEditText fenceNameBet, @NonNull TextInputLayout fenceNameTil,
      @NonNull ImageView fencePin, @NonNull ImageView fencePinOutline,
      @Nullable Guideline guidelineMiddleHorizontal, @Nullable Guideline guidelineMiddleVertical,
      @NonNull AlarmTextView increaseRadiusButton, @NonNull FrameLayout layoutMap,
      @NonNull AlarmMapView mapView, @NonNull AlarmTextView pageDescription,
      @NonNull FrameLayout progressBarContainer, @NonNull AlarmTextView propertyGeoFence,
      @NonNull EditText radiusText, @NonNull ScrollView scrollableContent, @NonNull View shadow) {
    this.rootView = rootView;
    this.addressSearchView = addressSearchView;
    this.containerInfo = containerInfo;
    this.currentLocation = currentLocation;
    this.decreaseRadiusButton = decreaseRadiusButton;
    this.deletePlace = deletePlace;
    this.fenceCircle = fenceCircle;
    this.fenceNameBet = fenceNameBet;
    this.fenceNameTil = fenceNameTil;
    this.fencePin = fencePin;
    this.fencePinOutline = fencePinOutline;
    this.guidelineMiddleHorizontal = guidelineMiddleHorizontal;
    this.guidelineMiddleVertical = guidelineMiddleVertical;
    this.increaseRadiusButton = increaseRadiusButton;
    this.layoutMap = layoutMap;
    this.mapView = mapView;
    this.pageDescription = pageDescription;
    this.progressBarContainer = progressBarContainer;
    this.propertyGeoFence = propertyGeoFence;
    this.radiusText = radiusText;
    this.scrollableContent = scrollableContent;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEditPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off, because LayoutInflater.inflate returns the parent rather
    // than the new layout when told to attach, and bind needs the layout's own root. Passing
    // parent still lets the inflater build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_add_edit_place, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEditPlaceBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    // Each required lookup writes its id before testing for null, so after a break, id holds the
    // first missing view in this order, and later views are never looked up. For example, if both
    // fence_pin and radius_text are absent, the block stops at fence_pin and only that name is
    // reported.
    missingId: {
      id = R.id.address_search_view;
      SearchView addressSearchView = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchView == null) {
        break missingId;
      }

      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.current_location;
      FloatingActionButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.decrease_radius_button;
      AlarmTextView decreaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.delete_place;
      AlarmTextView deletePlace = ViewBindings.findChildViewById(rootView, id);
      if (deletePlace == null) {
        break missingId;
      }

      id = R.id.fence_circle;
      SquareLayout fenceCircle = ViewBindings.findChildViewById(rootView, id);
      if (fenceCircle == null) {
        break missingId;
      }

      id = R.id.fence_name_bet;
      BrandedEditText fenceNameBet = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameBet == null) {
        break missingId;
      }

      id = R.id.fence_name_til;
      TextInputLayout fenceNameTil = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameTil == null) {
        break missingId;
      }

      id = R.id.fence_pin;
      ImageView fencePin = ViewBindings.findChildViewById(rootView, id);
      if (fencePin == null) {
        break missingId;
      }

      id = R.id.fence_pin_outline;
      ImageView fencePinOutline = ViewBindings.findChildViewById(rootView, id);
      if (fencePinOutline == null) {
        break missingId;
      }

      // The guidelines are optional and may be absent in some layout variants.
      Guideline guidelineMiddleHorizontal = ViewBindings.findChildViewById(rootView, R.id.guideline_middle_horizontal);

      // Neither guideline lookup writes to id or breaks, so an absent guideline becomes a null
      // field rather than an exception. id still holds fence_pin_outline until the
      // increase_radius_button step overwrites it.
      Guideline guidelineMiddleVertical = ViewBindings.findChildViewById(rootView, R.id.guideline_middle_vertical);

      id = R.id.increase_radius_button;
      AlarmTextView increaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.layout_map;
      FrameLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.map_view;
      AlarmMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.page_description;
      AlarmTextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.property_geo_fence;
      AlarmTextView propertyGeoFence = ViewBindings.findChildViewById(rootView, id);
      if (propertyGeoFence == null) {
        break missingId;
      }

      id = R.id.radius_text;
      EditText radiusText = ViewBindings.findChildViewById(rootView, id);
      if (radiusText == null) {
        break missingId;
      }

      id = R.id.scrollable_content;
      ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast assumes the view given to bind
      // is a ConstraintLayout and throws ClassCastException otherwise, after all the lookups have
      // already run.
      return new FragmentAddEditPlaceBinding((ConstraintLayout) rootView, addressSearchView,
          containerInfo, currentLocation, decreaseRadiusButton, deletePlace, fenceCircle,
          fenceNameBet, fenceNameTil, fencePin, fencePinOutline, guidelineMiddleHorizontal,
          guidelineMiddleVertical, increaseRadiusButton, layoutMap, mapView, pageDescription,
          progressBarContainer, propertyGeoFence, radiusText, scrollableContent, shadow);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example one
    // ending in id/fence_pin, so the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
