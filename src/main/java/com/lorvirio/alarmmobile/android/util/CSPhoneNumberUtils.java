/*
 * Normalizes phone numbers to digits, keeping a leading plus, and validates them. Validation
 * appends a localized message for the first failing check to the caller's StringBuilder.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public class CSPhoneNumberUtils {

    public static String stripPhoneNumber(String phoneNumber) {
        // Null or empty input returns "". Otherwise every non-digit is removed, and a '+' survives
        // only at index 0; for example, "+1 (23) 4-5" becomes "+12345".
        String temp = "";
        if (!BaseStringUtils.isNullOrEmpty(phoneNumber) && phoneNumber.length() > 0) {
            if (phoneNumber.indexOf("+") == 0) {
                temp = "+";
                temp += phoneNumber.replaceAll("[^\\d]", "");
            } else {
                temp = phoneNumber.replaceAll("[^\\d]", "");
            }
        }
        return temp;
    }

    public static boolean isPhoneNumberValid(Context context, String phoneNumber, StringBuilder errorMsg) {
        boolean valid = true;
        // The checks run in order: empty, then shorter than 6 characters, then letters. Only the
        // first failure appends a message.
        if (BaseStringUtils.isNullOrEmpty(phoneNumber)) {
            errorMsg.append(context.getString(R.string.cs_empty_phone_number_warning_text));
            valid = false;
        } else if (phoneNumber.length() < 6) {
            errorMsg.append(context.getString(R.string.cs_phone_number_too_short));
            valid = false;
        } else {
            String wrongLetters = "[a-z]+";
            // matches() tests the whole string, so only input made entirely of lowercase letters
            // fails; "abc123" passes.
            if(phoneNumber.matches(wrongLetters)) {
                errorMsg.append(context.getString(R.string.cs_valid_phone_number_characters));
                valid = false;
            }
        }
        return valid;
    }

}
