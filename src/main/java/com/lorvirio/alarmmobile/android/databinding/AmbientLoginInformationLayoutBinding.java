/*
 * Binds the login-information screen: a ScrollView holding photo controls, three settings rows for
 * name, username and email, and a remove-login button. inflate builds the tree, and bind looks up
 * eight required children by ID in a fixed order, stopping at the first absent one.
 * careReceiverScrollView is not looked up but set to the root. Every field of a built binding is
 * therefore non-null, and getRoot and careReceiverScrollView return the same ScrollView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientSettingsRowItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientLoginInformationLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DefaultButton addPhotoButton;

  /**
   * Alias of rootView: bind passes the same root object for both.
   */
  @NonNull
  public final ScrollView careReceiverScrollView;

  @NonNull
  public final AmbientSettingsRowItem emailRowItem;

  @NonNull
  public final AmbientSettingsRowItem nameRowItem;

  @NonNull
  public final CardView photoContainer;

  @NonNull
  public final RtlImageView profilePhoto;

  @NonNull
  public final AlarmButton removeLogin;

  @NonNull
  public final AlarmTextView removePhotoButton;

  @NonNull
  public final AmbientSettingsRowItem usernameRowItem;

  /**
   * Private; bind is the only caller and invokes it only after all eight lookups succeed.
   */
  private AmbientLoginInformationLayoutBinding(@NonNull ScrollView rootView,
      @NonNull DefaultButton addPhotoButton, @NonNull ScrollView careReceiverScrollView,
      @NonNull AmbientSettingsRowItem emailRowItem, @NonNull AmbientSettingsRowItem nameRowItem,
      @NonNull CardView photoContainer, @NonNull RtlImageView profilePhoto,
      @NonNull AlarmButton removeLogin, @NonNull AlarmTextView removePhotoButton,
      @NonNull AmbientSettingsRowItem usernameRowItem) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.careReceiverScrollView = careReceiverScrollView;
    this.emailRowItem = emailRowItem;
    this.nameRowItem = nameRowItem;
    this.photoContainer = photoContainer;
    this.profilePhoto = profilePhoto;
    this.removeLogin = removeLogin;
    this.removePhotoButton = removePhotoButton;
    this.usernameRowItem = usernameRowItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientLoginInformationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent shapes layout params only. Because attaching is done by hand
    // below, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ambient_login_information_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientLoginInformationLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can report whichever ID was being searched when
    // the break happened.
    int id;
    missingId: {
      id = R.id.add_photo_button;
      DefaultButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      // No lookup for this one: the root is cast straight to ScrollView, since findChildViewById
      // searches only beneath the root. A root of any other type throws ClassCastException here,
      // before the remaining lookups run.
      ScrollView careReceiverScrollView = (ScrollView) rootView;

      // Lookups run email row, name row, photo pieces, removal controls, then username row. For
      // example, if name_row_item and username_row_item are both missing, name_row_item is
      // reported.
      id = R.id.email_row_item;
      AmbientSettingsRowItem emailRowItem = ViewBindings.findChildViewById(rootView, id);
      if (emailRowItem == null) {
        break missingId;
      }

      id = R.id.name_row_item;
      AmbientSettingsRowItem nameRowItem = ViewBindings.findChildViewById(rootView, id);
      if (nameRowItem == null) {
        break missingId;
      }

      id = R.id.photo_container;
      CardView photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      RtlImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      // An AlarmButton here, a different type from the DefaultButton found for add_photo_button.
      id = R.id.remove_login;
      AlarmButton removeLogin = ViewBindings.findChildViewById(rootView, id);
      if (removeLogin == null) {
        break missingId;
      }

      id = R.id.remove_photo_button;
      AlarmTextView removePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (removePhotoButton == null) {
        break missingId;
      }

      id = R.id.username_row_item;
      AmbientSettingsRowItem usernameRowItem = ViewBindings.findChildViewById(rootView, id);
      if (usernameRowItem == null) {
        break missingId;
      }

      return new AmbientLoginInformationLayoutBinding((ScrollView) rootView, addPhotoButton,
          careReceiverScrollView, emailRowItem, nameRowItem, photoContainer, profilePhoto,
          removeLogin, removePhotoButton, usernameRowItem);
    }
    // Only reached through a break; the message carries the resource name of the ID still held in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
