/*
 * Shows the promise book before sign-up details are entered. initData reads the exam user id and
 * exam type from BaseSp once and sends two separate requests through the presenter: one for the
 * qualification check and one for the notice text. Each answer fills its own text view, so the two
 * may arrive in either order. The agree button moves on by ARouter route and closes this screen.
 */
package com.allenex.lib.signup_module;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;
import com.allenex.lib.signup_module.http.ApplyNoticeApiService;

/**
 * 承诺书：显示资质信息与承诺内容，"同意" 后填写报名信息
 */
public class PromiseBookActivity extends BaseMvpActivity<PromiseBookPresenter, PromiseBookContract.PromiseBookView> implements PromiseBookContract.PromiseBookView {
    private BaseTextView signup_tv_info_PromiseBookActivity;
    private BaseTextView signup_tv_content_PromiseBookActivity;

    @Nullable
    @Override
    protected PromiseBookPresenter initPresenter() {
        // ApplyNoticeApiService declares both canSignup and getSystemNotice, so one service serves
        // both requests on this screen.
        return new PromiseBookPresenter(OkHttpSingleUtils.getRetrofit().create(ApplyNoticeApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.signup_activity_promisebook;
    }

    @Override
    public void initView() {
        setToolBarTitle("承诺书");
        signup_tv_info_PromiseBookActivity = findViewById(R.id.signup_tv_info_PromiseBookActivity);
        signup_tv_content_PromiseBookActivity = findViewById(R.id.signup_tv_content_PromiseBookActivity);
        ButtonUtils.setClickListener(findViewById(R.id.signup_tv_agree_PromiseBookActivity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen is found by its route string at run time, so this path must
                // match the one that screen registers with ARouter.
                ARouter.getInstance().build("/savemessage/applyMessageActivity").navigation(PromiseBookActivity.this);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String examUserId = BaseSp.getInstance().getExamUserId();
        String examType = BaseSp.getInstance().getExamType();
        mPresenter.getAptitudeInfo(examUserId, examType);
        mPresenter.getSystemNotice(examUserId, examType);
    }

    @Override
    public void getAptitudeInfoSuccess(AptitudeAuditBean bean) {
        // Builds two lines, for example "学历：本科" and then the accounting start value after
        // "从事会计工作时间："; a null field shows up as the text "null" through string concatenation.
        signup_tv_info_PromiseBookActivity.setText("学历：" + bean.getCultureName() + "\n从事会计工作时间：" + bean.getAccountstartdate());
    }

    @Override
    public void getSystemNoticeSuccess(SystemNoticeBean bean) {
        // Only the content is used; the notice title is ignored, so the toolbar keeps "承诺书".
        signup_tv_content_PromiseBookActivity.setText(bean.content);
    }
}
