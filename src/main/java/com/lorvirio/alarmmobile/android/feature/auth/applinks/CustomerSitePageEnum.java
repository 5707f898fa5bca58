/*
 * Maps customer site page names to app link action codes, plus a flag for whether a page may
 * change the system. getPageEnum turns a page name into a constant, and toString gives back that
 * same name, so the two round-trip for each constant. Lookup goes by name only, never by code.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks;

public enum CustomerSitePageEnum
{
   /**
    * Action codes are not unique: EVENT_HISTORY and EMBER_EVENT_HISTORY share 1, EMBER_REPORTS and
    * REFER_A_FRIEND share 21, and LOGIN and UNKNOWN share -1, so a code alone cannot pick out one
    * constant.
    */
   EVENT_HISTORY("EventHistory", 1),
   EMBER_EVENT_HISTORY("EmberEventHistory", 1),
   EDIT_NOTIFICATIONS("NotificationsCenter", 12),
   VIEW_VIDEO_CLIP("VideoViewClips", 13),
   WELCOME_LETTER("WelcomeLetter", 107),
   LOGIN("LandingPage", -1),
   EMBER_SCENES("EmberScenes", 19),
   EMBER_ALERTS_ISSUES("EmberAlertsIssues", 20),
   EMBER_REPORTS("EmberReports", 21),
   REFER_A_FRIEND("ReferAFriend", 21),
   DEALER_SSO_MY_ACCOUNT("EmberSSOMyAccount", 24),
   EMBER_SERVICE_APPOINTMENT("EmberServiceAppointment", 25),
   EMBER_HVAC_DASHBOARD_SUMMARY("EmberHvacDashboardSummary", 27),
   EMBER_VIDEO_RULES("EmberVideoRules", 28),
   QR_CODE_ADD_VIDEO_DEVICE("QRCodeAddVideoDevice", 30, true),
   EMBER_LOGIN_INFORMATION("EmberLoginInformation", 31),
   EMBER_USERS("EmberUsers", 32),
   BILLING("Billing", 33),
   PASSWORD("EmberPassword", 34),
   EMBER_DEVICE_REQUEST("EmberDeviceLinkRequest", 36),
   CAR_SETTINGS("CarSettings", 37),
   ADD_CAR_CONNECTOR("AddCarConnector", 38, true),
   EMBER_TWO_FACTOR_AUTHENTICATION("EmberTwoFactorAuthentication", 40),
   EMBER_MANAGE_DEVICES("EmberManageDevices", 42),
   EMBER_GENERIC_WIZARD("EmberGenericWizardDeepLinkLanding", 44),
   EMBER_ADD_DEVICE_START("EmberAddDeviceStart", 45),
   EMBER_TROUBLE_CONDITION("EmberAlertsIssuesTroubleCondition", 46),
   MOBILE_CREDENTIALS("MobileCredential", 47),
   EMBER_SMART_COVERAGE_GET_STARTED("EmberSmartCoverageGetStarted", 48),
   EMBER_REPORTS_CENTER("ReportsCenter", 23),
   BAA_RULE_CREATION("EmberVideoBusinessActivityAnalytics", 54),
   PANEL_WIFI("EmberPanelWifi", 55),
   GENERIC_REDIRECT("GenericRedirect", 56),
   PRIVACY_ZONES_SETTINGS("EmberVideoPrivacyZonesSettings", 58),
   UNKNOWN("NotDefined", -1);

   public final String pageEnumString;
   public final int appLinkActionCode;
   public final boolean isSystemChangeAllowed;

   /**
    * The two-argument form leaves isSystemChangeAllowed false; only QR_CODE_ADD_VIDEO_DEVICE and
    * ADD_CAR_CONNECTOR pass true.
    */
   CustomerSitePageEnum(String pageEnumString, int appLinkActionCode)
   {
      this(pageEnumString, appLinkActionCode, false);
   }

   CustomerSitePageEnum(String pageEnumString, int appLinkActionCode, boolean isSystemChangeAllowed)
   {
      this.pageEnumString = pageEnumString;
      this.appLinkActionCode = appLinkActionCode;
      this.isSystemChangeAllowed = isSystemChangeAllowed;
   }


   @Override
   public String toString()
   {
      return this.pageEnumString;
   }

   public static CustomerSitePageEnum getPageEnum(String value)
   {
      if (value != null)
      {
         for (CustomerSitePageEnum pageEnum : CustomerSitePageEnum.values())
         {
            // Both sides are lowercased, so "emberscenes" yields EMBER_SCENES; the first match in
            // declaration order wins.
            if (pageEnum.toString().toLowerCase().equals(value.toLowerCase()))
            {
               return pageEnum;
            }
         }
      }
      // Null input or a name with no match, such as "Dashboard", falls through to UNKNOWN, the
      // same constant that "NotDefined" maps to.
      return UNKNOWN;
   }
}
