package com.selnonor.MyQuotes.model;

public class Hashtag {
    /**
     * These fields are static, so every Hashtag instance shares one id, image and description. A
     * set on any instance changes all of them.
     */
    public static String Quotes_id,image,quotes_description;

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
        Hashtag.image = image;
    }

    public  String getQuotes_description() {
        return quotes_description;
    }

    public  void setQuotes_description(String quotes_description) {
        Hashtag.quotes_description = quotes_description;
    }
}
