/*
 * Holds one variant's id, price, compare-at price and inventory count. The prices are kept as
 * strings that start empty, and the count is an int that starts at 0.
 */
package app.config;

public class Variant {
    /**
     * Stored as text and not parsed here, so any numeric comparison with price has to convert both
     * strings first.
     */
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

    public void setCompare_at_price(String compare_at_price) {
        this.compare_at_price = compare_at_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInventory_quantity(int inventory_quantity) {
        this.inventory_quantity = inventory_quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    String id = "";
    int inventory_quantity;
    String price = "";
}
