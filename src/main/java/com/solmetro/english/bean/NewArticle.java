/*
 * Plain Serializable holder for one article as Gson reads it from the articles file. Field names
 * must match the JSON keys, and Serializable lets the whole object go into an Intent extra.
 */
package com.solmetro.english.bean;

import java.io.Serializable;

/**
 * An article of the articles file; jsonName names its text under new_article/ in the assets.
 */
public class NewArticle implements Serializable {
    public String title;
    public String name;
    public String date;
    public String tag;
    public String desc;
    public String img;
    /**
     * The tests pass this as the jsonName extra when they open ArticleActivity, so it is the value
     * that picks which article's text is loaded.
     */
    public String jsonName;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getJsonName() {
        return jsonName;
    }
}
