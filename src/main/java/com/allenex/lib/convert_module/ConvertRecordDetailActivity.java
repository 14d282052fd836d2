/*
 * Shows one application. initData asks the presenter for the record named by the id extra.
 * getDataSuccess writes a summary and each form field as name：value lines into one TextView, then
 * adds one full-width image view per uploaded image address.
 */
package com.allenex.lib.convert_module;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.utils.GlideUtils;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.convert_module.bean.ConvertRecordDetailBean;
import com.allenex.lib.convert_module.http.ConvertRecordDetailApiService;

/**
 * 一条折算申请的详情（extra "id"）：申请表各项和上传的图片
 */
public class ConvertRecordDetailActivity extends BaseMvpActivity<ConvertRecordDetailPresenter, ConvertRecordDetailContract.ConvertRecordDetailView> implements ConvertRecordDetailContract.ConvertRecordDetailView {

    @Nullable
    @Override
    protected ConvertRecordDetailPresenter initPresenter() {
        return new ConvertRecordDetailPresenter(OkHttpSingleUtils.getRetrofit().create(ConvertRecordDetailApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.convert_activity_convertrecorddetail;
    }

    @Override
    public void initView() {
        setToolBarTitle("折算详情");
    }

    @Override
    public void initData() {
        // A missing extra falls back to 0, which is still sent as the id.
        mPresenter.getData(getIntent().getLongExtra("id", 0));
    }

    @Override
    public void getDataSuccess(ConvertRecordDetailBean bean) {
        // The summary comes first, one line each: credit item, year, status and time.
        StringBuilder text = new StringBuilder("学分项目：" + bean.getCreditName() + "\n申请年度：" + bean.getCreditYear()
                + "\n状态：" + bean.getStatus() + "\n申请时间：" + bean.getApplyTime());
        // Fields follow in the order received, one line each; for example, a field named A with
        // value B becomes a line reading A：B.
        for (ConvertRecordDetailBean.FieldBean field : bean.getFields()) {
            text.append("\n").append(field.getName()).append("：").append(field.getValue());
        }
        ((TextView) findViewById(R.id.convert_tv_detail_ConvertRecordDetailActivity)).setText(text);
        LinearLayout layout = findViewById(R.id.convert_ll_ConvertRecordDetailActivity);
        for (String image : bean.getImages()) {
            ImageView imageView = new ImageView(this);
            // The height of 400 is in raw pixels, since LayoutParams takes pixel sizes.
            layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
            GlideUtils.loadImage(this, image, imageView);
        }
    }
}
