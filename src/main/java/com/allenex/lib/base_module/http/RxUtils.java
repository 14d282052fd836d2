package com.allenex.lib.base_module.http;

import android.util.Log;

import com.allenex.lib.base_module.mvp.BaseContract;

import java.io.IOException;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Transformers for the Retrofit Observables, and the error handlers that presenters subscribe with.
 */
public class RxUtils {

    private static final String NET_ERROR = "亲，网络不给力，请检查网络设置";

    /** Requests run on the io threads, results come on the main thread. */
    public static <T> ObservableTransformer<T, T> supportSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Passes the answer on when its result code is 1; else fails with the server's msg (a data error). */
    public static <T> ObservableTransformer<BaseBean<T>, BaseBean<T>> checkResponseResult() {
        return upstream -> upstream.map(bean -> {
            if (bean.getResult() == null || bean.getResult().getCode() != 1) {
                throw new ResultException(bean.getResult() == null ? null : bean.getResult().getMsg());
            }
            return bean;
        });
    }

    /** checkResponseResult, then the body (which must not be null), on the main thread. */
    public static <T> ObservableTransformer<BaseBean<T>, T> simpleTransformer() {
        return upstream -> upstream.compose(RxUtils.<T>checkResponseResult())
                .map(BaseBean::getBody)
                .compose(RxUtils.<T>supportSchedulers());
    }

    /** An answer whose result code is not 1; its message is the server's msg. */
    private static class ResultException extends RuntimeException {
        ResultException(String msg) {
            super(msg);
        }
    }

    /**
     * Sorts a request's error: no connection, a timeout or an HTTP error status go to netError, as
     * an exception whose message is the network prompt; a result code other than 1 goes to
     * dataError with the server's msg; anything else to otherError.
     */
    public abstract static class DealThrowable implements Consumer<Throwable> {
        final BaseContract.BaseView baseView;

        public DealThrowable(BaseContract.BaseView view) {
            baseView = view;
        }

        @Override
        public void accept(Throwable throwable) {
            Log.e("RxUtils", "request failed", throwable);
            if (throwable instanceof IOException || throwable instanceof HttpException) {
                netError(new Exception(NET_ERROR, throwable));
            } else if (throwable instanceof ResultException) {
                dataError(throwable);
            } else {
                otherError(throwable);
            }
        }

        protected abstract void netError(Throwable throwable);

        protected abstract void dataError(Throwable throwable);

        protected abstract void otherError(Throwable throwable);
    }

    /** Toasts network and data errors; other errors are only logged. Then shows the content. */
    public static class SimpleDealThrowable extends DealThrowable {
        public SimpleDealThrowable(BaseContract.BaseView view) {
            super(view);
        }

        @Override
        protected void netError(Throwable throwable) {
            toast(baseView, throwable);
        }

        @Override
        protected void dataError(Throwable throwable) {
            toast(baseView, throwable);
        }

        @Override
        protected void otherError(Throwable throwable) {
            baseView.showContent();
        }
    }

    /** Toasts every error's message, then shows the content. */
    public static class SimpleToastThrowable extends SimpleDealThrowable {
        public SimpleToastThrowable(BaseContract.BaseView view) {
            super(view);
        }

        @Override
        protected void otherError(Throwable throwable) {
            toast(baseView, throwable);
        }
    }

    private static void toast(BaseContract.BaseView view, Throwable throwable) {
        view.showToast(throwable.getMessage());
        view.showContent();
    }
}
