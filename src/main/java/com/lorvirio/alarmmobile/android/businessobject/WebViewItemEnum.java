package com.lorvirio.alarmmobile.android.businessobject;

/**
 * Gives each web-view destination a fixed integer code and a flag saying whether the screen should
 * stay in its current orientation. fromInt maps a code back to a constant. Codes are not
 * contiguous: numbers such as 3, 11, 26 and 34 have no constant, and the system-group entries jump
 * to 4001 through 4010.
 */
public enum WebViewItemEnum
{
	/**
	 * NOT_SET, with code 0, is also what fromInt returns for any code that has no constant.
	 */
	NOT_SET(0),
	ENERGY_CONSUMPTION(1),
	ACCOUNT_SETUP(2),
	ENERGY_ASSISTANT(4),
	ENERGY_ENROLLMENT(5),
	OFFER(6),
	MANAGE_NOTIFICATIONS(7),
	ADDRESS_BOOK(8),
	WEBSITE_MESSAGE(9),
	TWITTER_FEED(10),
	THERMOSTAT_SETUP_WIZARD(12),
	THERMOSTAT_SETTINGS_HELP(13),
	ABERRATION_ENGINE(14),
	DOORBELL_NOTIFICATIONS(15),
	DOORBELL_ADDITIONAL_INFORMATION(16),
	UPSELL_OFFERS_DASHBOARD(17),
	UPSELL_OFFER_DETAIL(18),
	MY_DEALER_PORTAL(19),
	ADD_EQUIPMENT_DEALER_PORTAL(20),
	REPORT(21),
	/**
	 * This is the only constant that passes true. All others use the one-argument constructor and
	 * get false.
	 */
	ACCESS_CONTROL_PLANS(22, true),
	EMBER_HOME(23),
	SHOP_DEALER_PORTAL(24),
	ACCESS_CONTROL_USERS(25),
	IRRIGATION_PROVISIONING(27),
	CC_REFER_A_FRIEND(28),
	ZWAVE_SCENE(29),
	HOME_VIEW(30),
	PANEL_WIFI_SETTINGS(31),
	DEALER_SURVEY(32),
	ROUTER_LIMITS(33),
	PRONET_MY_ACCOUNT(35),
	EVENT_MESSAGE_DASHBOARD(36),
	EVENT_MESSAGE_DETAIL(37),
	ADD_NOTIFICATION(38),
	EDIT_NOTIFICATION(39),
	MOVE_DEALER_PORTAL(40),
	EMBER_CACHING(50),
	USERS_MANAGEMENT(51),
	LOGIN_INFORMATION(52),
	INSTALL_TROUBLESHOOTING_WIZARD(53),
	INSTALLATION_WIZARD(54),
	SVR_SETUP(56),
	ADD_DEVICE(57),
	CLIP_DONATION_AGREEMENT_EMBER(58),
	EMBER_SERVICE_REQUEST(59),
	EMBER_HVAC_DASHBOARD(60),
	CALIBRATE_CAMERA(61),
	SONOS_PROVISIONING(62),
	VIDEO_RULES(63),
	EMBER_HELP(64),
	VIDEO_LED_REFERENCE_GUIDE(65),
	RULES(66),
	ADD_DEVICE_START(67),
	BUTTERFLY_MX_PROVISIONING(68),
	PASSWORD(69),
	MANAGE_DEVICES(70),
	DEVICE_REQUEST(71),
	ADD_CAR_CONNECTOR(73),
	POWER_CHECK(74),
	WEDGE_SELECT(75),
	CHIME_SELECT(76),
	ANALYTICS_RULE_CREATION(77),
	EMBER_TWO_FACTOR_AUTHENTICATION(80),
	EMBER_TROUBLE_CONDITION(82),
	EMBER_GENERIC_WIZARD(84),
	PEAKPROTECT(85),
	SUPPORT(88),
	VARIFOCAL(89),
	EMBER_SMART_COVERAGE(90),
	ACCOUNT_ALREADY_LINKED(92),
	EMBER_WIFI_CUSTOMER_NETWORKS(94),
	NOISE_SETTINGS(95),
	NOISE_SENSOR_ACTIVITY(96),
	CHIME_SETTINGS(97),
	SMART_ARMING_DISARM_EDIT(98),
	SMART_ARMING_ARM_EDIT(99),
	ACCOUNT_MANAGEMENT(100),
	VIDEO_BUSINESS_ACTIVITY_ANALYTICS(101),
	ONVIF_INSTALLATION(102),
	PRIVACY_ZONES_SETTINGS(105),
	EMBER_IQR_WIFI_DEVICES(107),
	EMBER_IQR_WIFI_PROFILES(108),
	EMBER_IQR_WIFI_SETTINGS(109),
	PRESENCE_STATE_SETTINGS(110),
	SYSTEM_GROUP_SUMMARY(4001),
	SYSTEM_GROUP_THERMOSTATS(4002),
	SYSTEM_GROUP_REPORTS(4003),
	SYSTEM_GROUP_USER_ACCESS(4004),
	SYSTEM_GROUP_TEMPERATURES(4005),
	SYSTEM_GROUP_VIDEO(4006),
	SYSTEM_GROUP_USERS(4007),
	SYSTEM_GROUP_OCCUPANCY(4008),
	SYSTEM_GROUP_LOGIN_INFORMATION(4009),
	SYSTEM_GROUP_CONTACT_SUPPORT(4010);

	private final int mValue;
	/**
	 * Stored boxed but unboxed in shouldLockToCurrentOrientation. Every constant here supplies
	 * true or false, so the value is never null.
	 */
	private final Boolean mLocksToCurrentOrientation;

	WebViewItemEnum(int value)
	{
		// Delegates with false, so constants declared with only a code do not lock orientation.
		this(value, false);
	}

	WebViewItemEnum(int value, Boolean locksToCurrentOrientation)
	{
		mValue = value;
		mLocksToCurrentOrientation = locksToCurrentOrientation;
	}

	public int getValue()
	{
		return mValue;
	}

	public boolean shouldLockToCurrentOrientation()
	{
		return mLocksToCurrentOrientation;
	}

	/**
	 * A linear scan that returns the first constant with the matching code. An unknown code such
	 * as 3 returns NOT_SET rather than null.
	 */
	public static WebViewItemEnum fromInt(int value)
	{
		for (WebViewItemEnum wvie : WebViewItemEnum.values())
		{
			if (wvie.getValue() == value)
				return wvie;
		}

		return NOT_SET;
	}

	/**
	 * Always returns the constant with code 58.
	 */
	public static WebViewItemEnum getClipDonationWebViewId()
	{
		return CLIP_DONATION_AGREEMENT_EMBER;
	}
}
