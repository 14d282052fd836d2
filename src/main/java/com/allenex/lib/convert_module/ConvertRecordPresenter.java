/*
 * Reads the student id, lists that student's credit applications, and deletes one and then reloads
 * the list, all through ConvertRecordApiService with RxUtils.simpleTransformer and addSubscribe.
 * Loading is shown on subscribe, and showContent follows each successful result. deleteCreditApply
 * chains two calls, so the list the view gets after a delete comes from a fresh request.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.convert_module.bean.ConvertRecordBean;
import com.allenex.lib.convert_module.bean.DeleteConvertRecordBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;
import com.allenex.lib.convert_module.http.ConvertRecordApiService;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ConvertRecordPresenter extends BaseRxPresenter<ConvertRecordContract.ConvertRecordView>
        implements ConvertRecordContract.ConvertRecordPresenter {

    private ConvertRecordApiService apiService;

    public ConvertRecordPresenter(ConvertRecordApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getIdCard(String code, String customerIdentification) {
        addSubscribe(apiService.getStudentId(code, customerIdentification)
                .compose(RxUtils.<StudentIdBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.getIdCardSuccess(data);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void getCreditApplyList(long studentId) {
        // Failures here show a toast through SimpleToastThrowable, while getIdCard above uses
        // SimpleDealThrowable.
        addSubscribe(apiService.creditApplyList(studentId)
                .compose(RxUtils.<ConvertRecordBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.getCreditApplyListSuccess(data);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void deleteCreditApply(long studentId, long id) {
        // Only id selects the record to delete, and studentId is used afterwards for the reload;
        // for example, deleteCreditApply(7, 42) deletes record 42 and then lists student 7's
        // applications.
        addSubscribe(apiService.deleteCreditApply(id)
                .compose(RxUtils.<DeleteConvertRecordBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .flatMap(new Function<DeleteConvertRecordBean, ObservableSource<ConvertRecordBean>>() {
                    @Override
                    public ObservableSource<ConvertRecordBean> apply(DeleteConvertRecordBean deleteConvertRecordBean) throws Exception {
                        // The delete result reaches the view before the reload starts, so
                        // deleteCreditApplySuccess can fire even when the following list request
                        // fails.
                        mView.deleteCreditApplySuccess(deleteConvertRecordBean);
                        return apiService.creditApplyList(studentId)
                                .compose(RxUtils.<ConvertRecordBean>simpleTransformer());
                    }
                })
                .subscribe(new Consumer<ConvertRecordBean>() {
                    @Override
                    public void accept(ConvertRecordBean convertRecordBean) throws Exception {
                        mView.getCreditApplyListSuccess(convertRecordBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

}
