/*
 * Downloads a file from "download_url" to update.apk in the app's external files directory. Each
 * intent runs on the IntentService worker thread, one at a time. It first broadcasts
 * "downloadComplete" with state 0, then streams the body to the file in 8 KB chunks. While
 * copying, it sends each new whole-number percentage to the "receiver" with code 8344. Finally it
 * broadcasts state 1 with downloadSuc, plus the file path on success.
 */
package com.allenex.lib.other_module;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * description ：下载新版本安装包，进度交给 "receiver"（结果码 8344），开始和结束发本地广播 "downloadComplete"
 */
public class DownLoadService extends IntentService {

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("download_url");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.sendBroadcast(new Intent("downloadComplete").putExtra("downloadState", 0));
        // Built before the request so both the success and the failure paths send it.
        Intent complete = new Intent("downloadComplete").putExtra("downloadState", 1);
        File file = new File(getExternalFilesDir(null), "update.apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx reply or a missing body jumps to the catch and is reported as failure.
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("download failed: " + response.code());
            }
            long total = body.contentLength();
            long read = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    read += len;
                    // read * 100 stays in long; for example total 2000 and read 1234 give 61. An
                    // unknown length of -1 keeps progress at 0.
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    // Starting from -1 makes the first chunk always report, and the rest report
                    // only when the percentage changes.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        Bundle bundle = new Bundle();
                        bundle.putInt("progress", progress);
                        receiver.send(8344, bundle);
                    }
                }
            }
            // Reached only after the whole body has been written and both streams closed.
            complete.putExtra("downloadSuc", true).putExtra("downloadFile", file.getAbsolutePath());
        } catch (Exception e) {
            // Any exception, from the request, the stream or the file, reports failure without a
            // path.
            complete.putExtra("downloadSuc", false);
        }
        manager.sendBroadcast(complete);
    }
}
