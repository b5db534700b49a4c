/*
 * Page that shows a web address in a WebView under a title bar. The title comes from the intent's
 * "title" extra and the address from its "url" extra. The plain WebViewClient keeps followed links
 * inside this view, and the back button finishes the page.
 */
package com.selvobex.webcapture;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvobex.webcapture.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * 网页页面：标题取 "title"，加载 "url"，链接在本页内打开。
 */
public class WebViewActivity extends BaseActivity implements TitleBarView.onItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnItemClickListener(this);

        WebView webView = findViewById(R.id.webView);
        // Without a WebViewClient, following a link would hand the URL to an outside app instead
        // of loading it here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }
}
