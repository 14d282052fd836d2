/*
 * Presenter for the work-experience screen. It turns three view requests (load, upload one file,
 * save) into Rx calls on the injected API service. Each call is registered through addSubscribe
 * from the base presenter. On success a call reports to a view callback and then to showContent,
 * and failures go to RxUtils handlers built around the same view. All three methods reach mView
 * from their callbacks, so a view must be attached before any of them runs.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.GetWorkExperienceBean;
import com.allenex.app.xjaccountant.http.WorkExperienceChangeApiService;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.convert_module.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 类描述：工作经验
 */


public class WorkExperiencePresenter extends BaseRxPresenter<WorkExperienceContract.WorkExperienceView> implements WorkExperienceContract.WorkExperiencePresenter {
    private WorkExperienceChangeApiService apiService;

    public WorkExperiencePresenter(WorkExperienceChangeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // The parsed bean goes to getDataSuccess before showContent, so the view already has its
        // data when the loading state is replaced.
        addSubscribe(apiService.getWorkExperience()
                .compose(RxUtils.<GetWorkExperienceBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(workExperienceBean -> {
                    mView.getDataSuccess(workExperienceBean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void uploadFile(String path, int type) {
        File file = new File(path);
        // The whole file becomes one multipart part under form field "file", keeping the file's
        // own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> maps = new HashMap<>();
        // The stored ID number travels as a text part named "credentialsno" next to the file.
        maps.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));
        // supportSchedulers passes the raw response through, and the empty doOnSubscribe means no
        // loading indicator appears during an upload.
        addSubscribe(apiService.updataFile(maps, body, type)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(disposable -> {
                })
                .subscribe(json -> {
                    mView.uploadFileSuccess(json, type);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable throwable) {
                        mView.uploadFileFail(type);
                    }

                    @Override
                    protected void dataError(Throwable throwable) {
                        mView.uploadFileFail(type);
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        mView.uploadFileFail(type);
                    }
                }));
    }

    @Override
    public void saveData(String date, String filePath) {
        // A waiting indicator shows while saving, and failures are reported by
        // SimpleToastThrowable rather than a view callback.
        addSubscribe(apiService.saveWorkExperience(date, filePath)
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(disposable -> mView.showWaiting())
                .subscribe(json -> {
                    mView.saveSuccess(json);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
