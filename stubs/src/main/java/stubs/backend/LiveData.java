// Stand-in for the store's backend (see README): what its server side keeps in the live data
// (the Firebase Realtime Database stand-in) for each live session.
package stubs.backend;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A live session's live data, set up the first time the session is asked for: its products'
 * stock and prices, the product on screen, whether setup is done, its chat so far and its viewers.
 * From then on it counts the viewers, as the server does.
 */
final class LiveData {
    private static final Set<String> started = new HashSet<>();

    private LiveData() {
    }

    static synchronized void start(String appId, JsonObject live, JsonArray products) {
        String id = live.get("id").getAsString();
        if (!started.add(appId + "/" + id)) {
            return;
        }
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        DatabaseReference info = root.child("live_video_info").child(appId).child(id);
        List<Object> stock = new ArrayList<>();
        for (JsonElement product : products) {
            List<Object> variants = new ArrayList<>();
            for (JsonElement element : product.getAsJsonObject().getAsJsonArray("variants")) {
                JsonObject variant = element.getAsJsonObject();
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", variant.get("id").getAsString());
                entry.put("price", variant.get("price").getAsString());
                entry.put("compare_at_price", variant.get("compare_at_price").getAsString());
                entry.put("inventory_quantity", variant.get("inventory_quantity").getAsInt());
                variants.add(entry);
            }
            stock.add(Map.of("id", product.getAsJsonObject().get("id").getAsString(), "variants", variants));
        }
        info.child("products").setValue(stock);
        info.child("current_index").setValue(live.getAsJsonObject("live_video").get("current_index").getAsInt());
        info.child("setup_done").setValue(live.get("setup_done").getAsBoolean());

        DatabaseReference chats = root.child("live_video_chats").child(appId).child(id);
        long now = System.currentTimeMillis();
        for (JsonElement element : live.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            Map<String, Object> message = new LinkedHashMap<>();
            for (String key : List.of("color_hex", "customer_email", "customer_name", "message", "role")) {
                message.put(key, comment.get(key).getAsString());
            }
            message.put("time_stamp", now - comment.get("minutes_ago").getAsLong() * 60_000);
            chats.child("comments").push().setValue(message);
        }
        for (Map.Entry<String, JsonElement> viewer : live.getAsJsonObject("viewers").entrySet()) {
            JsonObject person = viewer.getValue().getAsJsonObject();
            chats.child("viewers").child(viewer.getKey()).setValue(Map.of("email", person.get("email").getAsString(), "name", person.get("name").getAsString()));
        }
        count(chats.child("viewers"), chats.child("viewer_count"));
        count(chats.child("real_time_viewers"), chats.child("real_time_viewer_count"));
    }

    /** Keeps the number of people under one path in another. */
    private static void count(DatabaseReference people, DatabaseReference count) {
        people.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                int size = 0;
                for (DataSnapshot ignored : snapshot.getChildren()) {
                    size++;
                }
                count.setValue(size);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
