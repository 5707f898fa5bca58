/*
 * Binds the audio playback screen, whose root is an AlarmSwipeRefreshLayout, to typed fields.
 * inflate builds the tree from audio_playback_fragment and then calls bind. bind looks up each
 * child id in a fixed order and stops with a NullPointerException at the first one missing. Four
 * of those children are handed straight to their own binding classes: the collapsed and expanded
 * sheets, the no-favorites container and the selector. Their bind methods then check their own
 * children and root types, so any failure there also ends this bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView;

public final class AudioPlaybackFragmentBinding implements ViewBinding {
   @NonNull
   private final AlarmSwipeRefreshLayout rootView;
   /**
    * Each field typed as another binding wraps the view found under its id, and its children are
    * reached through that binding rather than directly here.
    */
   @NonNull
   public final AudioContentCollapsedBinding audioBottomSheetCollapsed;
   @NonNull
   public final FrameLayout audioBottomSheetContainer;
   @NonNull
   public final AudioContentExpandedBinding audioBottomSheetExpanded;
   @NonNull
   public final AlarmTextView audioErrorMessage;
   @NonNull
   public final LinearLayout audioMainContent;
   @NonNull
   public final AudioNoFavoritesBinding audioNoFavoritesContainer;
   @NonNull
   public final IndeterminateProgressBarView audioPollingProgressBar;
   @NonNull
   public final BrandedProgressBar audioProgressBar;
   @NonNull
   public final AudioSelectorBinding audioSelector;
   @NonNull
   public final RecyclerView audioSourcesRecyclerView;
   /**
    * Set from the same object as rootView, because the swipe layout is the root itself and a
    * child-only lookup could never find it.
    */
   @NonNull
   public final AlarmSwipeRefreshLayout audioSwipeRefreshLayout;

   private AudioPlaybackFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView, @NonNull AudioContentCollapsedBinding audioBottomSheetCollapsed, @NonNull FrameLayout audioBottomSheetContainer, @NonNull AudioContentExpandedBinding audioBottomSheetExpanded, @NonNull AlarmTextView audioErrorMessage, @NonNull LinearLayout audioMainContent, @NonNull AudioNoFavoritesBinding audioNoFavoritesContainer, @NonNull IndeterminateProgressBarView audioPollingProgressBar, @NonNull BrandedProgressBar audioProgressBar, @NonNull AudioSelectorBinding audioSelector, @NonNull RecyclerView audioSourcesRecyclerView, @NonNull AlarmSwipeRefreshLayout audioSwipeRefreshLayout) {
      this.rootView = rootView;
      this.audioBottomSheetCollapsed = audioBottomSheetCollapsed;
      this.audioBottomSheetContainer = audioBottomSheetContainer;
      this.audioBottomSheetExpanded = audioBottomSheetExpanded;
      this.audioErrorMessage = audioErrorMessage;
      this.audioMainContent = audioMainContent;
      this.audioNoFavoritesContainer = audioNoFavoritesContainer;
      this.audioPollingProgressBar = audioPollingProgressBar;
      this.audioProgressBar = audioProgressBar;
      this.audioSelector = audioSelector;
      this.audioSourcesRecyclerView = audioSourcesRecyclerView;
      this.audioSwipeRefreshLayout = audioSwipeRefreshLayout;
   }

   @NonNull
   public AlarmSwipeRefreshLayout getRoot() {
      return this.rootView;
   }

   /**
    * Inflates with attachToParent forced to false, then adds the view by hand. Passing the parent
    * still lets the inflater build layout params for the root from it. When attachToParent is true
    * the parent must be non-null, otherwise parent.addView throws. When it is false, a null parent
    * is allowed and the root is simply left unattached.
    */
   @NonNull
   public static AudioPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.audio_playback_fragment, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // Binding runs after any attach, so a failed lookup throws with the view already added to
      // the parent.
      return bind(root);
   }

   /**
    * Lookups cover only the descendants of rootView; the root is matched to no id and is cast to
    * AlarmSwipeRefreshLayout only after every child is found. For example, if audio_selector is
    * missing, the collapsed, expanded and no-favorites bindings have already been built, and the
    * exception names audio_selector.
    */
   @NonNull
   public static AudioPlaybackFragmentBinding bind(@NonNull View rootView) {
      int id = R.id.audio_bottom_sheet_collapsed;
      View audioBottomSheetCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (audioBottomSheetCollapsed == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      } else {
         // The collapsed view must be a FrameLayout holding its own five children.
         // AudioContentCollapsedBinding.bind checks this now, before audio_bottom_sheet_container
         // is looked up.
         AudioContentCollapsedBinding audioBottomSheetCollapsedBinding = AudioContentCollapsedBinding.bind(audioBottomSheetCollapsed);
         id = R.id.audio_bottom_sheet_container;
         FrameLayout audioBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
         if (audioBottomSheetContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
         } else {
            id = R.id.audio_bottom_sheet_expanded;
            View audioBottomSheetExpanded = ViewBindings.findChildViewById(rootView, id);
            if (audioBottomSheetExpanded == null) {
               throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            } else {
               // Requires a FrameLayout holding audio_change_source_button and
               // audio_polling_overlay_expanded, as AudioContentExpandedBinding.bind checks.
               AudioContentExpandedBinding audioBottomSheetExpandedBinding = AudioContentExpandedBinding.bind(audioBottomSheetExpanded);
               id = R.id.audio_error_message;
               AlarmTextView audioErrorMessage = ViewBindings.findChildViewById(rootView, id);
               if (audioErrorMessage == null) {
                  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
               } else {
                  id = R.id.audio_main_content;
                  LinearLayout audioMainContent = ViewBindings.findChildViewById(rootView, id);
                  if (audioMainContent == null) {
                     throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                  } else {
                     id = R.id.audio_no_favorites_container;
                     View audioNoFavoritesContainer = ViewBindings.findChildViewById(rootView, id);
                     if (audioNoFavoritesContainer == null) {
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                     } else {
                        // The container must be a ConstraintLayout with audio_favorites_text
                        // beneath it, or AudioNoFavoritesBinding.bind throws.
                        AudioNoFavoritesBinding audioNoFavoritesContainerBinding = AudioNoFavoritesBinding.bind(audioNoFavoritesContainer);
                        id = R.id.audio_polling_progress_bar;
                        IndeterminateProgressBarView audioPollingProgressBar = ViewBindings.findChildViewById(rootView, id);
                        if (audioPollingProgressBar == null) {
                           throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                        } else {
                           id = R.id.audio_progress_bar;
                           BrandedProgressBar audioProgressBar = ViewBindings.findChildViewById(rootView, id);
                           if (audioProgressBar == null) {
                              throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                           } else {
                              id = R.id.audio_selector;
                              View audioSelector = ViewBindings.findChildViewById(rootView, id);
                              if (audioSelector == null) {
                                 throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                              } else {
                                 // The selector view must be a ConstraintLayout with both an arrow
                                 // and a text child; its own root also serves as that binding's
                                 // item container.
                                 AudioSelectorBinding audioSelectorBinding = AudioSelectorBinding.bind(audioSelector);
                                 id = R.id.audio_sources_recycler_view;
                                 RecyclerView audioSourcesRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                 if (audioSourcesRecyclerView == null) {
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                 } else {
                                    // A cast of the root, not a lookup, so a root of another class
                                    // fails here with ClassCastException after every child has
                                    // been found.
                                    AlarmSwipeRefreshLayout audioSwipeRefreshLayout = (AlarmSwipeRefreshLayout)rootView;
                                    return new AudioPlaybackFragmentBinding((AlarmSwipeRefreshLayout)rootView, audioBottomSheetCollapsedBinding, audioBottomSheetContainer, audioBottomSheetExpandedBinding, audioErrorMessage, audioMainContent, audioNoFavoritesContainerBinding, audioPollingProgressBar, audioProgressBar, audioSelectorBinding, audioSourcesRecyclerView, audioSwipeRefreshLayout);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
