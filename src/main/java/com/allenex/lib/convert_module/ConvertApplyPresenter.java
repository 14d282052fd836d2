/*
 * Turns each view request into one network call on ConvertApiService: the call runs through
 * RxUtils.simpleTransformer, its subscription goes to addSubscribe, and the result reaches mView.
 * Every method except uploadFile shows loading when the call is subscribed, and every method calls
 * showContent on success. Errors are handled three ways: SimpleDealThrowable for the student id
 * and year lists, SimpleToastThrowable for the apply form info, and DealThrowable subclasses for
 * upload, delete and save that treat network, data and other errors alike.
 */
package com.allenex.lib.convert_module;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.convert_module.bean.ApplyCreditInfoBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;
import com.allenex.lib.convert_module.bean.UploadImgFileBean;
import com.allenex.lib.convert_module.bean.YearAndCreditListBean;
import com.allenex.lib.convert_module.http.ConvertApiService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ConvertApplyPresenter extends BaseRxPresenter<ConvertApplyContract.ConvertApplyView> implements ConvertApplyContract.ConvertApplyPresenter {

    /**
     * Set once in the constructor and shared by every request below.
     */
    private ConvertApiService apiService;

    public ConvertApplyPresenter(ConvertApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getIdCard(String code, String customerIdentification) {
        // Both arguments are passed through unchanged; on success the bean is delivered before
        // showContent, so the view already holds the data when it leaves loading.
        addSubscribe(apiService.getStudentId(code, customerIdentification)
                .compose(RxUtils.<StudentIdBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.getIdCardSuccess(data);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void getYearAndCreditList(String code) {
        addSubscribe(apiService.getYearAndCreditList(code)
                .compose(RxUtils.<YearAndCreditListBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.getYearAndCreditListSuccess(data);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView)));
    }

    @Override
    public void getApplyCreditViewInfo(String kemuId, String creditId, String creditYear) {
        // The three ids come straight from the caller, and a failure is reported through
        // SimpleToastThrowable rather than SimpleDealThrowable.
        addSubscribe(apiService.getApplyCreditViewInfo(kemuId, creditId, creditYear)
                .compose(RxUtils.<ApplyCreditInfoBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.getApplyCreditViewInfoSuccess(data);
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    /**
     * Uploads the local file at path as the multipart part "file", together with type. The
     * doOnSubscribe is empty, so no loading state is shown for uploads.
     */
    @Override
    public void uploadFile(String path, String type) {
        File file = new File(path);
        // The whole file becomes the body with media type multipart/form-data, and the part is
        // named "file" with the file's own name as filename, so a path ending in /photos/a.jpg
        // sends filename a.jpg.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        addSubscribe(apiService.UploadImgFile(part, type)
                .compose(RxUtils.<UploadImgFileBean>simpleTransformer())
                .doOnSubscribe(disposable -> {
                })
                .subscribe(data -> {
                    mView.uploadFileSuccess(data);
                    mView.showContent();

                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        mView.uploadFileFail();
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.uploadFileFail();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.uploadFileFail();
                    }
                }));
    }

    @Override
    public void deleteImage(String fileId) {
        addSubscribe(apiService.RemoveFile(fileId)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.showContent();
                    mView.deleteImageSuccess();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        mView.showToast("删除图片失败");
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.showToast("删除图片失败");
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.showToast("删除图片失败");
                    }
                }));
    }

    @Override
    public void saveCreditApply(String studentId, String kemuId, String creditId, String newCreditId, String object, String jklb) {
        // All six strings, including object and jklb, are forwarded in order without checks.
        addSubscribe(apiService.SaveCreditApply(studentId, kemuId, creditId, newCreditId, object, jklb)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(data -> {
                    mView.showContent();
                    mView.saveCreditApplySuccess();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        mView.showToast("申请折算失败");
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.showToast("申请折算失败");
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.showToast("申请折算失败");
                    }
                }));
    }
}
