package com.lorvirio.alarmmobile.android.util.collection

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.moni.R

/**
 * Resource collection for a list of tuple items.
 */
abstract class ItemResourcesCollection(
    numItems: Int,
    @StringRes accessibilityInstructionRes: Int = R.string.empty_string
) : BaseResourcesCollection<ResTuple>(numItems, accessibilityInstructionRes)
