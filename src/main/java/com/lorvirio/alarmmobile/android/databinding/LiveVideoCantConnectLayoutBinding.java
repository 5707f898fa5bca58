/*
 * Binds a live-video "can't connect" layout holding a message, an info text, retry and
 * troubleshoot buttons with matching glyphs, a button row and two guidelines. Only bind is
 * offered, so callers supply a view tree that is already inflated. bind looks up nine ids in a
 * fixed order and builds the holder only when all are present. The first absent id ends the
 * lookups with a NullPointerException carrying its resource name. The root is kept as a plain View
 * and never cast, so any view containing these ids can be bound.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

public final class LiveVideoCantConnectLayoutBinding implements ViewBinding {
  /**
   * Kept as View rather than a layout subclass; getRoot returns it exactly as it was passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmButton btnLiveRetry;

  @NonNull
  public final AlarmButton btnLiveTroubleshoot;

  /**
   * Guidelines are bound like any other child, so a layout lacking either one fails bind even
   * though guidelines only position other views.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TintableImageView liveRetry;

  @NonNull
  public final TintableImageView liveTroubleshoot;

  @NonNull
  public final AlarmTextView liveVideoCantConnectMessage;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final AlarmTextView tvInfo;

  private LiveVideoCantConnectLayoutBinding(@NonNull View rootView,
      @NonNull AlarmButton btnLiveRetry, @NonNull AlarmButton btnLiveTroubleshoot,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TintableImageView liveRetry, @NonNull TintableImageView liveTroubleshoot,
      @NonNull AlarmTextView liveVideoCantConnectMessage, @NonNull LinearLayout llButtons,
      @NonNull AlarmTextView tvInfo) {
    this.rootView = rootView;
    this.btnLiveRetry = btnLiveRetry;
    this.btnLiveTroubleshoot = btnLiveTroubleshoot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.liveRetry = liveRetry;
    this.liveTroubleshoot = liveTroubleshoot;
    this.liveVideoCantConnectMessage = liveVideoCantConnectMessage;
    this.llButtons = llButtons;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoCantConnectLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below can name the missing one.
    int id;
    // Lookup order decides which id is reported when several are absent: with both live_retry and
    // tv_info gone, only live_retry is named, because the block is left at the first failure.
    missingId: {
      id = R.id.btn_live_retry;
      AlarmButton btnLiveRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveRetry == null) {
        break missingId;
      }

      id = R.id.btn_live_troubleshoot;
      AlarmButton btnLiveTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveTroubleshoot == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.live_retry;
      TintableImageView liveRetry = ViewBindings.findChildViewById(rootView, id);
      if (liveRetry == null) {
        break missingId;
      }

      id = R.id.live_troubleshoot;
      TintableImageView liveTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (liveTroubleshoot == null) {
        break missingId;
      }

      id = R.id.live_video_cant_connect_message;
      AlarmTextView liveVideoCantConnectMessage = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoCantConnectMessage == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      // The generic lookup casts to LinearLayout on assignment, so a different view type under
      // ll_buttons throws ClassCastException instead of taking the break.
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AlarmTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views.
      return new LiveVideoCantConnectLayoutBinding(rootView, btnLiveRetry, btnLiveTroubleshoot,
          guidelineLeft, guidelineRight, liveRetry, liveTroubleshoot, liveVideoCantConnectMessage,
          llButtons, tvInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
