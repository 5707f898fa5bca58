/*
 * Binds the audio card's view tree under a LinearLayout root, exposing its containers, text views,
 * play/pause and volume controls, a mute glyph, a play-bars view, a volume view, and two nested
 * bindings for included sub-layouts. bind looks up each id in a fixed order. For the two included
 * layouts it finds the root view of each and passes it to that layout's own bind. Any absent view
 * stops the sequence with a NullPointerException that names its id. Only bind is offered, so the
 * caller provides the inflated tree, and the root is cast last, inside the return statement.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.audio.ui.view.AudioPlayBarsView;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.InactivityTrackingFrameLayout;
import com.lorvirio.alarmmobile.android.feature.audio.ui.view.MultipleZonesVolumeView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

public final class CardAudioFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioContentContainer;

  @NonNull
  public final AlarmTextView audioContentCreatorText;

  @NonNull
  public final AlarmTextView audioNoSourceText;

  @NonNull
  public final AudioPlayBarsView audioPlayBarsView;

  @NonNull
  public final FrameLayout audioPlayPauseButtonContainer;

  @NonNull
  public final TintableImageView audioPlayPauseButtonGlyph;

  @NonNull
  public final ImageView audioPlayStatusMuteGlyph;

  /**
   * Holds the binding that AudioPollingOverlayBinding.bind builds over the sub-layout found under
   * audio_polling_overlay, rather than a view.
   */
  @NonNull
  public final AudioPollingOverlayBinding audioPollingOverlay;

  /**
   * Likewise a binding object, built over the sub-layout found under audio_selector.
   */
  @NonNull
  public final AudioSelectorBinding audioSelector;

  @NonNull
  public final LinearLayout audioSourceContainer;

  @NonNull
  public final ImageView audioSourceGlyph;

  @NonNull
  public final LinearLayout audioSourceMetadataContainer;

  @NonNull
  public final AlarmTextView audioSourceText;

  @NonNull
  public final FrameLayout audioVolumeButtonContainer;

  @NonNull
  public final TintableImageView audioVolumeButtonGlyph;

  @NonNull
  public final InactivityTrackingFrameLayout audioVolumeContainer;

  @NonNull
  public final MultipleZonesVolumeView audioVolumeView;

  /**
   * Takes the views in the same order as the fields are declared; bind is its only caller in this
   * class.
   */
  private CardAudioFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout audioContentContainer, @NonNull AlarmTextView audioContentCreatorText,
      @NonNull AlarmTextView audioNoSourceText, @NonNull AudioPlayBarsView audioPlayBarsView,
      @NonNull FrameLayout audioPlayPauseButtonContainer,
      @NonNull TintableImageView audioPlayPauseButtonGlyph,
      @NonNull ImageView audioPlayStatusMuteGlyph,
      @NonNull AudioPollingOverlayBinding audioPollingOverlay,
      @NonNull AudioSelectorBinding audioSelector, @NonNull LinearLayout audioSourceContainer,
      @NonNull ImageView audioSourceGlyph, @NonNull LinearLayout audioSourceMetadataContainer,
      @NonNull AlarmTextView audioSourceText, @NonNull FrameLayout audioVolumeButtonContainer,
      @NonNull TintableImageView audioVolumeButtonGlyph,
      @NonNull InactivityTrackingFrameLayout audioVolumeContainer,
      @NonNull MultipleZonesVolumeView audioVolumeView) {
    this.rootView = rootView;
    this.audioContentContainer = audioContentContainer;
    this.audioContentCreatorText = audioContentCreatorText;
    this.audioNoSourceText = audioNoSourceText;
    this.audioPlayBarsView = audioPlayBarsView;
    this.audioPlayPauseButtonContainer = audioPlayPauseButtonContainer;
    this.audioPlayPauseButtonGlyph = audioPlayPauseButtonGlyph;
    this.audioPlayStatusMuteGlyph = audioPlayStatusMuteGlyph;
    this.audioPollingOverlay = audioPollingOverlay;
    this.audioSelector = audioSelector;
    this.audioSourceContainer = audioSourceContainer;
    this.audioSourceGlyph = audioSourceGlyph;
    this.audioSourceMetadataContainer = audioSourceMetadataContainer;
    this.audioSourceText = audioSourceText;
    this.audioVolumeButtonContainer = audioVolumeButtonContainer;
    this.audioVolumeButtonGlyph = audioVolumeButtonGlyph;
    this.audioVolumeContainer = audioVolumeContainer;
    this.audioVolumeView = audioVolumeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAudioFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so on a break it holds exactly the id whose view was not
    // found.
    int id;
    // Any break skips the return at the end of this block and falls through to the exception, so
    // the method returns only when every lookup and both nested binds have succeeded.
    missingId: {
      id = R.id.audio_content_container;
      LinearLayout audioContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContentContainer == null) {
        break missingId;
      }

      id = R.id.audio_content_creator_text;
      AlarmTextView audioContentCreatorText = ViewBindings.findChildViewById(rootView, id);
      if (audioContentCreatorText == null) {
        break missingId;
      }

      id = R.id.audio_no_source_text;
      AlarmTextView audioNoSourceText = ViewBindings.findChildViewById(rootView, id);
      if (audioNoSourceText == null) {
        break missingId;
      }

      id = R.id.audio_play_bars_view;
      AudioPlayBarsView audioPlayBarsView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayBarsView == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button_container;
      FrameLayout audioPlayPauseButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButtonContainer == null) {
        break missingId;
      }

      id = R.id.audio_play_pause_button_glyph;
      TintableImageView audioPlayPauseButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPauseButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_play_status_mute_glyph;
      ImageView audioPlayStatusMuteGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayStatusMuteGlyph == null) {
        break missingId;
      }

      id = R.id.audio_polling_overlay;
      // Found as a plain View because only the included layout's root is needed here; its typed
      // children are resolved by the nested bind two lines below.
      View audioPollingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPollingOverlay == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside this nested bind surfaces at this
      // point, ahead of the checks for later ids such as audio_source_container.
      AudioPollingOverlayBinding binding_audioPollingOverlay = AudioPollingOverlayBinding.bind(audioPollingOverlay);

      id = R.id.audio_selector;
      View audioSelector = ViewBindings.findChildViewById(rootView, id);
      if (audioSelector == null) {
        break missingId;
      }
      // Same pattern for the selector sub-layout; the constructor receives this binding, not the
      // raw view.
      AudioSelectorBinding binding_audioSelector = AudioSelectorBinding.bind(audioSelector);

      id = R.id.audio_source_container;
      LinearLayout audioSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceContainer == null) {
        break missingId;
      }

      id = R.id.audio_source_glyph;
      ImageView audioSourceGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceGlyph == null) {
        break missingId;
      }

      id = R.id.audio_source_metadata_container;
      LinearLayout audioSourceMetadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceMetadataContainer == null) {
        break missingId;
      }

      id = R.id.audio_source_text;
      AlarmTextView audioSourceText = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceText == null) {
        break missingId;
      }

      id = R.id.audio_volume_button_container;
      FrameLayout audioVolumeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeButtonContainer == null) {
        break missingId;
      }

      id = R.id.audio_volume_button_glyph;
      TintableImageView audioVolumeButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeButtonGlyph == null) {
        break missingId;
      }

      id = R.id.audio_volume_container;
      InactivityTrackingFrameLayout audioVolumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeContainer == null) {
        break missingId;
      }

      id = R.id.audio_volume_view;
      MultipleZonesVolumeView audioVolumeView = ViewBindings.findChildViewById(rootView, id);
      if (audioVolumeView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup, so a wrong root type shows
      // up as a ClassCastException only when all children were found.
      return new CardAudioFragmentBinding((LinearLayout) rootView, audioContentContainer,
          audioContentCreatorText, audioNoSourceText, audioPlayBarsView, audioPlayPauseButtonContainer,
          audioPlayPauseButtonGlyph, audioPlayStatusMuteGlyph, binding_audioPollingOverlay,
          binding_audioSelector, audioSourceContainer, audioSourceGlyph, audioSourceMetadataContainer,
          audioSourceText, audioVolumeButtonContainer, audioVolumeButtonGlyph, audioVolumeContainer,
          audioVolumeView);
    }
    // For example, with audio_volume_button_glyph absent, every earlier lookup and both nested
    // binds succeed, id remains the glyph's id, and the message ends with its
    // package:id/audio_volume_button_glyph resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
