package com.qualaro.utils;

import android.text.Html;

import java.util.Random;

/**
 * Small text and number helpers shared by the screens and parsers.
 */
public final class StringUtils {
    private static final Random RANDOM = new Random();

    private StringUtils() {
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int randomInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Turns HTML entities and tags into plain text, for example "Tom &amp; Jerry" into "Tom & Jerry".
     */
    public static String decodeHtml(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The plain id at the end of a Storefront global id, "gid://shopify/Customer/42" giving "42";
     * any other id as it is.
     */
    public static String idToString(String id) {
        return id == null ? "" : id.substring(id.lastIndexOf('/') + 1);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
