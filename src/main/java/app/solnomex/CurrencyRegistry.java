package app.solnomex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The currencies that the store offers, for the currency picker.
 */
public final class CurrencyRegistry {
    public static List<Currency> currencies = new ArrayList<>();

    private CurrencyRegistry() {
    }

    public static class Currency {
        public String title;
        public String code;
    }

    /**
     * The store data's "currencies": a title and an ISO code each.
     */
    public static void init(JSONArray offered) throws Exception {
        List<Currency> list = new ArrayList<>();
        // A null array gives an empty list.
        for (int i = 0; offered != null && i < offered.length(); i++) {
            JSONObject entry = offered.getJSONObject(i);
            Currency currency = new Currency();
            currency.title = entry.getString("title");
            currency.code = entry.getString("code");
            list.add(currency);
        }
        // The list is built aside and swapped in only at the end. An entry without "title" or
        // "code" throws before this line and leaves the previous currencies in place.
        currencies = list;
    }
}
