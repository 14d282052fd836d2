/*
 * Drives the exam sign-up home screen by wiring tile clicks, a banner, a notice strip and an
 * embedded list fragment to SignUpPresenter, then reacting to the presenter's callbacks.
 * Registration runs as a chain. A level tile stores the exam type in BaseSp and validUserStatus
 * checks the user. validUserStatusSuccess then shows a tip, routes to status or payment, or calls
 * getAptitudeInfo, whose answer shows a tip or opens ApplyNoticeActivity. BaseSp is the shared
 * state: the login flag, ID number, exam type, and the exam user id that successLoginSuccess saves
 * on each resume and the aptitude request later reads.
 */
package com.allenex.lib.signup_module;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.utils.StringUtil;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.signup_module.bean.AptitudeAuditBean;
import com.allenex.lib.signup_module.bean.FloatWindowBeanBean;
import com.allenex.lib.signup_module.bean.MainBannerListBean;
import com.allenex.lib.signup_module.bean.SuccessLoginBean;
import com.allenex.lib.signup_module.bean.ValidUserStatusBean;
import com.allenex.lib.signup_module.fragment.SignUpListFragment;
import com.allenex.lib.signup_module.http.SignUpHomeApiService;
import com.allenex.lib.signup_module.utils.GlideUtils;
import com.allenex.lib.signup_module.view.ScrollTextView;
import com.stx.xhb.xbanner.XBanner;

/**
 * Registered with ARouter under this path, so other modules can open the screen through the router
 * rather than by class.
 */
@Route(path = "/signup/signupHomeActivity")
public class SignUpActivity extends BaseMvpActivity<SignUpPresenter, SignUpContract.SignUpView> implements SignUpContract.SignUpView, View.OnClickListener {

    private XBanner mainBannerView;
    private RelativeLayout signup_rl_primaryapply_SignUpActivity;
    private RelativeLayout signup_rl_middleapply_SignUpActivity;
    private RelativeLayout signup_rl_highapply_SignUpActivity;
    private RelativeLayout signup_rl_ordermaterials_SignUpActivity;
    private RelativeLayout signup_rl_myorder_SignUpActivity;
    private RelativeLayout signup_rl_applystatus_SignUpActivity;
    private RelativeLayout signup_rl_consultphone_SignUpActivity;
    private RelativeLayout signup_rl_zhengding_SignUpActivity;
    private LinearLayout signup_ll_baywindow_SignUpActivity;
    private ScrollTextView scroll;
    /**
     * Found or created in initView and refreshed on every onResume.
     */
    private SignUpListFragment signUpListFragment;
    /**
     * Holds the single tip dialog. When it is null or not showing, showTipDialog may build a new
     * one, and the confirm button resets it to null.
     */
    private Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.signup_activity_signuphome;
    }

    @Override
    public void initView() {
        setToolBarTitle("考试报名");
        mainBannerView = findViewById(R.id.signup_banner_SignUpActivity);//banner
        signup_rl_primaryapply_SignUpActivity = findViewById(R.id.signup_rl_primaryapply_SignUpActivity);//初级报名
        signup_rl_middleapply_SignUpActivity = findViewById(R.id.signup_rl_middleapply_SignUpActivity);//中级报名
        signup_rl_highapply_SignUpActivity = findViewById(R.id.signup_rl_highapply_SignUpActivity);//高级报名
        signup_rl_ordermaterials_SignUpActivity = findViewById(R.id.signup_rl_ordermaterials_SignUpActivity);
        signup_rl_myorder_SignUpActivity = findViewById(R.id.signup_rl_myorder_SignUpActivity);//我的订单
        signup_rl_applystatus_SignUpActivity = findViewById(R.id.signup_rl_applystatus_SignUpActivity);//报名状态
        signup_rl_consultphone_SignUpActivity = findViewById(R.id.signup_rl_consultphone_SignUpActivity);//咨询热线
        signup_rl_zhengding_SignUpActivity = findViewById(R.id.signup_rl_zhengding_SignUpActivity);
        signup_ll_baywindow_SignUpActivity = findViewById(R.id.signup_ll_baywindow_SignUpActivity);
        scroll = (ScrollTextView) findViewById(R.id.scroll);

        // Each tile reports to onClick on this activity, which branches on the view id.
        ButtonUtils.setClickListener(signup_rl_primaryapply_SignUpActivity, this);
        ButtonUtils.setClickListener(signup_rl_middleapply_SignUpActivity, this);
        ButtonUtils.setClickListener(signup_rl_highapply_SignUpActivity, this);
        ButtonUtils.setClickListener(signup_rl_ordermaterials_SignUpActivity, this);
        ButtonUtils.setClickListener(signup_rl_myorder_SignUpActivity, this);
        ButtonUtils.setClickListener(signup_rl_applystatus_SignUpActivity, this);
        ButtonUtils.setClickListener(signup_rl_consultphone_SignUpActivity, this);
        ButtonUtils.setClickListener(signup_rl_zhengding_SignUpActivity, this);

        // The fragment must be created here, before the first onResume, because onResume calls
        // autoRefresh on it unconditionally. A recreated screen keeps its restored one.
        signUpListFragment = (SignUpListFragment) getSupportFragmentManager().findFragmentById(R.id.signup_fragment_SignUpActivity);
        if (signUpListFragment == null) {
            signUpListFragment = SignUpListFragment.getInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.signup_fragment_SignUpActivity, signUpListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from login or payment refreshes the list and, for a
        // logged-in user, fetches the exam user id that getAptitudeInfo reads later.
        signUpListFragment.autoRefresh();
        // Only logged-in users send their ID number and user name. The answer stores the exam user
        // id in BaseSp.
        if (BaseSp.getInstance().isLogin()) {
            mPresenter.successLogin(BaseSp.getInstance().getIDNumber(), BaseSp.getInstance().getUserName());
        }
        // The notice strip is requested for everyone, whether logged in or not.
        mPresenter.floatWindow();
    }

    @Override
    public void initData() {
        // Banner photos are requested from initData, unlike the list, login and notice requests,
        // which are made in onResume.
        mPresenter.findPBannerPhotos();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The three level tiles share one pattern. Without a login they open the login screen with
        // argument "1". Otherwise they store exam type "1", "2" or "3" in BaseSp before
        // goValidStatus, which reads that value back.
        if (id == R.id.signup_rl_primaryapply_SignUpActivity) {//初级
            if (!BaseSp.getInstance().isLogin()) {
                RouterUtils.goLoginActivity("1");
                return;
            }
            BaseSp.getInstance().setExamType("1");
            goValidStatus();

        } else if (id == R.id.signup_rl_middleapply_SignUpActivity) {//中级
            if (!BaseSp.getInstance().isLogin()) {
                RouterUtils.goLoginActivity("1");
                return;
            }
            BaseSp.getInstance().setExamType("2");
            goValidStatus();
        } else if (id == R.id.signup_rl_highapply_SignUpActivity) {//高级
            if (!BaseSp.getInstance().isLogin()) {
                RouterUtils.goLoginActivity("1");
                return;
            }
            BaseSp.getInstance().setExamType("3");
            goValidStatus();
        } else if (id == R.id.signup_rl_ordermaterials_SignUpActivity) {
            // Opens an external page in whatever app handles ACTION_VIEW. Like the hotline tile,
            // this needs no login.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://kzp.mof.gov.cn/list_warning_bmds.jsp");
            intent.setData(content_url);
            startActivity(intent);
        } else if (id == R.id.signup_rl_myorder_SignUpActivity) {//我的订单
            if (!BaseSp.getInstance().isLogin()) {
                RouterUtils.goLoginActivity("1");
                return;
            }
            RouterUtils.goMyOrder();
        } else if (id == R.id.signup_rl_applystatus_SignUpActivity) {//报名状态
            if (!BaseSp.getInstance().isLogin()) {
                RouterUtils.goLoginActivity("1");
                return;
            }
            RouterUtils.goEnrollStatus();
        } else if (id == R.id.signup_rl_consultphone_SignUpActivity) {//咨询热线
            RouterUtils.goHotline();
        } else if (id == R.id.signup_rl_zhengding_SignUpActivity) {

        }
    }

    /**
     * Reads both values from BaseSp, so setExamType must run first. The answer arrives in
     * validUserStatusSuccess.
     */
    private void goValidStatus() {
        mPresenter.validUserStatus(BaseSp.getInstance().getIDNumber(), BaseSp.getInstance().getExamType());
    }

    @Nullable
    @Override
    protected SignUpPresenter initPresenter() {
        // Builds the API service from the shared Retrofit instance and hands it to the presenter.
        return new SignUpPresenter(OkHttpSingleUtils.getRetrofit().create(SignUpHomeApiService.class));
    }

    @Override
    public void findPBannerPhotosSuccess(final MainBannerListBean mainBannerListBean) {
        // The banner data and the adapter and click listener below all index the same photo list
        // by position, so image and click lookups stay in step.
        mainBannerView.setData(mainBannerListBean.getPhoto(), null);
        mainBannerView.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                // Each position's image is loaded from that photo's file path.
                GlideUtils.loadImage(SignUpActivity.this, mainBannerListBean.getPhoto().get(position).getFilePath(), (ImageView) view);
            }
        });
        mainBannerView.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                String title = mainBannerListBean.getPhoto().get(position).getNoticeTitle();
                String path = mainBannerListBean.getPhoto().get(position).getPath();
                String content = mainBannerListBean.getPhoto().get(position).getNoticeContent();

                // A detail page opens only if title, path and content are all non-empty. Otherwise
                // the tap does nothing.
                if (!StringUtil.isEmpty(title) && !StringUtil.isEmpty(path) && !StringUtil.isEmpty(content)) {
                    Intent intent = new Intent(SignUpActivity.this.getApplicationContext(), DetailsWebViewActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("path", path);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void successLoginSuccess(SuccessLoginBean bean) {
        // The id is concatenated with an empty string, so it is stored in its text form.
        BaseSp.getInstance().setExamUserId(bean.getUserId() + "");
    }

    @Override
    public void validUserStatusSuccess(ValidUserStatusBean bean) {
        // personOrig is saved before any branch, so every answer updates it, even one that only
        // shows a tip.
        BaseSp.getInstance().setExamExise(bean.getPersonOrig() + "");
        // Branches are tested in order, so code 0 wins over controlStatus. For example, code 1
        // with controlStatus 1 goes to payment, and code 1 with controlStatus 2 falls through to
        // the aptitude check.
        if (bean.getCode() == 0) {
            showTipDialog(bean.getMsg());
        } else if (bean.getControlStatus() == 0) {
            RouterUtils.goEnrollStatus();
        } else if (bean.getControlStatus() == 1) {
            RouterUtils.goPay();//去支付
        } else {//可以报名
            // Uses the exam user id that successLoginSuccess stored, not a value from this
            // response, together with the exam type set by the tapped tile.
            mPresenter.getAptitudeInfo(BaseSp.getInstance().getExamUserId(), BaseSp.getInstance().getExamType());
        }
    }

    @Override
    public void getAptitudeInfoSuccess(AptitudeAuditBean bean) {
        // Only the exact string "N" refuses. Any other value, including null, opens the notice
        // screen.
        if ("N".equals(bean.getIsOk())) {
            showTipDialog(bean.getMsg());
        } else {
            startActivity(new Intent(this, ApplyNoticeActivity.class));
        }
    }

    @Override
    public void floatWindowSuccess(FloatWindowBeanBean bean) {

        // Hidden when the content is null or empty or the status is 0. Any other status with
        // content shows the strip.
        if (TextUtils.isEmpty(bean.getPlainContent()) || bean.getStatus() == 0) {
            signup_ll_baywindow_SignUpActivity.setVisibility(View.GONE);
        } else {
            signup_ll_baywindow_SignUpActivity.setVisibility(View.VISIBLE);
            // Length is measured after replacing &nbsp;, so "a&nbsp;b" counts as 3 characters.
            // Under 40 characters shows static text; 40 or more scrolls. The other field is
            // cleared each time so text from an earlier resume does not remain.
            if (stripHtml(bean.getPlainContent()).length() < 40) {
                scroll.setText(stripHtml(bean.getPlainContent()));
                scroll.setScrollText("");
            } else {
                scroll.setScrollText(stripHtml(bean.getPlainContent()));
                scroll.setText("");
            }
        }


    }

    /**
     * Only &nbsp; entities become spaces, and a null argument throws, so the caller checks for
     * emptiness first.
     */
    public static String stripHtml(String content) {
        return content.replaceAll("&nbsp;", " ");
    }

    private void showTipDialog(String msg) {
        // A new tip is ignored while one is showing, so two refusals in a row show only the first
        // message.
        if (dialog == null || !dialog.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.signup_dialog_tip, null);
            BaseTextView tipMsgView = view.findViewById(R.id.signup_tv_tipmsg);
            BaseTextView sureView = view.findViewById(R.id.signup_tv_sure);
            tipMsgView.setText(msg);
            ButtonUtils.setClickListener(sureView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field lets the next showTipDialog build a fresh dialog.
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog = new Dialog(this, R.style.loading_dialog);
            // Outside touches do not close it. A back-key cancel leaves the field set but not
            // showing, which the check above also accepts.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.show();
        }
    }
}
