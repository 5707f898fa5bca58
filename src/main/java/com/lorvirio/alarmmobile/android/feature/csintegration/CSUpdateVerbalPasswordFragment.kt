/*
 * Built through newInstance, which stores the optional contact in the arguments; the contact
 * getter reads it back on each use. The view is one password field prefilled with the contact's
 * passcode, or empty without a contact. Save sends the text with the contact's id, or a null id
 * without a contact. A success reply goes back, and a failure shows an error dialog.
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
import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetCSSiteInfoRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetCSSiteInfoResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Changes the verbal passcode the monitoring station asks for: the given contact's, or the site's
 * when no contact is given.
 */
class CSUpdateVerbalPasswordFragment : AlarmFragment() {

    private lateinit var passcodeInput: EditText

    companion object {
        private const val ARG_CONTACT = "CS_CONTACT"

        @JvmStatic
        fun newInstance(contact: CSContact?) = CSUpdateVerbalPasswordFragment().apply {
            // A null contact is still stored, and it reads back as null.
            arguments = Bundle().apply { putParcelable(ARG_CONTACT, contact) }
        }
    }

    /**
     * Read from the arguments on every access rather than kept in a field, so it survives the
     * fragment being recreated.
     */
    private val contact: CSContact?
        get() = arguments?.getParcelable(ARG_CONTACT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val layout = LinearLayout(inflater.context)
        layout.orientation = LinearLayout.VERTICAL
        passcodeInput = EditText(inflater.context)
        // The password variation masks the typed passcode.
        passcodeInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        passcodeInput.setHint(R.string.cs_individual_passcode)
        passcodeInput.setText(contact?.passcode.orEmpty())
        layout.addView(passcodeInput)
        return layout
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        addStringMenuItem(menu, 1, R.string.save).actionView?.setOnClickListener { save() }
    }

    private fun save() {
        val passcode = passcodeInput.text.toString()
        // Only an exactly empty field is rejected, with no request and no message. Text made only
        // of spaces is sent as typed, since nothing trims it.
        if (passcode.isEmpty()) {
            return
        }
        showProgressIndicator(false)
        // Without a contact, the id passed here is null.
        queueBaseModelRequest(SetCSSiteInfoRequest.verbalPasscode(selectedCustomerId, contact?.contactId, passcode))
    }

    /**
     * Only set replies matter, since this screen sends no get request.
     */
    override fun isUpdateRelevant(tag: String?) = SetCSSiteInfoRequest::class.java.canonicalName == tag

    override fun <T : BaseResponse?> doHandleUpdate(response: T, responseExtras: Bundle?) {
        hideProgressIndicator()
        if (response is SetCSSiteInfoResponse) {
            if (response.isSuccess) {
                activity?.onBackPressed()
            } else {
                alarmActivity.showGenericFragmentDialog(R.string.cs_error_while_saving)
            }
        }
    }

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.cs_individual_passcode

    override fun showBackArrow() = true
}
