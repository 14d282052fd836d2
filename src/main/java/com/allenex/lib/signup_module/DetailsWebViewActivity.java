/*
 * Shows one notice in a WebView with JavaScript enabled. The toolbar title comes first from the
 * "title" extra. initData then picks a source: a non-empty "id" extra sends a request through the
 * presenter, whose getDetailSuccess resets the title and loads the returned HTML. A missing or
 * empty id loads the URL in the "path" extra instead.
 */
package com.allenex.lib.signup_module;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;
import com.allenex.lib.signup_module.http.DetailWebViewApiService;

/**
 * 公告详情：有 "id" 时向服务器取公告内容，否则打开 "path" 页面
 */
public class DetailsWebViewActivity extends BaseMvpActivity<DetailsWebViewPresenter, DetailsWebViewContract.DetailsWebView> implements DetailsWebViewContract.DetailsWebView {
    private WebView signup_wv_DetailsWebViewActivity;

    @Nullable
    @Override
    protected DetailsWebViewPresenter initPresenter() {
        return new DetailsWebViewPresenter(OkHttpSingleUtils.getRetrofit().create(DetailWebViewApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.signup_activity_detailswebview;
    }

    @Override
    public void initView() {
        setToolBarTitle(getIntent().getStringExtra("title"));
        signup_wv_DetailsWebViewActivity = findViewById(R.id.signup_wv_DetailsWebViewActivity);
        signup_wv_DetailsWebViewActivity.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        // TextUtils.isEmpty treats a null extra and "" alike, so either one falls through to the
        // "path" branch.
        if (!TextUtils.isEmpty(id)) {
            mPresenter.getDetail(id);
        } else {
            signup_wv_DetailsWebViewActivity.loadUrl(getIntent().getStringExtra("path"));
        }
    }

    @Override
    public void getDetailSuccess(SystemNoticeBean bean) {
        setToolBarTitle(bean.title);
        // The content string is loaded directly as UTF-8 HTML, with no base URL and no history
        // URL.
        signup_wv_DetailsWebViewActivity.loadDataWithBaseURL(null, bean.content, "text/html", "utf-8", null);
    }
}
