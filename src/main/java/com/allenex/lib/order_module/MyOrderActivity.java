/*
 * Shows the current exam user's orders on five tabbed pages, one MyOrderFragment per status
 * filter. initData builds the fragments and the pager with an empty placeholder bean. Each
 * onResume asks the presenter for all orders, and getAllDataSuccess pushes the same bean to every
 * fragment. pay and cancel forward to the presenter, and a payOrderSuccess with payStatus "1"
 * reloads the list.
 */
package com.allenex.lib.order_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.order_module.bean.CancelOrderBean;
import com.allenex.lib.order_module.bean.MyOrderBean;
import com.allenex.lib.order_module.bean.PayOrderBean;
import com.allenex.lib.order_module.fragment.MyOrderFragment;
import com.allenex.lib.order_module.http.MyOrderApiService;
import com.allenex.lib.order_module.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/myOrderActivity")
public class MyOrderActivity extends BaseMvpActivity<MyOrderPresenter, MyOrderContract.MyOrderView> implements MyOrderContract.MyOrderView {
    private TabLayout app_tl_MyOrderActivity;
    private ViewPager app_vp_MyOrderActivity;

    private ThisAdapter adapter;
    private MyOrderBean myOrderBean;

    /**
     * These are kept as fields so getAllDataSuccess can refresh each page directly. They are
     * created in initData, which must run before any data callback arrives.
     */
    private MyOrderFragment myOrderFragmentAll;
    private MyOrderFragment myOrderFragmentUnPay;
    private MyOrderFragment myOrderFragmentPay;
    private MyOrderFragment myOrderFragmentCancel;
    private MyOrderFragment myOrderFragmentRefund;
    private List<MyOrderFragment> fragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_myorder;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的订单");
        getSupportActionBar().setElevation(0);
        app_tl_MyOrderActivity = findViewById(R.id.app_tl_MyOrderActivity);
        app_vp_MyOrderActivity = findViewById(R.id.app_vp_MyOrderActivity);
        // With five pages, a limit of 5 keeps every other page retained around the current one, so
        // no page is destroyed when the user swipes.
        app_vp_MyOrderActivity.setOffscreenPageLimit(5);
    }

    @Override
    public void initData() {
        // An empty bean with an empty order list is every fragment's starting argument, so each
        // page has data before the first request returns.
        myOrderBean = new MyOrderBean();
        List<MyOrderBean.OrderByIdBean> orderByIdList = new ArrayList<>();
        myOrderBean.setOrderById(orderByIdList);
        fragmentList = new ArrayList<>();
        myOrderFragmentAll = new MyOrderFragment();
        Bundle bundle = new Bundle();
        // Status values 0 to 4 match the positions of the titles added in ThisAdapter.
        bundle.putInt("status",0);
        bundle.putSerializable("bean",myOrderBean);
        myOrderFragmentAll.setArguments(bundle);

        myOrderFragmentUnPay = new MyOrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("status",1);
        bundle1.putSerializable("bean",myOrderBean);
        myOrderFragmentUnPay.setArguments(bundle1);

        myOrderFragmentPay = new MyOrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("status",2);
        bundle2.putSerializable("bean",myOrderBean);
        myOrderFragmentPay.setArguments(bundle2);

        myOrderFragmentCancel = new MyOrderFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("status",3);
        bundle3.putSerializable("bean",myOrderBean);
        myOrderFragmentCancel.setArguments(bundle3);

        myOrderFragmentRefund = new MyOrderFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("status",4);
        bundle4.putSerializable("bean",myOrderBean);
        myOrderFragmentRefund.setArguments(bundle4);

        // List order sets page order and must match the title order in ThisAdapter.
        fragmentList.add(myOrderFragmentAll);
        fragmentList.add(myOrderFragmentUnPay);
        fragmentList.add(myOrderFragmentPay);
        fragmentList.add(myOrderFragmentCancel);
        fragmentList.add(myOrderFragmentRefund);
        adapter = new ThisAdapter(getSupportFragmentManager(), fragmentList);
        app_vp_MyOrderActivity.setAdapter(adapter);
        app_tl_MyOrderActivity.setupWithViewPager(app_vp_MyOrderActivity);
        // Deferred with post so the indicator call runs after the tabs exist, after which the
        // adapter is notified.
        app_tl_MyOrderActivity.post(new Runnable() {
            @Override
            public void run() {
                Utils.setIndicator(app_tl_MyOrderActivity, 15, 15);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //取消订单
    public void cancel(String orderByNumber, long userId) {
        // The outcome arrives in cancelOrderSuccess.
        mPresenter.cancelOrder(orderByNumber, userId);
    }

    //支付订单
    public void pay(String orderNumber) {
        // Payment sends the order number together with the stored ID number, and the result
        // arrives in payOrderSuccess.
        mPresenter.payOrder(orderNumber, BaseSp.getInstance().getIDNumber());
    }

    @Nullable
    @Override
    protected MyOrderPresenter initPresenter() {
        return new MyOrderPresenter(OkHttpSingleUtils.getRetrofit().create(MyOrderApiService.class));
    }

    @Override
    public void getAllDataSuccess(MyOrderBean myOrderBean) {
        // Every fragment receives the full result bean, and the adapter is notified afterwards.
        this.myOrderBean = myOrderBean;
        myOrderFragmentAll.refresh(myOrderBean);
        myOrderFragmentUnPay.refresh(myOrderBean);
        myOrderFragmentPay.refresh(myOrderBean);
        myOrderFragmentCancel.refresh(myOrderBean);
        myOrderFragmentRefund.refresh(myOrderBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void payOrderSuccess(PayOrderBean bean) {
        showToast(bean.msg);
        // Only a payStatus of "1" reloads the orders for the exam user id in BaseSp. Otherwise
        // only the message is shown.
        if ("1".equals(bean.payStatus)) {
            mPresenter.getAllData(Long.valueOf(BaseSp.getInstance().getExamUserId()));
        }
    }

    @Override
    public void cancelOrderSuccess(CancelOrderBean bean) {
        // Cancelling only toasts the result, and the list is reloaded on the next onResume.
        showToast(bean.getCancelRes());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The orders are reloaded on every resume, including the first. Long.valueOf needs the
        // stored exam user id to be a decimal number and throws NumberFormatException otherwise.
        mPresenter.getAllData(Long.valueOf(BaseSp.getInstance().getExamUserId()));
    }

    /**
     * Static nested pager adapter with five fixed titles. Position i gets the i-th fragment and
     * the i-th title, so the fragment list must not hold more than five entries.
     */
    public static class ThisAdapter extends FragmentPagerAdapter {

        private List<MyOrderFragment> fragmentList;

        private List<String> list = new ArrayList<>();

        public ThisAdapter(FragmentManager fm, List<MyOrderFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            list.add("全部订单");
            list.add("待付款");
            list.add("已付款");
            list.add("已取消");
            list.add("已退款");

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }

}
