/*
 * Shows a page in a WebView. initView reads the "path", "title" and "content" extras and loads
 * path as a URL, with JavaScript on and both form-data saving and zoom off. It first clears the
 * cache, disk files included, and the history, so no earlier page or cached copy carries over.
 */
package com.allenex.app.xjaccountant;

import android.util.Log;
import android.webkit.WebView;

import com.allenex.lib.base_module.core.BaseActivity;

public class DetailsWebViewActivity extends BaseActivity {
    private String path;
    private String title;
    private String content;
    private WebView myWebView;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_detailswebview;
    }

    @Override
    public void initView() {
        setToolBarTitle("详情");
        path = getIntent().getStringExtra("path");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        Log.e("asdasd", path);
        myWebView = (WebView) findViewById(R.id.app_vv_DetailsWebViewActivity);
        // Settings are applied before loadUrl so the first page load already uses them.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSaveFormData(false);
        myWebView.getSettings().setSupportZoom(false);
        myWebView.clearCache(true);
        myWebView.clearHistory();
        myWebView.loadUrl(path);
    }

    @Override
    public void initData() {

    }
}
