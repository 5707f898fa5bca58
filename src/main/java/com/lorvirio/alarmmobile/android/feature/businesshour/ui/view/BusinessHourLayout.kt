/*
 * Custom LinearLayout that builds business-hour rows inside its card_business_hour_root container.
 * Each event row is inflated and filled with a glyph, a description and a relative time. A plain
 * row is appended to the container. A dropdown row is instead kept in dropdownItem, with an
 * animation helper that toggles it and reports the open state to the footer controller.
 * addViewMoreRow appends a centred text row. Clicking it updates the history fragment's filters,
 * toggles the history drawer, logs an analytics event and dismisses the dialog. The private
 * view-more helpers read a lateinit field that only addViewMoreRow assigns.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.getBusinessHourEventTypeGlyph
import com.lorvirio.alarmmobile.android.feature.businesshour.ui.fragment.AdtBusinessHourDialogFragment
import com.lorvirio.alarmmobile.android.fragment.CardBusinessHourFragment
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.DrawerController
import com.lorvirio.alarmmobile.android.util.FooterController
import com.lorvirio.alarmmobile.android.util.ScreenUtils
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.view.BusinessHourItem
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

import java.util.HashMap

class BusinessHourLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    companion object {
        /**
         * Converted to pixels through ScreenUtils.dpToPixels when the view-more row is built.
         */
        const val VIEW_MORE_ROW_HEIGHT_DP = 32f
    }

    /**
     * Set only by the dropdown branch. A second dropdown call overwrites both this field and the
     * helper.
     */
    var dropdownItem: View? = null
        private set
    var dropdownAnimationHelper: SlideUpDownAnimationHelper? = null
        private set
    /**
     * Assigned at the start of addViewMoreRow, before the helpers that read it run.
     */
    private lateinit var viewMoreTextView: TextView

    fun addBusinessHourItem(
        businessHourItem: EventHistoryItem,
        isDropdown: Boolean,
        drawerController: DrawerController?,
        footerController: FooterController?
    ) {
        // Wraps the event to produce the description text and the relative time shown in the row.
        val eventItem = BusinessHourItem(businessHourItem, businessHourItem.eventDate, context, drawerController)
        val rootContainer =
            findViewById<LinearLayout>(R.id.card_business_hour_root)
        // attachToRoot is false, so the row takes the container's layout params but is not added.
        // The branch at the end decides whether it joins the container.
        val rootItemLayout = LayoutInflater.from(context).inflate(
            R.layout.card_business_hour_item,
            rootContainer, false
        )
        val cardItem =
            rootItemLayout.findViewById<LinearLayout>(R.id.card_business_item_all)

        val statusGlyph =
            cardItem.findViewById<ImageView>(R.id.card_business_hour_status_glyph_medium)
        statusGlyph.setImageResource(businessHourItem.getBusinessHourEventTypeGlyph(true))

        val textView = cardItem.findViewById<TextView>(R.id.card_business_hour_event_text)
        textView.text = eventItem.getEventDescription()

        val timestamp = cardItem.findViewById<TextView>(R.id.card_business_hour_time_stamp)
        // Computed once and reused for both the visible timestamp and the accessibility
        // description.
        val relativeTimestamp = eventItem.getBusinessHourRelativeTime(businessHourItem.eventDateParsed, context)
        timestamp.text = relativeTimestamp

        // Combines the description and the relative time so a screen reader announces the row as
        // one item.
        cardItem.contentDescription = resources.getString(R.string.business_hour_event_description, eventItem.getEventDescription(), relativeTimestamp)

        // A tint of -1 means none; any other value is treated as a colour resource id and resolved
        // with getColor.
        if (businessHourItem.businessHourEventTypeGlyphTint != -1) {
            BaseBrandingUtils.setImageViewTint(
                statusGlyph,
                context.getColor(businessHourItem.businessHourEventTypeGlyphTint)
            )
        }

        // In dropdown mode the row is not added to rootContainer here; it is only stored in
        // dropdownItem.
        if (isDropdown) {
            // Set up the dropdown behavior
            val dropdownArrow =
                cardItem.findViewById<ImageView>(R.id.card_business_arrow)
            this.dropdownItem = rootItemLayout
            dropdownAnimationHelper = SlideUpDownAnimationHelper(
                rootContainer,
                cardItem,
                dropdownArrow
            )
            dropdownArrow.visibility = VISIBLE
            cardItem.setOnClickListener {
                // The expanded state is read before performAnimation runs. A collapsed row
                // therefore reports the footer as opening (true), and an expanded one as closing
                // (false).
                val isOpeningFooterDrawer = !dropdownAnimationHelper!!.isExpanded
                dropdownAnimationHelper!!.performAnimation()
                if (isOpeningFooterDrawer) {
                    footerController?.setFooterOpen(CardBusinessHourFragment::class.java, true)
                } else {
                    footerController?.setFooterOpen(CardBusinessHourFragment::class.java, false)
                }
            }
        } else {
           rootContainer.addView(rootItemLayout)
        }
    }

    fun setEventLinearLayoutMargin() {
        val margins = ScreenUtils.dpToPixels(4f)
        val layoutBusinessHour = findViewById<LinearLayout>(R.id.card_business_hour_root)
        // The cast throws if the container's parameters are not LinearLayout.LayoutParams.
        val layoutParams = layoutBusinessHour.layoutParams as LayoutParams
        layoutParams.setMargins(0 , margins, 0, 0)
        // Assigning the parameters back requests a new layout pass; mutating them through
        // setMargins alone does not.
        layoutBusinessHour.layoutParams = layoutParams
    }

    private fun setViewMoreColor() {
        viewMoreTextView.setTextColor(context.getColor(R.color.action_icon_blue))
    }

    private fun setViewMoreMargin() {
    }

    private fun setViewMoreClickListener(
        alarmFragmentActivity: BaseAlarmFragmentActivity,
        drawerController: DrawerController?,
        businessHourDialogFragment: AdtBusinessHourDialogFragment?,
        filterType: String
    ) {
        viewMoreTextView.setOnClickListener {
            // The cast throws if the lookup returns null or a fragment of another type.
            val historyFragment: HistoryFragment =
                alarmFragmentActivity.getFragmentById(R.id.fragment_history) as HistoryFragment
            // Both arguments are strings: the last-25-events time frame and this card's filter
            // type.
            historyFragment.setAndUpdateHistoryFilters(
                TimeFrameFilterEnum.LAST_25_EVENTS.value.toString(),
                filterType
            )

            // With a null drawer controller the drawer is not toggled. The filters are still
            // updated and the dialog is still dismissed.
            drawerController?.toggleHistory()

            val prop = HashMap<String, String>().apply {
                put("ADT", "false")
            }

            ADCAnalyticsUtilsActions.feature(
                "Business Hour",
                "Dashboard",
                "View More",
                prop
            )

            // A null fragment means nothing is dismissed.
            businessHourDialogFragment?.dismissDialog()
        }
    }

    /**
     * Each call creates and appends a new TextView and points viewMoreTextView at it. Calling
     * twice shows two rows, and the field tracks only the latest one.
     */
    fun addViewMoreRow(
        alarmActivity: BaseAlarmFragmentActivity,
        drawerController: DrawerController?,
        businessHourDialogFragment: AdtBusinessHourDialogFragment?,
        filterType: Int
    ) {
        viewMoreTextView = TextView(context)
        viewMoreTextView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPixels(
            VIEW_MORE_ROW_HEIGHT_DP))
        viewMoreTextView.gravity = Gravity.CENTER
        viewMoreTextView.text = resources.getString(R.string.view_more_text)

        setViewMoreColor()
        setViewMoreMargin()
        // The filter type is turned into a string because setAndUpdateHistoryFilters takes string
        // arguments.
        setViewMoreClickListener(
            alarmActivity,
            drawerController,
            businessHourDialogFragment,
            filterType.toString()
        )

        val rootContainer = findViewById<LinearLayout>(R.id.card_business_hour_root)
        rootContainer.addView(viewMoreTextView)
    }
}
