package com.lorvirio.alarmmobile.android.util.collection

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.moni.R

/**
 * Resource collection for a list of tuple items.
 */
abstract class ItemResourcesCollection(
    @StringRes itemListNameRes: Int,
    @StringRes pollingTitleRes: Int = R.string.empty_string
) : BaseResourcesCollection<ResTuple>(itemListNameRes, pollingTitleRes)
