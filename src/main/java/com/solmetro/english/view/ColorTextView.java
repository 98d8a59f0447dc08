/*
 * Draws the text itself with a horizontal gradient between two color resources across the view's
 * width, centred in the view. super.onDraw is not called, so the usual TextView drawing is
 * replaced by this single drawText call.
 */
package com.solmetro.english.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import com.solmetro.english.R;

public class ColorTextView extends AppCompatTextView {

    public int viewWidth = 0;
    public Paint paint;
    public Rect textBounds = new Rect();
    public LinearGradient gradient;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onDraw(Canvas canvas) {
        viewWidth = this.getMeasuredWidth();
        paint = this.getPaint();
        String text = this.getText().toString();

        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The gradient runs from x 0 to the view width, so the left edge takes the normal color
        // and the right edge the selected one.
        gradient = new LinearGradient(0, 0, viewWidth,
                0, new int[]{
                getContext().getColor(R.color.tab_text_color_normal),
                getContext().getColor(R.color.tab_text_color_select)}
                ,null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // 计算居中位置
        float x = (getMeasuredWidth() / 2) - (textBounds.width() / 2);
        float y = (getMeasuredHeight() / 2 ) + (textBounds.height() / 2) ;

        // The centred position uses integer halves. A 200px width with 80px-wide text gives x 60,
        // and a 50px height with 20px-tall text gives baseline y 35.
        canvas.drawText(text, x, y, paint);


    }

    public ColorTextView(Context ctx, AttributeSet attr)
    {
        super(ctx,attr);
    }
}
