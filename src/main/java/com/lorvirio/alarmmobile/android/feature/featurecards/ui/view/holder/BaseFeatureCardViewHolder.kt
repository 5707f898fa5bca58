package com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.featurecards.ui.view.FeatureCardView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.CardOverlay
import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView

/**
 * A view holder representing a feature card.
 *
 * The view is mostly empty and must have its contents container filled in in
 * order to be presented to the user.
 *
 * This class provides/implements most elements in a feature card except for
 * the contents view. An overlay is added to the card if indicated in the
 * constructor.
 *
 * @param itemView The root layout of the feature card.
 * @param contentView The layout of the contents of the feature card. Null if
 *                    it will be added after this view holder is instantiated.
 * @param showOverlay Whether an overlay should be added to this view holder.
 */
abstract class BaseFeatureCardViewHolder(

        itemView: View,

        contentView: View?,

        showOverlay: Boolean

) : RecyclerView.ViewHolder(itemView), FeatureCardView {

    // The container of the feature card's contents.
    private val cardContentsContainer: ViewGroup =
            itemView.findViewById(R.id.feature_card_contents_container)

    // The title of the feature card.
    private val cardTitle: TextView =
            itemView.findViewById(R.id.feature_card_title)

    // The container of header glyphs of the card.
    protected val cardHeaderGlyphsContainer: ViewGroup =
            itemView.findViewById(R.id.feature_card_header_glyphs_container)

    // The progress bar of the feature card.
    protected val progressBar: IndeterminateProgressBarView =
            itemView.findViewById(R.id.feature_card_progress_bar)

    // The container of the card's overlay.
    private val cardOverlayContainer: ViewGroup =
            itemView.findViewById(R.id.feature_card_overlay_container)

    // The overlay for the feature card.
    protected val cardOverlay: CardOverlay = CardOverlay(itemView.context)

    /**
     * Runs after the property initializers, so every findViewById lookup above has already run; a
     * missing id fails at construction.
     */
    init {
        // When contentView is null, the subclass must add the contents to the container later.
        if (contentView != null) {
            cardContentsContainer.addView(contentView)
        }
        // Without showOverlay, cardOverlay is still created but never attached, so showing it has
        // no visible effect.
        if (showOverlay) {
            // A generated id gives the overlay an id that does not clash with other views.
            cardOverlay.id = View.generateViewId()
            // The overlay starts hidden until a subclass makes it visible.
            cardOverlay.visibility = View.GONE
            cardOverlayContainer.addView(cardOverlay)
        }
    }

    /**
     * Method that is called when this view is attached to a window. Can be
     * used to do things that need view measurements for e.g., whenever
     * animations are used.
     */
    open fun onViewAttachedToWindow() {
        // Do nothing
    }

    /**
     * Updates this view holder's view with the data at a particular position
     * in the adapter's data set.
     *
     * @param position The position in the adapter's data set of the item
     *                 represented in this view holder's view.
     */
    abstract fun update(position: Int)

    override fun setCardTitle(title: String) {
        cardTitle.text = title
    }
}
