/*
 * Groups a titled list of either products or dynamic objects with a sort order. Each constructor
 * fills only one of the two lists and leaves the other null. Sections compare by sortOrder, so a
 * list of them can be put in ascending order.
 */
package app.config;

import java.util.List;

public class ProductSection implements Comparable<ProductSection> {

    /**
     * Defaults to 0, so sections made with the two-argument constructor sort at 0 unless
     * setSortOrder is called.
     */
    private Integer sortOrder = 0;
    private String title;
    private List<Product> products;
    private List<DynamicObject> dynamicObjects;

    public List<DynamicObject> getDynamicObjects() {
        return dynamicObjects;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getTitle() {
        return title;
    }

    public void setDynamicObjects(List<DynamicObject> dynamicObjects) {
        this.dynamicObjects = dynamicObjects;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves dynamicObjects null. Passing a null sortOrder makes compareTo throw a
     * NullPointerException.
     */
    public ProductSection(String title, List<Product> products, Integer sortOrder) {
        this.title = title;
        this.products = products;
        this.sortOrder = sortOrder;
    }

    /**
     * Leaves products null and keeps the default sortOrder of 0.
     */
    public ProductSection(String title, List<DynamicObject> dynamicObjects) {
        this.title = title;
        this.dynamicObjects = dynamicObjects;
    }

    @Override
    public int compareTo(ProductSection productSection) {
        // For example, sortOrder 2 against sortOrder 5 gives a negative result, so the section
        // with 2 comes first.
        return this.sortOrder.compareTo(productSection.sortOrder);
    }
}
