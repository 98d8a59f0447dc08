/*
 * Plain Serializable holder for one video: the title the list shows and its videoUrl address.
 */
package com.solmetro.english.bean;

import java.io.Serializable;

public class Video implements Serializable {
    public String title;
    public String videoUrl;

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
