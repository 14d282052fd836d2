package com.allenex.lib.base_module.mvp;

import android.os.Bundle;

import com.allenex.lib.base_module.core.BaseEmptyViewActivity;

/**
 * A screen with a presenter: mPresenter is made and given this screen as its view before the
 * layout is set, so initView and initData can use it; it is detached when the screen goes.
 */
public abstract class BaseMvpActivity<P extends BaseContract.BasePresenter<V>, V extends BaseContract.BaseView>
        extends BaseEmptyViewActivity implements BaseContract.BaseView {

    protected P mPresenter;

    protected abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
