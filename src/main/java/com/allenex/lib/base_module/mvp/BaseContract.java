package com.allenex.lib.base_module.mvp;

/**
 * The two sides of every screen's MVP pair: each XContract's view extends BaseView, each
 * presenter BasePresenter.
 */
public interface BaseContract {

    interface BaseView {
        /** The screen's loading state (its empty-view layout, see BaseEmptyViewActivity). */
        void showLoading();

        /** Ends loading and waiting. */
        void showContent();

        /** A modal waiting dialog, for saving. */
        void showWaiting();

        void showToast(String msg);
    }

    interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }
}
