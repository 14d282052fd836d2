/*
 * Shows a full-screen splash using one of four launch drawables picked at random, then counts down
 * and opens MainActivity. A Handler message with what -1 is delivered about once a second. Each
 * delivery calls countNum, which advances timeCount and updates the countdown views, then re-posts
 * the message while continueCount is true. Tapping the skip area or reaching the fifth tick clears
 * continueCount, starts MainActivity and finishes this activity. The back key is swallowed, so it
 * cannot close the splash.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.allenex.lib.base_module.core.BaseActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseImageView;
import com.allenex.lib.base_module.view.BaseTextView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Random;

public class LaunchAdActivity extends BaseActivity {

    private BaseImageView app_iv_LaunchAdActivity;
    private RelativeLayout app_rl_LaunchAdActivity;
    private BaseTextView app_btv_LaunchAdActivity;

    private int[] imageBg;

    /**
     * Counts ticks delivered so far; it starts at 0 and navigation happens when it reaches 5.
     */
    private int timeCount = 0;

    /**
     * Cleared by a skip tap or by the fifth tick; the handler checks it before queuing the next
     * second.
     */
    private boolean continueCount = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initView() {
        app_iv_LaunchAdActivity = (BaseImageView) findViewById(R.id.app_iv_LaunchAdActivity);
        app_rl_LaunchAdActivity = (RelativeLayout) findViewById(R.id.app_rl_LaunchAdActivity);
        ButtonUtils.setClickListener(app_rl_LaunchAdActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueCount = false;
                // Drops any queued tick so it cannot run countNum again after the skip has already
                // opened MainActivity.
                handler.removeMessages(-1);
                Intent intent = new Intent(LaunchAdActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        app_btv_LaunchAdActivity = (BaseTextView) findViewById(R.id.app_btv_LaunchAdActivity);
    }


    @Override
    protected void setStatusBarColor(ImmersionBar barConfig) {
        getImmersionBar().fitsSystemWindows(false)
                .transparentStatusBar()//透明状态栏
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initData() {
        imageBg = new int[]{R.drawable.launch1, R.drawable.launch2, R.drawable.launch3, R.drawable.launch4};
        Random random = new Random();
        // nextInt(4) yields 0 to 3, matching the four entries of imageBg.
        int index = random.nextInt(4);
        Glide.with(this).load(imageBg[index]).into(app_iv_LaunchAdActivity);
        handler.sendMessageDelayed(handler.obtainMessage(-1), 1000);
    }

    private int countNum() {
        timeCount++;
        // Timeline from the first post in initData: tick 2 at about 2 s reveals the skip area
        // showing 3, ticks 3 and 4 show 2 and 1, and tick 5 at about 5 s navigates.
        if (timeCount == 2) {
            app_rl_LaunchAdActivity.setVisibility(View.VISIBLE);
            app_btv_LaunchAdActivity.setText("3");
        } else if (timeCount == 3) {
            app_btv_LaunchAdActivity.setText("2");
        } else if (timeCount == 4) {
            app_btv_LaunchAdActivity.setText("1");
        } else if (timeCount == 5) {
            continueCount = false;
            startActivity(new Intent(LaunchAdActivity.this, MainActivity.class));
            finish();
        }
        return timeCount;
    }

    //handler类接收数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countNum();
            if (continueCount) {
                handler.sendMessageDelayed(handler.obtainMessage(-1), 1000);
            }

        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;//不执行父类点击事件
        }
        return super.dispatchKeyEvent(event);//继续执行父类其他点击事件
    }


}
