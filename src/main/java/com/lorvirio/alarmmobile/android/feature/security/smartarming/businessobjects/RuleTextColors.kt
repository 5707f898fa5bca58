/*
 * Pairs two Int values, primary and secondary, for rule text.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

data class RuleTextColors(
    val primaryColor: Int,
    val secondaryColor: Int
)
