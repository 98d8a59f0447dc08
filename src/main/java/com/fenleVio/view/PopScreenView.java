package com.fenleVio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 子控件从右侧进入并向左平移，完全移出左侧后被移除
 */
public class PopScreenView extends FrameLayout {

    // 所有子控件要同样高度
    public int rowHeight = 0;

    // The thread that moves the children; one that is no longer this thread ends at its next tick.
    private volatile Thread mover;

    public PopScreenView(Context context) {
        super(context);
    }

    public PopScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Row for a new child: 0 with no children, otherwise the first row that is empty or whose
     * last child has fully entered, otherwise a new row after the rest.
     */
    private int getFreeRow() {
        if(getChildCount() == 0 )return 0;
        /**
         * 存放子控件信息
         */
        HashMap<Integer, List<View>> children = new HashMap();
        for (int i = 0 ; i < getChildCount() ; i++){
            View view = getChildAt(i);
            List<View> temp;
            if( (temp = children.get( view.getTag() )) == null){
                temp = new ArrayList<>();
                children.put( (Integer) view.getTag() , temp);
            }
            temp.add(view);
        }
        // 排斥法找到空缺行
        boolean entered = false;
        for (int i = 0 ; i < children.size() ; i++){
            List<View> temp;
            if( (temp = children.get( i )) == null)return i;
            for( int j = 0 ; j < temp.size() ; j ++){
                View view = temp.get(j);
                // Entered means the right edge is inside: with a parent 1080 wide and a child 200
                // wide, translationX must be below 880.
                entered = view.getTranslationX() < getWidth() - view.getWidth();
            }
            if(entered)return i;
        }
        return children.size();
    }

    @Override
    public synchronized final void addView(View child) {
        if( child == null )return;
        int size = getChildCount();
        int row = getFreeRow();
        // The tag holds the row. The child starts just past the right edge, row*rowHeight from the
        // top.
        child.setTag(row);
        child.setTranslationX(getWidth());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, row * rowHeight,0,0);
        super.addView(child , params);
        // The first child starts the thread, and so does a child added after the view left its
        // window. It loops while children remain; a later first child starts another in its place.
        if(size == 0 || mover == null){
            Runnable moveChildren = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                        if ( rowHeight == 0) rowHeight = child.getHeight();
                        while ( getChildCount() > 0 && mover == Thread.currentThread() ) {
                            // Each tick is posted to the UI thread and moves children 2px left,
                            // about every 10ms.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<View> remove = new ArrayList<>();
                                    for (int i = 0; i < getChildCount(); i++) {
                                        View child = getChildAt(i);
                                        // Children are collected first so that removing them
                                        // doesn't shift indexes mid-loop.
                                        if (child.getTranslationX() < - child.getWidth()) remove.add(child);
                                        else child.setTranslationX(child.getTranslationX() - 2);
                                    }
                                    for (View r : remove) removeView(r);
                                }
                            });
                            Thread.sleep(10);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            mover = new Thread(moveChildren);
            mover.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen has closed: the thread ends.
        mover = null;
    }
}
