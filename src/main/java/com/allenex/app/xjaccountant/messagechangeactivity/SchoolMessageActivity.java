/*
 * An Android screen for viewing and editing a person's education and degree record, with one
 * full-time section and one part-time section that share the same option lists. initData asks the
 * presenter for the record, and getDataSuccess fills both sections, attaches the selection
 * listeners and shows the save button. Whenever a highest-education value is loaded or picked, the
 * required flags of the dependent fields are recomputed from that value's numeric code. On save,
 * the current values are read back from BaseSp keys rather than from the views, then checked for
 * required fields, compared with the loaded record and submitted. Certificate images go through
 * the system picker and onActivityResult, then a worker thread, the presenter and back to
 * uploadFileSuccess or uploadFileFail, which tell the image views through MyEventBus.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.bean.SchoolMessageBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.http.SchoolMessageApiService;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.AloneUploadImageView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveEditTextView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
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
import java.util.List;
import java.util.Map;

/**
 * 学历学位修改页面
 */
public class SchoolMessageActivity extends BaseMvpActivity<SchoolMessagePresenter, SchoolMessageContract.SchoolMessageView> implements SchoolMessageContract.SchoolMessageView {
    /**
     * The save button is made visible only in getDataSuccess, so nothing can be submitted before
     * the record has loaded.
     */
    private BaseTextView app_tv_save_SchoolMessageActivity;
    /**
     * Full-time certificate image view, bound with flag 11, the flag that onActivityResult uses
     * for full-time uploads.
     */
    private AloneUploadImageView app_ai_uploadImage_SchoolMessageActivity;
    /**
     * Chooses between the two sections: index 0 (code "1") shows the full-time layout and index 1
     * (code "2") shows the part-time layout.
     */
    private ApplyMessageHaveWheelView app_hw_type_SchoolMessageActivity;
    /**
     * Full-time section fields; their required flags and values are rewritten whenever the
     * highest-education wheel changes.
     */
    private ApplyMessageHaveWheelView app_hw_culture_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_degree_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_graduatedate_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_educertno_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_profession_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_school_SchoolMessageActivity;
    /**
     * Container of the full-time fields, shown when the type wheel is at index 0.
     */
    private LinearLayout app_ll_yes_SchoolMessageActivity;
    /**
     * Container of the part-time fields, shown when the type wheel is at index 1.
     */
    private LinearLayout app_ll_no_SchoolMessageActivity;
    /**
     * Certificate label; a red asterisk is appended through Html.fromHtml whenever the full-time
     * certificate image is required.
     */
    private BaseTextView app_tv_uploadImage_SchoolMessageActivity;
    /**
     * Part-time section fields, mirroring the full-time ones but reading their saved values from
     * the job-prefixed fields of the record.
     */
    private ApplyMessageHaveWheelView app_hw_jobculture_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_jobdegree_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_jobgraduatedate_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_jobeducertno_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_jobprofession_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_jobschool_SchoolMessageActivity;
    /**
     * Part-time certificate image view, bound with flag 15.
     */
    private AloneUploadImageView app_ai_jobuploadImage_SchoolMessageActivity;
    private BaseTextView app_tv_jobuploadImage_SchoolMessageActivity;
    /**
     * Starts as the record's schoolFile and is replaced by the uploaded path when "culturetype" is
     * "1"; param sends it as filePath for a full-time save.
     */
    private String full_imageUrl;
    /**
     * Starts as the record's jobFile and is replaced by the uploaded path when "culturetype" is
     * "2"; param sends it as filePath for a part-time save.
     */
    private String noFull_imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_schoolmessage;
    }

    /**
     * Only looks up the views; all listeners and data binding wait for getDataSuccess, because the
     * option lists come from the server.
     */
    @Override
    public void initView() {
        setToolBarTitle("学历学位修改");
        initEmptyViewLayout(R.id.empty);
        //全日制学历信息初始化
        app_hw_type_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_type_SchoolMessageActivity);
        app_hw_culture_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_culture_SchoolMessageActivity);
        app_hw_degree_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_degree_SchoolMessageActivity);
        app_hw_graduatedate_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_graduatedate_SchoolMessageActivity);
        app_he_educertno_SchoolMessageActivity = (ApplyMessageHaveEditTextView) findViewById(R.id.app_he_educertno_SchoolMessageActivity);
        app_hw_profession_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_profession_SchoolMessageActivity);
        app_he_school_SchoolMessageActivity = (ApplyMessageHaveEditTextView) findViewById(R.id.app_he_school_SchoolMessageActivity);
        app_ai_uploadImage_SchoolMessageActivity = (AloneUploadImageView) findViewById(R.id.app_ai_uploadImage_SchoolMessageActivity);
        app_tv_uploadImage_SchoolMessageActivity = (BaseTextView) findViewById(R.id.app_tv_uploadImage_SchoolMessageActivity);
        app_tv_save_SchoolMessageActivity = (BaseTextView) findViewById(R.id.app_tv_save_SchoolMessageActivity);
        app_ll_yes_SchoolMessageActivity = (LinearLayout) findViewById(R.id.app_ll_yes_SchoolMessageActivity);
        app_ll_no_SchoolMessageActivity = (LinearLayout) findViewById(R.id.app_ll_no_SchoolMessageActivity);
        //非全日制学历信息初始化
        app_hw_jobculture_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_jobculture_SchoolMessageActivity);
        app_hw_jobdegree_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_jobdegree_SchoolMessageActivity);
        app_hw_jobgraduatedate_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_jobgraduatedate_SchoolMessageActivity);
        app_he_jobeducertno_SchoolMessageActivity = (ApplyMessageHaveEditTextView) findViewById(R.id.app_he_jobeducertno_SchoolMessageActivity);
        app_hw_jobprofession_SchoolMessageActivity = (ApplyMessageHaveWheelView) findViewById(R.id.app_hw_jobprofession_SchoolMessageActivity);
        app_he_jobschool_SchoolMessageActivity = (ApplyMessageHaveEditTextView) findViewById(R.id.app_he_jobschool_SchoolMessageActivity);
        app_ai_jobuploadImage_SchoolMessageActivity = (AloneUploadImageView) findViewById(R.id.app_ai_jobuploadImage_SchoolMessageActivity);
        app_tv_jobuploadImage_SchoolMessageActivity = (BaseTextView) findViewById(R.id.app_tv_jobuploadImage_SchoolMessageActivity);
    }

    @Override
    public void initData() {
        // Starts the load; the form is filled only when the presenter calls getDataSuccess.
        mPresenter.getData();
    }

    /**
     * Builds the whole form from the loaded record. Each wheel is bound to its list and its
     * listener is attached before the saved value is shown. After that, the required flags are set
     * from the saved codes, using the same code ranges the listeners use. The record is captured
     * by every listener, and they read their option lists from it by index.
     */
    @Override
    public void getDataSuccess(SchoolMessageBean bean) {
        // Keeping the original URLs means a save without a new upload still sends the existing
        // file path, and checkChange then sees no change to it.
        full_imageUrl = bean.getSchoolFile();
        noFull_imageUrl = bean.getJobFile();
        app_tv_save_SchoolMessageActivity.setVisibility(View.VISIBLE);
        app_tv_save_SchoolMessageActivity.setOnClickListener(new View.OnClickListener() {//保存修改
            @Override
            public void onClick(View v) {
                // Checks run in order: upload finished, no "no education" value for full-time,
                // required fields, then "anything changed". The first failure shows its toast and
                // stops the submit.
                clearFocus();
                // The section is chosen by the "culturetype" value in BaseSp, "1" meaning
                // full-time and anything else part-time, not by which layout is visible.
                if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
                    if (!app_ai_uploadImage_SchoolMessageActivity.isUploadSuccess()) {
                        Utils.commonToast("等待图片上传");
                        return;
                    }
                } else {
                    if (!app_ai_jobuploadImage_SchoolMessageActivity.isUploadSuccess()) {
                        Utils.commonToast("等待图片上传");
                        return;
                    }
                }
                if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
                    // Only the full-time section rejects code 99 as the highest education; the
                    // part-time section accepts it.
                    if (BaseSp.getInstance().getValueForKey("cultureCode").equals("99")) {
                        Utils.commonToast("全日制最高学历不能为无学历");
                        return;
                    }
                }
                // check returns an empty string when everything passes, otherwise the message to
                // show.
                String check = check();//判断是否通过了所有的必填校验
                if (!TextUtils.isEmpty(check)) {
                    Utils.commonToast(check);
                    return;
                }
                Map<String, String> param = new HashMap<>();
                //在这里用param方法生成submit接口所需要的map集合
                String checkChange = checkChange(param(param), bean);
                if (!TextUtils.isEmpty(checkChange)) {
                    Utils.commonToast(checkChange);
                    return;
                }
                // On success the presenter calls submitSuccess, which closes the screen.
                mPresenter.submit(param(param));
            }
        });
        //全日制学历信息初始化

        //全日制学历选择
        final ArrayList<ApplyMessageBean.Bean> list = new ArrayList<>();
        // Codes "1" and "2" are the same values the save path compares BaseSp "culturetype"
        // against; index 0, full-time, is the default shown.
        list.add(new ApplyMessageBean.Bean("1", "全日制学历"));
        list.add(new ApplyMessageBean.Bean("2", "非全日制学历"));
        app_hw_type_SchoolMessageActivity.bindData(this, list, null);
        app_hw_type_SchoolMessageActivity.setText(list.get(0).getName(), list.get(0).getCode());
        app_hw_type_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // The index, not the code, decides which section is shown.
                if (index == 0) {//是否非全日制
                    app_ll_yes_SchoolMessageActivity.setVisibility(View.VISIBLE);
                    app_ll_no_SchoolMessageActivity.setVisibility(View.GONE);
                } else {
                    app_ll_yes_SchoolMessageActivity.setVisibility(View.GONE);
                    app_ll_no_SchoolMessageActivity.setVisibility(View.VISIBLE);
                }
            }
        });
        //全日制信息Bean
        app_hw_culture_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPCultures(), null);
        // On each pick, the dependent fields are cleared and their required flags reassigned by
        // the code's range: below 2, exactly 2, 3 to 4, or anything else. A final block then
        // overrides the result for 99. Codes must be numeric strings, or Integer.parseInt throws.
        // Example: picking code 99 first lands in the last branch, which makes everything
        // required, and then the 99 block makes nothing required.
        app_hw_culture_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // Below 2, degree and profession are fixed to "无" (codes 99 and 00) but still
                // flagged as required; the certificate label has no asterisk, so no image is asked
                // for.
                if (Integer.parseInt(bean.getPCultures().get(index).getCode()) < 2) {//用于判断修改最高学历后学位、毕业时间等是否需要必填，或者赋默认值，状态重置
                    app_hw_degree_SchoolMessageActivity.setMustEdit(true);
                    app_hw_degree_SchoolMessageActivity.setNoEdit("无", "99");
                    app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_profession_SchoolMessageActivity.setNoEdit("无", "00");
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_graduatedate_SchoolMessageActivity.setText("", "");//如果修改，则重置想将，因为这些将都要重新填写
                    app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_educertno_SchoolMessageActivity.setText("");
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_he_school_SchoolMessageActivity.setText("");
                    app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");//同时也要讲证书上传重新选择
                    app_ai_uploadImage_SchoolMessageActivity.setDelete();
                } else if (Integer.parseInt(bean.getPCultures().get(index).getCode()) == 2) {
                    app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_degree_SchoolMessageActivity.setNoEdit("无", "99");
                    app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_profession_SchoolMessageActivity.setNoEdit("无", "00");
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_graduatedate_SchoolMessageActivity.setText("", "");
                    app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_educertno_SchoolMessageActivity.setText("");
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_he_school_SchoolMessageActivity.setText("");
                    app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                    app_ai_uploadImage_SchoolMessageActivity.setDelete();
                } else if (Integer.parseInt(bean.getPCultures().get(index).getCode()) > 2 && Integer.parseInt(bean.getPCultures().get(index).getCode()) <= 4) {
                    app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_degree_SchoolMessageActivity.setNoEdit("无", "99");
                    app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_profession_SchoolMessageActivity.setNoEdit("", "");
                    app_hw_profession_SchoolMessageActivity.setCanEdit();
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_graduatedate_SchoolMessageActivity.setText("", "");
                    app_he_educertno_SchoolMessageActivity.setMustEdit(true);
                    app_he_educertno_SchoolMessageActivity.setText("");
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_he_school_SchoolMessageActivity.setText("");
                    app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                    app_ai_uploadImage_SchoolMessageActivity.setDelete();
                } else {
                    app_hw_degree_SchoolMessageActivity.setMustEdit(true);
                    app_hw_degree_SchoolMessageActivity.setText("", "");
                    app_hw_degree_SchoolMessageActivity.setCanEdit();
                    app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_profession_SchoolMessageActivity.setText("", "");
                    app_hw_profession_SchoolMessageActivity.setCanEdit();
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_graduatedate_SchoolMessageActivity.setText("", "");
                    app_he_educertno_SchoolMessageActivity.setMustEdit(true);
                    app_he_educertno_SchoolMessageActivity.setText("");
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_he_school_SchoolMessageActivity.setText("");
                    app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                    app_ai_uploadImage_SchoolMessageActivity.setDelete();
                }

                // Code 99 runs after the range branches so that it wins: nothing is required and
                // degree and profession show "无".
                if (Integer.parseInt(bean.getPCultures().get(index).getCode()) == 99) {
                    app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_degree_SchoolMessageActivity.setNoEdit("无", "99");
                    app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_profession_SchoolMessageActivity.setNoEdit("无", "00");
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(false);
                    app_hw_graduatedate_SchoolMessageActivity.setText("", "");
                    app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_educertno_SchoolMessageActivity.setText("");
                    app_he_school_SchoolMessageActivity.setMustEdit(false);
                    app_he_school_SchoolMessageActivity.setText("");
                    app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");
                    app_ai_uploadImage_SchoolMessageActivity.setDelete();
                }
            }
        });

        // Shows the saved full-time value if its code is in the option list. If no entry matches,
        // the wheel stays blank, but the flags below are still set from the saved code.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getCultureCode())) {
            List<ApplyMessageBean.Bean> lists = bean.getPCultures();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode().equals(bean.getMCulturedetail().getCultureCode())) {
                    app_hw_culture_SchoolMessageActivity.setText(lists.get(i).getName(), lists.get(i).getCode());
                    break;
                }
            }
            // Same ranges as the listener, but only flags and the label are set; values are not
            // cleared or locked, because the saved values are loaded right after.
            if (Integer.parseInt(bean.getMCulturedetail().getCultureCode()) < 2) {
                app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                app_he_school_SchoolMessageActivity.setMustEdit(true);
                app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");
            } else if (Integer.parseInt(bean.getMCulturedetail().getCultureCode()) == 2) {
                app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                app_he_school_SchoolMessageActivity.setMustEdit(true);
                app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
            } else if (Integer.parseInt(bean.getMCulturedetail().getCultureCode()) > 2 && Integer.parseInt(bean.getMCulturedetail().getCultureCode()) <= 4) {
                app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_educertno_SchoolMessageActivity.setMustEdit(true);
                app_he_school_SchoolMessageActivity.setMustEdit(true);
                app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
            } else {
                app_hw_degree_SchoolMessageActivity.setMustEdit(true);
                app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_educertno_SchoolMessageActivity.setMustEdit(true);
                app_he_school_SchoolMessageActivity.setMustEdit(true);
                app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
            }
            // Code 99 has to be checked after the range branches, which put 99 in the "everything
            // required" case.
            if (Integer.parseInt(bean.getMCulturedetail().getCultureCode()) == 99) {//如果最高学历为无学历，学位，第一专业，毕业时间，学院都不必填
                app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(false);
                app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                app_he_school_SchoolMessageActivity.setMustEdit(false);
                app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");//上传证书可以为空
            }
        }

        //学位
        app_hw_degree_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPDegrees(), null);
        // The degree listener narrows only the "no education" case, so it leaves a culture other
        // than 99 alone.
        app_hw_degree_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // "cultureCode" in BaseSp is compared as text, so an empty value (no culture picked
                // yet) changes nothing.
                if (BaseSp.getInstance().getValueForKey("cultureCode").equals("99") && Integer.parseInt(bean.getPDegrees().get(index).getCode()) != 99) {
                    app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                } else if (BaseSp.getInstance().getValueForKey("cultureCode").equals("99") && Integer.parseInt(bean.getPDegrees().get(index).getCode()) == 99) {
                    app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(false);
                    app_he_educertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_school_SchoolMessageActivity.setMustEdit(false);
                    app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");
                }
            }
        });
        // Shows the saved degree by matching its code against the degree list.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getDegreeCode())) {
            List<ApplyMessageBean.Bean> lists = bean.getPDegrees();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode().equals(bean.getMCulturedetail().getDegreeCode())) {
                    app_hw_degree_SchoolMessageActivity.setText(lists.get(i).getName(), lists.get(i).getCode());
                    break;
                }
            }
        }
        // The load-time form of the degree listener, using the saved codes instead of BaseSp. Each
        // code is checked as non-empty before Integer.parseInt. It runs after the culture block,
        // so it overrides it: culture 99 with degree 3 first clears all requirements, then makes
        // profession, graduation date and school required again.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getDegreeCode()) && Integer.parseInt(bean.getMCulturedetail().getDegreeCode()) != 99 && !TextUtils.isEmpty(bean.getMCulturedetail().getCultureCode()) && Integer.parseInt(bean.getMCulturedetail().getCultureCode()) == 99) {//设置必填，填写专业、学院、毕业时间
            app_hw_profession_SchoolMessageActivity.setMustEdit(true);
            app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
            app_he_educertno_SchoolMessageActivity.setMustEdit(false);
            app_he_school_SchoolMessageActivity.setMustEdit(true);
            app_tv_uploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
        } else if (!TextUtils.isEmpty(bean.getMCulturedetail().getDegreeCode()) && Integer.parseInt(bean.getMCulturedetail().getDegreeCode()) == 99 && !TextUtils.isEmpty(bean.getMCulturedetail().getCultureCode()) && Integer.parseInt(bean.getMCulturedetail().getCultureCode()) == 99) {
            app_hw_profession_SchoolMessageActivity.setMustEdit(false);
            app_hw_graduatedate_SchoolMessageActivity.setMustEdit(false);
            app_he_educertno_SchoolMessageActivity.setMustEdit(false);
            app_he_school_SchoolMessageActivity.setMustEdit(false);
            app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");
        }

        //专业
        app_hw_profession_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPProfessions(), null);
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getProfessionCode())) {
            List<ApplyMessageBean.Bean> lists = bean.getPProfessions();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode().equals(bean.getMCulturedetail().getProfessionCode())) {
                    app_hw_profession_SchoolMessageActivity.setText(lists.get(i).getName(), lists.get(i).getCode());
                    break;
                }
            }
        }

        //毕业时间
        app_hw_graduatedate_SchoolMessageActivity.bindData(this, null, null);
        if (bean.getMCulturedetail().getGraduatedate() > 0) {
            app_hw_graduatedate_SchoolMessageActivity.setText(bean.getMCulturedetail().getGraduatedate() + "", "");
        }
        //全日制证书编号
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getEducertno())) {
            app_he_educertno_SchoolMessageActivity.setText(bean.getMCulturedetail().getEducertno());
        }

        //毕业院校
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getSchool())) {
            app_he_school_SchoolMessageActivity.setText(bean.getMCulturedetail().getSchool());
        }

        // Flag 11 ties this view to the full-time upload events; the existing school file URL is
        // passed as its starting image.
        app_ai_uploadImage_SchoolMessageActivity.bindData(SchoolMessageActivity.this, 11, bean.getSchoolFile());

        //非全日制学历
        app_hw_jobculture_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPCultures(), null);
        // Mirrors the full-time listener, with these differences: below 2, degree and profession
        // are not required. For codes 3 to 4 the profession is cleared with setText. For 99,
        // degree and profession are set to "无" with setText and setCanEdit, so they stay
        // selectable.
        app_hw_jobculture_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                if (Integer.parseInt(bean.getPCultures().get(index).getCode()) < 2) {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobdegree_SchoolMessageActivity.setNoEdit("无", "99");
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobprofession_SchoolMessageActivity.setNoEdit("无", "00");
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setText("", "");
                    app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobeducertno_SchoolMessageActivity.setText("");
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setText("");
                    app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
                    app_ai_jobuploadImage_SchoolMessageActivity.setDelete();
                } else if (Integer.parseInt(bean.getPCultures().get(index).getCode()) == 2) {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobdegree_SchoolMessageActivity.setNoEdit("无", "99");
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobprofession_SchoolMessageActivity.setNoEdit("无", "00");
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setText("", "");
                    app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobeducertno_SchoolMessageActivity.setText("");
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setText("");
                    app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                    app_ai_jobuploadImage_SchoolMessageActivity.setDelete();
                } else if (Integer.parseInt(bean.getPCultures().get(index).getCode()) > 2 && Integer.parseInt(bean.getPCultures().get(index).getCode()) <= 4) {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobdegree_SchoolMessageActivity.setNoEdit("无", "99");
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobprofession_SchoolMessageActivity.setText("", "");
                    app_hw_jobprofession_SchoolMessageActivity.setCanEdit();
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setText("", "");
                    app_he_jobeducertno_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobeducertno_SchoolMessageActivity.setText("");
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setText("");
                    app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                    app_ai_jobuploadImage_SchoolMessageActivity.setDelete();
                } else {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobdegree_SchoolMessageActivity.setText("", "");
                    app_hw_jobdegree_SchoolMessageActivity.setCanEdit();
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobprofession_SchoolMessageActivity.setText("", "");
                    app_hw_jobprofession_SchoolMessageActivity.setCanEdit();
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setText("", "");
                    app_he_jobeducertno_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobeducertno_SchoolMessageActivity.setText("");
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setText("");
                    app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                    app_ai_jobuploadImage_SchoolMessageActivity.setDelete();
                }
                if (Integer.parseInt(bean.getPCultures().get(index).getCode()) == 99) {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobdegree_SchoolMessageActivity.setText("无", "99");
                    app_hw_jobdegree_SchoolMessageActivity.setCanEdit();
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobprofession_SchoolMessageActivity.setText("无", "00");
                    app_hw_jobprofession_SchoolMessageActivity.setCanEdit();
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setText("", "");
                    app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobeducertno_SchoolMessageActivity.setText("");
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobschool_SchoolMessageActivity.setText("");
                    app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
                    app_ai_jobuploadImage_SchoolMessageActivity.setDelete();
                }
            }
        });
        // Restores the saved part-time culture and sets required flags from it, with the same
        // range order and the 99 override last.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getJobcultureCode())) {
            List<ApplyMessageBean.Bean> lists = bean.getPCultures();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode().equals(bean.getMCulturedetail().getJobcultureCode())) {
                    app_hw_jobculture_SchoolMessageActivity.setText(lists.get(i).getName(), lists.get(i).getCode());
                    break;
                }
            }
            if (Integer.parseInt(bean.getMCulturedetail().getJobcultureCode()) < 2) {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
            } else if (Integer.parseInt(bean.getMCulturedetail().getJobcultureCode()) == 2) {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
            } else if (Integer.parseInt(bean.getMCulturedetail().getJobcultureCode()) > 2 && Integer.parseInt(bean.getMCulturedetail().getJobcultureCode()) <= 4) {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_jobeducertno_SchoolMessageActivity.setMustEdit(true);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
            } else {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(true);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_jobeducertno_SchoolMessageActivity.setMustEdit(true);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
            }

            // 99 overrides the range branches here too; it would otherwise fall into the
            // "everything required" case.
            if (Integer.parseInt(bean.getMCulturedetail().getJobcultureCode()) == 99) {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(false);
                app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(false);
                app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
            }
        }

        //非全日制学位
        app_hw_jobdegree_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPDegrees(), null);
        // Unlike the full-time degree listener, picking a degree under culture 99 also clears the
        // dependent fields and deletes the part-time image. A 99 degree locks them with the
        // one-argument setNoEdit.
        app_hw_jobdegree_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // "jobcultureCode" in BaseSp is compared as text, so an empty value is safe. Nothing
                // happens unless it is 99.
                if (BaseSp.getInstance().getValueForKey("jobcultureCode").equals("99") && Integer.parseInt(bean.getPDegrees().get(index).getCode()) != 99) {
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobprofession_SchoolMessageActivity.setText("", "");
                    app_hw_jobprofession_SchoolMessageActivity.setCanEdit();
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setText("", "");
                    app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobeducertno_SchoolMessageActivity.setText("");
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setText("");
                    app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
                    app_ai_jobuploadImage_SchoolMessageActivity.setDelete();
                } else if (BaseSp.getInstance().getValueForKey("jobcultureCode").equals("99") && Integer.parseInt(bean.getPDegrees().get(index).getCode()) == 99) {
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobprofession_SchoolMessageActivity.setNoEdit("无");
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setNoEdit("");
                    app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobeducertno_SchoolMessageActivity.setNoEdit("");
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobschool_SchoolMessageActivity.setNoEdit("");
                    app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
                    app_ai_jobuploadImage_SchoolMessageActivity.setDelete();
                }
            }
        });
        // Shows the saved part-time degree if its code is in the list.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getJobdegreeCode())) {
            List<ApplyMessageBean.Bean> lists = bean.getPDegrees();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode().equals(bean.getMCulturedetail().getJobdegreeCode())) {
                    app_hw_jobdegree_SchoolMessageActivity.setText(lists.get(i).getName(), lists.get(i).getCode());
                    break;
                }
            }
        }
        // The load-time form of the part-time degree rule; it overrides the culture block above
        // when the saved culture is 99.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getJobdegreeCode()) && Integer.parseInt(bean.getMCulturedetail().getJobdegreeCode()) != 99 && !TextUtils.isEmpty(bean.getMCulturedetail().getJobcultureCode()) && Integer.parseInt(bean.getMCulturedetail().getJobcultureCode()) == 99) {//设置必填，填写专业、学院、毕业时间
            app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
            app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
            app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
            app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
            app_tv_jobuploadImage_SchoolMessageActivity.setText(Html.fromHtml("学历(学位)证书<font color='#FF4C4C'>*</font>"));
        } else if (!TextUtils.isEmpty(bean.getMCulturedetail().getJobdegreeCode()) && Integer.parseInt(bean.getMCulturedetail().getJobdegreeCode()) == 99 && !TextUtils.isEmpty(bean.getMCulturedetail().getJobcultureCode()) && Integer.parseInt(bean.getMCulturedetail().getJobcultureCode()) == 99) {
            app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
            app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(false);
            app_he_jobeducertno_SchoolMessageActivity.setMustEdit(false);
            app_he_jobschool_SchoolMessageActivity.setMustEdit(false);
            app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
        }

        //非全日制专业
        app_hw_jobprofession_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPProfessions(), null);
        // Shows the saved part-time profession if its code is in the list.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getJobprofessionCode())) {
            List<ApplyMessageBean.Bean> lists = bean.getPProfessions();
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode().equals(bean.getMCulturedetail().getJobprofessionCode())) {
                    app_hw_jobprofession_SchoolMessageActivity.setText(lists.get(i).getName(), lists.get(i).getCode());
                    break;
                }
            }
        }
        //非全日制毕业时间
        app_hw_jobgraduatedate_SchoolMessageActivity.bindData(this, null, null);
        // Same rule as the full-time date: only a positive value is shown.
        if (bean.getMCulturedetail().getJobgraduatedate() > 0) {
            app_hw_jobgraduatedate_SchoolMessageActivity.setText(bean.getMCulturedetail().getJobgraduatedate() + "", "");
        }

        //非全日制证书编号
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getJobeducertno())) {
            app_he_jobeducertno_SchoolMessageActivity.setText(bean.getMCulturedetail().getJobeducertno());
        }
        // The part-time school is filled only when the saved value is non-empty.
        if (!TextUtils.isEmpty(bean.getMCulturedetail().getJobschool())) {
            app_he_jobschool_SchoolMessageActivity.setText(bean.getMCulturedetail().getJobschool());
        }
        // The part-time image view uses flag 15, so its upload events do not reach the full-time
        // view. Which URL field an upload updates depends only on "culturetype".
        app_ai_jobuploadImage_SchoolMessageActivity.bindData(this, 15, bean.getJobFile());
    }

    /**
     * Returns "您没有做任何修改" only when every submitted field equals the loaded one for the active
     * section, and an empty string otherwise. Absent map keys and empty record values both count
     * as "", so a field missing on both sides counts as equal. The original date is formatted with
     * Utils.formatDateOfSubmit so that it has the same form as the submitted one. "culturetype" is
     * not compared.
     */
    private String checkChange(Map<String, String> param, SchoolMessageBean bean) {
        //这个方法用于判断是否修改了任何一个值
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {//全日制学历修改
            if (getValueOfBean(bean.getSchoolFile()).equals(getValueOfMap(param, "filePath")) && getValueOfBean(bean.getMCulturedetail().getCultureCode()).equals(getValueOfMap(param, "cultureCode")) && getValueOfBean(bean.getMCulturedetail().getSchool()).equals(getValueOfMap(param, "school")) && getValueOfBean(bean.getMCulturedetail().getProfessionCode()).equals(getValueOfMap(param, "professionCode")) && getValueOfBean(bean.getMCulturedetail().getDegreeCode()).equals(getValueOfMap(param, "degreeCode")) && getValueOfBean(bean.getMCulturedetail().getEducertno()).equals(getValueOfMap(param, "certificatenum")) && getValueOfBean(Utils.formatDateOfSubmit(bean.getMCulturedetail().getGraduatedate())).equals(getValueOfMap(param, "graduatedate"))) {
                return "您没有做任何修改";
            }
        } else {
            if (getValueOfBean(bean.getJobFile()).equals(getValueOfMap(param, "filePath")) && getValueOfBean(bean.getMCulturedetail().getJobcultureCode()).equals(getValueOfMap(param, "cultureCode")) && getValueOfBean(bean.getMCulturedetail().getJobschool()).equals(getValueOfMap(param, "school")) && getValueOfBean(bean.getMCulturedetail().getJobprofessionCode()).equals(getValueOfMap(param, "professionCode")) && getValueOfBean(bean.getMCulturedetail().getJobdegreeCode()).equals(getValueOfMap(param, "degreeCode")) && getValueOfBean(bean.getMCulturedetail().getJobeducertno()).equals(getValueOfMap(param, "certificatenum")) && getValueOfBean(Utils.formatDateOfSubmit(bean.getMCulturedetail().getJobgraduatedate())).equals(getValueOfMap(param, "graduatedate"))) {
                return "您没有做任何修改";
            }
        }
        return "";
    }

    /**
     * Gives "" for a missing key so that a field param left out compares equal to an empty
     * original.
     */
    private String getValueOfMap(Map<String, String> map, String key) {
        if (!map.containsKey(key)) {
            return "";
        }
        return map.get(key);
    }

    /**
     * A value equal to "1970-01-01 08:00:00" is treated as empty, so an original date that formats
     * to that string equals an absent graduatedate key.
     */
    private String getValueOfBean(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (value.equals("1970-01-01 08:00:00")) {//后台数返回的时间落地处理
            value = "";
        }
        return value;
    }

    /**
     * The path is published with the flag so that the image view bound with that flag can show it.
     * The URL field to update is then picked separately.
     */
    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int flag) {//图片上传成功
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), flag));
        // A "culturetype" other than "1" or "2" stores the path nowhere.
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
            full_imageUrl = bean.getPath();
        } else if (BaseSp.getInstance().getValueForKey("culturetype").equals("2")) {
            noFull_imageUrl = bean.getPath();
        }
    }

    /**
     * The message is chosen by "culturetype", and the flag still decides which view gets the
     * event; any other "culturetype" publishes nothing.
     */
    @Override
    public void uploadFileFail(int flag) {
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("2")) {
            MyEventBus.sub.onNext(new EventBus_UploadFailBean("非全日制证书失败，请重新上传", flag));
        } else if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
            MyEventBus.sub.onNext(new EventBus_UploadFailBean("全日制证书失败，请重新上传", flag));
        }
    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        Utils.commonToast("提交成功");
        finish();
    }

    /**
     * Runs on the worker thread started in onActivityResult. It passes the picked file through
     * Utils.yaBitmap and gives the returned path and the flag to the presenter.
     */
    public void uploadFile(String fileName, int flag) {
        String imagePath = Utils.yaBitmap(fileName, SchoolMessageActivity.this);
        mPresenter.uploadFile(imagePath, flag);
    }

    @Nullable
    @Override
    protected SchoolMessagePresenter initPresenter() {
        // The presenter is built on a Retrofit service from the shared OkHttpUtils instance.
        return new SchoolMessagePresenter(OkHttpUtils.getRetrofit().create(SchoolMessageApiService.class));
    }

    /**
     * Handles only ImagePicker.RESULT_CODE_ITEMS and ignores requestCode; only the first picked
     * image is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//元素返回时操作
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//根据返回值进行操作
            if (data != null) {
                final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems != null) {//防止空指针异常
                    // The target section comes from "culturetype", not from which image view
                    // opened the picker.
                    if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
                        // Full-time uploads use flag 11 and part-time ones flag 15, the flags their image
                        // views were bound with.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                uploadFile(imageItems.get(0).path, 11);
                            }
                        }.start();

                        // The bare flag is posted on the bus as soon as the thread starts, without
                        // waiting for the upload to finish.
                        MyEventBus.sub.onNext(11);
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                uploadFile(imageItems.get(0).path, 15);
                            }
                        }.start();

                        // The part-time flag 15 is posted the same way, before its upload
                        // finishes.
                        MyEventBus.sub.onNext(15);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both image views are disposed after super.onDestroy, whichever section was in use.
        app_ai_uploadImage_SchoolMessageActivity.dispose();
        app_ai_jobuploadImage_SchoolMessageActivity.dispose();
    }

    /**
     * Returns "" when everything passes and the must_edit_text string otherwise. The field checks
     * are joined with &&, so they stop at the first failing view. The image rule is applied before
     * that result is returned.
     */
    public String check() {
        boolean isPass = false;
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
            isPass = app_hw_culture_SchoolMessageActivity.check() && app_hw_degree_SchoolMessageActivity.check() && app_hw_graduatedate_SchoolMessageActivity.check() && app_he_educertno_SchoolMessageActivity.check() && app_hw_profession_SchoolMessageActivity.check() && app_he_school_SchoolMessageActivity.check();
        } else {
            isPass = app_hw_jobculture_SchoolMessageActivity.check() && app_hw_jobdegree_SchoolMessageActivity.check() && app_hw_jobgraduatedate_SchoolMessageActivity.check() && app_he_jobeducertno_SchoolMessageActivity.check() && app_hw_jobprofession_SchoolMessageActivity.check() && app_he_jobschool_SchoolMessageActivity.check();
        }
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("cultureCode"))) {
                //上传图片的判断比较复杂
                if (BaseSp.getInstance().getValueForKey("cultureCode").equals("99") && !TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("degreeCode")) && !BaseSp.getInstance().getValueForKey("degreeCode").equals("99")) {
                    if (!app_ai_uploadImage_SchoolMessageActivity.check()) {
                        return getResources().getString(R.string.must_edit_text);
                    }
                } else {
                    // cultureCode has already been confirmed non-empty and not "99" here, so
                    // parseInt gets a value; it still throws if the value is not numeric.
                    if (!BaseSp.getInstance().getValueForKey("cultureCode").equals("99") && Integer.parseInt(BaseSp.getInstance().getValueForKey("cultureCode")) != 1) {//待小学不强制验证
                        if (!app_ai_uploadImage_SchoolMessageActivity.check()) {
                            return getResources().getString(R.string.must_edit_text);
                        }
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobcultureCode"))) {
                //上传图片的判断比较复杂
                if (BaseSp.getInstance().getValueForKey("jobcultureCode").equals("99") && !TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobdegreeCode")) && !BaseSp.getInstance().getValueForKey("jobdegreeCode").equals("99")) {
                    if (!app_ai_jobuploadImage_SchoolMessageActivity.check()) {
                        return getResources().getString(R.string.must_edit_text);
                    }
                } else {
                    if (!BaseSp.getInstance().getValueForKey("jobcultureCode").equals("99") && Integer.parseInt(BaseSp.getInstance().getValueForKey("jobcultureCode")) != 1) {//待小学不强制验证
                        if (!app_ai_jobuploadImage_SchoolMessageActivity.check()) {
                            return getResources().getString(R.string.must_edit_text);
                        }
                    }
                }
            }
        }

        // isPass was computed before the image rule, but is only returned when the image rule did
        // not return first.
        if (isPass) {
            return "";
        } else {
            return getResources().getString(R.string.must_edit_text);
        }
    }

    /**
     * Reads the current values from BaseSp into the map given and returns that same map. Each key
     * is added only when non-empty, so a cleared field is left out, not sent as an empty value.
     * Part-time values go under the same names as full-time ones, jobcultureCode as cultureCode
     * and so on, so the server gets one shape for both. The stored graduation date must be a
     * number: it is parsed with Long.parseLong and formatted with Utils.formatDateOfSubmit.
     */
    private Map<String, String> param(Map<String, String> param) {
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("culturetype"))) {
                param.put("culturetype", BaseSp.getInstance().getValueForKey("culturetype"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("cultureCode"))) {
                param.put("cultureCode", BaseSp.getInstance().getValueForKey("cultureCode"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("school"))) {
                param.put("school", BaseSp.getInstance().getValueForKey("school"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("graduatedate"))) {
                param.put("graduatedate", Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey("graduatedate"))));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("professionCode"))) {
                param.put("professionCode", BaseSp.getInstance().getValueForKey("professionCode"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("degreeCode"))) {
                param.put("degreeCode", BaseSp.getInstance().getValueForKey("degreeCode"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("certificatenum"))) {
                param.put("certificatenum", BaseSp.getInstance().getValueForKey("certificatenum"));
            }
            // The file path comes from the field, not BaseSp: the original URL, or the last upload
            // made while "culturetype" was "1".
            if (!TextUtils.isEmpty(full_imageUrl)) {
                param.put("filePath", full_imageUrl);
            }
        } else {
            // Both branches send culturetype, so the server can tell which section the shared keys
            // belong to.
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("culturetype"))) {
                param.put("culturetype", BaseSp.getInstance().getValueForKey("culturetype"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobcultureCode"))) {
                param.put("cultureCode", BaseSp.getInstance().getValueForKey("jobcultureCode"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobdegreeCode"))) {
                param.put("degreeCode", BaseSp.getInstance().getValueForKey("jobdegreeCode"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobschool"))) {
                param.put("school", BaseSp.getInstance().getValueForKey("jobschool"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobgraduatedate"))) {
                param.put("graduatedate", Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey("jobgraduatedate"))));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobprofessionCode"))) {
                param.put("professionCode", BaseSp.getInstance().getValueForKey("jobprofessionCode"));
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobcertificatenum"))) {
                param.put("certificatenum", BaseSp.getInstance().getValueForKey("jobcertificatenum"));
            }
            // Part-time file path, from the original jobFile or the last upload made while
            // "culturetype" was "2".
            if (!TextUtils.isEmpty(noFull_imageUrl)) {
                param.put("filePath", noFull_imageUrl);
            }
        }
        return param;
    }

    /**
     * Called first on save, before any field is read, so no text field is left focused while
     * values are checked; all four text fields are cleared, not only the active section's.
     */
    private void clearFocus() {
        app_he_educertno_SchoolMessageActivity.clearFocus();
        app_he_jobeducertno_SchoolMessageActivity.clearFocus();
        app_he_jobschool_SchoolMessageActivity.clearFocus();
        app_he_school_SchoolMessageActivity.clearFocus();
    }
}
