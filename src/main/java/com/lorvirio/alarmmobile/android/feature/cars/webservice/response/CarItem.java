/*
 * Carries one car's state as returned by the cars web service: engine on/off with its status time,
 * name, fuel level, battery voltage, last known location, status flags, issue and document-issue
 * lists, and the last trip. The device id is not a field of its own but the id held by the
 * UberPollItem base class. That same id is the only thing equals compares, so two snapshots of one
 * car match even when their states differ.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarItem extends UberPollItem implements Serializable
{
	private boolean							mEngineOn;
	private Date							mEngineStatusDate;
	private String							mName;
	/**
	 * Boxed, so it can hold null as well as a number; callers that unbox it must check for null
	 * first.
	 */
	private Integer							mFuelLevel;
	private Double							mBatteryVoltage;
	private CarLocationItem					mLastKnownLocation;
	private boolean							mSupportsFuelLevel;
	private boolean							mNeedsStatusUpdate;
	private boolean							mHasLowBattery;

	/**
	 * Both lists start empty, so their getters return a list rather than null until a setter
	 * passes null in.
	 */
	private List<CarIssueItem>				mIssuesList	= new ArrayList<>();
	private List<DocumentIssueItem>			mDocumentIssueItems = new ArrayList<>();
	private TripItem						mLastTrip;

	/**
	 * Alias for the inherited id: after setDeviceId(7), both getDeviceId() and getId() return 7.
	 */
	public int getDeviceId()
	{
		return getId();
	}

	public void setDeviceId(int deviceId)
	{
		setId(deviceId);
	}

	/**
	 * Overrides the base class's getName to return this class's own name field instead.
	 */
	@Override
	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public boolean isEngineOn()
	{
		return mEngineOn;
	}

	public void setEngineOn(boolean isOn)
	{
		this.mEngineOn = isOn;
	}

	public Date getEngineStatusDate()
	{
		return mEngineStatusDate;
	}

	/**
	 * The non-null string is converted with BaseStringUtils.parseGmtXmlDate before it is stored.
	 */
	public void setEngineStatusDate(String date)
	{
		// A missing date keeps the previously known one
		if (date != null)
		{
			mEngineStatusDate = BaseStringUtils.parseGmtXmlDate(date);
		}
	}

	public boolean getSupportsFuelLevel()
	{
		return mSupportsFuelLevel;
	}

	public void setSupportsFuelLevel(boolean supportsFuel)
	{
		this.mSupportsFuelLevel = supportsFuel;
	}

	public void setNeedsStatusUpdate(boolean needsStatusUpdate)
	{
		this.mNeedsStatusUpdate = needsStatusUpdate;
	}

	public boolean getNeedsStatusUpdate()
	{
		return mNeedsStatusUpdate;
	}

	public Integer getFuelLevel()
	{
		return mFuelLevel;
	}

	public void setFuelLevel(Integer fuelLevel)
	{
		this.mFuelLevel = fuelLevel;
	}

	public void setBatteryVoltage(Double batteryVoltage)
	{
		this.mBatteryVoltage = batteryVoltage;
	}

	public CarLocationItem getLastKnownLocation()
	{
		return mLastKnownLocation;
	}

	public void setLastKnownLocation(CarLocationItem lastKnownLocation)
	{
		this.mLastKnownLocation = lastKnownLocation;
	}

	public void setLastTrip(TripItem lastTrip)
	{
		mLastTrip = lastTrip;
	}

	public List<CarIssueItem> getIssuesList()
	{
		return mIssuesList;
	}

	public void setIssuesList(List<CarIssueItem> list)
	{
		this.mIssuesList = list;
	}

	public List<DocumentIssueItem> getDocumentIssueItems() {
		return mDocumentIssueItems;
	}

	public void setDocumentIssueItems(List<DocumentIssueItem> items) {
		mDocumentIssueItems = items;
	}

	public boolean hasLowBattery()
	{
		return mHasLowBattery;
	}

	public void setHasLowBattery(boolean mHasLowBattery)
	{
		this.mHasLowBattery = mHasLowBattery;
	}

	/**
	 * Matches any CarItem, subclasses included, that has the same id, whatever its engine, fuel or
	 * issue state. Lookups such as List.contains therefore find a car by id alone.
	 */
	@Override
	public boolean equals(Object o)
	{
		return o instanceof CarItem && ((CarItem) o).getId() == getId();
	}
}
