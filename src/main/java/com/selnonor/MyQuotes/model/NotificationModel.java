/*
 * Carries one notification as strings: who it concerns, the message and date, an image, and the
 * quote id and quote image. Getters exist for follwing_id, message, date, image and the two quote
 * fields; user_id and username are set only.
 */
package com.selnonor.MyQuotes.model;

/**
 * One notification. quotes_id is "0" when it is about a user rather than a quote.
 */
public class NotificationModel {
    String user_id,username,follwing_id,message,date,image,quotes_id,quotes_image;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFollwing_id() {
        return follwing_id;
    }

    public void setFollwing_id(String follwing_id) {
        this.follwing_id = follwing_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * A String, so test for "0" with equals rather than ==.
     */
    public String getQuotes_id() {
        return quotes_id;
    }

    public void setQuotes_id(String quotes_id) {
        this.quotes_id = quotes_id;
    }

    public String getQuotes_image() {
        return quotes_image;
    }

    public void setQuotes_image(String quotes_image) {
        this.quotes_image = quotes_image;
    }
}
