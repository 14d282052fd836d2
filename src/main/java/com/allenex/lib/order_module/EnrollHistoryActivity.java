/*
 * Shows the enrollment history for the ID number stored in BaseSp as a list. initPresenter builds
 * a presenter over a Retrofit service, and initData asks it for data. The presenter calls back
 * getDataSuccess, which either toasts the server message or fills the RecyclerView.
 */
package com.allenex.lib.order_module;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.SpacesItemDecoration;
import com.allenex.lib.order_module.adapter.EnrollHistoryAdapter;
import com.allenex.lib.order_module.bean.EnrollHistoryBean;
import com.allenex.lib.order_module.http.EnrollHistoryApiService;

public class EnrollHistoryActivity extends BaseMvpActivity<EnrollHistoryPresenter,EnrollHistoryContract.EnrollHistoryView> implements EnrollHistoryContract.EnrollHistoryView {
    private RecyclerView order_rv_EnrollHistoryActivity;

    @Nullable
    @Override
    protected EnrollHistoryPresenter initPresenter() {
        return new EnrollHistoryPresenter(OkHttpSingleUtils.getRetrofit().create(EnrollHistoryApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity_enrollhistory;
    }

    @Override
    public void initView() {
        setToolBarTitle("历史报名记录");
        order_rv_EnrollHistoryActivity = findViewById(R.id.order_rv_EnrollHistoryActivity);
        order_rv_EnrollHistoryActivity.addItemDecoration(new SpacesItemDecoration(15));
    }

    @Override
    public void initData() {
        // The history is keyed by the ID number kept in BaseSp, and the result arrives later
        // through getDataSuccess.
        mPresenter.getData(BaseSp.getInstance().getIDNumber());
    }

    @Override
    public void getDataSuccess(EnrollHistoryBean bean) {
        // A code of "0" is the failure case here: the message is toasted and no adapter is set, so
        // the list stays blank.
        if ("0".equals(bean.getCode())) {
            showToast(bean.getMsg());
            return;
        }
        EnrollHistoryAdapter adapter = new EnrollHistoryAdapter(R.layout.order_adapter_enrollhistory, bean.getInformation());
        adapter.setEmptyView(R.layout.empty_view_empty,order_rv_EnrollHistoryActivity);
        order_rv_EnrollHistoryActivity.setAdapter(adapter);
    }
}
