/*
 * Supplies a card overlay for one reader, using its name as the title and showing a given list of
 * buttons. Clicks go to an optional listener. A title click is forwarded as is, and a button click
 * is forwarded with the reader's device id, name, current status and the tapped button's
 * desiredStatus. Malfunction state, content description and checkboxes are fixed to none.
 */
package unnamed

import android.content.Context

import com.lorvirio.alarmmobile.android.view.CardOverlay
import com.lorvirio.alarmmobile.android.view.CardOverlayAdapter

class CardReaderOverlayAdapter(
        overlay: CardOverlay?,
        context: Context?,
        private val readerName: CharSequence,
        private val readerStatus: Int,
        private val readerDeviceId: Int,
        private val buttons: List<ReaderCardButton>
) : CardOverlayAdapter(overlay, context) {

    /**
     * While null, title and button clicks are silently ignored.
     */
    private var clickListener: ReaderOverlayClickListener? = null

    fun setClickListener(clickListener: ReaderOverlayClickListener?) {
        this.clickListener = clickListener
    }

    override fun getTitleText(): CharSequence {
        return readerName
    }

    override fun getCardButtons(): List<ReaderCardButton> {
        return buttons
    }

    override fun buttonTitleClicked() {
        clickListener?.onOverlayTitleClick()
    }

    override fun buttonAtPositionClicked(position: Int) {
        // position indexes the button list directly, so it must lie within that list. For example,
        // with buttons whose desiredStatus values are 1 and 2, tapping position 1 reports
        // desiredStatus 2 alongside the unchanged readerStatus.
        clickListener?.onReaderOverlayButtonClick(readerDeviceId, readerName, readerStatus, buttons[position].desiredStatus)
    }

    /**
     * Never reports a malfunction, which is why the malfunction text below is empty.
     */
    override fun isDeviceInMalfunction(): Boolean = false

    override fun deviceMalfunctionText(): String = ""

    override fun getContentDescription(): String = ""

    /**
     * Null means this card has no checkboxes.
     */
    override fun getCardCheckBoxes() = null

    /**
     * Adds desiredStatus, the value reported to the listener when this button is tapped.
     */
    class ReaderCardButton(
        title: String?,
        iconResId: Int,
        colorResId: Int,
        val desiredStatus: Int
    ) : CardButton(title, iconResId, colorResId)

    /**
     * Gives the listener the device id, title, current status and target status, enough to act on
     * a tap without holding the adapter.
     */
    interface ReaderOverlayClickListener {
        fun onOverlayTitleClick()
        fun onReaderOverlayButtonClick(readerDeviceId: Int, title: CharSequence, status: Int, desiredStatus: Int)
    }
}
