/*
 * Binds the Wi-Fi QR dialog layout: one pass of bind looks up three action buttons, the
 * instruction text, the QR image and three rows that are each bound as WifiLineItemBinding, then
 * builds the binding. Eight views are required and a missing one throws NullPointerException with
 * its resource name; midline and text are looked up without a check, so their fields may be null
 * and callers must test them before use. The cast in the final constructor call requires the root
 * to be a ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class WifiShareQrDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnEnableWps;

  @NonNull
  public final ActionButton btnShareWifi;

  @NonNull
  public final ActionButton btnShowPassword;

  @NonNull
  public final AlarmTextView instructions;

  /**
   * Null when the inflated layout has no view with the midline id; no error is raised for that.
   */
  @Nullable
  public final Guideline midline;

  @NonNull
  public final WifiLineItemBinding passwordLine;

  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final WifiLineItemBinding securityLine;

  @NonNull
  public final WifiLineItemBinding ssidLine;

  /**
   * Null when no matching view exists under the root.
   */
  @Nullable
  public final AlarmTextView text;

  private WifiShareQrDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnEnableWps, @NonNull ActionButton btnShareWifi,
      @NonNull ActionButton btnShowPassword, @NonNull AlarmTextView instructions,
      @Nullable Guideline midline, @NonNull WifiLineItemBinding passwordLine,
      @NonNull AppCompatImageView qrCode, @NonNull WifiLineItemBinding securityLine,
      @NonNull WifiLineItemBinding ssidLine, @Nullable AlarmTextView text) {
    this.rootView = rootView;
    this.btnEnableWps = btnEnableWps;
    this.btnShareWifi = btnShareWifi;
    this.btnShowPassword = btnShowPassword;
    this.instructions = instructions;
    this.midline = midline;
    this.passwordLine = passwordLine;
    this.qrCode = qrCode;
    this.securityLine = securityLine;
    this.ssidLine = ssidLine;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiShareQrDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each required lookup so a break reports the right view; for example a
    // missing qr_code yields a message ending in qr_code.
    missingId: {
      id = R.id.btn_enable_wps;
      ActionButton btnEnableWps = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableWps == null) {
        break missingId;
      }

      id = R.id.btn_share_wifi;
      ActionButton btnShareWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWifi == null) {
        break missingId;
      }

      id = R.id.btn_show_password;
      ActionButton btnShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPassword == null) {
        break missingId;
      }

      id = R.id.instructions;
      AlarmTextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      // This optional lookup passes the id directly and leaves id unchanged, since no break can
      // follow from it.
      Guideline midline = ViewBindings.findChildViewById(rootView, R.id.midline);

      id = R.id.password_line;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }
      // Each line row is its own sub-binding, whose bind may throw for a view missing inside that
      // row before later rows are checked.
      WifiLineItemBinding binding_passwordLine = WifiLineItemBinding.bind(passwordLine);

      id = R.id.qr_code;
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.security_line;
      View securityLine = ViewBindings.findChildViewById(rootView, id);
      if (securityLine == null) {
        break missingId;
      }
      WifiLineItemBinding binding_securityLine = WifiLineItemBinding.bind(securityLine);

      id = R.id.ssid_line;
      View ssidLine = ViewBindings.findChildViewById(rootView, id);
      if (ssidLine == null) {
        break missingId;
      }
      WifiLineItemBinding binding_ssidLine = WifiLineItemBinding.bind(ssidLine);

      // Uses an id from another library's R class rather than this app's; as with midline, absence
      // yields null instead of an exception.
      AlarmTextView text = ViewBindings.findChildViewById(rootView,
          com.flurry.android.analytics.sdk.R.id.text);

      return new WifiShareQrDialogBinding((ConstraintLayout) rootView, btnEnableWps, btnShareWifi,
          btnShowPassword, instructions, midline, binding_passwordLine, qrCode,
          binding_securityLine, binding_ssidLine, text);
    }
    // Reached only through a break, with id holding the last required id that was searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
