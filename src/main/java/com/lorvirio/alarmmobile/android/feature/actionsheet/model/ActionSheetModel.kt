/*
 * Holds one pager page: untyped items in a List<Any> and the buttons for that page.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.model

data class ActionSheetModel (
    val actionSheetItems: List<Any>,
    val actionSheetButtons: List<ActionSheetButtonModel>
)
