/*
 * Broadcast receiver that checks for an app update whenever connectivity changes and a network is
 * present. It asks NetWorkUtils for a net type, which the log messages tie to 0 (abnormal), 1
 * (wifi) and 2 (mobile data). For types 1 and 2 it starts a new thread running getVersion.
 * getVersion posts the installed versionName to the version endpoint and, when the server asks for
 * an update, routes to the update screen with a force flag. The Context from the latest broadcast
 * is kept in a field so the worker thread can use it.
 */
package com.allenex.app.xjaccountant.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.bean.VersionBean;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.http.OkHttpUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ConnectChange extends BroadcastReceiver {
    /**
     * Overwritten on every connectivity broadcast; getVersion reads it from the background thread
     * to reach the package manager.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("11111", "0");
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            this.context = context;
            //管理网络连接的类
            NetWorkUtils netWorkUtils = new NetWorkUtils(context);
            // getNetType is queried up to three times; any value other than 0, 1 or 2 leads to
            // nothing.
            if (netWorkUtils.getNetType() == 0) {
                Log.e("11111", "网络异常");
            } else {
                if (netWorkUtils.getNetType() == 2) {
                    Log.e("11111", "流量");
                    // Android forbids network calls on the main thread, so each qualifying
                    // broadcast starts its own thread, and repeated broadcasts start repeated
                    // checks.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getVersion();
                        }
                    }).start();
                } else {
                    if (netWorkUtils.getNetType() == 1) {
                        Log.e("11111", "wifi");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getVersion();
                            }
                        }).start();
                    }
                }
            }
        }
    }

    private void getVersion() {
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            // Sends the installed versionName as "versionNumber" with appType "1".
            RequestBody formBody = new FormBody.Builder()
                    .add("versionNumber", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                    .add("appType", "1")
                    .build();
            Request request = new Request.Builder().url(OkHttpUtils.getBaseUrl() + "xjPersonApi/api/p_version/pVersion")
                    .post(formBody)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            // execute is synchronous and blocks this worker thread until the response arrives.
            Response response = call.execute();
            String result = response.body().string();
            Log.e("11111", result);
            if (!TextUtils.isEmpty(result)) {
                VersionBean versionBean = JSON.parseObject(result, VersionBean.class);
                // A prompt appears only when the result code is 1, msg equals "请求成功" exactly and
                // isUpdate is 1; isForce 1 makes the update forced, any other value optional.
                if (versionBean.getResult().getCode() == 1 && versionBean.getResult().getMsg().equals("请求成功")) {
                    if (versionBean.getBody().getIsUpdate() == 1) {
                        if (versionBean.getBody().getIsForce() == 1) {
                            RouterUtils.goVersionUpdate(true, versionBean.getBody().getContent(), versionBean.getBody().getAppUrl());
                        } else {
                            RouterUtils.goVersionUpdate(false, versionBean.getBody().getContent(), versionBean.getBody().getAppUrl());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unknown package, an I/O error or bad JSON, is only printed;
            // no retry follows.
            e.printStackTrace();
        }
    }
}
