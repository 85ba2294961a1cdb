/*
 * A mutable record for one post in a feed: who posted it, its images, the quote text and
 * description, its comment, like and share counts, the creation date, and the viewer's like and
 * bookmark status. Every value is held as a String behind a plain getter and setter, so the class
 * does no parsing or checking.
 */
package com.selnonor.MyQuotes.model;

public class PostModel {
    /**
     * These fields are package-private and start as null, so a getter returns null for any value
     * that was never set. Numbers and flags stay as the exact text given to the setter.
     */
    String user_id,name,image,full_image,templates,quotes_text,quotes_description,num_of_comments,num_of_like,num_of_share,created_date,quotes_id,likestatus,bookmarkstatus,is_profile;

    public String getIs_profile() {
        return is_profile;
    }

    public void setIs_profile(String is_profile) {
        this.is_profile = is_profile;
    }

    public String getQuotes_id() {
        return quotes_id;
    }

    public String getLikestatus() {
        return likestatus;
    }

    public void setLikestatus(String likestatus) {
        this.likestatus = likestatus;
    }

    public void setQuotes_id(String quotes_id) {
        this.quotes_id = quotes_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFull_image() {
        return full_image;
    }

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public String getTemplates() {
        return templates;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }

    public String getQuotes_text() {
        return quotes_text;
    }

    public void setQuotes_text(String quotes_text) {
        this.quotes_text = quotes_text;
    }

    public String getQuotes_description() {
        return quotes_description;
    }

    public void setQuotes_description(String quotes_description) {
        this.quotes_description = quotes_description;
    }

    public String getNum_of_comments() {
        return num_of_comments;
    }

    public void setNum_of_comments(String num_of_comments) {
        this.num_of_comments = num_of_comments;
    }

    /**
     * Returns the like count as text, so a caller that needs arithmetic must parse it and deal
     * with null or non-numeric values itself.
     */
    public String getNum_of_like() {
        return num_of_like;
    }

    public void setNum_of_like(String num_of_like) {
        this.num_of_like = num_of_like;
    }

    public String getNum_of_share() {
        return num_of_share;
    }

    public void setNum_of_share(String num_of_share) {
        this.num_of_share = num_of_share;
    }

    /**
     * The date is kept exactly as the string passed in, with no format check and no time zone
     * conversion.
     */
    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getBookmarkstatus() {
        return bookmarkstatus;
    }

    public void setBookmarkstatus(String bookmarkstatus) {
        this.bookmarkstatus = bookmarkstatus;
    }
}
