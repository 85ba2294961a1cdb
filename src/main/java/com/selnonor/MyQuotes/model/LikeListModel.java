/*
 * Holds one liker as four strings. Only name and image have getters, so user_id and username are
 * set but can be read only by package access.
 */
package com.selnonor.MyQuotes.model;

/**
 * One user who liked a quote.
 */
public class LikeListModel {
    String user_id,name,username,image;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
