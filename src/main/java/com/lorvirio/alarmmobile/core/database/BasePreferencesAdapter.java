/*
 * Wraps one SharedPreferences store with typed put and get methods, writing through a single
 * editor that is created on first write and then reused. Each put either commits at once or, with
 * commit set to false, leaves the change pending on that shared editor. Reads go straight to the
 * store, so a pending value is not seen until something commits; remove and clear always commit,
 * taking any pending puts with them.
 */
package com.lorvirio.alarmmobile.core.database;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * Provides access to a preferences store.
 */
public class BasePreferencesAdapter {
    /**
     * Shared by all writes and kept after the first one, so uncommitted changes pile up on it
     * until the next commit.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;

    public BasePreferencesAdapter(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public BasePreferencesAdapter() {

    }

    /**
     * Called before every write so the editor exists; later calls keep the same editor and the
     * changes pending on it.
     */
    private void ensureEditor() {
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
    }


    public Set<String> getKeySet(){
        return mSharedPreferences.getAll().keySet();
    }

    public void putString(String item, String value) {
        putString(item, value, true);
    }

    /**
     * Example: putString("a", "x", false) followed by putInt("b", 1) stores both values, since the
     * second call commits the same editor that holds the first.
     */
    public void putString(String item, String value, boolean commit) {
        ensureEditor();
        mEditor.putString(item, value);
        if (commit) {
            mEditor.commit();
        }
    }

    /**
     * Returns defaultValue when the key is absent; a value put with commit false is not returned
     * until it is committed.
     */
    public String getString(String item, String defaultValue) {
        return mSharedPreferences.getString(item, defaultValue);
    }


    public void putLong(String item, long value) {
        putLong(item, value, true);
    }

    public void putLong(String item, long value, boolean commit) {
        ensureEditor();
        mEditor.putLong(item, value);
        if (commit) {
            mEditor.commit();
        }
    }

    public long getLong(String item, long defaultValue) {
        return mSharedPreferences.getLong(item, defaultValue);
    }


    public void putInt(String item, int value) {
        putInt(item, value, true);
    }

    public void putInt(String item, int value, boolean commit) {
        ensureEditor();
        mEditor.putInt(item, value);
        if (commit) {
            mEditor.commit();
        }
    }

    public int getInt(String item, int defaultValue) {
        return mSharedPreferences.getInt(item, defaultValue);
    }


    public void putStringSet(String item, Set<String> value) {
        putStringSet(item, value, true);
    }

    public void putStringSet(String item, Set<String> value, boolean commit) {
        ensureEditor();
        mEditor.putStringSet(item, value);
        if (commit) {
            mEditor.commit();
        }
    }

    public Set<String> getStringSet(String item, Set<String> defaultValue) {
        return mSharedPreferences.getStringSet(item, defaultValue);
    }


    public void putBoolean(String item, boolean value) {
        putBoolean(item, value, true);
    }

    public void putBoolean(String item, boolean value, boolean commit) {
        ensureEditor();
        mEditor.putBoolean(item, value);
        if (commit) {
            mEditor.commit();
        }
    }

    public boolean getBoolean(String item, boolean defaultValue) {
        return mSharedPreferences.getBoolean(item, defaultValue);
    }

    /**
     * Remove the given preference.
     */
    public void remove(String item) {
        ensureEditor();
        mEditor.remove(item);
        // Also commits any puts still pending from calls made with commit set to false.
        mEditor.commit();
    }

    /**
     * Clears all preferences
     */
    public void clear() {
        ensureEditor();
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * Returns true if the specified key exists in preferences storage.
     */
    public boolean contains(String key) {
        return mSharedPreferences.contains(key);
    }

}
