/*
 * Turns an app-link URL into a map of intent extras keyed by name, whose numeric codes pick the
 * screen to open. Login-as, generic-wizard and deep-redirect links each have their own method. A
 * successful map carries ACTION_CODE 108, while a link missing required query data yields a map
 * holding only ACTION_CODE 110. For deep-redirect links, the text after web/deep-redirect/ is
 * split on slashes: the first segment chooses a CustomerSitePageEnum whose appLinkActionCode
 * drives a switch, and the second becomes the customer token. Values are Integer, Long, String or
 * Boolean, and some may be null.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks;

import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class AppLinkParser {
    /**
     * An error map holds nothing but the action code; every caller in this class passes 110.
     */
    private Map<String, Object> createErrorIntentParameters(int activityToLaunch) {
        Map<String, Object> intentExtras = new HashMap<>();
        intentExtras.put("ACTION_CODE", activityToLaunch);
        return intentExtras;
    }

    Map<String, Object> getLoginAsIntentExtrasMap(String url) {
        Map<String, String> queryParameters = StringUtils.trySplitQueryParameters(url);

        if (queryParameters != null) {
            Map<String, Object> intentExtras = new HashMap<>();

            intentExtras.put("ACTION_CODE", 108);
            intentExtras.put("EXTRA_LOGIN_AS_TOKEN", queryParameters.get("token"));
            intentExtras.put("EXTRA_LOGIN_AS_REMEMBER_ME", url.startsWith("alarmmoni://loginaslogin?"));
            // The action parameter becomes activity code 35 or 16 for the two supported launch
            // types, and -1 for anything else.
            intentExtras.put("ACTIVITY_TO_LAUNCH", getLoginAsActionFromPath(queryParameters.get("action")));
            return intentExtras;
        } else {
            return createErrorIntentParameters(110);
        }
    }

    Map<String, Object> getGenericWizardWebViewIntentExtrasMap(String url) {
        Map<String, Object> intentExtras = new HashMap<>();
        intentExtras.put("ACTION_CODE", 108);
        intentExtras.put("ACTIVITY_TO_LAUNCH", 44);
        intentExtras.put("EXTRA_WIZARD_URL", getRawQueryParameters(url));
        return intentExtras;
    }

    Map<String, Object> getAppLinkIntentExtrasMap(String url) {
        // Example: …/web/deep-redirect/Page/tok?x=1 gives path Page/tok, segments [Page, tok],
        // page token Page and customer token tok. Without the marker the path is null, so there
        // are no segments and the page resolves to UNKNOWN.
        String path = getAppLinkPortionOfPath(url);
        String[] pathSegments = BaseStringUtils.isNullOrEmpty(path)
                ? new String[]{}
                : path.split("/");

        Map<String, Object> intentExtras = new HashMap<>();
        intentExtras.put("ACTION_CODE", 108);

        Map<String, String> queryParams = StringUtils.trySplitQueryParameters(url);

        String pageEnumToken = getPageEnumToken(path);
        CustomerSitePageEnum appLinkPage = getAppLinkActionFromPageEnum(pageEnumToken);
        int action = appLinkPage.appLinkActionCode;

        if (pathSegments.length > 1 && !pathSegments[1].startsWith("?")) {
            intentExtras.put("EXTRA_CUSTOMER_TOKEN", pathSegments[1]);
        }

        // This flag and the customer token are set before the switch, so they reach every branch
        // that returns this map. Error maps are built fresh and carry neither.
        if (appLinkPage.isSystemChangeAllowed) {
            intentExtras.put("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG", true);
        }

        // Codes with no case fall to default, which returns the map without ACTIVITY_TO_LAUNCH.
        switch (action) {
            case 58: {
                if (queryParams == null || queryParams.get("slugs") == null) {
                    return createErrorIntentParameters(110);
                }

                // Brackets and quotes are stripped and the text is split on '-', keeping the
                // second piece as the service plan id. For example, slugs ["plan-77"] gives 77,
                // and a value with no '-' gives an empty string.
                String quotelessSlugsParameters = removeBracketsAndQuotes(queryParams.get("slugs"));
                String[] slugs = quotelessSlugsParameters.split("-");
                String servicePlanId = slugs.length > 1 ? slugs[1] : "";
                intentExtras.put("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW", servicePlanId);
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                return intentExtras;
            }
            case 107: {
                if (queryParams != null) {
                    String welcomeLogin = queryParams.get("login");
                    String welcomeChangePasswordKey = queryParams.get("key");
                    // Both login and key must be non-empty, while src and acgn are optional and
                    // may be stored as null. This branch never sets ACTIVITY_TO_LAUNCH.
                    if (!BaseStringUtils.isNullOrEmpty(welcomeLogin) && !BaseStringUtils.isNullOrEmpty(welcomeChangePasswordKey)) {
                        intentExtras.put("EXTRA_WELCOME_LOGIN", welcomeLogin);
                        intentExtras.put("EXTRA_WELCOME_CHANGE_PASSWORD_KEY", welcomeChangePasswordKey);
                        intentExtras.put("EXTRA_WELCOME_LINK_SOURCE", queryParams.get("src"));
                        intentExtras.put("EXTRA_AMBIENT_CARE_GIVER_NAME", queryParams.get("acgn"));
                    } else {
                        // incomplete welcome link: clear the customer token
                        intentExtras.put("EXTRA_CUSTOMER_TOKEN", null);
                    }
                } else {
                    return createErrorIntentParameters(110);
                }
                return intentExtras;
            }
            case 27: {
                Map<String, Object> errorParams = createErrorIntentParameters(110);
                if (queryParams == null) {
                    return errorParams;
                }
                String slugsParam = queryParams.get("slugs");
                if (BaseStringUtils.isNullOrEmpty(slugsParam)) {
                    return errorParams;
                }

                // Takes the text between the first and last double quote, splits it on '-' and
                // parses the second piece, so ["device-1234"] gives 1234. Without quotes, indexOf
                // returns -1 and substring(0, -1) throws. A missing second piece or a non-number
                // also throws, and every such case ends in the error map.
                int quoteIndex = slugsParam.indexOf('\"');
                int deviceId;
                try {
                    String relevantSlugInfo = slugsParam.substring(quoteIndex + 1, slugsParam.lastIndexOf('\"'));
                    String[] slugSegments = relevantSlugInfo.split("-");
                    deviceId = Integer.parseInt(slugSegments[1]);
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    return errorParams;
                }

                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                intentExtras.put("EXTRA_DEVICE_ID", deviceId);
                return intentExtras;
            }
            // Case 21 adds the raw page token and then falls through to the shared branch, which
            // only sets the activity.
            case 21:
                intentExtras.put("EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM", pageEnumToken);
                // falls through
            case 1:
            case 12:
            case 19:
            case 20:
            case 23:
            case 24:
            case 25:
            case 28:
            case 31:
            case 32:
            case 33:
            case 34:
            case 40:
            case 42:
            case 54:
            case 55:
            case 56:
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                return intentExtras;
            case 30: {
                // ModelName is required and is passed on as CAMERA_MODEL; without it the error map
                // is returned.
                if (queryParams != null && queryParams.get("ModelName") != null) {
                    String cameraModel = queryParams.get("ModelName");
                    intentExtras.put("CAMERA_MODEL", cameraModel);
                    intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                    return intentExtras;
                }
                return createErrorIntentParameters(110);
            }
            case 36: {
                if (queryParams != null) {
                    // verificationCode is stored as null when the parameter is absent.
                    intentExtras.put("verificationCode", queryParams.get("verificationCode"));
                }
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                return intentExtras;
            }
            case 37: {
                String configSslSubUrl = queryParams != null ? queryParams.get("Device") : null;
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                intentExtras.put("Device", configSslSubUrl);
                return intentExtras;
            }
            case 38: {
                String cbsModel = queryParams != null ? queryParams.get("Model") : null;
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                intentExtras.put("Model", cbsModel);
                return intentExtras;
            }
            case 45: {
                if (queryParams != null) {
                    // slugs is optional here; removeBracketsAndQuotes returns a null value
                    // unchanged.
                    String specificIdToPassToWebViewSimple = removeBracketsAndQuotes(queryParams.get("slugs"));
                    intentExtras.put("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW", specificIdToPassToWebViewSimple);
                }
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                return intentExtras;
            }
            case 46: {
                if (queryParams != null && queryParams.get("slugs") != null) {
                    intentExtras.put("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW", removeBracketsAndQuotes(queryParams.get("slugs")));
                    intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                    return intentExtras;
                }
                return createErrorIntentParameters(110);
            }
            case 47: {
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                if (queryParams != null) {
                    String authToken = queryParams.get("authToken");
                    if (authToken != null) {
                        intentExtras.put("EXTRA_MOBILE_CREDENTIALS_TOKEN", authToken);
                    }
                }
                return intentExtras;
            }
            case 48: {
                // The source is empty when the URL has no query string, but null when the query
                // lacks mktsrc.
                String source = queryParams != null ? queryParams.get("mktsrc") : "";
                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                intentExtras.put("mktsrc", source);
                return intentExtras;
            }
            case 13: {
                if (queryParams == null) {
                    return createErrorIntentParameters(110);
                }

                // A parsed id of 0 is replaced with -1; eventId stays a long, so the extra is
                // stored as a long.
                long eventId = BaseStringUtils.parseLong(queryParams.get("event_id"));
                if (eventId == 0) {
                    eventId = -1;
                }

                intentExtras.put("ACTIVITY_TO_LAUNCH", action);
                intentExtras.put("EXTRA_VIDEO_CLIP_ID", eventId);
                return intentExtras;
            }
            default:
                return intentExtras;
        }
    }

    private String getAppLinkPortionOfPath(String appLinkPath) {
        // Returns the text after the marker up to the query, or null when the marker is absent.
        String[] pathAfterDeepRedirectTag = appLinkPath.split("web/deep-redirect/");
        // split takes a regex, hence the escaped ?. If the marker occurs twice, only the text
        // between the first and second occurrence is used.
        return pathAfterDeepRedirectTag.length > 1
                ? pathAfterDeepRedirectTag[1].split("\\?")[0]
                : null;
    }

    private String getPageEnumToken(String appLinkPortionOfPath) {
        String pageEnum = appLinkPortionOfPath;
        if (!BaseStringUtils.isNullOrEmpty(pageEnum)) {
            // A path made only of slashes splits to an empty array, so the whole path is kept as
            // the token; null or empty input is returned unchanged.
            String[] pathSegments = appLinkPortionOfPath.split("/");
            if (!ArrayUtils.isEmpty(pathSegments)) {
                pageEnum = pathSegments[0];
            }
        }
        return pageEnum;
    }

    private String getRawQueryParameters(String path) {
        if (!BaseStringUtils.isNullOrEmpty(path)) {
            // The limit of 2 keeps any later ? inside the returned query.
            String[] splitPath = path.split("\\?", 2);
            if (splitPath.length > 1) {
                return splitPath[1];
            }
        }
        return "";
    }

    private CustomerSitePageEnum getAppLinkActionFromPageEnum(String pageEnum) {
        if (BaseStringUtils.isNullOrEmpty(pageEnum)) {
            return CustomerSitePageEnum.UNKNOWN;
        } else {
            return CustomerSitePageEnum.getPageEnum(pageEnum);
        }
    }

    private int getLoginAsActionFromPath(String loginAsLaunchAction) {
        LaunchActionTypeEnum action = LaunchActionTypeEnum.fromInt(BaseStringUtils.parseInt(loginAsLaunchAction, LaunchActionTypeEnum.NOT_SET.getValue()));
        // Only LAUNCH_ADD_DEVICE and LAUNCH_DOORBELL_INSTALL map to activity codes, 35 and 16.
        // NOT_SET and every other type give -1, and the other types also log a warning.
        switch (action) {
            case LAUNCH_ADD_DEVICE:
                return 35;
            case LAUNCH_DOORBELL_INSTALL:
                return 16;
            case NOT_SET:
                return -1;
            default:
                BaseLogger.w("invalid LaunchActionTypeEnum for LoginAs: " + action);
                return -1;
        }
    }

    private String removeBracketsAndQuotes(String partialSlugString) {
        if (!BaseStringUtils.isNullOrEmpty(partialSlugString)) {
            // The regex removes each [, ] and double quote, so ["abc-12"] becomes abc-12.
            return partialSlugString.replaceAll("\\[|]|\"", "");
        }
        return partialSlugString;
    }
}
