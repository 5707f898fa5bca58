/*
 * Maps a raw fuel level onto eight filled segments, and turns a segment count into a localized
 * label that reduces eighths to quarters or a half.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.moni.R;

class CarFuel
{
	private int MAX_FUEL_PARTS = 8;

	String getFuelLevelText(Context context, int level)
	{
		switch(level)
		{
			case 0:
				return context.getString(R.string.car_fuel_low_tank);
			case 1:
			case 3:
			case 5:
			case 7:
				// Odd counts stay in eighths, e.g. 3 gives (3, 8); 2 and 6 are reduced to
				// quarters, giving (1, 4) and (3, 4); 4 gives (1, 2).
				return String.format(context.getString(R.string.car_fuel_tank_increments), level, 8);
			case 2:
			case 6:
				return String.format(context.getString(R.string.car_fuel_tank_increments), level / 2, 4);
			case 4:
				return String.format(context.getString(R.string.car_fuel_tank_increments), 1, 2);
			case 8:
				return context.getString(R.string.car_fuel_full_tank);
		}

		return "";
	}

	int getFilledParts(int fuelLevel)
	{
		// Each step is 12.5, an eighth of 100, with inclusive upper bounds: 12 gives 1, 30 gives
		// 3, and anything above 87.5 gives the full 8.
		if (fuelLevel <= 0)
		{
			return 0;
		}
		else if (fuelLevel <= 12.5)
		{
			return 1;
		}
		else if (fuelLevel <= 25)
		{
			return 2;
		}
		else if (fuelLevel <= 37.5)
		{
			return 3;
		}
		else if (fuelLevel <= 50)
		{
			return 4;
		}
		else if (fuelLevel <= 62.5)
		{
			return 5;
		}
		else if (fuelLevel <= 75)
		{
			return 6;
		}
		else if (fuelLevel <= 87.5)
		{
			return 7;
		}
		else
		{
			return MAX_FUEL_PARTS;
		}
	}

	int getMaxFuelParts()
	{ return MAX_FUEL_PARTS; }
}
