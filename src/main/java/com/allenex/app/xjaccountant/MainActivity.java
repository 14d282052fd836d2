/*
 * Drives the home screen. On first launch a non-cancelable privacy dialog must be accepted before
 * anything loads; after that the presenter fetches banner photos and sends the installed version
 * name for an update check. Each of five tiles needs a login, and without one it opens an H5 login
 * page. After login a tile records its number in position and asks the presenter for the user's
 * status. indexSuccess combines that status with position to open an H5 page, show a toast or
 * dialog, or make a second status request whose callback picks the page. The side drawer opens
 * only from the menu button, and two back presses within two seconds close the screen.
 */
package com.allenex.app.xjaccountant;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.app.xjaccountant.bean.IndexCodeBean;
import com.allenex.app.xjaccountant.bean.MainBannerListBean;
import com.allenex.app.xjaccountant.bean.UpdateBean;
import com.allenex.app.xjaccountant.fragment.MsgFragment;
import com.allenex.app.xjaccountant.http.MainApiService;
import com.allenex.app.xjaccountant.utils.MyPreferences;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.MainBannerView;
import com.allenex.app.xjaccountant.view.MainMenuView;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.base_module.widget.CenterDialog;

import java.util.HashMap;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route instead
 * of by class.
 */
@Route(path = "/app/mainActivity")
public class MainActivity extends BaseMvpActivity<MainPresenter, MainContract.MainView> implements MainContract.MainView {

    private DrawerLayout app_dl_MainActivity;
    private MainBannerView bannerView;
    private ImageView app_iv_menu_MainActivity;
    private MainMenuView app_mm_MainActivity;
    private RelativeLayout app_rl_collect_MainActivity;
    private RelativeLayout app_rl_change_MainActivity;
    private RelativeLayout app_rl_turn_MainActivity;
    private RelativeLayout app_rl_refer_MainActivity;
    private RelativeLayout app_rl_convert_MainActivity;
    private View app_view_redPoint_MainActivity;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_main;
    }

    /**
     * Which tile started the pending status request: 0 before any tap, then 1 collect, 2 change, 3
     * turn, 4 refer and 5 convert, as set by the handlers in initView. indexSuccess reads it when
     * the response arrives, so a later tap changes the target of an earlier request still in
     * flight.
     */
    private int position = 0;

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default window animation with a fade for this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Holds the privacy dialog while it is shown. Both buttons set it back to null after
     * dismissing, which lets privacy() build a fresh dialog next time.
     */
    private Dialog dialog;

    /**
     * Shows the privacy agreement dialog unless one is already showing. Agreeing stores the
     * consent flag, so initData skips the dialog on later launches, and then runs the same banner
     * and version-check startup as initData. Declining finishes the activity, so the screen cannot
     * be used without consent.
     */
    private void privacy() {
        if (null == dialog || !dialog.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.app_dialog_privacy, null);
            BaseTextView appTvOnePrivacy = view.findViewById(R.id.app_tv_one_privacy);
            appTvOnePrivacy.setText("兵团会计用户协议及隐私政策");
            setColorAndOnClick((BaseTextView) view.findViewById(R.id.app_tv_two_privacy));
            ButtonUtils.setClickListener((BaseTextView) view.findViewById(R.id.app_tv_sure_privacy), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog = null;
                    MyPreferences.getInstance(getApplicationContext()).setAgreePrivacyAgreement(true);
                    mPresenter.findPBannerPhotos();
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    //当前应用的版本名称
                    String versionName = packageInfo.versionName;
                    // Request body for the update check: the installed version name plus a fixed
                    // app type of "1", identical to the body built in initData.
                    HashMap<String, String> pVersion = new HashMap<>();
                    pVersion.put("versionNumber", versionName);
                    pVersion.put("appType", "1");
                    //检测版本更新
                    mPresenter.pVersion(pVersion);
                }
            });
            ButtonUtils.setClickListener((BaseTextView) view.findViewById(R.id.app_tv_cancle_privacy), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    dialog = null;
                    finish();
                }
            });
            // Touch-outside and the back key are both disabled, so the only way out of the dialog
            // is one of its two buttons.
            dialog = new Dialog(this, R.style.loading_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * Builds the agreement text with two clickable ranges. Each range opens ProtocolActivity,
     * passing a relative page path under "message" and a title. The ranges 79–85 and 86–92 are
     * fixed character offsets into the appended text, so any change to the wording must move them
     * too, or the links and colors land on the wrong characters.
     */
    private void setColorAndOnClick(BaseTextView tv_content) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("        我们非常重视您的个人信息和隐私保护，并采取了有效的必要措施对您的信息进行了保护。为了更好地保障您的个人权益，在您使用兵团会计前，请务必审慎阅读《用户协议》及《隐私政策》内的所有条款。尤其是：我们对您的个人信息的收集、保存、使用提供保护等规则条款，以及您的用户权利等。\n" +
                "        您点击“同意”的行为即表示您已阅读完毕并同意以上协议和政策的全部内容。");

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, ProtocolActivity.class);
                intent.putExtra("message", "apmstatic/person/ydd/兵团会计用户协议.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(MainActivity.this, ProtocolActivity.class);
                intent.putExtra("message", "apmstatic/person/ydd/兵团会计用户隐私政策.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a range out of the link.
        spannableStringBuilder.setSpan(clickableSpan, 79, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan1, 86, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableStringBuilder);
        //去为下划线
        NoUnderlineSpan span1 = new NoUnderlineSpan();
        NoUnderlineSpan span2 = new NoUnderlineSpan();
        // Covers the same two ranges so the links do not show the default ClickableSpan underline.
        spannableStringBuilder.setSpan(span1, 79, 85, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2, 86, 92, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#486F9F"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#486F9F"));
        spannableStringBuilder.setSpan(colorSpan1, 79, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, 86, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加点击拾取事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableStringBuilder);
    }

    //重写人部分字体下划线的类
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }


    /**
     * Looks up the views and wires the menu button and the five tiles. Every tile handler follows
     * one pattern: without a login it opens the H5 login page and stops. Otherwise it stores its
     * number in position and calls index with the saved user id and ID number, leaving the routing
     * to indexSuccess.
     */
    @Override
    public void initView() {
        app_dl_MainActivity = findViewById(R.id.app_dl_MainActivity);
        bannerView = findViewById(R.id.app_bv_MainActivity);
        app_iv_menu_MainActivity = findViewById(R.id.app_iv_menu_MainActivity);
        app_view_redPoint_MainActivity = findViewById(R.id.app_view_redPoint_MainActivity);
        app_mm_MainActivity = findViewById(R.id.app_mm_MainActivity);
        app_rl_collect_MainActivity = findViewById(R.id.app_rl_collect_MainActivity);
        app_rl_change_MainActivity = findViewById(R.id.app_rl_change_MainActivity);
        app_rl_turn_MainActivity = findViewById(R.id.app_rl_turn_MainActivity);
        app_rl_refer_MainActivity = findViewById(R.id.app_rl_refer_MainActivity);
        app_rl_convert_MainActivity = findViewById(R.id.app_rl_convert_MainActivity);

        ButtonUtils.setClickListener(app_iv_menu_MainActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawLayout();
            }
        });

        //信息采集
        ButtonUtils.setClickListener(app_rl_collect_MainActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseSp.getInstance().isLogin()) {
                    //去登录
                    goLogin();
                    return;
                }
                // Must be set before index is called, because indexSuccess reads it to choose the
                // destination.
                position = 1;
                mPresenter.index(BaseSp.getInstance().getUserId(), BaseSp.getInstance().getIDNumber());
            }
        });
        //信息变更
        ButtonUtils.setClickListener(app_rl_change_MainActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseSp.getInstance().isLogin()) {
                    //去登录
                    goLogin();
                    return;
                }
                position = 2;
                mPresenter.index(BaseSp.getInstance().getUserId(), BaseSp.getInstance().getIDNumber());
            }
        });
        //人员转出
        ButtonUtils.setClickListener(app_rl_turn_MainActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseSp.getInstance().isLogin()) {
                    //去登录
                    goLogin();
                    return;
                }
                position = 3;
                mPresenter.index(BaseSp.getInstance().getUserId(), BaseSp.getInstance().getIDNumber());
            }
        });
        //兵团人员调入
        ButtonUtils.setClickListener(app_rl_refer_MainActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseSp.getInstance().isLogin()) {
                    //去登录
                    goLogin();
                    return;
                }
                position = 4;
                mPresenter.index(BaseSp.getInstance().getUserId(), BaseSp.getInstance().getIDNumber());
            }
        });
        //学分转换
        ButtonUtils.setClickListener(app_rl_convert_MainActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BaseSp.getInstance().isLogin()) {
                    //去登录
                    goLogin();
                    return;
                }
                position = 5;
                mPresenter.index(BaseSp.getInstance().getUserId(), BaseSp.getInstance().getIDNumber());
            }
        });
    }

    /**
     * Rebinds the drawer header with the stored head image and name on every return, so a login or
     * logout done in another screen shows up here. An open drawer is closed so the screen comes
     * back in its default state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        app_mm_MainActivity.bindData(this, BaseSp.getInstance().getUserHeadImage(), BaseSp.getInstance().getUserName());
        if (app_dl_MainActivity.isDrawerOpen(GravityCompat.START)) {
            colseDrawLayout();
        }
    }

    /**
     * Locking the drawer closed disables the edge swipe, so openDrawer from the menu button is the
     * only way in. The startup network calls wait for privacy consent: with no stored consent,
     * only the dialog is shown.
     */
    @Override
    public void initData() {
        //不允许手势滑动
        app_dl_MainActivity.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (!MyPreferences.getInstance(getApplicationContext()).hasAgreePrivacyAgreement()) {
            privacy();
        } else {
            mPresenter.findPBannerPhotos();
            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            //当前应用的版本名称
            String versionName = packageInfo.versionName;
            // Same version-check body as the one built after consent in privacy().
            HashMap<String, String> pVersion = new HashMap<>();
            pVersion.put("versionNumber", versionName);
            pVersion.put("appType", "1");
            //检测版本更新
            mPresenter.pVersion(pVersion);
        }

    }

    /**
     * 获取banner图
     *
     * @param data
     */
    @Override
    public void findPBannerPhotosSuccess(MainBannerListBean data) {

        bannerView.bindData(data.getPhoto());
    }

    /**
     * 获取服务器版本信息
     *
     * @param data
     */
    @Override
    public void pVersionSuccess(BaseBean<UpdateBean> data) {
        // Acts only when the result code is 1 and the body's isUpdate is 1. An isForce of 1 opens
        // the update screen in forced mode and any other value in optional mode, with the same
        // content text and download URL either way. Every other case does nothing.
        if (data.getResult().getCode() == 1) {
            if (data.getBody().getIsUpdate() == 1) {
                if (data.getBody().getIsForce() == 1) {
                    //强制更新
                    RouterUtils.goVersionUpdate(true, data.getBody().getContent(), data.getBody().getAppUrl());
                } else {
                    //非强制更新
                    RouterUtils.goVersionUpdate(false, data.getBody().getContent(), data.getBody().getAppUrl());
                }
            }
        }
    }

    @Override
    public void indexSuccess(BaseBean<IndexCodeBean> data) {
        // Routes on the result code: 1 is success, 401 clears the login, and 0 toasts the server
        // message. For code 1 it also routes on the body status combined with position. For
        // example, status 1 with position 4 opens the archivesInfo page, while status 1 with
        // position 2 makes a findByTransferinfo request whose callback decides the page.
        if (data.getResult().getCode() == 1) {
            switch (data.getBody().getStatus()){
                // Status 0: only the collection tile may proceed, to the collection notice page;
                // every other tile gets a toast asking to finish collection first.
                case 0:
                    if (position == 1) {
                        Intent intent = new Intent(MainActivity.this, SubjectDetailActivity.class);
                        intent.putExtra("url", "https://accounting.example:8888/h5/archivesCollec/notice");
                        startActivity(intent);
                    } else {
                        Utils.commonToast("您尚未完成新疆生产建设兵团会计人员信息采集，请先完成信息采集！");
                    }
                    break;
                // Status 1: the collection tile gets a toast, tiles 2 and 3 need a second status
                // check before any page opens, and tiles 4 and 5 open their pages directly.
                case 1:
                    if (position == 1) {
                        Utils.commonToast("您已完成信息采集，如需修改，请点击信息变更");
                    } else if (position == 2) {
                        mPresenter.findByTransferinfo(BaseSp.getInstance().getUserId(), BaseSp.getInstance().getIDNumber());
                    } else if (position == 3) {
                        mPresenter.findByinfoChange(BaseSp.getInstance().getUserId(), BaseSp.getInstance().getIDNumber());
                    } else if (position == 4) {
                        Intent intent = new Intent(MainActivity.this, SubjectDetailActivity.class);
                        intent.putExtra("url", "https://accounting.example:8888/h5/archivesInfo");
                        startActivity(intent);
                    } else if (position == 5) {
                        Intent intent = new Intent(MainActivity.this, SubjectDetailActivity.class);
                        intent.putExtra("url", "https://accounting.example:8888/h5/scoreConvert/apply");
                        startActivity(intent);
                    }
                    break;
                // Statuses 2 and -1 share one branch: the collection tile shows its progress page
                // and the other tiles are blocked with a toast.
                case 2:
                case -1:
                    if (position == 1) {
                        Intent intent = new Intent(MainActivity.this, SubjectDetailActivity.class);
                        intent.putExtra("url", "https://accounting.example:8888/h5/archivesCollec/progress");
                        startActivity(intent);
                    } else {
                        Utils.commonToast("您的会计人员信息正在审核或审核未通过，请先完成信息采集！");
                    }
                    break;
                // Statuses 3 to 7 ignore position. Statuses 3 and 7 show the server message, as a
                // toast and as a dialog; 4 and 6 open transfer-in pages; 5 shows a fixed toast. A
                // status not listed does nothing.
                case 3:
                    Utils.commonToast(data.getBody().getMsg());
                    break;
                case 4:
                    Intent intent2 = new Intent(MainActivity.this, SubjectDetailActivity.class);
                    intent2.putExtra("url", "https://accounting.example:8888/h5/archivesIn/progress");
                    startActivity(intent2);
                    break;
                case 5:
                    Utils.commonToast("您已放弃调转，本次调转流程结束。如需其他操作请前往调出地系统进行操作");
                    break;
                case 6:
                    Intent intent3 = new Intent(MainActivity.this, SubjectDetailActivity.class);
                    intent3.putExtra("url", "https://accounting.example:8888/h5/archivesIn/home");
                    startActivity(intent3);
                    break;
                case 7:
                    showAlertDialog(data.getBody().getMsg());
                    break;
            }
        } else if (data.getResult().getCode() == 401) {
            // The stored user id, ID number and name are set to empty strings, and the drawer
            // header is rebound to show the emptied name.
            Utils.commonToast(data.getResult().getMsg());
            BaseSp.getInstance().setUserId("");
            BaseSp.getInstance().setIDNumber("");
            BaseSp.getInstance().setUserName("");
            app_mm_MainActivity.bindData(this, BaseSp.getInstance().getUserHeadImage(), BaseSp.getInstance().getUserName());
        } else if (data.getResult().getCode() == 0) {
            Utils.commonToast(data.getResult().getMsg());
        }
    }

    /**
     * Reached from indexSuccess when status is 1 and position is 3. Status 0 or 1 opens the
     * transfer-out submit page, 2 toasts that other information is being changed, and 3 shows the
     * server message in a dialog. Any result code other than 1 gives a generic retry toast.
     */
    @Override
    public void findByinfoChangeSuccess(BaseBean<IndexCodeBean> data) {
        if (data.getResult().getCode() == 1) {
            if (data.getBody().getStatus() == 0 || data.getBody().getStatus() == 1) {
                Intent intent2 = new Intent(MainActivity.this, SubjectDetailActivity.class);
                intent2.putExtra("url", "https://accounting.example:8888/h5/archivesOut/submit");
                startActivity(intent2);
            }else if(data.getBody().getStatus() == 2){
                Utils.commonToast("其他信息正在变更，暂时不能人员调转");
            }else if(data.getBody().getStatus() == 3){
               showAlertDialog(data.getBody().getMsg());
            }
        } else {
            Utils.commonToast("服务异常，稍后重试！");
        }
    }

    /**
     * Reached from indexSuccess when status is 1 and position is 2. Here status 1 opens the change
     * application page, 0 toasts that a transfer is in progress, and 2 shows the server message in
     * a dialog. The status numbers mean different things than in findByinfoChangeSuccess.
     */
    @Override
    public void findByTransferinfoSuccess(BaseBean<IndexCodeBean> data) {
        if (data.getResult().getCode() == 1) {
            if (data.getBody().getStatus() == 1) {
                Intent intent = new Intent(MainActivity.this, SubjectDetailActivity.class);
                intent.putExtra("url", "https://accounting.example:8888/h5/archivesChange/apply");
                startActivity(intent);
            } else if (data.getBody().getStatus() == 0) {
                Utils.commonToast("人员调转正在处理中，暂时不能变更其他信息");
            } else if (data.getBody().getStatus() == 2) {
                showAlertDialog(data.getBody().getMsg());
            }
        } else {
            Utils.commonToast("服务异常，稍后重试！");
        }
    }


    @Nullable
    @Override
    protected MainPresenter initPresenter() {
        // The presenter gets a MainApiService created from the shared Retrofit instance in
        // OkHttpUtils.
        return new MainPresenter(OkHttpUtils.getRetrofit().create(MainApiService.class));
    }

    /**
     * 打开侧滑菜单
     */
    private void toggleDrawLayout() {
        // Only opens the drawer; closing is done by colseDrawLayout.
        app_dl_MainActivity.openDrawer(GravityCompat.START);
    }

    /**
     * 关闭侧滑菜单
     */
    public void colseDrawLayout() {
        app_dl_MainActivity.closeDrawer(GravityCompat.START);
    }

    /**
     * 去登录
     */
    private void goLogin() {
        // Login happens in an H5 page shown by SubjectDetailActivity, not in a native screen.
        Intent intent = new Intent(MainActivity.this, SubjectDetailActivity.class);
        intent.putExtra("url", "https://accounting.example:8888/h5/login");
        startActivity(intent);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than 2000 ms later and only shows the toast.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                //大于2000ms则认为是误操作，使用Toast进行提示
                showToast("再按一次退出应用程序");
                //并记录下本次点击“返回键”的时刻，以便下次进行判断
                mExitTime = System.currentTimeMillis();
            } else {
                //小于2000ms则认为是用户确实希望退出程序，关闭当前页面
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs for this
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows msg in a MsgFragment inside a centered dialog tagged "CenterDialog". It is used for
     * the server messages in indexSuccess and in both follow-up status checks.
     */
    private void showAlertDialog(String msg) {
        CenterDialog dialog = new CenterDialog();
        MsgFragment fragment = MsgFragment.getInstance(msg);
        fragment.setOnClickIKnowListener(new MsgFragment.OnClickIKnowListener() {
            @Override
            public void onClickIKnowListener(View view) {

            }
        });
        dialog.setFragment(fragment);
        dialog.show(getSupportFragmentManager(), "CenterDialog");
    }
}
