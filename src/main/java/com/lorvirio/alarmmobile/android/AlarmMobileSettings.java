/*
 * Holds the app's fixed keys and endpoint strings, and builds the server and store URLs the app
 * opens. Each server URL getter joins getBaseUrl() with one or two path pieces, and the debugUses*
 * checks compare that same base URL against one named entry in endpointsMap. All values are static
 * and set when the class loads; the static block fills endpointsMap after the field initializers
 * above it have run. The store links depend only on a device check, not on the base URL.
 */
package com.lorvirio.alarmmobile.android;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.java.truelicense.obfuscate.ObfuscatedString;

public class AlarmMobileSettings {

    /**
     * Debug and release application keys are decoded from their long arrays once, when the class
     * loads, and are then plain constant strings.
     */
    public static final String FLURRY_APPLICATION_KEY_DEBUG = new ObfuscatedString(new long[]{-5314005252456942927L,
            8280567759794251113L, 2639277612697547383L, 1520851060980714689L}).toString();
    public static final String FLURRY_APPLICATION_KEY = new ObfuscatedString(new long[]{-1589736197692163959L,
            9192932788235171357L, -8287349087174407877L, -216676361683248294L}).toString();

    /**
     * Unlike the keys above, this one is decoded from a value supplied by the build configuration.
     */
    public static final String FLURRY_TV_APPLICATION_KEY = new ObfuscatedString(BuildConfig.FLURRY_TV_APPLICATION_KEY).toString();

    /**
     * The default result of getBaseUrl(): the https scheme put in front of the host decoded from
     * the build configuration.
     */
    private static final String baseProductionUrl = "https://" + new ObfuscatedString(BuildConfig.OBFUSCATED_ENDPOINT_URL).toString();

    private static final String baseDebugUrl = new ObfuscatedString(new long[]{4397103203651255652L,
            4206494059771162652L, -9031949405250006380L}).toString();

    public static final String testServer = new ObfuscatedString(new long[]{-2338647770394492439L, 6789910470579718584L,
            8727121794158367708L, -8940907754947963952L, 4924151413811054326L, -7954043999882481350L}).toString();
    public static final String testServer2 = new ObfuscatedString(new long[]{-8429143481796950061L,
            7332052435973563373L, 1374776425964428416L, 6470574787473390409L, -1791773325823013202L}).toString();
    /**
     * The test base URL is the https scheme plus the decoded testServer host; testServer2 is not
     * part of it.
     */
    public static final String baseTestUrl = "https://" + testServer;

    public static final String devServer = new ObfuscatedString(new long[]{2031911971853356642L, 5413972239916412513L,
            -5397005915878140307L, 160391248531247308L, -989967397740179773L}).toString();
    /**
     * The tested literal is not empty, so the dev base URL is http plus that literal host and
     * devServer is not used here.
     */
    public static final String baseDevUrl = "http://" + (!BaseStringUtils.isNullOrEmpty("dev-server.example") ? "dev-server.example" : devServer);

    public static final String phoenixIP = new ObfuscatedString(new long[]{8496110641245845852L, 73870478456773516L,
            -5496064947325425125L}).toString();
    public static final String basePhoenixUrl = "https://" + phoenixIP;

    /**
     * A LinkedHashMap keeps the order of the static block when iterated. The field is public and
     * not final, so changing an entry changes what the debugUses* checks match.
     */
    public static Map<String, String> endpointsMap = new LinkedHashMap<>();

    /**
     * The path pieces are appended straight after the base URL and after each other; the getters
     * add no separators of their own.
     */
    private static final String servletPath = new ObfuscatedString(new long[]{1290918139255725926L,
            -2792893700735494125L, 2666767220917785543L}).toString();
    private static final String submitServletSubpath = new ObfuscatedString(new long[]{-5615141306519907801L,
            6348967454399879957L, -5225492103934359385L, -6687574355177447559L}).toString();
    private static final String aboutServletSubpath = new ObfuscatedString(new long[]{-6358001289070836187L,
            -2801177318313560286L, 4381261300523181813L, -1008745961103857767L}).toString();
    private static final String imageSensorFrameServletSubpath = new ObfuscatedString(new long[]{1911628816554330219L,
            -4873852076699147799L, -7140869445794385859L, -1733088399049071935L, 826859655774310022L,
            3065660312093017868L}).toString();
    private static final String SSORedirectHandlerServletSubpath = new ObfuscatedString(new long[]{-5470886649715569487L,
            1593447342315392521L, 3631177237336226971L, -4764079195518942763L, -430326600576659308L}).toString();
    private static final String clsPath = new ObfuscatedString(new long[]{-8652368488400002302L, -8170742152797131369L,
            7956767308244173942L, 1801665935190236317L, 3051741870116962897L, 8584567986215196701L,
            -4939460882128470161L}).toString();
    private static final String loginHelpPath = new ObfuscatedString(new long[]{-8459842455044310721L,
            -2103983640807498299L, 881308912106159835L, 9190776604128951127L, 3378533266287279254L, 842226073344571842L,
            7530950032445456238L}).toString();

    static {
        // Keys are the environment names that debugUsesServerForEnvironment looks up and that
        // getDefaultDebugEndpointForBuildType returns.
        endpointsMap.put("Production", baseProductionUrl);
        endpointsMap.put("Phoenix", basePhoenixUrl);
        endpointsMap.put("Test", baseTestUrl);
        endpointsMap.put("Dev", baseDevUrl);
        endpointsMap.put("Local", "http://172.24.145.35");
        // Custom holds no URL in this map.
        endpointsMap.put("Custom", "");
    }

    /**
     * Result is base + servletPath + aboutServletSubpath. With the default base it starts with the
     * production https URL.
     */
    public static String getAboutUrl() {
        return getBaseUrl() + servletPath + aboutServletSubpath;
    }

    public static String getClsUrl() {
        return !BaseStringUtils.isNullOrEmpty("") ? "" : getBaseUrl() + clsPath;
    }

    /**
     * The tested literal is non-empty, so the fixed help URL is returned. The other branch would
     * format the base URL plus loginHelpPath with 53 as its one argument and then append the abn
     * parameter.
     */
    public static String getLoginHelpUrl() {
        return !BaseStringUtils.isNullOrEmpty("https://www.vendor.example/MobileWebViews/ForgotLogin.aspx?AppType=")
                ? "https://www.vendor.example/MobileWebViews/ForgotLogin.aspx?AppType=53&abn=783"
                : String.format(getBaseUrl() + loginHelpPath, 53) + "&abn=783";
    }

    /**
     * Every URL getter and every debugUses* check goes through here. Changing the return value
     * moves all of them at once. The system property alarmmobile.baseUrl points it at another server.
     */
    public static String getBaseUrl() {
        return System.getProperty("alarmmobile.baseUrl", baseProductionUrl);
    }

    /**
     * Returns a key of endpointsMap, not a URL.
     */
    public static String getDefaultDebugEndpointForBuildType() {
        return "Production";
    }

    public static boolean debugUsesDevServer() {
        return debugUsesServerForEnvironment("Dev");
    }

    public static boolean debugUsesLocalServer() {
        return debugUsesServerForEnvironment("Local") ||
            getBaseUrl().equals("http://127.0.0.1:8080") ||
            getBaseUrl().startsWith("http://127.0.0.1");
    }

    public static boolean debugUsesTestServer() {
        return debugUsesServerForEnvironment("Test");
    }

    /**
     * This is an exact string match against the map entry. A base URL that differs only by a
     * trailing slash does not match, and an unknown key gives null, which equals() treats as
     * false.
     */
    private static boolean debugUsesServerForEnvironment(String environment) {
        return getBaseUrl().equals(endpointsMap.get(environment));
    }

    /**
     * A new empty set is built on every call, so a caller that adds to it affects no other caller.
     */
    public static Set<String> allowedCustomHostNames() {
        return new HashSet<>();
    }

    /**
     * Result is base + servletPath + submitServletSubpath; it shares the servletPath prefix with
     * the about and image endpoints.
     */
    public static String getServerUrl() {
        return getBaseUrl() + servletPath + submitServletSubpath;
    }

    public static String getImageSensorFrameEndpoint() {
        return getBaseUrl() + servletPath + imageSensorFrameServletSubpath;
    }

    public static String getMarketURL() {
        return "market://details?id=com.lorvirio.alarmmobile.android.moni";
    }

    /**
     * The store link is chosen only by BaseVersionUtils.isKindle(); both links name the same
     * package as getMarketURL().
     */
    public static String getAppStoreURL() {

        String url;
        if (BaseVersionUtils.isKindle()) {
            url = "https://www.amazon.com/gp/mas/dl/android?p=com.lorvirio.alarmmobile.android.moni";
        } else {
            url = "https://play.google.com/store/apps/details?id=com.lorvirio.alarmmobile.android.moni";
        }

        return url;
    }
}
