package com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * What the app should do for a customer site page: the ACTIVITY_TO_LAUNCH code to open (-1 when
 * the page has no native screen) and the page's web address for showing it in a web view.
 */
public class GetAppLinkActionResponse extends BaseResponse
{
   private int mActivityToLaunch = -1;
   private String mUrl = "";

   public int getActivityToLaunch()
   {
      return mActivityToLaunch;
   }

   public void setActivityToLaunch(int activityToLaunch)
   {
      mActivityToLaunch = activityToLaunch;
   }

   public String getUrl()
   {
      return mUrl;
   }

   public void setUrl(String url)
   {
      mUrl = url;
   }
}
