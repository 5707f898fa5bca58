/*
 * Binds base_action_sheet_main_content, a ConstraintLayout that holds a ViewPager2 and a TabLayout
 * indicator. There is no inflate; in this document the binding comes only from
 * BaseActionSheetBinding.bind, given the view whose id is main_content. The mainContent field and
 * rootView refer to the same ConstraintLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.moni.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Interface to a `base_action_sheet_main_content` layout file.
 */
@SuppressWarnings({"unused", "ConstantConditions", "NullableProblems"})
public final class BaseActionSheetMainContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    // This is the same object as rootView, because the section's root is the main content itself.
    @NonNull
    public final ConstraintLayout mainContent;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout viewPagerIndicator;

    private BaseActionSheetMainContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout mainContent,
            @NonNull ViewPager2 viewPager,
            @NonNull TabLayout viewPagerIndicator) {
        this.rootView = rootView;
        this.mainContent = mainContent;
        this.viewPager = viewPager;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActionSheetMainContentBinding bind(@NonNull View root) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // The cast runs before any id check, so a root that is not a ConstraintLayout throws a
            // ClassCastException before the pager or the indicator is looked up.
            ConstraintLayout mainContent = (ConstraintLayout) root;
            // id is set before each lookup. If view_pager is missing, the error names it and
            // view_pager_indicator is never searched for.
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_pager_indicator;
            TabLayout viewPagerIndicator = ViewBindings.findChildViewById(root, id);
            if (viewPagerIndicator == null) {
                break missingId;
            }

            // Reached only when the pager and the indicator have both been found; root is stored
            // both as rootView and as mainContent.
            return new BaseActionSheetMainContentBinding((ConstraintLayout) root, mainContent, viewPager,
                    viewPagerIndicator);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
