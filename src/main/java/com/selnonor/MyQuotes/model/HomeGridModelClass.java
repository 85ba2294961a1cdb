package com.selnonor.MyQuotes.model;

/**
 * One thumbnail of the quotes grid.
 */
public class HomeGridModelClass {
    String thumbImg;

    public HomeGridModelClass(String thumbImg) {
        this.thumbImg = thumbImg;
    }
}
