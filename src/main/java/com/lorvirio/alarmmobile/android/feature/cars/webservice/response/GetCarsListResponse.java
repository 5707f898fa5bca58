/*
 * Wraps the list of cars returned to the client, along with a list of car issues. It is filled
 * either through its setters or by copying the token status and car items out of a
 * GetDashboardResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;

public class GetCarsListResponse extends BaseResponse
{
	private ArrayList<CarItem>		mCarsList;
	private ArrayList<CarIssueItem>	mCarIssueItemList;

	public GetCarsListResponse()
	{
	}

	public GetCarsListResponse(GetDashboardResponse response)
	{
		setTokenStatus(response.getTokenStatus());
		setCarsList(response.getCarItems());

		// The dashboard response carries no car issues here, so the issue list is set to an empty
		// list rather than left null.
		setCarIssueItemList(new ArrayList<>());
	}

	public ArrayList<CarItem> getCarsList()
	{
		return mCarsList;
	}

	public void setCarsList(ArrayList<CarItem> carList)
	{
		this.mCarsList = carList;
	}

	public void setCarIssueItemList(ArrayList<CarIssueItem> carIssueItemList)
	{
		mCarIssueItemList = carIssueItemList;
	}
}
