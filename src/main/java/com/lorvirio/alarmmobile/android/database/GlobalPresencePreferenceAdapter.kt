package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Tracks whether the dashboard explainer dialog should appear, using a preferences adapter
 * obtained from InjectorUtils; the flag reads true until neverShowExplainerDialogOnDashboardAgain
 * stores false, and nothing here sets it back to true.
 */
class GlobalPresencePreferenceAdapter(context: Context, injectorUtils: InjectorUtils = InjectorUtils()) {

    object Keys {
        const val SHOW_EXPLAINER_DIALOG_PREFERENCES_KEY = "SHOW_EXPLAINER_DIALOG_ON_DASHBOARD"
    }

    companion object

    /**
     * Built once at construction from the given injectorUtils, which defaults to a new instance.
     */
    private val basePreferencesAdapter: BasePreferencesAdapter = injectorUtils.provideBasePreferencesAdapter(context)

    fun neverShowExplainerDialogOnDashboardAgain() {
        basePreferencesAdapter.putBoolean(Keys.SHOW_EXPLAINER_DIALOG_PREFERENCES_KEY, false)
    }

    fun shouldShowExplainerDialogOnDashboard(): Boolean {
        return basePreferencesAdapter.getBoolean(Keys.SHOW_EXPLAINER_DIALOG_PREFERENCES_KEY, true)
    }
}
