/*
 * Provides an EditText that always shows its value as a formatted currency amount. setCurrency
 * must be called first: it stores the locale, currency code and error listener, hides the cursor,
 * sets the text to 0.00 and attaches a text watcher. After each edit, the watcher turns the text
 * back into a decimal string and reformats it through setAmount. getAmount performs the reverse
 * conversion for callers.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Locale;

public class CurrencyAmountEditText extends BrandedEditText
{
    public interface OnErrorListener
    {
        void onError();
    }

    private Locale mLocale;
    private String mCurrencyCode;
    private OnErrorListener mListener;

    public CurrencyAmountEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Every call attaches a new watcher instance.
     */
    public void setCurrency(Locale locale, String currencyCode, OnErrorListener listener)
    {
        mLocale = locale;
        mCurrencyCode = currencyCode;
        mListener = listener;

        setCursorVisible(false);

        // The initial text is set before the watcher is attached, so it does not pass through the
        // watcher.
        setAmount("0.00");

        addTextChangedListener(new CurrencyAmountTextWatcher());
    }

    public String getAmount()
    {
        return BillingUtils.transformToDecimal(getText().toString());
    }

    /**
     * The amount is expected as a plain decimal string and is rendered through BillingUtils. If
     * formatting throws, the listener, when set, is notified and the text is reset.
     */
    public void setAmount(String amount)
    {
        BaseLogger.i("Decimal amount start: " + amount);

        // We use getAmount to handle presentation of the underlying model
        try
        {
            String formattedAmount = BillingUtils.getAmount(mLocale, mCurrencyCode, amount);
            setText(formattedAmount);

            BaseLogger.i("Formatted amount: " + formattedAmount);
        }
        catch (Exception e)
        {
            if (mListener != null)
            {
                mListener.onError();
                setText("0.00");
                BaseLogger.e(e, "Failed to format currency amount");
            }
        }

        BaseLogger.i("Decimal amount end: " + getAmount());
    }

    /**
     * Every selection change moves the cursor back to the end, so typing and deleting always act
     * on the last character of the formatted amount.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        setSelection(getText().length());
    }

    private class CurrencyAmountTextWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // On changed, format to currency
            String amount = BillingUtils.transformToDecimal(s.toString());

            // setAmount calls setText, which would fire afterTextChanged again, so the watcher
            // detaches itself during the reformat to avoid recursing and re-attaches afterwards.
            removeTextChangedListener(this);

            setAmount(amount);

            addTextChangedListener(this);
        }
    }
}
