/*
 * Entry in the history list for a day's header row; it carries that day's trips and reports the
 * header layout resource id as its view type.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;
import com.lorvirio.alarmmobile.android.moni.R;

public class CarDayHeaderElement extends CarHistoryElement
{
public CarDayHeaderElement(CarDayTrips carTrips)
{
	super(carTrips);
}

	@Override
	public int getViewType()
	{
		return R.layout.car_history_header;
	}
}
