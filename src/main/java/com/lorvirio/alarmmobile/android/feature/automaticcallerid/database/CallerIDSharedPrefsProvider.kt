package com.lorvirio.alarmmobile.android.feature.automaticcallerid.database

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping

/**
 * The monitoring-station numbers to name in the phone's contacts, and the contact saved for them.
 */
interface CallerIDSharedPrefsProvider {
    fun getCallerIDMappings(): ArrayList<CallerIDPhoneMapping>

    fun storeSavedContactUri(uriString: String)

    fun getSavedContactUri(): String
}
