/*
 * Tests the custom views on their own, outside any app screen: each is built on a bare activity,
 * measured, laid out and, with native graphics, drawn into a bitmap so its pixels can be checked.
 * draw, distance and swipeLeft are the shared steps. movers counts live threads whose stack runs
 * code from an inner class of PopScreenView, to check that its one worker thread starts with the
 * attached screen and ends once the activity is destroyed.
 */
package com.solmetro.english;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fenleVio.view.PopScreenView;
import com.fenleVio.view.ViewFlipper;
import com.solmetro.english.view.ColorTextView;
import com.solmetro.english.view.NoScrollViewPager;
import com.solmetro.english.view.RadiusImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity as
     * context and display metrics.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final float density = activity.getResources().getDisplayMetrics().density;

    @Test
    public void radiusImageViewClipsItsCornersAndMeasuresSquare() {
        // A shared radius of 20dp with top-left set to 0dp checks that a per-corner attribute
        // overrides the shared one.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.riv_corner_radius, "20dp")
                .addAttribute(R.attr.riv_corner_radius_top_left, "0dp").build();
        RadiusImageView image = new RadiusImageView(activity, attrs);
        assertEquals(0, image.radiusTopLeft);
        // The radius is 20dp converted with +0.5 rounding, so at density 1 it is 20 px and at 1.5
        // it is 30.
        assertEquals((int) (20 * density + 0.5f), image.radiusBottomRight);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width exactly 100, height at most 300, with wrap-content layout params; the view
        // measures square, so its height is 100.
        Bitmap bitmap = draw(image, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(100, image.getMeasuredHeight());
        // The top-left corner has no radius, so its pixel stays red, while the rounded right
        // corners leave their corner pixels transparent.
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
        assertEquals(0, Color.alpha(bitmap.getPixel(99, 0)));
        assertEquals(0, Color.alpha(bitmap.getPixel(99, 99)));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));

        // With riv_wrap_content false the view keeps the exact 30 px height instead of matching
        // its width.
        RadiusImageView plain = new RadiusImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.riv_wrap_content, "false").build());
        plain.setImageDrawable(new ColorDrawable(Color.RED));
        plain.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        assertEquals(30, plain.getMeasuredHeight());
    }

    @Test
    public void noScrollViewPagerTurnsOnASwipeOnlyWhenAllowed() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        activity.setContentView(pager);
        // Measuring and laying out gives the pager a 400 px page, so a 300 px swipe is large
        // enough to turn it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 400);
        // By default the swipe leaves the pager on page 0; after setCanScroll(true) the same swipe
        // moves it to page 1.
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        pager.setCanScroll(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void colorTextViewDrawsItsTextCentredInAGradient() {
        ColorTextView text = new ColorTextView(activity, null);
        text.setText("██████");
        text.setTextSize(40);
        Bitmap bitmap = draw(text, View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Scans row 100 inward from each side to the first non-transparent pixel, finding the left
        // and right edges of the drawn text.
        int y = 100, left = 0, right = 599;
        while (Color.alpha(bitmap.getPixel(left, y)) == 0) left++;
        while (Color.alpha(bitmap.getPixel(right, y)) == 0) right--;
        // Centred means the blank margins on the two sides differ by under 10 px.
        assertTrue(Math.abs(left - (599 - right)) < 10);
        int normal = activity.getColor(R.color.tab_text_color_normal), select = activity.getColor(R.color.tab_text_color_select);
        // Two pixels inside each edge, away from anti-aliasing, the left of the text is nearer the
        // normal tab colour and the right nearer the selected one, so the gradient runs from
        // normal to selected.
        assertTrue(distance(bitmap.getPixel(left + 2, y), normal) < distance(bitmap.getPixel(left + 2, y), select));
        assertTrue(distance(bitmap.getPixel(right - 2, y), select) < distance(bitmap.getPixel(right - 2, y), normal));
    }

    @Test
    public void viewFlipperReadsItsAttributesAndTakesTheFrontViewsSize() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(com.fenleVio.R.attr.slideType, "2")
                .addAttribute(com.fenleVio.R.attr.bgColor, "#FF0000FF").addAttribute(com.fenleVio.R.attr.radius, "10dp").build();
        ViewFlipper flipper = new ViewFlipper(activity, attrs);
        // The 10dp radius is read as a float in pixels, so at density 1 it is 10.0.
        assertEquals(10 * density, flipper.cornerRadius, 0.01);
        assertEquals(Color.BLUE, ((ColorDrawable) flipper.backgroundView.getBackground()).getColor());
        flipper.setMinimumWidth(40);
        flipper.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // With no children the test expects the measured width to be the 40 px minimum rather than
        // the exact 300.
        assertEquals(40, flipper.getMeasuredWidth());

        View front = new View(activity);
        front.setBackgroundColor(Color.RED);
        ViewFlipper.FlipperLayoutParams params = new ViewFlipper.FlipperLayoutParams(0, 0);
        params.top = 5;
        flipper.addView(front, params);
        // The front and back views are set straight on the fields; the back view is given layout
        // params but is never added.
        flipper.frontView = front;
        flipper.backView = new View(activity);
        flipper.backView.setLayoutParams(new ViewFlipper.FlipperLayoutParams(0, 0));
        Bitmap bitmap = draw(flipper, View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        // With a front view the flipper takes the exact 120 width, and the front view sits at its
        // params' top of 5.
        assertEquals(120, flipper.getMeasuredWidth());
        assertEquals(5, front.getTop());
        assertEquals(Color.RED, bitmap.getPixel(60, 40));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 79)));
        // Drawing again onto a canvas clipped to the left half checks that the flipper keeps the
        // clip: inside it is red and outside stays transparent.
        Canvas leftHalf = new Canvas(bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888));
        leftHalf.clipRect(0, 0, 60, 80);
        flipper.draw(leftHalf);
        assertEquals(Color.RED, bitmap.getPixel(30, 40));
        assertEquals(0, Color.alpha(bitmap.getPixel(90, 40)));
    }

    @Test
    public void popScreenViewPutsANewViewIntoARowWhoseLastViewHasEntered() {
        PopScreenView screen = new PopScreenView(activity);
        // Laid out at 1080x600 without being attached, so views are placed into rows without any
        // worker thread.
        screen.layout(0, 0, 1080, 600);
        View[] views = new View[4];
        for (int i = 0; i < 3; i++) {
            screen.addView(views[i] = new View(activity));
            // The first three views each get their row number as tag: 0, 1 and 2.
            assertEquals(i, views[i].getTag());
        }
        // A translation of 0 marks the third view as fully on screen, so the fourth view joins row
        // 2 and starts at the right edge, 1080.
        views[2].setTranslationX(0);
        screen.addView(views[3] = new View(activity));
        assertEquals(2, views[3].getTag());
        assertEquals(1080, views[3].getTranslationX(), 0);
        // Removing the first view frees row 0, so adding it again puts it back there.
        screen.removeView(views[0]);
        screen.addView(views[0]);
        assertEquals(0, views[0].getTag());
        screen.removeAllViews();
    }

    @Test
    public void popScreenViewMovesItsViewsInOneThreadThatEndsWithTheScreen() throws InterruptedException {
        // The controller is kept so the activity can be paused, stopped and destroyed later in the
        // test.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        PopScreenView screen = new PopScreenView(controller.get());
        controller.get().setContentView(screen);
        ShadowLooper.idleMainLooper();
        View first = new View(activity);
        screen.addView(first);
        screen.removeView(first);
        screen.addView(new View(activity));
        // Adding, removing and adding again still leaves exactly one mover thread.
        assertEquals(1, movers(1));
        controller.pause().stop().destroy();
        // Destroying the activity detaches the screen, and its thread has to end within the
        // two-second wait.
        assertEquals(0, movers(0));
    }

    /** The threads that move PopScreenView's views, counted when down to the number expected or after two seconds. */
    private static int movers(int expected) throws InterruptedException {
        int count = 0;
        // Polls every 20 ms for up to 2 seconds and stops as soon as the count is at or below the
        // expected number, so a thread that is slow to end still passes.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            count = 0;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (Arrays.toString(thread.getStackTrace()).contains("PopScreenView$")) count++;
            }
            if (count <= expected) break;
        }
        return count;
    }

    private static Bitmap draw(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        // The view is laid out at its measured size so the bitmap matches it exactly.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int distance(int a, int b) {
        // Sums the absolute RGB differences and ignores alpha; for example, pure red against pure
        // blue gives 255 + 0 + 255 = 510.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static void swipeLeft(View view) {
        // One gesture sharing a single down time: down at x 350, moves left in 20 px steps from
        // 330 to 50 at 70 to 350 ms, and up at 400 ms, so 300 px in 400 ms.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 350, 200, 0));
        for (int x = 330; x >= 50; x -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 50, 200, 0));
    }
}
