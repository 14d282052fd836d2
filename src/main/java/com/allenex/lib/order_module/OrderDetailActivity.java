/*
 * Shows one order as a block of text. initData passes the "orderNumber" extra and the stored exam
 * user ID to the presenter, built on MyOrderApiService. getDataSuccess then writes each field of
 * the returned OrderDetailBean on its own line into the text view found in initView.
 */
package com.allenex.lib.order_module;

import android.support.annotation.Nullable;

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.order_module.bean.OrderDetailBean;
import com.allenex.lib.order_module.http.MyOrderApiService;

/**
 * 订单详情，extra "orderNumber"
 */
public class OrderDetailActivity extends BaseMvpActivity<OrderDetailPresenter, OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderDetailView {
    private BaseTextView order_tv_detail_OrderDetailActivity;

    @Nullable
    @Override
    protected OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter(OkHttpSingleUtils.getRetrofit().create(MyOrderApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity_orderdetail;
    }

    @Override
    public void initView() {
        setToolBarTitle("订单详情");
        order_tv_detail_OrderDetailActivity = findViewById(R.id.order_tv_detail_OrderDetailActivity);
    }

    @Override
    public void initData() {
        // MyOrderFragment puts "orderNumber" into the intent when a row is tapped; the user ID
        // comes from BaseSp.
        mPresenter.getData(getIntent().getStringExtra("orderNumber"), BaseSp.getInstance().getExamUserId());
    }

    @Override
    public void getDataSuccess(OrderDetailBean bean) {
        // String concatenation prints a null field as "null"; money is a double, so 12.5 shows as
        // "¥12.5".
        order_tv_detail_OrderDetailActivity.setText("订单号：" + bean.orderNumber + "\n姓名：" + bean.name
                + "\n报考级别：" + bean.bkjbName + "\n报考科目：" + bean.kmmc + "\n金额：¥" + bean.money
                + "\n订单状态：" + bean.statusName + "\n下单时间：" + bean.createTime);
    }
}
