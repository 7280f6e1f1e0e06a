package app.config;

/**
 * Prices are kept as strings, and compare_at_price, id and price default to "", not null.
 */
public class Variant {
    String compare_at_price = "";
    public String getCompare_at_price() {
        return this.compare_at_price;
    }

    public String getId() {
        return this.id;
    }

    public int getInventory_quantity() {
        return this.inventory_quantity;
    }

    public String getPrice() {
        return this.price;
    }

    public void setCompare_at_price(String compare_at_price1) {
        this.compare_at_price = compare_at_price1;
    }

    public void setId(String id1) {
        this.id = id1;
    }

    public void setInventory_quantity(int inventory_quantity1) {
        this.inventory_quantity = inventory_quantity1;
    }

    public void setPrice(String price1) {
        this.price = price1;
    }

    String id = "";
    /**
     * Defaults to 0 when never set.
     */
    int inventory_quantity;
    String price = "";
}
