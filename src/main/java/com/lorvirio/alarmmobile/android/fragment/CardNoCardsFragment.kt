package com.lorvirio.alarmmobile.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * This takes the place of cards on the dashboard when there are no elements to show on the card.
 */
abstract class CardNoCardsFragment : AlarmCardFragment() {

    private var root: LinearLayout? = null
    private var inflater: LayoutInflater? = null

    private var lastResponse: GetDashboardCardSettingsResponse? = null

    override fun canRefresh(): Boolean {
        return true
    }

    override fun init(view: View?) {
        // The progress bar is hidden as soon as the view is set up, so only the static prompt is
        // ever shown.
        mContainer!!.findViewById<View>(R.id.card_progress_bar).visibility = View.GONE
        root = view!!.findViewById(R.id.card_no_cards_root)
        inflater = LayoutInflater.from(alarmActivity)
        // Cleared so a re-created view does not reuse settings from an earlier one;
        // shouldRefreshCard() sets it again.
        lastResponse = null
    }


    protected abstract fun getCardDescriptionTextId(): Int


    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun shouldRefreshCard(): Boolean {
        // Without cached card settings the card is not refreshed; otherwise the response is kept
        // for noCardsShown().
        val response = getCachedResponse(GetDashboardCardSettingsResponse::class.java) ?: return false
        lastResponse = response

        return lastResponse == response
    }

    protected fun noCardsShown(): Boolean {
        // No cached settings, or a null list, counts as no cards shown.
        val cards = lastResponse?.dashboardCardSettingsList ?: return true

        // This is essentially shortcircuiting - we want to indicate the result of looking at all of
        // the editable cards, whether or not they shouldn't be shown. That's why we're basically
        // negating the return
        return !DashboardFragmentUtils.forEachEditableDashboardCard(
            cards!!,
            alarmApplication,
            true
        ) { }
    }

    override fun doRefreshCard() {
        mMainHeaderLayer.removeAllViews()
        // Both layers are cleared first so repeated refreshes never stack duplicate prompt views.
        root?.removeAllViews()
        // The header is passed only for layout params and the view is added below; if init() has
        // not run, inflater is null and nothing is drawn.
        val content = inflater?.inflate(R.layout.card_add_cards_item, mMainHeaderLayer, false)
            ?: return

        val icon = content.findViewById<ImageView>(R.id.card_icon)
        if (shouldShowCardIcon()) {
            BaseBrandingUtils.setImageViewTint(icon, alarmApplication.brandingManager.brandingColor)
        } else {
            icon.visibility = View.GONE
        }


        mMainHeaderLayer.addView(content)
        // Set after adding so the header wraps the prompt text.
        mMainHeaderLayer.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        content.findViewById<TextView>(R.id.card_text).apply {
            text = resources.getString(getCardDescriptionTextId())
            setTextColor(getColor(R.color.header_text_color))
        }
    }


    /**
     * Checks the cached dashboard card settings for editable cards.
     *
     * @return whether or not there are any editable cards.
     */
    protected fun doEditableCardsExist(): Boolean {
        // Reads through alarmApplication rather than the fragment, and yields false when nothing
        // is cached.
        val response = alarmApplication.getCachedResponse(GetDashboardCardSettingsResponse::class.java)
            ?: return false

        // The flag is false here but true in noCardsShown(), and the result is returned as is, not
        // negated.
        val shouldBeShown =
            DashboardFragmentUtils.forEachEditableDashboardCard(
                response.dashboardCardSettingsList,
                alarmApplication,
                false
            ) { }
        return shouldBeShown
    }

    /**
     * Subclasses return false to hide the icon; otherwise it is tinted with the brand color.
     */
    protected open fun shouldShowCardIcon(): Boolean {
        return true
    }
}
