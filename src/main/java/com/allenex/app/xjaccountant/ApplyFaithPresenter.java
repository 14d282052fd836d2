/*
 * Sends one file as a multipart upload. The file part is joined by "token" and "credentialsno"
 * text parts read from BaseSp at call time, and id is passed to updataFile as well. The
 * subscription is registered with addSubscribe. On success the view gets uploadFileSuccess and
 * then showContent. Every error branch reports uploadFileFail with the same id.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.http.ApplyFaithApiService;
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

public class ApplyFaithPresenter extends BaseRxPresenter<ApplyFaithContract.ApplyFaithView> implements ApplyFaithContract.ApplyFaithPresenter {

    private ApplyFaithApiService apiService;

    public ApplyFaithPresenter(ApplyFaithApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void uploadFile(String path, final int id) {
        // Only the path is wrapped here; OkHttp reads the file when the body is written, so a
        // missing file shows up through the error handler rather than here.
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under form field "file" with the file's own name as its filename.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> requestFileMap = new HashMap<>();
        // Token and ID number are read from BaseSp on each call, so a changed login is picked up
        // by the next upload.
        requestFileMap.put("token", Utils.toRequestBody(BaseSp.getInstance().getToken()));
        requestFileMap.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));
        addSubscribe(apiService.updataFile(requestFileMap, photo, id)
                .compose(RxUtils.<UpLoadSuccessBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<UpLoadSuccessBean>() {
                    @Override
                    public void accept(UpLoadSuccessBean upLoadSuccessBean) throws Exception {
                        mView.uploadFileSuccess(upLoadSuccessBean,id);
                        mView.showContent();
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
                }));
    }
}
