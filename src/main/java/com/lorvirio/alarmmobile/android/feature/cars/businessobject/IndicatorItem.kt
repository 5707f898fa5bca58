/*
 * Immutable holder pairing an icon resource id with description and value text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

class IndicatorItem(val iconResId: Int, val description: String, val value: String)
