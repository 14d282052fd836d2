/*
 * Fetches person information through the injected API service and hands it to the attached view.
 * The view shows loading when the request is subscribed, then receives the bean and switches to
 * content. Any error goes to the shared simple handler built with the view.
 */
package com.allenex.lib.other_module.Contract;

import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;
import com.allenex.lib.other_module.bean.PersonInfoNetBean;
import com.allenex.lib.other_module.http.PersonInfoApiService;

/**
 * description ：获取人员信息presenter
 */
public class PersonInfoPresenter extends BaseRxPresenter<PersonInfoContract.PersonInfoContractView> implements PersonInfoContract.PersonInfoContracPresenter {

    private PersonInfoApiService apiService;

    public PersonInfoPresenter(PersonInfoApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    public void getData() {
        addSubscribe(apiService.personInfoNet()
                .compose(RxUtils.<PersonInfoNetBean>simpleTransformer())
                .doOnSubscribe((subscription)->{
                    mView.showLoading();
                })

                .subscribe((bean)->{
                    // The bean is handed over before showContent, so the view already holds the
                    // data when the content state appears.
                    mView.getDataSuccess(bean);
                    mView.showContent();

                },new RxUtils.SimpleDealThrowable(mView)));
    }

}
