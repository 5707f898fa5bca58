package com.lorvirio.alarmmobile.android.util;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationChannelHelper;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.io.File;
import java.io.Serializable;

/**
 * Static helpers that build and launch Intents for login, settings screens, store pages, sharing
 * and file viewing.
 */
public class IntentUtils {

    public static Intent createLoginIntentWithAction(Context context, int actionCode) {
        Intent loginIntent = createLoginIntent(context);
        loginIntent.putExtra("ACTION_CODE", actionCode);

        return loginIntent;
    }

    public static Intent createLoginIntent(Context context) {
        Intent loginIntent = new Intent(context, LoginActivity.class);

        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task: activities above
        // it are finished and the Intent reaches it through onNewIntent rather than a new
        // instance.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return loginIntent;
    }

    /**
     * Determines if an external application, specified by the given package name, exists on this device.
     *
     * @param packageName the name of the package to query.
     * @param context     the Context used to access the Package Manager.
     * @return an Intent to launch the application if it exists, or null otherwise.
     */
    public static Intent getIntentForExternalApp(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        // Returns null when there is no package manager, or when the package has no launch Intent.
        if (pm == null) {
            return null;
        }

        return pm.getLaunchIntentForPackage(packageName);
    }

    /**
     * Create an {@link Intent} to open the applications detail settings in the device settings app.
     *
     * @param context the {@link Context} from which to get the package name of our app.
     * @return an {@link Intent} to open the applications detail settings on the device.
     */
    public static Intent createOpenSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    public static Intent createOpenAppStorageSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));

        return intent;
    }

    public static Intent createOpenStorageSettingsIntent() {
        return new Intent().setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
    }

    public static void attemptApplicationLaunchOrShowStorePage(String packageName, Context context) {
        Intent externalAppIntent = getIntentForExternalApp(packageName, context);
        if (externalAppIntent != null) {
            context.startActivity(externalAppIntent);
        } else {
            goToPlayStore(packageName, context);
        }
    }

    public static void goToPlayStore(String packageName, Context context) {
        try {
            // The market scheme is tried first. If no app handles it, the web store page is opened
            // instead. An ActivityNotFoundException from that second launch is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException exception) {
            BaseLogger.w(exception, "Failed to find app to interact with the file");
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(downloadIntent);
        }
    }

    public static void goToPlayStoreSearchTerm(String searchTerm, Context context) {
        // appendQueryParameter encodes the search term, so spaces and symbols are safe in the URL.
        Uri.Builder builder = Uri.parse("http://play.google.com/store/search").buildUpon()
                .appendQueryParameter("q", searchTerm)
                .appendQueryParameter("c", "apps");

        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
    }

    public static String getAndRemoveStringExtra(Intent intent, String extraName) {
        if (intent == null) {
            return null;
        }

        String stringExtra = intent.getStringExtra(extraName);
        // The extra is consumed: a later read of the same Intent returns null for this name.
        intent.removeExtra(extraName);

        return stringExtra;
    }

    public static Serializable getAndRemoveSerializableExtra(Intent intent, String extraName) {
        if (intent == null) {
            return null;
        }

        Serializable serializableExtra = intent.getSerializableExtra(extraName);
        intent.removeExtra(extraName);
        return serializableExtra;
    }

    public static Intent createTextShareIntent(String textToShare) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);

        return intent;
    }

    public static Intent createNotificationChannelSettingsIntent(Context context, String notificationChannelIdString) {
        // Make sure the notification channels exist before opening the channel settings.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelHelper.createNotificationChannelIfNeeded(1, context, notificationManager);

        String packageName = context.getPackageName();
        return NotificationChannelHelper.getNotificationChannelSettingsIntent(packageName, notificationChannelIdString);
    }

    /**
     * Return the Intent contents formatted as a String.
     *
     * @param intent The Intent for which the string representation is desired.
     * @return A formatted String, based on the Intent contents, or "null" if the Intent was null.
     */
    public static String getIntentContents(Intent intent) {
        // A null Intent gives the literal text "null", not a null reference.
        return (intent == null) ? "null" : intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    /**
     * Attempt to format the contents of the provided Intent as a String, with redaction for certain extras. If an error occurs during formatting, return generic error messaging instead.
     *
     * @param intent The Intent for which the content description is desired.
     * @return A generic description of the Intent contents which have been redacted where necessary.
     */
    public static String getSafeIntentContents(Intent intent) {
        try {
            Intent safeIntent = new Intent(intent);

            // The copy is masked, so the caller's Intent keeps its real token value.
            if (safeIntent.hasExtra("EXTRA_SEAMLESS_LOGIN_TOKEN")) {
                safeIntent.putExtra("EXTRA_SEAMLESS_LOGIN_TOKEN", "XXXXXXXX");
            }

            return getIntentContents(safeIntent);
        } catch (Exception e) {
            // Errors become the returned text instead of being thrown, so logging an Intent cannot
            // fail here.
            return (e.getMessage() != null) ? e.getMessage() : "Failed to return safe Intent contents, reason unknown";
        }
    }

    public static void openFileOrPromptToInstallApp(File file, Context context) {
        try {
            Intent viewFileIntent = FileUtils.getViewFileIntent(context, file);

            context.startActivity(viewFileIntent);
        } catch (ActivityNotFoundException exception) {
            // The file couldn't be opened because the user doesn't have an app to view it.
            String fileExtension = FileUtils.getFileExtension(file);
            // Only CSV and PDF files lead to a store page. Any other type is just logged.
            if ("csv".equals(fileExtension)) {
                goToPlayStoreSearchTerm("csv", context);
            } else if (FileUtils.isPdfExtension(fileExtension)) {
                goToPlayStore("com.adobe.reader", context);
            } else {
                BaseLogger.w(exception, "Failed to find app to open file via intent");
            }
        }
    }

}
