package app.config;

/**
 * A shopper watching a live session, as the live data lists them.
 */
public class ViewerInfo {
    /**
     * The fields are public as well as having accessors; both start null.
     */
    public String email;
    public String name;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
