/*
 * Splash screen that counts timed Handler ticks and, on the third tick, opens MainActivity and
 * finishes itself with custom fade and slide transitions. The first tick comes 500 ms after
 * initData, and each tick queues the next one 1000 ms later, so the switch happens about 2.5 s in.
 */
package com.allenex.app.xjaccountant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.allenex.lib.base_module.core.BaseActivity;

import io.reactivex.annotations.Nullable;

public class WelcomeActivity extends BaseActivity {

    /**
     * Ticks handled so far; reaching exactly 3 triggers the switch.
     */
    private int timeCount  = 0 ;//计数器
    private boolean continueCount = true;//false-停止计数
    //处理计数器
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // countNum runs before the check, so on the third tick continueCount is already false
            // and no further message is queued.
            countNum();
            if(continueCount){
                handler.sendMessageDelayed(handler.obtainMessage(-1), 1000);  // 一秒后
            }
        }
    };

    //计数器，计一次数
    private int countNum(){
        timeCount ++;
        if(timeCount==3){//到3后进行判断，跳转
            judgeIntent();
            continueCount = false;
        }
        return timeCount;
    }

    private void judgeIntent(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void initData() {
        handler.sendMessageDelayed(handler.obtainMessage(-1), 500);
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onDestroy() {
        // Pending ticks go with the screen, so a left or recreated splash opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Set before super.finish() so this pair replaces the default exit animation.
        overridePendingTransition(R.anim.silde_out, R.anim.slide_in);
        super.finish();
    }

    protected boolean isShowToolBar() {
        return false;
    }
}
