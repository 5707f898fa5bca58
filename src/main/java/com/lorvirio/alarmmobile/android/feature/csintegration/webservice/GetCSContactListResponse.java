/*
 * Holds what GetCSContactListParser reads: the contacts appended in document order, a table from
 * phone type to the station's description, and the limits and flags from the root attributes. The
 * int limits stay 0 and the flags false until the parser sets them.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import android.util.SparseArray;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * The emergency contacts the monitoring station calls, in call order, with the limits on how many
 * contacts (and enhanced call verification contacts) there may be and the phone number types the
 * station knows.
 */
public class GetCSContactListResponse extends BaseResponse {
    /**
     * getContacts returns this list itself, so adding to the result, as the parser does, changes
     * the response.
     */
    private ArrayList<CSContact> mContacts = new ArrayList<>();
    /**
     * Keyed by the int phone type; SparseArray avoids boxing the keys.
     */
    private final SparseArray<String> mSupportedPhoneNumberTypes = new SparseArray<>();
    /**
     * Each min/max pair bounds the number of contacts or of enhanced call verification contacts;
     * the parser takes them from mina/maxa and mine/maxe.
     */
    private int mMinAllowedNumOfEmergencyContacts;
    private int mMaxAllowedNumOfEmergencyContacts;
    private int mMinNumberOfEnhancedCallVerificationContacts;
    private int mMaxNumberOfEnhancedCallVerificationContacts;
    /**
     * Comes from maxp, and is 0 when the answer leaves it out.
     */
    private int mMaxAllowedNumOfPhoneNumbersPerContact;
    private boolean mSupportsEnhancedCallVerificationContacts;
    private boolean mCanEditDeletePasscodeForContacts;

    public ArrayList<CSContact> getContacts() {
        return mContacts;
    }

    public void setContacts(ArrayList<CSContact> contacts) {
        // Replaces the list reference, so a list obtained earlier from getContacts is no longer
        // the one the response holds.
        mContacts = contacts;
    }

    public SparseArray<String> getSupportedPhoneNumberTypes() {
        // Returns the table itself, not a copy.
        return mSupportedPhoneNumberTypes;
    }

    public void addSupportedPhoneNumberType(int type, String description) {
        // A type added twice keeps the last description.
        mSupportedPhoneNumberTypes.put(type, description);
    }

    /**
     * @return the station's name for the phone number type, "" for a type it does not know.
     */
    public String getSupportedPhoneTypeDescription(int type) {
        return mSupportedPhoneNumberTypes.get(type, "");
    }

    public int getMinAllowedNumOfEmergencyContacts() {
        return mMinAllowedNumOfEmergencyContacts;
    }

    public void setMinAllowedNumOfEmergencyContacts(int value) {
        mMinAllowedNumOfEmergencyContacts = value;
    }

    public int getMaxAllowedNumOfEmergencyContacts() {
        return mMaxAllowedNumOfEmergencyContacts;
    }

    public void setMaxAllowedNumOfEmergencyContacts(int value) {
        mMaxAllowedNumOfEmergencyContacts = value;
    }

    public int getMinNumberOfEnhancedCallVerificationContacts() {
        return mMinNumberOfEnhancedCallVerificationContacts;
    }

    public void setMinNumberOfEnhancedCallVerificationContacts(int value) {
        mMinNumberOfEnhancedCallVerificationContacts = value;
    }

    public int getMaxNumberOfEnhancedCallVerificationContacts() {
        return mMaxNumberOfEnhancedCallVerificationContacts;
    }

    public void setMaxNumberOfEnhancedCallVerificationContacts(int value) {
        mMaxNumberOfEnhancedCallVerificationContacts = value;
    }

    public int getMaxAllowedNumOfPhoneNumbersPerContact() {
        return mMaxAllowedNumOfPhoneNumbersPerContact;
    }

    public void setMaxAllowedNumOfPhoneNumbersPerContact(int value) {
        mMaxAllowedNumOfPhoneNumbersPerContact = value;
    }

    public boolean isSupportsEnhancedCallVerificationContacts() {
        return mSupportsEnhancedCallVerificationContacts;
    }

    public void setSupportsEnhancedCallVerificationContacts(boolean value) {
        mSupportsEnhancedCallVerificationContacts = value;
    }

    public boolean canEditDeletePasscodeForContacts() {
        return mCanEditDeletePasscodeForContacts;
    }

    public void setCanEditDeletePasscodeForContacts(boolean value) {
        mCanEditDeletePasscodeForContacts = value;
    }
}
