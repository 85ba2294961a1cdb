package com.selnonor.MyQuotes.model;

/**
 * One story on the home screen. Only used as a list type so far.
 */
public class StoriesModel {
}
