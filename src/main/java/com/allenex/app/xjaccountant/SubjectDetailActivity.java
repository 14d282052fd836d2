/*
 * Shows a web page from the launching intent's "url" extra in a WebView, copies each page title
 * into a header text view, and sends back actions through the page history before closing the
 * screen. When the page asks for a file, the chooser callback is kept in a field and storage and
 * camera permissions are checked on newer platforms. A bottom dialog then opens, and
 * onActivityResult later hands the chosen image's Uri, or null, back to the page and clears the
 * field. Pages whose host matches one fixed name also get a JavaScript bridge named "android" that
 * reads and rewrites the stored user fields in BaseSp.
 */
package com.allenex.app.xjaccountant;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.bean.LoginBean;
import com.allenex.app.xjaccountant.utils.GlideImageLoader;
import com.allenex.app.xjaccountant.utils.PermissionUtils;
import com.allenex.lib.base_module.core.BaseEmptyViewActivity;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.convert_module.fragment.NoWheelBottomDialogFragment;
import com.allenex.lib.convert_module.widgets.BottomDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;

public class SubjectDetailActivity extends BaseEmptyViewActivity {
    private String url;
    private WebView webView;
    private static final int PERMISSON_REQUESTCODE = 0;
    private NoWheelBottomDialogFragment instance;
    private BaseTextView app_tv_back_subjectActivity;
    private BaseTextView app_tv_close_subjectActivity;
    private BaseTextView app_tv_title_subjectActivity;
    /**
     * Pending chooser callback from the page. Every path that answers it passes a Uri array or
     * null and then sets the field to null, so one chooser request is answered once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * The same array is checked before the picker opens and checked again when the permission
     * result comes back.
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void initView() {
        webView = findViewById(R.id.app_web_subjectActivity);
        app_tv_back_subjectActivity = findViewById(R.id.app_tv_back_subjectActivity);
        app_tv_close_subjectActivity = findViewById(R.id.app_tv_close_subjectActivity);
        app_tv_title_subjectActivity = findViewById(R.id.app_tv_title_subjectActivity);
    }

    @Override
    public void initData() {
        // Built once from the stored user fields, with the token holding the stored user id.
        // getUserInfo returns this fixed JSON, so later changes to BaseSp during this screen don't
        // show up in it.
        LoginBean loginBean = new LoginBean();
        loginBean.setToken(BaseSp.getInstance().getUserId());
        loginBean.setIdCard(BaseSp.getInstance().getIDNumber());
        loginBean.setName(BaseSp.getInstance().getUserName());
        final String jsonString = JSON.toJSONString(loginBean);
        url = getIntent().getStringExtra("url");
        Log.e("TAG", "url----" + url);
        // 设置滚动条显示
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        // 设置图片加载
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // 设置解码格式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 设置javascript可以打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 本地文件不可跨源访问
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // app数据本地持久化存储
        webView.getSettings().setDomStorageEnabled(true);
        // Sets the whole user-agent string, so pages see this fixed value instead of the WebView
        // default.
        webView.getSettings().setUserAgentString("Android_xjbt");
        webView.getSettings().setUseWideViewPort(true);
        // Mixed content settings exist only from Lollipop on; with NEVER_ALLOW an HTTPS page
        // cannot load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书校验失败时不加载页面
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the WebView reports replaces the header text, so moving between pages
                // updates it.
                app_tv_title_subjectActivity.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored before either branch, because the picker result or a refusal answers it
                // later from another callback.
                mUploadCallbackAboveL = filePathCallback;
                //是否有这个权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    checkPermissions(needPermissions);
                } else {
                    takePhoto();
                }
                // Returning true tells the WebView the app will answer filePathCallback itself.
                return true;
            }
        });
        // Enabled before loadUrl so scripts on the first page run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // 供js调用的接口
        Object object = new Object() {
            @JavascriptInterface
            public String getUserInfo() {
                return jsonString;
            }

            @JavascriptInterface
            public void returnHomePage() {
                finish();
            }

            @JavascriptInterface
            public void logout() {
                // Sets the three stored user fields to empty strings before closing.
                BaseSp.getInstance().setUserId("");
                BaseSp.getInstance().setIDNumber("");
                BaseSp.getInstance().setUserName("");
                finish();
            }

            @JavascriptInterface
            public void setUserInfo(String s) {
                // A null or empty string is ignored and the screen stays open.
                if (!TextUtils.isEmpty(s)) {
                    LoginBean loginBean = JSON.parseObject(s, LoginBean.class);
                    // The page's session token is stored as the user id, which initData reads back
                    // as the token the next time this screen opens.
                    BaseSp.getInstance().setUserId(loginBean.getAppSsoSessionToken());
                    BaseSp.getInstance().setIDNumber(loginBean.getIdCard());
                    BaseSp.getInstance().setUserName(loginBean.getName());
                    finish();
                }
            }
        };
        // 只有会计业务页面（accounting.example）可用用户信息接口
        if ("accounting.example".equals(Uri.parse(url).getHost())) {
            webView.addJavascriptInterface(object, "android");//映射到js的android对象
        }
        ButtonUtils.setClickListener(app_tv_back_subjectActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through page history first and closes the screen only when none is
                // left; onKeyDown and the home item do the same.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        ButtonUtils.setClickListener(app_tv_close_subjectActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the picker when PermissionUtils reports the permissions held; after either kind of
     * refusal it requests them again, and the outcome arrives in onRequestPermissionsResult. Any
     * Throwable from the check is caught and dropped.
     */
    private void checkPermissions(final String... permissions) {
        try {
            PermissionUtils.checkMorePermissions(this, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    takePhoto();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestMorePermissions(SubjectDetailActivity.this, permissions, PERMISSON_REQUESTCODE);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    PermissionUtils.requestMorePermissions(SubjectDetailActivity.this, permissions, PERMISSON_REQUESTCODE);
                }
            });
        } catch (Throwable e) {
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled, and the result is judged against needPermissions
        // rather than the arrays passed in.
        if (requestCode == PERMISSON_REQUESTCODE) {
            PermissionUtils.onRequestMorePermissionsResult(this, needPermissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            takePhoto();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // A plain refusal shows a toast and answers the page with null, the
                            // WebView's cancel value, so the page can ask for a file again.
                            Toast.makeText(SubjectDetailActivity.this, "请开启相关权限，保证功能正常使用", Toast.LENGTH_SHORT).show();
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            // A refusal marked don't-ask-again points the user to the app settings
                            // dialog, and the page gets null as well.
                            PermissionUtils.showToAppSettingDialog(SubjectDetailActivity.this);
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    });
        }
    }

    private void takePhoto() {
        // Sets ImagePicker's shared image loader before the dialog opens.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        BottomDialog bottomDialog = new BottomDialog();
        // Not cancelable, so back presses and outside taps don't dismiss it.
        bottomDialog.setCancelable(false);
        instance = NoWheelBottomDialogFragment.getInstance(50);
        instance.setOnWheelItemSelectedListener(new NoWheelBottomDialogFragment.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemSelectedListener() {
                // This listener answers the page with no file and clears the callback.
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        });
        bottomDialog.setFragment(instance);
        bottomDialog.show(getSupportFragmentManager(), "BottomDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ImagePicker's item result code carries picked images; any other result cancels a
        // waiting chooser.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                // Only the first picked item is sent, as a file Uri, so three picked images still
                // yield a one-element array.
                Uri[] uris = new Uri[]{Uri.fromFile(new File(images.get(0).path))};
                mUploadCallbackAboveL.onReceiveValue(uris);
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            // Cleared so the same request is never answered twice.
            mUploadCallbackAboveL = null;
        } else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            // Consuming the back key keeps the default handling from closing the screen while
            // history remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setStatusBarVisibility(boolean isVisible) {
        //!判断是否显示状态栏，隐藏状态栏
        if (!isVisible) {
            getImmersionBar()
                    .fitsSystemWindows(false)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .init();
        } else {
            //显示状态栏，深色字体
            getImmersionBar()
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimary)
                    .init();
        }
    }

    private void fullScreen() {
        //!当前屏幕竖屏，强制横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            //!当前屏幕横屏，强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    @Override
    protected boolean isShowToolBar() {
        // The base toolbar is turned off because this layout supplies its own back, close and
        // title views.
        return false;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // An empty page replaces the current one before history is cleared and the view
            // destroyed; super.onDestroy runs last.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void userLoginOtherPlace() {
        super.userLoginOtherPlace();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_subjectdetail;
    }
}
