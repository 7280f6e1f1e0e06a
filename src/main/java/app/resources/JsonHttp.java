package app.resources;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Blocking JSON requests for StoreApi and PickupApi; call them off the main thread. Each returns
 * the answer's JSON object, or null when the request fails, the server answers with an HTTP error
 * or the answer is no JSON object.
 */
public final class JsonHttp {
    private static final String TAG = "JsonHttp";

    private JsonHttp() {
    }

    public static JSONObject get(String url) {
        return request("GET", url, null, null);
    }

    /**
     * A GET that sends the entries of headers as request headers.
     */
    public static JSONObject getWithBody(String url, JSONObject headers) {
        return request("GET", url, headers, null);
    }

    public static JSONObject post(String url, JSONObject body) {
        return request("POST", url, null, body);
    }

    /**
     * A POST of body that also sends the entries of headers (which may be null) as request headers.
     */
    public static JSONObject postWithExtra(String url, JSONObject headers, JSONObject body) {
        return request("POST", url, headers, body);
    }

    private static JSONObject request(String method, String url, JSONObject headers, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Timeouts are in milliseconds: 15 s to connect and 30 s for each read. A timeout
            // throws and ends in the catch below, so the caller gets null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            if (headers != null) {
                for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // setRequestProperty replaces an earlier value of the same key, so a caller's
                    // "Accept" header overrides the default above.
                    connection.setRequestProperty(key, headers.getString(key));
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // This is set after the caller's headers, so it always wins over a "Content-Type"
                // among them.
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Only codes of 400 and up are treated as errors. Any lower code is read as the
            // answer, and an empty body then fails the parse and gives null.
            if (connection.getResponseCode() >= 400) {
                Log.w(TAG, method + " " + url + " answered " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream stream = connection.getInputStream()) {
                stream.transferTo(text);
            }
            // The whole body is held in memory and decoded as UTF-8. A JSON array or any text that
            // is not an object throws here and ends as null.
            return new JSONObject(text.toString(StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            Log.e(TAG, method + " " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                // This runs on every path, the early null returns included.
                connection.disconnect();
            }
        }
    }
}
