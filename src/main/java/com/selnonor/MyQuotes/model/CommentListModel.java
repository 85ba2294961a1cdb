/*
 * Carries one comment as strings: author id, comment id, author name and image, text, date and two
 * flags. Getters exist for the comment id, name, image, text and both flags; user_id and
 * created_date are set but have no getter.
 */
package com.selnonor.MyQuotes.model;

/**
 * One comment of a quote. is_profile and is_myquotes are "1" when the signed-in user may delete it.
 */
public class CommentListModel {
    String user_id,quotes_comment_id,name,image,text,created_date,is_profile,is_myquotes;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Identifies the comment itself, apart from its author's user_id.
     */
    public String getQuotes_comment_id() {
        return quotes_comment_id;
    }

    public void setQuotes_comment_id(String quotes_comment_id) {
        this.quotes_comment_id = quotes_comment_id;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * A String flag, so compare it to "1" with equals rather than ==.
     */
    public String getIs_profile() {
        return is_profile;
    }

    public void setIs_profile(String is_profile) {
        this.is_profile = is_profile;
    }

    public String getIs_myquotes() {
        return is_myquotes;
    }

    public void setIs_myquotes(String is_myquotes) {
        this.is_myquotes = is_myquotes;
    }
}
