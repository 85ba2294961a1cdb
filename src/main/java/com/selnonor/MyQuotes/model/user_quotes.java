/*
 * A record of one quote posted by a user: its id, thumbnail and full image, text, location,
 * description, hashtags, comment, like and share counts, creation date, and like and bookmark
 * status, all held as Strings. Either constructor fills the fields in one call, but the shorter
 * one omits the bookmark status and leaves it null until setBookmart_status is called. The setters
 * then let a caller update single values, such as the like status, after construction.
 */
package com.selnonor.MyQuotes.model;

public class user_quotes {
    /**
     * The fields are private, so the getters and setters are the only access, and none of them
     * trims, parses or rejects null.
     */
    private String quotes_id,thumb_img,full_image,quotes_text,location,quotes_description,hash_tag,bookmart_status;
    /**
     * The counts are stored as text, so a caller must parse quotes_like or quotes_comments before
     * doing arithmetic and must handle null or non-numeric input.
     */
    private String quotes_comments,quotes_like,quotes_share,created_date,like_status;

    public String getBookmart_status() {
        return bookmart_status;
    }

    public void setBookmart_status(String bookmart_status) {
        this.bookmart_status = bookmart_status;
    }

    public String getQuotes_id() {
        return quotes_id;
    }

    public void setQuotes_id(String quotes_id) {
        this.quotes_id = quotes_id;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getFull_image() {
        return full_image;
    }

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public String getQuotes_text() {
        return quotes_text;
    }

    public void setQuotes_text(String quotes_text) {
        this.quotes_text = quotes_text;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getQuotes_description() {
        return quotes_description;
    }

    public void setQuotes_description(String quotes_description) {
        this.quotes_description = quotes_description;
    }

    public String getHash_tag() {
        return hash_tag;
    }

    public void setHash_tag(String hash_tag) {
        this.hash_tag = hash_tag;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getQuotes_share() {
        return quotes_share;
    }

    public void setQuotes_share(String quotes_share) {
        this.quotes_share = quotes_share;
    }

    public String getQuotes_like() {
        return quotes_like;
    }

    public void setQuotes_like(String quotes_like) {
        this.quotes_like = quotes_like;
    }

    public String getQuotes_comments() {
        return quotes_comments;
    }

    public void setQuotes_comments(String quotes_comments) {
        this.quotes_comments = quotes_comments;
    }

    /**
     * Returns the like status exactly as it was passed in, and the class attaches no meaning to
     * its values.
     */
    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    /**
     * Every argument is a positional String, so swapping two of them still compiles but stores
     * values in the wrong fields. The last argument is the bookmark status.
     */
    public user_quotes(String quotes_id, String thumb_img, String full_image, String quotes_text, String location, String quotes_description, String hash_tag, String quotes_comments, String quotes_like, String quotes_share, String created_date, String like_status, String bookmart_status) {
        this.quotes_id = quotes_id;
        this.thumb_img = thumb_img;
        this.full_image = full_image;
        this.quotes_text = quotes_text;
        this.location = location;
        this.quotes_description = quotes_description;
        this.hash_tag = hash_tag;
        this.quotes_comments = quotes_comments;
        this.quotes_like = quotes_like;
        this.quotes_share = quotes_share;
        this.created_date = created_date;
        this.like_status = like_status;
        this.bookmart_status = bookmart_status;
    }

    /**
     * Takes the same order as the full constructor without the final bookmark argument, so
     * bookmart_status stays null and getBookmart_status returns null unless the setter is called
     * afterwards.
     */
    public user_quotes(String quotes_id, String thumb_img, String full_image, String quotes_text, String location, String quotes_description, String hash_tag, String quotes_comments, String quotes_like, String quotes_share, String created_date, String like_status) {
        this.quotes_id = quotes_id;
        this.thumb_img = thumb_img;
        this.full_image = full_image;
        this.quotes_text = quotes_text;
        this.location = location;
        this.quotes_description = quotes_description;
        this.hash_tag = hash_tag;
        this.quotes_comments = quotes_comments;
        this.quotes_like = quotes_like;
        this.quotes_share = quotes_share;
        this.created_date = created_date;
        this.like_status = like_status;
    }
}
