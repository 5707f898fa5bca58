/*
 * Binds the continuous streaming controls layout. Its LinearLayout root holds a playback type
 * list, a timeline scrubber, and jump, clip, go live, calendar, speed and play/pause controls with
 * their icons and labels. inflate creates the layout and hands the root to bind, which resolves
 * twenty children by id in one fixed order. bind then either passes them to the private
 * constructor or throws an exception naming the first absent id. The play/pause button is not
 * stored as a view: bind wraps it in its own PlayPauseButtonViewBinding, and its inner views are
 * reached through that nested binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view.TimelineScrubber;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

/**
 * A view binding for continuous_streaming_controls_layout
 */
public final class ContinuousStreamingControlsLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The playback type list and the scrubber tab are siblings separated by the divider field below;
   * all three are required and are looked up independently.
   */
  @NonNull
  public final ListView continuousPlaybackTypeListView;

  /**
   * Each jump, clip, go live and speed control is bound as a RelativeLayout container, and its
   * icon or text is bound as a separate field. The container and its image or label are therefore
   * two different views.
   */
  @NonNull
  public final RelativeLayout timelineScrubberBackwardJumpButton;

  @NonNull
  public final ImageView timelineScrubberBackwardJumpButtonIcon;

  /**
   * The calendar selector follows the same pattern with a LinearLayout container and a separate
   * ImageView icon.
   */
  @NonNull
  public final LinearLayout timelineScrubberCalendarSelectorButton;

  @NonNull
  public final ImageView timelineScrubberCalendarSelectorButtonIcon;

  /**
   * If the view under this id were of another class, the assignment in bind would throw
   * ClassCastException, because the generic result of findChildViewById is cast to the declared
   * local type.
   */
  @NonNull
  public final TimelineScrubber timelineScrubberContainer;

  @NonNull
  public final RelativeLayout timelineScrubberForwardJumpButton;

  @NonNull
  public final ImageView timelineScrubberForwardJumpButtonIcon;

  @NonNull
  public final RelativeLayout timelineScrubberGoLiveButton;

  @NonNull
  public final RelativeLayout timelineScrubberNextClipButton;

  /**
   * The next and previous clip icons are TintableImageView, while the jump and calendar icons are
   * plain ImageView, so the two groups are checked against different classes in bind.
   */
  @NonNull
  public final TintableImageView timelineScrubberNextClipButtonIcon;

  /**
   * A nested binding rather than a view: it is built from the included play/pause layout, and that
   * layout's child views are reached through its fields.
   */
  @NonNull
  public final PlayPauseButtonViewBinding timelineScrubberPlayPauseButton;

  /**
   * The date and time labels are two separate AlarmTextView fields; each is required on its own.
   */
  @NonNull
  public final AlarmTextView timelineScrubberPlaybackDate;

  @NonNull
  public final RelativeLayout timelineScrubberPlaybackSpeedSelectorButton;

  @NonNull
  public final AlarmTextView timelineScrubberPlaybackSpeedSelectorButtonText;

  @NonNull
  public final AlarmTextView timelineScrubberPlaybackTime;

  @NonNull
  public final RelativeLayout timelineScrubberPreviousClipButton;

  @NonNull
  public final TintableImageView timelineScrubberPreviousClipButtonIcon;

  @NonNull
  public final LinearLayout timelineScrubberTab;

  /**
   * Bound as a plain View, so bind checks no narrower type for it.
   */
  @NonNull
  public final View timelineScrubberTabAndPlaybackTypeListDivider;

  /**
   * Called only from bind after every lookup, including the nested play/pause binding, has
   * succeeded; it assigns the arguments without checks.
   */
  private ContinuousStreamingControlsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView continuousPlaybackTypeListView,
      @NonNull RelativeLayout timelineScrubberBackwardJumpButton,
      @NonNull ImageView timelineScrubberBackwardJumpButtonIcon,
      @NonNull LinearLayout timelineScrubberCalendarSelectorButton,
      @NonNull ImageView timelineScrubberCalendarSelectorButtonIcon,
      @NonNull TimelineScrubber timelineScrubberContainer,
      @NonNull RelativeLayout timelineScrubberForwardJumpButton,
      @NonNull ImageView timelineScrubberForwardJumpButtonIcon,
      @NonNull RelativeLayout timelineScrubberGoLiveButton,
      @NonNull RelativeLayout timelineScrubberNextClipButton,
      @NonNull TintableImageView timelineScrubberNextClipButtonIcon,
      @NonNull PlayPauseButtonViewBinding timelineScrubberPlayPauseButton,
      @NonNull AlarmTextView timelineScrubberPlaybackDate,
      @NonNull RelativeLayout timelineScrubberPlaybackSpeedSelectorButton,
      @NonNull AlarmTextView timelineScrubberPlaybackSpeedSelectorButtonText,
      @NonNull AlarmTextView timelineScrubberPlaybackTime,
      @NonNull RelativeLayout timelineScrubberPreviousClipButton,
      @NonNull TintableImageView timelineScrubberPreviousClipButtonIcon,
      @NonNull LinearLayout timelineScrubberTab,
      @NonNull View timelineScrubberTabAndPlaybackTypeListDivider) {
    this.rootView = rootView;
    this.continuousPlaybackTypeListView = continuousPlaybackTypeListView;
    this.timelineScrubberBackwardJumpButton = timelineScrubberBackwardJumpButton;
    this.timelineScrubberBackwardJumpButtonIcon = timelineScrubberBackwardJumpButtonIcon;
    this.timelineScrubberCalendarSelectorButton = timelineScrubberCalendarSelectorButton;
    this.timelineScrubberCalendarSelectorButtonIcon = timelineScrubberCalendarSelectorButtonIcon;
    this.timelineScrubberContainer = timelineScrubberContainer;
    this.timelineScrubberForwardJumpButton = timelineScrubberForwardJumpButton;
    this.timelineScrubberForwardJumpButtonIcon = timelineScrubberForwardJumpButtonIcon;
    this.timelineScrubberGoLiveButton = timelineScrubberGoLiveButton;
    this.timelineScrubberNextClipButton = timelineScrubberNextClipButton;
    this.timelineScrubberNextClipButtonIcon = timelineScrubberNextClipButtonIcon;
    this.timelineScrubberPlayPauseButton = timelineScrubberPlayPauseButton;
    this.timelineScrubberPlaybackDate = timelineScrubberPlaybackDate;
    this.timelineScrubberPlaybackSpeedSelectorButton = timelineScrubberPlaybackSpeedSelectorButton;
    this.timelineScrubberPlaybackSpeedSelectorButtonText = timelineScrubberPlaybackSpeedSelectorButtonText;
    this.timelineScrubberPlaybackTime = timelineScrubberPlaybackTime;
    this.timelineScrubberPreviousClipButton = timelineScrubberPreviousClipButton;
    this.timelineScrubberPreviousClipButtonIcon = timelineScrubberPreviousClipButtonIcon;
    this.timelineScrubberTab = timelineScrubberTab;
    this.timelineScrubberTabAndPlaybackTypeListDivider = timelineScrubberTabAndPlaybackTypeListDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated without attaching it, so parent only provides layout parameters, and
   * the root is added to parent here when requested. If attachToParent is true, parent must be
   * non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ContinuousStreamingControlsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.continuous_streaming_controls_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child is verified as soon as the layout is created.
    return bind(root);
  }

  @NonNull
  public static ContinuousStreamingControlsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks follow the field order, starting with the playback type list and ending with the
    // divider. At any break, id names the earliest view in that order that was absent.
    missingId: {
      id = R.id.continuous_playback_type_list_view;
      ListView continuousPlaybackTypeListView = ViewBindings.findChildViewById(rootView, id);
      if (continuousPlaybackTypeListView == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_backward_jump_button;
      RelativeLayout timelineScrubberBackwardJumpButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberBackwardJumpButton == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_backward_jump_button_icon;
      ImageView timelineScrubberBackwardJumpButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberBackwardJumpButtonIcon == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_calendar_selector_button;
      LinearLayout timelineScrubberCalendarSelectorButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberCalendarSelectorButton == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_calendar_selector_button_icon;
      ImageView timelineScrubberCalendarSelectorButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberCalendarSelectorButtonIcon == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_container;
      TimelineScrubber timelineScrubberContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberContainer == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_forward_jump_button;
      RelativeLayout timelineScrubberForwardJumpButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberForwardJumpButton == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_forward_jump_button_icon;
      ImageView timelineScrubberForwardJumpButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberForwardJumpButtonIcon == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_go_live_button;
      RelativeLayout timelineScrubberGoLiveButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberGoLiveButton == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_next_clip_button;
      RelativeLayout timelineScrubberNextClipButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberNextClipButton == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_next_clip_button_icon;
      TintableImageView timelineScrubberNextClipButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberNextClipButtonIcon == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout whose own children
      // are bound on the next step.
      id = R.id.timeline_scrubber_play_pause_button;
      View timelineScrubberPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberPlayPauseButton == null) {
        break missingId;
      }
      // The included layout is bound straight after its lookup, so its children are checked before
      // the remaining lookups here. If that call throws, the exception leaves bind unchanged and
      // the later lookups never run.
      PlayPauseButtonViewBinding binding_timelineScrubberPlayPauseButton = PlayPauseButtonViewBinding.bind(timelineScrubberPlayPauseButton);

      id = R.id.timeline_scrubber_playback_date;
      AlarmTextView timelineScrubberPlaybackDate = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberPlaybackDate == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_playback_speed_selector_button;
      RelativeLayout timelineScrubberPlaybackSpeedSelectorButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberPlaybackSpeedSelectorButton == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_playback_speed_selector_button_text;
      AlarmTextView timelineScrubberPlaybackSpeedSelectorButtonText = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberPlaybackSpeedSelectorButtonText == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_playback_time;
      AlarmTextView timelineScrubberPlaybackTime = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberPlaybackTime == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_previous_clip_button;
      RelativeLayout timelineScrubberPreviousClipButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberPreviousClipButton == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_previous_clip_button_icon;
      TintableImageView timelineScrubberPreviousClipButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberPreviousClipButtonIcon == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_tab;
      LinearLayout timelineScrubberTab = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberTab == null) {
        break missingId;
      }

      id = R.id.timeline_scrubber_tab_and_playback_type_list_divider;
      View timelineScrubberTabAndPlaybackTypeListDivider = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrubberTabAndPlaybackTypeListDivider == null) {
        break missingId;
      }

      // binding_timelineScrubberPlayPauseButton, the nested binding, fills the play/pause
      // argument. The cast requires the inflated root to be a LinearLayout.
      return new ContinuousStreamingControlsLayoutBinding((LinearLayout) rootView,
          continuousPlaybackTypeListView, timelineScrubberBackwardJumpButton,
          timelineScrubberBackwardJumpButtonIcon, timelineScrubberCalendarSelectorButton,
          timelineScrubberCalendarSelectorButtonIcon, timelineScrubberContainer,
          timelineScrubberForwardJumpButton, timelineScrubberForwardJumpButtonIcon,
          timelineScrubberGoLiveButton, timelineScrubberNextClipButton,
          timelineScrubberNextClipButtonIcon, binding_timelineScrubberPlayPauseButton,
          timelineScrubberPlaybackDate, timelineScrubberPlaybackSpeedSelectorButton,
          timelineScrubberPlaybackSpeedSelectorButtonText, timelineScrubberPlaybackTime,
          timelineScrubberPreviousClipButton, timelineScrubberPreviousClipButtonIcon,
          timelineScrubberTab, timelineScrubberTabAndPlaybackTypeListDivider);
    }
    // With both timeline_scrubber_go_live_button and timeline_scrubber_tab missing, the block
    // breaks at the go live check, which comes earlier, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
