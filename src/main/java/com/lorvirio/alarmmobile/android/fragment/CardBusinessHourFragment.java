/*
 * Dashboard card that shows business-hour event history from the cached response, passing each
 * item to a BusinessHourLayout. The first item's dropdown view goes into the header layer, and its
 * animation helper is kept for later. A "view more" row is added when there are at least 4 items
 * and the event history permission check passes. After the first layout pass, the root is hidden,
 * and if the footer is open the dropdown animation runs again.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.BusinessHourLayout;
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

import java.util.ArrayList;

public class CardBusinessHourFragment extends AlarmCardFragment
{
	private GetBusinessHourEventHistoryResponse mLastResponse;

	private LinearLayout mRoot;
    private BusinessHourLayout mBusinessHourLayout;

	private SlideUpDownAnimationHelper mAnimationHelper;
	@Override
	protected int getContentLayoutResource() {
		return R.layout.card_business_hour_fragment;
	}
	
	@Override
	protected DashboardCard generateDashboardCard() {
		return new BusinessHourDashboardCard();
	}
	

	@Override
	protected boolean usesCardOverlay() {
		return false;
	}

	@Override
	protected void init(View inflatedView)
	{
		mContainer.findViewById(R.id.card_progress_bar).setVisibility(View.GONE);

		mRoot = inflatedView.findViewById(R.id.card_business_hour_root);
        mBusinessHourLayout = inflatedView.findViewById(R.id.business_hour_layout);

		mLastResponse = null;
	}
		
	@Override
	protected boolean shouldRefreshCard()
	{
		// Returns true on the first cached response and then only when the response differs by
		// equals. mLastResponse always ends up holding the newest one.
		final GetBusinessHourEventHistoryResponse response = getCachedResponse(GetBusinessHourEventHistoryResponse.class);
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
		// Both containers are cleared, so a refresh rebuilds the header and the rows from scratch.
		mMainHeaderLayer.removeAllViews();
		mRoot.removeAllViews();
		
		if (mLastResponse != null)
		{
			final ArrayList<EventHistoryItem> items = mLastResponse.getHistoryItems();
			if (items.size() > 0)
			{
				for (int i = 0; i < items.size(); i++)
				{
					EventHistoryItem item = items.get(i);
					addBusinessHourItem(item, i);
				}

                MultiSystemAccessManager msam = new MultiSystemAccessManager();
                boolean hasPermissions = msam.hasSufficientPermissions(new EventHistoryPermissionsChecker());

                // Example: 3 items never get the "view more" row, while 4 or more get it only when
                // the permission checker passes.
                if (items.size() >= 4 && hasPermissions) {
                    mBusinessHourLayout.addViewMoreRow(getAlarmActivity(), drawerController, null, mLastResponse.getBusinessHourEventFilterType());
                }
				// after the first layout pass, hide the root and reopen the dropdown if the footer is open
				mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The listener removes itself before doing anything else, so it runs once
						// per refresh even though each refresh adds a new one.
						mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						mRoot.setVisibility(View.GONE);
						if(footerController != null && footerController.getFooterOpen(CardBusinessHourFragment.class))
						{
							// mAnimationHelper is always set at this point, because a non-empty
							// list means item 0 went through addBusinessHourItem.
							mAnimationHelper.performAnimation(0);
						}
					}

				});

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

	private void addBusinessHourItem(EventHistoryItem item, int i)
	{
		boolean isHeader = i == 0;

        mBusinessHourLayout.addBusinessHourItem(item, isHeader, drawerController, footerController);

		if(isHeader)
		{
            // The header's dropdown helper is saved so that the layout listener in doRefreshCard
            // can run its animation again.
            mAnimationHelper = mBusinessHourLayout.getDropdownAnimationHelper();
			mMainHeaderLayer.addView(mBusinessHourLayout.getDropdownItem());
			// The header height is set to wrap content so that the header grows to fit the
			// dropdown item.
			mMainHeaderLayer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}


	@Override
	public boolean canRefresh() {
		return true;
	}
}
