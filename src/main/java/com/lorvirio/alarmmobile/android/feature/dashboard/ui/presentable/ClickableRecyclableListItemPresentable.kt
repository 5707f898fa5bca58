/*
 * An abstract base for recyclable list-item presentables that wrap a covariant item and an
 * optional click behavior.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.Behavior

abstract class ClickableRecyclableListItemPresentable<out T>(
    val item: T,
    private var onItemClickBehavior: Behavior<*>? = null
) :
    RecyclableListItemPresentable
