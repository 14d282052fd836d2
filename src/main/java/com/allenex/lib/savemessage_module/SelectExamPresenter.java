/*
 * Loads the subjects for an apply type and passes them to the view. Unlike the other presenters,
 * it shows loading and content on the hosting ApplyMessageActivity, reached by casting mView to
 * ApplyMessageNo_5Fragment and taking its activity. Errors still go to SimpleDealThrowable with
 * the view.
 */
package com.allenex.lib.savemessage_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.savemessage_module.bean.SubjectBean;
import com.allenex.lib.savemessage_module.fragment.ApplyMessageNo_5Fragment;
import com.allenex.lib.savemessage_module.http.SelectExamApiService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SelectExamPresenter extends BaseRxPresenter<SelectExamContract.SelectExamView> implements SelectExamContract.SelectExamPresenter {

    private SelectExamApiService apiService;

    public SelectExamPresenter(SelectExamApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData(String apply_type) {
        addSubscribe(apiService.getUserSubjects("xjQualificationApi",apply_type)
                .compose(RxUtils.<SubjectBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Both casts assume the view is an ApplyMessageNo_5Fragment hosted by an
                    // ApplyMessageActivity. Any other view type throws ClassCastException.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ((ApplyMessageActivity)((ApplyMessageNo_5Fragment)mView).getActivity()).showLoading();
                    }
                })
                .subscribe(new Consumer<SubjectBean>() {
                    @Override
                    public void accept(SubjectBean subjectBean) throws Exception {
                        // The subjects reach the fragment before the activity switches to content.
                        mView.getDataSuccess(subjectBean);
                        ((ApplyMessageActivity)((ApplyMessageNo_5Fragment)mView).getActivity()).showContent();

                    }
                },new RxUtils.SimpleDealThrowable(mView)));
    }
}
