/*
 * Shows an informative text row by making the row and its subtitle visible and putting the
 * presentable's current value into the subtitle.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.InformativeTextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

/**
 * Informative Text item
 */
class InformativeViewHolder(
    presenter: SettingsFrameworkPresenter,
    view: ViewGroup): BaseItemViewHolder<InformativeTextSettingPresentable>(
    presenter,
    view
) {
    override fun updateContents(presentable: InformativeTextSettingPresentable?) {
        mRow.setVisibilityVisibleOrGone(true)
        mmSubtitle.setVisibilityVisibleOrGone(true)
        // A null presentable sends null text through the safe call instead of throwing.
        mmSubtitle.setText(presentable?.currentValue)
    }
}
