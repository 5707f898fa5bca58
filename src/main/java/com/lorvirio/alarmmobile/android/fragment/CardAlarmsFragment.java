/*
 * Dashboard card that lists active alarms from the cached security system list. The first alarm
 * goes into the header layer and the rest go into the card body. Redraws happen only when
 * shouldRefreshCard sees a changed response, either on a card refresh or when a security list
 * update arrives.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.ArrayList;

public class CardAlarmsFragment extends AlarmCardFragment
{
	private GetSecuritySystemListResponse mLastResponse;
	private LinearLayout mRoot;
	private LayoutInflater mInflater;
	
	@Override
	protected int getContentLayoutResource() {
		return R.layout.card_alarms_fragment;
	}
	
	@Override
	protected DashboardCard generateDashboardCard() {
		return new AlarmsDashboardCard();
	}
	
	@Override
	protected boolean usesCardOverlay() {
		return false;
	}

	@Override
	protected void init(View inflatedView)
	{
		mContainer.findViewById(R.id.card_progress_bar).setVisibility(View.GONE);
		// The shared progress bar is hidden, and the header and border take the alarm colours.
		mMainHeaderLayer.setBackgroundColor(getColor(R.color.card_alarms_header_background));
		
		mRoot = inflatedView.findViewById(R.id.card_alarms_root);
		mInflater = LayoutInflater.from(getAlarmActivity());
		mLastResponse = null;
		
		addBorder(R.color.action_icon_red);
	}

	@Override
	protected boolean shouldRefreshCard()
	{
		// Returns true on the first cached response and then only when the response differs by
		// equals. The newest response is always stored, because doRefreshCard reads it.
		GetSecuritySystemListResponse response = getCachedResponse(GetSecuritySystemListResponse.class);
		if (response == null)
		{
			return false;
		}
		else if(mLastResponse == null)
		{
			mLastResponse = response;
			return true;
		}
		else
		{
			boolean ret = !mLastResponse.equals(response);
			mLastResponse = response;
			return ret;
		}
	}

	@Override
	protected void doRefreshCard()
	{
		// Both containers are emptied first, so a refresh replaces the previous alarm rows instead
		// of adding to them.
		mMainHeaderLayer.removeAllViews();
		mRoot.removeAllViews();
		
		if (mLastResponse != null)
		{
			ArrayList<AlarmItem> items = mLastResponse.getAllAlarmItemsForPartitions();
			if (items.size() > 0)
			{
				// Example: three alarms put the first in the header and two in the body, all at
				// 18sp. A single alarm goes into the header at 20sp.
				for (int i = 0; i < items.size(); i++)
				{
					final AlarmItem item = items.get(i);
					addAlarm(item, i == 0, items.size());
				}
				toggleCard(true);
			}
			else
			{
				toggleCard(false);
			}
		}
		else
		{
			toggleCard(false);
		}
	}
	
	private void addAlarm(final AlarmItem item, boolean isHeader, int size)
	{
		final View alarmView = mInflater.inflate(R.layout.card_alarm_item, null);
		TextView cardText = alarmView.findViewById(R.id.card_text);

        BaseBrandingUtils.setImageViewTint((ImageView) alarmView.findViewById(R.id.card_icon), getColor(R.color.card_bar_alarm_color));
		cardText.setText(item.getAlarmDescription());
		if (size != 1)
		{
			cardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}
		else
		{
			cardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
		if (isHeader)
		{
			mMainHeaderLayer.addView(alarmView);
			// The header height is set to wrap content so that it grows to fit the alarm row.
			mMainHeaderLayer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		else
		{
			mRoot.addView(alarmView);
		}
	}
	
	@Override
	public <T extends BaseResponse> void doHandleUpdate(T update, Bundle extras)
	{
		// Only security list responses cause a redraw, and only if shouldRefreshCard reports a
		// change. That call also records the new response.
		if (update instanceof GetSecuritySystemListResponse && shouldRefreshCard())
		{
			doRefreshCard();
		}
	}
	
	@Override
	public boolean isUpdateRelevant(String requestClassName)
	{
		return requestClassName.equals(SecuritySystemListRequest.class.getCanonicalName());
	}


	@Override
	public boolean canRefresh() {
		return true;
	}
}
