/*
 * Each method builds one request on ApplyMessageApiService, applies RxUtils.simpleTransformer,
 * registers the subscription with addSubscribe and, on success, calls the matching view callback
 * followed by showContent. getData, submit, deleteFile and applySubmit show loading when
 * subscribed; uploadFile does not. On error, getData uses SimpleDealThrowable, submit, deleteFile
 * and applySubmit use SimpleToastThrowable, and uploadFile maps every failure to
 * uploadFileFail(id). uploadFile also returns its Disposable, which removeSubscribe can later take
 * to stop that single upload.
 */
package com.allenex.app.xjaccountant;

import android.text.TextUtils;

import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.bean.ApplySubmitBean;
import com.allenex.app.xjaccountant.bean.DeleteFileBean;
import com.allenex.app.xjaccountant.bean.SavaMessageBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.http.ApplyMessageApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyMessagePresenter extends BaseRxPresenter<ApplyMessageContract.ApplyMessageView> implements ApplyMessageContract.ApplyMessagePresenter {
    private ApplyMessageApiService apiService;

    public ApplyMessagePresenter(ApplyMessageApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // Loads the stored application data. showLoading on subscribe is paired with showContent
        // on success; errors go to SimpleDealThrowable instead.
        addSubscribe(apiService.data()
                .compose(RxUtils.<ApplyMessageBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<ApplyMessageBean>() {
                    @Override
                    public void accept(ApplyMessageBean applyMessageBean) throws Exception {
                        mView.getDataSuccess(applyMessageBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public Disposable uploadFile(String path, final int id) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> requestFileMap = new HashMap<>();
        requestFileMap.put("token", Utils.toRequestBody(BaseSp.getInstance().getToken()));
        requestFileMap.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));

        Disposable disposable = apiService.updataFile(requestFileMap, photo, id)
                .compose(RxUtils.<UpLoadSuccessBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<UpLoadSuccessBean>() {
                    @Override
                    public void accept(UpLoadSuccessBean upLoadSuccessBean) throws Exception {
                        // TextUtils.isEmpty is true for both null and "". A response whose path is
                        // "" therefore goes to uploadFileFail(id), and showContent is not called.
                        if (TextUtils.isEmpty(upLoadSuccessBean.getPath())) {
                            mView.uploadFileFail(id);
                        } else {
                            mView.uploadFileSuccess(upLoadSuccessBean, id);
                            mView.showContent();
                        }
                    }
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable throwable) {
                        mView.uploadFileFail(id);
                    }

                    @Override
                    protected void dataError(Throwable throwable) {
                        mView.uploadFileFail(id);
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        mView.uploadFileFail(id);
                    }
                });
        // Registered with the presenter and also returned, so it is disposed together with the
        // others or singly through removeSubscribe.
        addSubscribe(disposable);
        return disposable;
    }

    @Override
    public void submit(Map<String, String> params) {
        // The field map is sent as given, with no keys added here.
        addSubscribe(apiService.submit(params)
                .compose(RxUtils.<SavaMessageBean>simpleTransformer())

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SavaMessageBean>() {
                    @Override
                    public void accept(SavaMessageBean savaMessageBean) throws Exception {
                        mView.submitSuccess(savaMessageBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void deleteFile(String id, final int position) {
        // Both the file id and its position are sent to the API; position is final but is not
        // passed on to the view callback.
        addSubscribe(apiService.deleteFile(id, position)
                .compose(RxUtils.<DeleteFileBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<DeleteFileBean>() {
                    @Override
                    public void accept(DeleteFileBean deleteFileBean) throws Exception {
                        // The view gets only the response bean, so it must track for itself which
                        // position was deleted.
                        mView.deleteFileSuccess(deleteFileBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void applySubmit() {
        // Final submit takes no arguments; whatever it sends is decided by the API service.
        addSubscribe(apiService.applySubmit()
                .compose(RxUtils.<ApplySubmitBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<ApplySubmitBean>() {
                    @Override
                    public void accept(ApplySubmitBean applySubmitBean) throws Exception {
                        mView.applySubmitSuccess(applySubmitBean);
                        mView.showContent();
                    }
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    /**
     * Only delegates to the base presenter; it pairs with the Disposable returned by uploadFile.
     */
    @Override
    public void removeSubscribe(Disposable disposable) {
        super.removeSubscribe(disposable);
    }
}
