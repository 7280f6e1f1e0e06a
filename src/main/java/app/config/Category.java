package app.config;

/**
 * A product category of the store's catalogue.
 */
public class Category {
}
