/*
 * A plain holder for one entry's id, image and description, whose getters and setters simply
 * mirror its public fields, so code can also read and write those fields directly.
 */
package com.selnonor.MyQuotes.model;

public class Hashtag {
    /** Each Hashtag keeps its own id, image and description. */
    public String Quotes_id,image,quotes_description;

    public  String getQuotes_id() {
        return Quotes_id;
    }

    public  void setQuotes_id(String quotes_id) {
        Quotes_id = quotes_id;
    }

    public  String getImage() {
        return image;
    }

    public  void setImage(String image) {
        this.image = image;
    }

    public  String getQuotes_description() {
        return quotes_description;
    }

    public  void setQuotes_description(String quotes_description) {
        this.quotes_description = quotes_description;
    }
}
