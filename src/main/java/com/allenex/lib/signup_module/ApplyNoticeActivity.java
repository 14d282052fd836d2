/*
 * Shows the sign-up notice screen. initPresenter builds the presenter on a Retrofit
 * ApplyNoticeApiService, and initView sets a fixed title, finds the content view and wires the
 * next button. initData then asks the presenter for the notice of the exam user id and exam type
 * stored in BaseSp. The presenter answers through getSystemNoticeSuccess, which depends on
 * initView having already found the content view.
 */
package com.allenex.lib.signup_module;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;
import com.allenex.lib.signup_module.http.ApplyNoticeApiService;

/**
 * 报名须知：读完点 "我已阅读" 进入承诺书
 */
public class ApplyNoticeActivity extends BaseMvpActivity<ApplyNoticePresenter, ApplyNoticeContract.ApplyNoticeView> implements ApplyNoticeContract.ApplyNoticeView {
    private BaseTextView signup_tv_content_ApplyNoticeActivity;

    @Nullable
    @Override
    protected ApplyNoticePresenter initPresenter() {
        // The service instance comes from the shared Retrofit built by OkHttpSingleUtils, so it
        // uses that client's base URL and settings.
        return new ApplyNoticePresenter(OkHttpSingleUtils.getRetrofit().create(ApplyNoticeApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.signup_activity_applynotice;
    }

    @Override
    public void initView() {
        setToolBarTitle("报名须知");
        signup_tv_content_ApplyNoticeActivity = findViewById(R.id.signup_tv_content_ApplyNoticeActivity);
        ButtonUtils.setClickListener(findViewById(R.id.signup_tv_next_ApplyNoticeActivity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ApplyNoticeActivity.this, PromiseBookActivity.class));
                // Finishing here takes the notice off the back stack, so Back from the promise
                // book does not return to it.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getSystemNotice(BaseSp.getInstance().getExamUserId(), BaseSp.getInstance().getExamType());
    }

    @Override
    public void getSystemNoticeSuccess(SystemNoticeBean bean) {
        // The server's title replaces the fixed "报名须知" set in initView.
        setToolBarTitle(bean.title);
        signup_tv_content_ApplyNoticeActivity.setText(bean.content);
    }
}
