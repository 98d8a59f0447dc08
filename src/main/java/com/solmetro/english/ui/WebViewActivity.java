/*
 * Shows the page named by the url extra in a WebView with JavaScript and DOM storage on and file
 * access off, under a loading dialog. The WebViewClient keeps web links inside the view and hands
 * other schemes to outside apps. At full progress it dismisses the dialog and, when no title was
 * passed, shows the page's own title.
 */
package com.solmetro.english.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmetro.english.R;
import com.solmetro.english.base.BaseTitleActivity;
import com.solmetro.english.util.PrefsUtil;

public class WebViewActivity extends BaseTitleActivity {
    public AlertDialog dialog;

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int getContentId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initContent() {
        // The dialog is dismissed only in onPageFinished, once progress reaches 100.
        dialog = PrefsUtil.createLoadingDialog(this,"加载中...");
        WebView webView = findViewById(R.id.webview);
        //配置WebView
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);              //设置内容自适应屏幕
        settings.setLoadWithOverviewMode(true);
        //设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在WebView内加载URL
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        // Other links, such as tel: or mailto:, open in the app that handles them.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning true tells the WebView not to load the URL itself; http and https
                    // are loaded explicitly above, and a link no installed app can open is logged
                    // and dropped.
                    return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //判断加载进度
                if (view.getProgress() == 100) {
                    dialog.dismiss();
                    //如果没有设置标题，那么根据网页标题设置标题
                    if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && !TextUtils.isEmpty(view.getTitle())) {
                        titleView.setText(view.getTitle());
                    }
                }
            }
        });
        //加载网页
        String url = getIntent().getStringExtra("url");
        Log.d("WebViewActivity",url);
        webView.loadUrl(url);
    }
}
