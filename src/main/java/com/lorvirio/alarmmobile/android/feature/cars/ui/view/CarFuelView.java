/*
 * Compound view for the fuel gauge. setFuelLevel converts a raw level into filled segments through
 * CarFuel, then hands the segment count and maximum to FuelLevelView. Next it sets the subtitle
 * label and color, and finally rebuilds the container's spoken description from that subtitle
 * text. The subtitle stays invisible until showFuelText(true).
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;

public class CarFuelView extends RelativeLayout
{
	private Context mContext;
	private View container;
	private FuelLevelView fuelLevelView;
	private TextView subTitle;
	private CarFuel mCarFuel;

	public CarFuelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		View view = inflate(context, R.layout.car_fuel_layout, this);
		mCarFuel = new CarFuel();
		mContext = context;

		container = view.findViewById(R.id.car_fuel_container);
		fuelLevelView = view.findViewById(R.id.car_fuel_level);
		subTitle = view.findViewById(R.id.car_more_detail_text);

		showFuelText(false);
	}

	public void showFuelText(boolean visible)
	{
		subTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setFuelLevel(int value)
	{
		// From here on, value holds a segment count from 0 to 8 rather than the raw level, and
		// both the gauge and the label use it.
		value = mCarFuel.getFilledParts(value);
		fuelLevelView.setFuelParts(value, mCarFuel.getMaxFuelParts());
		setSubTitleText(value);
		setAccessibilityInfo();
	}

	private void setSubTitleText(int fuelParts)
	{
		subTitle.setText(mCarFuel.getFuelLevelText(getContext(), fuelParts));
		// Only an empty gauge, meaning a raw level of 0 or below, gets the very-low color.
		subTitle.setTextColor(ContextCompat.getColor(mContext, fuelParts == 0 ? R.color.fuel_level_very_low : R.color.car_subtitle_gray));
	}

	private void setAccessibilityInfo()
	{
		String title = mContext.getString(R.string.car_detail_fuel_level);
		String subTitle =  this.subTitle.getText().toString();
		container.setContentDescription(String.format("%1s %2s", title, subTitle));
	}
}
