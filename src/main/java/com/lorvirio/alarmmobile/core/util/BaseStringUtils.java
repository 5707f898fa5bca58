package com.lorvirio.alarmmobile.core.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers shared by the app: empty checks, the server's GMT date strings, id lists for post
 * data, hex and query-string conversions and small text spans.
 */
public class BaseStringUtils
{
    /** The server's date form, in GMT: 2015-08-20T09:02:04 */
    public static final SimpleDateFormat GMT_DATE_FORMAT = gmtFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final SimpleDateFormat GMT_PARSING_FORMAT = gmtFormat("yyyy-MM-dd'T'HH:mm:ss");

    // Shared by subclasses' formatting helpers; the builder is cleared before the formatter's output is read.
    protected static final StringBuilder sStringBuilder = new StringBuilder();
    protected static final Formatter sFormatter = new Formatter(sStringBuilder, Locale.getDefault());
    protected static final SimpleDateFormat TIME_FORMAT_WITH_SECONDS_TWENTY_FOUR_HOUR = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    protected static final SimpleDateFormat TIME_FORMAT_WITH_SECONDS_TWELVE_HOUR = new SimpleDateFormat("h:mm:ss a", Locale.getDefault());
    protected static final SimpleDateFormat TIME_FORMAT_TWENTY_FOUR_HOUR = new SimpleDateFormat("HH:mm", Locale.getDefault());
    protected static final SimpleDateFormat TIME_FORMAT_TWELVE_HOUR = new SimpleDateFormat("h:mm a", Locale.getDefault());

    private static final Pattern FRACTION_AND_ZONE = Pattern.compile("(\\.\\d+)?(Z|[+-]\\d\\d:?\\d\\d)?$");
    private static final Pattern BRACKETED = Pattern.compile("\\[(.*?)]");

    private static SimpleDateFormat gmtFormat(String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    public static String capitalize(String value)
    {
        if (isNullOrEmpty(value)) {
            return value;
        }
        return value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1);
    }

    /**
     * Parses a GMT date of the server; fractions of a second and a trailing zone are ignored.
     */
    public static Date parseGmtXmlDateNoExceptionHandling(String xmlDate) throws ParseException
    {
        String trimmed = FRACTION_AND_ZONE.matcher(xmlDate.trim()).replaceFirst("");
        synchronized (GMT_PARSING_FORMAT) {
            return GMT_PARSING_FORMAT.parse(trimmed);
        }
    }

    /**
     * @return the date, or the current time when the string is empty or not a date (Kotlin callers
     * such as SavedClipsItem("") take the result as non-null)
     */
    public static Date parseGmtXmlDate(String xmlDate)
    {
        if (isNullOrEmpty(xmlDate)) {
            return new Date();
        }
        try {
            return parseGmtXmlDateNoExceptionHandling(xmlDate);
        } catch (ParseException e) {
            BaseLogger.w("Unable to parse date: " + xmlDate);
            return new Date();
        }
    }

    /**
     * Parses a server date that is given in the local time of the time zone passed.
     */
    public static Date parseXmlDateWithTimeZone(String xmlDate, TimeZone timeZone)
    {
        if (isNullOrEmpty(xmlDate)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(timeZone);
        try {
            return format.parse(FRACTION_AND_ZONE.matcher(xmlDate.trim()).replaceFirst(""));
        } catch (ParseException e) {
            BaseLogger.w("Unable to parse date: " + xmlDate);
            return null;
        }
    }

    public static String getGmtDateFormatted(Date date)
    {
        synchronized (GMT_DATE_FORMAT) {
            return GMT_DATE_FORMAT.format(date);
        }
    }

    /**
     * The current time as a GMT date string of the server.
     */
    public static String getCurrentDateUtc()
    {
        return getGmtDateFormatted(new Date());
    }

    public static boolean is24HourFormat(Context context)
    {
        return DateFormat.is24HourFormat(context);
    }

    /**
     * Semicolon-separated list of the ids, as the server reads id lists in post data and
     * ArmingUtils reads stored arming options back: "1;2;3".
     */
    public static String buildIntegerList(List<Integer> values)
    {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (Integer value : values) {
                if (builder.length() > 0) {
                    builder.append(';');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }

    public static String buildLongList(Iterable<Long> values)
    {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (Long value : values) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }

    public static String buildLongList(long[] values)
    {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (long value : values) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /**
     * Culture of the device, e.g. "en-US", sent to the server with login and outage checks.
     */
    public static String buildCultureString(Context context)
    {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (isNullOrEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static Spanned fromHtml(String html)
    {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String toHex(byte[] bytes)
    {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] fromHex(String hex)
    {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String base64ToHexString(String base64)
    {
        return toHex(Base64.decode(base64, Base64.DEFAULT));
    }

    public static String urlEncode(String value)
    {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The query parameters after the "?" of the url, URL-decoded, in their order.
     */
    public static Map<String, String> splitQueryParameters(String url)
    {
        Map<String, String> parameters = new LinkedHashMap<>();
        int start = url.indexOf('?');
        String query = start >= 0 ? url.substring(start + 1) : url;
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals >= 0 ? pair.substring(0, equals) : pair;
            String value = equals >= 0 ? pair.substring(equals + 1) : "";
            try {
                parameters.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return parameters;
    }

    /**
     * Colours the parts of the text written in square brackets and drops the brackets:
     * "Press [Arm Away] now" shows "Arm Away" in the colour.
     */
    public static SpannableString setForegroundTextToPatternMatchingText(String text, int color)
    {
        StringBuilder plain = new StringBuilder();
        java.util.ArrayList<int[]> ranges = new java.util.ArrayList<>();
        Matcher matcher = BRACKETED.matcher(text);
        int last = 0;
        while (matcher.find()) {
            plain.append(text, last, matcher.start());
            int begin = plain.length();
            plain.append(matcher.group(1));
            ranges.add(new int[]{begin, plain.length()});
            last = matcher.end();
        }
        plain.append(text.substring(last));
        SpannableString spannable = new SpannableString(plain.toString());
        for (int[] range : ranges) {
            spannable.setSpan(new ForegroundColorSpan(color), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The text with the given range in bold, e.g. the last six characters of a MAC address.
     */
    public static SpannableString getPartlyBoldedText(String text, int start, int length)
    {
        SpannableString spannable = new SpannableString(text);
        int begin = Math.max(0, Math.min(start, text.length()));
        int end = Math.min(text.length(), begin + length);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Replaces the characters that separate paths, so the text can be used as a file name.
     */
    public static String replacePathSeparator(String value, char replacement)
    {
        if (value == null) {
            return null;
        }
        return value.replace('/', replacement).replace('\\', replacement);
    }

    /**
     * @return the number, or 0 when the string is not one
     */
    public static long parseLong(String value)
    {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String value, int defaultValue)
    {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
