package com.solmetro.english.listener;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.solmetro.english.ui.WebViewActivity;

/**
 * The link to the privacy policy in the first-run consent text.
 */
public class PrivacySpan extends ClickableSpan {
    public Context context;

    public PrivacySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "file:///android_asset/yinsi.html");
        // The intent carries no new-task flag, so context should be an Activity for startActivity
        // to work here.
        context.startActivity(intent);
    }
}
