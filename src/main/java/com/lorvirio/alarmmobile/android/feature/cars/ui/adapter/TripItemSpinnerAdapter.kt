/*
 * Shows the selected trip in a spinner as a header row with the trip number and start time, adding
 * the date and a baseline at the day's boundaries. Only the selected-item view is customized.
 * Dropdown rows come from the base adapter with the standard dropdown layout passed to it. Each
 * header row also gets an accessibility description built separately, with a full-month date and a
 * spoken form of the time.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.lorvirio.alarmmobile.android.feature.cars.ui.model.SpinnerTripItem
import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.android.util.appendWithSpace

import java.util.Date

class TripItemSpinnerAdapter(context: Context, private val spinnerTripItemList: List<SpinnerTripItem>) : ArrayAdapter<SpinnerTripItem>(context, android.R.layout.simple_spinner_dropdown_item, spinnerTripItemList) {

    /**
     * The convertView argument is ignored, so every call inflates a new row. The date and baseline
     * keep the visibility the layout declares unless the index tests below switch them on.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.car_trip_details_header_text_layout, parent, false)

        val dateTextView = view.findViewById<TextView>(R.id.date_text_view)!!
        val tripNumberTimeTextView = view.findViewById<TextView>(R.id.trip_number_time_text_view)!!
        val baseLineView = view.findViewById<View>(R.id.base_line_view)!!

        val spinnerTripItem = spinnerTripItemList[position]

        // if this is the first trip of the day, show the date
        if (spinnerTripItem.tripIndex == spinnerTripItem.totalTripsForDay - 1) {
            dateTextView.visibility =View.VISIBLE
            dateTextView.text = StringUtils.getDateFormatted(parent.context, spinnerTripItem.tripTime.time, DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR)
        }

        // if this is the last trip of the day, show the baseline
        if (spinnerTripItem.tripIndex == 0) {
            baseLineView.visibility = View.VISIBLE
        }

        // format the time and trip number
        val time = CarUtils.getCarTripTimeFormatted(parent.context, spinnerTripItem.tripTime)
        // Example: with 3 trips in a day, index 2 becomes trip 1 and index 0 becomes trip 3.
        val trip = spinnerTripItem.totalTripsForDay - spinnerTripItem.tripIndex
        // set the text
        tripNumberTimeTextView.text = context.getString(R.string.car_trip_details_trip_number_time, trip, time)

        // Gives screen readers a fuller phrasing than the visible text: the full-month date, the
        // trip number and the spoken time.
        view.contentDescription = getDropdownViewTalkBack(spinnerTripItem.tripTime, trip, time, )

        return view
    }

    /**
     * Joins the date, the trip number and the time with spaces through appendWithSpace, in that
     * fixed order. The time arrives already formatted, so the spoken form is built from the same
     * string the row displays.
     */
    private fun getDropdownViewTalkBack(startTime: Date, trip: Int, time: String): SpannableStringBuilder {
        val contentDesc = SpannableStringBuilder()

        val startTimeDateString = CarUtils.getCarTripDateFormattedFullMonth(context, startTime.time)
        contentDesc.appendWithSpace(startTimeDateString)
        val tripNumberString = context.getString(R.string.car_accessibility_trip_number, trip)
        contentDesc.appendWithSpace(tripNumberString)
        val timeTalkBack = CarUtils.getCarTripTimeTalkBack(context, startTime, time)
        contentDesc.appendWithSpace(timeTalkBack)

        return contentDesc
    }
}
