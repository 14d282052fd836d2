/*
 * Backs the subject-selection screen with two requests: getData fetches the user's subjects, and
 * saveSubject sends the chosen subject codes for a plan. Both show loading on subscribe and
 * register through addSubscribe. Results are passed to the view, which decides what to do with
 * them.
 */
package com.allenex.lib.order_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.order_module.bean.SaveSubjectBean;
import com.allenex.lib.order_module.bean.SubjectBean;
import com.allenex.lib.order_module.http.SelectSubjectApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SelectSubjectPresenter extends BaseRxPresenter<SelectSubjectContract.SelectExamView>
        implements SelectSubjectContract.SelectExamPresenter {
    private SelectSubjectApiService apiService;

    public SelectSubjectPresenter(SelectSubjectApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData(String examUserId) {
        // Errors here go to SimpleDealThrowable, whereas saveSubject uses SimpleToastThrowable.
        addSubscribe(apiService.getUserSubjects("xjQualificationApi", examUserId)
                .compose(RxUtils.<SubjectBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SubjectBean>() {
                    @Override
                    public void accept(SubjectBean bean) throws Exception {
                        mView.getDataSuccess(bean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleDealThrowable(mView))
        );
    }

    @Override
    public void saveSubject(String planId, String typeIds) {
        // typeIds is the comma-joined code string the activity builds in check, such as "01,03",
        // and planId is the activity's infoId.
        addSubscribe(
                apiService.saveSubject("xjQualificationApi", planId, typeIds)
                        .compose(RxUtils.<SaveSubjectBean>simpleTransformer())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                mView.showLoading();
                            }
                        })
                        .subscribe(new Consumer<SaveSubjectBean>() {
                            @Override
                            public void accept(SaveSubjectBean bean) throws Exception {
                                // A null bean is dropped: the view is not told and showContent is
                                // not called, so the loading state shown on subscribe is not
                                // cleared here.
                                if (bean != null) {
                                    mView.saveSubjectSuccess(bean);
                                    mView.showContent();
                                }
                            }
                        }, new RxUtils.SimpleToastThrowable(mView))
        );
    }
}
