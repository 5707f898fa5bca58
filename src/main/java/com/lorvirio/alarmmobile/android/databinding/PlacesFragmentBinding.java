/*
 * Holds typed references to the views of the places_fragment layout so callers can use them
 * without repeated id lookups. Control enters through inflate, which inflates the layout and hands
 * its root to bind, or directly through bind with a root that is already inflated. bind looks up
 * each child by id, stops at the first required one that is absent and throws, and otherwise
 * passes every reference to the private constructor, which only stores them. The fields are final,
 * so a binding keeps the references bind found and is not refreshed if the view tree later
 * changes.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.places.ui.ExpandablePlacesListView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class PlacesFragmentBinding implements ViewBinding {
  /**
   * The view bind received, kept private and exposed only through getRoot; its type is
   * ConstraintLayout because bind casts the root before the constructor call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barDragCollapseExpand;

  @NonNull
  public final AlarmButton btnCancel;

  @NonNull
  public final ActionButton btnEditPlace;

  @NonNull
  public final ActionButton btnTurnOnLocation;

  @NonNull
  public final AlarmMapView fencesMapView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so the
   * views it covers can be shown or hidden as one set.
   */
  @NonNull
  public final Group geoServicesDisabledGroup;

  @NonNull
  public final AlarmTextView getStartedLabel;

  /**
   * Nullable because bind stores whatever the unchecked lookup returned, so this is null when the
   * bound layout has no group_labels child; check it before use.
   */
  @Nullable
  public final LinearLayout groupLabels;

  @NonNull
  public final Guideline guidelineMapBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  /**
   * May be null for the same reason as groupLabels; the disabled variant below is looked up on its
   * own, so either, both or neither can be present.
   */
  @Nullable
  public final Guideline guidelineMiddleVertical;

  @Nullable
  public final Guideline guidelineMiddleVerticalDisabled;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView iconGeoServicesDisabled;

  @NonNull
  public final AlarmTextView labelLocationInstructions;

  @NonNull
  public final AlarmTextView labelLocationUsage;

  @NonNull
  public final ExpandablePlacesListView layoutGeoServicesEnabled;

  @NonNull
  public final AlarmTextView manageMyLocationSettings;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final TextView placeName;

  /**
   * Another Group, so toggling its visibility affects all of its referenced views together.
   */
  @NonNull
  public final Group placeOptions;

  @NonNull
  public final TextView placeRadius;

  @NonNull
  public final Group placesList;

  @NonNull
  public final TextView placesText;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ProgressBar progressMapLoaded;

  @NonNull
  public final FrameLayout progressMapLoading;

  @NonNull
  public final RecyclerView rvPlaces;

  @NonNull
  public final LinearLayout servicesDisabledInfoLayout;

  /**
   * Null when the bound layout has no shadow child, since bind does not check this lookup.
   */
  @Nullable
  public final ImageView shadow;

  @NonNull
  public final View viewBackgroundRounded;

  @NonNull
  public final View viewDivider;

  /**
   * Also unchecked and nullable; separate from shadow in both id and declared type, a plain View
   * rather than an ImageView.
   */
  @Nullable
  public final View viewShadow;

  /**
   * Private, so every instance comes from bind; it performs no checks of its own and relies on
   * bind having verified each argument marked non-null.
   */
  private PlacesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barDragCollapseExpand, @NonNull AlarmButton btnCancel,
      @NonNull ActionButton btnEditPlace, @NonNull ActionButton btnTurnOnLocation,
      @NonNull AlarmMapView fencesMapView, @NonNull Group geoServicesDisabledGroup,
      @NonNull AlarmTextView getStartedLabel, @Nullable LinearLayout groupLabels,
      @NonNull Guideline guidelineMapBottom, @NonNull Guideline guidelineMiddle,
      @Nullable Guideline guidelineMiddleVertical,
      @Nullable Guideline guidelineMiddleVerticalDisabled, @NonNull Guideline guidelineTop,
      @NonNull ImageView iconGeoServicesDisabled,
      @NonNull AlarmTextView labelLocationInstructions, @NonNull AlarmTextView labelLocationUsage,
      @NonNull ExpandablePlacesListView layoutGeoServicesEnabled,
      @NonNull AlarmTextView manageMyLocationSettings, @NonNull ImageView placeIcon,
      @NonNull TextView placeName, @NonNull Group placeOptions, @NonNull TextView placeRadius,
      @NonNull Group placesList, @NonNull TextView placesText, @NonNull BrandedProgressBar progressBar,
      @NonNull ProgressBar progressMapLoaded, @NonNull FrameLayout progressMapLoading,
      @NonNull RecyclerView rvPlaces, @NonNull LinearLayout servicesDisabledInfoLayout,
      @Nullable ImageView shadow, @NonNull View viewBackgroundRounded, @NonNull View viewDivider,
      @Nullable View viewShadow) {
    this.rootView = rootView;
    this.barDragCollapseExpand = barDragCollapseExpand;
    this.btnCancel = btnCancel;
    this.btnEditPlace = btnEditPlace;
    this.btnTurnOnLocation = btnTurnOnLocation;
    this.fencesMapView = fencesMapView;
    this.geoServicesDisabledGroup = geoServicesDisabledGroup;
    this.getStartedLabel = getStartedLabel;
    this.groupLabels = groupLabels;
    this.guidelineMapBottom = guidelineMapBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineMiddleVertical = guidelineMiddleVertical;
    this.guidelineMiddleVerticalDisabled = guidelineMiddleVerticalDisabled;
    this.guidelineTop = guidelineTop;
    this.iconGeoServicesDisabled = iconGeoServicesDisabled;
    this.labelLocationInstructions = labelLocationInstructions;
    this.labelLocationUsage = labelLocationUsage;
    this.layoutGeoServicesEnabled = layoutGeoServicesEnabled;
    this.manageMyLocationSettings = manageMyLocationSettings;
    this.placeIcon = placeIcon;
    this.placeName = placeName;
    this.placeOptions = placeOptions;
    this.placeRadius = placeRadius;
    this.placesList = placesList;
    this.placesText = placesText;
    this.progressBar = progressBar;
    this.progressMapLoaded = progressMapLoaded;
    this.progressMapLoading = progressMapLoading;
    this.rvPlaces = rvPlaces;
    this.servicesDisabledInfoLayout = servicesDisabledInfoLayout;
    this.shadow = shadow;
    this.viewBackgroundRounded = viewBackgroundRounded;
    this.viewDivider = viewDivider;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater so the new root gets layout parameters suited to that
   * parent, while attaching is done as a separate step below.
   */
  @NonNull
  public static PlacesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent; with true
    // it would return parent, and bind would then receive parent instead of the places_fragment
    // root.
    View root = inflater.inflate(R.layout.places_fragment, parent, false);
    // parent is declared nullable, but attachToParent set to true needs a non-null parent because
    // addView is called on it; with false, a null parent only means the root gets no layout
    // parameters from a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view surfaces here as the NullPointerException thrown by bind, and by
    // then the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Needs a root that is a ConstraintLayout because the constructor call casts it; any other type
   * fails with a ClassCastException, but only after every required lookup has succeeded.
   */
  @NonNull
  public static PlacesFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // views not present in every layout variant are looked up without a check.
    int id;
    missingId: {
      // Each required lookup assigns id before searching, so when one fails id names it. The
      // lookups run in field order, so when several views are absent the earliest in this sequence
      // is reported: with both btn_cancel and view_divider missing, the message names btn_cancel.
      id = R.id.bar_drag_collapse_expand;
      ImageView barDragCollapseExpand = ViewBindings.findChildViewById(rootView, id);
      if (barDragCollapseExpand == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AlarmButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit_place;
      ActionButton btnEditPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPlace == null) {
        break missingId;
      }

      id = R.id.btn_turn_on_location;
      ActionButton btnTurnOnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOnLocation == null) {
        break missingId;
      }

      id = R.id.fences_map_view;
      AlarmMapView fencesMapView = ViewBindings.findChildViewById(rootView, id);
      if (fencesMapView == null) {
        break missingId;
      }

      id = R.id.geo_services_disabled_group;
      Group geoServicesDisabledGroup = ViewBindings.findChildViewById(rootView, id);
      if (geoServicesDisabledGroup == null) {
        break missingId;
      }

      id = R.id.get_started_label;
      AlarmTextView getStartedLabel = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLabel == null) {
        break missingId;
      }

      // Optional lookups pass their id straight in and leave id untouched, so a later failure is
      // never reported under one of these ids.
      LinearLayout groupLabels = ViewBindings.findChildViewById(rootView, R.id.group_labels);

      id = R.id.guideline_map_bottom;
      Guideline guidelineMapBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMapBottom == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      Guideline guidelineMiddleVertical = ViewBindings.findChildViewById(rootView,
          R.id.guideline_middle_vertical);

      Guideline guidelineMiddleVerticalDisabled = ViewBindings.findChildViewById(rootView,
          R.id.guideline_middle_vertical_disabled);

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.icon_geo_services_disabled;
      ImageView iconGeoServicesDisabled = ViewBindings.findChildViewById(rootView, id);
      if (iconGeoServicesDisabled == null) {
        break missingId;
      }

      id = R.id.label_location_instructions;
      AlarmTextView labelLocationInstructions = ViewBindings.findChildViewById(rootView, id);
      if (labelLocationInstructions == null) {
        break missingId;
      }

      id = R.id.label_location_usage;
      AlarmTextView labelLocationUsage = ViewBindings.findChildViewById(rootView, id);
      if (labelLocationUsage == null) {
        break missingId;
      }

      id = R.id.layout_geo_services_enabled;
      ExpandablePlacesListView layoutGeoServicesEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeoServicesEnabled == null) {
        break missingId;
      }

      id = R.id.manage_my_location_settings;
      AlarmTextView manageMyLocationSettings = ViewBindings.findChildViewById(rootView, id);
      if (manageMyLocationSettings == null) {
        break missingId;
      }

      id = R.id.place_icon;
      ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      id = R.id.place_options;
      Group placeOptions = ViewBindings.findChildViewById(rootView, id);
      if (placeOptions == null) {
        break missingId;
      }

      id = R.id.place_radius;
      TextView placeRadius = ViewBindings.findChildViewById(rootView, id);
      if (placeRadius == null) {
        break missingId;
      }

      id = R.id.places_list;
      Group placesList = ViewBindings.findChildViewById(rootView, id);
      if (placesList == null) {
        break missingId;
      }

      id = R.id.places_text;
      TextView placesText = ViewBindings.findChildViewById(rootView, id);
      if (placesText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_map_loaded;
      ProgressBar progressMapLoaded = ViewBindings.findChildViewById(rootView, id);
      if (progressMapLoaded == null) {
        break missingId;
      }

      id = R.id.progress_map_loading;
      FrameLayout progressMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressMapLoading == null) {
        break missingId;
      }

      id = R.id.rv_places;
      RecyclerView rvPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaces == null) {
        break missingId;
      }

      id = R.id.services_disabled_info_layout;
      LinearLayout servicesDisabledInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicesDisabledInfoLayout == null) {
        break missingId;
      }

      ImageView shadow = ViewBindings.findChildViewById(rootView, R.id.shadow);

      id = R.id.view_background_rounded;
      View viewBackgroundRounded = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundRounded == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      View viewShadow = ViewBindings.findChildViewById(rootView, R.id.view_shadow);

      // Reached only when every required lookup found its view; the five optional references go in
      // as found and may be null.
      return new PlacesFragmentBinding((ConstraintLayout) rootView, barDragCollapseExpand,
          btnCancel, btnEditPlace, btnTurnOnLocation, fencesMapView, geoServicesDisabledGroup,
          getStartedLabel, groupLabels, guidelineMapBottom, guidelineMiddle,
          guidelineMiddleVertical, guidelineMiddleVerticalDisabled, guidelineTop,
          iconGeoServicesDisabled, labelLocationInstructions, labelLocationUsage,
          layoutGeoServicesEnabled, manageMyLocationSettings, placeIcon, placeName, placeOptions,
          placeRadius, placesList, placesText, progressBar, progressMapLoaded, progressMapLoading,
          rvPlaces, servicesDisabledInfoLayout, shadow, viewBackgroundRounded, viewDivider,
          viewShadow);
    }
    // Reached only through a break, so id holds the failing required id; getResourceName turns it
    // into the package:type/entry form, for example one ending in id/btn_cancel, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers get no compile-time prompt to handle a layout
    // that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
