/*
 * Entry in the history list for one trip; it keeps the trip item alongside the day's trips given
 * to the base class, and reports the trip row layout id as its view type.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.moni.R;

public class CarTripElement extends CarHistoryElement
{
	private TripItem mTripItem;

	public CarTripElement(TripItem item, CarDayTrips carTrips)
	{
		super(carTrips);
		mTripItem = item;
	}

	public TripItem getTripItem()
	{
		return mTripItem;
	}

	@Override
	public int getViewType()
	{
		return R.layout.car_history_item;
	}
}
