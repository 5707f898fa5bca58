/*
 * Compound view that inflates a battery row and, on each setCarBatteryValue call, recolors the
 * icon and subtitle and sets the subtitle text. CarBattery handles the inversion from low-battery
 * to ok and chooses the text. The container's spoken description is then rebuilt by reading the
 * subtitle back from its TextView, so the text must be set before setAccessibilityInfo runs.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

public class CarBatteryView extends RelativeLayout
{
	private View container;
	private TextView mSubTitle;
	private CarBattery mCarBattery;

	public CarBatteryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		View view = inflate(context, R.layout.car_battery_layout, this);
		mCarBattery = new CarBattery();

		container = view.findViewById(R.id.car_battery_container);
		mSubTitle = view.findViewById(R.id.car_more_detail_text);

		// The subtitle starts INVISIBLE rather than GONE, so it keeps its layout space until
		// showBatteryStatusText(true) reveals it.
		showBatteryStatusText(false);
	}

	public void setCarBatteryValue(boolean lowBattery)
	{
		// Red marks a low battery on both the icon tint and the subtitle color; otherwise the icon
		// and subtitle use two different gray colors.
		BaseBrandingUtils.setImageViewTint((ImageView) getRootView().findViewById(R.id.car_battery_icon), ContextCompat.getColor(getContext(), (lowBattery ? R.color.car_battery_red : R.color.car_battery_gray)));
		mSubTitle.setTextColor(ContextCompat.getColor(getContext(), (lowBattery ? R.color.car_battery_red : R.color.car_subtitle_gray)));
		mSubTitle.setText(mCarBattery.getBatteryStatusText(getContext(), mCarBattery.isBatteryVoltageOk(lowBattery)));
		setAccessibilityInfo();
	}

	private void setAccessibilityInfo()
	{
		String title = getContext().getString(R.string.car_detail_battery);
		String subTitle =  mSubTitle.getText().toString();
		// In %1s the 1 is a minimum width, not an argument index, so each value prints unpadded
		// and the two are joined by one space.
		container.setContentDescription(String.format("%1s %2s", title, subTitle));
	}

	public void showBatteryStatusText(boolean visible)
	{
		mSubTitle.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
