package app.solnomex;

import app.config.Product;
import app.config.ProductOption;
import app.config.ProductVariant;
import app.config.QuantityBreak;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Volume discounts of a product whose variants carry a quantity step in their title: the variant
 * "Red 5+ / M 5+" sells "Red / M" at its own price from 5 units on (the titles that the live
 * product pages build).
 */
public final class QuantityBreaks {
    /**
     * Matches digits, optional whitespace and a "+" at the very end of the trimmed title. "Red 5+
     * / M 5+" gives 5.
     */
    private static final Pattern STEP = Pattern.compile("(\\d+)\\s*\\+$");

    private QuantityBreaks() {
    }

    /**
     * The breaks of the chosen variant: one per quantity step that has a variant of the chosen
     * option values, in rising order of quantity.
     */
    public static List<QuantityBreak> buildDiscounts(Product product) {
        List<QuantityBreak> breaks = new ArrayList<>();
        // Without every option chosen, the result is an empty list, since title() needs each
        // option's selected value.
        if (product.getVariants() == null || !product.isAllOptionsSelected()) {
            return breaks;
        }
        for (ProductVariant variant : product.getVariants()) {
            String title = variant.getVariantTitle() == null ? "" : variant.getVariantTitle().trim();
            Matcher matcher = STEP.matcher(title);
            // The title must equal, ignoring case, the one built from the chosen values at that
            // step. Variants of other values, or with the step on only some values, are skipped. A
            // step beyond int range throws NumberFormatException.
            if (matcher.find() && title.equalsIgnoreCase(title(product, Integer.parseInt(matcher.group(1))))) {
                breaks.add(new QuantityBreak(Integer.parseInt(matcher.group(1)), variant.getSellingPrice()));
            }
        }
        breaks.sort(Comparator.comparingInt(QuantityBreak::getDiscountQuantity));
        return breaks;
    }

    /**
     * The title of the variant that the chosen option values are sold as at this quantity: that
     * of the highest of the product's breaks reached, else the plain one, "Red / M".
     */
    public static String variantTitle(Product product, int quantity) {
        int step = 1;
        // The last reached break wins, which is the highest only because buildDiscounts sorts them
        // rising. With breaks 5 and 10, quantity 7 gives step 5, and quantity 3 gives step 1 and
        // the plain title.
        for (QuantityBreak reached : product.getDiscountArrayList()) {
            if (reached.getDiscountQuantity() <= quantity) {
                step = reached.getDiscountQuantity();
            }
        }
        return title(product, step);
    }

    private static String title(Product product, int step) {
        List<String> values = new ArrayList<>();
        for (ProductOption option : product.getOptions()) {
            if (!option.isCustomOption()) {
                // Custom options are left out of the title, and a step of 1 or less adds no
                // suffix.
                values.add(option.getSelectedOptionValue().getName() + (step > 1 ? " " + step + "+" : ""));
            }
        }
        return String.join(" / ", values);
    }
}
