/*
 * Fetches the logged-in person's details through a Retrofit-backed presenter and shows them in one
 * text view. The base MVP activity drives the calls: initPresenter supplies the presenter,
 * initView sets the toolbar title, and initData asks the presenter for data. The answer comes back
 * through getDataSuccess.
 */
package com.allenex.lib.other_module;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.other_module.Contract.PersonInfoContract;
import com.allenex.lib.other_module.Contract.PersonInfoPresenter;
import com.allenex.lib.other_module.bean.PersonInfoNetBean;
import com.allenex.lib.other_module.http.PersonInfoApiService;

/**
 * 人员信息：当前登录人员的姓名、证件号码和手机号
 */
public class PersonInfoActivity extends BaseMvpActivity<PersonInfoPresenter, PersonInfoContract.PersonInfoContractView> implements PersonInfoContract.PersonInfoContractView {

    @Nullable
    @Override
    protected PersonInfoPresenter initPresenter() {
        // The presenter gets a service proxy built from the Retrofit instance returned by
        // OkHttpSingleUtils, so the request uses that instance's base URL and client.
        return new PersonInfoPresenter(OkHttpSingleUtils.getRetrofit().create(PersonInfoApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.other_activity_personinfo;
    }

    @Override
    public void initView() {
        setToolBarTitle("人员信息");
    }

    @Override
    public void initData() {
        mPresenter.getData();
    }

    /**
     * Builds a three-line label in a fixed order; a null field prints as the text "null", because
     * Java string concatenation converts null that way.
     */
    @Override
    public void getDataSuccess(PersonInfoNetBean bean) {
        ((TextView) findViewById(R.id.other_tv_info_PersonInfoActivity)).setText("姓名：" + bean.getName()
                + "\n证件号码：" + bean.getIdCard() + "\n手机号：" + bean.getMobile());
    }
}
