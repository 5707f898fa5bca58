/*
 * Binds the saved-clips filter options header. Its LinearLayout root contains a glyph image, a
 * description label, an inner LinearLayout and a radio group. inflate creates the layout and
 * passes it to bind. bind finds those four children by ID and uses the root itself as the wrapper.
 * Binding either succeeds with all references set or throws NullPointerException naming the first
 * ID not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

public final class SavedClipsFilterOptionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clipsFilterOptionsButtonGlyph;

  @NonNull
  public final AlarmTextView clipsFilterOptionsDescription;

  /**
   * A descendant LinearLayout found by ID, distinct from the root, unlike
   * clipsFilterOptionsWrapper, which is the root.
   */
  @NonNull
  public final LinearLayout clipsFilterOptionsHeader;

  @NonNull
  public final RadioGroup clipsFilterOptionsRadioGroup;

  /**
   * The same object as rootView: bind assigns the root here instead of searching by ID, so no
   * missing-ID error can come from this field.
   */
  @NonNull
  public final LinearLayout clipsFilterOptionsWrapper;

  private SavedClipsFilterOptionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clipsFilterOptionsButtonGlyph,
      @NonNull AlarmTextView clipsFilterOptionsDescription,
      @NonNull LinearLayout clipsFilterOptionsHeader,
      @NonNull RadioGroup clipsFilterOptionsRadioGroup,
      @NonNull LinearLayout clipsFilterOptionsWrapper) {
    this.rootView = rootView;
    this.clipsFilterOptionsButtonGlyph = clipsFilterOptionsButtonGlyph;
    this.clipsFilterOptionsDescription = clipsFilterOptionsDescription;
    this.clipsFilterOptionsHeader = clipsFilterOptionsHeader;
    this.clipsFilterOptionsRadioGroup = clipsFilterOptionsRadioGroup;
    this.clipsFilterOptionsWrapper = clipsFilterOptionsWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedClipsFilterOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saved_clips_filter_options_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedClipsFilterOptionsHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run glyph, description, header, then radio group. A break at any of them leaves id
    // naming that view, e.g. clips_filter_options_radio_group when only the last one is absent.
    missingId: {
      id = R.id.clips_filter_options_button_glyph;
      ImageView clipsFilterOptionsButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_options_description;
      AlarmTextView clipsFilterOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsDescription == null) {
        break missingId;
      }

      id = R.id.clips_filter_options_header;
      LinearLayout clipsFilterOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_options_radio_group;
      RadioGroup clipsFilterOptionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOptionsRadioGroup == null) {
        break missingId;
      }

      // Once all four children are found, a root that is not a LinearLayout fails here with
      // ClassCastException, not with the missing-view message.
      LinearLayout clipsFilterOptionsWrapper = (LinearLayout) rootView;

      return new SavedClipsFilterOptionsHeaderBinding((LinearLayout) rootView,
          clipsFilterOptionsButtonGlyph, clipsFilterOptionsDescription, clipsFilterOptionsHeader,
          clipsFilterOptionsRadioGroup, clipsFilterOptionsWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
