/*
 * Builds the GetWebViewUrl call that returns the address of a page the app shows in a web view.
 * Every public constructor reaches the private one, which sets the page id, the ui-preferences
 * value and the tabbed-navigation flag. The public constructors then add a relative URL, a
 * specific id or a settings page. Through the WebViewUrlRequest methods, callers can add extras
 * and native-bridge JSON after construction, and getTokenRequest returns this same object.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.parser.GetWebViewUrlResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the URL of one of the web pages the app shows in a web view. The page is picked by its
 * WebViewItemEnum value, narrowed by a specific id (a thermostat, a camera ...) or a relative URL.
 */
public class GetWebViewUrlRequest extends BaseTokenRequest<GetWebViewUrlResponse> implements WebViewUrlRequest<GetWebViewUrlResponse>
{
    /**
     * A null or empty relativeUrl leaves RelativeUrl out, so WebViewItem alone picks the page.
     */
    public GetWebViewUrlRequest(int customerId, int webViewUrlId, boolean isDarkMode, String relativeUrl)
    {
        this(customerId, webViewUrlId, isDarkMode);
        if (relativeUrl != null && !relativeUrl.isEmpty())
        {
            setPostData("RelativeUrl", relativeUrl);
        }
    }

    /**
     * Only a null specificId is skipped; an empty string is still sent.
     */
    public GetWebViewUrlRequest(int customerId, int webViewUrlId, String specificId, boolean isDarkMode)
    {
        this(customerId, webViewUrlId, isDarkMode);
        if (specificId != null)
        {
            setPostData("SpecificId", specificId);
        }
    }

    /**
     * The enum overloads convert the item with getValue and then reuse the int constructors.
     */
    public GetWebViewUrlRequest(int customerId, WebViewItemEnum webViewItem, boolean isDarkMode)
    {
        this(customerId, webViewItem.getValue(), isDarkMode);
    }

    public GetWebViewUrlRequest(int customerId, WebViewItemEnum webViewItem, String specificId, boolean isDarkMode)
    {
        this(customerId, webViewItem.getValue(), specificId, isDarkMode);
    }

    /**
     * SettingsPage is added after the WebViewItem and SpecificId fields and goes as decimal text.
     */
    public GetWebViewUrlRequest(int customerId, WebViewItemEnum webViewItem, String specificId, int settingsPage, boolean isDarkMode)
    {
        this(customerId, webViewItem.getValue(), specificId, isDarkMode);
        setPostData("SettingsPage", Integer.toString(settingsPage));
    }

    /**
     * Every public constructor runs this first, so each request carries WebViewItem,
     * ui-preferences and isUsingTabbedNavigation.
     */
    private GetWebViewUrlRequest(int customerId, int webViewUrlId, boolean isDarkMode)
    {
        super(customerId);
        setPostData("WebViewItem", Integer.toString(webViewUrlId));
        // Utils.getUIPreferencesQueryParam turns the dark-mode flag into the ui-preferences value.
        setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isDarkMode));
        // The bottom-navigation state is read when the request is built.
        setPostData("isUsingTabbedNavigation", Boolean.toString(Utils.isBottomNavActive()));
    }

    @Override
    protected String getAction()
    {
        return "GetWebViewUrl";
    }

    @Override
    protected GetWebViewUrlResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new GetWebViewUrlResponseParser().parse(parser);
    }

    @Override
    public BaseTokenRequest<GetWebViewUrlResponse> getTokenRequest()
    {
        // This class is both the WebViewUrlRequest and the token request behind it, so it returns
        // itself.
        return this;
    }

    @Override
    public void setWebViewExtras(String extras)
    {
        // Null or empty extras are not sent, the same rule the relativeUrl constructor follows.
        if (extras != null && !extras.isEmpty())
        {
            setPostData("WebViewExtras", extras);
        }
    }

    @Override
    public void setNativeBridgeFeatures(String nativeBridgeFeatures, String supportedViewTransitions)
    {
        // Both JSON strings are set as given, with no null or empty check.
        setPostData("NativeBridgeSupportedFeaturesJson", nativeBridgeFeatures);
        setPostData("SupportedNativeViewsForTransitionJson", supportedViewTransitions);
    }
}
