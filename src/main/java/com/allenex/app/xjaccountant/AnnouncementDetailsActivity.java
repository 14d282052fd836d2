/*
 * Shows one announcement: the title and time strings and a serialized content bean come from the
 * launching intent. Title and time go into two text views, and the bean's HTML, after stripHtml
 * turns each "&nbsp;" into a space, is rendered in a WebView. The zoom and viewport settings are
 * applied after the load call. initData does nothing.
 */
package com.allenex.app.xjaccountant;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allenex.app.xjaccountant.bean.AnnouncementContentBean;
import com.allenex.lib.base_module.core.BaseActivity;
import com.allenex.lib.base_module.view.BaseTextView;

public class AnnouncementDetailsActivity extends BaseActivity {
    private BaseTextView app_tv_title_AnnouncementDetailsActivity;
    private BaseTextView app_tv_time_AnnouncementDetailsActivity;
    private WebView app_wv_AnnouncementDetailsActivity;

    @Override
    public void initView() {
        setToolBarTitle("详情");
        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        // The "bean" extra is required: if it is absent the cast yields null and getContent()
        // throws a NullPointerException.
        AnnouncementContentBean bean = (AnnouncementContentBean) getIntent().getSerializableExtra("bean");
        String content = bean.getContent();

        app_tv_title_AnnouncementDetailsActivity = (BaseTextView) findViewById(R.id.app_tv_title_AnnouncementDetailsActivity);
        app_tv_time_AnnouncementDetailsActivity = (BaseTextView) findViewById(R.id.app_tv_time_AnnouncementDetailsActivity);
        app_wv_AnnouncementDetailsActivity = (WebView) findViewById(R.id.app_wv_AnnouncementDetailsActivity);

        app_tv_title_AnnouncementDetailsActivity.setText(title);
        app_tv_time_AnnouncementDetailsActivity.setText(time);
        // Given with a base URL, the HTML is taken as it is: "#" and "%" are not read as URL escapes.
        app_wv_AnnouncementDetailsActivity.loadDataWithBaseURL(null, stripHtml(content), "text/html", "UTF-8", null);


        WebSettings webSettings = app_wv_AnnouncementDetailsActivity.getSettings();
        webSettings.setSupportZoom(true);
        // Text zoom is a percentage of the default 100, so 200 renders text at twice the normal
        // size.
        webSettings.setTextZoom(200);
        // Wide viewport together with overview mode scales the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {

    }

    /**
     * Replaces every "&nbsp;" with a plain space and leaves all other markup as is. content must
     * not be null.
     */
    public static String stripHtml(String content) {
        // replaceAll takes a regex, but "&nbsp;" has no metacharacters, so it matches literally
        // and case-sensitively: "a&nbsp;&nbsp;b" becomes "a  b", while "&NBSP;" is left as is.
        content = content.replaceAll("&nbsp;"," ");
        return content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_announcedetail;
    }
}
