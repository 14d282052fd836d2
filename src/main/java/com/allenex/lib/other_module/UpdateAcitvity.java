/*
 * Shows an update prompt configured from intent extras: a force flag, the update description and
 * the download URL. Tapping update starts DownLoadService with that URL and a result receiver that
 * reports progress. A local "downloadComplete" broadcast then drives the bottom panels: state 0
 * shows the in-progress panel, a successful state 1 installs the downloaded APK and a failed one
 * shows the retry panel. On Android O and later, installing first needs the install-packages
 * permission, with the unknown-sources settings screen as a fallback; both paths use request code
 * 100. In force mode there is no cancel button and the back key is swallowed.
 */
package com.allenex.lib.other_module;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.base_module.core.BaseActivity;
import com.allenex.lib.base_module.view.BaseTextView;

import java.io.File;

/**
 * description ：更新弹窗
 */
@Route(path = "/other/versionUpdate_activity")
public class UpdateAcitvity extends BaseActivity{

    /**
     * Read from the extras in initData. It selects the button set, the first visible panel and
     * whether the back key is ignored.
     */
    private boolean isForceUpdate;//是否强制升级
    /**
     * Set only by a successful download broadcast. The permission and settings callbacks reuse it
     * after the receiver has returned.
     */
    private String apkFilePath;
    private String updateContent;
    private String updateUrl;
    /**
     * The four bottom areas are set up by decorateViewByData for the initial choice and toggled by
     * the download receiver afterwards.
     */
    private RelativeLayout bottom1;//取消升级
    private RelativeLayout bottom2;//强制升级
    private RelativeLayout bottom3;//升级中
    private RelativeLayout bottom4;//下载失败
    private BaseTextView updateContentTxt;
    private BaseTextView progressTxt;

    private BaseTextView cancelUpdateBtn;
    private BaseTextView forceUpdateBtn;
    private BaseTextView downloadAgainBtn;
    private BroadcastReceiver localReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.update_info;
    }

    /**
     * downloadAgainBtn is looked up here, but its listener is set in addOnClick. This lookup must
     * therefore have run before initData, or that call hits a null reference.
     */
    @Override
    public void initView() {
        bottom1 = (RelativeLayout) findViewById(R.id.areabtm1);
        bottom2 = (RelativeLayout) findViewById(R.id.areabtm2);
        bottom3 = (RelativeLayout) findViewById(R.id.areabtm3);
        bottom4 = (RelativeLayout) findViewById(R.id.areabtm4);
        updateContentTxt = (BaseTextView) findViewById(R.id.update_intro);
        progressTxt = (BaseTextView) findViewById(R.id.progressTxt);
        downloadAgainBtn = (BaseTextView) findViewById(R.id.downloadAgain);


        // Stretches the window to full width and height and drops the fullscreen flag, so the
        // status bar stays visible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so a forced update cannot be dismissed.
        // Otherwise the press goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            if (isForceUpdate)
                return true;
            else
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        Intent intent =getIntent();
        isForceUpdate = intent.getBooleanExtra("isForceUpdate",false);
        updateContent = intent.getStringExtra("updateContent");
        updateUrl = intent.getStringExtra("updateUrl");


        // Both calls read isForceUpdate, so the extras must be read before them.
        addOnClick();
        decorateViewByData();

        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent && intent.getAction().equals("downloadComplete")) {
                    // A missing state extra defaults to 0 and is treated as downloading, which
                    // hides every panel except the in-progress one.
                    int downloadState = intent.getIntExtra("downloadState", 0);
                    if (downloadState == 0) {
                        bottom1.setVisibility(View.GONE);
                        bottom2.setVisibility(View.GONE);
                        bottom3.setVisibility(View.VISIBLE);
                        bottom4.setVisibility(View.GONE);
                    } else if (downloadState == 1) {
                        // A missing success flag defaults to true, so only an explicit false shows
                        // the retry panel.
                        if (intent.getBooleanExtra("downloadSuc", true)) {
                            apkFilePath = intent.getStringExtra("downloadFile");
                            // From Android O an APK can be installed only with the
                            // install-packages permission. Without it, the permission is requested
                            // with code 100 and the install continues in
                            // onRequestPermissionsResult.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                                if (haveInstallPermission) {
                                    install(apkFilePath);
                                } else {
                                    ActivityCompat.requestPermissions(UpdateAcitvity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 100);
                                }
                            } else {
                                install(apkFilePath);
                            }
                        } else {
                            // Swaps the progress panel for the retry panel, whose button starts
                            // the download again.
                            bottom3.setVisibility(View.GONE);
                            bottom4.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("downloadComplete");
        // Registered on the local broadcast manager with the application context; onDestroy
        // unregisters it with the same manager and context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(localReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(localReceiver);
    }

    public void decorateViewByData(){

        updateContentTxt.setText(updateContent);
        bottom3.setVisibility(View.GONE);
        bottom4.setVisibility(View.GONE);


        if (isForceUpdate) {
            bottom1.setVisibility(View.GONE);
            bottom2.setVisibility(View.VISIBLE);
        } else {
            bottom1.setVisibility(View.VISIBLE);
            bottom2.setVisibility(View.GONE);
        }
    }

    /**
     * In force mode only btnUpdate2 is wired and there is no cancel button. Otherwise btnCanel
     * finishes the activity and btnUpdate starts the download. The retry button starts the
     * download in both modes.
     */
    public void addOnClick(){
        if (!isForceUpdate) {
            cancelUpdateBtn =  (BaseTextView) findViewById(R.id.btnCanel);
            forceUpdateBtn = (BaseTextView) findViewById(R.id.btnUpdate);
        }else {
            forceUpdateBtn = (BaseTextView) findViewById(R.id.btnUpdate2);
            cancelUpdateBtn = null;
        }

        if (cancelUpdateBtn != null) {
            cancelUpdateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelUpdate();
                }
            });
        }


        forceUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceUPdate();
            }
        });

        downloadAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceUPdate();
            }
        });
    }

    public void cancelUpdate() {
        finish();
    }

    /**
     * This runs from click handlers on the main thread, so new Handler() binds the receiver's
     * callbacks to the main looper and they can update progressTxt directly.
     */
    public void forceUPdate() {
        Intent it = new Intent(this, DownLoadService.class);
        it.putExtra("download_url", updateUrl);
        it.putExtra("receiver", new DownloadReceiver(new Handler()));
        startService(it);


    }

    /**
     * Opens the system installer with ACTION_VIEW and the APK MIME type. From Android N it uses a
     * FileProvider content URI with a read grant; earlier versions get a plain file URI.
     */
    private void install(String filePath){
        File apkfile=new File(filePath);
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
            // matches a provider declared for the app whose paths cover the file.
            Uri apkUri = FileProvider.getUriForFile(UpdateAcitvity.this, "com.allenex.app.xjaccountant.fileProvider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // setFlags replaces all flags, so NEW_TASK is set again before the read grant is
            // added.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            startActivity(intent);
            // Before Android N, the app's own process is killed right after the installer is
            // launched.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Code 100 here is the request from the settings screen opened in onRequestPermissionsResult.
     * The path check skips the install when no download has finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the unknown-sources settings: installs only once the user has allowed it.
        if(requestCode == 100){
            if(!TextUtils.isEmpty(apkFilePath) && getPackageManager().canRequestPackageInstalls())
                install(apkFilePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made by the download receiver. An empty result array, as
        // when the request is cancelled, counts as a denial and also leads to the settings screen.
        if(requestCode == 100){
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                install(apkFilePath);
            }else {
                // In this task, so that its result comes when the user is back.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent,100);
            }
        }
    }

    /**
     * Receives progress reports from DownLoadService on the handler given at construction.
     */
    private class DownloadReceiver extends ResultReceiver{

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Only result code 8344 is acted on; any other code is ignored.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // download progress update
            if (resultCode == 8344) {
                int progress = resultData.getInt("progress");
                // A progress of 100 switches to the install-starting text and any other value
                // shows the downloading text, so no percentage is displayed.
                if (progress == 100) {
                    progressTxt.setText("安装启动中,请稍后...");
                }else {
                    progressTxt.setText("下载中,请稍后...");
                }
            }

        }
    }

    @Override
    protected boolean isShowToolBar() {
        // Hides the base activity's toolbar, so the layout alone forms the prompt.
        return false;
    }
}
