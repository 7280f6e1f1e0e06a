package app.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The signed-in customer. currentUser is null while nobody is signed in.
 */
public class AutoLoginResult {
    /**
     * Static, so it is shared across the whole app; initCurrentUserForRegister is the only method
     * here that sets it.
     */
    public static AutoLoginResult currentUser;

    public String id = "";
    public String email = "";
    public String firstName = "";
    public String lastName = "";
    public String name = "";
    public String initial = "";
    public String password = "";
    public String phoneNumber = "";
    public String accessToken = "";
    public String imageUrl = "";
    public float currentRewardPoints;
    public List<Address> addressList = new ArrayList<>();
    public Address defaultAddress;

    public static AutoLoginResult getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in the customer that the backend has just registered: the id comes from the answer's
     * "data", the name from the form's fields.
     */
    public static void initCurrentUserForRegister(JSONObject response, AutoLoginResult user) throws Exception {
        // getJSONObject and getString throw when "data" or "id" is missing. currentUser is
        // assigned last, so a failure leaves the previous user in place.
        user.id = response.getJSONObject("data").getString("id");
        user.name = (user.firstName + " " + user.lastName).trim();
        // The initial is "" when both names are blank; "x y" gives "X".
        user.initial = user.name.isEmpty() ? "" : user.name.substring(0, 1).toUpperCase();
        currentUser = user;
    }
}
