/*
 * Plain holder for one shop item as Gson fills it; every field is a String, price included, so
 * values are shown exactly as written in the data.
 */
package com.solmetro.english.bean;

import java.io.Serializable;

/**
 * An item of the shop tab; itemid is the item's id on the shopping app.
 */
public class Shop implements Serializable {
    public String itemid;
    public String title;
    public String price;
    public String img;

    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
