/*
 * Backs the professional qualification change screen with three RxJava requests through the
 * injected API service: fetching the current record, uploading a proof picture, and submitting
 * edited fields. Each chain passes through RxUtils.simpleTransformer and is handed to
 * addSubscribe. Each reports back only through the inherited mView, so a view must be attached
 * before any call. Fetch and submit show loading when they subscribe and show content on success,
 * while uploads report per file type.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.ProfessionalQualificationBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.http.ProfessionalQualificationApiService;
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

public class ProfessionalQualificationPresenter extends BaseRxPresenter<ProfessionalQualificationContract.ProfessionalQualificationView> implements ProfessionalQualificationContract.ProfessionalQualificationPresenter {
    /**
     * Set once by the constructor and used by all three requests.
     */
    private ProfessionalQualificationApiService apiService;
    public ProfessionalQualificationPresenter(ProfessionalQualificationApiService apiService){
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // Fetch errors go to RxUtils.SimpleDealThrowable with the view; success only triggers
        // getDataSuccess and showContent.
        addSubscribe(apiService.zigeInformationChange()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe fires when the subscription starts, before any result, so
                        // loading is shown first.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<ProfessionalQualificationBean>() {
                    @Override
                    public void accept(ProfessionalQualificationBean bean) throws Exception {
                        // The bean reaches the view before showContent, so the content is filled
                        // in when it appears.
                        mView.getDataSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleDealThrowable(mView)));

    }


    @Override
    public void uploadFile(String imagePath,final int fileType) {
        // The path is only wrapped here; OkHttp reads the file's bytes when it writes the request
        // body.
        File file = new File(imagePath);
        RequestBody requestFile =  RequestBody.create(MediaType.parse("multipart/form-data"), file);//表单类型
        // The picture travels in a part named file, carrying the file's own name.
        MultipartBody.Part body =  MultipartBody.Part.createFormData("file", file.getName(), requestFile);//Part single parameter

        // Text fields go in a separate map, each wrapped by Utils.toRequestBody, and are sent
        // alongside the file part.
        Map<String, RequestBody> map = new HashMap<>();


        // token and credentialsno are read from BaseSp at call time, so each upload carries the
        // values stored at that moment.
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
                        // fileType is final so these callbacks can capture it; echoing it back
                        // tells the view which picture finished.
                        mView.uploadFileSuccess(bean,fileType);
                        mView.showContent();
                    }
                },new RxUtils.DealThrowable(mView) {
                    // netError, dataError and otherError all map to uploadFileFail, so the view
                    // gets the same failure call whatever went wrong.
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
    public void submit(Map<String,String> map) {
        // The map is sent as given; errors go to RxUtils.SimpleToastThrowable rather than the
        // handler used for fetching.
        addSubscribe(apiService.saveMQualificationsdetailNet(map)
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
                        mView.submitSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }
}
