/*
 * Runs the head-image screen's network calls through IphoneChangeApiService and reports each
 * result to the view. Every call is registered with addSubscribe. Loading and saving use
 * RxUtils.simpleTransformer and show a loading or waiting state on subscribe. The upload builds a
 * multipart request from a local file plus the stored ID number and hands the raw reply string to
 * the view. Network, data and other upload errors all end in uploadFileFail with the same index.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import com.allenex.app.xjaccountant.bean.GetImageChangeBean;
import com.allenex.app.xjaccountant.http.IphoneChangeApiService;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.convert_module.utils.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageChangePresenter extends BaseRxPresenter<ImageChangeContract.ImageChangeView> implements ImageChangeContract.ImageChangePresenter{
    private IphoneChangeApiService apiService;
    public ImageChangePresenter(IphoneChangeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        addSubscribe(apiService.getImage()
                .compose(RxUtils. <GetImageChangeBean>simpleTransformer())
                .doOnSubscribe(disposable -> {
                    // The first load shows the full loading state.
                    mView.showLoading();
                })
                .subscribe(getImageChangeBean -> {
                    mView.getDataSuccess(getImageChangeBean);
                    // showContent runs after the bean is handed over, so the screen leaves the
                    // loading state with the data already bound.
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void saveData(String filePath) {
        // Saving shows a waiting state instead of the loading one, and its errors are reported
        // through SimpleToastThrowable.
        addSubscribe( apiService.saveImage(filePath).compose(RxUtils.simpleTransformer())
        .doOnSubscribe(disposable -> mView.showWaiting())
        .subscribe(submitBean -> {
            mView.saveDataSuccess(submitBean);
            mView.showContent();
        }, new RxUtils.SimpleToastThrowable(mView)));
    }


    @Override
    public void uploadFile(String filePath, int mCurrentIndex) {
        // The part is sent under the form name "file" with the local file's own name; for the
        // compressed image that is temporary.jpg.
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileMultipart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String,RequestBody> bodyMap = new HashMap<>();
        // The stored ID number from BaseSp goes along as the "credentialsno" field.
        bodyMap.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));

        // Only supportSchedulers is applied, with no result check, so the view gets the reply as a
        // String and decides success itself.
        addSubscribe(
                apiService.updataFile(bodyMap,fileMultipart,mCurrentIndex)
                        .compose(RxUtils.supportSchedulers())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            // Does nothing on subscribe, so no loading state is shown during an
                            // upload.
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                            }
                        })
                        .subscribe(s -> {
                            mView.uploadFileSuccess(s,mCurrentIndex);
                            mView.showContent();
                        }, new RxUtils.DealThrowable(mView) {
                            @Override
                            protected void netError(Throwable throwable) {
                                mView.uploadFileFail(mCurrentIndex);
                            }

                            @Override
                            protected void dataError(Throwable throwable) {
                                mView.uploadFileFail(mCurrentIndex);
                            }

                            @Override
                            protected void otherError(Throwable throwable) {
                                mView.uploadFileFail(mCurrentIndex);
                            }
                        })
        );

    }

}
