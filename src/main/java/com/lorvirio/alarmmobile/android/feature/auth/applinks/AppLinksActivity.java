/*
 * Handles an app-link launch by reading the URL from the launching intent's data and logging it
 * without its query. It then either logs out or turns the URL into a login intent started as a
 * fresh task. getAppLinkIntent picks an AppLinkParser method by URL prefix, and addExtrasToIntent
 * copies the resulting map onto the intent. With no URL, it logs an error and finishes the whole
 * task affinity.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks;

import android.content.Intent;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.activity.BaseActivity;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Map;

public class AppLinksActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intentWithAppLinkUrlAsData = getIntent();
        String appLinkUrl = intentWithAppLinkUrlAsData.getDataString();

        if (appLinkUrl != null) {
            BaseLogger.i("application launched by intent-filter for app link url: " + stripQuery(appLinkUrl));

            // Logout links are matched before any parsing, so they never reach AppLinkParser.
            if (appLinkUrl.startsWith("alarmmoni://logout")) {
                logout();
            } else {
                Intent loginToRun = getAppLinkIntent(appLinkUrl);
                loginToRun.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TASK only takes effect together with NEW_TASK; the pair clears the
                // existing task before the login screen starts.
                loginToRun.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginToRun.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(loginToRun);
            }
        } else {
            BaseLogger.e("AppLinksActivity. Failed to launch application: " + "app link URL was null");
            finishAffinity();
        }
    }

    public Intent getAppLinkIntent(String appLinkUrl) {
        Intent loginToRun = IntentUtils.createLoginIntent(this);
        Map<String, Object> map;

        AppLinkParser parser = new AppLinkParser();

        // Both login-as prefixes go to the login-as parser and the wizard prefix goes to its own;
        // every other URL is treated as a deep-redirect link.
        if (appLinkUrl.startsWith("alarmcom://loginaslogin/") || appLinkUrl.startsWith("alarmmoni://loginaslogin?")) {
            map = parser.getLoginAsIntentExtrasMap(appLinkUrl);
        } else if (appLinkUrl.startsWith("alarmmoni://genericwizardwebview?")) {
            map = parser.getGenericWizardWebViewIntentExtrasMap(appLinkUrl);
        } else {
            map = parser.getAppLinkIntentExtrasMap(appLinkUrl);
        }
        addExtrasToIntent(appLinkUrl, loginToRun, map);
        return loginToRun;
    }

    private void addExtrasToIntent(String appLinkUrl, Intent targetIntent, Map<String, Object> intentExtras) {
        for (String key : intentExtras.keySet()) {
            Object intentValue = intentExtras.get(key);

            // Null values, such as a cleared customer token or an absent query parameter, are
            // skipped so no null extra reaches the intent.
            if (intentValue == null) {
                BaseLogger.w(String.format("Unexpected null value for key-value pair. Key: %s -- url: %s", key, stripQuery(appLinkUrl)));
                continue;
            }

            if (intentValue instanceof Integer) {
                // Casting to the primitive selects the int, long or boolean putExtra overload, so
                // receivers read primitive extras. Values of any other type are logged and
                // dropped.
                targetIntent.putExtra(key, (int) intentValue);
            } else if (intentValue instanceof Long) {
                targetIntent.putExtra(key, (long) intentValue);
            } else if (intentValue instanceof String) {
                targetIntent.putExtra(key, (String) intentValue);
            } else if (intentValue instanceof Boolean) {
                targetIntent.putExtra(key, (boolean) intentValue);
            } else {
                BaseLogger.w(String.format("Unexpected intent parameter type for key-value pair <%s, %s> -- url: %s", key, intentValue.toString(), stripQuery(appLinkUrl)));
            }
        }
    }

    // query parameters can carry login tokens and keys, so they are left out of the logs
    private static String stripQuery(String url) {
        int queryStart = url.indexOf('?');
        return queryStart >= 0 ? url.substring(0, queryStart) : url;
    }
}
