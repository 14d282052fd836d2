/*
 * Lets the user edit an accounting qualification certificate number and replace the certificate
 * photo, then submit both. initData asks the presenter for the current record. getDataSuccess
 * fills the form, binds the upload view and only then wires the save button. Picking an image in
 * onActivityResult compresses and uploads it on a worker thread, and the start, success and
 * failure of that upload are posted on MyEventBus under one file type so the upload view can
 * follow. filePath tracks the server path of the current image.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.bean.ProfessionalQualificationBean;
import com.allenex.app.xjaccountant.http.ProfessionalQualificationApiService;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.AloneUploadImageView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveEditTextView;
import com.allenex.app.xjaccountant.view.EventBus_UploadFailBean;
import com.allenex.app.xjaccountant.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 专业资格修改页面：资格证书编号和证书图片
 */
public class ProfessionalQualificationActivity extends BaseMvpActivity<ProfessionalQualificationPresenter, ProfessionalQualificationContract.ProfessionalQualificationView> implements ProfessionalQualificationContract.ProfessionalQualificationView {
    private ApplyMessageHaveEditTextView app_he_qualificationsno_ProfessionalQualificationActivity;
    private AloneUploadImageView app_ai_uploadImage_ProfessionalQualificationActivity;
    private BaseTextView app_tv_save_ProfessionalQualificationActivity;
    /**
     * Server path of the certificate image. It starts as the loaded record's path and is
     * overwritten by uploadFileSuccess, so comparing it with the record shows whether a new image
     * was uploaded.
     */
    private String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_professionalqualification;
    }

    @Override
    public void initView() {
        setToolBarTitle("专业资格修改");
        initEmptyViewLayout(R.id.empty);
        app_he_qualificationsno_ProfessionalQualificationActivity = findViewById(R.id.app_he_qualificationsno_ProfessionalQualificationActivity);
        app_ai_uploadImage_ProfessionalQualificationActivity = findViewById(R.id.app_ai_uploadImage_ProfessionalQualificationActivity);
        app_tv_save_ProfessionalQualificationActivity = findViewById(R.id.app_tv_save_ProfessionalQualificationActivity);
    }

    @Override
    public void initData() {
        // The save button gets its click listener only in getDataSuccess, so taps before this
        // request succeeds do nothing here.
        mPresenter.getData();
    }

    @Nullable
    @Override
    protected ProfessionalQualificationPresenter initPresenter() {
        return new ProfessionalQualificationPresenter(OkHttpUtils.getRetrofit().create(ProfessionalQualificationApiService.class));
    }

    @Override
    public void getDataSuccess(ProfessionalQualificationBean bean) {
        filePath = bean.getFilePath();
        app_he_qualificationsno_ProfessionalQualificationActivity.setText(bean.getQualificationsno());
        // This file type constant links the view to the bus events. The same value is used in
        // uploadFile and in the onNext call in onActivityResult, so all three must stay in step.
        app_ai_uploadImage_ProfessionalQualificationActivity.bindData(this, Const.FILETYPE_PROFESSIONALPHOTO_PERSONTURN, filePath);
        app_tv_save_ProfessionalQualificationActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before field validation, so an upload still in progress shows its own
                // message instead of the generic required-fields one.
                if (!app_ai_uploadImage_ProfessionalQualificationActivity.isUploadSuccess()) {
                    Utils.commonToast("等待图片上传");
                    return;
                }
                if (!app_he_qualificationsno_ProfessionalQualificationActivity.check() || !app_ai_uploadImage_ProfessionalQualificationActivity.check()) {
                    Utils.commonToast(getResources().getString(R.string.must_edit_text));
                    return;
                }
                String qualificationsno = BaseSp.getInstance().getValueForKey("qualificationsno");
                // TextUtils.equals treats two nulls as equal, so "no image before and none now"
                // counts as unchanged. When both values match the loaded record, nothing is sent.
                if (qualificationsno.equals(bean.getQualificationsno()) && TextUtils.equals(filePath, bean.getFilePath())) {
                    Utils.commonToast("您没有做任何修改");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The number put in the form is the value read from BaseSp just above, under the
                // same key used for the comparison.
                map.put("qualificationsno", qualificationsno);
                map.put("filePath", filePath);
                mPresenter.submit(map);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ImagePicker's item-result code is handled, and requestCode is not looked at. A null
        // Intent or a null item list ends here without an upload.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems != null) {
                // Decoding and re-encoding run off the main thread. Only the first picked item is
                // used: yaBitmap writes a shrunk copy to the cache and returns the path that
                // uploadFile receives.
                new Thread() {
                    @Override
                    public void run() {
                        mPresenter.uploadFile(Utils.yaBitmap(imageItems.get(0).path, ProfessionalQualificationActivity.this), Const.FILETYPE_PROFESSIONALPHOTO_PERSONTURN);
                    }
                }.start();
                // The bare Integer type is the upload-started signal for the matching upload view.
                // It is posted right after the worker is started, so it can reach subscribers
                // before the upload request goes out.
                MyEventBus.sub.onNext(Const.FILETYPE_PROFESSIONALPHOTO_PERSONTURN);
            }
        }
    }

    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
        // Updating filePath here is what lets the save check see a change, and this path is the
        // one that gets submitted.
        filePath = bean.getPath();
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), type));
    }

    @Override
    public void uploadFileFail(int type) {
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传会计专业技术资格证书失败，请重新上传", type));
    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        Utils.commonToast("提交成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the upload view can let go of what bindData set up for
        // this page.
        app_ai_uploadImage_ProfessionalQualificationActivity.dispose();
    }
}
