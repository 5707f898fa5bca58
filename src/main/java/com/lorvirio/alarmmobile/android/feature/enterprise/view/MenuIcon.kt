/*
 * Icon kinds a unit row carries; IconMapper turns them into drawables.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view

enum class MenuIcon {
    NONE, RESIDENTIAL_GROUP_ICON, RESIDENTIAL_UNIT_ICON, COMMERCIAL_GROUP_ICON, COMMERCIAL_UNIT_ICON
}
