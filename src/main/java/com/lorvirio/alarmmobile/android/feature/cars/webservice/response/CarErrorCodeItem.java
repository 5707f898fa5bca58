/*
 * Holds one reported trouble code as three strings that start empty and are set through setters.
 * The date stays as raw text and is parsed only when getErrorDateUtc is called, so a bad date is
 * noticed only at that point. equals compares all three strings, while hashCode mixes only the
 * code and the date.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * A diagnostic trouble code the car reported (element "ceci"): the code, its details and when
 * (GMT).
 */
public class CarErrorCodeItem implements Serializable {
    private String mErrorCode = "";
    private String mErrorDetails = "";
    private String mErrorDate = "";

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorDetails() {
        return mErrorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        mErrorDetails = errorDetails;
    }

    /**
     * Null when missing or not a GMT date.
     */
    public Date getErrorDateUtc() {
        // An empty string returns null before the parser runs, so only non-empty text reaches
        // parseGmtXmlDate.
        return BaseStringUtils.isNullOrEmpty(mErrorDate) ? null : BaseStringUtils.parseGmtXmlDate(mErrorDate);
    }

    public void setErrorDate(String errorDate) {
        mErrorDate = errorDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CarErrorCodeItem)) {
            return false;
        }
        CarErrorCodeItem that = (CarErrorCodeItem) o;
        return mErrorCode.equals(that.mErrorCode) && mErrorDetails.equals(that.mErrorDetails) && mErrorDate.equals(that.mErrorDate);
    }

    @Override
    public int hashCode() {
        // Items equal under equals share code and date, so they always hash alike. Two items that
        // differ only in details hash the same but are not equal.
        return mErrorCode.hashCode() * 31 + mErrorDate.hashCode();
    }
}
