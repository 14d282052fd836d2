/*
 * Shows the information-collection status screen: initView looks up a banner and three text views,
 * and initData fires four independent presenter requests, each success callback filling one view.
 * Replies may arrive in any order because no callback reads another's view or any shared state.
 * The banner receives the photo list, and the other three views get a label followed by the reply
 * as JSON text.
 */
package com.allenex.app.xjaccountant;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.bean.LoginStateBean;
import com.allenex.app.xjaccountant.bean.MainBannerListBean;
import com.allenex.app.xjaccountant.bean.MainRedPointBean;
import com.allenex.app.xjaccountant.bean.MessageChangeBean;
import com.allenex.app.xjaccountant.http.MainApiService;
import com.allenex.app.xjaccountant.view.MainBannerView;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;

/**
 * 信息采集状态：广告栏、登录状态、回复状态、信息变更状态
 */
public class InformationCollectionActivity extends BaseMvpActivity<InformationCollectionPresenter, InformationCollectionContract.InformationCollectionView> implements InformationCollectionContract.InformationCollectionView {
    /**
     * Each of these four views is written by one success callback only.
     */
    private MainBannerView app_bv_InformationCollectionActivity;
    private BaseTextView app_tv_status_InformationCollectionActivity;
    private BaseTextView app_tv_reply_InformationCollectionActivity;
    private BaseTextView app_tv_change_InformationCollectionActivity;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_informationcollection;
    }

    @Override
    public void initView() {
        setToolBarTitle("信息采集");
        app_bv_InformationCollectionActivity = findViewById(R.id.app_bv_InformationCollectionActivity);
        app_tv_status_InformationCollectionActivity = findViewById(R.id.app_tv_status_InformationCollectionActivity);
        app_tv_reply_InformationCollectionActivity = findViewById(R.id.app_tv_reply_InformationCollectionActivity);
        app_tv_change_InformationCollectionActivity = findViewById(R.id.app_tv_change_InformationCollectionActivity);
    }

    @Override
    public void initData() {
        mPresenter.findPBannerPhotos();
        // Both this call and getInformationChangeStatusData take 0; the int that comes back in
        // their success callbacks is not used here.
        mPresenter.checkStatus(0);
        mPresenter.findReplyStatus();
        mPresenter.getInformationChangeStatusData(0);
    }

    @Nullable
    @Override
    protected InformationCollectionPresenter initPresenter() {
        return new InformationCollectionPresenter(OkHttpUtils.getRetrofit().create(MainApiService.class));
    }

    @Override
    public void checkStatusSuccess(LoginStateBean loginStateBean, int i) {
        // fastjson serializes the whole bean, so every field shows up without per-field
        // formatting.
        app_tv_status_InformationCollectionActivity.setText("采集状态：" + JSON.toJSONString(loginStateBean));
    }

    @Override
    public void findReplyStatusSuccess(MainRedPointBean mainRedPointBean) {
        app_tv_reply_InformationCollectionActivity.setText("回复状态：" + JSON.toJSONString(mainRedPointBean));
    }

    @Override
    public void findPBannerPhotosSuccess(MainBannerListBean mainBannerListBean) {
        // getPhoto() is called without a null check, so the reply must carry a bean.
        app_bv_InformationCollectionActivity.bindData(mainBannerListBean.getPhoto());
    }

    @Override
    public void getInformationChangeStatusDataSuccess(MessageChangeBean messageChangeBean, int i) {
        app_tv_change_InformationCollectionActivity.setText("变更状态：" + JSON.toJSONString(messageChangeBean));
    }
}
