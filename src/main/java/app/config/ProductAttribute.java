package app.config;

/**
 * One name and value row of a product's specification.
 */
public class ProductAttribute {
    /**
     * Both fields start null; neither setter checks its value.
     */
    private String name;
    private String value;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
