/*
 * Immutable data class holding a group name, a document type code and a weight.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject

data class BottomSheetItem(
    val groupName: String,
    val documentType: Int,
    val weight: Int
)
