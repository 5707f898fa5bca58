/*
 * Stores one trip alert's fields. The date is kept as raw GMT text and parsed only when read.
 * Being Serializable lets the alert travel inside a TripItem's alert list through fragment
 * arguments.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Something that happened during a trip (hard braking, speeding, ...): its type, texts, time
 * (GMT) and where.
 */
public class TripAlertItem implements Serializable {
    private int mAlertTypeId;
    /**
     * The text fields start empty, so they are null only when a setter is given null.
     */
    private String mAlertDesc = "";
    private String mAlertDetails = "";
    private String mAlertDate = "";
    /**
     * Stays null when no location was set.
     */
    private CarLocationItem mAlertLocation;

    public int getAlertTypeId() {
        return mAlertTypeId;
    }

    public void setAlertTypeId(int alertTypeId) {
        mAlertTypeId = alertTypeId;
    }

    public String getAlertDesc() {
        return mAlertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        mAlertDesc = alertDesc;
    }

    public String getAlertDetails() {
        return mAlertDetails;
    }

    public void setAlertDetails(String alertDetails) {
        mAlertDetails = alertDetails;
    }

    /**
     * Null when the date is missing or not a GMT date.
     */
    public Date getAlertDate() {
        // Parses on every call instead of caching the result, so each read returns a new Date; the
        // default empty string gives null without any parsing.
        return BaseStringUtils.isNullOrEmpty(mAlertDate) ? null : BaseStringUtils.parseGmtXmlDate(mAlertDate);
    }

    public void setAlertDate(String alertDate) {
        mAlertDate = alertDate;
    }

    public CarLocationItem getAlertLocation() {
        return mAlertLocation;
    }

    public void setAlertLocation(CarLocationItem alertLocation) {
        mAlertLocation = alertLocation;
    }
}
