/*
 * A mutable holder for one image URI string with a plain getter and setter.
 */
package com.selnonor.MyQuotes.model;

public class Wallapaper {
    public String imageuri;

    public String getImageuri() {
        return imageuri;
    }

    public void setImageuri(String imageuri) {
        this.imageuri = imageuri;
    }
}
