/*
 * Gives typed access to a scrolling form for a care receiver's login details. The form holds email
 * and nickname fields with their labels, a profile photo inside a card with add and remove
 * buttons, a next button, and a barrier for the text fields. inflate builds the view tree from the
 * layout resource and passes it to bind. bind finds each view by ID in a fixed order and fails on
 * the first one missing. The resulting binding holds final references that stay tied to that
 * single tree. The ScrollView root is exposed both through getRoot and as careReceiverScrollView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;

public final class AmbientCareGiverAddLoginInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The add-photo control is an AlarmButton, while the remove-photo control is an AlarmTextView.
   * Click handling for each has to match its type.
   */
  @NonNull
  public final AlarmButton careReceiverAddPhotoButton;

  @NonNull
  public final BrandedEditText careReceiverEmailField;

  @NonNull
  public final AlarmTextView careReceiverEmailFieldText;

  @NonNull
  public final BrandedEditText careReceiverNicknameField;

  @NonNull
  public final AlarmTextView careReceiverNicknameFieldText;

  /**
   * The photo view and its CardView container are separate fields, so the image and its frame can
   * be changed independently.
   */
  @NonNull
  public final ImageView careReceiverProfilePhoto;

  @NonNull
  public final CardView careReceiverProfilePhotoContainer;

  @NonNull
  public final AlarmTextView careReceiverRemovePhotoButton;

  /**
   * This field is the same object as rootView, because bind takes it from the root rather than
   * from the root's children.
   */
  @NonNull
  public final ScrollView careReceiverScrollView;

  @NonNull
  public final AlarmButton nextButton;

  /**
   * A Barrier is a ConstraintLayout helper that exists as a View in the tree, so it is required
   * and looked up like the others.
   */
  @NonNull
  public final Barrier textFieldsBarrier;

  private AmbientCareGiverAddLoginInfoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmButton careReceiverAddPhotoButton,
      @NonNull BrandedEditText careReceiverEmailField,
      @NonNull AlarmTextView careReceiverEmailFieldText,
      @NonNull BrandedEditText careReceiverNicknameField,
      @NonNull AlarmTextView careReceiverNicknameFieldText,
      @NonNull ImageView careReceiverProfilePhoto,
      @NonNull CardView careReceiverProfilePhotoContainer,
      @NonNull AlarmTextView careReceiverRemovePhotoButton, @NonNull ScrollView careReceiverScrollView,
      @NonNull AlarmButton nextButton, @NonNull Barrier textFieldsBarrier) {
    this.rootView = rootView;
    this.careReceiverAddPhotoButton = careReceiverAddPhotoButton;
    this.careReceiverEmailField = careReceiverEmailField;
    this.careReceiverEmailFieldText = careReceiverEmailFieldText;
    this.careReceiverNicknameField = careReceiverNicknameField;
    this.careReceiverNicknameFieldText = careReceiverNicknameFieldText;
    this.careReceiverProfilePhoto = careReceiverProfilePhoto;
    this.careReceiverProfilePhotoContainer = careReceiverProfilePhotoContainer;
    this.careReceiverRemovePhotoButton = careReceiverRemovePhotoButton;
    this.careReceiverScrollView = careReceiverScrollView;
    this.nextButton = nextButton;
    this.textFieldsBarrier = textFieldsBarrier;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverAddLoginInfoFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself. The parent only supplies layout
    // params, and addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ambient_care_giver_add_login_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverAddLoginInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every required view is checked in turn. The first null result breaks out of this labelled
    // block with id still set to that view's ID, and the code after the block builds the error
    // message from it.
    missingId: {
      id = R.id.care_receiver_add_photo_button;
      AlarmButton careReceiverAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverAddPhotoButton == null) {
        break missingId;
      }

      id = R.id.care_receiver_email_field;
      // ViewBindings.findChildViewById infers the target type from the assignment, so a view with
      // this ID that is not a BrandedEditText fails with a ClassCastException rather than a null
      // result.
      BrandedEditText careReceiverEmailField = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverEmailField == null) {
        break missingId;
      }

      id = R.id.care_receiver_email_field_text;
      AlarmTextView careReceiverEmailFieldText = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverEmailFieldText == null) {
        break missingId;
      }

      id = R.id.care_receiver_nickname_field;
      BrandedEditText careReceiverNicknameField = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverNicknameField == null) {
        break missingId;
      }

      id = R.id.care_receiver_nickname_field_text;
      AlarmTextView careReceiverNicknameFieldText = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverNicknameFieldText == null) {
        break missingId;
      }

      id = R.id.care_receiver_profile_photo;
      ImageView careReceiverProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverProfilePhoto == null) {
        break missingId;
      }

      id = R.id.care_receiver_profile_photo_container;
      CardView careReceiverProfilePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverProfilePhotoContainer == null) {
        break missingId;
      }

      id = R.id.care_receiver_remove_photo_button;
      AlarmTextView careReceiverRemovePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (careReceiverRemovePhotoButton == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, not the root itself, so the
      // ScrollView that carries this ID is taken by casting the root. A root of another type fails
      // the cast here.
      ScrollView careReceiverScrollView = (ScrollView) rootView;

      id = R.id.next_button;
      AlarmButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.text_fields_barrier;
      // The barrier is the last check, so reaching the constructor means all ten child lookups
      // returned views.
      Barrier textFieldsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textFieldsBarrier == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as careReceiverScrollView, so both
      // fields refer to one ScrollView.
      return new AmbientCareGiverAddLoginInfoFragmentBinding((ScrollView) rootView,
          careReceiverAddPhotoButton, careReceiverEmailField, careReceiverEmailFieldText,
          careReceiverNicknameField, careReceiverNicknameFieldText, careReceiverProfilePhoto,
          careReceiverProfilePhotoContainer, careReceiverRemovePhotoButton, careReceiverScrollView,
          nextButton, textFieldsBarrier);
    }
    // getResourceName turns the stored ID into its resource name, so the exception names the
    // missing view, for example next_button, instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
