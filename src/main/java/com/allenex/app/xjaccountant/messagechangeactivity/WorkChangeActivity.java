/*
 * Lets the user edit the work unit name and replace the work-proof image, then submit both. The
 * page loads the current record through the presenter, and getDataSuccess fills the form, binds
 * the upload view and only then wires the save button. A picked image is shrunk and uploaded on a
 * worker thread, and MyEventBus carries its start, success and failure under
 * FILETYPE_WORKPROOF_PERSONTURN. filePath holds the server path of the current proof image and is
 * what gets submitted.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.bean.WorkChangeBean;
import com.allenex.app.xjaccountant.http.WorkChangeApiService;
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
 * 工作单位修改页面：单位名称和单位工作证明
 */
public class WorkChangeActivity extends BaseMvpActivity<WorkChangePresenter, WorkChangeContract.WorkChangeView> implements WorkChangeContract.WorkChangeView {
    private ApplyMessageHaveEditTextView app_he_workunitname_WorkChangeActivity;
    private AloneUploadImageView app_ai_uploadImage_WorkChangeActivity;
    private BaseTextView app_tv_save_WorkChangeActivity;
    /**
     * Server path of the work-proof image. It starts from the loaded record and is replaced on
     * each successful upload, which is how the save check detects a new image.
     */
    private String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_workchange;
    }

    @Override
    public void initView() {
        setToolBarTitle("工作单位修改");
        initEmptyViewLayout(R.id.empty);
        app_he_workunitname_WorkChangeActivity = findViewById(R.id.app_he_workunitname_WorkChangeActivity);
        app_ai_uploadImage_WorkChangeActivity = findViewById(R.id.app_ai_uploadImage_WorkChangeActivity);
        app_tv_save_WorkChangeActivity = findViewById(R.id.app_tv_save_WorkChangeActivity);
    }

    @Override
    public void initData() {
        // Until this call succeeds the save button has no listener, so early taps do nothing here.
        mPresenter.getData();
    }

    @Nullable
    @Override
    protected WorkChangePresenter initPresenter() {
        return new WorkChangePresenter(OkHttpUtils.getRetrofit().create(WorkChangeApiService.class));
    }

    @Override
    public void getDataSuccess(WorkChangeBean bean) {
        filePath = bean.getFilePath();
        app_he_workunitname_WorkChangeActivity.setText(bean.getWorkunitname());
        // The constant given here must be the same one passed to uploadFile and posted on the bus,
        // or the upload view will not match the events to itself.
        app_ai_uploadImage_WorkChangeActivity.bindData(this, Const.FILETYPE_WORKPROOF_PERSONTURN, filePath);
        app_tv_save_WorkChangeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unfinished upload is reported first, before the required-field checks run.
                if (!app_ai_uploadImage_WorkChangeActivity.isUploadSuccess()) {
                    Utils.commonToast("等待图片上传");
                    return;
                }
                if (!app_he_workunitname_WorkChangeActivity.check() || !app_ai_uploadImage_WorkChangeActivity.check()) {
                    Utils.commonToast(getResources().getString(R.string.must_edit_text));
                    return;
                }
                String workunitname = BaseSp.getInstance().getValueForKey("workunitname");
                // Nothing is sent when both the unit name and the image path match the record.
                // TextUtils.equals also counts two null paths as equal.
                if (workunitname.equals(bean.getWorkunitname()) && TextUtils.equals(filePath, bean.getFilePath())) {
                    Utils.commonToast("您没有做任何修改");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The unit name placed in the form is the value just read from BaseSp under the
                // same key.
                map.put("workunitname", workunitname);
                map.put("filePath", filePath);
                mPresenter.submit(map);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying ImagePicker's item code is handled whatever the requestCode was. A
        // missing Intent or a missing item list skips the upload.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems != null) {
                // The first picked image is shrunk into the cache file by yaBitmap on this worker
                // thread, and that local path is handed to uploadFile.
                new Thread() {
                    @Override
                    public void run() {
                        mPresenter.uploadFile(Utils.yaBitmap(imageItems.get(0).path, WorkChangeActivity.this), Const.FILETYPE_WORKPROOF_PERSONTURN);
                    }
                }.start();
                // Announces the start of the upload for this type. Because it is posted right
                // after the thread starts, it may arrive before the request is sent.
                MyEventBus.sub.onNext(Const.FILETYPE_WORKPROOF_PERSONTURN);
            }
        }
    }

    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
        // The new server path becomes both the value compared on save and the value submitted.
        filePath = bean.getPath();
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), type));
    }

    @Override
    public void uploadFileFail(int type) {
        // The failure message travels on the bus with the type, so the matching upload view can
        // show it.
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传单位工作证明失败，请重新上传", type));
    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        Utils.commonToast("提交成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app_ai_uploadImage_WorkChangeActivity.dispose();
    }
}
