/*
 * Writes the user's chosen language and country as two strings in the private "LOCALE_PREFERENCES"
 * file.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;

/**
 * Keeps the language the user chose for the app.
 */
public class LocalePreferencesAdapter extends BasePreferencesAdapter {

    private static final String PREFERENCES_NAME = "LOCALE_PREFERENCES";
    private static final String LANGUAGE_KEY = "PREFERRED_LANGUAGE";
    private static final String COUNTRY_KEY = "PREFERRED_COUNTRY";

    public LocalePreferencesAdapter(Context context) {
        super(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public void savePreferredLocale(String language, String country) {
        // Language and country go under separate keys. The language write passes an extra false
        // flag, while the country write uses the two-argument form. This class only writes the
        // pair and offers no read method.
        putString(LANGUAGE_KEY, language, false);
        putString(COUNTRY_KEY, country);
    }
}
