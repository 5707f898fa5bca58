/*
 * Keeps the caller ID phone mappings and a saved contact URI in a private SharedPreferences file.
 * Mappings are stored as one JSON string and also cached in memory. getCallerIDMappings reads that
 * string back only when the cache is empty. getPhoneList builds on getCallerIDMappings.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.database

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.util.GsonUtils
import com.lorvirio.alarmmobile.android.util.GsonWrapper
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.google.gson.JsonParser

/**
 * The preferences file is named after CALLER_ID_PHONE_MAPPINGS_KEY and holds two entries: the
 * mapping JSON under CALLER_ID_PHONE_MAPPINGS and the contact URI under SAVED_CONTACT_URI.
 */
class CallerIDSharedPreferences(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences(
        CALLER_ID_PHONE_MAPPINGS_KEY,
        Context.MODE_PRIVATE
    )
), CallerIDSharedPrefsProvider {

    companion object {
        private const val CALLER_ID_PHONE_MAPPINGS_KEY = "CALLER_ID_PHONE_MAPPINGS_KEY"
        private const val CALLER_ID_PHONE_MAPPINGS = "CALLER_ID_PHONE_MAPPINGS"
        private const val SAVED_CONTACT_URI = "SAVED_CONTACT_URI"
    }

    /**
     * In-memory cache of the stored mappings. An empty list means "not loaded", so an empty saved
     * list is read from storage again on every call.
     */
    private var callerIDPhoneMappingsList: ArrayList<CallerIDPhoneMapping> = arrayListOf()

    /**
     * A null argument changes neither the stored JSON nor the cache. A non-null list, even an
     * empty one, replaces both.
     */
    fun saveCallerIDPhoneMappings(callerIDPhoneMappings: List<CallerIDPhoneMapping>?) {
        callerIDPhoneMappings?.let {
            putString(CALLER_ID_PHONE_MAPPINGS, GsonWrapper.gson.toJson(it))
            callerIDPhoneMappingsList = ArrayList(it)
        }
    }

    override fun getCallerIDMappings(): ArrayList<CallerIDPhoneMapping> {
        if (callerIDPhoneMappingsList.isEmpty()) {
            val phoneMappings = this.getString(CALLER_ID_PHONE_MAPPINGS, "")
            val jsonParser = JsonParser()

            callerIDPhoneMappingsList = GsonUtils.deserializeJsonArray(
                GsonWrapper.gson,
                jsonParser,
                phoneMappings,
                CallerIDPhoneMapping::class.java
            )
        }

        return callerIDPhoneMappingsList
    }

    fun getPhoneList(): List<String> {
        return when (getCallerIDMappings().size) {
            0 -> mutableListOf()
            // getCallerIDMappings has just refreshed callerIDPhoneMappingsList, so reading the
            // field directly here is current. Both branches drop blank numbers, so a single blank
            // mapping gives an empty list.
            1 -> if (callerIDPhoneMappingsList.first().phoneNumber.isNotBlank()) mutableListOf(
                callerIDPhoneMappingsList.first().phoneNumber
            ) else mutableListOf()

            else -> callerIDPhoneMappingsList.filter { it.phoneNumber.isNotBlank() }
                .map { it.phoneNumber }
        }
    }

    override fun storeSavedContactUri(uriString: String) {
        putString(SAVED_CONTACT_URI, uriString)
    }

    override fun getSavedContactUri(): String = getString(SAVED_CONTACT_URI, "")
}
