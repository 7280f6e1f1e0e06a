/*
 * Plain holder for one review: four text fields and a float rating, each set and read through its
 * own accessor, with no checks.
 */
package app.config;

/**
 * One customer review of a product.
 */
public class ProductReview {
    private String customerName;
    private String reviewTitle;
    private String reviewContent;
    /**
     * Kept as text exactly as given; nothing here parses or orders it.
     */
    private String timestamp;
    /**
     * Defaults to 0 until set; the setter takes any float, with no range check.
     */
    private float rating;

    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getReviewTitle() { return reviewTitle; }
    public void setReviewTitle(String reviewTitle) { this.reviewTitle = reviewTitle; }
    public String getReviewContent() { return reviewContent; }
    public void setReviewContent(String reviewContent) { this.reviewContent = reviewContent; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
}
