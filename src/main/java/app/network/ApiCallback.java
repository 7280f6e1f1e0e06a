package app.network;

/**
 * The answer of an asynchronous call: its result, or a message that tells what went wrong.
 */
public interface ApiCallback<T> {
    /**
     * T is the parsed answer, e.g. a JSONObject for the cart calls.
     */
    void onSuccess(T result);

    /**
     * The error arrives as a message, not an exception.
     */
    void onError(String error);
}
