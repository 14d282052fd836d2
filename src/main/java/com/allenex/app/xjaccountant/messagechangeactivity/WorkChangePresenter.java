/*
 * Serves the work unit change screen through three calls on the injected API service: fetching the
 * current record, uploading a proof picture, and saving the edited fields. Each request is
 * composed with RxUtils.simpleTransformer, kept with addSubscribe, and answers only through the
 * inherited mView. Fetching and saving show loading when they subscribe and show content once the
 * bean is delivered. Uploads pass their file type back with either outcome.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.bean.WorkChangeBean;
import com.allenex.app.xjaccountant.http.WorkChangeApiService;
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

public class WorkChangePresenter extends BaseRxPresenter<WorkChangeContract.WorkChangeView> implements WorkChangeContract.WorkChangePresenter {
    /**
     * Supplied by the constructor and shared by every request here.
     */
    private WorkChangeApiService apiService;
    public WorkChangePresenter(WorkChangeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // Errors on this fetch go to RxUtils.SimpleDealThrowable; a bean goes to getDataSuccess
        // before showContent.
        addSubscribe(apiService.workareaInformationChange()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Triggered on subscribe, so the loading state appears before the request
                        // completes.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<WorkChangeBean>() {
                    @Override
                    public void accept(WorkChangeBean bean) throws Exception {
                        mView.getDataSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void uploadFile(String imagePath,final int fileType) {
        // Wraps the path only; OkHttp streams the file when the body is written.
        File file = new File(imagePath);
        RequestBody requestFile =  RequestBody.create(MediaType.parse("multipart/form-data"), file);//表单类型
        // Form part name file, with the file's own name attached.
        MultipartBody.Part body =  MultipartBody.Part.createFormData("file", file.getName(), requestFile);//Part single parameter

        // Additional text fields for the same multipart request, each turned into a RequestBody by
        // Utils.toRequestBody.
        Map<String, RequestBody> map = new HashMap<>();


        // Read from BaseSp per upload, so a changed token or ID number is picked up on the next
        // call.
        map.put("token", Utils.toRequestBody(BaseSp.getInstance().getToken()));
        map.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));

        addSubscribe(apiService.updataFile(map,body,fileType)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new Consumer<UpLoadSuccessBean>() {
                    @Override
                    public void accept(UpLoadSuccessBean bean) throws Exception {
                        // The captured final fileType is passed back so the view updates the
                        // matching picture.
                        mView.uploadFileSuccess(bean,fileType);
                        mView.showContent();
                    }
                },new RxUtils.DealThrowable(mView) {
                    // Network, data and other errors all end in uploadFileFail with the same type.
                    @Override
                    protected void netError(Throwable t) {
                        mView.uploadFileFail(fileType);
                    }

                    @Override
                    protected void dataError(Throwable t) {
                        mView.uploadFileFail(fileType);
                    }

                    @Override
                    protected void otherError(Throwable t) {
                        mView.uploadFileFail(fileType);
                    }
                }));
    }

    @Override
    public void submit(Map<String, String> map) {
        // Sends the given map as it is; failures are passed to RxUtils.SimpleToastThrowable.
        addSubscribe(apiService.saveMWorkunitdetailNet(map)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SubmitBean>() {
                    @Override
                    public void accept(SubmitBean bean) throws Exception {
                        // The reply is delivered before showContent ends the loading state.
                        mView.submitSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }
}
