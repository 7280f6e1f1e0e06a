package app.config;

/**
 * One shipping option that the checkout offers: its handle, title and price.
 */
public class ShippingRate {
    public String handle;
    public String title;
    /**
     * price is a boxed Float and stays null until set.
     */
    public Float price;
}
