/*
 * Clips its children to a rounded rectangle when a corner radius is set and can size a plain
 * colored background view to its own bounds. A front and a back view are assigned through the
 * public fields. onMeasure measures both, stores their pixel sizes in their FlipperLayoutParams
 * and takes the front view's size, and onLayout reads those stored sizes back. So layout depends
 * on a measure pass having run first.
 */
package com.fenleVio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenleVio.R;

public class ViewFlipper extends ViewGroup {
    public View frontView;
    public View backView;

    public View backgroundView;

    public ViewFlipperAdapter adapter;

    public float cornerRadius;

    public ViewFlipper(Context context) {
        this(context, null);
    }

    public ViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bgColor default of 0 means no background view is made, and the radius default of 0
        // means no clipping.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewFlipper);
        typedArray.getInt(R.styleable.ViewFlipper_slideType, 1);
        int color = typedArray.getColor(R.styleable.ViewFlipper_bgColor, 0);
        cornerRadius = typedArray.getDimension(R.styleable.ViewFlipper_radius, 0);
        typedArray.recycle();
        // A color of 0 is treated as not set, so a fully transparent color also leaves
        // backgroundView null.
        if(color != 0) {
            backgroundView = new View(context);
            backgroundView.setBackgroundColor(color);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping here, before super draws the children, confines every child to the rounded
        // rect. For example, a 200x100 measured size with radius 16 gives four 16px corners.
        if (cornerRadius > 0) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    public void setAdapter(ViewFlipperAdapter a) {
        adapter = a;
    }

    public abstract static class ViewFlipperAdapter {

    }

    public static class FlipperLayoutParams extends LayoutParams{
        /**
         * Pixel offset from the group's top; onLayout places frontView this far down.
         */
        public int top = 0; // 子控件和top的距离

        public FlipperLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public FlipperLayoutParams(int width, int height) {
            super(width, height);
        }
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Views inflated from XML get FlipperLayoutParams, so the casts in onMeasure and onLayout
        // succeed for them.
        return new FlipperLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new FlipperLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return (FlipperLayoutParams) super.generateLayoutParams(layoutParams);
    }



    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The background fills the group's own size, derived from parent-relative bounds as right
        // - left by bottom - top.
        if(backgroundView != null) {
            backgroundView.layout(0,0, right - left, bottom - top);
        }
        if(frontView != null && backView != null){
            // Width and height here were overwritten with measured pixels in onMeasure, not
            // MATCH_PARENT or WRAP_CONTENT. With top 10 and height 80, the front view spans y 10
            // to 90.
            FlipperLayoutParams layoutParams = (FlipperLayoutParams) frontView.getLayoutParams();
            frontView.layout(0, layoutParams.top, layoutParams.width, layoutParams.height + layoutParams.top);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The back view is measured with the same specs and its size saved, but only the front
        // view's size becomes this group's size.
        if (frontView != null && backView != null) {

            frontView.measure(widthMeasureSpec, heightMeasureSpec);
            FlipperLayoutParams frontP = (FlipperLayoutParams) frontView.getLayoutParams();
            frontP.width = frontView.getMeasuredWidth();
            frontP.height = frontView.getMeasuredHeight();
            backView.measure(widthMeasureSpec, heightMeasureSpec);
            FlipperLayoutParams backP = (FlipperLayoutParams) backView.getLayoutParams();
            backP.width = backView.getMeasuredWidth();
            backP.height = backView.getMeasuredHeight();
            setMeasuredDimension(frontP.width, frontP.height);
        } else {
            // A spec of 0 is UNSPECIFIED with size 0, so View.onMeasure falls back to the
            // suggested minimum size.
            super.onMeasure(0, 0);
        }
    }
}
