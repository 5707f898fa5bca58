/*
 * Exposes the stored caller ID mappings to other apps as a read-only contacts-style directory. It
 * answers "directories" queries with one row describing the app and "phone_lookup/<number>"
 * queries with the caller ID of the first stored mapping whose number matches. Every query reloads
 * the mappings through CallerIDSharedPreferences. Each result row is built column by column from
 * the caller's projection, so only the requested columns are filled. Insert, delete and update
 * always throw.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.telephony.PhoneNumberUtils

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger

class CallerIdProvider : ContentProvider() {

    /**
     * Set only in onCreate, and only when a context is present; query uses it without a check.
     */
    private lateinit var callerIDSharedPrefs: CallerIDSharedPreferences

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Replaced on every query, so it holds whatever the last query loaded.
     */
    private var phoneCallerPairs: ArrayList<CallerIDPhoneMapping> = ArrayList()

    companion object {
        private const val AUTHORITY = "com.lorvirio.alarmmobile.android.moni.CallerIdProvider"

        private const val DIRECTORIES = 1
        private const val PHONE_LOOKUP = 2

        // ContactsContract.Directory column names
        private const val COLUMN_SHORTCUT_SUPPORT = "shortcutSupport"
        private const val COLUMN_EXPORT_SUPPORT = "exportSupport"
        private const val COLUMN_ACCOUNT_NAME = "accountName"
        private const val COLUMN_ACCOUNT_TYPE = "accountType"
        private const val COLUMN_TYPE_RESOURCE_ID = "typeResourceId"
        private const val COLUMN_DISPLAY_NAME = "displayName"

        // ContactsContract.PhoneLookup column names
        private const val COLUMN_ID = "_id"
        private const val COLUMN_LABEL = "label"
        private const val COLUMN_LOOKUP_DISPLAY_NAME = "display_name"
        private const val COLUMN_LOOKUP_DISPLAY_NAME_SOURCE = "display_name_source"

        // Directory.SHORTCUT_SUPPORT_NONE
        private const val SHORTCUT_SUPPORT_NONE = 0

        // Directory.EXPORT_SUPPORT_SAME_ACCOUNT_ONLY
        private const val EXPORT_SUPPORT_SAME_ACCOUNT_ONLY = 1
    }

    /**
     * Returns true whether or not a context exists. Without a context, no URIs are registered and
     * the preferences stay uninitialized.
     */
    override fun onCreate(): Boolean =
        context?.let {
            callerIDSharedPrefs = CallerIDSharedPreferences(it)
            uriMatcher.addURI(AUTHORITY, "directories", DIRECTORIES)
            uriMatcher.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP)
            true
        } ?: true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        phoneCallerPairs = callerIDSharedPrefs.getCallerIDMappings()

        return when (uriMatcher.match(uri)) {
            // The return inside let exits query with the cursor. If context is null, let yields
            // null and query returns null.
            DIRECTORIES -> context?.let { context ->
                val appName = context.getString(R.string.app_name)
                // With a null projection the cursor has no columns and no row is added.
                val cursor = MatrixCursor(projection ?: emptyArray<String>())
                projection?.map { column ->
                    mapDirectoriesColumn(column, appName)
                }?.let {
                    cursor.addRow(it)
                }
                return cursor
            }

            PHONE_LOOKUP -> {
                val normalizedPhoneNumber = uri.pathSegments[1]
                val cursor = MatrixCursor(projection ?: emptyArray<String>())

                // PhoneNumberUtils.compare matches loosely, so formatting differences between the
                // stored number and the queried one can still match. Only the first match is used.
                val pair =
                    phoneCallerPairs.find { PhoneNumberUtils.compare(it.phoneNumber, normalizedPhoneNumber) }
                BaseLogger.d("CallerIdProvider Phone querying $normalizedPhoneNumber -- $pair")

                // With no match, or a null projection, an empty cursor is returned rather than
                // null.
                pair?.let { p ->
                    projection?.map { column ->
                        mapPhoneLookupColumn(column, p.callerID)
                    }?.let {
                        cursor.addRow(it)
                    }
                }

                cursor
            }

            else -> null
        }
    }

    /**
     * Unknown URIs throw here, whereas query returns null for them.
     */
    override fun getType(uri: Uri): String? = when (uriMatcher.match(uri)) {
        DIRECTORIES -> "vnd.android.cursor.dir/vnd.com.alarm.alarmmobile.android.moni.automaticcallerid.provider.directories"

        PHONE_LOOKUP -> "vnd.android.cursor.item/vnd.com.alarm.alarmmobile.android.moni.automaticcallerid.provider.phone-lookup"

        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? =
        throw UnsupportedOperationException()

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = throw UnsupportedOperationException()

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = throw UnsupportedOperationException()

    /**
     * Unrecognised columns get null. The type resource column gets the string resource id itself,
     * not its text.
     */
    private fun mapDirectoriesColumn(column: String, appName: String): Any? = when (column) {
        COLUMN_SHORTCUT_SUPPORT -> SHORTCUT_SUPPORT_NONE

        COLUMN_EXPORT_SUPPORT -> EXPORT_SUPPORT_SAME_ACCOUNT_ONLY

        COLUMN_ACCOUNT_NAME, COLUMN_ACCOUNT_TYPE, COLUMN_DISPLAY_NAME -> appName

        COLUMN_TYPE_RESOURCE_ID -> R.string.app_name

        else -> null
    }

    /**
     * Every matched row gets _id -1. Both label and display_name_source get the app name, and
     * display_name gets the caller ID.
     */
    private fun mapPhoneLookupColumn(column: String, callerId: String): Any? = when (column) {
        COLUMN_ID -> -1

        COLUMN_LOOKUP_DISPLAY_NAME -> callerId

        COLUMN_LABEL, COLUMN_LOOKUP_DISPLAY_NAME_SOURCE -> context?.getString(R.string.app_name)

        else -> null
    }
}
