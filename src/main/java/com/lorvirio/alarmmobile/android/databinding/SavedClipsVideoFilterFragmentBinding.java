/*
 * Holds typed references to the root and to twenty-one entries of one layout: twenty child views
 * and one nested binding for a sub-section. A caller passes an already inflated root view to bind.
 * bind looks up each required child by its resource ID in a fixed order, wraps the nested section
 * in its own binding, and then calls the private constructor with everything it found. If any
 * lookup fails, bind throws at once and no binding object is created, so every public field of a
 * built instance refers to a view that was found. The class has no inflate method, so the layout
 * must be inflated elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.android.view.BrandedEditText;
import com.lorvirio.alarmmobile.android.view.BrandedRadioButton;

/**
 * Implements ViewBinding, so code that handles any binding can reach the root through getRoot.
 * Every field is final and set once, so a binding does not follow views that are added or replaced
 * after bind returns.
 */
public final class SavedClipsVideoFilterFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other class fails with ClassCastException, but only after
   * all lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clipsFilterCamerasHeader;

  @NonNull
  public final RadioGroup clipsFilterCamerasLayout;

  @NonNull
  public final ImageView clipsFilterCamerasLayoutButtonGlyph;

  @NonNull
  public final BrandedEditText clipsFilterDescription;

  @NonNull
  public final LinearLayout clipsFilterDescriptionHeader;

  @NonNull
  public final ImageView clipsFilterDescriptionLayoutButtonGlyph;

  @NonNull
  public final LinearLayout clipsFilterFilterOptionsWrapper;

  @NonNull
  public final BrandedCheckBox clipsFilterOnlyProtected;

  @NonNull
  public final LinearLayout clipsFilterProtectedHeader;

  @NonNull
  public final ImageView clipsFilterProtectedLayoutButtonGlyph;

  @NonNull
  public final LinearLayout clipsFilterShowHeader;

  @NonNull
  public final ImageView clipsFilterShowLayoutButtonGlyph;

  @NonNull
  public final BrandedRadioButton clipsFilterSpecifiedDateRange;

  @NonNull
  public final BrandedRadioButton last20Filter;

  @NonNull
  public final BrandedRadioButton last50Filter;

  @NonNull
  public final BrandedRadioButton lastSevenDaysFilter;

  @NonNull
  public final BrandedCheckBox recommendedDefaults;

  @NonNull
  public final RadioGroup savedClipsFiltersGroup;

  /**
   * This is not a view but the binding of a nested section. It is created by passing the view
   * found under specified_date_range_layout to SpecifiedDateRangeOptionsBinding.bind, and that
   * section's children are reached through this object.
   */
  @NonNull
  public final SpecifiedDateRangeOptionsBinding specifiedDateRangeLayout;

  @NonNull
  public final BrandedRadioButton todayFilter;

  @NonNull
  public final BrandedRadioButton yesterdayFilter;

  /**
   * Only stores its arguments and performs no checks of its own. It relies on bind having already
   * rejected any missing view, which is why it is private and bind is the only way to get an
   * instance.
   */
  private SavedClipsVideoFilterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clipsFilterCamerasHeader,
      @NonNull RadioGroup clipsFilterCamerasLayout,
      @NonNull ImageView clipsFilterCamerasLayoutButtonGlyph,
      @NonNull BrandedEditText clipsFilterDescription,
      @NonNull LinearLayout clipsFilterDescriptionHeader,
      @NonNull ImageView clipsFilterDescriptionLayoutButtonGlyph,
      @NonNull LinearLayout clipsFilterFilterOptionsWrapper,
      @NonNull BrandedCheckBox clipsFilterOnlyProtected,
      @NonNull LinearLayout clipsFilterProtectedHeader,
      @NonNull ImageView clipsFilterProtectedLayoutButtonGlyph,
      @NonNull LinearLayout clipsFilterShowHeader,
      @NonNull ImageView clipsFilterShowLayoutButtonGlyph,
      @NonNull BrandedRadioButton clipsFilterSpecifiedDateRange,
      @NonNull BrandedRadioButton last20Filter,
      @NonNull BrandedRadioButton last50Filter,
      @NonNull BrandedRadioButton lastSevenDaysFilter,
      @NonNull BrandedCheckBox recommendedDefaults, @NonNull RadioGroup savedClipsFiltersGroup,
      @NonNull SpecifiedDateRangeOptionsBinding specifiedDateRangeLayout,
      @NonNull BrandedRadioButton todayFilter, @NonNull BrandedRadioButton yesterdayFilter) {
    this.rootView = rootView;
    this.clipsFilterCamerasHeader = clipsFilterCamerasHeader;
    this.clipsFilterCamerasLayout = clipsFilterCamerasLayout;
    this.clipsFilterCamerasLayoutButtonGlyph = clipsFilterCamerasLayoutButtonGlyph;
    this.clipsFilterDescription = clipsFilterDescription;
    this.clipsFilterDescriptionHeader = clipsFilterDescriptionHeader;
    this.clipsFilterDescriptionLayoutButtonGlyph = clipsFilterDescriptionLayoutButtonGlyph;
    this.clipsFilterFilterOptionsWrapper = clipsFilterFilterOptionsWrapper;
    this.clipsFilterOnlyProtected = clipsFilterOnlyProtected;
    this.clipsFilterProtectedHeader = clipsFilterProtectedHeader;
    this.clipsFilterProtectedLayoutButtonGlyph = clipsFilterProtectedLayoutButtonGlyph;
    this.clipsFilterShowHeader = clipsFilterShowHeader;
    this.clipsFilterShowLayoutButtonGlyph = clipsFilterShowLayoutButtonGlyph;
    this.clipsFilterSpecifiedDateRange = clipsFilterSpecifiedDateRange;
    this.last20Filter = last20Filter;
    this.last50Filter = last50Filter;
    this.lastSevenDaysFilter = lastSevenDaysFilter;
    this.recommendedDefaults = recommendedDefaults;
    this.savedClipsFiltersGroup = savedClipsFiltersGroup;
    this.specifiedDateRangeLayout = specifiedDateRangeLayout;
    this.todayFilter = todayFilter;
    this.yesterdayFilter = yesterdayFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SavedClipsVideoFilterFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so that when one fails it still holds the ID that was not
    // found and the code after the block can name it.
    int id;
    // Labeled block: every failed check breaks out of it to the throw below, while the success
    // path returns from inside it. Code after the block therefore runs only on failure.
    missingId: {
      id = R.id.clips_filter_cameras_header;
      // findChildViewById returns null when no child of rootView carries the ID. The result is
      // assigned straight to the declared type, so a view of another class under this ID fails
      // with ClassCastException rather than producing null.
      LinearLayout clipsFilterCamerasHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterCamerasHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_cameras_layout;
      RadioGroup clipsFilterCamerasLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterCamerasLayout == null) {
        break missingId;
      }

      id = R.id.clips_filter_cameras_layout_button_glyph;
      ImageView clipsFilterCamerasLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterCamerasLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_description;
      BrandedEditText clipsFilterDescription = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterDescription == null) {
        break missingId;
      }

      id = R.id.clips_filter_description_header;
      LinearLayout clipsFilterDescriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterDescriptionHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_description_layout_button_glyph;
      ImageView clipsFilterDescriptionLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterDescriptionLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_filter_options_wrapper;
      LinearLayout clipsFilterFilterOptionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterFilterOptionsWrapper == null) {
        break missingId;
      }

      id = R.id.clips_filter_only_protected;
      BrandedCheckBox clipsFilterOnlyProtected = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOnlyProtected == null) {
        break missingId;
      }

      id = R.id.clips_filter_protected_header;
      LinearLayout clipsFilterProtectedHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterProtectedHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_protected_layout_button_glyph;
      ImageView clipsFilterProtectedLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterProtectedLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_show_header;
      LinearLayout clipsFilterShowHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterShowHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_show_layout_button_glyph;
      ImageView clipsFilterShowLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterShowLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_specified_date_range;
      BrandedRadioButton clipsFilterSpecifiedDateRange = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterSpecifiedDateRange == null) {
        break missingId;
      }

      id = R.id.last_20_filter;
      BrandedRadioButton last20Filter = ViewBindings.findChildViewById(rootView, id);
      if (last20Filter == null) {
        break missingId;
      }

      id = R.id.last_50_filter;
      BrandedRadioButton last50Filter = ViewBindings.findChildViewById(rootView, id);
      if (last50Filter == null) {
        break missingId;
      }

      id = R.id.last_seven_days_filter;
      BrandedRadioButton lastSevenDaysFilter = ViewBindings.findChildViewById(rootView, id);
      if (lastSevenDaysFilter == null) {
        break missingId;
      }

      id = R.id.recommended_defaults;
      BrandedCheckBox recommendedDefaults = ViewBindings.findChildViewById(rootView, id);
      if (recommendedDefaults == null) {
        break missingId;
      }

      id = R.id.saved_clips_filters_group;
      RadioGroup savedClipsFiltersGroup = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsFiltersGroup == null) {
        break missingId;
      }

      id = R.id.specified_date_range_layout;
      // Looked up as a plain View because only its presence is checked here. Its own typed
      // children are resolved by the nested binding in the next step.
      View specifiedDateRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (specifiedDateRangeLayout == null) {
        break missingId;
      }
      // This runs before today_filter and yesterday_filter are looked up. Any exception raised by
      // this nested bind therefore surfaces ahead of a missing-ID error for those two.
      SpecifiedDateRangeOptionsBinding binding_specifiedDateRangeLayout = SpecifiedDateRangeOptionsBinding.bind(specifiedDateRangeLayout);

      id = R.id.today_filter;
      BrandedRadioButton todayFilter = ViewBindings.findChildViewById(rootView, id);
      if (todayFilter == null) {
        break missingId;
      }

      id = R.id.yesterday_filter;
      BrandedRadioButton yesterdayFilter = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayFilter == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The cast of rootView happens here,
      // after every lookup.
      return new SavedClipsVideoFilterFragmentBinding((ConstraintLayout) rootView,
          clipsFilterCamerasHeader, clipsFilterCamerasLayout, clipsFilterCamerasLayoutButtonGlyph,
          clipsFilterDescription, clipsFilterDescriptionHeader,
          clipsFilterDescriptionLayoutButtonGlyph, clipsFilterFilterOptionsWrapper,
          clipsFilterOnlyProtected, clipsFilterProtectedHeader,
          clipsFilterProtectedLayoutButtonGlyph, clipsFilterShowHeader,
          clipsFilterShowLayoutButtonGlyph, clipsFilterSpecifiedDateRange, last20Filter, last50Filter,
          lastSevenDaysFilter, recommendedDefaults, savedClipsFiltersGroup,
          binding_specifiedDateRangeLayout, todayFilter, yesterdayFilter);
    }
    // Runs only after a break, with id holding the first missing ID in lookup order. For example,
    // if clips_filter_description is absent, id was last set to that ID, so its resource name goes
    // into the message and the IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so callers that catch failures must catch this type. The
    // views already found are not returned anywhere.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
