package com.qualaro.robin.activity;

/**
 * A blog article: its title, when it was written (tags), its body, its blog and author, and its
 * image when it has one.
 */
public class Article {
    private final String id, title, tags, body_html, blogId, author;
    /**
     * Starts as "" so getImageUrl never returns null for an article made with the six-argument
     * constructor.
     */
    private String imageUrl = "";

    public Article(String id, String title, String tags, String body_html, String blogId, String author) {
        this.id = id;
        this.title = title;
        this.tags = tags;
        this.body_html = body_html;
        this.blogId = blogId;
        this.author = author;
    }

    /**
     * Only imageUrl is kept from the image arguments.
     */
    public Article(String id, String title, String tags, String body_html, String blogId, String author,
                   String imageUrl, int imageWidth, int imageHeight) {
        this(id, title, tags, body_html, blogId, author);
        this.imageUrl = imageUrl;
    }

    public String getTitle() { return title; }
    public String getTags() { return tags; }
    public String getBody_html() { return body_html; }
    public String getAuthor() { return author; }
    public String getImageUrl() { return imageUrl; }
}
