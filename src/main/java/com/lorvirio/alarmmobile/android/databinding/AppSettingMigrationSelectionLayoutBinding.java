/*
 * Binds the views of app_setting_migration_selection_layout to typed fields. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind looks up five required
 * children by id and constructs the binding only when all of them are found. The root must be a
 * LinearLayout and every listed child must exist; otherwise bind throws rather than returning a
 * partly filled binding. The fields are final, so a binding keeps the same view references for its
 * whole life.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementRadioButtonLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/** A view binding class for the layout '{@code app_setting_migration_selection_layout}' */
public final class AppSettingMigrationSelectionLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed from View to
     * LinearLayout so callers need no cast.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ActionButton appMigrationContinueButton;
    @NonNull public final UserEngagementRadioButtonLayout deviceSelectionLayout;
    @NonNull public final LinearLayout migrationDeviceSelectionTitleDescContainer;
    @NonNull public final AlarmTextView userEngagementPageDescription;
    @NonNull public final AlarmTextView userEngagementSetupPageHeader;

    /**
     * Private, so an instance can only be created from bind, after every lookup has succeeded;
     * that is why each field can carry the non-null annotation.
     */
    private AppSettingMigrationSelectionLayoutBinding(@NonNull LinearLayout rootView, @NonNull ActionButton appMigrationContinueButton, @NonNull UserEngagementRadioButtonLayout deviceSelectionLayout, @NonNull LinearLayout migrationDeviceSelectionTitleDescContainer, @NonNull AlarmTextView userEngagementPageDescription, @NonNull AlarmTextView userEngagementSetupPageHeader) {
        this.rootView = rootView;
        this.appMigrationContinueButton = appMigrationContinueButton;
        this.deviceSelectionLayout = deviceSelectionLayout;
        this.migrationDeviceSelectionTitleDescContainer = migrationDeviceSelectionTitleDescContainer;
        this.userEngagementPageDescription = userEngagementPageDescription;
        this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppSettingMigrationSelectionLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // parent, while parent still supplies the layout parameters. Attaching is then done by
        // hand, so bind receives the layout root in both cases.
        View root = inflater.inflate(R.layout.app_setting_migration_selection_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppSettingMigrationSelectionLayoutBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so a failed lookup that breaks out of the labeled block
        // leaves it holding the id that was missing.
        int id;
        missingId: {
            id = R.id.app_migration_continue_button;
            ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationContinueButton == null) {
                break missingId;
            }

            id = R.id.device_selection_layout;
            UserEngagementRadioButtonLayout deviceSelectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceSelectionLayout == null) {
                break missingId;
            }

            id = R.id.migration_device_selection_title_desc_container;
            LinearLayout migrationDeviceSelectionTitleDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (migrationDeviceSelectionTitleDescContainer == null) {
                break missingId;
            }

            id = R.id.user_engagement_page_description;
            AlarmTextView userEngagementPageDescription = ViewBindings.findChildViewById(rootView, id);
            if (userEngagementPageDescription == null) {
                break missingId;
            }

            id = R.id.user_engagement_setup_page_header;
            AlarmTextView userEngagementSetupPageHeader = ViewBindings.findChildViewById(rootView, id);
            if (userEngagementSetupPageHeader == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The cast throws ClassCastException if
            // the bound view is not a LinearLayout.
            return new AppSettingMigrationSelectionLayoutBinding((LinearLayout) rootView, appMigrationContinueButton,
                    deviceSelectionLayout, migrationDeviceSelectionTitleDescContainer,
                    userEngagementPageDescription, userEngagementSetupPageHeader);
        }
        // getResourceName turns the numeric id into its readable resource name. The message names
        // the first missing view in lookup order: if the continue button is absent, that is the
        // one reported, even when later children are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
