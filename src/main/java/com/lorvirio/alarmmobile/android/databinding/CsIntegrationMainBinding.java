/*
 * Inflates cs_integration_main, or binds a tree that already exists, and resolves thirty-three
 * child views into final public fields. Most of them form five similarly named sets: emergency
 * contacts, location phone, save contact, system test and verbal passcode. Each set has a header,
 * description, arrow, divider, icon and a ConstraintLayout Group, and the system test set adds a
 * status text. Both inflate overloads end in bind. bind looks up every id in the order the fields
 * are declared and either builds the binding or throws with the name of the first absent id. The
 * root is a ScrollView, and content is a ConstraintLayout found beneath it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CsIntegrationMainBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return the narrower type and callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by id among the root's descendants, so it is a separate view from the ScrollView root.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RtlImageView emergencyContactsArrow;

  @NonNull
  public final AlarmTextView emergencyContactsDescription;

  /**
   * Declared as plain View, so only View methods such as setVisibility are available on dividers
   * without a cast.
   */
  @NonNull
  public final View emergencyContactsDivider;

  /**
   * A Group's visibility is applied to every view it references, so toggling it can override
   * visibility set on single views of the same set.
   */
  @NonNull
  public final Group emergencyContactsGroup;

  @NonNull
  public final AlarmTextView emergencyContactsHeader;

  @NonNull
  public final ImageView iconEmergencyContacts;

  @NonNull
  public final ImageView iconLocationPhone;

  @NonNull
  public final ImageView iconSaveContact;

  @NonNull
  public final ImageView iconSystemTest;

  @NonNull
  public final ImageView iconVerbalPasscode;

  @NonNull
  public final RtlImageView locationPhoneArrow;

  @NonNull
  public final AlarmTextView locationPhoneDescription;

  @NonNull
  public final View locationPhoneDivider;

  @NonNull
  public final AlarmTextView locationPhoneHeader;

  @NonNull
  public final Group locationPhoneNumberGroup;

  /**
   * The only view outside the five sets, yet bind requires it just like every other id.
   */
  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final RtlImageView saveContactArrow;

  @NonNull
  public final AlarmTextView saveContactDescription;

  @NonNull
  public final View saveContactDivider;

  @NonNull
  public final Group saveContactGroup;

  @NonNull
  public final AlarmTextView saveContactHeader;

  @NonNull
  public final RtlImageView systemTestArrow;

  @NonNull
  public final AlarmTextView systemTestDescription;

  @NonNull
  public final View systemTestDivider;

  @NonNull
  public final AlarmTextView systemTestHeader;

  @NonNull
  public final Group systemTestModeGroup;

  /**
   * The system test set is the only set with a status text beside its header and description.
   */
  @NonNull
  public final AlarmTextView systemTestModeStatus;

  @NonNull
  public final RtlImageView verbalPasscodeArrow;

  @NonNull
  public final AlarmTextView verbalPasscodeDescription;

  @NonNull
  public final View verbalPasscodeDivider;

  @NonNull
  public final Group verbalPasscodeGroup;

  @NonNull
  public final AlarmTextView verbalPasscodeHeader;

  private CsIntegrationMainBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout content,
      @NonNull RtlImageView emergencyContactsArrow,
      @NonNull AlarmTextView emergencyContactsDescription,
      @NonNull View emergencyContactsDivider, @NonNull Group emergencyContactsGroup,
      @NonNull AlarmTextView emergencyContactsHeader, @NonNull ImageView iconEmergencyContacts,
      @NonNull ImageView iconLocationPhone, @NonNull ImageView iconSaveContact,
      @NonNull ImageView iconSystemTest, @NonNull ImageView iconVerbalPasscode,
      @NonNull RtlImageView locationPhoneArrow,
      @NonNull AlarmTextView locationPhoneDescription, @NonNull View locationPhoneDivider,
      @NonNull AlarmTextView locationPhoneHeader, @NonNull Group locationPhoneNumberGroup,
      @NonNull BrandedProgressBar progressBar, @NonNull RtlImageView saveContactArrow,
      @NonNull AlarmTextView saveContactDescription, @NonNull View saveContactDivider,
      @NonNull Group saveContactGroup, @NonNull AlarmTextView saveContactHeader,
      @NonNull RtlImageView systemTestArrow, @NonNull AlarmTextView systemTestDescription,
      @NonNull View systemTestDivider, @NonNull AlarmTextView systemTestHeader,
      @NonNull Group systemTestModeGroup, @NonNull AlarmTextView systemTestModeStatus,
      @NonNull RtlImageView verbalPasscodeArrow,
      @NonNull AlarmTextView verbalPasscodeDescription, @NonNull View verbalPasscodeDivider,
      @NonNull Group verbalPasscodeGroup, @NonNull AlarmTextView verbalPasscodeHeader) {
    // Only bind calls this private constructor, after all thirty-three lookups have returned
    // non-null. Adding a view means extending this parameter list, these assignments and the call
    // in bind together.
    this.rootView = rootView;
    this.content = content;
    this.emergencyContactsArrow = emergencyContactsArrow;
    this.emergencyContactsDescription = emergencyContactsDescription;
    this.emergencyContactsDivider = emergencyContactsDivider;
    this.emergencyContactsGroup = emergencyContactsGroup;
    this.emergencyContactsHeader = emergencyContactsHeader;
    this.iconEmergencyContacts = iconEmergencyContacts;
    this.iconLocationPhone = iconLocationPhone;
    this.iconSaveContact = iconSaveContact;
    this.iconSystemTest = iconSystemTest;
    this.iconVerbalPasscode = iconVerbalPasscode;
    this.locationPhoneArrow = locationPhoneArrow;
    this.locationPhoneDescription = locationPhoneDescription;
    this.locationPhoneDivider = locationPhoneDivider;
    this.locationPhoneHeader = locationPhoneHeader;
    this.locationPhoneNumberGroup = locationPhoneNumberGroup;
    this.progressBar = progressBar;
    this.saveContactArrow = saveContactArrow;
    this.saveContactDescription = saveContactDescription;
    this.saveContactDivider = saveContactDivider;
    this.saveContactGroup = saveContactGroup;
    this.saveContactHeader = saveContactHeader;
    this.systemTestArrow = systemTestArrow;
    this.systemTestDescription = systemTestDescription;
    this.systemTestDivider = systemTestDivider;
    this.systemTestHeader = systemTestHeader;
    this.systemTestModeGroup = systemTestModeGroup;
    this.systemTestModeStatus = systemTestModeStatus;
    this.verbalPasscodeArrow = verbalPasscodeArrow;
    this.verbalPasscodeDescription = verbalPasscodeDescription;
    this.verbalPasscodeDivider = verbalPasscodeDivider;
    this.verbalPasscodeGroup = verbalPasscodeGroup;
    this.verbalPasscodeHeader = verbalPasscodeHeader;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView return type and returns the same
   * object bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CsIntegrationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no LayoutParams for the root, so the size set on the root
    // element waits until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsIntegrationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView itself, which bind needs for its
    // cast, while the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.cs_integration_main, parent, false);
    // A true flag with a null parent throws here, because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing id throws while the root is already
    // a child of the parent.
    return bind(root);
  }

  @NonNull
  public static CsIntegrationMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With thirty-three lookups in sequence, the first absent id in declaration order sets the
    // message. If icon_system_test and verbal_passcode_group are both missing, only
    // icon_system_test is reported.
    missingId: {
      id = R.id.content;
      // content is checked first, so if it is absent, bind fails before it looks at any other
      // view.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_arrow;
      // findChildViewById returns an unchecked generic type. A view with the right id but another
      // class fails with ClassCastException at this assignment rather than taking the missing-id
      // path.
      RtlImageView emergencyContactsArrow = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsArrow == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_description;
      AlarmTextView emergencyContactsDescription = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsDescription == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_divider;
      // Because the variable is a plain View, a view of any class with this id passes the lookup.
      View emergencyContactsDivider = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsDivider == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_group;
      // A Group is itself a View in the tree, so it is looked up with the same call as the visible
      // widgets.
      Group emergencyContactsGroup = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsGroup == null) {
        break missingId;
      }

      id = R.id.emergency_contacts_header;
      AlarmTextView emergencyContactsHeader = ViewBindings.findChildViewById(rootView, id);
      if (emergencyContactsHeader == null) {
        break missingId;
      }

      id = R.id.icon_emergency_contacts;
      ImageView iconEmergencyContacts = ViewBindings.findChildViewById(rootView, id);
      if (iconEmergencyContacts == null) {
        break missingId;
      }

      id = R.id.icon_location_phone;
      ImageView iconLocationPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconLocationPhone == null) {
        break missingId;
      }

      id = R.id.icon_save_contact;
      ImageView iconSaveContact = ViewBindings.findChildViewById(rootView, id);
      if (iconSaveContact == null) {
        break missingId;
      }

      id = R.id.icon_system_test;
      ImageView iconSystemTest = ViewBindings.findChildViewById(rootView, id);
      if (iconSystemTest == null) {
        break missingId;
      }

      id = R.id.icon_verbal_passcode;
      ImageView iconVerbalPasscode = ViewBindings.findChildViewById(rootView, id);
      if (iconVerbalPasscode == null) {
        break missingId;
      }

      id = R.id.location_phone_arrow;
      RtlImageView locationPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneArrow == null) {
        break missingId;
      }

      id = R.id.location_phone_description;
      AlarmTextView locationPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneDescription == null) {
        break missingId;
      }

      id = R.id.location_phone_divider;
      View locationPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneDivider == null) {
        break missingId;
      }

      id = R.id.location_phone_header;
      AlarmTextView locationPhoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneHeader == null) {
        break missingId;
      }

      id = R.id.location_phone_number_group;
      Group locationPhoneNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneNumberGroup == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Where a lookup sits in this sequence matters only when several ids are missing. On success
      // the order has no effect on the binding.
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_contact_arrow;
      RtlImageView saveContactArrow = ViewBindings.findChildViewById(rootView, id);
      if (saveContactArrow == null) {
        break missingId;
      }

      id = R.id.save_contact_description;
      AlarmTextView saveContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (saveContactDescription == null) {
        break missingId;
      }

      id = R.id.save_contact_divider;
      View saveContactDivider = ViewBindings.findChildViewById(rootView, id);
      if (saveContactDivider == null) {
        break missingId;
      }

      id = R.id.save_contact_group;
      Group saveContactGroup = ViewBindings.findChildViewById(rootView, id);
      if (saveContactGroup == null) {
        break missingId;
      }

      id = R.id.save_contact_header;
      AlarmTextView saveContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (saveContactHeader == null) {
        break missingId;
      }

      id = R.id.system_test_arrow;
      RtlImageView systemTestArrow = ViewBindings.findChildViewById(rootView, id);
      if (systemTestArrow == null) {
        break missingId;
      }

      id = R.id.system_test_description;
      AlarmTextView systemTestDescription = ViewBindings.findChildViewById(rootView, id);
      if (systemTestDescription == null) {
        break missingId;
      }

      id = R.id.system_test_divider;
      View systemTestDivider = ViewBindings.findChildViewById(rootView, id);
      if (systemTestDivider == null) {
        break missingId;
      }

      id = R.id.system_test_header;
      AlarmTextView systemTestHeader = ViewBindings.findChildViewById(rootView, id);
      if (systemTestHeader == null) {
        break missingId;
      }

      id = R.id.system_test_mode_group;
      // Like the other Groups, the lookup needs the Group element to carry this id inside the
      // layout.
      Group systemTestModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (systemTestModeGroup == null) {
        break missingId;
      }

      id = R.id.system_test_mode_status;
      AlarmTextView systemTestModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (systemTestModeStatus == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_arrow;
      RtlImageView verbalPasscodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeArrow == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_description;
      AlarmTextView verbalPasscodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeDescription == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_divider;
      View verbalPasscodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeDivider == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_group;
      Group verbalPasscodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeGroup == null) {
        break missingId;
      }

      id = R.id.verbal_passcode_header;
      AlarmTextView verbalPasscodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (verbalPasscodeHeader == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root and throws ClassCastException otherwise, after every
      // lookup has passed. The arguments must follow the constructor's parameter order, because
      // many share a type and a swap would still compile.
      return new CsIntegrationMainBinding((ScrollView) rootView, content, emergencyContactsArrow,
          emergencyContactsDescription, emergencyContactsDivider, emergencyContactsGroup,
          emergencyContactsHeader, iconEmergencyContacts, iconLocationPhone, iconSaveContact,
          iconSystemTest, iconVerbalPasscode, locationPhoneArrow, locationPhoneDescription,
          locationPhoneDivider, locationPhoneHeader, locationPhoneNumberGroup, progressBar,
          saveContactArrow, saveContactDescription, saveContactDivider, saveContactGroup,
          saveContactHeader, systemTestArrow, systemTestDescription, systemTestDivider,
          systemTestHeader, systemTestModeGroup, systemTestModeStatus, verbalPasscodeArrow,
          verbalPasscodeDescription, verbalPasscodeDivider, verbalPasscodeGroup,
          verbalPasscodeHeader);
    }
    // Each step assigns id before it searches, so id holds the failed lookup's value, and
    // getResourceName gives that view's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
