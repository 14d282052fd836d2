/*
 * Shows the applicant and the chosen subjects with their total, then pays in two server steps.
 * initData sends two independent requests, both keyed by the exam user id and the subject codes
 * kept in BaseSp. The pay button places an order only after selectSubSuccess has stored
 * origPrices. The order number from that reply goes straight to confirmPay with the card number as
 * typed at that moment. The screen closes only on payment status "1".
 */
package com.allenex.lib.savemessage_module;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.savemessage_module.bean.BuyInformationBean;
import com.allenex.lib.savemessage_module.bean.ConfirmPayBean;
import com.allenex.lib.savemessage_module.bean.PayBean;
import com.allenex.lib.savemessage_module.bean.SelectSubBean;
import com.allenex.lib.savemessage_module.http.ConfiemBuyApiService;

/**
 * 确认购买：报考人、所选科目（BaseSp 的 ExamUserId、BKName）与合计，下单后用银行卡号确认支付
 */
@Route(path = "/savemessage/confirmBuyActivity")
public class ConfirmBuyActivity extends BaseMvpActivity<ConfiemBuyPresenter, ConfiemBuyContract.ConfiemBuyView> implements ConfiemBuyContract.ConfiemBuyView {
    private BaseTextView save_tv_info_ConfirmBuyActivity;
    private BaseTextView save_tv_subject_ConfirmBuyActivity;
    private EditText save_et_cardno_ConfirmBuyActivity;
    /**
     * Per-subject prices from selectSub. They are null until that answer arrives, and while null
     * the pay button does nothing.
     */
    private String origPrices;

    @Nullable
    @Override
    protected ConfiemBuyPresenter initPresenter() {
        return new ConfiemBuyPresenter(OkHttpSingleUtils.getRetrofit().create(ConfiemBuyApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.save_activity_confirmbuy;
    }

    @Override
    public void initView() {
        setToolBarTitle("确认购买");
        save_tv_info_ConfirmBuyActivity = findViewById(R.id.save_tv_info_ConfirmBuyActivity);
        save_tv_subject_ConfirmBuyActivity = findViewById(R.id.save_tv_subject_ConfirmBuyActivity);
        save_et_cardno_ConfirmBuyActivity = findViewById(R.id.save_et_cardno_ConfirmBuyActivity);
        ButtonUtils.setClickListener(findViewById(R.id.save_tv_pay_ConfirmBuyActivity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the subject answer arrives places no order, so pay is never sent
                // without prices.
                if (origPrices != null) {
                    mPresenter.pay(BaseSp.getInstance().getBKName(), origPrices);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The two requests are not chained, so either callback may come first; each one fills its
        // own text view.
        mPresenter.bmBuyInformation(BaseSp.getInstance().getExamUserId(), BaseSp.getInstance().getBKName());
        mPresenter.selectSub(BaseSp.getInstance().getExamUserId(), BaseSp.getInstance().getBKName());
    }

    @Override
    public void bmBuyInformationSuccess(BuyInformationBean bean) {
        save_tv_info_ConfirmBuyActivity.setText("报考人：" + bean.name + "\n身份证号：" + bean.idNumber + "\n报考级别：" + bean.bkjbName);
    }

    @Override
    public void selectSubSuccess(SelectSubBean bean) {
        origPrices = bean.origPrices;
        // total is a double and prints in Java's default form, for example 120.0 shows as
        // "¥120.0", not "¥120.00".
        save_tv_subject_ConfirmBuyActivity.setText("报考科目：" + bean.names + "\n合计：¥" + bean.total);
    }

    @Override
    public void paySuccess(PayBean bean) {
        // The card number is read when the order reply arrives, not when pay was tapped; an empty
        // field is sent as "".
        mPresenter.confirmPay(bean.orderSN, save_et_cardno_ConfirmBuyActivity.getText().toString());
    }

    @Override
    public void confirmPaySuccess(ConfirmPayBean bean) {
        // The message is shown for every result. Any status other than "1", null included, leaves
        // the screen open.
        showToast(bean.msg);
        if ("1".equals(bean.payStatus)) {
            finish();
        }
    }
}
