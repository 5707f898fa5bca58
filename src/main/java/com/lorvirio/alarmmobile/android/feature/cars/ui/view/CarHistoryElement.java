package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;

/**
 * A row of the trip history, belonging to one day's trips. The view type is the row's layout.
 */
public abstract class CarHistoryElement
{
	private final CarDayTrips mCarDayTrips;

	public CarHistoryElement(CarDayTrips carTrips)
	{
		mCarDayTrips = carTrips;
	}

	public CarDayTrips getCarDayTrips()
	{
		return mCarDayTrips;
	}

	public abstract int getViewType();
}
