/*
 * Shows a document page in a WebView. The page address and the toolbar title come from the
 * launching intent's "message" and "title" extras, and the toolbar is restyled with a white
 * background, a back icon and a dark title.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allenex.lib.base_module.core.BaseEmptyViewActivity;

public class ProtocolActivity extends BaseEmptyViewActivity {
    @Override
    public int getLayoutId() {
        return R.layout.ce_protocol_activity;
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.web_view);
        // Cache and history are cleared before loading, so each open fetches the page again.
        webView.clearCache(true);
        webView.clearHistory();
        //启用 JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //WebViewClient帮助WebView去处理一些页面控制和请求通知。
        webView.setWebViewClient(new WebViewClient());
        //使用loadUrl()来加载html页面
        Intent intent = getIntent();
        // The message extra is appended to a fixed base address; if the extra is absent, string
        // concatenation appends the text "null".
        webView.loadUrl("https://portal.example:8888/" + intent.getStringExtra("message"));
        setToolBarTitle(intent.getStringExtra("title"));

    }

    @Override
    public void initData() {
        getSupportActionBar().setElevation(0);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.white));
        getToolbar().setNavigationIcon(R.drawable.base_selector_back);
        int color = Color.parseColor("#1D1D1F");
        getToolbarTitle().setTextColor(color);
    }
}
