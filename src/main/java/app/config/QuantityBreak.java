/*
 * Pairs a quantity with a discounted price. Both are nullable wrappers that stay null until they
 * are set.
 */
package app.config;

public class QuantityBreak {


    private Integer discountQuantity;
    private Float discountPrice;

    public QuantityBreak() {
    }

    public Float getDiscountPrice() {
        return discountPrice;
    }

    public Integer getDiscountQuantity() {
        return discountQuantity;
    }

    public void setDiscountPrice(Float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountQuantity(Integer discountQuantity) {
        this.discountQuantity = discountQuantity;
    }

    /**
     * The arguments are quantity first and price second, although the body assigns price first.
     */
    public QuantityBreak(Integer discountQuantity, Float discountPrice) {
        this.discountPrice = discountPrice;
        this.discountQuantity = discountQuantity;
    }
}
