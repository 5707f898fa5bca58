/*
 * Holds the views of the Wi-Fi selection screen, whose root is a ScrollView. inflate builds the
 * tree from R.layout.select_wifi_fragment, and bind finds nineteen required views below the root,
 * which covers headings, cards, list containers, icons, a progress bar and two included
 * sub-layouts. The two includes are stored as CameraInstallationsHeaderBinding and
 * ListDividerBinding objects instead of plain views. Every lookup must succeed, otherwise bind
 * throws before building the object, so a caller holding an instance can use every field without
 * null checks. The class keeps no state beyond these final references.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

public final class SelectWifiFragmentBinding implements ViewBinding {
  /**
   * This is the object passed to bind, cast to ScrollView, and getRoot returns it unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accessPointHeading;

  @NonNull
  public final CardView accessPointsCard;

  /**
   * Of the several list containers, accessPointsListContainer, routersListContainer and
   * siteSurveyListContainer are plain LinearLayouts. Anything added to them lives in the same tree
   * as the root.
   */
  @NonNull
  public final LinearLayout accessPointsListContainer;

  @NonNull
  public final ImageView addNetworkIcon;

  @NonNull
  public final TextView addNetworkText;

  /**
   * This is the binding for the included header layout, built by passing the include's root view
   * to CameraInstallationsHeaderBinding.bind.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding cameraInstallationsHeader;

  @NonNull
  public final TextView copyNetworkSettingsHeading;

  @NonNull
  public final CardView copyNetworksListCard;

  /**
   * This is the binding for the included divider found under divider_after_scan_networks, not the
   * divider View itself.
   */
  @NonNull
  public final ListDividerBinding dividerAfterScanNetworks;

  @NonNull
  public final ImageView exclamationIcon;

  @NonNull
  public final TextView noNetworkFound;

  /**
   * This is a ConstraintLayout row found by ID, and it is held here independently of the TextView
   * noNetworkFound and the ImageView exclamationIcon, which are looked up separately.
   */
  @NonNull
  public final ConstraintLayout noNetworksContainerRow;

  @NonNull
  public final TextView otherNetworksHeading;

  /**
   * The field name is the camel-case form of the ID other_networks_heading_brandedProgressBar,
   * whose last part already has mixed case.
   */
  @NonNull
  public final BrandedProgressBar otherNetworksHeadingBrandedProgressBar;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final LinearLayout routersListContainer;

  @NonNull
  public final CardView scanNetworksCard;

  @NonNull
  public final TextView scanNetworksText;

  @NonNull
  public final LinearLayout siteSurveyListContainer;

  /**
   * The constructor is private, so instances are created only by bind, after all nineteen views
   * and both nested bindings exist.
   */
  private SelectWifiFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView accessPointHeading, @NonNull CardView accessPointsCard,
      @NonNull LinearLayout accessPointsListContainer, @NonNull ImageView addNetworkIcon,
      @NonNull TextView addNetworkText, @NonNull CameraInstallationsHeaderBinding cameraInstallationsHeader,
      @NonNull TextView copyNetworkSettingsHeading, @NonNull CardView copyNetworksListCard,
      @NonNull ListDividerBinding dividerAfterScanNetworks, @NonNull ImageView exclamationIcon,
      @NonNull TextView noNetworkFound, @NonNull ConstraintLayout noNetworksContainerRow,
      @NonNull TextView otherNetworksHeading,
      @NonNull BrandedProgressBar otherNetworksHeadingBrandedProgressBar,
      @NonNull TextView retryText, @NonNull LinearLayout routersListContainer,
      @NonNull CardView scanNetworksCard, @NonNull TextView scanNetworksText,
      @NonNull LinearLayout siteSurveyListContainer) {
    this.rootView = rootView;
    this.accessPointHeading = accessPointHeading;
    this.accessPointsCard = accessPointsCard;
    this.accessPointsListContainer = accessPointsListContainer;
    this.addNetworkIcon = addNetworkIcon;
    this.addNetworkText = addNetworkText;
    this.cameraInstallationsHeader = cameraInstallationsHeader;
    this.copyNetworkSettingsHeading = copyNetworkSettingsHeading;
    this.copyNetworksListCard = copyNetworksListCard;
    this.dividerAfterScanNetworks = dividerAfterScanNetworks;
    this.exclamationIcon = exclamationIcon;
    this.noNetworkFound = noNetworkFound;
    this.noNetworksContainerRow = noNetworksContainerRow;
    this.otherNetworksHeading = otherNetworksHeading;
    this.otherNetworksHeadingBrandedProgressBar = otherNetworksHeadingBrandedProgressBar;
    this.retryText = retryText;
    this.routersListContainer = routersListContainer;
    this.scanNetworksCard = scanNetworksCard;
    this.scanNetworksText = scanNetworksText;
    this.siteSurveyListContainer = siteSurveyListContainer;
  }

  /**
   * The return type is narrowed to ScrollView, so callers get the concrete root type without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of parent, and
    // parent only provides layout params here. Attaching is done on the next line when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_wifi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView whose subtree contains all nineteen IDs. A missing ID throws
   * NullPointerException, and a different root type throws ClassCastException at the end.
   */
  @NonNull
  public static SelectWifiFragmentBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // Lookups run in the order of the ID names, and id is updated first each time, so a break
    // reports the earliest missing one. For example, if retry_text and scan_networks_card are both
    // missing, the message names only retry_text.
    missingId: {
      id = R.id.access_point_heading;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null on no match.
      TextView accessPointHeading = ViewBindings.findChildViewById(rootView, id);
      if (accessPointHeading == null) {
        break missingId;
      }

      id = R.id.access_points_card;
      CardView accessPointsCard = ViewBindings.findChildViewById(rootView, id);
      if (accessPointsCard == null) {
        break missingId;
      }

      id = R.id.access_points_list_container;
      LinearLayout accessPointsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessPointsListContainer == null) {
        break missingId;
      }

      id = R.id.add_network_icon;
      ImageView addNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkIcon == null) {
        break missingId;
      }

      id = R.id.add_network_text;
      TextView addNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (addNetworkText == null) {
        break missingId;
      }

      id = R.id.camera_installations_header;
      // An include is first found as a plain View by its ID, and only after the null check is it
      // wrapped in its own binding.
      View cameraInstallationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallationsHeader == null) {
        break missingId;
      }
      // The nested binding replaces the raw include view, so the constructor receives
      // binding_cameraInstallationsHeader and not cameraInstallationsHeader.
      CameraInstallationsHeaderBinding binding_cameraInstallationsHeader = CameraInstallationsHeaderBinding.bind(cameraInstallationsHeader);

      id = R.id.copy_network_settings_heading;
      TextView copyNetworkSettingsHeading = ViewBindings.findChildViewById(rootView, id);
      if (copyNetworkSettingsHeading == null) {
        break missingId;
      }

      id = R.id.copy_networks_list_card;
      CardView copyNetworksListCard = ViewBindings.findChildViewById(rootView, id);
      if (copyNetworksListCard == null) {
        break missingId;
      }

      id = R.id.divider_after_scan_networks;
      View dividerAfterScanNetworks = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterScanNetworks == null) {
        break missingId;
      }
      // As with the header, the divider include is wrapped in ListDividerBinding, and this binding
      // is what ends up in dividerAfterScanNetworks.
      ListDividerBinding binding_dividerAfterScanNetworks = ListDividerBinding.bind(dividerAfterScanNetworks);

      id = R.id.exclamation_icon;
      ImageView exclamationIcon = ViewBindings.findChildViewById(rootView, id);
      if (exclamationIcon == null) {
        break missingId;
      }

      id = R.id.no_network_found;
      TextView noNetworkFound = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkFound == null) {
        break missingId;
      }

      id = R.id.no_networks_container_row;
      ConstraintLayout noNetworksContainerRow = ViewBindings.findChildViewById(rootView, id);
      if (noNetworksContainerRow == null) {
        break missingId;
      }

      id = R.id.other_networks_heading;
      TextView otherNetworksHeading = ViewBindings.findChildViewById(rootView, id);
      if (otherNetworksHeading == null) {
        break missingId;
      }

      id = R.id.other_networks_heading_brandedProgressBar;
      // The progress bar is looked up as the custom BrandedProgressBar type, so the view with this
      // ID must be that class for the assignment to hold.
      BrandedProgressBar otherNetworksHeadingBrandedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (otherNetworksHeadingBrandedProgressBar == null) {
        break missingId;
      }

      id = R.id.retry_text;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.routers_list_container;
      LinearLayout routersListContainer = ViewBindings.findChildViewById(rootView, id);
      if (routersListContainer == null) {
        break missingId;
      }

      id = R.id.scan_networks_card;
      CardView scanNetworksCard = ViewBindings.findChildViewById(rootView, id);
      if (scanNetworksCard == null) {
        break missingId;
      }

      id = R.id.scan_networks_text;
      TextView scanNetworksText = ViewBindings.findChildViewById(rootView, id);
      if (scanNetworksText == null) {
        break missingId;
      }

      id = R.id.site_survey_list_container;
      // This is the last lookup. Once it succeeds, control skips the code after the labeled block
      // and returns a new instance.
      LinearLayout siteSurveyListContainer = ViewBindings.findChildViewById(rootView, id);
      if (siteSurveyListContainer == null) {
        break missingId;
      }

      // The ScrollView cast is made only after every lookup has passed. A non-ScrollView root
      // therefore fails with ClassCastException rather than with the missing-view message.
      return new SelectWifiFragmentBinding((ScrollView) rootView, accessPointHeading,
          accessPointsCard, accessPointsListContainer, addNetworkIcon, addNetworkText,
          binding_cameraInstallationsHeader, copyNetworkSettingsHeading, copyNetworksListCard,
          binding_dividerAfterScanNetworks, exclamationIcon, noNetworkFound, noNetworksContainerRow,
          otherNetworksHeading, otherNetworksHeadingBrandedProgressBar, retryText,
          routersListContainer, scanNetworksCard, scanNetworksText, siteSurveyListContainer);
    }
    // This is reached only through a break. getResourceName converts the failing id to its
    // package:type/name form for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
