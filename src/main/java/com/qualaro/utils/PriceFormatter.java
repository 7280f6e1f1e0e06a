package com.qualaro.utils;

import app.config.AppConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Turns prices into the store's text (its currency symbol and decimal places) and price text from
 * the backend back into plain numbers.
 */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /**
     * Keeps the digits and the decimal point of a price text, for example "Rs.1,299.50" becomes
     * "1299.50", so that Float.valueOf can read it. A text without digits gives "0".
     */
    public static String normalizePrice(String price) {
        // Everything but digits and dots goes, including thousands separators, letters and signs.
        String digits = price == null ? "" : price.replaceAll("[^0-9.]", "");
        // Leading dots are dropped, so "Rs.99" gives "99" rather than ".99".
        while (digits.startsWith(".")) {
            digits = digits.substring(1);
        }
        return digits.isEmpty() ? "0" : digits;
    }

    public static String formatPrice(Float price) {
        return formatPrice(price, true);
    }

    /**
     * The price with the store's decimal places (two unless the store sets a count), led by the
     * store's currency symbol when withSymbol is true.
     */
    public static String formatPrice(Float price, boolean withSymbol) {
        // A negative count falls back to two places. Zero gives whole amounts with the pattern
        // "0".
        int places = AppConfig.currencyDecimalPlaces < 0 ? 2 : AppConfig.currencyDecimalPlaces;
        // For 3 places this builds "0.000". The leading 0 keeps a zero before the point, so 0.5
        // gives "0.50".
        StringBuilder pattern = new StringBuilder("0");
        if (places > 0) {
            pattern.append('.');
            for (int i = 0; i < places; i++) {
                pattern.append('0');
            }
        }
        // US symbols fix the decimal point as "." whatever the device's locale, and the pattern
        // has no grouping.
        String amount = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US))
                .format(price == null ? 0f : price);
        String symbol = AppConfig.getPriceFormat();
        // No symbol is added when the store gives none.
        return withSymbol && symbol != null ? symbol + amount : amount;
    }

    /**
     * A percentage off as shoppers read it, 24.2 giving "25% OFF": rounded up, as the price
     * labels round it.
     */
    public static String formatDiscount(float percent) {
        // Math.ceil leaves a whole value as it is: 24.0 gives "24% OFF".
        return (int) Math.ceil(percent) + "% OFF";
    }

    /**
     * The price to whole cents, 18.333 giving 18.33.
     */
    public static float roundPrice(float price) {
        return Math.round(price * 100) / 100f;
    }

    /**
     * The price with its decimal places, or as a whole amount without them, led by the currency
     * symbol when withSymbol is true.
     */
    public static String formatPriceExtended(float price, boolean withSymbol, boolean withDecimals) {
        if (withDecimals) {
            return formatPrice(price, withSymbol);
        }
        String symbol = AppConfig.getPriceFormat();
        // The decimals are rounded away: 12.5 gives "13". No grouping separators are added.
        String amount = String.valueOf(Math.round(price));
        return withSymbol && symbol != null ? symbol + amount : amount;
    }
}
