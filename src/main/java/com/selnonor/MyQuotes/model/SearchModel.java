/*
 * A mutable record for one search result: a user's id, name and image, a quote's id, text and full
 * image, plus follow and profile status. All eight fields are Strings with plain accessors and no
 * validation.
 */
package com.selnonor.MyQuotes.model;

public class SearchModel {
    /**
     * These package-private fields default to null, so any getter whose setter was never called
     * returns null.
     */
    String user_id,name,image,full_image,quotes_text,quotes_id,follow_status,is_profile;

    public String getIs_profile() {
        return is_profile;
    }

    public void setIs_profile(String is_profile) {
        this.is_profile = is_profile;
    }

    public String getQuotes_id() {
        return quotes_id;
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


    public String getQuotes_text() {
        return quotes_text;
    }

    public void setQuotes_text(String quotes_text) {
        this.quotes_text = quotes_text;
    }

    /**
     * Returns the follow status as the stored text, and the class gives that text no meaning of
     * its own.
     */
    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
