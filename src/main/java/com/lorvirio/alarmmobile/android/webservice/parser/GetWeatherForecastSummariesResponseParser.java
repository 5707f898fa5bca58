/*
 * Parses the "gwfsr" forecast answer. The zip code and temperature unit come from the root's
 * attributes, and each "wf" day inside a "wfl" child is read by an inline parser into a
 * WeatherForecastSummaryItem.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse;
import com.lorvirio.alarmmobile.android.webservice.response.WeatherForecastSummaryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "gwfsr" forecasts: "zip", "tu" temperature unit; child "wfl" with "wf" days ("wd"
 * date, "wds" description, "wi" icon URL, "maxt", "mint").
 */
public class GetWeatherForecastSummariesResponseParser extends BaseResponseParser<GetWeatherForecastSummariesResponse>
{
    @Override
    protected GetWeatherForecastSummariesResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetWeatherForecastSummariesResponse response = new GetWeatherForecastSummariesResponse();
        parseResponse("gwfsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetWeatherForecastSummariesResponse response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        response.setZip(getString(parser, "zip", ""));
        // A missing "tu" gives 0 and a missing "zip" gives an empty string.
        response.setTemperatureUnit(getInteger(parser, "tu", 0));
    }

    @Override
    protected void parseInnerNode(String name, GetWeatherForecastSummariesResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        if ("wfl".equals(name))
        {
            // The inline item parser is created anew for each "wfl" child, and its result replaces
            // any forecast list already set.
            response.setForecasts(new ListParser<>("wf", new BaseParser<WeatherForecastSummaryItem>()
            {
                @Override
                protected WeatherForecastSummaryItem doParse(XmlPullParser itemParser)
                {
                    WeatherForecastSummaryItem item = new WeatherForecastSummaryItem();
                    item.setWeatherDate(getString(itemParser, "wd", ""));
                    item.setWeatherDesc(getString(itemParser, "wds", ""));
                    item.setWeatherIcon(getString(itemParser, "wi", ""));
                    item.setMaxTemp(getInteger(itemParser, "maxt", 0));
                    item.setMinTemp(getInteger(itemParser, "mint", 0));
                    return item;
                }
            }).parse(parser));
        }
        else
        {
            // Other child names are passed on to the base class's parseInnerNode.
            super.parseInnerNode(name, response, parser);
        }
    }
}
