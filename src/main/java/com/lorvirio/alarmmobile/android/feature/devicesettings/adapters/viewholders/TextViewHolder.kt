/*
 * Binds one text setting to an edit field and its wrapping hint layout, and reports each edit to
 * the presenter as a setting value. A single watcher stays attached to the field, and
 * updateContents points it at the current setting before writing text. Text settings pass through
 * unchanged. Currency and integer settings go through StringConverter: the watcher writes the
 * grouped, formatted text back into the field and sends the presenter the same digits with symbols
 * removed. If parsing fails, the field goes back to the text it held before the edit.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.TextSettingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.TextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Holds settings of type that have a TextEdit component.
 */
internal class TextViewHolder(
    presenter: SettingsFrameworkPresenter,
    private val binding: TextSettingLayoutBinding,
    private val locale: Locale
) : BaseItemViewHolder<TextSettingPresentable>(presenter, binding.root) {

    /**
     * One watcher per holder is reused across rebinds; only its setting reference is swapped.
     */
    private val textListener = RecyclerViewEditTextWatcher()

    init {
        binding.vehicleNameBet.addTextChangedListener(textListener)
    }

    override fun updateContents(setting: TextSettingPresentable) {
        // Must come before setText, because setText fires the watcher, which reads this lateinit
        // setting and would throw if it were unset. It also means every bind reports the current
        // value back to the presenter.
        textListener.setting = setting
        with(binding.vehicleNameBet) {
            setText(setting.currentValue)
            setSelection(setting.currentValue.length)
            isEnabled = true
            if (setting.hasPermissionToClick()) {
                setBackgroundResource(R.drawable.abc_edit_text_material)
            } else {
                background = null
            }
            // Both numeric kinds offer the decimal keyboard so the locale's separator can be
            // typed; StringConverter then drops it and everything after it.
            val keyboardType = when (setting.keyboardTypeEnum) {
                KeyboardTypeEnum.TEXT -> InputType.TYPE_CLASS_TEXT
                KeyboardTypeEnum.CURRENCY, KeyboardTypeEnum.INTEGER_NUMBER ->
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }

            inputType = keyboardType
        }

        binding.vehicleNameTil.apply {
            isEnabled = setting.hasPermissionToClick()
            isHintAnimationEnabled = setting.hasPermissionToClick()
            visibility = View.VISIBLE
            hint = getSettingTitle(setting)
        }
    }

    inner class RecyclerViewEditTextWatcher : TextWatcher {
        /**
         * Snapshot taken before every edit, restored by the catch below.
         */
        private var previousText = ""
        lateinit var setting: TextSettingPresentable

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Example with Locale.US currency: typing gives "$1,234.5", which is formatted to
         * "$1,234", shown in the field, and saved as "1234".
         */
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            val stringConverter = StringConverter(locale)

            try {
                when (setting.keyboardTypeEnum) {
                    KeyboardTypeEnum.TEXT -> {
                        mPresenter.settingValueChanged(setting.uniqueMobileSettingId, s.toString())
                    }
                    KeyboardTypeEnum.CURRENCY -> {
                        val formatedString = stringConverter.getFormattedCurrencyString(text)
                        val valueToSave = stringConverter.getRemovedSymbolsString(formatedString)

                        setEditTextText(formatedString)

                        mPresenter.settingValueChanged(setting.uniqueMobileSettingId, valueToSave)
                    }
                    KeyboardTypeEnum.INTEGER_NUMBER -> {
                        val formatedString =
                            stringConverter.getFormattedNumberIntegerString(text)
                        val valueToSave = stringConverter.getRemovedSymbolsString(formatedString)

                        setEditTextText(formatedString)

                        mPresenter.settingValueChanged(setting.uniqueMobileSettingId, valueToSave)
                    }
                }
            } catch (exception: NumberFormatException) {
                BaseLogger.i("NumberFormatException while trying to parse and format a number from \"%s\"".format(text))
                setEditTextText(previousText)
            }
        }

        /**
         * Detaching first keeps this programmatic setText from re-entering afterTextChanged and
         * reformatting in a loop.
         */
        private fun setEditTextText(text: String) {
            with(binding.vehicleNameBet) {
                removeTextChangedListener(this@RecyclerViewEditTextWatcher)
                setText(text)
                setSelection(text.length)
                addTextChangedListener(this@RecyclerViewEditTextWatcher)
            }
        }
    }

    class StringConverter(private val locale: Locale) {

        /**
         * replaceAfter keeps the separator itself and cuts what follows; the separator is then
         * stripped with the other symbols, so the fraction is discarded. Text without a separator
         * passes through whole. Empty input gives an empty string.
         */
        fun getFormattedCurrencyString(text: String) =
            getRemovedSymbolsString(text.replaceAfter(DecimalFormatSymbols.getInstance(locale).decimalSeparator, "")).let {
                val format = NumberFormat.getCurrencyInstance(locale)
                format.maximumFractionDigits = 0
                (if (it.isNotEmpty()) format.format(it.toDouble()) else "")
            }

        /**
         * Same truncation as the currency path, then grouped with the locale's number format; ""
         * stays "".
         */
        fun getFormattedNumberIntegerString(text: String) =
            getRemovedSymbolsString(text.replaceAfter(DecimalFormatSymbols.getInstance(locale).decimalSeparator, ""))
                .let {
                    val format = NumberFormat.getNumberInstance(locale)
                    if (it.isNotEmpty()) format.format(it.toInt()) else ""
                }

        /**
         * The pattern is a character class of the locale's currency symbol characters, decimal
         * separator, grouping separator and whitespace. For Locale.US it removes '$', '.', ',' and
         * spaces.
         */
        fun getRemovedSymbolsString(text: String): String {
            val formatSymbols = DecimalFormatSymbols.getInstance(locale)
            val acceptableCharacters = "[" +
                formatSymbols.currencySymbol +
                formatSymbols.decimalSeparator +
                formatSymbols.groupingSeparator +
                "\\s]"

            return Regex(acceptableCharacters).replace(text, "")
        }
    }
}
