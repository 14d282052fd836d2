/*
 * Lists system messages page by page on top of BasePageFragment, which supplies autoRefresh and
 * the mPresenter field. initData builds the Retrofit service and onViewCreated starts a refresh.
 * The presenter created in initPresenter turns each page request into a call to the message
 * endpoint. convertItem then fills one row per MessageBean with its title, time and content.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.SystemMessageListBean;
import com.allenex.app.xjaccountant.http.SystemMessageApiService;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.view.listview.page.BasePageFragment;
import com.allenex.lib.base_module.view.listview.page.PageContract;
import com.allenex.lib.base_module.view.listview.page.PageInterface;
import com.allenex.lib.base_module.view.listview.page.PageListPresenter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;

/*
 * 系统消息 列表
 */
public class SystemMessageFragment extends BasePageFragment<SystemMessageListBean.MessageBean, PageContract.PageListView<SystemMessageListBean.MessageBean>> {

    private SystemMessageApiService apiService;

    public static SystemMessageFragment getInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public void initData() {
        // requestObservable dereferences apiService, so this must run before the first refresh or
        // load-more reaches the presenter.
        apiService = OkHttpSingleUtils.getRetrofit().create(SystemMessageApiService.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoRefresh();
    }

    @Override
    protected PageListPresenter<SystemMessageListBean.MessageBean, PageContract.PageListView<SystemMessageListBean.MessageBean>> initPresenter() {
        return new PageListPresenter<SystemMessageListBean.MessageBean, PageContract.PageListView<SystemMessageListBean.MessageBean>>() {
            @Override
            public Observable<PageInterface<SystemMessageListBean.MessageBean>> requestObservable() {
                // The page number is read from mPresenter at call time and sent as a string, e.g.
                // page 2 becomes "2". simpleTransformer is applied before the result reaches the
                // presenter.
                return apiService.message(mPresenter.getCurrentPage() + "")
                        .compose(RxUtils.simpleTransformer());
            }

            @Override
            public Observable<PageInterface<SystemMessageListBean.MessageBean>> requestLoadMoreObservable() {
                // Load-more reuses the same request. The page it fetches depends only on what
                // getCurrentPage() returns at that moment.
                return requestObservable();
            }
        };
    }

    @Override
    protected void convertItem(BaseViewHolder helper, SystemMessageListBean.MessageBean item) {
        helper.setText(R.id.app_tv_title_SystemMessageAdapter, item.getTitle());
        helper.setText(R.id.app_tv_time_SystemMessageAdapter, item.getTime());
        helper.setText(R.id.app_tv_content_SystemMessageAdapter, item.getContent());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.app_adapter_systemmessage;
    }
}
