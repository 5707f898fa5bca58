/*
 * Turns a low-battery flag into an ok or low verdict, then picks the matching localized status
 * string from the given context's resources.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.moni.R;

class CarBattery
{
	String getBatteryStatusText(Context context, boolean isOk)
	{
		return isOk ? context.getString(R.string.car_battery_ok) : context.getString(R.string.car_battery_low);
	}

	boolean isBatteryVoltageOk(boolean isLowBattery)
	{
		return !isLowBattery;
	}
}
