package com.garravia.mobile.utils;

import java.util.regex.Pattern;

/**
 * Regex helpers for the HTML bodies of posts and help requests.
 */
public class HtmlRegexpUtil {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ANY_TAG = Pattern.compile("<[^>]*>");

    /**
     * Replaces every img tag with the text [图片] and keeps the rest of the HTML, for list
     * previews.
     */
    public static String replaceImg(String html) {
        if (html == null) {
            return null;
        }
        return IMG_TAG.matcher(html).replaceAll("[图片]");
    }

    /**
     * Plain text of the HTML: tags removed, the common entities decoded.
     */
    public static String filterHtml(String html) {
        if (html == null) {
            return null;
        }
        String text = ANY_TAG.matcher(html).replaceAll("");
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }
}
