/*
 * Screen for changing the date the user began accounting work. It fetches the current record,
 * binds the date view and proof image view, lets the user pick and upload a proof picture, and
 * saves the new date with the uploaded path. Upload and save replies arrive as raw JSON, are
 * parsed here, and upload outcomes are published on MyEventBus.sub tagged with the file type. The
 * fields date, graduateTime and filePath carry state from those callbacks to the save click, which
 * checks them before calling saveData.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.GetWorkExperienceBean;
import com.allenex.app.xjaccountant.bean.HeadChangerSuccessBean;
import com.allenex.app.xjaccountant.http.WorkExperienceChangeApiService;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.AloneUploadImageView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.app.xjaccountant.view.EventBus_UploadFailBean;
import com.allenex.app.xjaccountant.view.EventBus_UploadSuccessBean;
import com.allenex.app.xjaccountant.widgets.CenterImageDialog;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WorkExperienceChangeActivity extends BaseMvpActivity<WorkExperiencePresenter, WorkExperienceContract.WorkExperienceView> implements WorkExperienceContract.WorkExperienceView {

    private BaseTextView app_tv_save_WorkExperienceChangeActivity;
    private AloneUploadImageView app_workImage_WorkExperienceChangeActivity;
    private ApplyMessageHaveWheelView app_hw_Date_WorkExperienceChangeActivity;
    private CenterImageDialog centerImageDialog;
    private BaseTextView app_tv_moban_WorkExperienceChangeActivity;
    /**
     * Start date as first shown from the fetched record; saving this same value is refused. Stays
     * null when the record has no start date.
     */
    private String date;
    /**
     * Graduation time as a millisecond timestamp string, parsed with Long.parseLong at save time;
     * when empty or null the graduation check is skipped.
     */
    private String graduateTime;
    /**
     * Server path from the last upload whose body code was 1; passed to saveData.
     */
    private String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_workexperiencechange;
    }

    @Override
    public void initView() {
        setToolBarTitle("会计工作年限修改");
        initEmptyViewLayout(R.id.empty);
        centerImageDialog=new CenterImageDialog();
        app_tv_save_WorkExperienceChangeActivity = ( BaseTextView) findViewById(R.id.app_tv_save_WorkExperienceChangeActivity);
        app_workImage_WorkExperienceChangeActivity = ( AloneUploadImageView) findViewById(R.id.app_workImage_WorkExperienceChangeActivity);
        app_hw_Date_WorkExperienceChangeActivity = ( ApplyMessageHaveWheelView) findViewById(R.id.app_hw_Date_WorkExperienceChangeActivity);
        app_tv_moban_WorkExperienceChangeActivity = ( BaseTextView) findViewById(R.id.app_tv_moban_WorkExperienceChangeActivity);
    }   
    
    @Override
    public void initData() {
        // The fetch starts before the click handler is set; the handler only reads state that the
        // fetch and upload callbacks fill in.
        mPresenter.getData();
        ButtonUtils.setClickListener(app_tv_save_WorkExperienceChangeActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and each stops with a toast: upload finished, date
                // changed and valid, proof present, start not before graduation.
                if (!app_workImage_WorkExperienceChangeActivity.isUploadSuccess()) {
                    Utils.commonToast("等待图片上传");
                    return;
                }
                if (TextUtils.equals(date, app_hw_Date_WorkExperienceChangeActivity.getText().toString().trim())||!app_hw_Date_WorkExperienceChangeActivity.check()){
                    Utils.commonToast("请修改从事会计工作时间");
                    return;
                }
                if (!app_workImage_WorkExperienceChangeActivity.check()){
                    Utils.commonToast("请上传从事会计工作时间证明");
                    return;
                }
                // judgeTime2Time(start, graduation) is true when start is earlier: start
                // 2015-07-01 against graduation 2016-06-30 blocks the save, while the same day or
                // a later start passes.
                if (!TextUtils.isEmpty(graduateTime) && judgeTime2Time(app_hw_Date_WorkExperienceChangeActivity.getText().toString().trim(),Utils.formatDate(new Date(Long.parseLong(graduateTime))))) {
                    Utils.commonToast("当前开始从事会计工作时间早于全日制毕业时间，请确认无误！");
                    return;
                }
                mPresenter.saveData(app_hw_Date_WorkExperienceChangeActivity.getText(), filePath);
            }
        });
       
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result code is handled, and only the first picked image is
        // uploaded.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (imageItems != null) {
                    // Utils.yaBitmap and the upload call run on a new thread rather than the UI
                    // thread.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            uploadFile(imageItems.get(0).path, Const.FILETYPE_WORKWXPERIENCE_PERSONTURN);
                        }
                    }.start();
                    // The file type is posted on the bus at once, before the background upload has
                    // finished.
                    MyEventBus.sub.onNext(Const.FILETYPE_WORKWXPERIENCE_PERSONTURN);
                }
            }
        }
    }

    private void uploadFile(String imagePath, int type) {
        // The path returned by Utils.yaBitmap replaces the picked path and is the one uploaded.
        imagePath= Utils.yaBitmap(imagePath,this);
        mPresenter.uploadFile(imagePath, type);
    }

    @Override
    public void getDataSuccess(final GetWorkExperienceBean bean) {
        graduateTime = bean.getGraduateTime();
        app_hw_Date_WorkExperienceChangeActivity.bindData(this, null,null);
        app_workImage_WorkExperienceChangeActivity.bindData(this, Const.FILETYPE_WORKWXPERIENCE_PERSONTURN,null);
        if (!TextUtils.isEmpty(bean.getAccountstartdate())) {
            app_hw_Date_WorkExperienceChangeActivity.setText(bean.getAccountstartdate(),"");
            // date is read back from the view after setText, so the unchanged check compares the
            // view's own text with itself.
            date = app_hw_Date_WorkExperienceChangeActivity.getText();
        }
        app_tv_moban_WorkExperienceChangeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template dialog opens only when the record has a proof URL; otherwise the
                // tap does nothing.
                if(!TextUtils.isEmpty(bean.getAccountJobProof())){
                    centerImageDialog.setUrl(bean.getAccountJobProof());
                    centerImageDialog.show(getSupportFragmentManager(),"CenterDialog");
                }

            }
        });
    }

    @Override
    public void uploadFileSuccess(String json, int type) {
        // The reply is parsed with fastjson into HeadChangerSuccessBean.
        HeadChangerSuccessBean headChangerSuccessBean=JSON.parseObject(json,HeadChangerSuccessBean.class);
        // Only a response with result code 1 and message "请求成功" can succeed. Then body code "1"
        // stores the path, "0" forwards the server message, and any other code posts a generic
        // failure. Other responses are a failure too.
        if(headChangerSuccessBean.getResult().getCode()==1&&headChangerSuccessBean.getResult().getMsg().equals("请求成功")){
            if(headChangerSuccessBean.getBody().getCode().equals("1")){
                MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(headChangerSuccessBean.getBody().getPath(),type));
                // filePath is set only on this branch, so a rejected or failed upload keeps the
                // previous path.
                filePath = headChangerSuccessBean.getBody().getPath();
            }else if(headChangerSuccessBean.getBody().getCode().equals("0")){
                MyEventBus.sub.onNext(new EventBus_UploadFailBean(headChangerSuccessBean.getBody().getMessage(),type));
            }else {
                MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传开始从事会计工作时间证明失败，请重新上传",type));
            }
        }else {
            uploadFileFail(type);
        }
    }

    @Override
    public void uploadFileFail(int type) {
        // The event carries the upload's type so subscribers can match it to that upload.
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传开始从事会计工作时间证明失败，请重新上传",type));
    }

    @Override
    public void saveSuccess(String json) {
        HeadChangerSuccessBean headChangerSuccessBean=JSON.parseObject(json,HeadChangerSuccessBean.class);
        // The screen closes only on result code 1 with the success message; any other reply leaves
        // it open with no toast.
        if(headChangerSuccessBean.getResult().getCode()==1&&headChangerSuccessBean.getResult().getMsg().equals("请求成功")){
            Utils.commonToast("从事会计工作时间修改成功!");
            finish();
        }
    }


    @Nullable
    @Override
    protected WorkExperiencePresenter initPresenter() {
        // The presenter's API service comes from the shared Retrofit instance of
        // OkHttpSingleUtils.
        return new WorkExperiencePresenter(OkHttpSingleUtils.getRetrofit().create(WorkExperienceChangeApiService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app_workImage_WorkExperienceChangeActivity.dispose();
    }

    /**
     * 判断两个时间的先后，按秒级时间戳比较，结束时间与开始时间的差值
     *
     * @param startDateStr
     * @param endDateStr
     * @return true为开始时间早，false为结束时间早、相同或无法解析
     */
    public static boolean judgeTime2Time(String startDateStr, String endDateStr) {
        // Both strings are parsed as yyyy-MM-dd, so each becomes midnight of its day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long endDate = 0, startDate = 0, value = 0;
        try {
            Date start = sdf.parse(startDateStr);
            Date end = sdf.parse(endDateStr);
            startDate = start.getTime() / 1000;
            // Milliseconds become seconds; 2015-07-01 to 2016-06-30 is 365 days, about 31,536,000
            // seconds, which is positive, so true.
            endDate = end.getTime() / 1000;
            value = endDate - startDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value > 0;
    }
}
