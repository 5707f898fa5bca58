/*
 * Reports whether a configuration change is under way and whether tablet landscape mode applies.
 */
package com.lorvirio.alarmmobile.android.util

interface ConfigurationProvider {
    fun isConfigurationChanging(): Boolean
    fun isTabletLandscapeMode(): Boolean
}
