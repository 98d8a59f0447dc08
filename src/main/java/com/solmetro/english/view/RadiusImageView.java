/*
 * Clips an image to a rounded rect whose four corner radii come from XML attributes. It can also
 * measure itself square from one side. onDraw sets the clip before the image is drawn, and
 * onMeasure chooses which measure spec drives both sides.
 */
package com.solmetro.english.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.solmetro.english.R;

public class RadiusImageView extends AppCompatImageView {
    // 圆角大小
    public int radiusTopLeft, radiusTopRight ,radiusBottomRight, radiusBottomLeft;
    // 是否按单边尺寸测量为宽高一致
    public boolean wrapContent;


    public RadiusImageView(Context context) {
        this(context, null);
    }


    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each corner falls back to riv_corner_radius, which itself defaults to 0. Setting only
        // that attribute to 8px gives all four corners 8px.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
        // 默认半径
        int defaultRadius = attributes.getDimensionPixelSize(R.styleable.RadiusImageView_riv_corner_radius, 0);

        // 顶部左侧半径
        radiusTopLeft = attributes.getDimensionPixelSize(R.styleable.RadiusImageView_riv_corner_radius_top_left, defaultRadius);

        // 顶部右侧半径
        radiusTopRight = attributes.getDimensionPixelSize(R.styleable.RadiusImageView_riv_corner_radius_top_right, defaultRadius);

        // 底部右侧半径
        radiusBottomRight = attributes.getDimensionPixelSize(R.styleable.RadiusImageView_riv_corner_radius_bottom_right, defaultRadius);

        // 底部左侧半径
        radiusBottomLeft = attributes.getDimensionPixelSize(R.styleable.RadiusImageView_riv_corner_radius_bottom_left, defaultRadius);

        // 为true时按宽度或高度测量出宽高一致的图片，否则按常规测量
        wrapContent = attributes.getBoolean(R.styleable.RadiusImageView_riv_wrap_content, true);
        attributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // addRoundRect takes an x,y radius pair per corner, clockwise from top-left. Equal values
        // in each pair make the corners circular.
        float[] radius = new float[8];
        //左上 左上
        radius[0] = radiusTopLeft;
        radius[1] = radiusTopLeft;
        //右上 右上
        radius[2] = radiusTopRight;
        radius[3] = radiusTopRight;
        //右下 右下
        radius[4] = radiusBottomRight;
        radius[5] = radiusBottomRight;
        //左下 左下
        radius[6] = radiusBottomLeft;
        radius[7] = radiusBottomLeft;
        Path path = new Path();
        int width = getWidth(), height = getHeight();
        //左上 右上 右下 左下
        path.addRoundRect(new RectF(0, 0, width, height), radius, Path.Direction.CW);
        // 圆角裁剪
        canvas.clipPath(path);
        // The clip must be applied before super draws the image, otherwise the corners would not
        // be cut.
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrapContent defaults to true. With a wrap_content height, the width spec is passed for
        // both sides, so an exact 300px width gives a 300x300 view. Otherwise the height spec
        // drives both sides.
        if (wrapContent) {
            if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                //按宽度去调整大小
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            } else {
                //按高度去调整大小
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
