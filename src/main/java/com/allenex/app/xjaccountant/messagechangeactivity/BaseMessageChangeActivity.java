/*
 * Screen for editing a user's phone and email. initData asks the presenter for the stored values,
 * and getDataSuccess fills both fields and keeps the originals for later comparison. The save
 * button validates the input, rejects an unchanged pair, then calls saveData. On success
 * saveDataSuccess writes the phone to BaseSp and closes the screen. Both fields strip spaces as
 * they are typed, and the email field also drops input containing matched symbols.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.BaseMessageChangeBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.http.BaseMessageChangeApiService;
import com.allenex.app.xjaccountant.utils.MaxTextLengthFilter;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseEditText;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseMessageChangeActivity extends BaseMvpActivity<BaseMessageChangePresenter, BaseMessageChangeContract.BaseMessageChangeView> implements BaseMessageChangeContract.BaseMessageChangeView {

    /**
     * Email input. An editor-action listener, an input-filter chain and a space-stripping watcher
     * are all attached in initView.
     */
    private BaseEditText app_ed_emil_BaseMessageChangeActivity;
    /**
     * Phone input. Its text is required and validated before saving, and it is also the value
     * written to BaseSp on success.
     */
    private BaseEditText app_ed_phone_BaseMessageChangeActivity;
    private BaseTextView app_tv_save_BaseMessageChangeActivity;
    /**
     * Phone value as loaded from the server. It stays null until getDataSuccess runs, so the
     * unchanged check cannot match before then.
     */
    String mphone;
    /**
     * Email value as loaded from the server, used with mphone to detect an unchanged form.
     */
    String memail;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_basemessagechang;
    }

    @Override
    public void initView() {
        setToolBarTitle("基本信息");
        initEmptyViewLayout(R.id.empty);
        app_ed_emil_BaseMessageChangeActivity = (BaseEditText) findViewById(R.id.app_ed_emil_BaseMessageChangeActivity);
        app_ed_phone_BaseMessageChangeActivity = (BaseEditText) findViewById(R.id.app_ed_phone_BaseMessageChangeActivity);
        app_tv_save_BaseMessageChangeActivity = (BaseTextView) findViewById(R.id.app_tv_save_BaseMessageChangeActivity);
        app_ed_emil_BaseMessageChangeActivity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only a hardware Enter, which arrives with a non-null KeyEvent, is consumed, so
                // the key does nothing in this field. IME actions pass a null event, return false
                // and keep their default handling.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        //过滤表情
        app_ed_emil_BaseMessageChangeActivity.setFilters(
                new InputFilter[]{new InputFilter() {
                    Pattern emoji = Pattern.compile(
                            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Matcher m = emoji.matcher(source);
                        // A single match rejects the whole inserted chunk. For example, pasting
                        // "ab" followed by a matched symbol inserts nothing, not "ab".
                        if (m.find()) {
                            return "";
                        }
                        // Returning null accepts the input unchanged.
                        return null;
                    }
                }, new MaxTextLengthFilter(this, 30)});
        app_ed_emil_BaseMessageChangeActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any space, typed or pasted, is removed by splitting on spaces and joining the
                // pieces.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    String joined = "";
                    for (int i = 0; i < parts.length; i++) {
                        joined += parts[i];
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // recursion stops after one pass.
                    app_ed_emil_BaseMessageChangeActivity.setText(joined);
                    // The text before start holds no spaces, so start stays within the new length.
                    // For example, typing a space after "ab" gives "ab" with the cursor at 2,
                    // while pasting "x y" at 0 into "cd" gives "xycd" with the cursor at 0.
                    app_ed_emil_BaseMessageChangeActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        app_ed_phone_BaseMessageChangeActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space-stripping logic as the email watcher, applied to the phone field.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    String joined = "";
                    for (int i = 0; i < parts.length; i++) {
                        joined += parts[i];
                    }
                    app_ed_phone_BaseMessageChangeActivity.setText(joined);
                    app_ed_phone_BaseMessageChangeActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {
        //获取数据，填入更改项
        mPresenter.getData();
        //点击提交按钮逻辑
        app_tv_save_BaseMessageChangeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears focus from both fields before the field texts are read for validation.
                clearFocus();
                //先判断手机号是否合理，再进行上传操作
                if (TextUtils.isEmpty(app_ed_phone_BaseMessageChangeActivity.getText().toString())) {
                    Utils.commonToast(getResources().getString(R.string.must_edit_text));
                    return;
                }
                // Utils.isPhone returns a message to show, and an empty result means the number
                // passed.
                String phone = Utils.isPhone(app_ed_phone_BaseMessageChangeActivity.getText().toString());
                if (!TextUtils.isEmpty(phone)) {
                    Utils.commonToast(phone);
                    return;
                }
                // Email is optional: a blank or all-space field skips format checking, while a
                // non-blank one must pass checkEmail, whose non-empty result is an error message.
                if (!TextUtils.isEmpty(app_ed_emil_BaseMessageChangeActivity.getText().toString().trim())) {
                    String email = Utils.checkEmail(app_ed_emil_BaseMessageChangeActivity.getText().toString());
                    if (!TextUtils.isEmpty(email)) {
                        Utils.commonToast(email);
                        return;
                    }
                }
                // Exact text comparison with the loaded values. Saving is refused only when both
                // fields match them.
                if(app_ed_phone_BaseMessageChangeActivity.getText().toString().equals(mphone)&&
                        app_ed_emil_BaseMessageChangeActivity.getText().toString().equals(memail)){
                    Utils.commonToast("您没有做任何修改");
                    return;
                }
                //上传数据到服务器
                mPresenter.saveData(app_ed_phone_BaseMessageChangeActivity.getText().toString(),
                        app_ed_emil_BaseMessageChangeActivity.getText().toString());
            }
        });
    }

    @Override
    @Nullable
    protected BaseMessageChangePresenter initPresenter() {
        // The presenter gets its service from the shared Retrofit instance in OkHttpUtils.
        return new BaseMessageChangePresenter(OkHttpUtils.getRetrofit().create(BaseMessageChangeApiService.class));
    }

    /**
     * 获取旧信息的回调
     *
     * @param baseMessageChangeBean
     */
    @Override
    public void getDataSuccess(BaseMessageChangeBean baseMessageChangeBean) {
        // The originals are stored before setText, so the unchanged check compares against server
        // values. setText also triggers the watchers, which strip any spaces.
        mphone = baseMessageChangeBean.getMobile();
        memail = baseMessageChangeBean.getEmail();
        app_ed_emil_BaseMessageChangeActivity.setText(memail);
        app_ed_phone_BaseMessageChangeActivity.setText(mphone);
    }

    /**
     * 保存信息成功的回调
     *
     * @param submitBean
     */
    @Override
    public void saveDataSuccess(SubmitBean submitBean) {
        // Reads the phone field at callback time, so the stored number is the one shown when the
        // save completes.
        BaseSp.getInstance().setPhoneNumber(app_ed_phone_BaseMessageChangeActivity.getText().toString());
        Utils.commonToast("提交成功");
        this.finish();
    }

    private void clearFocus() {
        app_ed_emil_BaseMessageChangeActivity.clearFocus();
        app_ed_phone_BaseMessageChangeActivity.clearFocus();
    }

}
