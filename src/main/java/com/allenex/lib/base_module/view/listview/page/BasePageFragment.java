/*
 * Shows a paged list driven by a PageListPresenter. initView builds the presenter, the
 * RecyclerView with its adapter, and the refresh layout. A pull calls refresh, and reaching the
 * last row calls loadMore. The presenter answers through showPage, which replaces or appends rows
 * and tells the adapter whether more pages exist, or through loadMoreFail. The refresh spinner
 * stands for every loading and waiting state, and the presenter is detached when the view is
 * destroyed.
 */
package com.allenex.lib.base_module.view.listview.page;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.allenex.lib.base_module.R;
import com.allenex.lib.base_module.core.BaseFragment;
import com.allenex.lib.base_module.utils.SpacesItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: rows of getItemLayout() bound by convertItem, pulled down to refresh, and the next
 * page asked for when the last row shows. It loads when autoRefresh() is called.
 */
public abstract class BasePageFragment<T, V extends PageContract.PageListView<T>> extends BaseFragment
        implements PageContract.PageListView<T> {

    /**
     * Made in initView, so it is null until onCreateView has run; autoRefresh and the listeners
     * depend on it.
     */
    protected PageListPresenter<T, V> mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    protected abstract PageListPresenter<T, V> initPresenter();

    protected abstract void convertItem(BaseViewHolder helper, T item);

    protected abstract int getItemLayout();

    /** The gap below each row, in pixels. */
    protected int getSpaces() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_page;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        mPresenter = initPresenter();
        // Attached before any listener is set, so every presenter callback finds its view.
        mPresenter.attachView((V) this);
        mRefreshLayout = mView.findViewById(R.id.base_srl_BasePageFragment);
        RecyclerView recyclerView = mView.findViewById(R.id.base_rv_BasePageFragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With the default of 0, no decoration is added.
        if (getSpaces() > 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getSpaces()));
        }
        mAdapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayout(), new ArrayList<T>()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                convertItem(helper, item);
            }
        };
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadMore(), recyclerView);
        recyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.refresh());
    }

    @Override
    public void initData() {
    }

    protected void autoRefresh() {
        mRefreshLayout.setRefreshing(true);
        mPresenter.refresh();
    }

    @Override
    public void showPage(boolean isFirstPage, List<T> rows, boolean hasNextPage) {
        // A null page counts as empty, so a first page of null clears the list.
        List<T> list = rows == null ? new ArrayList<T>() : rows;
        if (isFirstPage) {
            // The adapter gets its own copy rather than the caller's list.
            mAdapter.setNewData(new ArrayList<>(list));
        } else {
            mAdapter.addData(list);
        }
        // Example: when hasNextPage is true, the footer is reopened for the next loadMore; when it
        // is false, the adapter marks the list as ended.
        if (hasNextPage) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        // Stops the spinner whether the page came from a pull, autoRefresh or loadMore.
        showContent();
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showWaiting() {
        // There is no dialog here; waiting also shows as the refresh spinner.
        showLoading();
    }

    @Override
    public void showContent() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests before the view goes, so no answer reaches a destroyed list.
        mPresenter.detachView();
        super.onDestroyView();
    }
}
