/*
 * Title-bar variant of the fragment-hosting base: init finds the container, title and back button
 * in activity_main, wires back to finish, calls initContent, then sets the title text.
 */
package com.solmetro.english.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetro.english.R;

public abstract class BaseTitleFragmentActivity extends BaseFragmentActivity {
    public LinearLayout container;
    public TextView titleView;

    public final void addContent(View content) {
        container.addView(content);
    }

    @Override
    public final void init() {
        container = findViewById(R.id.container);
        titleView = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nothing is inflated here; initContent adds its own views through addContent.
        initContent();
        titleView.setText(getTitleText());
    }

    public abstract void initContent();

    public abstract String getTitleText();
}
