/*
 * One tab of the order list. initView reads the tab status and the first MyOrderBean from the
 * arguments, then fills a RecyclerView with filter's result. Rows for pending orders show cancel
 * and pay buttons that call back into the host, which must be a MyOrderActivity. Tapping a row
 * opens OrderDetailActivity with its order number. refresh swaps in new data and re-filters once
 * the adapter exists.
 */
package com.allenex.lib.order_module.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allenex.lib.base_module.core.BaseFragment;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.order_module.MyOrderActivity;
import com.allenex.lib.order_module.OrderDetailActivity;
import com.allenex.lib.order_module.R;
import com.allenex.lib.order_module.bean.MyOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个订单标签页：status 0 为全部，其他只显示该状态的订单；待付款的订单可取消、支付
 */
public class MyOrderFragment extends BaseFragment {
    /**
     * 0 shows every order; any other value shows only orders with that status.
     */
    private int status;
    private MyOrderBean bean;
    private BaseQuickAdapter<MyOrderBean.OrderByIdBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment_myorder;
    }

    @Override
    public void initView() {
        status = getArguments().getInt("status");
        // A bean passed to refresh before the view existed is kept, instead of the one in the
        // arguments.
        if (bean == null) {
            bean = (MyOrderBean) getArguments().getSerializable("bean");
        }
        RecyclerView recyclerView = mView.findViewById(R.id.order_rv_MyOrderFragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // status is read first because filter uses it to build the first list.
        adapter = new BaseQuickAdapter<MyOrderBean.OrderByIdBean, BaseViewHolder>(R.layout.order_adapter_myorder, filter()) {
            @Override
            protected void convert(BaseViewHolder helper, final MyOrderBean.OrderByIdBean item) {
                helper.setText(R.id.order_tv_number_MyOrderFragment, "订单号：" + item.orderNumber)
                        .setText(R.id.order_tv_subject_MyOrderFragment, item.kmmc)
                        .setText(R.id.order_tv_money_MyOrderFragment, "¥" + item.money)
                        .setText(R.id.order_tv_status_MyOrderFragment, item.statusName);
                View cancel = helper.getView(R.id.order_tv_cancel_MyOrderFragment);
                View pay = helper.getView(R.id.order_tv_pay_MyOrderFragment);
                // Status 1 is pending payment per MyOrderBean, the only state allowed to cancel or
                // pay.
                cancel.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
                pay.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
                // The stored exam user ID goes through Long.valueOf, which throws on a non-numeric
                // value.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MyOrderActivity) getActivity()).cancel(item.orderNumber, Long.valueOf(BaseSp.getInstance().getExamUserId()));
                    }
                });
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MyOrderActivity) getActivity()).pay(item.orderNumber);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // position indexes the filtered list, so this is the tapped order.
                intent.putExtra("orderNumber", adapter.getItem(position).orderNumber);
                startActivity(intent);
            }
        });
        // Shown whenever the filtered list is empty, such as a tab with no matching orders.
        adapter.setEmptyView(R.layout.empty_view_empty, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    public void refresh(MyOrderBean bean) {
        this.bean = bean;
        // Before initView the adapter is null; the bean is stored so initView will use it.
        if (adapter != null) {
            adapter.setNewData(filter());
        }
    }

    private List<MyOrderBean.OrderByIdBean> filter() {
        List<MyOrderBean.OrderByIdBean> list = new ArrayList<>();
        if (bean != null && bean.getOrderById() != null) {
            for (MyOrderBean.OrderByIdBean order : bean.getOrderById()) {
                // With orders of status 1, 2, 2, tab 2 keeps two rows and tab 0 keeps all three.
                if (status == 0 || order.status == status) {
                    list.add(order);
                }
            }
        }
        // Always a new list, empty when the bean or its order list is null.
        return list;
    }
}
