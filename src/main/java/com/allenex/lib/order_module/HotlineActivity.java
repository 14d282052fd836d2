/*
 * Lists hotlines, one text row per entry. initPresenter builds the presenter on a Retrofit
 * MyOrderApiService. initData asks it for the hotlines, and getHotlineSuccess fills the container
 * that initView looked up. The rows therefore rely on initView having run before the result
 * arrives.
 */
package com.allenex.lib.order_module;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.order_module.bean.NewHotlineBean;
import com.allenex.lib.order_module.http.MyOrderApiService;

/**
 * 咨询热线
 */
@Route(path = "/order/hotlineActivity")
public class HotlineActivity extends BaseMvpActivity<HotlinePresenter, HotlineContract.HotlineView> implements HotlineContract.HotlineView {
    private LinearLayout order_ll_hotline_HotlineActivity;

    @Nullable
    @Override
    protected HotlinePresenter initPresenter() {
        return new HotlinePresenter(OkHttpSingleUtils.getRetrofit().create(MyOrderApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity_hotline;
    }

    @Override
    public void initView() {
        setToolBarTitle("咨询热线");
        order_ll_hotline_HotlineActivity = findViewById(R.id.order_ll_hotline_HotlineActivity);
    }

    @Override
    public void initData() {
        // The result comes back through getHotlineSuccess.
        mPresenter.getHotline();
    }

    @Override
    public void getHotlineSuccess(NewHotlineBean bean) {
        // Each entry becomes a row "name：phone" with 30 px padding on every side, added after any
        // rows already in the container.
        for (NewHotlineBean.HotlineBean hotline : bean.hotline) {
            BaseTextView textView = new BaseTextView(this);
            textView.setText(hotline.name + "：" + hotline.phone);
            textView.setPadding(30, 30, 30, 30);
            order_ll_hotline_HotlineActivity.addView(textView);
        }
    }
}
