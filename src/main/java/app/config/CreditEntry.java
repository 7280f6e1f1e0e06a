package app.config;

import com.google.gson.annotations.SerializedName;

/**
 * One change to the customer's store credits: the amount in hundredths, when, and why.
 */
public class CreditEntry {
    /**
     * Gson fills these from the JSON keys named here. credits stays a string of hundredths, so
     * "250" means 2.50.
     */
    @SerializedName("credits")
    private String credits;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("comment")
    private String commentText;

    public String getCredits() { return credits; }
    public String getCreatedAt() { return createdAt; }
    public String getCommentText() { return commentText; }
}
