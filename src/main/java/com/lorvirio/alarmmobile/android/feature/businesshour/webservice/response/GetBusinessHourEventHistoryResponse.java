/*
 * Presents the business hour part of a dashboard response as an event history response, adding the
 * filter type to the inherited equality and hash.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetEventHistoryResponse;

public class GetBusinessHourEventHistoryResponse extends GetEventHistoryResponse
{
   private int mBusinessHourEventFilterType;

   /**
    * Copies filter type, business hour history items and token status out of the dashboard
    * response once, at construction; the response must be non-null.
    */
   public GetBusinessHourEventHistoryResponse(GetDashboardResponse response)
   {
      mBusinessHourEventFilterType = response.getBusinessHourEventFilterType();
      setHistoryItems(response.getBusinessHourEventHistoryItems());
      setTokenStatus(response.getTokenStatus());
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      if (!super.equals(o)) return false;

      GetBusinessHourEventHistoryResponse that = (GetBusinessHourEventHistoryResponse) o;

      return mBusinessHourEventFilterType == that.mBusinessHourEventFilterType;

   }

   @Override
   public int hashCode()
   {
      int result = super.hashCode();
      // Folds the filter type into the parent hash with the multiplier 31, matching equals, which
      // also requires super.equals.
      result = 31 * result + mBusinessHourEventFilterType;
      return result;
   }

   public int getBusinessHourEventFilterType()
   {
      return mBusinessHourEventFilterType;
   }
}
