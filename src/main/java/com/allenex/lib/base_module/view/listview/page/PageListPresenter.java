package com.allenex.lib.base_module.view.listview.page;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.Observable;

/**
 * Pages a list from 1: refresh() asks requestObservable() for page 1, loadMore() asks
 * requestLoadMoreObservable() for the next; both read the page number from getCurrentPage().
 * The Observables deliver on the main thread (RxUtils.simpleTransformer).
 */
public abstract class PageListPresenter<T, V extends PageContract.PageListView<T>> extends BaseRxPresenter<V> {

    private int currentPage = 1;

    public abstract Observable<PageInterface<T>> requestObservable();

    public abstract Observable<PageInterface<T>> requestLoadMoreObservable();

    public int getCurrentPage() {
        return currentPage;
    }

    public void refresh() {
        currentPage = 1;
        addSubscribe(requestObservable()
                .subscribe(page -> mView.showPage(true, page.getPageList(), page.hasNextPage()),
                        new RxUtils.SimpleToastThrowable(mView)));
    }

    public void loadMore() {
        currentPage++;
        final V view = mView;
        addSubscribe(requestLoadMoreObservable()
                .subscribe(page -> mView.showPage(false, page.getPageList(), page.hasNextPage()),
                        throwable -> {
                            currentPage--;
                            view.loadMoreFail();
                            new RxUtils.SimpleToastThrowable(view).accept(throwable);
                        }));
    }
}
