package com.obdalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdalia.R;
import com.example.baseproject.base.BaseActivity;

/**
 * Shows the web page of the "url" extra (the vote's page that the home page's vote dialog opens).
 * Links open in the same view, the page's title becomes the screen's title, and back goes back
 * through the pages before it closes the screen.
 */
public class FlexibleWebActivity extends BaseActivity {
    @BindView(R.id.web_vote)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flexible_web);
        ButterKnife.bind(this);
        title.setText("活动详情");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            showToast("页面地址为空");
        } else {
            // An address without a scheme is taken as a web address.
            webView.loadUrl(url.contains("://") ? url : "http://" + url);
        }
    }

    @Override
    protected void onBackKey() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackKey();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
