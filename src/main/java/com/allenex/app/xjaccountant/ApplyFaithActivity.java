/*
 * Form screen for a good-faith declaration with a rank and a date picker, a company field, a
 * free-text field and a single attachment. When the image picker returns, the first picked image's
 * path goes through Utils.yaBitmap and is uploaded through the presenter on a new thread. Every
 * message about the attachment travels on MyEventBus.sub tagged with UPLOAD_ID: the bare id when
 * an upload starts, then a success bean holding the server path or a fail bean holding a message.
 * The last successful path is kept in imageUrl, and the upload view is disposed in onDestroy.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.http.ApplyFaithApiService;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.AloneUploadImageView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveEditTextView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.app.xjaccountant.view.EventBus_UploadFailBean;
import com.allenex.app.xjaccountant.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseEditText;
import com.allenex.lib.base_module.view.BaseTextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Acts as its own MVP view, so the presenter calls back into uploadFileSuccess and uploadFileFail.
 */
public class ApplyFaithActivity extends BaseMvpActivity<ApplyFaithPresenter, ApplyFaithContract.ApplyFaithView> implements ApplyFaithContract.ApplyFaithView {

    private ApplyMessageHaveWheelView app_hw_rank_ApplyFaithActivity;
    private ApplyMessageHaveWheelView app_hw_date_ApplyFaithActivity;
    private ApplyMessageHaveEditTextView app_he_company_ApplyFaithActivity;
    private AloneUploadImageView app_ai_uploadImage_ApplyFaithActivity;
    private BaseEditText app_et_content_ApplyFaithActivity;
    private BaseTextView app_tv_save_ApplyFaithActivity;
    // 本页附件在 MyEventBus 上的编号
    private static final int UPLOAD_ID = 30;

    @Nullable
    @Override
    protected ApplyFaithPresenter initPresenter() {
        // The presenter gets a Retrofit-generated ApplyFaithApiService from the shared OkHttpUtils
        // instance.
        return new ApplyFaithPresenter(OkHttpUtils.getRetrofit().create(ApplyFaithApiService.class));
    }

    @Override
    public void initView() {
        setToolBarTitle("守信申报");
        app_hw_rank_ApplyFaithActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_rank_ApplyFaithActivity);
        app_hw_date_ApplyFaithActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_date_ApplyFaithActivity);
        app_he_company_ApplyFaithActivity = (ApplyMessageHaveEditTextView) findViewById(R.id.app_he_company_ApplyFaithActivity);
        app_ai_uploadImage_ApplyFaithActivity = (AloneUploadImageView) findViewById(R.id.app_ai_uploadImage_ApplyFaithActivity);
        app_et_content_ApplyFaithActivity = (BaseEditText) findViewById(R.id.app_et_content_ApplyFaithActivity);
        app_tv_save_ApplyFaithActivity = (BaseTextView) findViewById(R.id.app_tv_save_ApplyFaithActivity);
    }

    @Override
    public void initData() {
        // The same UPLOAD_ID is carried by every bus message this activity posts, so the view and
        // those messages use one id.
        app_ai_uploadImage_ApplyFaithActivity.bindData(this, UPLOAD_ID, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode, so any request answered with
        // ImagePicker.RESULT_CODE_ITEMS is handled here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                // Raw list read from the picker's "extra_result_items" extra; its elements are
                // cast to ImageItem when used.
                final ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");

                if (images != null) {
                    // Utils.yaBitmap and the upload call run on a plain background thread rather
                    // than the main thread. Only element 0 is uploaded; an empty list would throw
                    // IndexOutOfBoundsException inside that thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            uploadFile(((ImageItem) images.get(0)).path, UPLOAD_ID);
                        }
                    }.start();
                    // Posted on the main thread right after start(), not when the upload finishes,
                    // so it marks the start of an upload for UPLOAD_ID.
                    MyEventBus.sub.onNext(UPLOAD_ID);
                }
            }
        }
    }

    public void uploadFile(String path, int id) {
        // The presenter receives the path returned by Utils.yaBitmap, not the path the picker
        // returned.
        mPresenter.uploadFile(Utils.yaBitmap(path, this),id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the upload view once the activity itself has been torn down.
        app_ai_uploadImage_ApplyFaithActivity.dispose();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applyfaith;
    }

    /**
     * Server path of the last successful upload; it stays null until one succeeds, and each later
     * success overwrites it.
     */
    private String imageUrl;

    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int id) {
        // The success bean pairs the server path with the id, so listeners can match it to the
        // upload that started with that id.
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), id));
        imageUrl = bean.getPath();
    }

    @Override
    public void uploadFileFail(int id) {
        // The fail message is user-facing text asking for the attachment to be uploaded again.
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传附件失败，请重新上传", id));
    }
}
