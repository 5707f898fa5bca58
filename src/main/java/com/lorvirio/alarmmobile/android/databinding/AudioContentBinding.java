/*
 * Binds an already inflated audio content view tree to typed, final fields so callers avoid
 * repeated id lookups and casts. The static bind method looks up eighteen child ids in a fixed
 * order and throws a NullPointerException that names the first one it cannot find. One of those
 * ids is not stored as a view: single_zone_volumes_container is passed to
 * SingleZoneVolumesContainerBinding.bind, and the nested binding it returns becomes a field. The
 * constructor is private, so bind is the only way to get an instance, and getRoot hands back the
 * view that bind was given.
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
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.TintableImageView;

/**
 * Fields are set once by the constructor and never reassigned, so a binding keeps pointing at the
 * views found during bind even if the tree is later changed.
 */
public final class AudioContentBinding implements ViewBinding {
   /**
    * Kept as a plain View, unlike the sibling bindings, so bind never casts the root and accepts
    * any root class.
    */
   @NonNull
   private final View rootView;
   @NonNull
   public final FrameLayout audioNextButton;
   @NonNull
   public final TintableImageView audioNextButtonGlyph;
   @NonNull
   public final FrameLayout audioPlayButton;
   @NonNull
   public final TintableImageView audioPlayButtonGlyph;
   @NonNull
   public final FrameLayout audioPrevButton;
   @NonNull
   public final TintableImageView audioPrevButtonGlyph;
   @NonNull
   public final ImageView audioSourceImage;
   @NonNull
   public final FrameLayout audioSourceOptionsButton;
   @NonNull
   public final TintableImageView audioSourceOptionsButtonGlyph;
   /**
    * The bars and their container are looked up separately, and each search covers the whole tree
    * under the root, so either one can be moved within the layout without changing this class, as
    * long as its id stays unique.
    */
   @NonNull
   public final AudioPlayBarsView audioSourcePlayBars;
   @NonNull
   public final FrameLayout audioSourcePlayBarsContainer;
   @NonNull
   public final AlarmTextView audioSourceTextLine1;
   @NonNull
   public final AlarmTextView audioSourceTextLine2;
   @NonNull
   public final AlarmTextView audioSourceTextLine3;
   /**
    * Declared with the custom InactivityTrackingFrameLayout type, so the view with this id must be
    * that class or a subclass, or the assignment in bind fails with ClassCastException.
    */
   @NonNull
   public final InactivityTrackingFrameLayout audioVolumeContainer;
   /**
    * Holds a nested binding instead of a view, so the included container's own children are
    * reached through this object; its root view is the one found under
    * single_zone_volumes_container.
    */
   @NonNull
   public final SingleZoneVolumesContainerBinding singleZoneVolumesContainer;
   @NonNull
   public final LinearLayout titlesContainer;
   @NonNull
   public final LinearLayout trackAndArtistLayout;

   /**
    * Stores the arguments as given, with no checks; every presence check happens in bind before
    * this is called.
    */
   private AudioContentBinding(@NonNull View rootView, @NonNull FrameLayout audioNextButton, @NonNull TintableImageView audioNextButtonGlyph, @NonNull FrameLayout audioPlayButton, @NonNull TintableImageView audioPlayButtonGlyph, @NonNull FrameLayout audioPrevButton, @NonNull TintableImageView audioPrevButtonGlyph, @NonNull ImageView audioSourceImage, @NonNull FrameLayout audioSourceOptionsButton, @NonNull TintableImageView audioSourceOptionsButtonGlyph, @NonNull AudioPlayBarsView audioSourcePlayBars, @NonNull FrameLayout audioSourcePlayBarsContainer, @NonNull AlarmTextView audioSourceTextLine1, @NonNull AlarmTextView audioSourceTextLine2, @NonNull AlarmTextView audioSourceTextLine3, @NonNull InactivityTrackingFrameLayout audioVolumeContainer, @NonNull SingleZoneVolumesContainerBinding singleZoneVolumesContainer, @NonNull LinearLayout titlesContainer, @NonNull LinearLayout trackAndArtistLayout) {
      this.rootView = rootView;
      this.audioNextButton = audioNextButton;
      this.audioNextButtonGlyph = audioNextButtonGlyph;
      this.audioPlayButton = audioPlayButton;
      this.audioPlayButtonGlyph = audioPlayButtonGlyph;
      this.audioPrevButton = audioPrevButton;
      this.audioPrevButtonGlyph = audioPrevButtonGlyph;
      this.audioSourceImage = audioSourceImage;
      this.audioSourceOptionsButton = audioSourceOptionsButton;
      this.audioSourceOptionsButtonGlyph = audioSourceOptionsButtonGlyph;
      this.audioSourcePlayBars = audioSourcePlayBars;
      this.audioSourcePlayBarsContainer = audioSourcePlayBarsContainer;
      this.audioSourceTextLine1 = audioSourceTextLine1;
      this.audioSourceTextLine2 = audioSourceTextLine2;
      this.audioSourceTextLine3 = audioSourceTextLine3;
      this.audioVolumeContainer = audioVolumeContainer;
      this.singleZoneVolumesContainer = singleZoneVolumesContainer;
      this.titlesContainer = titlesContainer;
      this.trackAndArtistLayout = trackAndArtistLayout;
   }

   /**
    * Returns the exact view passed to bind; the declared type stays View because bind never
    * narrows it.
    */
   @NonNull
   public View getRoot() {
      return this.rootView;
   }

   /**
    * Each lookup uses ViewBindings.findChildViewById, which searches only the descendants of
    * rootView and not rootView itself, returning the first match in child order when an id is
    * duplicated. A root that is not a ViewGroup has no children, so the very first lookup fails.
    * Every check runs before any object is built, so a failure leaves no half-filled binding
    * behind.
    */
   @NonNull
   public static AudioContentBinding bind(@NonNull View rootView) {
      // One id variable is reused for every lookup, so when a check fails the error message names
      // the id that was just searched for and not an earlier one.
      int id = R.id.audio_next_button;
      // findChildViewById is generic and its result is cast without a check, so a view that
      // carries this id but is not a FrameLayout throws ClassCastException here rather than the
      // NullPointerException below.
      FrameLayout audioNextButton = ViewBindings.findChildViewById(rootView, id);
      if (audioNextButton == null) {
         // getResourceName turns the numeric id into its "package:id/entry" form, so the message
         // ends in something like ":id/audio_next_button" and shows which layout entry is missing.
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      } else {
         id = R.id.audio_next_button_glyph;
         TintableImageView audioNextButtonGlyph = ViewBindings.findChildViewById(rootView, id);
         if (audioNextButtonGlyph == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
         } else {
            id = R.id.audio_play_button;
            FrameLayout audioPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (audioPlayButton == null) {
               throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            } else {
               id = R.id.audio_play_button_glyph;
               TintableImageView audioPlayButtonGlyph = ViewBindings.findChildViewById(rootView, id);
               if (audioPlayButtonGlyph == null) {
                  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
               } else {
                  id = R.id.audio_prev_button;
                  FrameLayout audioPrevButton = ViewBindings.findChildViewById(rootView, id);
                  if (audioPrevButton == null) {
                     throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                  } else {
                     id = R.id.audio_prev_button_glyph;
                     TintableImageView audioPrevButtonGlyph = ViewBindings.findChildViewById(rootView, id);
                     if (audioPrevButtonGlyph == null) {
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                     } else {
                        id = R.id.audio_source_image;
                        ImageView audioSourceImage = ViewBindings.findChildViewById(rootView, id);
                        if (audioSourceImage == null) {
                           throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                        } else {
                           id = R.id.audio_source_options_button;
                           FrameLayout audioSourceOptionsButton = ViewBindings.findChildViewById(rootView, id);
                           if (audioSourceOptionsButton == null) {
                              throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                           } else {
                              id = R.id.audio_source_options_button_glyph;
                              TintableImageView audioSourceOptionsButtonGlyph = ViewBindings.findChildViewById(rootView, id);
                              if (audioSourceOptionsButtonGlyph == null) {
                                 throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                              } else {
                                 // Found by searching the whole tree under rootView and not under
                                 // audioSourcePlayBarsContainer, so the bars are found wherever
                                 // they sit, provided no earlier child holds a view with the same
                                 // id.
                                 id = R.id.audio_source_play_bars;
                                 AudioPlayBarsView audioSourcePlayBars = ViewBindings.findChildViewById(rootView, id);
                                 if (audioSourcePlayBars == null) {
                                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                 } else {
                                    id = R.id.audio_source_play_bars_container;
                                    FrameLayout audioSourcePlayBarsContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (audioSourcePlayBarsContainer == null) {
                                       throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                    } else {
                                       id = R.id.audio_source_text_line_1;
                                       AlarmTextView audioSourceTextLine1 = ViewBindings.findChildViewById(rootView, id);
                                       if (audioSourceTextLine1 == null) {
                                          throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                       } else {
                                          id = R.id.audio_source_text_line_2;
                                          AlarmTextView audioSourceTextLine2 = ViewBindings.findChildViewById(rootView, id);
                                          if (audioSourceTextLine2 == null) {
                                             throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                          } else {
                                             id = R.id.audio_source_text_line_3;
                                             AlarmTextView audioSourceTextLine3 = ViewBindings.findChildViewById(rootView, id);
                                             if (audioSourceTextLine3 == null) {
                                                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                             } else {
                                                id = R.id.audio_volume_container;
                                                InactivityTrackingFrameLayout audioVolumeContainer = ViewBindings.findChildViewById(rootView, id);
                                                if (audioVolumeContainer == null) {
                                                   throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                } else {
                                                   id = R.id.single_zone_volumes_container;
                                                   // Held as a plain View because it is not stored
                                                   // directly; only the binding built from it is kept.
                                                   View singleZoneVolumesContainer = ViewBindings.findChildViewById(rootView, id);
                                                   if (singleZoneVolumesContainer == null) {
                                                      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                   } else {
                                                      // The nested bind runs straight away, before
                                                      // titles_container is checked, so an exception
                                                      // thrown while binding the included container
                                                      // propagates out of this method first. The nested
                                                      // lookups search only inside this found view, so the
                                                      // included ids must sit beneath it.
                                                      SingleZoneVolumesContainerBinding singleZoneVolumesContainerBinding = SingleZoneVolumesContainerBinding.bind(singleZoneVolumesContainer);
                                                      id = R.id.titles_container;
                                                      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
                                                      if (titlesContainer == null) {
                                                         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                      } else {
                                                         id = R.id.track_and_artist_layout;
                                                         LinearLayout trackAndArtistLayout = ViewBindings.findChildViewById(rootView, id);
                                                         if (trackAndArtistLayout == null) {
                                                            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                                                         } else {
                                                            // Reached only after all eighteen lookups succeed.
                                                            // Arguments are positional and several share a type:
                                                            // five FrameLayouts, four TintableImageViews, three
                                                            // AlarmTextViews and two LinearLayouts. Swapping two
                                                            // of the same type would still compile but wire the
                                                            // wrong view to a field, so this order must match
                                                            // the constructor's parameter list.
                                                            return new AudioContentBinding(rootView, audioNextButton, audioNextButtonGlyph, audioPlayButton, audioPlayButtonGlyph, audioPrevButton, audioPrevButtonGlyph, audioSourceImage, audioSourceOptionsButton, audioSourceOptionsButtonGlyph, audioSourcePlayBars, audioSourcePlayBarsContainer, audioSourceTextLine1, audioSourceTextLine2, audioSourceTextLine3, audioVolumeContainer, singleZoneVolumesContainerBinding, titlesContainer, trackAndArtistLayout);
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
                     }
                  }
               }
            }
         }
      }
   }
}
