/*
 * Shows a paged list of announcements fetched through Retrofit, where tapping a row opens
 * DetailsWebViewActivity with that item's path, title and content. initData creates the
 * MainApiService, onViewCreated starts the first refresh, and the presenter from initPresenter
 * supplies the request Observables for both refresh and load-more. Both requests add the saved
 * area code when one exists and send the presenter's current page as text.
 */
package com.allenex.app.xjaccountant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.app.xjaccountant.DetailsWebViewActivity;
import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.MainListBean;
import com.allenex.app.xjaccountant.http.MainApiService;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.view.listview.page.BasePageFragment;
import com.allenex.lib.base_module.view.listview.page.PageContract;
import com.allenex.lib.base_module.view.listview.page.PageInterface;
import com.allenex.lib.base_module.view.listview.page.PageListPresenter;

import io.reactivex.Observable;

/*
 * 公告 列表
 */
public class MainListFragment extends BasePageFragment<MainListBean.AnnouncementBean, PageContract.PageListView<MainListBean.AnnouncementBean>> {

	/**
	 * This is created in initData and used by the presenter's request methods, so initData has to
	 * run before the first page is requested.
	 */
	private MainApiService apiService;

	public static MainListFragment getInstance() {
		MainListFragment fragment = new MainListFragment();
		Bundle bundle = new Bundle();
		// The arguments bundle stays empty, and nothing reads from it later.
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initData() {
		apiService = OkHttpSingleUtils.getRetrofit().create(MainApiService.class);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first page loads as soon as the view exists.
		refresh();
	}

	public void refresh() {
		autoRefresh();
	}

	@Nullable
	@Override
	protected PageListPresenter<MainListBean.AnnouncementBean, PageContract.PageListView<MainListBean.AnnouncementBean>> initPresenter() {
		return new PageListPresenter<MainListBean.AnnouncementBean, PageContract.PageListView<MainListBean.AnnouncementBean>>() {
			@Override
			public Observable<PageInterface<MainListBean.AnnouncementBean>> requestObservable() {
				// TextUtils.isEmpty is true for both null and "", and either one selects the
				// overload without an area code.
				if (TextUtils.isEmpty(BaseSp.getInstance().getAreaCode())) {
					// Concatenating with "" turns the page number into text, so page 2 is sent as
					// "2".
					return apiService.announcement("xjPersonApi", mPresenter.getCurrentPage() + "")
							.compose(RxUtils.simpleTransformer());
				} else {
					return apiService.announcement("xjPersonApi", BaseSp.getInstance().getAreaCode(), mPresenter.getCurrentPage() + "")
							.compose(RxUtils.simpleTransformer());
				}
			}

			@Override
			public Observable<PageInterface<MainListBean.AnnouncementBean>> requestLoadMoreObservable() {
				// Load-more builds exactly the same request as refresh, so the page it fetches
				// depends only on what getCurrentPage() returns at that moment.
				if (TextUtils.isEmpty(BaseSp.getInstance().getAreaCode())) {
					return apiService.announcement("xjPersonApi", mPresenter.getCurrentPage() + "")
							.compose(RxUtils.simpleTransformer());
				} else {
					return apiService.announcement("xjPersonApi", BaseSp.getInstance().getAreaCode(), mPresenter.getCurrentPage() + "")
							.compose(RxUtils.simpleTransformer());
				}
			}
		};
	}

	@Override
	protected void convertItem(BaseViewHolder helper, final MainListBean.AnnouncementBean item) {

		helper.setText(R.id.app_title_MainListAdapter, item.getTitle());
		// item is final so that the listener can capture it. The extra keys "path", "title" and
		// "content" must match the names the detail activity reads.
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), DetailsWebViewActivity.class);
				intent.putExtra("path", item.getPath());
				intent.putExtra("title", item.getTitle());
				intent.putExtra("content", item.getContent());
				getActivity().startActivity(intent);
			}
		});


	}

	@Override
	protected int getItemLayout() {
		return R.layout.app_adapter_mianlist;
	}
}
