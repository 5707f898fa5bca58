/*
 * Builds contact-app intents, one to insert or edit a contact and one to edit a known contact,
 * both prefilled with a name and work phone numbers from a list of caller ID mappings. Both public
 * methods share addIntentExtraData, which sets the name and turns the numbers from getPhoneList
 * into data rows.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.helper

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.provider.ContactsContract

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping

object CSSaveContactHelper {
    fun createNewContactIntent(callerIDMappings: ArrayList<CallerIDPhoneMapping>, defaultCallerName: String): Intent {
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
        intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
        addIntentExtraData(intent, callerIDMappings, defaultCallerName)
        return intent
    }

    fun createEditContactIntent(cursor: Cursor, callerIDMappings: ArrayList<CallerIDPhoneMapping>,
                                defaultCallerName: String): Intent {
        // Reads the cursor's current row, so the cursor must sit on a contact row with LOOKUP_KEY
        // and _ID columns; the two values form the lookup URI that the edit opens.
        val lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
        val contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID)), lookupKey)
        val intent = Intent(Intent.ACTION_EDIT)
        intent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE)
        addIntentExtraData(intent, callerIDMappings, defaultCallerName)
        return intent
    }

    private fun addIntentExtraData(intent: Intent, callerIDMappings: ArrayList<CallerIDPhoneMapping>, defaultCallerName: String) {
        val data = ArrayList<ContentValues>()
        // Only the first mapping's callerID names the contact, and an empty one falls back to
        // defaultCallerName. first() throws on an empty list, so at least one mapping is required.
        if (callerIDMappings.first().callerID.isNotEmpty()) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, callerIDMappings.first().callerID)
        } else {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, defaultCallerName)
        }

        // Each number becomes one data row typed as a work phone; three mappings give three rows.
        getPhoneList(callerIDMappings).forEach {
            val row1 = ContentValues()
            row1.put(ContactsContract.Contacts.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            row1.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
            row1.put(ContactsContract.CommonDataKinds.Phone.NUMBER,
                    it)
            data.add(row1)
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data)
        // Extra read by the contacts editor so that it finishes once the save completes.
        intent.putExtra("finishActivityOnSaveCompleted", true)
    }

    private fun getPhoneList(callerIDMappings: ArrayList<CallerIDPhoneMapping>): List<String> {
        // Every branch yields the mappings' numbers in list order; the single-mapping and empty
        // cases give the same result the loop would.
        return when (callerIDMappings.size) {
            1 -> mutableListOf(callerIDMappings.first().phoneNumber)
            0 -> ArrayList()
            else -> {
                val phoneList = ArrayList<String>()
                callerIDMappings.forEach {
                    phoneList.add(it.phoneNumber)
                }
                phoneList
            }
        }
    }
}
