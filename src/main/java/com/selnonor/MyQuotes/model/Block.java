package com.selnonor.MyQuotes.model;

/**
 * One blocked user as text, filled from the blocked-user list.
 */
public class Block {
    String name,image,userid;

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

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
