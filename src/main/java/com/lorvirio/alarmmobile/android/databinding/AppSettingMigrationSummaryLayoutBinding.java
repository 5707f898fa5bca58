/*
 * Binds app_setting_migration_summary_layout to eleven typed view references. These are paired
 * text and image views for analytics, geo services and push notifications, plus a progress bar, a
 * success image, a summary icon, a header and a finish button. inflate builds the tree from the
 * layout resource and delegates to bind. bind looks up each child by id and stops at the first
 * missing one with a NullPointerException that names it. A binding is constructed only when all
 * eleven lookups succeed and the root is a LinearLayout, so callers can use every field without
 * null checks.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.ActionButton;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BrandedProgressBar;

/** A view binding class for the layout '{@code app_setting_migration_summary_layout}' */
public final class AppSettingMigrationSummaryLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot returns it typed as LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final AlarmTextView appMigrationAnalytics;
    @NonNull public final ImageView appMigrationAnalyticsImage;
    @NonNull public final ActionButton appMigrationFinishButton;
    @NonNull public final AlarmTextView appMigrationGeoServices;
    @NonNull public final ImageView appMigrationGeoServicesImage;
    @NonNull public final BrandedProgressBar appMigrationProgressBar;
    @NonNull public final AlarmTextView appMigrationPushNotifications;
    @NonNull public final ImageView appMigrationPushNotificationsImage;
    @NonNull public final ImageView appMigrationSuccessImage;
    @NonNull public final ImageView appMigrationSummaryIcon;
    @NonNull public final AlarmTextView userEngagementPageHeader;

    /**
     * Private, and positional. Several parameters share the AlarmTextView or ImageView type, so
     * arguments swapped in bind would still compile and silently bind the wrong views.
     */
    private AppSettingMigrationSummaryLayoutBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView appMigrationAnalytics, @NonNull ImageView appMigrationAnalyticsImage, @NonNull ActionButton appMigrationFinishButton, @NonNull AlarmTextView appMigrationGeoServices, @NonNull ImageView appMigrationGeoServicesImage, @NonNull BrandedProgressBar appMigrationProgressBar, @NonNull AlarmTextView appMigrationPushNotifications, @NonNull ImageView appMigrationPushNotificationsImage, @NonNull ImageView appMigrationSuccessImage, @NonNull ImageView appMigrationSummaryIcon, @NonNull AlarmTextView userEngagementPageHeader) {
        this.rootView = rootView;
        this.appMigrationAnalytics = appMigrationAnalytics;
        this.appMigrationAnalyticsImage = appMigrationAnalyticsImage;
        this.appMigrationFinishButton = appMigrationFinishButton;
        this.appMigrationGeoServices = appMigrationGeoServices;
        this.appMigrationGeoServicesImage = appMigrationGeoServicesImage;
        this.appMigrationProgressBar = appMigrationProgressBar;
        this.appMigrationPushNotifications = appMigrationPushNotifications;
        this.appMigrationPushNotificationsImage = appMigrationPushNotificationsImage;
        this.appMigrationSuccessImage = appMigrationSuccessImage;
        this.appMigrationSummaryIcon = appMigrationSummaryIcon;
        this.userEngagementPageHeader = userEngagementPageHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppSettingMigrationSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root itself is returned and handed to bind. When
        // attachToParent is true, it is added to parent afterwards.
        View root = inflater.inflate(R.layout.app_setting_migration_summary_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppSettingMigrationSummaryLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still names the child that was not found.
        int id;
        missingId: {
            // Lookups run in alphabetical id order, and only the first failure is reported. For
            // example, a missing analytics text view masks a missing finish button further down.
            id = R.id.app_migration_analytics;
            AlarmTextView appMigrationAnalytics = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationAnalytics == null) {
                break missingId;
            }

            id = R.id.app_migration_analytics_image;
            ImageView appMigrationAnalyticsImage = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationAnalyticsImage == null) {
                break missingId;
            }

            id = R.id.app_migration_finish_button;
            ActionButton appMigrationFinishButton = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationFinishButton == null) {
                break missingId;
            }

            id = R.id.app_migration_geo_services;
            AlarmTextView appMigrationGeoServices = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationGeoServices == null) {
                break missingId;
            }

            id = R.id.app_migration_geo_services_image;
            ImageView appMigrationGeoServicesImage = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationGeoServicesImage == null) {
                break missingId;
            }

            id = R.id.app_migration_progress_bar;
            // The local's declared type makes the generic lookup cast its result, so a view of
            // another class under this id raises ClassCastException before the null check is
            // reached.
            BrandedProgressBar appMigrationProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationProgressBar == null) {
                break missingId;
            }

            id = R.id.app_migration_push_notifications;
            AlarmTextView appMigrationPushNotifications = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationPushNotifications == null) {
                break missingId;
            }

            id = R.id.app_migration_push_notifications_image;
            ImageView appMigrationPushNotificationsImage = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationPushNotificationsImage == null) {
                break missingId;
            }

            id = R.id.app_migration_success_image;
            ImageView appMigrationSuccessImage = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationSuccessImage == null) {
                break missingId;
            }

            id = R.id.app_migration_summary_icon;
            ImageView appMigrationSummaryIcon = ViewBindings.findChildViewById(rootView, id);
            if (appMigrationSummaryIcon == null) {
                break missingId;
            }

            id = R.id.user_engagement_page_header;
            AlarmTextView userEngagementPageHeader = ViewBindings.findChildViewById(rootView, id);
            if (userEngagementPageHeader == null) {
                break missingId;
            }

            // The argument order mirrors the constructor's parameter list. The root is cast to
            // LinearLayout here, which throws ClassCastException if the layout root is another
            // type.
            return new AppSettingMigrationSummaryLayoutBinding((LinearLayout) rootView, appMigrationAnalytics,
                    appMigrationAnalyticsImage, appMigrationFinishButton, appMigrationGeoServices,
                    appMigrationGeoServicesImage, appMigrationProgressBar, appMigrationPushNotifications,
                    appMigrationPushNotificationsImage, appMigrationSuccessImage, appMigrationSummaryIcon,
                    userEngagementPageHeader);
        }
        // Runs only after a break, because the block returns on success. It converts the failing
        // id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
