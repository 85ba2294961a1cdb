/*
 * Holds one bookmark entry. It mixes the quote's own data (images, hashtag, text, description,
 * template, location) with its owner's profile and with status and count fields. Only quotes_id
 * and thumb_img can be read back through getters, which BookmarkAdapter uses for the tap and the
 * tile. Every other field is written by its setter and is otherwise reachable only by package
 * access.
 */
package com.selnonor.MyQuotes.model;

/**
 * One bookmarked quote with its owner's details, every value kept as text.
 */
public class BookMarkDetail {
    /**
     * Every field starts as null and stays null unless its setter runs, so a getter may return
     * null.
     */
    String bookmark_id,quotes_id,thumb_img,full_image,hash_tag,quotes_text,quotes_description,templates,location,name,username,email,image,cover_image,birthdate,gender,mobile,bookmark_status,like_status,num_of_comments,num_of_like,num_of_share,created_date;

    public void setBookmark_id(String bookmark_id) {
        this.bookmark_id = bookmark_id;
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

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public void setHash_tag(String hash_tag) {
        this.hash_tag = hash_tag;
    }

    public void setQuotes_text(String quotes_text) {
        this.quotes_text = quotes_text;
    }

    public void setQuotes_description(String quotes_description) {
        this.quotes_description = quotes_description;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Status values stay as the text given; nothing here turns them into booleans.
     */
    public void setBookmark_status(String bookmark_status) {
        this.bookmark_status = bookmark_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    /**
     * Counts stay strings too. A caller doing arithmetic must parse them, and Integer.parseInt
     * throws on non-numeric text.
     */
    public void setNum_of_comments(String num_of_comments) {
        this.num_of_comments = num_of_comments;
    }

    public void setNum_of_like(String num_of_like) {
        this.num_of_like = num_of_like;
    }

    public void setNum_of_share(String num_of_share) {
        this.num_of_share = num_of_share;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
