/*
 * Binds a LinearLayout card header: an RTL-aware arrow image, an AlarmTextView and four ViewStubs
 * are found beneath the root, and the root itself doubles as cardMainLayer. Each lookup must
 * succeed, or bind throws a NullPointerException naming the absent id. The ViewStub fields hold
 * only the placeholders; any view a stub inflates into is not referenced by this binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class DashboardCardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlImageView cardArrow;

  @NonNull
  public final LinearLayout cardMainLayer;

  @NonNull
  public final AlarmTextView cardText;

  /**
   * Once inflate() is called on a stub, the stub removes itself from its parent. This and the
   * other stub fields then point to detached views, so the inflated content must be reached
   * through the view inflate() returns.
   */
  @NonNull
  public final ViewStub stubImportExtraText;

  @NonNull
  public final ViewStub stubImportHeaderIcon;

  @NonNull
  public final ViewStub stubImportHeaderImage;

  @NonNull
  public final ViewStub stubImportHeaderText;

  private DashboardCardHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RtlImageView cardArrow, @NonNull LinearLayout cardMainLayer,
      @NonNull AlarmTextView cardText, @NonNull ViewStub stubImportExtraText,
      @NonNull ViewStub stubImportHeaderIcon, @NonNull ViewStub stubImportHeaderImage,
      @NonNull ViewStub stubImportHeaderText) {
    this.rootView = rootView;
    this.cardArrow = cardArrow;
    this.cardMainLayer = cardMainLayer;
    this.cardText = cardText;
    this.stubImportExtraText = stubImportExtraText;
    this.stubImportHeaderIcon = stubImportHeaderIcon;
    this.stubImportHeaderImage = stubImportHeaderImage;
    this.stubImportHeaderText = stubImportHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_arrow;
      RtlImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardArrow == null) {
        break missingId;
      }

      // cardMainLayer is the root itself. That is why a LinearLayout found elsewhere under the id
      // card_main_layer, as DashboardCardStubBinding does, can be passed straight to this bind.
      LinearLayout cardMainLayer = (LinearLayout) rootView;

      id = R.id.card_text;
      AlarmTextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      // The four stub lookups run after the arrow and text. If card_text and
      // stub_import_header_icon were both absent, for example, the message would name card_text.
      id = R.id.stub_import_extra_text;
      ViewStub stubImportExtraText = ViewBindings.findChildViewById(rootView, id);
      if (stubImportExtraText == null) {
        break missingId;
      }

      id = R.id.stub_import_header_icon;
      ViewStub stubImportHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (stubImportHeaderIcon == null) {
        break missingId;
      }

      id = R.id.stub_import_header_image;
      ViewStub stubImportHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (stubImportHeaderImage == null) {
        break missingId;
      }

      id = R.id.stub_import_header_text;
      ViewStub stubImportHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (stubImportHeaderText == null) {
        break missingId;
      }

      return new DashboardCardHeaderBinding((LinearLayout) rootView, cardArrow, cardMainLayer,
          cardText, stubImportExtraText, stubImportHeaderIcon, stubImportHeaderImage,
          stubImportHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
