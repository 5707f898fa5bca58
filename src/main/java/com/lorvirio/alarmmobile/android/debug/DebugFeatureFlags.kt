/*
 * Keeps debug-menu feature flags and the selected server endpoint in a private SharedPreferences
 * file. It also describes them as toggle, button, drop-down and radio items for a debug screen.
 * The init block opens the preferences through the app context and loads each flag, and each
 * property setter then writes its value straight back, so items built by the getters read and
 * change the same persisted state. The item lists are rebuilt on every access. The environment
 * radio item sends a "Custom" choice through an input dialog, and that dialog's result goes to the
 * hosting activity rather than to this object.
 */
package com.lorvirio.alarmmobile.android.debug

import android.content.Context
import android.net.InetAddresses
import android.util.Patterns
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.AppInstanceHolder
import com.lorvirio.alarmmobile.android.activity.BaseActivity
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Each constant below is the preference key for the property of the matching name, so renaming one
 * leaves any value already stored under the old key unread.
 */
object DebugFeatureFlags {
    private const val SELECTED_ENDPOINT = "SELECTED_ENDPOINT"
    private const val USE_BOTTOM_NAV = "USE_BOTTOM_NAV"
    private const val USE_NEW_EVENT_HISTORY = "USE_NEW_EVENT_HISTORY"
    private const val USE_REAL_TIME_UPDATES = "USE_REAL_TIME_UPDATES"
    private const val USE_SMART_ARMING = "USE_SMART_ARMING"
    private const val USE_SEASONAL_OVERLAY = "USE_SEASONAL_OVERLAY"
    private const val SUPPORT_DOORBELLS_IN_VIDEO_CARD = "SUPPORT_DOORBELLS_IN_VIDEO_CARD"
    private const val MULTI_VIDEO = "MULTI_VIDEO"
    private const val USE_ACTION_SHEETS = "USE_ACTION_SHEETS"

    /**
     * Assigned only in init, and it must be set before any setter runs, because every setter and
     * isFeatureEnabled write or read through it.
     */
    private val preferencesAdapter: BasePreferencesAdapter

    /**
     * Property initializers set the backing field without calling the setter, so these defaults
     * are not written out. The setter writes through on every assignment, even when the value is
     * unchanged.
     */
    @JvmStatic
    var selectedEndpoint: String = ""
        set(value) {
            field = value
            preferencesAdapter.putString(SELECTED_ENDPOINT, value)
        }
    @JvmStatic
    var useBottomNav = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(USE_BOTTOM_NAV, value)
        }

    @JvmStatic
    var useNewEventHistory = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(USE_NEW_EVENT_HISTORY, value)
        }
    @JvmStatic
    var useRealTimeUpdates = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(USE_REAL_TIME_UPDATES, value)
        }
    @JvmStatic
    var useSmartArming = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(USE_SMART_ARMING, value)
        }
    @JvmStatic
    var useSeasonalOverlay = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(USE_SEASONAL_OVERLAY, value)
        }
    @JvmStatic
    var shouldSupportDoorbellsInVideoCard = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(SUPPORT_DOORBELLS_IN_VIDEO_CARD, value)
        }

    @JvmStatic
    var isMultiVideoEnabled = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(MULTI_VIDEO, value)
         }

    @JvmStatic
    var useActionSheets = false
        set(value) {
            field = value
            preferencesAdapter.putBoolean(USE_ACTION_SHEETS, value)
        }

    /**
     * The adapter has to be created before the assignments below, because each of them goes
     * through a setter that writes to it. As a result, loading writes each stored value, or its
     * default when the key is missing, back to the file.
     */
    init {
        val context = AppInstanceHolder().getAppInstance().context
        preferencesAdapter = BasePreferencesAdapter(
            context.getSharedPreferences(
                "DEBUG_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            )
        )
        selectedEndpoint = preferencesAdapter.getString(SELECTED_ENDPOINT, "")
        useBottomNav = preferencesAdapter.getBoolean(USE_BOTTOM_NAV, false)
        useNewEventHistory = preferencesAdapter.getBoolean(USE_NEW_EVENT_HISTORY, false)
        useRealTimeUpdates = preferencesAdapter.getBoolean(USE_REAL_TIME_UPDATES, false)
        useSmartArming = preferencesAdapter.getBoolean(USE_SMART_ARMING, false)
        useSeasonalOverlay = preferencesAdapter.getBoolean(USE_SEASONAL_OVERLAY, false)
        shouldSupportDoorbellsInVideoCard =
            preferencesAdapter.getBoolean(SUPPORT_DOORBELLS_IN_VIDEO_CARD, false)
        isMultiVideoEnabled = preferencesAdapter.getBoolean(MULTI_VIDEO, false)
        useActionSheets = preferencesAdapter.getBoolean(USE_ACTION_SHEETS, false)
    }

    /**
     * Provides a list of feature toggle items for display on the debug menu.
     *
     * @return A list of feature toggle items.
     */
    val featureToggleItems: List<DebugFeatureToggleItem>
        get() {
            // The item reads and writes the property through lambdas instead of copying its value,
            // so the menu always shows the current flag. The last lambda is a no-op.
            val useBottomNav = DebugFeatureToggleItem("Use Bottom Navigation",
                true,
                { DebugFeatureFlags.useBottomNav },
                { isEnabled -> DebugFeatureFlags.useBottomNav = isEnabled },
                { })
            val useNewEventHistory = DebugFeatureToggleItem("Show New Event History UI",
                true,
                { DebugFeatureFlags.useNewEventHistory },
                { isEnabled -> DebugFeatureFlags.useNewEventHistory = isEnabled },
                { })
            val showSeasonalOverlay = DebugFeatureToggleItem(
                "Show seasonal overlay",
                false,
                { DebugFeatureFlags.useSeasonalOverlay },
                { isEnabled -> DebugFeatureFlags.useSeasonalOverlay = isEnabled },
                { })
            val shouldSupportDoorbells = DebugFeatureToggleItem(
                "Should Support Doorbells in Video Card",
                false,
                { DebugFeatureFlags.shouldSupportDoorbellsInVideoCard },
                { isEnabled ->
                    DebugFeatureFlags.shouldSupportDoorbellsInVideoCard = isEnabled
                },
                { })
            val useSmartArming = DebugFeatureToggleItem("Show Smart Arming",
                true,
                { DebugFeatureFlags.useSmartArming },
                { isEnabled -> DebugFeatureFlags.useSmartArming = isEnabled },
                { })
            val enableMultiVideo = buildMultiVideoToggleItem()
            val actionSheets = DebugFeatureToggleItem(
                "Show ActionSheets",
                false,
                { DebugFeatureFlags.useActionSheets },
                { x ->
                    DebugFeatureFlags.useActionSheets = x
                },
                { }
            )
            // The fixed items appear in this order, not in the order they are built above; smart
            // arming, for example, is built fifth but shown third.
            val items: ArrayList<DebugFeatureToggleItem> = arrayListOf(
                useBottomNav,
                useNewEventHistory,
                useSmartArming,
                shouldSupportDoorbells,
                showSeasonalOverlay,
                enableMultiVideo,
                actionSheets
            )
            // Each DebugFeature whose shouldBeIncluded() returns true is appended after the fixed
            // items, in values() order, and is backed by the same adapter that isFeatureEnabled
            // reads.
            for (feature in DebugFeature.values()) {
                if (feature.shouldBeIncluded()) {
                    items.add(SharedPrefsDebugFeatureToggleItem(feature, preferencesAdapter))
                }
            }
            return items
        }

    /**
     * Has the same shape as the inline items and returns a new instance on each call.
     */
    private fun buildMultiVideoToggleItem(): DebugFeatureToggleItem {
        return DebugFeatureToggleItem("Enable Multi-Video",
            false,
            { DebugFeatureFlags.isMultiVideoEnabled },
            { isEnabled -> DebugFeatureFlags.isMultiVideoEnabled = isEnabled },
            { })
    }

    /**
     * Provides a list of button items for display on the debug menu.
     *
     * @return A list containing the button titles and their click listeners.
     */
    val featureButtonItems: List<DebugFeatureButtonItem>
        get() {
            // Clicking it throws an uncaught CrashlyticsException from the click handler, which
            // crashes the app on purpose.
            val crashlyticsButton = DebugFeatureButtonItem("Crashlytics",
                "Test Crash",
                { throw CrashlyticsException("Test Crash") })
            return arrayListOf(crashlyticsButton)
        }

    /**
     * Tells whether the given debug feature is enabled, falling back to its default value.
     *
     * @return Whether the feature is enabled.
     */
    fun isFeatureEnabled(debugFeature: DebugFeature): Boolean {
        // Reads preferences on every call instead of caching, using the feature's toString() as
        // the key. A key that was never written yields the feature's defaultValue.
        return preferencesAdapter.getBoolean(debugFeature.toString(), debugFeature.defaultValue)
    }

    /**
     * Debug features with multiple parameters
     * can be added here as drop downs. Current example only has two hardcoded values.
     */
    val featureDropDownItems: List<DebugFeatureDropDownItem>
        get() {
            // The label lambda checks useRealTimeUpdates each time it runs, so the shown text
            // follows later changes to the flag.
            val realTimeEventToggleItem =
                DebugFeatureDropDownItem(
                    "Real-Time Updates",
                    { if (useRealTimeUpdates) "Enabled" else "Disabled" },
                    buildRealTimeUpdatesDropDown
                )
            return listOf(
                realTimeEventToggleItem
            )
        }

    /**
     * Builds a new environment item on each access.
     */
    val featureRadioItems: List<DebugFeatureRadioItem>
        get() = listOf(buildChangeEnvironmentFeature())

    private fun showDialog(context: Context) {
        (context as BaseActivity).showFragmentDialog(
            AlarmDialogFragmentNew.Builder(context as DialogListener, 993)
                .message("Note: You must specify the scheme yourself, e.g. \"http://\" or \"https://\"")
                .input("https://")
                .build()
        )
    }

    private fun buildChangeEnvironmentFeature(): DebugFeatureRadioItem {
        // The options are the endpoint map's keys in the map's iteration order, and every position
        // below is an index into this list.
        val possibleEndpoints = AlarmMobileSettings.endpointsMap.keys.toList()
        return DebugFeatureRadioItem(
            featureName = "Environment",
            requiresClearSession = true,
            selectedPositionNotFound = { currentEndpoint ->
                if (currentEndpoint.isEmpty()) {
                    // This branch runs when the stored endpoint is not one of the options. An
                    // empty value selects the build type's default key, and indexOf returns -1 if
                    // that key is absent from the map.
                    val debugEndpointForBuild: String =
                        AlarmMobileSettings.getDefaultDebugEndpointForBuildType()
                    possibleEndpoints.indexOf(debugEndpointForBuild)
                } else if (isValidAddress(currentEndpoint)) {
                    possibleEndpoints.indexOf("Custom")
                } else {
                    0
                }
            },
            showSecondaryText = { index ->
                index == possibleEndpoints.indexOf(
                    "Custom"
                )
            },
            readFunc = { selectedEndpoint },
            readOptionsFunc = { possibleEndpoints },
            writeFunc = {text, context ->
                if (text == "Custom") {
                    // Choosing Custom leaves selectedEndpoint unchanged; a value can only come in
                    // through the dialog listener.
                    showDialog(context)
                } else {
                    // Stores the map key itself, not whatever value the map holds for it.
                    selectedEndpoint = text
                }
            },
            onBackPressedFunc = {it.onEnvironmentChanged()}
        )
    }


    /**
     * The scheme is removed first and the check runs on what remains. Host names are not numeric
     * addresses, so they fail on both branches.
     */
    fun isValidAddress(address: String): Boolean {
        val str = StringUtils.stripHttpSchemeFromUrl(address)
        // InetAddresses.isNumericAddress accepts IPv4 and IPv6 literals. The other branch uses the
        // regex from Patterns.IP_ADDRESS instead.
        return if (BaseVersionUtils.isVersionAtLeast10()) {
            InetAddresses.isNumericAddress(str)
        } else {
            Patterns.IP_ADDRESS.matcher(str).matches()
        }
    }
}
