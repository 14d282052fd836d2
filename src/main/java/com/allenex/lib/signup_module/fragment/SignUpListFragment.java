/*
 * Lists sign-up notices page by page. BasePageFragment drives a PageListPresenter, whose request
 * posts the current page number to systemNoticeList and returns the page as a PageInterface.
 * Refresh and load-more send the same request, so only the page number held by the base classes
 * decides which page is fetched. Each row shows a title and, when tapped, opens
 * DetailsWebViewActivity with the notice id and title.
 */
package com.allenex.lib.signup_module.fragment;

import android.content.Intent;
import android.view.View;

import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.view.listview.page.BasePageFragment;
import com.allenex.lib.base_module.view.listview.page.PageContract;
import com.allenex.lib.base_module.view.listview.page.PageInterface;
import com.allenex.lib.base_module.view.listview.page.PageListPresenter;
import com.allenex.lib.signup_module.DetailsWebViewActivity;
import com.allenex.lib.signup_module.R;
import com.allenex.lib.signup_module.bean.SystemNoticeBean;
import com.allenex.lib.signup_module.http.SignUpHomeApiService;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;

/*
 * 报名公告 列表，点击打开公告详情
 */
public class SignUpListFragment extends BasePageFragment<SystemNoticeBean, PageContract.PageListView<SystemNoticeBean>> {

    /**
     * Each fragment instance creates its own service when the fragment is constructed.
     */
    private final SignUpHomeApiService apiService = OkHttpSingleUtils.getRetrofit().create(SignUpHomeApiService.class);

    public static SignUpListFragment getInstance() {
        return new SignUpListFragment();
    }

    @Override
    public void autoRefresh() {
        // The call is passed on to the base refresh only while mView is non-null; otherwise it is
        // ignored.
        if (mView != null) {
            super.autoRefresh();
        }
    }

    @Override
    protected PageListPresenter<SystemNoticeBean, PageContract.PageListView<SystemNoticeBean>> initPresenter() {
        return new PageListPresenter<SystemNoticeBean, PageContract.PageListView<SystemNoticeBean>>() {
            @Override
            public Observable<PageInterface<SystemNoticeBean>> requestObservable() {
                // The path segment is fixed to "xjQualificationApi", and the page goes as a string
                // form field; for example, page 2 is posted as "2". The compose step must turn the
                // BaseBean-wrapped SystemNoticeListBean into an Observable of PageInterface, which
                // that bean implements.
                return apiService.systemNoticeList("xjQualificationApi", getCurrentPage() + "")
                        .compose(RxUtils.simpleTransformer());
            }

            @Override
            public Observable<PageInterface<SystemNoticeBean>> requestLoadMoreObservable() {
                // Load-more repeats the refresh request; only the value of getCurrentPage differs
                // between the two.
                return requestObservable();
            }
        };
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final SystemNoticeBean item) {
        helper.setText(R.id.signup_tv_title_SignUpListFragment, item.title);
        // A new listener is set each time a row is bound, so a recycled row opens the notice it
        // now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetailsWebViewActivity.class);
                // The id makes the detail screen fetch the notice by id; no "path" extra is set
                // here.
                intent.putExtra("id", item.id);
                intent.putExtra("title", item.title);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.signup_adapter_noticelist;
    }
}
