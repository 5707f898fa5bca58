/*
 * Binds a boolean debug toggle to a preferences store, using the feature's string form as the key
 * and its declared default when no value is stored.
 */
package com.lorvirio.alarmmobile.android.debug

import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Each write stores the value before passing it to onUpdate; by default the session isn't cleared
 * and both callbacks do nothing.
 */
class SharedPrefsDebugFeatureToggleItem(
    debugFeature: DebugFeature,
    private val preferencesAdapter: BasePreferencesAdapter,
    shouldClear: Boolean = false,
    onUpdate: (Boolean) -> Unit = {},
    onBackPressedFunc: (AlarmMobile) -> Unit = {}
) : DebugFeatureToggleItem(
    featureName = debugFeature.featureName,
    requiresClearSession = shouldClear,
    readFunc = { preferencesAdapter.getBoolean(debugFeature.toString(), debugFeature.defaultValue) },
    writeFunc = {
        preferencesAdapter.putBoolean(debugFeature.toString(), it)
        onUpdate(it)
        Unit
    },
    onBackPressedFunc = onBackPressedFunc
)
