/*
 * Screen showing the review state of a submitted application. The state comes from the int extra
 * "type" in the launching Intent, with an optional "msg". That state chooses the icon, the message
 * and what the "去修改" button does. For rejected or pending states the button asks the presenter to
 * edit by the stored ID number. editSuccess then opens the notice route only when the server
 * answers code "1". The toolbar home button and the back key both open MainActivity instead of
 * closing normally.
 */
package com.allenex.app.xjaccountant.progress;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.allenex.app.xjaccountant.MainActivity;
import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyProgressBean;
import com.allenex.app.xjaccountant.http.ApplyProgressApiService;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseImageView;
import com.allenex.lib.base_module.view.BaseTextView;

public class ApplyProgressActivity extends BaseMvpActivity<ApplyProgressPresenter, ApplyProgressContract.ApplyProgressView> implements ApplyProgressContract.ApplyProgressView {
    private BaseImageView app_iv_image_ApplyProgressActivity;
    private BaseTextView app_tv_msg_ApplyProgressActivity;
    private BaseTextView app_tv_button_ApplyProgressActivity;
    private BaseTextView app_tv_name_ApplyProgressActivity;
    private BaseTextView app_tv_phone_ApplyProgressActivity;
    /**
     * Divider view, hidden together with the contact and label views in the old-version state.
     */
    private View app_view_ApplyProgressActivity;
    /**
     * Label views beside the area name and phone, hidden in the old-version state.
     */
    private BaseTextView text1;
    private BaseTextView text2;

    @Override
    public void initView() {
        setToolBarTitle("申报进度");
        app_iv_image_ApplyProgressActivity = (BaseImageView) findViewById(R.id.app_iv_image_ApplyProgressActivity);
        app_tv_msg_ApplyProgressActivity = (BaseTextView) findViewById(R.id.app_tv_msg_ApplyProgressActivity);
        app_tv_button_ApplyProgressActivity = (BaseTextView) findViewById(R.id.app_tv_button_ApplyProgressActivity);
        app_tv_name_ApplyProgressActivity = (BaseTextView) findViewById(R.id.app_tv_name_ApplyProgressActivity);
        app_tv_phone_ApplyProgressActivity = (BaseTextView) findViewById(R.id.app_tv_phone_ApplyProgressActivity);
        app_view_ApplyProgressActivity = findViewById(R.id.app_view_ApplyProgressActivity);
        text1 = (BaseTextView) findViewById(R.id.text1);
        text2 = (BaseTextView) findViewById(R.id.text2);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The default 100 matches no case below, so a missing extra leaves the layout's default
        // texts and a button with no click listener.
        int type = intent.getIntExtra("type", 100);
        String msg = intent.getStringExtra("msg");
        // The area contact name and phone come from shared preferences and are set before the
        // switch, so the old-version case can hide them afterwards.
        app_tv_name_ApplyProgressActivity.setText(BaseSp.getInstance().getAreaName());
        app_tv_phone_ApplyProgressActivity.setText(BaseSp.getInstance().getAraePhone());

        // Cases are Const values -1 (not passed), 1 (not audited) and 3 (old version); 2 (passed),
        // 0 and anything else fall to the empty default.
        switch (type) {
            case Const.STATE_EXAMINE_NO_PASS:
                app_iv_image_ApplyProgressActivity.setImageResource(R.mipmap.img_no);
                if (!TextUtils.isEmpty(msg)) {
                    // Turns each literal backslash-n pair from the extra into a real line break,
                    // so "a\nb" shows as two lines; an empty or null msg leaves the layout text.
                    msg = msg.replace("\\n", "\n");
                    app_tv_msg_ApplyProgressActivity.setText(msg);
                }
                app_tv_button_ApplyProgressActivity.setText("去修改");
                app_tv_button_ApplyProgressActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toChange();
                    }
                });
                break;
            // Differs from the not-passed case only in its icon; the button also goes through the
            // server edit call.
            case Const.STATE_EXAMINE_NO_AUDITING:
                app_iv_image_ApplyProgressActivity.setImageResource(R.mipmap.icon_check);
                if (!TextUtils.isEmpty(msg)) {
                    msg = msg.replace("\\n", "\n");
                    app_tv_msg_ApplyProgressActivity.setText(msg);
                }
                app_tv_button_ApplyProgressActivity.setText("去修改");
                app_tv_button_ApplyProgressActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toChange();
                    }
                });
                break;
            // INVISIBLE keeps the hidden views' space in the layout, so the message and button
            // stay where they were.
            case Const.STATE_OLD:
                app_iv_image_ApplyProgressActivity.setVisibility(View.INVISIBLE);
                app_tv_name_ApplyProgressActivity.setVisibility(View.INVISIBLE);
                app_tv_phone_ApplyProgressActivity.setVisibility(View.INVISIBLE);
                text1.setVisibility(View.INVISIBLE);
                text2.setVisibility(View.INVISIBLE);
                app_view_ApplyProgressActivity.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(msg)) {
                    msg = msg.replace("\\n", "\n");
                    app_tv_msg_ApplyProgressActivity.setText(msg);
                }
                app_tv_button_ApplyProgressActivity.setText("去修改");
                app_tv_button_ApplyProgressActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old-version state skips the server edit call and goes straight to
                        // the notice route, closing this screen.
                        RouterUtils.goReadNotice();
                        finish();
                    }
                });
                break;
                default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applyprogress;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the home click so the base class does not also handle it.
        if (item.getItemId() == android.R.id.home) {
            toMain();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and opens MainActivity; this activity is not finished here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void toChange() {
        // The ID number is read from shared preferences at click time, not captured in initData.
        mPresenter.edit(BaseSp.getInstance().getIDNumber());
    }

    @Override
    public void editSuccess(ApplyProgressBean bean) {
        // Only code "1" opens the notice route and finishes; with any other code the screen stays.
        // The server message is toasted in both cases.
        if (bean.getCode().equals("1")) {
            RouterUtils.goReadNotice();
            finish();

        }
        Utils.commonToast(bean.getMessage());
    }

    @Nullable
    @Override
    protected ApplyProgressPresenter initPresenter() {
        // The presenter gets a Retrofit service created from the shared OkHttpUtils Retrofit
        // instance.
        return new ApplyProgressPresenter(OkHttpUtils.getRetrofit().create(ApplyProgressApiService.class));
    }
}
