/*
 * Routes "/app/readNotice" to a fixed notice page: onCreate at once opens SubjectDetailActivity
 * with the page address in the "url" extra and finishes, so this activity never shows a layout of
 * its own.
 */
package com.allenex.app.xjaccountant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 信息采集须知（RouterUtils.goReadNotice）：在 SubjectDetailActivity 中打开须知页面
 */
@Route(path = "/app/readNotice")
public class ReadNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SubjectDetailActivity.class);
        intent.putExtra("url", "https://accounting.example:8888/h5/archivesCollec/notice");
        startActivity(intent);
        finish();
    }
}
