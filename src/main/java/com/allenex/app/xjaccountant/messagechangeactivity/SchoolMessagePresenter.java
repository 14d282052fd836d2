/*
 * Drives the school information change screen with three requests on the injected API service:
 * loading the current record, uploading a proof picture, and saving the edited fields. Every chain
 * is composed with RxUtils.simpleTransformer and registered through addSubscribe, and results
 * reach the screen only through the inherited mView. Loading and saving show a loading state when
 * subscribed and show content on success. An upload reports success or failure together with the
 * file type it was started for.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.SchoolMessageBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.http.SchoolMessageApiService;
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

public class SchoolMessagePresenter extends BaseRxPresenter<SchoolMessageContract.SchoolMessageView> implements SchoolMessageContract.SchoolMessagePresenter {
    /**
     * Injected by the constructor; the only route to the server for this presenter.
     */
    private SchoolMessageApiService apiService;

    public SchoolMessagePresenter(SchoolMessageApiService schoolMessageApiService) {
        this.apiService = schoolMessageApiService;
    }

    @Override
    public void getData() {
        // Failures are handed to RxUtils.SimpleDealThrowable with the view; a result calls
        // getDataSuccess, then showContent.
        addSubscribe(apiService.cultureInformationChange()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs as soon as the chain is subscribed, ahead of the response.
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SchoolMessageBean>() {
                    @Override
                    public void accept(SchoolMessageBean bean) throws Exception {
                        mView.getDataSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void uploadFile(String imagePath,final int fileType) {
        // Only a path wrapper; the bytes are read by OkHttp when the request body is written.
        File file = new File(imagePath);
        RequestBody requestFile =  RequestBody.create(MediaType.parse("multipart/form-data"), file);//表单类型
        // The form part is named file and uses the picked file's name.
        MultipartBody.Part body =  MultipartBody.Part.createFormData("file", file.getName(), requestFile);//Part single parameter

        // Extra form fields, each converted by Utils.toRequestBody, sent next to the file part.
        Map<String, RequestBody> map = new HashMap<>();


        // Values come from BaseSp when the upload starts, not when the presenter was built.
        map.put("token", Utils.toRequestBody(BaseSp.getInstance().getToken()));
        map.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));

        // fileType is sent to the server and also echoed in both the success and failure
        // callbacks.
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
                        mView.uploadFileSuccess(bean,fileType);
                        mView.showContent();
                    }
                },new RxUtils.DealThrowable(mView) {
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
        // The caller's map is posted unchanged; errors go to RxUtils.SimpleToastThrowable.
        addSubscribe(apiService.saveMCulturedetailNet(map)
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
                        // submitSuccess runs before showContent, so the view handles the reply
                        // before leaving the loading state.
                        mView.submitSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }
}
