/*
 * Runs the network calls of the application-message flow for its view. Each method calls one
 * ApplyMessageApiService endpoint with "xjQualificationApi" as the first argument and applies the
 * shared simple transformer. It shows loading on subscribe and passes the result to a matching
 * view callback before showing content. getAdministration chains two requests and keeps the first
 * result in a field until the second arrives. uploadFile builds a multipart request, never shows
 * loading and reports every failure as uploadFileFail for the given type; it returns its
 * Disposable so the caller can cancel it through removeSubscribes.
 */
package com.allenex.lib.savemessage_module;

import android.text.TextUtils;

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.savemessage_module.bean.AdminBean;
import com.allenex.lib.savemessage_module.bean.ApplyMessageBean;
import com.allenex.lib.savemessage_module.bean.SavaMessageBean;
import com.allenex.lib.savemessage_module.bean.SaveSubjectBean;
import com.allenex.lib.savemessage_module.bean.SaveUserInfoOrigBean;
import com.allenex.lib.savemessage_module.bean.SubmitSuccessBean;
import com.allenex.lib.savemessage_module.bean.UpLoadSuccessBean;
import com.allenex.lib.savemessage_module.http.ApplyMessageApiService;
import com.allenex.lib.savemessage_module.utils.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyMessagePresenter extends BaseRxPresenter<ApplyMessageContract.ApplyMessageView> implements ApplyMessageContract.ApplyMessagePresenter {

    private ApplyMessageApiService apiService;
    /**
     * Holds the result of the first request in getAdministration until the chained second request
     * emits. Each call overwrites it.
     */
    private AdminBean adminBean;

    public ApplyMessagePresenter(ApplyMessageApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 先获取资质报考信息，再获取保存的人员信息
     * @param credentialsno 身份证
     * @param apply_type 报考类型
     */
    @Override
    public void getAdministration(String credentialsno, String apply_type) {
        // flatMap starts the user-info request only after the administration result arrives. If
        // the first request fails, the second never runs and the error goes straight to the
        // handler.
        addSubscribe(apiService.getAdministration("xjQualificationApi",credentialsno, apply_type)
            .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
          .flatMap(new Function<AdminBean, ObservableSource<ApplyMessageBean>>() {
              @Override
              public ObservableSource<ApplyMessageBean> apply(AdminBean bean) throws Exception {
                  // The subscriber receives only the second result, so the first is kept in the
                  // field for the success callback.
                  adminBean = bean;
                  return apiService.getUserInfo("xjQualificationApi",credentialsno, apply_type).compose(RxUtils.<ApplyMessageBean>simpleTransformer());
              }
          })
                .subscribe(new Consumer<ApplyMessageBean>() {
                    @Override
                    public void accept(ApplyMessageBean applyMessageBean) throws Exception {
                        // Both callbacks run together, administration first, and only when both
                        // requests have succeeded.
                        mView.getAdministrationSuccess(adminBean);
                        mView.getUserInfoSuccess(applyMessageBean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleDealThrowable(mView)));
    }

    /**
     * The map is sent as given. showContent runs only after a non-null result, and errors go to
     * the toast handler rather than the one used by getAdministration.
     */
    @Override
    public void saveUserInfo(Map<String, String> map) {
        addSubscribe(apiService.saveUserInfo("xjQualificationApi",map)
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
                        if(savaMessageBean!=null){
                            mView.saveUserInfoSuccess(savaMessageBean);
                            mView.showContent();
                        }
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void submit(String examid, String ordersn) {
        addSubscribe(apiService.submit("xjQualificationApi",examid, ordersn)
            .compose(RxUtils.<SubmitSuccessBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SubmitSuccessBean>() {
                    @Override
                    public void accept(SubmitSuccessBean submitSuccessBean) throws Exception {
                        mView.submitSuccess(submitSuccessBean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public Disposable uploadFile(String filePath, int type) {
        File file = new File(filePath);
        // The file is sent as the part body with the media type multipart/form-data.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The holder's ID number from BaseSp is sent as a separate "credentialsno" text part
        // beside the file.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));

        // The stored access token gets a "Bearer " prefix, so a token abc is sent as "Bearer abc".
        String accessToken = "Bearer " + BaseSp.getInstance().getAccessToken();
        // type goes to the service and is passed back in every callback, so the view knows which
        // upload each result belongs to.
        Disposable disposable = apiService.updataFile("xjQualificationApi",accessToken,params,body,type)
        .compose(RxUtils.<UpLoadSuccessBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<UpLoadSuccessBean>() {
                    @Override
                    public void accept(UpLoadSuccessBean upLoadSuccessBean) throws Exception {
                        // TextUtils.isEmpty treats both null and "" as empty, so a response
                        // without a path is reported as a failure rather than a success.
                        if(TextUtils.isEmpty(upLoadSuccessBean.getPath())){
                            mView.uploadFileFail(type);
                        }else {
                            mView.uploadFileSuccess(upLoadSuccessBean,type);
                            mView.showContent();
                        }

                    }
                    },new RxUtils.DealThrowable(mView){
                    // All three error kinds end in the same uploadFileFail(type), so the view has
                    // one failure path per upload.
                    @Override
                    protected void netError(Throwable e) {
                        mView.uploadFileFail(type);
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.uploadFileFail(type);
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.uploadFileFail(type);
                    }
                });
        // Registered like the other requests and also returned, so one upload can be cancelled on
        // its own through removeSubscribes.
        addSubscribe(disposable);
        return disposable;
    }

    /**
     * examid and the subject-id string are passed through unchanged. The view is notified only for
     * a non-null result.
     */
    @Override
    public void saveSubject(String examid, String savesubjectids) {
        addSubscribe(apiService.saveSubject("xjQualificationApi",examid, savesubjectids)
                .compose(RxUtils.<SaveSubjectBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SaveSubjectBean>() {
                    @Override
                    public void accept(SaveSubjectBean saveSubjectBean) throws Exception {
                        if(saveSubjectBean!=null){
                            mView.saveSubjectSuccess(saveSubjectBean);
                            mView.showContent();
                        }
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    /**
     * Follows the saveUserInfo pattern with one extra parameter passed through. Only a non-null
     * result reaches existSaveInfoSuccess.
     */
    @Override
    public void existSaveUserInfo(Map<String, String> map,String parm) {
        addSubscribe(apiService.existsaveUserInfo("xjQualificationApi",map,parm)
            .compose(RxUtils.<SaveUserInfoOrigBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                })
                .subscribe(new Consumer<SaveUserInfoOrigBean>() {
                    @Override
                    public void accept(SaveUserInfoOrigBean existSaveBean) throws Exception {
                        if(existSaveBean!=null){
                            mView.existSaveInfoSuccess(existSaveBean);
                            mView.showContent();
                            }
                        }
                    },new RxUtils.SimpleToastThrowable(mView)));
    }

    /**
     * Public wrapper over the inherited removeSubscribe, for use with the Disposable returned by
     * uploadFile.
     */
    public void removeSubscribes(Disposable disposable){
        removeSubscribe(disposable);
    }
}
