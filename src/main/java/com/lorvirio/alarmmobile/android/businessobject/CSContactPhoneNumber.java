/*
 * Holds one contact phone number in three mutable fields and moves it in two ways: through a
 * Parcel, in a fixed field order, and as an XML element built by serialize. equals and hashCode
 * use all three fields, so two entries with the same number, type and label count as duplicates in
 * sets and lists.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.Locale;
import java.util.Objects;

/**
 * One phone number of a monitoring-station contact, with its type (as the phone book numbers
 * them) and the type's label.
 */
public class CSContactPhoneNumber implements Parcelable {

    /**
     * The number and the label start as empty strings, so a blank entry serializes to empty
     * attributes instead of the text null. The type starts at 0.
     */
    private String mPhoneNumber = "";
    private int mPhoneNumberType;
    private String mPhoneNumberTypeLabel = "";

    public CSContactPhoneNumber() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: string, int, string. Changing one
     * order without the other shifts values into the wrong fields.
     */
    protected CSContactPhoneNumber(Parcel in) {
        mPhoneNumber = in.readString();
        mPhoneNumberType = in.readInt();
        mPhoneNumberTypeLabel = in.readString();
    }

    public static final Creator<CSContactPhoneNumber> CREATOR = new Creator<CSContactPhoneNumber>() {
        @Override
        public CSContactPhoneNumber createFromParcel(Parcel in) {
            return new CSContactPhoneNumber(in);
        }

        @Override
        public CSContactPhoneNumber[] newArray(int size) {
            return new CSContactPhoneNumber[size];
        }
    };

    /**
     * The blank entry a new contact starts with.
     */
    public static CSContactPhoneNumber initializeEmptyContactPhoneNumber() {
        return new CSContactPhoneNumber();
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public int getPhoneNumberType() {
        return mPhoneNumberType;
    }

    public void setPhoneNumberType(int phoneNumberType) {
        mPhoneNumberType = phoneNumberType;
    }

    public String getPhoneNumberTypeLabel() {
        return mPhoneNumberTypeLabel;
    }

    public void setPhoneNumberTypeLabel(String phoneNumberTypeLabel) {
        mPhoneNumberTypeLabel = phoneNumberTypeLabel;
    }

    /**
     * The phone number as the contact XML holds it: {@code <pn n="..." t="2" tl="..."/>}.
     */
    public String serialize() {
        // Locale.US keeps the %d type in ASCII digits whatever the device locale is. The number
        // and label are XML-escaped, so a label such as A&B is written as A&amp;B inside its
        // quoted attribute.
        return String.format(Locale.US, "<pn n=\"%1$s\" t=\"%2$d\" tl=\"%3$s\"/>",
                StringEscapeUtils.escapeXml11(mPhoneNumber), mPhoneNumberType, StringEscapeUtils.escapeXml11(mPhoneNumberTypeLabel));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPhoneNumber);
        dest.writeInt(mPhoneNumberType);
        dest.writeString(mPhoneNumberTypeLabel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CSContactPhoneNumber)) {
            return false;
        }
        CSContactPhoneNumber that = (CSContactPhoneNumber) o;
        // Objects.equals lets a number or label that reads back from a parcel as null compare
        // equal to another null, instead of throwing.
        return mPhoneNumberType == that.mPhoneNumberType
                && Objects.equals(mPhoneNumber, that.mPhoneNumber)
                && Objects.equals(mPhoneNumberTypeLabel, that.mPhoneNumberTypeLabel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPhoneNumber, mPhoneNumberType, mPhoneNumberTypeLabel);
    }
}
