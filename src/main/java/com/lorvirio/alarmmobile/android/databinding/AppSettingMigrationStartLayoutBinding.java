/*
 * Binds app_setting_migration_start_layout, whose root is a RelativeLayout, to typed references
 * for its continue button, start-selection radio layout, description and header. inflate creates
 * the tree and passes the root to bind. bind resolves the four children by id in a fixed order and
 * throws on the first one missing, so a returned binding has every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementRadioButtonLayout;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;

/** A view binding class for the layout '{@code app_setting_migration_start_layout}' */
public final class AppSettingMigrationStartLayoutBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ActionButton appMigrationContinueButton;
    @NonNull public final UserEngagementRadioButtonLayout appMigrationStartSelection;
    @NonNull public final AlarmTextView userEngagementPageDescription;
    @NonNull public final AlarmTextView userEngagementSetupPageHeader;

    /**
     * Private; instances come only from bind, after all four child lookups have returned non-null
     * views.
     */
    private AppSettingMigrationStartLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ActionButton appMigrationContinueButton, @NonNull UserEngagementRadioButtonLayout appMigrationStartSelection, @NonNull AlarmTextView userEngagementPageDescription, @NonNull AlarmTextView userEngagementSetupPageHeader) {
        this.rootView = rootView;
        this.appMigrationContinueButton = appMigrationContinueButton;
        this.appMigrationStartSelection = appMigrationStartSelection;
        this.userEngagementPageDescription = userEngagementPageDescription;
        this.userEngagementSetupPageHeader = userEngagementSetupPageHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppSettingMigrationStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation, so the returned view is the RelativeLayout
        // itself and parent only provides layout params. When attachToParent is true, the view is
        // appended afterwards with addView.
        View root = inflater.inflate(R.layout.app_setting_migration_start_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppSettingMigrationStartLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; a break from missingId leaves it at the id whose
        // lookup returned null.
        int id;
        missingId: {
            id = R.id.app_migration_continue_button;
            ActionButton appMigrationContinueButton = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationContinueButton == null) {
                break missingId;
            }

            // If this lookup returns null after the continue button was found, id holds
            // app_migration_start_selection, and that name is reported in the exception.
            id = R.id.app_migration_start_selection;
            UserEngagementRadioButtonLayout appMigrationStartSelection = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationStartSelection == null) {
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

            return new AppSettingMigrationStartLayoutBinding((RelativeLayout) rootView, appMigrationContinueButton,
                    appMigrationStartSelection, userEngagementPageDescription, userEngagementSetupPageHeader);
        }
        // The exception is a NullPointerException that carries the resource name, not the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
