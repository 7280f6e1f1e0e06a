/*
 * Pairs a location name with a zip code as public fields that start empty rather than null.
 */
package app.config;

public class DeliveryLocation {
    public String name = "";
    public String zipcode = "";
}
