package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the banner library's image loader (version 1.4 is not served): the banner hands
 * each image's path to displayImage.
 */
public abstract class ImageLoader {
    /**
     * The library's loader also has createImageView, which this stub leaves out.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
