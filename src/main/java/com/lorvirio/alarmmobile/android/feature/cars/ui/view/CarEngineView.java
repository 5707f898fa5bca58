/*
 * Compound view for engine on or off state. setEngineState sets the title and icon tint, then
 * writes the formatted engine timestamp as the subtitle, then builds the container's spoken
 * description. That description combines the title text already set, a localized template chosen
 * by whether the date is today, and a spannable date and time phrase spliced in where a
 * placeholder stood. Because of this, setEngineOn must run before setAccessibilityInfo.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.Date;

public class CarEngineView extends RelativeLayout
{
	private Context mContext;
	private View container;
	private ImageView image;
	private TextView title;
	private TextView subTitle;

	public CarEngineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		View view = inflate(context, R.layout.car_engine_layout, this);

		mContext = context;
		container = view.findViewById(R.id.car_detail_container);
		image = view.findViewById(R.id.car_detail_image);
		title = view.findViewById(R.id.car_detail_text);
		subTitle = view.findViewById(R.id.car_more_detail_text);
	}

	private void setEngineOn(boolean isOn)
	{
		title.setText(mContext.getString(isOn ? R.string.car_detail_engine_on : R.string.car_detail_engine_off));
		BaseBrandingUtils.setImageViewTint(image, (isOn ? ContextCompat.getColor(mContext, R.color.car_engine_on) : ContextCompat.getColor(mContext, R.color.car_engine_off)));
	}

	public void setEngineState(boolean isEngineOn, Date engineDate)
	{
		setEngineOn(isEngineOn);
		setEngineDate(engineDate);
		// Must come after setEngineOn because the description reads the title text set there;
		// engineDate must be non-null, since each helper calls getTime on it.
		setAccessibilityInfo(engineDate);
	}

	private void setEngineDate(Date engineDate)
	{
		String date = CarUtils.getCarEngineDateFormatted(mContext, engineDate.getTime());
		subTitle.setText(date);
	}

	private void setAccessibilityInfo(Date engineDate)
	{
		String stringFormat = mContext.getString(DateUtils.isToday(engineDate.getTime()) ? R.string.car_accessibility_recorded_today : R.string.car_accessibility_recorded_on);
		// The literal "dateTime" is formatted in as a placeholder so that the spannable phrase,
		// which String.format would flatten to plain text, can be swapped in afterwards.
		String stringContentDescription = String.format(stringFormat, title.getText().toString(), "dateTime");
		SpannableStringBuilder spannableString = new SpannableStringBuilder(stringContentDescription);
		// The end index is the start plus 8, the length of "dateTime", so exactly the
		// placeholder's characters at its first occurrence are replaced by the date and time span.
		spannableString.replace(
				stringContentDescription.indexOf("dateTime"),
				stringContentDescription.indexOf("dateTime") + 8,
				getEngineDateTalkBack(
						engineDate,
						StringUtils.getTimeFormatted(engineDate.getTime(),
						false,
						BaseStringUtils.is24HourFormat(mContext))
				)
		);

		container.setContentDescription(spannableString);
	}

	private SpannableStringBuilder getEngineDateTalkBack(Date engineDate, String formattedTime)
	{
		// For today the date part is the empty string, so only the time phrase follows; any other
		// day puts the full-month date before the time phrase.
		String dateText = DateUtils.isToday(engineDate.getTime()) ? "" : CarUtils.getCarTripDateFormattedFullMonth(mContext, engineDate.getTime());
		SpannableString timeSpannable = CarUtils.getCarTripTimeTalkBack(mContext, engineDate, formattedTime);
		SpannableStringBuilder finalTalkBack = new SpannableStringBuilder();
		AccessibilityExtensionsKt.appendWithSpace(finalTalkBack, dateText);
		finalTalkBack.append(timeSpannable);

		return finalTalkBack;
	}
}
