/*
 * Each time the screen starts, it shows a progress indicator and asks for the site info. The reply
 * fills a vertical layout with one phone-type EditText per number, replacing earlier fields. Save
 * collects the trimmed, non-empty fields in their shown order, checks their characters and sends
 * them. A successful save reply goes back, and a failed one shows an error dialog. Only replies
 * tagged with the get or set request class reach doHandleUpdate.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSSiteInfoRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSSiteInfoResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetCSSiteInfoRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetCSSiteInfoResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The phone numbers the monitoring station calls at the premises, in calling order; editable with
 * Save. Numbers may only hold the characters the station accepts.
 */
class CSLocationPhoneNumberFragment : AlarmFragment() {

    /**
     * Holds only the EditTexts that showNumbers adds; save relies on this when it casts every
     * child to EditText.
     */
    private lateinit var numbersLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        numbersLayout = LinearLayout(inflater.context)
        numbersLayout.orientation = LinearLayout.VERTICAL
        return numbersLayout
    }

    override fun onStart() {
        super.onStart()
        showProgressIndicator(false)
        // This runs on every start, so coming back to the screen reloads the numbers and drops
        // unsaved edits once the reply arrives.
        queueBaseModelRequest(GetCSSiteInfoRequest(selectedCustomerId))
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        addStringMenuItem(menu, 1, R.string.save).actionView?.setOnClickListener { save() }
    }

    private fun showNumbers(numbers: List<String>) {
        // Cleared first so that a later reply replaces the fields instead of appending to them.
        numbersLayout.removeAllViews()
        numbers.forEach { number ->
            val input = EditText(numbersLayout.context)
            input.inputType = InputType.TYPE_CLASS_PHONE
            input.setText(number)
            numbersLayout.addView(input)
        }
    }

    private fun save() {
        // Blank fields are dropped, so emptying a field removes that number from the list that is
        // sent.
        val numbers = (0 until numbersLayout.childCount)
            .map { (numbersLayout.getChildAt(it) as EditText).text.toString().trim() }
            .filter { it.isNotEmpty() }
        // Every character must be a digit, +, -, (, ) or a space. For example, "(555) 010-2000"
        // passes, while "555x1" shows the dialog and nothing is sent.
        if (numbers.any { number -> !number.all { it.isDigit() || it in "+-() " } }) {
            alarmActivity.showGenericFragmentDialog(R.string.cs_valid_phone_number_characters)
            return
        }
        showProgressIndicator(false)
        queueBaseModelRequest(SetCSSiteInfoRequest.phoneNumbers(selectedCustomerId, numbers))
    }

    override fun isUpdateRelevant(tag: String?) =
        GetCSSiteInfoRequest::class.java.canonicalName == tag || SetCSSiteInfoRequest::class.java.canonicalName == tag

    override fun <T : BaseResponse?> doHandleUpdate(response: T, responseExtras: Bundle?) {
        hideProgressIndicator()
        when (response) {
            is GetCSSiteInfoResponse -> showNumbers(response.sitePhoneNumbers)
            is SetCSSiteInfoResponse -> if (response.isSuccess) {
                activity?.onBackPressed()
            } else {
                alarmActivity.showGenericFragmentDialog(R.string.cs_error_while_saving)
            }
        }
    }

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.cs_settings_title

    override fun showBackArrow() = true
}
