/*
 * Formats a child group's category value for display. The parent document type decides whether the
 * value is shown as a currency amount or as a date, and a missing value is shown as a placeholder.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.DocumentTypeEnum
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.StringUtils

import java.text.NumberFormat
import java.util.Locale

class ChildGroupPresentable(
    private val context: Context,
    group: SettingGroup,
    private val parentDocumentTypeEnum: DocumentTypeEnum,
    private val locale: Locale
) : GroupSettingPresentable(group) {
    /**
     * This is computed again on each read, so it follows the current categoryValue.
     */
    val categoryValueFormatted: String
        get() {
            // Both null and "" return "--" before any parsing happens, so neither formatter ever
            // sees an empty value.
            if (categoryValue == null || categoryValue.isEmpty()) {
                return "--"
            }
            // Only EXPENSE parents use currency. Every other document type treats the value as a
            // date.
            return if (parentDocumentTypeEnum == DocumentTypeEnum.EXPENSE) {
                formatCategoryValueAsCurrency()
            } else {
                formatCategoryValueAsDate()
            }
        }

    private fun formatCategoryValueAsCurrency(): String {
        val currencyFormatter = NumberFormat.getCurrencyInstance(locale)
        return currencyFormatter.format(categoryValue.toDouble())
    }

    /**
     * Expects an ISO date string. It parses that into a Date and then formats its millisecond time
     * with the context's date format.
     */
    private fun formatCategoryValueAsDate(): String {
        val serverDate = AlarmDateUtils.getDateFromIsoString(categoryValue)
        return StringUtils.getDateFormat(context, serverDate.time)
    }

    /**
     * The Int that tells a child group row apart from other presentable rows.
     */
    override fun getViewType(): Int {
        return 11
    }

    companion object
}
