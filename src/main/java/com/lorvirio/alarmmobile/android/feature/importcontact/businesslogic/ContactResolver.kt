/*
 * Reads one picked contact from the Android contacts provider into a CSContact and posts it to a
 * callback on the main thread. resolveContacts takes the _ID from the picked URI's first row. The
 * name, phone and email helpers then each run their own query keyed by that ID, fill their part of
 * the shared contact and close their cursor.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract

import androidx.core.os.HandlerCompat

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber

class ContactResolver(
    private val contentResolver: ContentResolver,
    private val resources: Resources,
    private val pickedContactUri: String) {

    /**
     * createAsync makes the posted messages asynchronous, so synchronous barriers on the main
     * thread do not hold back the result.
     */
    private val uiHandler = HandlerCompat.createAsync(Looper.getMainLooper())

    /**
     * The queries run on the calling thread; only the callback moves to the main thread. If the
     * query gives null or no rows, the callback still gets the empty contact created below.
     */
    fun resolveContacts(resultCallback: ContactDataResultCallback) {
        var contact = CSContact.initializeEmptyContact()
        val columns = arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)
        contentResolver.query(Uri.parse(pickedContactUri), columns, null, null, null).run {
            // Only the first row is used. cleanUpCustomerBeforeSaving runs after the name, phones
            // and emails are set.
            this?.takeIf { it.moveToFirst() }?.let { cursor ->
                val contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                getContactName(contact, contactID)
                getContactPhones(contact, contactID)
                getContactEmails(contact, contactID)
                contact.cleanUpCustomerBeforeSaving()
            }
            this?.close()
        }
        // The callback is posted after the cursor is closed, exactly once per call.
        uiHandler.post { resultCallback.onComplete(contact) }
    }

    private fun getContactName(contact: CSContact, contactID: String) {
        val whereName = "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.Data.CONTACT_ID} = ?"
        val whereNameParams = arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contactID)
        val nameCursor = contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            null,
            whereName,
            whereNameParams,
            ContactsContract.CommonDataKinds.Organization.DATA2)
        // Only the first matching name row is read; with no row, the contact's name fields stay as
        // they were.
        if (nameCursor != null && nameCursor.moveToFirst()) {
            contact.setFirstAndLastName(
                firstName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)),
                lastName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)),
                displayName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME))
            )
        }
        nameCursor?.close()
    }

    private fun CSContact.setFirstAndLastName(firstName: String?, lastName: String?, displayName: String?) {
        // Falls back to the display name only when the given and family names are both null or
        // empty. Given null and family "Smith" gives first "" and last "Smith". Both empty with
        // display "Ann Lee" sets first "Ann Lee" and leaves the last name unset.
        if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
            setFirstName(if (displayName.isNullOrEmpty()) "" else displayName)
        } else {
            setFirstName(if (firstName.isNullOrEmpty()) "" else firstName)
            setLastName(if (lastName.isNullOrEmpty()) "" else lastName)
        }
    }

    private fun getContactPhones(contact: CSContact, contactID: String) {
        val phones = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(contactID),
            null)
        // A null cursor leaves the phone list unchanged. Otherwise the list is replaced, even by
        // an empty one.
        phones?.let {
            val phoneNumbers = mutableListOf<CSContactPhoneNumber>()
            while (it.moveToNext()) {
                val phoneValue = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val phoneType = it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
                val customLabel = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL))
                val phoneLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, phoneType, customLabel) as String
                // Rows with a null or empty number are dropped after their label has already been
                // worked out.
                if (phoneValue.isNullOrEmpty()) continue
                phoneNumbers.add(CSContactPhoneNumber().apply {
                    setPhoneNumber(phoneValue)
                    setPhoneNumberType(phoneType)
                    setPhoneNumberTypeLabel(phoneLabel)
                })
            }
            it.close()
            contact.apply { setPhoneNumbers(ArrayList(phoneNumbers)) }
        }
    }

    private fun getContactEmails(contact: CSContact, contactID: String) {
        val emails = contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            null,
            "${ContactsContract.CommonDataKinds.Email.CONTACT_ID} = ?",
            arrayOf(contactID),
            null)
        // Same pattern as the phones: a null cursor leaves the emails unchanged, otherwise the
        // list is replaced, and rows with empty values are skipped.
        emails?.let {
            val emailAddresses = mutableListOf<ContactEmail>()
            while (it.moveToNext()) {
                val emailValue = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val emailType = it.getInt(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE))
                val customLabel = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL))
                val emailLabel = ContactsContract.CommonDataKinds.Email.getTypeLabel(resources, emailType, customLabel) as String
                if (emailValue.isNullOrEmpty()) continue
                emailAddresses.add(ContactEmail(emailValue, emailType, emailLabel))
            }
            it.close()
            contact.apply { setContactEmails(ArrayList(emailAddresses)) }
        }
    }

}
