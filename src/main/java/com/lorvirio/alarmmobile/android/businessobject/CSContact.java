package com.lorvirio.alarmmobile.android.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactEmail;
import com.lorvirio.alarmmobile.android.util.CSPhoneNumberUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Emergency-contact data that travels between components as a Parcelable and is sent to the server
 * as XML by serialize.
 */
public class CSContact implements Parcelable {

    /**
     * creates an empty CSContact with empty phone numbers
     *
     * @return an empty CSContact
     */
    public static CSContact initializeEmptyContact() {
        // An id of "0" is what isAddContact treats as a contact not yet saved.
        CSContact emptyContact = new CSContact();
        emptyContact.setContactId("0");
        emptyContact.setFirstName("");
        emptyContact.setLastName("");
        emptyContact.setOrder(1);
        emptyContact.setPasscodeHasBeenSet(false);
        emptyContact.setPasscode("");
        emptyContact.setContactRoleValue(0);

        ArrayList<CSContactPhoneNumber> emptyList = new ArrayList<>();
        // The template holds one blank phone entry and one blank email entry, not empty lists.
        // isEmptyContact compares against these entries too.
        emptyList.add(CSContactPhoneNumber.initializeEmptyContactPhoneNumber());
        emptyContact.setPhoneNumbers(emptyList);

        ArrayList<ContactEmail> emptyEmails = new ArrayList<>();
        emptyEmails.add(ContactEmail.initializeEmptyEmails());
        emptyContact.setContactEmails(emptyEmails);

        return emptyContact;
    }

    /**
     * determines whether or not contact was initialized as empty
     * @return boolean
     */
    public boolean isEmptyContact() {
        // Builds a fresh template and compares with equals, which checks every field and both
        // lists. Any edit, including to the blank phone or email entry, makes this false.
        return this.equals(CSContact.initializeEmptyContact());
    }

    /**
     * Determine if we are looking at an add contact or an existing contact
     *
     * @return boolean to determine if it is an add contact
     */
    public boolean isAddContact() {
        // A null, empty or "0" id all count as a new contact.
        return (BaseStringUtils.isNullOrEmpty(this.getContactId()) || this.getContactId().equals("0"));
    }

    /**
     * Remove Empty Phone Numbers from phone list where the phone number is empty
     */
    public void removeEmptyPhoneNumbers() {

        // Builds a new list instead of removing while iterating. The phone list must not be null.
        ArrayList<CSContactPhoneNumber> phoneNumbers = new ArrayList<>();
        for (CSContactPhoneNumber phoneNumber : getPhoneNumbers()) {
            if (!BaseStringUtils.isNullOrEmpty(phoneNumber.getPhoneNumber())) {
                phoneNumbers.add(phoneNumber);
            }
        }
        setPhoneNumbers(phoneNumbers);
    }

    /**
     * Function to clean up customer object before sending to server
     */
    public void cleanUpCustomerBeforeSaving() {
        // Empty entries are removed before stripping. A number that only becomes empty after
        // stripping stays in the list.
        removeEmptyPhoneNumbers();
        cleanUpPhoneNumbers();
    }

    /**
     * strip additional characters from phone number to only send numeric digits
     */
    private void cleanUpPhoneNumbers(){
        final ArrayList<CSContactPhoneNumber> newPhoneNumbers = new ArrayList<>();
        for(CSContactPhoneNumber currentPhone : getPhoneNumbers()){
            // Changes the existing phone objects in place. The new list holds the same instances.
            currentPhone.setPhoneNumber(CSPhoneNumberUtils.stripPhoneNumber(currentPhone.getPhoneNumber()));
            newPhoneNumbers.add(currentPhone);
        }
        setPhoneNumbers(newPhoneNumbers);
    }

    /**
     * Get count of Phone Numbers that are neither null nor empty
     *
     * @return count of non-empty phone numbers
     */
    public int getNonEmptyPhoneNumbersCount() {

        int phoneNumberCount = 0;
        for (CSContactPhoneNumber phoneNumber : getPhoneNumbers()) {
            if (!BaseStringUtils.isNullOrEmpty(phoneNumber.getPhoneNumber())) {
                phoneNumberCount++;
            }
        }
        return phoneNumberCount;
    }

    // region - Complex Business Methods

    /**
     * Function to serialize a Contact to XML
     *
     * @return serialized XML string
     */
    public String serialize() {

        StringBuilder sb = new StringBuilder();
        // Booleans format as "true"/"false". Locale.US keeps the order number in ASCII digits
        // whatever the device locale.
        sb.append(String.format(Locale.US, "<CSContact id=\"%1$s\" fn=\"%2$s\" ln=\"%3$s\" o=\"%4$d\" ccrv=\"%5$s\" ifecv=\"%6$s\" ps=\"%7$s\" pc=\"%8$s\"> ",
            getContactId(), StringEscapeUtils.escapeXml11(getFirstName()), StringEscapeUtils.escapeXml11(getLastName()), getOrder(), getContactRoleValue(), this.isForEnhancedCallVerification(),
            this.isPasscodeSet(), StringEscapeUtils.escapeXml11(this.getPasscode())));

        //Add Phone Numbers to xml
        sb.append("<pns>");
        for (CSContactPhoneNumber cspn : this.getPhoneNumbers()) {
            // Each phone number writes its own element inside pns. An empty list gives an empty
            // pns element.
            sb.append(cspn.serialize());
        }

        sb.append("</pns>");
        sb.append("</CSContact>");
        return sb.toString();
    }


    /**
     * Gets full name
     *
     * @return String representing full name
     */
    public String getFullName() {
        // A null name part appears as "null". Two empty names give a single space.
        return getFirstName() + " " + getLastName();
    }

    /**
     * Get Contact Id.
     *
     * @return the mContactId
     */
    public String getContactId() {
        return mContactId;
    }

    /**
     * Set Contact Id.
     *
     * @param contactId the ID to set
     */
    public void setContactId(final String contactId) {
        mContactId = contactId;
    }

    /**
     * Get First Name.
     *
     * @return the First Name
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Set First Name.
     *
     * @param firstName the First Name.
     */
    public void setFirstName(final String firstName) {
        mFirstName = firstName;
    }

    /**
     * Get Last Name.
     *
     * @return the Last Name
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * Set the Last Name.
     *
     * @param lastName the Last Name
     */
    public void setLastName(final String lastName) {
        mLastName = lastName;
    }

    /**
     * Get the Order.
     *
     * @return the Order
     */
    public int getOrder() {
        return mOrder;
    }

    /**
     * Set the Order.
     *
     * @param order the order
     */
    public void setOrder(final int order) {
        mOrder = order;
    }

    /**
     * Get if the contact has a passcode set.
     *
     * @return true if the contact has a passcode set.  False otherwise.
     */
    public boolean isPasscodeSet() {
        return mPasscodeHasBeenSet;
    }

    /**
     * Set if the contact has a passcode set.
     *
     * @param passcodeHasBeenSet true if the contact has a passcode.  False otherwise.
     */
    public void setPasscodeHasBeenSet(final boolean passcodeHasBeenSet) {
        mPasscodeHasBeenSet = passcodeHasBeenSet;
    }

    /**
     * Get the Contact Role Value
     *
     * @return the Contact Role Value
     */
    public int getContactRoleValue() {
        return mContactRoleValue;
    }

    /**
     * Set the Contact Role Value
     *
     * @param contactRoleValue the contact role value
     */
    public void setContactRoleValue(final int contactRoleValue) {
        mContactRoleValue = contactRoleValue;
    }

    /**
     * Get if the contact has been marked for enhanced call verification.
     *
     * @return true if the contact has been marked for enhanced call verification.  False otherwise
     */
    public boolean isForEnhancedCallVerification() {
        return mIsForEnhancedCallVerification;
    }

    /**
     * Set if the contact has been marked for enhanced call verification.
     *
     * @param isForEnhancedCallVerification true if the contact has been marked for enhanced call verification.  False otherwise.
     */
    public void setIsForEnhancedCallVerification(final boolean isForEnhancedCallVerification) {
        mIsForEnhancedCallVerification = isForEnhancedCallVerification;
    }

    /**
     * Get the Phone Numbers
     *
     * @return list of phone numbers
     */
    public ArrayList<CSContactPhoneNumber> getPhoneNumbers() {
        return mPhoneNumbers;
    }

    /**
     * Set the Phone Numbers
     *
     * @param phoneNumbers the phone numbers
     */
    public void setPhoneNumbers(final ArrayList<CSContactPhoneNumber> phoneNumbers) {
        this.mPhoneNumbers = phoneNumbers;
    }

    /**
     * Get the passcode.
     *
     * @return the passcode
     */
    public String getPasscode() {
        return mPasscode;
    }

    /**
     * Set the passcode
     *
     * @param passcode the passcode
     */
    public void setPasscode(final String passcode) {
        mPasscode = passcode;
    }

    /**
     * Get list of email addresses associated with the contact
     * @return the list of email addresses associated with the contact
     */
    public ArrayList<ContactEmail> getContactEmails(){
        // Never returns null. The fresh empty list is not stored, so anything added to it is lost.
        return mContactEmails == null ? new ArrayList<>() : mContactEmails;
    }

    /**
     * Set the email addresses associated with the contact
     * @param emails the email addresses associated with the contact
     */
    public void setContactEmails(final ArrayList<ContactEmail> emails){
        this.mContactEmails = emails;
    }


    // endregion

    // region - Data Objects

    /**
     * Contact id
     */
    private String mContactId;
    /**
     * User's first name
     */
    private String mFirstName;
    /**
     * User's last name
     */
    private String mLastName;
    /**
     * User's rank order
     */
    private int mOrder;

    /**
     * Whether the passcode has been initially set.
     */
    private boolean mPasscodeHasBeenSet;

    /**
     * If contact has been marked for enhanced call verification
     */
    private boolean mIsForEnhancedCallVerification;

    /**
     * List of User's Phone Numbers
     */
    private ArrayList<CSContactPhoneNumber> mPhoneNumbers;

    /**
     * The passcode that is used to identify if the contact is calling from
     * a phone not included as one of their phone numbers.
     */
    private String mPasscode;

    /**
     * The role associated with the contact.
     */
    private int mContactRoleValue;

    /**
     * The email addresses associated with the contact
     */
    private ArrayList<ContactEmail> mContactEmails;



    // endregion


    // region - Parcelable Implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back exactly.
        // Change both together.
        out.writeString(getContactId());
        out.writeString(getFirstName());
        out.writeString(getLastName());
        out.writeInt(getOrder());
        // Booleans go out as one byte and are read back as true when nonzero.
        out.writeByte((byte) (isPasscodeSet() ? 1 : 0));
        out.writeInt(getContactRoleValue());
        out.writeByte((byte) (isForEnhancedCallVerification() ? 1 : 0));
        // The phone list must be non-null here.
        out.writeArray(getPhoneNumbers().toArray());
        out.writeString(getPasscode());
        // A null email list is written as an empty array, so after a round trip it comes back as
        // an empty list and no longer equals the original.
        out.writeArray(getContactEmails().toArray());
    }

    public static final Creator<CSContact> CREATOR = new Creator<CSContact>() {

        @Override
        public CSContact createFromParcel(Parcel in) {
            return new CSContact(in);
        }

        @Override
        public CSContact[] newArray(int size) {
            // A negative size gives an empty array instead of throwing.
            return new CSContact[size > 0 ? size : 0];
        }
    };

    /**
     * Creates a contact from a Parcel
     *
     * @param in Parcel to build contact from
     */
    public CSContact(Parcel in) {
        // Read order mirrors writeToParcel field for field.
        mContactId = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mOrder = in.readInt();
        mPasscodeHasBeenSet = in.readByte() != 0;
        mContactRoleValue = in.readInt();
        mIsForEnhancedCallVerification = in.readByte() != 0;
        mPhoneNumbers = in.readArrayList(CSContactPhoneNumber.class.getClassLoader());
        mPasscode = in.readString();
        mContactEmails = in.readArrayList(ContactEmail.class.getClassLoader());
    }

    /**
     * Default constructor
     */
    public CSContact() {

    }

// endregion

    // region - Object Methods

    @Override
    public boolean equals(Object o) {
        // Compares every stored field, and compares the phone and email lists by order and element
        // equals.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        CSContact csContact = (CSContact) o;

        if (mOrder != csContact.mOrder)
            return false;
        if (mPasscodeHasBeenSet != csContact.mPasscodeHasBeenSet) {
            return false;
        }
        if (mContactRoleValue != csContact.mContactRoleValue) {
            return false;
        }
        if (mContactId != null ? !mContactId.equals(csContact.mContactId) : csContact.mContactId != null)
            return false;
        if (mFirstName != null ? !mFirstName.equals(csContact.mFirstName) : csContact.mFirstName != null)
            return false;
        if (mLastName != null ? !mLastName.equals(csContact.mLastName) : csContact.mLastName != null)
            return false;
        if (mPasscode != null ? !mPasscode.equals(csContact.mPasscode) : csContact.mPasscode != null)
            return false;
        if (mIsForEnhancedCallVerification != csContact.mIsForEnhancedCallVerification)
            return false;
        if (!Objects.equals(mPhoneNumbers, csContact.mPhoneNumbers)) {
            return false;
        }
        return Objects.equals(mContactEmails, csContact.mContactEmails);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal contacts hash alike. Keep the two methods in
        // step.
        int result = mContactId != null ? mContactId.hashCode() : 0;
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + mOrder;
        result = 31 * result + (mPasscodeHasBeenSet ? 1 : 0);
        result = 31 * result + (mPasscode != null ? mPasscode.hashCode() : 0);
        result = 31 * result + (mContactRoleValue);
        result = 31 * result + (mIsForEnhancedCallVerification ? 1 : 0);
        result = 31 * result + (mPhoneNumbers != null ? mPhoneNumbers.hashCode() : 0);
        return 31 * result + (mContactEmails != null ? mContactEmails.hashCode() : 0);
    }

    // endregion

}
