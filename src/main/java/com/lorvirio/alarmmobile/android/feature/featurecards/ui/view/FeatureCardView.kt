package com.lorvirio.alarmmobile.android.feature.featurecards.ui.view

/**
 * An interface that allows clients of a Feature Card to interact with it in
 * order to update it's contents.
 */
interface FeatureCardView {

    /**
     * Updates the title text view for the card.
     *
     * @param title The text to set as the card's title.
     */
    fun setCardTitle(title: String)
}
