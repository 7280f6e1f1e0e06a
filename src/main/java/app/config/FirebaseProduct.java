/*
 * Links a product id to its list of variants, and nothing more. The list is returned and stored as
 * given.
 */
package app.config;

import java.util.ArrayList;

public class FirebaseProduct {
    ArrayList<Variant> variants;
    String id;

    public ArrayList<Variant> getFirebaseVariants() {
        return variants;
    }

    public String getId() {
        return id;
    }

    public void setFirebaseVariants(ArrayList<Variant> variants) {
        this.variants = variants;
    }

    public void setId(String id) {
        this.id = id;
    }
}
