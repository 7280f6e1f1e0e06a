package app.solnomex;

import app.config.Product;
import app.config.ProductVariant;
import app.config.QuantityBreak;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Volume discounts of a product whose variants carry a quantity step in their title: a variant
 * "Red / 5+" sells at its own price from 5 units on.
 */
public final class QuantityBreaks {
    private static final Pattern STEP = Pattern.compile("(\\d+)\\s*\\+$");

    private QuantityBreaks() {
    }

    /**
     * One break per quantity step found in the variant titles, the first variant of a step giving
     * its price, in rising order of quantity.
     */
    public static List<QuantityBreak> buildDiscounts(Product product) {
        List<QuantityBreak> breaks = new ArrayList<>();
        if (product.getVariants() == null) {
            return breaks;
        }
        for (ProductVariant variant : product.getVariants()) {
            Matcher matcher = STEP.matcher(variant.getVariantTitle() == null ? "" : variant.getVariantTitle().trim());
            if (!matcher.find()) {
                continue;
            }
            int quantity = Integer.parseInt(matcher.group(1));
            boolean known = false;
            for (QuantityBreak step : breaks) {
                known |= step.getDiscountQuantity() == quantity;
            }
            if (!known) {
                breaks.add(new QuantityBreak(quantity, variant.getSellingPrice()));
            }
        }
        breaks.sort(Comparator.comparingInt(QuantityBreak::getDiscountQuantity));
        return breaks;
    }
}
