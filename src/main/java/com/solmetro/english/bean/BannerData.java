/*
 * Serializable banner record: title, image, link and a JSON name, each a public string also
 * reachable through a getter and setter; none is checked or defaulted, so unset ones stay null.
 */
package com.solmetro.english.bean;

import java.io.Serializable;

public class BannerData implements Serializable {

    public String title;
    public String img;
    public String url;
    public String jsonName;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }
}
