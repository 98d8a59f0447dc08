/*
 * Base for screens with a title bar: it fixes the layout to activity_title, wires the back button
 * to finish, and adds optional content to the container. It then lets the subclass fill that
 * content and supply the title.
 */
package com.solmetro.english.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmetro.english.R;

public abstract class BaseTitleActivity extends BaseActivity {

    public LinearLayout container;
    public TextView titleView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_title;
    }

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
        // Inflated with the container as parent but not attached, so the container's layout params
        // apply, then added; an id of 0 adds nothing.
        if (getContentId() != 0) {
            addContent(LayoutInflater.from(this).inflate(getContentId(), container, false));
        }
        // initContent runs after the content is added, so it can find those views; the title is
        // read last and may use what it set.
        initContent();
        titleView.setText(getTitleText());
    }

    public abstract int getContentId();

    public abstract void initContent();

    public abstract String getTitleText();
}
