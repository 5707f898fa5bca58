/*
 * Fills a details row by putting the presentable's label into the title and its value into the
 * subtitle.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View

import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkDetailsTextPresentable

class WiFiNetworkDetailsTextViewHolder(itemView: View) :
    WiFiNetworkDetailsViewHolder<WiFiNetworkDetailsTextPresentable>(itemView) {

    /**
     * Bound once per holder, so update can reuse the same views across rebinds.
     */
    private val viewBinding = BasicSettingsLayoutBinding.bind(itemView)

    override fun update(presentable: WiFiNetworkDetailsTextPresentable) {
        viewBinding.settingsTitle.setText(presentable.label)
        viewBinding.settingsSubtitle.setText(presentable.value)
    }
}
